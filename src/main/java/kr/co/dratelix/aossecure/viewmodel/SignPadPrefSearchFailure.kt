/*
 * When probing the stored pad fails, prints the error and reports callback(false).
 */
package kr.co.dratelix.aossecure.viewmodel

internal class SignPadPrefSearchFailure(
    private val doComplete: (Boolean) -> Unit
) : (Throwable) -> Unit {

    override fun invoke(err: Throwable) {
        err.printStackTrace()
        doComplete(false)
    }
}
