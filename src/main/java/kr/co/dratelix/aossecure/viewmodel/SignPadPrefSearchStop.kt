/*
 * On a probe error, posts false to searching, which ends the loading state.
 */
package kr.co.dratelix.aossecure.viewmodel

internal class SignPadPrefSearchStop(
    private val vm: SignPadSearchViewModel
) : (Throwable) -> Unit {

    override fun invoke(err: Throwable) {
        vm.searching.postValue(false)
    }
}
