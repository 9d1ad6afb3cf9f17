/*
 * A no-argument callback that empties the given result map, then calls the activity's close().
 */
package kr.co.dratelix.aossecure.view

import java.util.HashMap

class CreditAuthResultClearAfterCardOut(
    private val resultMap: HashMap<String, String>, private val mActivity: CreditAuthActivity
) : () -> Unit {

    override operator fun invoke() {
        resultMap.clear()
        mActivity.close()
    }
}
