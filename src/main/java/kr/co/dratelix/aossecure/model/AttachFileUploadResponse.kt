/*
 * Models an upload response as a header plus an optional body holding a file id and name. Each
 * level's toString joins its fields with labels from companion helpers, which all use one
 * unmasking scheme and differ only in the key call and mask constant they read.
 */
package kr.co.dratelix.aossecure.model

import android.support.v4.soft.D
import android.support.v4.soft.VV

data class AttachFileUploadResponse(
    val header: NhnHeader,
    val body: Body?
) {

    data class Body(
        val data: Data
    ) {

        override fun toString(): String {
            // The data object's own toString supplies the nested text.
            return "${D.jiI("")}$data" + ""
        }

        companion object {
            // Unmasks a string with the runtime key and the per-byte shifted mask.
            @JvmStatic
            fun decodeLabel(value: String): String {
                val chars = CharArray(value.length)
                val key = D.lij()

                for (i in value.indices) {
                    val c = value[i].code
                    // The high byte is c xor key masked to 0xff00, so only the key's high byte
                    // counts. The low byte is c's low byte xor one mask byte chosen by i * 8 % 32,
                    // cycling 0, 8, 16, 24; for i = 5 the shift is 40 % 32 = 8, the second byte.
                    chars[i] = (((c xor key) and 0xff00) or
                            (((VV.jli shr (i * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
                }

                return String(chars)
            }
        }
    }

    data class Data(
        val fileId: Long,
        val fileName: String
    ) {
        override fun toString(): String {
            // Resolves to Data's own companion decodeLabel, not the outer one.
            return "${D.Iji("")}$fileId${decodeLabel("")}$fileName" + ""
        }

        companion object {
            // Unmasks a string with the runtime key and the per-byte shifted mask.
            @JvmStatic
            fun decodeLabel(value: String): String {
                val chars = CharArray(value.length)
                val key = D.jj1()

                for (i in value.indices) {
                    val c = value[i].code
                    // Same scheme as Body's helper, but with mask il1 and key from jj1.
                    chars[i] = (((c xor key) and 0xff00) or
                            (((VV.il1 shr (i * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
                }

                return String(chars)
            }
        }
    }

    override fun toString(): String {
        // When body is null, the template prints "null".
        return "${D.li1("")}$header${decodeText("")}$body" + ""
    }

    companion object {
        // Unmasks a string with the runtime key and the per-byte shifted mask.
        @JvmStatic
        fun decodeText(value: String): String {
            val chars = CharArray(value.length)
            val key = D.llj()

            for (i in value.indices) {
                val c = value[i].code
                chars[i] = (((c xor key) and 0xff00) or
                        (((VV.Ill shr (i * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
            }

            return String(chars)
        }

        // Unmasks a string with the runtime key and the per-byte shifted mask.
        @JvmStatic
        fun decodeLabel(value: String): String {
            val chars = CharArray(value.length)
            val key = D.jj1()

            for (i in value.indices) {
                val c = value[i].code
                // Pairs mask jli, also used by Body's helper, with the jj1 key instead of lij.
                chars[i] = (((c xor key) and 0xff00) or
                        (((VV.jli shr (i * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
            }

            return String(chars)
        }
    }
}
