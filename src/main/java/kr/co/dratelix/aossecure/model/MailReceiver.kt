package kr.co.dratelix.aossecure.model

import android.support.v4.soft.D
import android.support.v4.soft.VV

data class MailReceiver(
    val receiveMailAddr: String,
    val receiveName: String? = null,
    val receiveType: ReceiveType
) {
    override fun toString(): String {
        return "${decodeSeparator("")}" +
                "$receiveMailAddr" +
                "${D.j1l("")}" +
                "$receiveName" +
                "${decodeTypeLabel("")}" +
                "$receiveType" + ""
    }

    companion object {
        // Unmasks a string with the runtime key and the per-byte shifted mask.
        @JvmStatic
        fun decodeSeparator(value: String): String {
            val chars = CharArray(value.length)
            val key = D.llj()

            for (i in value.indices) {
                val c = value[i].code
                chars[i] = (((c xor key) and 0xff00) or
                        (((VV.jl1 shr (i * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
            }

            return String(chars)
        }

        // Unmasks a string with the runtime key and the per-byte shifted mask.
        @JvmStatic
        fun decodeNameLabel(value: String): String {
            val chars = CharArray(value.length)
            val key = D.llj()

            for (i in value.indices) {
                val c = value[i].code
                chars[i] = (((c xor key) and 0xff00) or
                        (((VV.ijI shr (i * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
            }

            return String(chars)
        }

        // Unmasks a string with the runtime key and the per-byte shifted mask.
        @JvmStatic
        fun decodeTypeLabel(value: String): String {
            val chars = CharArray(value.length)
            val key = D.IIj()

            for (i in value.indices) {
                val c = value[i].code
                chars[i] = (((c xor key) and 0xff00) or
                        (((VV.Iii shr (i * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
            }

            return String(chars)
        }

        // Unmasks a string with the runtime key and the per-byte shifted mask.
        @JvmStatic
        fun decodeAddressLabel(value: String): String {
            val chars = CharArray(value.length)
            val key = D.jj1()

            for (i in value.indices) {
                val c = value[i].code
                chars[i] = (((c xor key) and 0xff00) or
                        (((VV.lIi shr (i * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
            }

            return String(chars)
        }
    }
}
