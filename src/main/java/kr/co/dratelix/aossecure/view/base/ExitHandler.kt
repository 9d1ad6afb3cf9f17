/*
 * Kills the app's own process when a message with what 0 arrives, after removing further queued
 * what-0 messages. exitApp posts that message.
 */
package kr.co.dratelix.aossecure.view.base

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.os.Process

@SuppressLint("HandlerLeak")
internal class ExitHandler: Handler() {
    override fun handleMessage(msg: Message) {
        if (msg.what == 0) {
            removeMessages(0)
            Process.killProcess(Process.myPid())
        }
    }
}
