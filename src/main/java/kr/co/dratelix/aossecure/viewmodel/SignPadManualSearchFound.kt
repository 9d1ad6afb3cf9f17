/*
 * Handles the manual search result. A device with a non-empty name is saved in preferences and
 * becomes safeDevice. An empty name clears safeDevice. A null result changes nothing.
 */
package kr.co.dratelix.aossecure.viewmodel

import android.support.v4.soft.D
import android.support.v4.soft.VV
import kr.co.dratelix.aossecure.device.DeviceInfo

internal class SignPadManualSearchFound(
    private val vm: SignPadSearchViewModel
) : (DeviceInfo?) -> Unit {

    override fun invoke(info: DeviceInfo?) {
        if (info != null) {
            if (info.name.length > 0) {
                // commit writes the name synchronously before safeDevice publishes the device.
                vm.prefs.edit().putString(decodeString(""), info.name).commit()
                vm.safeDevice = info
            } else {
                vm.safeDevice = null
            }
        }
    }

    companion object {
        // Unmasks a string: the high byte is keyed by D.IIj(), the low byte by the rotating bytes of VV.lIj
        @JvmStatic
        fun decodeString(s: String): String {
            val cs = CharArray(s.length)
            val high = D.IIj()
            // The shift cycles through 0, 8, 16 and 24 with the index, so index 5 uses shift 8:
            // the low byte of each char is XORed with one byte of VV.lIj, and its high byte with
            // the high byte of D.IIj().
            for (i in 0 until s.length) {
                val c = s[i].code
                cs[i] = (((c xor high) and 0xff00) or
                        (((VV.lIj shr (i * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }
    }
}
