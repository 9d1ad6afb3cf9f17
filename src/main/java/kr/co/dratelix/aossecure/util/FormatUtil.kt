package kr.co.dratelix.aossecure.util

/**
 * Text for a field that may be unset.
 */
object FormatUtil {
    // The value, or defaultValue when it is null or empty.
    @JvmStatic
    fun format(value: String?, defaultValue: String): String = if (value.isNullOrEmpty()) defaultValue else value
}
