/*
 * Applies a DeviceInfo3 to the fragment's SignPadSettingBinding. The device name fills the path
 * text view and the baud rate fills its own view. A named device also turns the sign pad on and
 * saves that setting.
 */
package kr.co.dratelix.aossecure.view

import android.support.v4.soft.D
import kr.co.dratelix.aossecure.databinding.SignPadSettingBinding
import kr.co.dratelix.aossecure.device.DeviceInfo3
import kr.co.dratelix.aossecure.util.ConfigManager

/** [SetSignPadFragment]에서 사용되는 서명패드 정보를 입력한다. */
internal class PadInfoApplier(private val fragment: SetSignPadFragment) : (DeviceInfo3) -> Unit {
    override fun invoke(deviceInfo: DeviceInfo3) {
        // With a null or empty name, both views get the same D.Iil value and no setting is saved.
        if (deviceInfo.deviceName.isNullOrEmpty()) {
            fragment.binding().run {
                this as SignPadSettingBinding
                devicePathTextView.text = D.Iil("2181")
                baudrateTextView.text = D.Iil("2181")
            }
        } else {
            fragment.binding().run {
                this as SignPadSettingBinding
                devicePathTextView.text = deviceInfo.deviceName
                baudrateTextView.text = deviceInfo.baudrate
                // Skipped entirely when preferenceViewModel() is null, so ConfigManager is not
                // updated in that case either.
                preferenceViewModel()?.run {
                    setSignPadEnabled(true)
                    saveSettings()
                    ConfigManager.setSignPadUsed(true)
                }
            }
        }
    }
}
