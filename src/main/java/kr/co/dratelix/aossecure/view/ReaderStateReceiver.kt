/*
 * Handles a broadcast only when its action equals the fragment's receiverAction: it marks the
 * reader disconnected and then starts a new reader search.
 */
package kr.co.dratelix.aossecure.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ReaderStateReceiver(private val fragment: SetReaderFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == fragment.receiverAction) {
            fragment.setConnected(false)
            fragment.searchReader(fragment.binding.icReaderSearchViewModel, null, null)
        }
    }

}
