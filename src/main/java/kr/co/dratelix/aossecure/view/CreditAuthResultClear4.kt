package kr.co.dratelix.aossecure.view

import java.util.HashMap

class CreditAuthResultClear4(
    private val resultMap: HashMap<String, String>, mActivity: CreditAuthActivity
) : () -> Unit {
    private val mActivity: CreditAuthActivity = mActivity

    override operator fun invoke() {
        resultMap.clear()
        mActivity.close()
    }
}
