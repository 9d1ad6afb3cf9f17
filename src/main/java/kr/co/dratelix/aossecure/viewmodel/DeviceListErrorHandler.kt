package kr.co.dratelix.aossecure.viewmodel

import android.support.v4.soft.KeyProvider
import com.orhanobut.logger.Logger
import kr.co.dratelix.aossecure.util.FirebaseAnalyticsUtil

object DeviceListErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        FirebaseAnalyticsUtil.INSTANCE().logEvent(
            FirebaseAnalyticsUtil.STATE.METHOD.GET_DEVICE_LIST,
            String.format("", FirebaseAnalyticsUtil.STATE.METHOD.GET_DEVICE_LIST.toString(), KeyProvider.resolveEntry("")),
            String.format(KeyProvider.resolveFormat(""), ""),
            null,
            throwable,
            true
        )
        throwable.message?.let { Logger.e(it) }
    }
}
