package kr.co.dratelix.aossecure.util

/**
 * Removes characters from text (the grouping commas of an amount, for example).
 */
object StringFilter {
    // Every occurrence of target dropped: stringRemove("1,000", ",") gives "1000".
    @JvmStatic
    fun stringRemove(text: String, target: String): String = if (target.isEmpty()) text else text.replace(target, "")
}
