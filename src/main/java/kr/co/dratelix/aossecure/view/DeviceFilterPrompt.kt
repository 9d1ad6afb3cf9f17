/*
 * Starts an IC reader device search with the device_filter XML resource, but only when the caller
 * passes false for refreshDevice; a true value does nothing.
 */
package kr.co.dratelix.aossecure.view

import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel

internal class DeviceFilterPrompt(
    private val viewModel: IcReaderSearchViewModel,
    private val fragment: SetShopInfoFragment
) : (Boolean) -> Unit {
    override fun invoke(refreshDevice: Boolean) = promptDeviceFilter(refreshDevice)

    private fun promptDeviceFilter(refreshDevice: Boolean) {
        if (!refreshDevice) {
            // requireContext throws if the fragment is not attached at this point.
            viewModel.searchDevices(fragment.requireContext(), R.xml.device_filter)
        }
    }
}
