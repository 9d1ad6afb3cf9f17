/*
 * A Throwable handler object that passes each error it receives to logEvent on
 * FirebaseAnalyticsUtil.getInstance(), with the R0 method state, the throwable itself and a true
 * flag.
 */
package kr.co.dratelix.aossecure.view

import kr.co.dratelix.aossecure.util.FirebaseAnalyticsUtil

/** [SetSignPadFragment]에서 사용되는 에러 핸들러이다. */
internal object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        FirebaseAnalyticsUtil.getInstance().logEvent(
            FirebaseAnalyticsUtil.STATE.METHOD.R0,
            String.format("", FirebaseAnalyticsUtil.STATE.METHOD.R0.toString(), ""),
            "",
            null,
            throwable,
            true
        )
    }
}
