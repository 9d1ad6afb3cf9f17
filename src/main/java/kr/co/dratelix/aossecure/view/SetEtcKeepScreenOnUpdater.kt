/*
 * Disallowing capture adds FLAG_SECURE to the host activity's window, which blocks screenshots;
 * allowing capture clears it. Does nothing when no activity is attached.
 */
package kr.co.dratelix.aossecure.view

import android.view.WindowManager

class SetEtcKeepScreenOnUpdater(private val fragment: SetEtcFragment) : (Boolean) -> Unit {
    override fun invoke(allowCapture: Boolean) {
        if (!allowCapture) {
            fragment.activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            fragment.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
}
