/*
 * Reconfigures the payment screen for a chosen PaymentMethod. It first calls onExitClick, then
 * sets the title around the method's display name, then shows the views for that method's group.
 * Approval methods show the approval layout and the complete button. Cancel methods show the
 * cancel layout and set their optional fields to visible or gone. Cash-receipt methods show the
 * receipt selection, and SELECT_METHOD shows its prompt. This function sets views outside the
 * cancel fields only to VISIBLE, never back to GONE.
 */
package kr.co.dratelix.aossecure.newsolopay

import android.support.v4.soft.KeyProvider
import android.view.View
import kr.co.dratelix.aossecure.newsolopay.data.PaymentMethod

class VisibleLayoutListener(private val activity: NewSoloPayActivity): (PaymentMethod) -> Unit {

    override fun invoke(method: PaymentMethod) {
        showPaymentMethod(method)
    }

    /**
     * 결제 수단에 따른 레이아웃 visibility설정
     */
    fun showPaymentMethod(method : PaymentMethod) {
        // This runs before any visibility change, so everything below is applied after it.
        activity.onExitClick()
        val binding = activity.binding
        binding.tvMethodTitle.text = KeyProvider.decodeTitle("971") + method.displayName() + KeyProvider.decodeTitleSuffix("972")
        when(method) {
            PaymentMethod.CARD_APPROVAL, PaymentMethod.POINT_APPROVAL, PaymentMethod.SIMPLE_PAY_APPROVAL, PaymentMethod.MEMBERSHIP_APPROVAL -> {
                binding.layoutPaymentAppr.visibility = View.VISIBLE
                binding.btnComplete.visibility = View.VISIBLE
            }
            PaymentMethod.CARD_CANCEL, PaymentMethod.POINT_CANCEL, PaymentMethod.SIMPLE_PAY_CANCEL, PaymentMethod.MEMBERSHIP_CANCEL -> {
                binding.layoutPaymentCancel.visibility = View.VISIBLE
                binding.btnComplete.visibility = View.VISIBLE

                // 거래번호 입력란
                if(method == PaymentMethod.CARD_CANCEL || method == PaymentMethod.SIMPLE_PAY_CANCEL) {
                    binding.tvTransNoCancelTitle.visibility = View.VISIBLE
                    binding.etTransNo.visibility = View.VISIBLE
                } else {
                    binding.tvTransNoCancelTitle.visibility = View.GONE
                    binding.etTransNo.visibility = View.GONE
                }

                // 카드 취소에서 체크된 경우에만 추가 입력란 표시
                val offsetVisible = if(method == PaymentMethod.CARD_CANCEL) {
                    binding.tvSettingOffPg.isChecked
                } else {
                    false
                }
                binding.tvPartRemainAmtTitle.visibility = if (offsetVisible) View.VISIBLE else View.GONE
                binding.etPartRemainAmt.visibility = if (offsetVisible) View.VISIBLE else View.GONE
                binding.tvPartCancelAmtTitle.visibility = if (offsetVisible) View.VISIBLE else View.GONE
                binding.etPartCancelAmt.visibility = if (offsetVisible) View.VISIBLE else View.GONE
                binding.tvUserNumberTitle.visibility = if (offsetVisible) View.VISIBLE else View.GONE
                binding.etUserNumber.visibility = if (offsetVisible) View.VISIBLE else View.GONE
            }
            PaymentMethod.CASH_RECEIPT_APPROVAL, PaymentMethod.CASH_RECEIPT_CANCEL -> {
                binding.layoutSelectCashReceipt.visibility = View.VISIBLE
            }
            PaymentMethod.SELECT_METHOD -> {
                binding.tvSelectMethod.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }
}
