/*
 * An Action whose run hands the view model and a shared result cell to
 * SignPadSearchViewModel.finishSearch.
 */
package kr.co.dratelix.aossecure.viewmodel

import io.reactivex.functions.Action
import kotlin.jvm.internal.Ref

class SignPadSearchAction(
    val viewModel: SignPadSearchViewModel,
    val resultRef: Ref.ObjectRef<*>
) : Action {
    override fun run() {
        SignPadSearchViewModel.finishSearch(viewModel, resultRef)
    }
}
