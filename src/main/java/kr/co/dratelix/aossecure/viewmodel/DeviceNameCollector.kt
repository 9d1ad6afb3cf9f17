/*
 * Appends each USB device's deviceName, in list order, to the list held in the shared reference.
 * Nothing is cleared first, so repeated calls keep adding, and invoke just forwards to
 * addDeviceNames.
 */
package kr.co.dratelix.aossecure.viewmodel

import android.hardware.usb.UsbDevice
import kotlin.jvm.internal.Ref

/**
 * 리더에 연결된 디바이스 이름을 수집한다.
 */
class DeviceNameCollector(
    private val deviceNames: Ref.ObjectRef<MutableList<String>>
) : (ArrayList<UsbDevice>) -> Unit {
    override fun invoke(deviceList: ArrayList<UsbDevice>) {
        addDeviceNames(deviceList)
    }

    fun addDeviceNames(deviceList: ArrayList<UsbDevice>) {
        deviceList.forEach { deviceNames.element.add(it.deviceName) }
    }
}
