package kr.co.dratelix.aossecure.util

/**
 * The request library's log (app.util.Logger2) under the call form of the sign-image encoder.
 */
object Logger2 {
    @JvmStatic
    fun log(tag: String, message: String) = app.util.Logger2.logDebug("[$tag] $message")
}
