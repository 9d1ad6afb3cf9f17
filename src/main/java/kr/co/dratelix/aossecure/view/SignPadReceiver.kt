/*
 * Broadcast receiver for a SetSignPadFragment that ignores any intent whose action differs from
 * receiverAction(). On a match, it clears the pending request flag and calls connectSignPad with
 * the search view model.
 */
package kr.co.dratelix.aossecure.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class SignPadReceiver(private val fragment: SetSignPadFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == fragment.receiverAction()) {
            fragment.setRequestPending(false)
            fragment.connectSignPad(fragment.binding().searchViewModel(), null, null)
        }
    }
}
