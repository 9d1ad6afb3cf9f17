package kr.co.dratelix.aossecure.util

import android.content.Context
import com.hoho.android.usbserial.util.SerialInputOutputManager
import java.io.IOException
import android_serialport_api.SerialPortFinder
import kr.co.dratelix.aossecure.application.BaseApplication
import kr.co.dratelix.aossecure.device.SerialDevice
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel

/**
 * The built-in serial transport of terminals whose IC reader and sign pad sit on internal ttys
 * (the "serial" option of the settings, port SERIAL_PORT). IcReader, SignPad and the screens each
 * call it by their own names: the reader side connect/startReading/writeBytes/startSerialCallbacks,
 * the sign pad side open/close/send/setCallback.
 */
object DeviceBridge {
    @JvmField
    val instance: DeviceBridge = this

    private var reader: SerialDevice? = null
    private var signPad: SerialDevice? = null
    private var signPadCallback: Function2<ByteArray, Int, Unit>? = null

    private fun preferences() =
        BaseApplication.getInstance().getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE)

    /** The tty of the built-in devices. */
    fun serialPort(): String =
        preferences().getString(SharedPreferenceViewModel.KEYS.SERIAL_PORT.name, "/dev/ttyS4") ?: ""

    fun isBridgeEnabled(): Boolean =
        preferences().getBoolean(SharedPreferenceViewModel.KEYS.SERIAL_ENABLE.name, false)

    fun isEnabled(): Boolean = isBridgeEnabled()

    fun isBridgeMode(): Boolean = isBridgeEnabled()

    /** A built-in reader or sign pad port is open. */
    fun isConnected(): Boolean = reader != null || signPad != null

    /** Bridge mode is on and its tty exists. */
    fun hasInternalDevice(): Boolean = isBridgeEnabled() && SerialPortFinder().allDevicesPath.contains(serialPort())

    // ---- the IC reader ----

    fun connect(deviceName: String, baudRate: String) {
        reader?.closePort()
        reader = SerialDevice(deviceName, baudRate).apply { openPort() }
    }

    fun startReading() {
        reader?.startReadThread()
    }

    @Throws(IOException::class)
    fun writeBytes(data: ByteArray) {
        (reader ?: throw IOException("reader bridge not connected")).writePacket(data)
    }

    fun startSerialCallbacks(callback: Function2<ByteArray, Int, Unit>) {
        reader?.setListener(listenerOf(callback))
    }

    // ---- the sign pad ----

    /** Opens the pad's port; the port reopens on the next send if it was closed. */
    fun open(deviceName: String, baudRate: String) {
        signPad?.closePort()
        signPad = SerialDevice(deviceName, baudRate).apply {
            openPort()
            signPadCallback?.let { setListener(listenerOf(it)) }
        }
    }

    fun close() {
        signPad?.closePort()
    }

    @Throws(IOException::class)
    fun send(data: ByteArray) {
        (signPad ?: throw IOException("sign pad bridge not opened")).writePacket(data)
    }

    fun setCallback(callback: Function2<ByteArray, Int, Unit>) {
        signPadCallback = callback
        signPad?.setListener(listenerOf(callback))
    }

    private fun listenerOf(callback: Function2<ByteArray, Int, Unit>) = object : SerialInputOutputManager.Listener {
        override fun onNewData(data: ByteArray) = callback(data, data.size)

        override fun onRunError(e: Exception) {
            e.printStackTrace()
        }
    }
}
