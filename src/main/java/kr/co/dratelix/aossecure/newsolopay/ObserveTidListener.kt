/*
 * Shows the observed tid in tvTid between a prefix and a suffix, or shows a separate label when
 * the tid is null. The suffix comes from this file's helper, which uses tidKey and tidSuffixMask.
 */
package kr.co.dratelix.aossecure.newsolopay

import android.support.v4.soft.ConstantPool
import android.support.v4.soft.KeyProvider

class ObserveTidListener(private val activity: NewSoloPayActivity): (String?) -> Unit {
    override fun invoke(tid: String?) {
        // The early return keeps the prefix and suffix away from the null case.
        if (tid == null) {
            activity.binding.tvTid.text = KeyProvider.decodeEmptyLabel("")
            return
        }
        activity.binding.tvTid.text = KeyProvider.decodePrefix("") + tid + decodeTidSuffix("")
    }

    companion object {
        // 난독화된 문자열 복호화
        @JvmStatic
        fun decodeTidSuffix(s: String): String {
            val cs = CharArray(s.length)
            val key = KeyProvider.tidKey()
            for (i in s.indices) {
                val c = s[i].code
                // The high byte comes from c xor tidKey and the low byte from c's low byte xor the
                // mask byte at shift i*8%32, so the mask repeats every four characters.
                cs[i] = (((c xor key) and 0xff00) or (((ConstantPool.tidSuffixMask shr (i * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }
    }
}
