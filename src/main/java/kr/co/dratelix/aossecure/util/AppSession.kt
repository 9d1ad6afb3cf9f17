package kr.co.dratelix.aossecure.util

import android_serialport_api.SerialPortFinder

/**
 * Where this terminal's devices are: on USB, or built in behind the serial bridge.
 */
object AppSession {
    val instance: AppSession
        get() = this

    /** The IC reader is the built-in one (bridge mode), not a USB device. */
    val USE_INTERNAL_READER: Boolean
        get() = DeviceBridge.isBridgeEnabled()

    /** Built-in devices are not on USB, so a search does not look them up among the USB drivers. */
    fun isDeviceLookupSkipped(): Boolean = DeviceBridge.isBridgeEnabled()

    /** A built-in device stands in for a missing USB one. */
    fun hasSession(): Boolean = DeviceBridge.hasInternalDevice()

    /** The serial ports of this terminal. */
    fun getDeviceNames(): List<String> = SerialPortFinder().allDevicesPath.toList()
}
