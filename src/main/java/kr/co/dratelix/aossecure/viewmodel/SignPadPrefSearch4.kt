package kr.co.dratelix.aossecure.viewmodel

internal class SignPadPrefSearch4(
    private val vm: SignPadSearchViewModel
) : (Throwable) -> Unit {

    override fun invoke(err: Throwable) {
        vm.searching.postValue(false)
    }
}
