package app.fragment

import android.view.View
import androidx.fragment.app.Fragment

/**
 * PopupNavigation's helpers under the class name its callers spell out (FragmentClickListener, SetBarcodeFragment).
 */
object PopupNavigationKt {
    @JvmStatic
    fun bindSoloPaymentClick(fragment: Fragment, isMultiTid: Boolean, view: View) =
        app.fragment.bindSoloPaymentClick(fragment, isMultiTid, view)

    @JvmStatic
    fun showMessage(fragment: Fragment, message: String) = fragment.showToastPopup(message)
}
