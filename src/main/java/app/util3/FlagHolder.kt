/*
 * Holds one process-wide mutable flag that starts false and that any caller can change.
 */
package app.util3

object FlagHolder {
    const val DEFAULT_ENABLED = false
    var enabled = DEFAULT_ENABLED
}
