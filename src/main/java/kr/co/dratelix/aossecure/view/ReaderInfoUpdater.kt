/*
 * Shows reader connection details from a DeviceInfo2 on the reader settings screen. An empty
 * devicePath clears the path, baud-rate, cert and serial fields, marks the reader disconnected and
 * closes an open dialog. Otherwise it shows path and baud rate and then marks the reader
 * connected. Both cases end in fragment.applyDeviceInfo.
 */
package kr.co.dratelix.aossecure.view

import android.support.v4.soft.D
import android.support.v4.soft.VV
import kr.co.dratelix.aossecure.device.DeviceInfo2
import kr.co.dratelix.aossecure.util.ConfigManager

class ReaderInfoUpdater(private val fragment: SetReaderFragment) : (DeviceInfo2) -> Unit {
    override fun invoke(deviceInfo2: DeviceInfo2) {
        if (deviceInfo2.devicePath.isEmpty()) {
            val text = decode("")
            fragment.binding.devicePathTextView.text = text
            fragment.binding.baudrateTextView.text = text
            fragment.binding.readerCertNumberEditText.setText("")
            fragment.binding.readerSerialNumberEditText.setText("")
            ConfigManager.instance.setReaderConnected(false)
            if (fragment.dialog.isShowing) fragment.dialog.dismiss()
        } else {
            fragment.binding.devicePathTextView.text = deviceInfo2.devicePath
            fragment.binding.baudrateTextView.text = deviceInfo2.baudrate
            // Blocks the calling thread one second before the connected flag is set.
            Thread.sleep(1000)
            ConfigManager.instance.setReaderConnected(true)
        }
        fragment.applyDeviceInfo(deviceInfo2)
    }

    companion object {
        // Decodes a masked string constant.
        @JvmStatic
        fun decode(s: String): String {
            val cs = CharArray(s.length)
            val key = D.j1I()
            for (i in s.indices) {
                val charAt = s[i].code
                // The high byte is the char XOR key; the low byte uses the VV.iIj byte at shift
                // i*8%32, so i=0 uses shift 0, i=1 shift 8, and i=4 wraps to 0.
                cs[i] = (((charAt xor key) and 0xff00) or (((VV.iIj shr (i * 8 % 32)) xor (charAt and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }
    }
}
