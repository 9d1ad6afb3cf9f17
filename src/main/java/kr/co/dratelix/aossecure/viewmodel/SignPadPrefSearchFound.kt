/*
 * Handles the stored pad's probe result: a device with a non-empty name becomes safeDevice, then
 * callback(true). Otherwise the callback is not called.
 */
package kr.co.dratelix.aossecure.viewmodel

import kr.co.dratelix.aossecure.device.DeviceInfo

internal class SignPadPrefSearchFound(
    private val vm: SignPadSearchViewModel,
    private val doComplete: (Boolean) -> Unit
) : (DeviceInfo?) -> Unit {

    override fun invoke(info: DeviceInfo?) {
        if (info != null) {
            if (info.name.length > 0) {
                vm.safeDevice = info
                doComplete(true)
            }
        }
    }
}
