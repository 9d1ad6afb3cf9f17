package kr.co.dratelix.aossecure.util

/**
 * Text layout of receipt printouts.
 */
object PrintTextUtil {
    /** A rule of the given width and a line break. */
    @JvmStatic
    fun line(width: Int): String = "-".repeat(width) + "\n"

    /** One "key : value" line per entry, in key order. */
    @JvmStatic
    fun formatMap(map: HashMap<String, String>): String =
        map.toSortedMap().entries.joinToString("") { "${it.key} : ${it.value}\n" }
}
