/*
 * Holds the parcelable description of one module (id, name, version, ordinal, url and an optional
 * path) and builds its text form. The companion's six String extensions share one per-character
 * transform and differ only in which key from D and which VV field they read. toString joins the
 * field values with label pieces taken from D calls and two of those extensions. Parcelize
 * generates the Parcel writing and reading for the constructor properties, so any new property
 * must itself be parcelable.
 */
package kr.co.dratelix.aossecure.model

import android.os.Parcelable
import android.support.v4.soft.D
import android.support.v4.soft.VV
import kotlinx.parcelize.Parcelize

/**
 * 모듈 정보
 *
 * @property id 모듈 고유 번호
 * @property name 모듈명
 * @property version 모듈 버전
 * @property ordinal 모듈 순번
 * @property url 모듈 URL
 * @property path 모듈 경로
 * */
@Parcelize
data class ModuleInfo(
    val id: Long,
    val name: String,
    val version: String,
    val ordinal: Int,
    val url: String,
    val path: String? = null
) : Parcelable {
    /** 인코딩된 문자열을 키 값으로 복원합니다 */
    companion object {
        /**
         * Maps each character on its own, so the result has the same length as the receiver and an
         * empty receiver gives an empty string. The high byte becomes the character's high byte
         * XOR bits 8 to 15 of the key. The low byte becomes the character's low byte XOR one byte
         * of VV.jIi, chosen by the shift (i * 8) % 32, which cycles 0, 8, 16, 24; index 5, for
         * example, shifts by 8. Both halves are plain XOR, so applying this twice with the same
         * key and VV value returns the original text.
         */
        @JvmStatic
        fun String.decodeModuleText1(): String {
            val key = D.j1I()
            val cs = CharArray(this.length)
            for (i in 0 until this.length) {
                val valueTmp = this[i].code
                val kpHigh1 = (valueTmp xor key) and 0xFF00
                val kpHigh2 =
                    ((((VV.jIi shr ((i * 8) % 32)) xor (valueTmp and 0x00FF)) and 0x00FF) or kpHigh1).toChar()
                cs[i] = kpHigh2
            }
            return String(cs)
        }

        /**
         * Same per-character transform as decodeModuleText1, with the key from D.IIj and bytes of
         * VV.ijI.
         */
        @JvmStatic
        fun String.decodeModuleText2(): String {
            val key = D.IIj()
            val cs = CharArray(this.length)
            for (i in 0 until this.length) {
                val valueTmp = this[i].code
                val kpHigh1 = (valueTmp xor key) and 0xFF00
                val kpHigh2 =
                    ((((VV.ijI shr ((i * 8) % 32)) xor (valueTmp and 0x00FF)) and 0x00FF) or kpHigh1).toChar()
                cs[i] = kpHigh2
            }
            return String(cs)
        }

        /**
         * Same transform, with the key from D.lij and bytes of VV.I11.
         */
        @JvmStatic
        fun String.decodeModuleText3(): String {
            val key = D.lij()
            val cs = CharArray(this.length)
            for (i in 0 until this.length) {
                val valueTmp = this[i].code
                val kpHigh1 = (valueTmp xor key) and 0xFF00
                val kpHigh2 = ((((VV.I11 shr ((i *  8) % 32)) xor (valueTmp and 0x00FF)) and 0x00FF) or kpHigh1).toChar()
                cs[i] = kpHigh2
            }
            return String(cs)
        }

        /**
         * Shares D.lij with decodeModuleText3 but takes the low-byte bytes from VV.ii1, so the two
         * can give different output for the same input.
         */
        @JvmStatic
        fun String.decodeModuleText4(): String {
            val key = D.lij()
            val cs = CharArray(this.length)
            for (i in 0 until this.length) {
                val valueTmp = this[i].code
                val kpHigh1 = (valueTmp xor key) and 0xFF00
                val kpHigh2 = ((((VV.ii1 shr ((i *  8) % 32)) xor (valueTmp and 0x00FF)) and 0x00FF) or kpHigh1).toChar()
                cs[i] = kpHigh2
            }
            return String(cs)
        }

        /**
         * Same transform, with the key from D.IIj and bytes of VV.jii.
         */
        @JvmStatic
        fun String.decodeModuleText5(): String {
            val key = D.IIj()
            val cs = CharArray(this.length)
            for (i in 0 until this.length) {
                val valueTmp = this[i].code
                val kpHigh1 = (valueTmp xor key) and 0xFF00
                val kpHigh2 = ((((VV.jii shr ((i *  8) % 32)) xor (valueTmp and 0x00FF)) and 0x00FF) or kpHigh1).toChar()
                cs[i] = kpHigh2
            }
            return String(cs)
        }

        /**
         * Same transform, with the key from D.j1I and bytes of VV.lI1.
         */
        @JvmStatic
        fun String.decodeModuleText6(): String {
            val key = D.j1I()
            val cs = CharArray(this.length)
            for (i in 0 until this.length) {
                val valueTmp = this[i].code
                val kpHigh1 = (valueTmp xor key) and 0xFF00
                val kpHigh2 = ((((VV.lI1 shr ((i *  8) % 32)) xor (valueTmp and 0x00FF)) and 0x00FF) or kpHigh1).toChar()
                cs[i] = kpHigh2
            }
            return String(cs)
        }
    }

    /**
     * Writes the fields in constructor order. A null path is rendered by the string template as
     * the text null rather than being left out.
     */
    override fun toString(): String {
        return "" + D.I1j("") + "$id" + D.Ijj("") + "$name" + D.Iji("") + "$version" + D.jII("") + "$ordinal" + "".decodeModuleText2() + "$url" + "".decodeModuleText6() + "$path" + ""
    }
}
