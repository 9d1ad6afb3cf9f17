package kr.co.dratelix.aossecure.util

import android.content.Context
import java.text.DecimalFormat
import java.util.Hashtable

/**
 * Text helpers of the requests (padding, trace and transaction numbers) and of the test POS and its receipt.
 */
object StringUtil {
    private const val TRACE_PREFERENCES = "trace_no"
    private const val TRACE_KEY = "trace_no"
    private const val TRACE_MAX = 999999

    @JvmStatic
    fun isEmpty(text: String?): Boolean = text == null || text.isEmpty()

    // Left-pads text with pad up to length: padLeft("AB", "#", 4) gives "##AB"; longer text is kept whole.
    @JvmStatic
    fun padLeft(text: String?, pad: String, length: Int): String {
        val value = text ?: ""
        if (pad.isEmpty() || value.length >= length) return value
        val sb = StringBuilder()
        while (sb.length + value.length < length) sb.append(pad)
        return sb.substring(0, length - value.length) + value
    }

    /**
     * The next trace number of this terminal, 1 to 999999 and round again, kept across starts.
     */
    @JvmStatic
    @Synchronized
    fun getTraceNo(context: Context): Int {
        val preferences = context.getSharedPreferences(TRACE_PREFERENCES, Context.MODE_PRIVATE)
        val next = preferences.getInt(TRACE_KEY, 0) % TRACE_MAX + 1
        preferences.edit().putInt(TRACE_KEY, next).commit()
        return next
    }

    // The transaction number sent when the caller gives none: its unique key.
    @JvmStatic
    fun toTransNo(uniqueKey: String?): String = uniqueKey?.trim() ?: ""

    // "15000" or "000015000" gives "15,000"; text that is no number is kept.
    @JvmStatic
    fun formatAmount(amount: String?): String {
        val value = amount?.trim()?.toLongOrNull() ?: return amount ?: ""
        return DecimalFormat("#,##0").format(value)
    }

    // "1234567890" gives "123-45-67890"; any other length is kept.
    @JvmStatic
    fun formatBusinessNo(businessNo: String?): String {
        val value = businessNo ?: return ""
        if (value.length != 10) return value
        return "${value.substring(0, 3)}-${value.substring(3, 5)}-${value.substring(5)}"
    }

    // tx_dt "yyMMddHHmmss" (or "yyyyMMddHHmmss") gives "yyyy-MM-dd HH:mm:ss"; other text is kept.
    @JvmStatic
    fun formatDateTime(dateTime: String?): String {
        val value = dateTime?.trim() ?: return ""
        if (!value.all { it.isDigit() }) return value
        val full = when (value.length) {
            12 -> "20$value"
            14 -> value
            else -> return value
        }
        return "${full.substring(0, 4)}-${full.substring(4, 6)}-${full.substring(6, 8)} " +
                "${full.substring(8, 10)}:${full.substring(10, 12)}:${full.substring(12, 14)}"
    }

    // Card number with the digits between the first 6 and the last 4 masked: "1234561234567890" gives "123456******7890".
    @JvmStatic
    fun maskCardNo(cardNo: String?): String {
        val value = cardNo ?: return ""
        if (value.length <= 10) return value
        return value.substring(0, 6) + "*".repeat(value.length - 10) + value.substring(value.length - 4)
    }

    // "00" (or none) is a single payment, "03" three months.
    @JvmStatic
    fun formatInstallMonths(insMon: String?): String {
        val months = insMon?.trim()?.toIntOrNull() ?: 0
        return if (months <= 1) "일시불" else "${months}개월"
    }

    // The installment label of the test POS ("일시불", "3개월") as the two-digit ins_mon code ("00", "03").
    @JvmStatic
    fun parseInstallmentCode(label: String?): String {
        val digits = label?.filter { it.isDigit() } ?: ""
        return String.format("%02d", digits.toIntOrNull() ?: 0)
    }

    /**
     * Splits a total into supply value and VAT (a tenth of the supply value, so 1/11 of the taxable part, rounded to
     * the won: 1000 gives 909 + 91, the test POS's own start-up figures) around the duty-free and service amounts:
     * tot_amt = org_amt + duty_amt + tax_amt + svc_amt.
     */
    @JvmStatic
    fun calculateAmounts(totAmt: String?, dutyAmt: String?, taxAmt: String?, svcAmt: String?): Hashtable<String, String> {
        val total = parseAmount(totAmt)
        val duty = parseAmount(dutyAmt)
        val service = parseAmount(svcAmt)
        val taxable = maxOf(total - duty - service, 0L)
        val tax = Math.round(taxable / 11.0)
        val org = taxable - tax
        return Hashtable<String, String>().apply {
            put("tot_amt", (org + duty + tax + service).toString())
            put("org_amt", org.toString())
            put("duty_amt", duty.toString())
            put("tax_amt", tax.toString())
            put("svc_amt", service.toString())
        }
    }

    private fun parseAmount(amount: String?): Long = amount?.replace(",", "")?.trim()?.toLongOrNull() ?: 0L
}
