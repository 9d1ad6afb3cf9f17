/*
 * Listens for the activity's EasyPayment result broadcast. For a matching action it clears the
 * waiting flag, then passes the view model's access token to processClearOfferUrl; other actions
 * are ignored.
 */
package kr.co.dratelix.aossecure.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * EasyPayment 결과 수신하기위해 호출되는 브라드캐스트리시버
 *
 */
class EasyPaymentAuthReceiver(mActivity: EasyPaymentAuthActivity) : BroadcastReceiver() {
    private val mActivity: EasyPaymentAuthActivity = mActivity

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == mActivity.mEasyPaymentResultBroadcast) {
            mActivity.mIsEasyPaymentWaiting = false
            val result = mActivity.getViewModel().accessToken
            mActivity.processClearOfferUrl(result)
        }
  }
}
