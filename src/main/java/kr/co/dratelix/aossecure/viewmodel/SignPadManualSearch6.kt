package kr.co.dratelix.aossecure.viewmodel

internal class SignPadManualSearch6(
    private val vm: SignPadSearchViewModel
) : (Throwable) -> Unit {

    override fun invoke(err: Throwable) {
        err.printStackTrace()
        vm.safeDevice = null
    }
}
