package kr.co.dratelix.aossecure.util

import kr.co.dratelix.aossecure.device.IcReader

/**
 * Device answers are ASCII text fields: these turn their bytes into strings.
 */
object ByteConverter {
    /** yyyyMMddHHmmss, the date field of the reader's requests. */
    @JvmStatic
    fun convertCurrentDateToString(): String = IcReader.getCurrentDate()

    @JvmStatic
    fun toString(bytes: ByteArray): String = String(bytes)

    @JvmStatic
    fun toText(bytes: ByteArray): String = toString(bytes)

    @JvmStatic
    fun bytesToString(bytes: ByteArray): String = toString(bytes)
}
