/*
 * Starts a sign pad device search with device_filter, but only when refreshDevice is false. It
 * passes the fragment's activity, which may be null if the fragment is detached.
 */
package kr.co.dratelix.aossecure.view

import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.viewmodel.SignPadSearchViewModel

internal class SignPadDeviceFilterPrompt(
    private val viewModel: SignPadSearchViewModel,
    private val fragment: SetShopInfoFragment
) : (Boolean) -> Unit {
    override fun invoke(refreshDevice: Boolean) = promptDeviceFilter(refreshDevice)

    private fun promptDeviceFilter(refreshDevice: Boolean) {
        if (!refreshDevice) {
            viewModel.searchDevices(fragment.activity, R.xml.device_filter)
        }
    }
}
