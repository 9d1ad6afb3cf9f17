package kr.co.dratelix.aossecure.view

import com.gun0912.tedpermission.TedPermissionResult

/** [SetSignPadFragment]에서 사용되며, 권한 요청 결과를 무시한다. */
internal object PermissionResultIgnorer : (TedPermissionResult) -> Unit {
    override fun invoke(r: TedPermissionResult) {}
}
