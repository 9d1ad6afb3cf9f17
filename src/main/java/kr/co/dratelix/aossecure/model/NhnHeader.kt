/*
 * Carries the outcome fields of a response header: a success flag, a numeric result code and a
 * message. Its text form joins these values with label pieces from D calls and a companion String
 * extension. Both companion extensions use the same per-character XOR transform as the ModuleInfo
 * helpers, each with its own VV field.
 */
package kr.co.dratelix.aossecure.model

import android.support.v4.soft.D
import android.support.v4.soft.VV

data class NhnHeader(
    val isSuccessful: Boolean,
    val resultCode: Int,
    val resultMessage: String
) {
    /**
     * Fields appear in constructor order, each preceded by its label piece.
     */
    override fun toString(): String {
        return "" + D.Iij("") + "$isSuccessful" + "".decodeHeaderText1() + "$resultCode" + D.ilj("") + "$resultMessage" + ""
    }

    /** 인코딩된 문자열을 키 값으로 복원합니다 */
    companion object {
        /**
         * Flips each character's high byte with the key from D.j1I and its low byte with byte (i *
         * 8) % 32 of VV.Iii, so the output length equals the input length.
         */
        @JvmStatic
        fun String.decodeHeaderText1(): String {
            val key = D.j1I()
            val cs = CharArray(this.length)
            for (i in 0 until this.length) {
                val valueTmp = this[i].code
                val kpHigh1 = (valueTmp xor key) and 0xFF00
                val kpHigh2 = ((((VV.Iii shr ((i * 8) % 32)) xor (valueTmp and 0x00FF)) and 0x00FF) or kpHigh1).toChar()
                cs[i] = kpHigh2
            }
            return String(cs)
        }

        /**
         * Same transform, keyed by D.lij and VV.lil; applying it twice returns its input.
         */
        @JvmStatic
        fun String.decodeHeaderText2(): String {
            val key = D.lij()
            val cs = CharArray(this.length)
            for (i in 0 until this.length) {
                val valueTmp = this[i].code
                val kpHigh1 = (valueTmp xor key) and 0xFF00
                val kpHigh2 = ((((VV.lil shr ((i * 8) % 32)) xor (valueTmp and 0x00FF)) and 0x00FF) or kpHigh1).toChar()
                cs[i] = kpHigh2
            }
            return String(cs)
        }
    }
}
