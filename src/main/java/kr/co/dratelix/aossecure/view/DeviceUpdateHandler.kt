/*
 * Passes each device update to the fragment's UI, then closes the device selection dialog if the
 * update has an empty device name and the dialog is showing.
 */
package kr.co.dratelix.aossecure.view

import kr.co.dratelix.aossecure.device.DeviceInfo2

internal class DeviceUpdateHandler(private val fragment: SetShopInfoFragment) : (DeviceInfo2) -> Unit {

    override fun invoke(p1: DeviceInfo2) = onDeviceUpdate(p1)

    private fun onDeviceUpdate(deviceInfo2: DeviceInfo2) {
        fragment.deviceUpdateUi(deviceInfo2)

        if (deviceInfo2.deviceName.isEmpty() && fragment.deviceSelectDialogView.isShowing) {
            fragment.deviceSelectDialogView.dismiss()
        }
    }

}
