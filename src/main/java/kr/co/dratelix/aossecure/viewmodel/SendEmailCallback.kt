/*
 * Turns a message into a thrown Exception whose text is a decoded prefix followed by that message;
 * decodeText rebuilds each character from a key read from D.llj() and a salt read from VV.ilI.
 */
package kr.co.dratelix.aossecure.viewmodel

import android.support.v4.soft.D
import android.support.v4.soft.VV

object SendEmailCallback : Function1<String, Unit> {
    override fun invoke(message: String) {
        throw Exception("${decodeText("")}$message")
    }

    fun decodeText(text: String): String {
        val key = D.llj()
        val salt = VV.ilI

        val chars = CharArray(text.length)
        for (i in text.indices) {
            val c = text[i].code
            val xorWithKey = (c xor key) and 0xFF00
            // The high byte comes from XOR with the key, the low byte from XOR with the salt
            // shifted by (8*i)%32: for i = 5, that is 40 % 32 = 8 bits.
            val xorWithSalt = (c xor ((salt shr (8 * i % 32)))) and 0x00FF
            chars[i] = (xorWithKey or xorWithSalt).toChar()
        }
        return String(chars)
    }


}
