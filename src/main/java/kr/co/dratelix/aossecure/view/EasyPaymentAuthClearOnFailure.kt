/*
 * Empties the result map, then close() hands back mResultUri, which the caller has already set to
 * the failure.
 */
package kr.co.dratelix.aossecure.view

import java.util.HashMap

class EasyPaymentAuthClearOnFailure(
    private val resultMap: HashMap<String, String>, private val mActivity: EasyPaymentAuthActivity
) : Function0<Unit> {
    override operator fun invoke() {
        resultMap.clear()
        mActivity.close()
    }
}
