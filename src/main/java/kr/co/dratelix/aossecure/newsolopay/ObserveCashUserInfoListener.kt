/*
 * Maps an observed Int state to activity actions: 0 calls onCloseClick, 1 calls onSettingsClick,
 * and any other value, null included, unchecks both cash-receipt toggles.
 */
package kr.co.dratelix.aossecure.newsolopay

class ObserveCashUserInfoListener(private val activity: NewSoloPayActivity) : (Int?) -> Unit {
    override fun invoke(state: Int?) {
        onPaymentStateChanged(state)
    }

    fun onPaymentStateChanged(state: Int?) {
        when (state) {
            0 -> {
                activity.onCloseClick()
                return
            }

            1 -> {
                activity.onSettingsClick()
                return
            }

            else -> {
                activity.binding.tvCashReceipt0.isChecked = false
                activity.binding.tvCashReceipt1.isChecked = false
            }
        }
    }
}
