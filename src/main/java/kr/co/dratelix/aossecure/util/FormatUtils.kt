/*
 * Converts date strings between patterns, formats dates and whole-number prices, and parses
 * integers with a fallback. Every public method is a thin wrapper that hands its arguments and a
 * fixed selector to dispatchInstance. dispatchInstance XORs that selector with two runtime values
 * and runs the branch whose constant matches. Branches call back into the wrappers, so one date
 * conversion passes through the dispatcher several times, once to parse and once to format. The
 * decodeText functions produce the strings used as default patterns.
 */
package kr.co.dratelix.aossecure.util

import android.annotation.SuppressLint
import android.support.v4.soft.D
import android.support.v4.soft.VV
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

object FormatUtils {

    /**
     * Branch keys compared against the mixed selector; a mixed value that matches none of them
     * makes dispatchInstance return null.
     */
    private const val CONVERT_DATE_FORMAT = 1737527168
    private const val FORMAT_DATE = 1737527184
    private const val PARSE_DATE = 1737527200
    private const val FORMAT_DATE_STRING = 1737527216
    private const val PARSE_INT_OR_DEFAULT = 1737527232
    private const val FORMAT_PRICE = 1737527264
    private const val FORMAT_PRICE_TEXT = 1737527280

    // Decodes an obfuscated string constant with the runtime key
    fun decodeText1(candidate: String): String {
        val buffer = CharArray(candidate.length)
        val key = D.jj1()
        for (i in 0..<candidate.length) {
            val code = candidate[i].code
            // Each char keeps 16 bits. The low byte is the input's low byte XOR byte (i mod 4) of
            // VV.lIj, counted from the least significant. The high byte is the input's high byte
            // XOR bits 8 to 15 of the key. For i = 5 the shift is 5*8%32 = 8, so the second-lowest
            // byte is used; key bits above 15 are masked away.
            buffer[i] = ((((VV.lIj shr (i * 8 % 32)) xor (code and 255)) and 255) or (key xor code and 65280)).toChar()
        }
        return String(buffer)
    }

    // Decodes an obfuscated string constant with the runtime key
    fun decodeText2(encoded: String): String {
        val result = CharArray(encoded.length)
        val key = D.j1I()
        for (i in 0..<encoded.length) {
            val code = encoded[i].code
            result[i] = ((((VV.lIj shr (i * 8 % 32)) xor (code and 255)) and 255) or (key xor code and 65280)).toChar()
        }
        return String(result)
    }

    // Decodes an obfuscated string constant with the runtime key
    fun decodeText3(candidate: String): String {
        val chars = CharArray(candidate.length)
        val key = D.IIj()
        for (i in 0..<candidate.length) {
            val codePoint = candidate[i].code
            chars[i] = ((((VV.jji shr (i * 8 % 32)) xor (codePoint and 255)) and 255) or (key xor codePoint and 65280)).toChar()
        }
        return String(chars)
    }

    // Decodes an obfuscated string constant with the runtime key
    fun decodeText4(inputText: String): String {
        val outputText = CharArray(inputText.length)
        val keyCode = D.lij()
        for (i in 0..<inputText.length) {
            val charCode = inputText[i].code
            outputText[i] = ((((VV.jI1 shr (i * 8 % 32)) xor (charCode and 255)) and 255) or (keyCode xor charCode and 65280)).toChar()
        }
        return String(outputText)
    }

    // Decodes an obfuscated string constant with the runtime key
    fun decodeText5(candidate: String): String {
        val decoded = CharArray(candidate.length)
        val key = D.lij()
        for (i in 0..<candidate.length) {
            val charCode = candidate[i].code
            decoded[i] = ((((VV.I1I shr (i * 8 % 32)) xor (charCode and 255)) and 255) or (key xor charCode and 65280)).toChar()
        }
        return String(decoded)
    }

