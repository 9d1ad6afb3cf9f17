/*
 * Defers EasyPaymentViewModel.emitPayments until something subscribes, and passes it two shared
 * mutable cells, the view model and the map.
 */
package kr.co.dratelix.aossecure.viewmodel

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

class EasyPaymentSubscriber(
    val firstRef: Ref.ObjectRef<*>,
    val secondRef: Ref.ObjectRef<*>,
    val viewModel: EasyPaymentViewModel,
    val map: HashMap<*, *>
) : ObservableOnSubscribe<Any?> {
    /**
     * Every emission and the completion of the stream happen inside emitPayments through this
     * emitter.
     */
    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        EasyPaymentViewModel.emitPayments(firstRef, secondRef, viewModel, map, emitter)
    }
}
