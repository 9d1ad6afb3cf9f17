/*
 * Like the load subscriber, but forwards to BarcodeViewModel.emitAvailableDevicesAlt with three
 * shared mutable cells and the item list.
 */
package kr.co.dratelix.aossecure.viewmodel

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

class BarcodeScanSubscriber(
    val firstRef: Ref.ObjectRef<*>,
    val secondRef: Ref.ObjectRef<*>,
    val thirdRef: Ref.ObjectRef<*>,
    val items: List<*>
) : ObservableOnSubscribe<Any?> {
    /**
     * The emitter is passed through unchanged, so emitAvailableDevicesAlt decides what is emitted
     * and when the stream ends.
     */
    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        BarcodeViewModel.emitAvailableDevicesAlt(firstRef, secondRef, thirdRef, items, emitter)
    }
}
