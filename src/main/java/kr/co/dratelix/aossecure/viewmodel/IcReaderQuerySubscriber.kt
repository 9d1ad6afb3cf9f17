/*
 * Defers IcReaderSearchViewModel.queryPage until something subscribes, binding a page index, query
 * text, the view model and a shared result cell.
 */
package kr.co.dratelix.aossecure.viewmodel

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

class IcReaderQuerySubscriber(
    val pageIndex: Int,
    val resultRef: Ref.ObjectRef<*>,
    val query: String,
    val viewModel: IcReaderSearchViewModel
) : ObservableOnSubscribe<Any?> {
    /**
     * Each subscriber triggers the same page index and query against the same result cell.
     */
    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        IcReaderSearchViewModel.queryPage(pageIndex, resultRef, query, viewModel, emitter)
    }
}
