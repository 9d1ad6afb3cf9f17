/*
 * Shows a full-screen, untitled loading dialog, but only while its owning Activity is still alive.
 * Every display path ends in the overridden show(). That method dismisses the dialog first, then
 * calls the framework show only when the owner is an Activity that isn't finishing. A
 * BadTokenException there is swallowed, so the dialog simply stays hidden.
 */
package kr.co.dratelix.aossecure.widget

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowManager
import kotlin.jvm.JvmField
import kr.co.dratelix.aossecure.R

class ProgressDialog(
    context: Context,
) : Dialog(context, R.style.ProgressWheelDialog) {
    /**
     * Kept as the caller passed it, so the Activity checks test exactly that object. If it is any
     * other Context, the dialog is never shown.
     */
    private val ownerContext: Context = context

    @JvmField
    var cancelable = false

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_progress_wheel)
        setCanceledOnTouchOutside(true)

        val flags =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        // Sticky immersive flags on the decor view hide the status bar and navigation bar while
        // the wheel is showing.
        window!!.decorView.systemUiVisibility = flags
    }

    fun showCancelable(cancelable: Boolean) {
        dismiss() // 다이얼로그 먼저 종료
        if (ownerContext is Activity) {
            val activity = ownerContext
            // 액티비티가 종료되지 않았거나 종료 중이 아닐때
            try {
                if (!activity.isFinishing) {
                    this.cancelable = cancelable
                    // This replaces the touch-outside setting from init. A non-cancelable call
                    // then blocks outside taps as well as the back key.
                    setCanceledOnTouchOutside(cancelable)
                    setCancelable(cancelable)
                    show()
                }
            } catch (e: WindowManager.BadTokenException) {
            }
        }
    }

    // the same call under the names the screens use
    fun show(cancelable: Boolean) = showCancelable(cancelable)
    fun start(cancelable: Boolean) = showCancelable(cancelable)
    fun showProgress(cancelable: Boolean) = showCancelable(cancelable)

    override fun show() {
        dismiss()
        if (ownerContext is Activity) {
            // 액티비티가 종료되지 않았거나 종료 중이 아닐때
            try {
                if (!(ownerContext as Activity).isFinishing) {
                    (ownerContext as Activity).window.decorView.clearFocus()
                    super.show()
                }
            } catch (e: WindowManager.BadTokenException) {
            }
        }
    }
}

/** The loading wheel as the base screens name it. */
typealias ProgressWheelDialog = ProgressDialog
