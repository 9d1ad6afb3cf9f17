/*
 * Throwable handler that logs each error through FirebaseAnalyticsUtil.getInstance().logEvent with
 * the R0 method state, the throwable and a true flag. It makes the same call that ErrorLogger
 * makes.
 */
package kr.co.dratelix.aossecure.view

import kr.co.dratelix.aossecure.util.FirebaseAnalyticsUtil

internal object VisibilityErrorLogger : (Throwable) -> Unit {
    /** 에러를 로그로 출력한다. */
    override fun invoke(throwable: Throwable) {
        FirebaseAnalyticsUtil.getInstance()
            .logEvent(
                FirebaseAnalyticsUtil.STATE.METHOD.R0,
                String.format("", FirebaseAnalyticsUtil.STATE.METHOD.R0.toString(), ""),
                "",
                null,
                throwable,
                true
            )
    }
}
