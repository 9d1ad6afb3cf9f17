package kr.co.dratelix.aossecure.device

import android.support.v4.soft.D
import android.support.v4.soft.VV

data class DeviceInfo3(val deviceName : String, val baudrate : String, val vendorId : String, val productId : String, val productName : String) {

    // the names other versions of this record gave its fields
    val devicePath get() = deviceName
    val name get() = deviceName
    val address get() = deviceName
    val baudRate get() = baudrate
    fun value() = deviceName
    fun serial() = deviceName

    override fun toString() = D.iij("") + deviceName + decodeBaudratePrefix("") + baudrate + D.Iij("") + vendorId + D.j1l("") + productId + decodeProductNamePrefix("") + productName + ""

    //companion object For Factory Pattern
    companion object Factory {
        val FACTORY get() = this

        fun create(deviceName: String, baudrate: String, vendorId: String, productId: String, productName: String) : DeviceInfo3 {
            return DeviceInfo3(deviceName, baudrate, vendorId, productId, productName)
        }

        // decodes the text placed before the baudrate in toString
        @JvmStatic
        fun decodeBaudratePrefix(s: String): String {
            val cs = CharArray(s.length)
            val key = D.llj()
            for (i in s.indices) {
                val charAt = s[i].code
                cs[i] = (((charAt xor key) and 0xff00) or (((VV.il1 shr (i * 8 % 32)) xor (charAt and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }

        // decodes the text placed before the product name in toString
        @JvmStatic
        fun decodeProductNamePrefix(s: String): String {
            val cs = CharArray(s.length)
            val key = D.llj()
            for (i in s.indices) {
                val charAt = s[i].code
                cs[i] = (((charAt xor key) and 0xff00) or (((VV.ljj shr (i * 8 % 32)) xor (charAt and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }
    }
}

// the other versions' names for this record
typealias DeviceInfo = DeviceInfo3
typealias DeviceInfo2 = DeviceInfo3
typealias SerialDeviceInfo = DeviceInfo3
typealias ReaderConfig = DeviceInfo3
typealias ReaderSettings = DeviceInfo3
typealias DeviceConfig = DeviceInfo3
