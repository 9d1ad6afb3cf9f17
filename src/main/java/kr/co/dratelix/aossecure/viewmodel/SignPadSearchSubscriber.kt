/*
 * Defers SignPadSearchViewModel.emitSearchResults until something subscribes, and passes the
 * device list, the view model and a shared Boolean cell.
 */
package kr.co.dratelix.aossecure.viewmodel

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref
import kr.co.dratelix.aossecure.device.DeviceInfo

class SignPadSearchSubscriber(
    val results: ArrayList<DeviceInfo>,
    val viewModel: SignPadSearchViewModel,
    val foundFlag: Ref.BooleanRef
) : ObservableOnSubscribe<Any?> {
    /**
     * Because foundFlag is a mutable holder, any value emitSearchResults writes to it stays
     * visible to whoever created this subscriber.
     */
    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        SignPadSearchViewModel.emitSearchResults(results, viewModel, foundFlag, emitter)
    }
}
