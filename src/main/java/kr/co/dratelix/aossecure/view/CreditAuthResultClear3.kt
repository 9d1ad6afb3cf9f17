package kr.co.dratelix.aossecure.view

import java.util.HashMap

class CreditAuthResultClear3(
    private val resultMap: HashMap<String, String>, mActivity: CreditAuthActivity
) : Function0<Unit> {
    private val mActivity: CreditAuthActivity = mActivity
    override operator fun invoke() {
        resultMap.clear()
        mActivity.close()
    }
}
