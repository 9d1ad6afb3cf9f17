package kr.co.dratelix.aossecure.view

import java.util.HashMap

class EasyPaymentAuthClear3(
    private val resultMap: HashMap<String, String>, mActivity: EasyPaymentAuthActivity
) : Function0<Unit> {
    private val mActivity: EasyPaymentAuthActivity = mActivity
    override operator fun invoke() {
        resultMap.clear()
        mActivity.close()
    }
}
