package kr.co.dratelix.aossecure.view

import android.graphics.Color
import android.support.v4.soft.D

class ReaderStatusTextUpdater(private val fragment: SetReaderFragment) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (!result) {
            fragment.binding.integrityResMessageTextView.text = D.jII("2086")
            // the hidden colour may come out as no colour: the text then keeps its colour
            runCatching { Color.parseColor(D.iij("2087") ?: D.iij("2089")) }.onSuccess { fragment.binding.integrityResMessageTextView.setTextColor(it) }
        } else {
            fragment.binding.integrityViewModel?.setVerified(true)
        }
    }
}
