package kr.co.dratelix.aossecure.util

/**
 * Hex text of device bytes for the logs.
 */
object HexUtil {
    /** Two upper-case hex digits per byte, no separators. */
    @JvmStatic
    fun toHex(bytes: ByteArray): String = HexCodec.toLowerHexString(bytes)
}
