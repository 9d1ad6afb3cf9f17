/*
 * Boolean callback that, on false, asks the search view model, if it exists, to search for devices
 * using the R.xml.device_filter resource. A true value is ignored.
 */
package kr.co.dratelix.aossecure.view

import kr.co.dratelix.aossecure.R

/** [SetSignPadFragment]에서 사용되며, 값이 false이면 서명패드 장치를 검색한다. */
internal class SearchFlagHandler(private val fragment: SetSignPadFragment) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (!it) {
            fragment.binding().searchViewModel()?.searchDevices(
                fragment.requireContext(),
                R.xml.device_filter
            )
        }
    }
}
