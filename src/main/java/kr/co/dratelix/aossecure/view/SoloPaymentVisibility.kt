/*
 * Hands the header's soloPaymentButton, the fragment and the solo-payment flag to
 * setOnClickMultiTid.
 */
package kr.co.dratelix.aossecure.view

import android.view.View
import app.fragment.setOnClickMultiTid
import kr.co.dratelix.aossecure.R

internal class SoloPaymentVisibility(private val fragment: SetShopInfoFragment) : (Boolean?) -> Unit {

    override fun invoke(p1: Boolean?) = setSoloPaymentVisible(p1)

    private fun setSoloPaymentVisible(supportSoloPayment: Boolean?) {
        // If the header has no such button, the ?.apply block is skipped and nothing changes.
        fragment.binding.header.findViewById<View>(R.id.soloPaymentButton)?.apply {
            setOnClickMultiTid(fragment, this, supportSoloPayment!!)
        }
    }
}
