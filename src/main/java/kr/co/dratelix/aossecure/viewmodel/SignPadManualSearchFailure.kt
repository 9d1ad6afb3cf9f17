/*
 * When a manual search fails, prints the error and clears safeDevice.
 */
package kr.co.dratelix.aossecure.viewmodel

internal class SignPadManualSearchFailure(
    private val vm: SignPadSearchViewModel
) : (Throwable) -> Unit {

    override fun invoke(err: Throwable) {
        err.printStackTrace()
        vm.safeDevice = null
    }
}
