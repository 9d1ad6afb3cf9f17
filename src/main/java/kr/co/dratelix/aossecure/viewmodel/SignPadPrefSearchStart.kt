/*
 * On subscribing to the stored-pad probe, posts true to searching, which is the view model's
 * loading state.
 */
package kr.co.dratelix.aossecure.viewmodel

import io.reactivex.disposables.Disposable

internal class SignPadPrefSearchStart(
    private val vm: SignPadSearchViewModel
) : (Disposable) -> Unit {

    override fun invoke(sub: Disposable) {
        vm.searching.postValue(true)
    }
}
