/*
 * Passes the header's solo payment button and the show flag to setOnClickMultiTid; returns quietly
 * when the header lacks that button.
 */
package kr.co.dratelix.aossecure.view

import android.view.View
import app.fragment.setOnClickMultiTid
import kr.co.dratelix.aossecure.R

class SetEtcSoloPaymentUpdater(private val fragment: SetEtcFragment) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        val soloPaymentButton = fragment.binding.header.findViewById<View>(R.id.soloPaymentButton) ?: return
        fragment.setOnClickMultiTid(soloPaymentButton, show)
    }
}
