/*
 * Clears the auth view model's store list and shop info, then sets both shop fields to empty
 * strings. It does nothing when there is no view model.
 */
package kr.co.dratelix.aossecure.view

/** [SetShopInfoFragment]에서 사용되는 가맹점 정보 목록을 초기화한다. */
internal class StoreListResetter(private val fragment: SetShopInfoFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding().authViewModel()?.run {
            clearStoreList()
            clearShopInfo()
            setShopInfo("", "")
        }
    }
}
