package amount

import app.fragment.formatWon
import app.fragment.removeComma

/**
 * Amount text as the screens show it ("15,000") and as requests send it ("15000").
 */
object AmountFormatter {
    // Thousands separators, leading zeros dropped: "000015000" gives "15,000".
    fun formatAmount(amount: String): String = amount.formatWon()

    // Commas dropped; an empty amount gives "0".
    fun toAmount(amount: String): String = amount.removeComma()

    fun normalizeAmount(amount: String): String = amount.removeComma()
}
