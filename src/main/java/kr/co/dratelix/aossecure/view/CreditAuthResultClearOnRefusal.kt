/*
 * A callback that clears the result map it was given before calling the activity's close().
 */
package kr.co.dratelix.aossecure.view

import java.util.HashMap

class CreditAuthResultClearOnRefusal(
    private val resultMap: HashMap<String, String>, private val mActivity: CreditAuthActivity
) : Function0<Unit> {

    override operator fun invoke() {
        resultMap.clear()
        mActivity.close()
    }
}
