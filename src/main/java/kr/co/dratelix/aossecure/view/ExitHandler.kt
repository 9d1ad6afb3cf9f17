package kr.co.dratelix.aossecure.view

import android.os.Handler
import android.os.Message
import android.os.Process

/**
 * Sending what 0 ends this app's process; any other message code is ignored.
 */
class ExitHandler internal constructor() : Handler() {
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            0 -> {
                removeMessages(0) // 남아있는 0번 메시지 삭제
                Process.killProcess(Process.myPid()) // 현재 앱의 프로세스 ID를 확인하여 해당 앱의 프로세스를 죽임
            }
        }
    }
}
