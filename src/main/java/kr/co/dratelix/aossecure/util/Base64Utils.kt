package kr.co.dratelix.aossecure.util

/**
 * Byte helpers of the fallback read.
 */
object Base64Utils {
    /** The bytes of a text field of a reader answer as a string. */
    @JvmStatic
    fun bytesToString(bytes: ByteArray): String = ByteConverter.toString(bytes)
}
