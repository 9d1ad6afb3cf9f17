/*
 * Gathers reader bytes the same way as the other card listeners. An accepted frame emits a
 * DeviceInfo2 from the name holder, the given display name and three values resolved through
 * KeyProvider. It then completes the stream and sets the view model's divideSearch flag. A run
 * error emits the blank model after a short wait.
 */
package kr.co.dratelix.aossecure.viewmodel

import android.support.v4.soft.KeyProvider
import com.hoho.android.usbserial.util.SerialInputOutputManager
import io.reactivex.ObservableEmitter
import kotlin.jvm.internal.Ref
import kr.co.dratelix.aossecure.device.DeviceInfo2
import kr.co.dratelix.aossecure.device.IcReader

class CardReadNameListener(
    private val viewModel: IcReaderSearchViewModel,
    private val emitter: ObservableEmitter<DeviceInfo2>,
    private val nameRef: Ref.ObjectRef<String>,
    private val displayName: String
) : SerialInputOutputManager.Listener {

    override fun onNewData(data: ByteArray?) {
        data!!.forEach {
            viewModel.readData.add(it)
            if (viewModel.isReadFinished(viewModel.readData.toByteArray(), viewModel.readData.size)) {
                if (IcReader.getInstance().receive(viewModel.readData.toByteArray())) {
                    emitter.onNext(
                        DeviceInfo2.create(
                            nameRef.element,
                            displayName,
                            KeyProvider.resolveText("2678"),
                            KeyProvider.resolveLabel("2679"),
                            KeyProvider.resolveName("2680")
                        )
                    )
                    emitter.onComplete()
                    // The flag is set only on an accepted frame, never on a run error.
                    viewModel.divideSearch = true
                }
                // Cleared after every finished frame, even a rejected one.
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
