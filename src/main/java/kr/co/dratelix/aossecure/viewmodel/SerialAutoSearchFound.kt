/*
 * Result branch of scanDevices. A found reader with a non-empty serial has the serial stored, then
 * is published. An empty serial publishes the blank model, and a null result publishes nothing.
 */
package kr.co.dratelix.aossecure.viewmodel

import android.support.v4.soft.ConstantPool
import android.support.v4.soft.KeyProvider
import kr.co.dratelix.aossecure.device.DeviceInfo2

/**
 * 자동 시리얼 검색 - 검색된 결과를 반영한다
 *
 */
internal class SerialAutoSearchFound(private val viewModel: IcReaderSearchViewModel) : (Any?) -> Unit {

    fun invoke(info: DeviceInfo2?) {
        if (info != null) {
            if (info.serial().length > 0) {
                // The serial is committed before the reader is published, so observers of the
                // result find it already saved.
                saveSerial(info.serial())
                viewModel.updateDeviceInfo(info)
            }
            else {
                viewModel.updateDeviceInfo(null)
            }
        }
    }

    private fun saveSerial(serial: String) {
        val editor = viewModel.preferences.edit()
        // The key is whatever decode returns for its argument. commit writes synchronously on the
        // search thread.
        editor.putString(decode(""), serial)
        editor.commit()
    }

    // 암호화된 문자열 상수를 복호화한다
    private fun decode(encoded: String): String {
        val chars = CharArray(encoded.length)
        val key = KeyProvider.stringKey()
        for (i in encoded.indices) {
            val c = encoded[i].code
            chars[i] = (((c xor key) and 0xff00) or
                    (((ConstantPool.stringMask shr (i * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
        }
        return String(chars)
    }

    override fun invoke(p1: Any?) {
        invoke(
            p1 as DeviceInfo2?
        )
    }
}
