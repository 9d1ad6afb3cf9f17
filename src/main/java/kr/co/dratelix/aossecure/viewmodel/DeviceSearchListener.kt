/*
 * Gathers reader bytes in the view model's buffer, and on an accepted frame emits a DeviceInfo2
 * for the given device name and completes. Outside internal-reader mode, the device must still be
 * found among the scanned USB devices, and its vendor id, product id and product name are copied.
 * In internal mode those values stay at their defaults. A run error emits the blank model, with no
 * callback.
 */
package kr.co.dratelix.aossecure.viewmodel

import android.support.v4.soft.KeyProvider
import com.hoho.android.usbserial.util.SerialInputOutputManager
import io.reactivex.ObservableEmitter
import kr.co.dratelix.aossecure.device.DeviceInfo2
import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.util.AppSession

class DeviceSearchListener(
    private val viewModel: IcReaderSearchViewModel,
    private val deviceName: String,
    private val emitter: ObservableEmitter<DeviceInfo2>,
    private val displayName: String
) : SerialInputOutputManager.Listener {

    override fun onNewData(data: ByteArray?) {
        data!!.forEach {
            viewModel.readData.add(it)
            if (viewModel.isReadFinished(viewModel.readData.toByteArray(), viewModel.readData.size)) {
                if (IcReader.getInstance().receive(viewModel.readData.toByteArray())) {
                    val fromInternal = AppSession.USE_INTERNAL_READER
                    var vendorId = ""
                    var productId = ""
                    // Unlike the ids, the default product name comes from KeyProvider, so that
                    // value is what gets emitted in internal-reader mode.
                    var productName = KeyProvider.resolveValue("")
                    if (fromInternal || (
                            IcReader.getInstance().scanDevices(IcReader.getInstance().getUsbManager())
                                .firstOrNull { it.device.deviceName == deviceName }
                                ?.also {
                                    vendorId = it.device.vendorId.toString()
                                    productId = it.device.productId.toString()
                                    productName = it.device.productName.toString()
                                } != null
                            )
                    ) {
                        // Reached only after a match; an unmatched name emits nothing and leaves
                        // the stream open.
                        Thread.sleep(100)
                        emitter.onNext(DeviceInfo2.create(deviceName, displayName, vendorId, productId, productName))
                        emitter.onComplete()
                    }
                }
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
