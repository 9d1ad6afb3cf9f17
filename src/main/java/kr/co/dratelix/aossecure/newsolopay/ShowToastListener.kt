/*
 * Forwards each message to the activity's showToastPopup.
 */
package kr.co.dratelix.aossecure.newsolopay

import app.fragment.showToastPopup

class ShowToastListener(private val activity: NewSoloPayActivity): (String) -> Unit {
    override fun invoke(msg: String) {
        activity.showToastPopup(msg)
    }
}
