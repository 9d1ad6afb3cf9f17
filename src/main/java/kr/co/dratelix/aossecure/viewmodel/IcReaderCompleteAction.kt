/*
 * An Action whose run hands the view model and a shared result cell to
 * IcReaderSearchViewModel.completeSearch.
 */
package kr.co.dratelix.aossecure.viewmodel

import io.reactivex.functions.Action
import kotlin.jvm.internal.Ref

class IcReaderCompleteAction(
    val viewModel: IcReaderSearchViewModel,
    val resultRef: Ref.ObjectRef<*>
) : Action {
    override fun run() {
        IcReaderSearchViewModel.completeSearch(viewModel, resultRef)
    }
}
