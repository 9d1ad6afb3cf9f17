package kr.co.dratelix.aossecure.viewmodel

internal class SignPadPrefSearch6(
    private val doComplete: (Boolean) -> Unit
) : (Throwable) -> Unit {

    override fun invoke(err: Throwable) {
        err.printStackTrace()
        doComplete(false)
    }
}
