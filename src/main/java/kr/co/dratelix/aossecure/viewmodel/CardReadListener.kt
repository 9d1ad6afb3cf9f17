/*
 * Gathers serial bytes from the reader into the view model's shared buffer. When a finished frame
 * is accepted by the reader, it emits one DeviceInfo2 built from the five string holders and
 * completes the stream. A run error emits the view model's blank model instead.
 */
package kr.co.dratelix.aossecure.viewmodel

import com.hoho.android.usbserial.util.SerialInputOutputManager
import io.reactivex.ObservableEmitter
import kotlin.jvm.internal.Ref
import kr.co.dratelix.aossecure.device.DeviceInfo2
import kr.co.dratelix.aossecure.device.IcReader

class CardReadListener(
    private val viewModel: IcReaderSearchViewModel,
    private val emitter: ObservableEmitter<DeviceInfo2>,
    private val first: Ref.ObjectRef<String>,
    private val second: Ref.ObjectRef<String>,
    private val third: Ref.ObjectRef<String>,
    private val fourth: Ref.ObjectRef<String>,
    private val fifth: Ref.ObjectRef<String>,
    private val done: Ref.BooleanRef
) : SerialInputOutputManager.Listener {

    override fun onNewData(data: ByteArray?) {
        data!!.forEach {
            viewModel.readData.add(it)
            // Checked after each byte, so a frame ends on its exact last byte.
            if (viewModel.isReadFinished(viewModel.readData.toByteArray(), viewModel.readData.size)) {
                if (IcReader.getInstance().receive(viewModel.readData.toByteArray())) {
                    emitter.onNext(DeviceInfo2.create(first.element, second.element, third.element, fourth.element, fifth.element))
                    emitter.onComplete()
                    done.element = true
                }
                // Cleared whether or not the frame was accepted, so the next frame starts empty.
                viewModel.readData.clear()
            }
        }
    }

    override fun onRunError(e: Exception?) {
        if (e != null) {
            Thread.sleep(100)
            emitter.onNext(viewModel.createBlankModel())
            emitter.onComplete()
        }
    }
}
