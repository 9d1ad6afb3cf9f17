package kr.co.dratelix.aossecure.util

import com.orhanobut.logger.Logger

/**
 * A step of a job, to the console log and the daily log file.
 */
object AppLogger {
    @JvmStatic
    fun log(tag: String, message: String) {
        Logger.t(tag).i(message)
        LogFileWriter.log("[$tag] $message")
    }
}
