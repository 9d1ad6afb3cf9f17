/*
 * Listens for broadcasts and, when one carries the activity's own action, ends its waiting state
 * and redraws the currently selected function.
 */
package kr.co.dratelix.aossecure.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ActionReceiver internal constructor(private val activity: FunctionActivity) :
    BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == activity.broadcastAction) {
            activity.isWaiting = false
            activity.updateFunction(activity.binding().selectedFunction)
        }
    }
}
