/*
 * A callable singleton that does nothing, for places that need a no-argument callback.
 */
package kr.co.dratelix.aossecure.view

internal object StartViewAction : () -> Unit {
    override fun invoke() = action()

    internal fun action() {
        // Intentionally does nothing.
    }
}
