/*
 * Starts a device scan, filtered by the device_filter XML resource, only when the toggle turns
 * off; turning it on does nothing.
 */
package kr.co.dratelix.aossecure.view

import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel

class ScanToggleHandler(
    private val model: IcReaderSearchViewModel,
    private val fragment: SetReaderFragment
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        if (!isChecked) {
            model.scanDevices(fragment.requireContext(), R.xml.device_filter)
        }
    }
}
