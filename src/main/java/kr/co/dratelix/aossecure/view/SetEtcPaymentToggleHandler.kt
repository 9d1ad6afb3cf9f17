/*
 * Sets the payment option from the server input container's visibility: when it is visible the
 * option is disabled; otherwise it is enabled and the main activity's etc settings view is
 * clicked. Each branch shows a toast and writes a log line.
 */
package kr.co.dratelix.aossecure.view

import android.support.v4.soft.D
import android.view.View
import kr.co.dratelix.aossecure.util.LogFileWriter
import app.util3.DataUtils

class SetEtcPaymentToggleHandler(private val fragment: SetEtcFragment) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        fragment.binding.sharedPreferenceViewModel?.let { sharedPreferenceViewModel ->
            if (fragment.binding.serverInputContainer.visibility == View.VISIBLE) {
                sharedPreferenceViewModel.setOptionEnabled(false)
                DataUtils.showToast(fragment.context, D.jjl("2041"))
                LogFileWriter.instance.log(D.jII("2042"))
            } else {
                sharedPreferenceViewModel.setOptionEnabled(true)
                DataUtils.showToast(fragment.context, D.li1("2043"))
                (fragment.activity as MainActivity).binding.etcSettingView.callOnClick()
                LogFileWriter.instance.log(D.j1l("2045"))
            }
            // Saving and refreshing run after either branch, so the stored and shown state match.
            sharedPreferenceViewModel.saveSettings()
            fragment.refreshViews()
        }
    }
}
