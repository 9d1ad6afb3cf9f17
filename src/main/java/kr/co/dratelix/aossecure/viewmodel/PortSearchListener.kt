/*
 * Listens to a serial port while searching for the sign pad. Received bytes build up in the view
 * model's shared cachedSignPadData buffer until isValidPacket accepts them as one packet. If
 * SignPad also accepts that packet as a response, the listener may look up the USB driver with the
 * same device name to get the vendor, product and name values. It then emits one SerialDeviceInfo
 * and completes the emitter. A run error emits viewModel.nonExistDevice instead.
 */
package kr.co.dratelix.aossecure.viewmodel

import com.hoho.android.usbserial.util.SerialInputOutputManager
import io.reactivex.ObservableEmitter
import kr.co.dratelix.aossecure.device.SerialDeviceInfo
import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.device.SignPad
import kr.co.dratelix.aossecure.util.AppSession

/**
 * 서명패드 응답 데이터 수신 리스너
 */
class PortSearchListener(
    private val viewModel: SignPadSearchViewModel,
    private val deviceName: String,
    private val emitter: ObservableEmitter<SerialDeviceInfo>,
    private val baudrate: String
) : SerialInputOutputManager.Listener {
    //수신된 데이터 처리
    override fun onNewData(data: ByteArray?) {
        // Bytes are added one at a time and the packet is checked after each one, so a packet
        // split over several callbacks is still found; a null array throws here.
        for (recvByte in data!!) {
            viewModel.cachedSignPadData.add(recvByte)

            //수신된 데이터가 유효한 데이터인지 검증한다.
            if (viewModel.isValidPacket(viewModel.cachedSignPadData.toByteArray(), viewModel.cachedSignPadData.size)) {
                if (SignPad.getInstance().isValidResponse(viewModel.cachedSignPadData.toByteArray())) {

                    //검색 결과로 전달할 장치 정보
                    var vendorId = ""
                    var productId = ""
                    var productName = ""
                    // found starts true, so when the lookup is skipped the result is emitted with
                    // empty vendor, product and name strings.
                    var found = true

                    //장치 확인이 필요한 경우에만 드라이버 목록을 조회한다.
                    if (!AppSession.isDeviceLookupSkipped()) {
                        // When the lookup runs and no driver has this device name, nothing is
                        // emitted and the search keeps waiting.
                        found = false

                        //드라이버 목록에서 같은 이름의 장치를 찾는다.
                        loop@for (driver in IcReader.getInstance().findAllDrivers(IcReader.getInstance().getUsbManager())) {
                            if (driver.device.deviceName == deviceName) {
                                vendorId = "${driver.device.vendorId}" //벤더 아이디
                                productId = "${driver.device.productId}"  //상품 아이디
                                productName = "${driver.device.productName}"  //상품명
                                found = true
                                // Only the first driver with a matching deviceName is used.
                                break@loop
                            }
                        }
                    }

                    //장치 확인에 성공한 경우에만 처리한다.
                    if (found) {
                        //0.1초 대기한다.
                        Thread.sleep(100)

                        //검색 결과를 전달한다.
                        emitter.onNext(
                            SerialDeviceInfo.FACTORY.create(
                                deviceName, baudrate, vendorId, productId, productName
                            )
                        )
                        emitter.onComplete()
                    }
                }
                // The buffer is cleared after every packet that passes isValidPacket, even one
                // SignPad rejects, so it doesn't block the next packet.
                viewModel.cachedSignPadData.clear()
            }
        }
    }

    override fun onRunError(e: Exception?) {
        if (e != null) {
            // Only a non-null exception ends the search, and the nonExistDevice result comes 100
            // ms later.
            Thread.sleep(100)

            //디바이스 검색 종료
            emitter.onNext(viewModel.nonExistDevice)
            emitter.onComplete()
        }
    }
}
