/*
 * Works like the other port listeners: it buffers serial bytes in the view model's
 * cachedSignPadData until a packet is complete and SignPad accepts it. Here the device details
 * come from Ref holders shared with the caller, and they are read only when a valid response
 * arrives. Then the listener emits one SerialDeviceInfo, completes the emitter and sets
 * found.element so the caller can see the port answered. A run error emits
 * viewModel.nonExistDevice.
 */
package kr.co.dratelix.aossecure.viewmodel

import com.hoho.android.usbserial.util.SerialInputOutputManager
import io.reactivex.ObservableEmitter
import kotlin.jvm.internal.Ref
import kr.co.dratelix.aossecure.device.SerialDeviceInfo
import kr.co.dratelix.aossecure.device.SignPad

/**
 * 서명패드 응답 데이터 수신 리스너
 */
class SignPadDataListener(
    private val viewModel: SignPadSearchViewModel,
    private val emitter: ObservableEmitter<SerialDeviceInfo>,
    private val deviceName: Ref.ObjectRef<String>,
    private val baudrate: Ref.ObjectRef<String>,
    private val vendorId: Ref.ObjectRef<String>,
    private val productId: Ref.ObjectRef<String>,
    private val productName: Ref.ObjectRef<String>,
    private val found: Ref.BooleanRef
) : SerialInputOutputManager.Listener {
    //수신된 데이터 처리
    override fun onNewData(data: ByteArray?) {
        for (recvByte in data!!) {
            viewModel.cachedSignPadData.add(recvByte)

            //수신된 데이터가 유효한 데이터인지 검증한다.
            if (viewModel.isValidPacket(viewModel.cachedSignPadData.toByteArray(), viewModel.cachedSignPadData.size)) {
                // The .element values are read at this moment, so the caller's latest writes to
                // the Refs are what gets emitted.
                if (SignPad.getInstance().isValidResponse(viewModel.cachedSignPadData.toByteArray())) {
                    emitter.onNext(
                        SerialDeviceInfo.FACTORY.create(
                            deviceName.element, baudrate.element, vendorId.element, productId.element, productName.element
                        )
                    )
                    emitter.onComplete()
                    // found is set only here, after a response SignPad accepts, and never by
                    // onRunError.
                    found.element = true
                }
                // Any packet that passes isValidPacket clears the shared buffer, whether SignPad
                // accepts it or not.
                viewModel.cachedSignPadData.clear()
            }
        }
    }

    override fun onRunError(e: Exception?) {
        if (e != null) {
            Thread.sleep(100)
            //디바이스 검색 종료
            emitter.onNext(viewModel.nonExistDevice)
            emitter.onComplete()
        }
    }
}
