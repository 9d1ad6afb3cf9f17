package dialog

import android.app.Activity
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import app.fragment.showAlertPopup
import app.fragment.showToast

/**
 * The screens' dialogs: alerts and errors go to the alert popup, short messages to a toast.
 */
object DialogHelper {
    @JvmStatic
    fun showAlert(activity: Activity, message: String) = activity.showAlertPopup(message)

    @JvmStatic
    fun showError(activity: Activity, message: String) = activity.showAlertPopup(message)

    @JvmStatic
    @JvmOverloads
    fun showMessage(activity: Activity, message: String, isLongLength: Boolean = false) {
        activity.showToast(message, isLongLength)
    }

    /** Shows a built dialog; a window that is already gone shows nothing. */
    @JvmStatic
    fun show(builder: AlertDialog.Builder): AlertDialog? =
        try {
            builder.show()
        } catch (e: WindowManager.BadTokenException) {
            null
        }
}