    /**
     * An unmatched value falls to else and yields null, which the non-null String and Int casts in
     * the wrappers turn into an exception.
     */
    fun dispatchInstance(selector: Int, vararg args: Any?): Any? {
        // The selector is mixed with the runtime key before a branch is picked
        return when (D.lij() xor VV.IjI xor selector) {
            PARSE_DATE -> {
                val dateTime = args[0] as String?
                val format = args[1] as String
                // The formatter uses the default locale; parse throws ParseException when the text
                // doesn't fit the pattern.
                val fmt = SimpleDateFormat(format)
                // With null input the current time is formatted and parsed back, giving now
                // truncated to the pattern's precision. For example, a pattern with only year,
                // month and day gives midnight today.
                val result = fmt.parse(dateTime ?: fmt.format(Date()))
                return result
            }

            FORMAT_DATE_STRING -> {
                val dateTime = args[0] as String?
                val format = args[1] as String
                // The source pattern comes from decodeText2; parsing and reformatting happen on
                // the path reached through convertDateFormat.
                val formatted = convertDateFormat(dateTime, decodeText2(""), format)
                return formatted
            }

            CONVERT_DATE_FORMAT -> {
                val dateTime = args[0] as String?
                val startFormat = args[1] as String
                val endFormat = args[2] as String
                // A failed parse throws rather than returning null, so formatDate sees null here
                // only when the dispatcher returns null, and then it formats the current date.
                val date = parseDate(dateTime, startFormat)
                val formatted = formatDate(date, endFormat)
                return formatted
            }

            FORMAT_DATE -> {
                val dateTime = args[0] as Date?
                val format = args[1] as String
                val dateFormat = SimpleDateFormat(format)
                // A null date formats the current time.
                val result = dateFormat.format(dateTime ?: Date())
                return result
            }

            FORMAT_PRICE -> {
                val price = args[0] as Int?
                val negative = args[1] as Boolean
                // The pattern is fetched from D.Iji and a new DecimalFormat is built on every
                // call.
                val decimalFormat = DecimalFormat(D.Iji(""))
                // Null counts as 0, and the negative flag flips the sign, so 1500 becomes -1500
                // before formatting; Int.MIN_VALUE negates to itself.
                val adjustedPrice = if (negative) -(price ?: 0) else price ?: 0
                val formatted = decimalFormat.format(adjustedPrice)
                // A fixed suffix character follows the formatted number.
                return "$formatted\uC6D0"
            }

            FORMAT_PRICE_TEXT -> {
                val priceStr = args[0] as String?
                val negative = args[1] as Boolean
                // Text that doesn't parse falls back to the default of 0, so it is formatted like
                // a price of 0.
                val parsed = parseIntOrDefault(priceStr)
                val result = formatPrice(parsed, negative)
                return result
            }

            PARSE_INT_OR_DEFAULT -> {
                val text = args[0] as String?
                val default = args[1] as Int
                // Null returns the default. A NumberFormatException from non-digits, surrounding
                // spaces or values past the Int range such as "2147483648" is caught and also
                // returns the default.
                return try {
                    text?.toInt() ?: default
                } catch (_: Exception) {
                    default
                }
            }

            else -> null
        }
    }


    @SuppressLint("SimpleDateFormat")
    fun parseDate(dateTime: String?, format: String = decodeText1("")): Date? {
        // The Date? cast lets a null from an unmatched selector through, unlike the String and Int
        // casts in the other wrappers, which throw on null.
        return dispatchInstance(403508, dateTime, format) as Date?
    }

    @SuppressLint("SimpleDateFormat")
    fun formatDateString(dateTime: String?, format: String = D.jjl("1525")): String {
        return dispatchInstance(403492, dateTime, format) as String
    }

    @SuppressLint("SimpleDateFormat")
    fun convertDateFormat(dateTime: String?, startFormat: String, endFormat: String): String {
        return dispatchInstance(403476, dateTime, startFormat, endFormat) as String
    }

    @SuppressLint("SimpleDateFormat")
    fun formatDate(dateTime: Date?, format: String = decodeText3("")): String {
        return dispatchInstance(403460, dateTime, format) as String
    }

    fun formatPrice(price: Int?, isNegative: Boolean = false): String {
        return dispatchInstance(403572, price, isNegative) as String
    }

    fun formatPriceText(priceText: String?, isNegative: Boolean = false): String {
        return dispatchInstance(403556, priceText, isNegative) as String
    }

    /**
     * Unparseable price text ends up as this default of 0.
     */
    fun parseIntOrDefault(text: String?, default: Int = 0): Int {
        return dispatchInstance(403540, text, default) as Int
    }
}
