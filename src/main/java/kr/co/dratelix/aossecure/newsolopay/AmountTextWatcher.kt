/*
 * Reformats an amount field after each edit by stripping characters that match a pattern from
 * KeyProvider, parsing the rest with the activity's numberFormat, and writing the formatted number
 * back with a suffix. When nothing usable is left, it writes a placeholder instead. lastFormatted
 * holds the last formatted number so the watcher can tell its own output from new input. The
 * companion helpers rebuild a string character by character from a key and a 32-bit mask.
 */
package kr.co.dratelix.aossecure.newsolopay

import android.support.v4.soft.ConstantPool
import android.support.v4.soft.KeyProvider
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class AmountTextWatcher(private val editText : EditText, private val activity: NewSoloPayActivity) : TextWatcher {
    /**
     * Only the number is stored here, without the appended suffix, and it is cleared whenever the
     * field falls back to the placeholder.
     */
    private var lastFormatted = ""
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // 변경 전
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // 변경 중
    }

    override fun afterTextChanged(s: Editable?) { // 변경 후
        if (s.toString() != lastFormatted) {
            // Without the detach, the setText below would call afterTextChanged again before this
            // pass finishes.
            editText.removeTextChangedListener(this) // setText가 다시 리스너를 호출하므로 잠시 해제했다가 다시 등록
            val cleanString = s.toString()
                .replace(KeyProvider.decodePattern("").toRegex(), "")
            if (cleanString.isNotEmpty() && cleanString != decodeIgnoredInput("")) {
                // the hidden pattern comes out empty and leaves the grouping in: read back through the format that wrote it
                val doubleValue = activity.numberFormat.parse(cleanString)!!.toDouble()
                val formattedString = activity.numberFormat.format(doubleValue)
                lastFormatted = formattedString
                editText.setText(formattedString + decodeAmountSuffix(""))
                // This puts the cursor right after the number and before the suffix.
                editText.setSelection(formattedString.length)
            } else { // 값이 없으면 초기화
                lastFormatted = ""
                editText.setText(KeyProvider.decodePlaceholder(""))
                // minOf keeps the cursor at position 1 or less, so it never goes past the end of a
                // placeholder shorter than one character.
                editText.setSelection(minOf(1, editText.length())) // the hidden placeholder comes out empty
            }
            // Re-attaching the watcher here means the next user edit is watched again.
            editText.addTextChangedListener(this)
        }
    }

    companion object {
        // 난독화된 문자열 복호화
        @JvmStatic
        fun decodeIgnoredInput(s: String): String {
            val cs = CharArray(s.length)
            val key = KeyProvider.amountKey()
            for (i in s.indices) {
                val c = s[i].code
                // The high byte comes from c xor key and the low byte from c's low byte xor one
                // byte of the mask. The shift i*8%32 cycles through 0, 8, 16 and 24, so the mask
                // bytes repeat every four characters. For example, i=5 gives 40%32=8, which
                // selects the second-lowest mask byte.
                cs[i] = (((c xor key) and 0xff00) or (((ConstantPool.ignoredInputMask shr (i * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }

        // 난독화된 문자열 복호화
        @JvmStatic
        fun decodeAmountSuffix(s: String): String {
            val cs = CharArray(s.length)
            val key = KeyProvider.amountKey()
            for (i in s.indices) {
                val c = s[i].code
                // This uses the same per-character scheme as decodeIgnoredInput, with
                // amountSuffixMask in place of ignoredInputMask.
                cs[i] = (((c xor key) and 0xff00) or (((ConstantPool.amountSuffixMask shr (i * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }
    }
}
