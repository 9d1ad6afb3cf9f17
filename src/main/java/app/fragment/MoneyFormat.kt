/*
 * Extensions that turn digit text into a locale-grouped amount string and strip commas back out;
 * empty input maps to "0".
 */
package app.fragment

import kr.co.dratelix.aossecure.util.StringFilter
import java.text.NumberFormat

// Drops leading zeros and formats the amount with grouping separators.
fun String.formatWon(): String {
    val buf = StringBuffer()
    val len = this.length
    var flag = false
    var ch: Char
    // Zeros are dropped until the first nonzero character sets flag, so "0012000" leaves "12000"
    // and then formats as "12,000" in a comma-grouping locale.
    for (i in 0 until len) {
        ch = get(i)
        if (ch == '0') {
            if (flag) buf.append(ch)
            continue
        }
        buf.append(ch)
        flag = true
    }

    var text = buf.toString()

    // Empty or all-zero input leaves the buffer empty.
    if (text.isEmpty()) text = "0"

    val nf = NumberFormat.getInstance()
    val amount = java.lang.Double.parseDouble(StringFilter.stringRemove(text, ","))
    text = nf.format(amount)

    return text
}

fun String.removeComma(): String {
    if(this.isEmpty()) return "0"
    return this.replace(",", "")
}
