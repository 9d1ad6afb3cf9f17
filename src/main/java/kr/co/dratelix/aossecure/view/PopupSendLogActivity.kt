/*
 * Shows a translucent popup that sends logs for one of two periods through SendLogViewModel and
 * hands the outcome back to the caller as an activity result. Each lifecycle and setup override
 * forwards to dispatchEvent, and each LiveData observer and view listener forwards to
 * dispatchCallback; both pick a branch by XORing the passed code with values from D and VV. The
 * send branch builds a from-date and an end-date and calls sendLog, and the view model's result,
 * error and loading streams then finish the popup or toggle the progress dialog. The two radio
 * buttons are kept opposite to each other by their listeners.
 */
package kr.co.dratelix.aossecure.view

import android.app.Activity
import android.os.Bundle
import android.support.v4.soft.D
import android.support.v4.soft.VV
import android.view.View
import android.widget.CompoundButton
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.databinding.SendLogPopupBinding
import kr.co.dratelix.aossecure.error.StatusRuntimeException
import kr.co.dratelix.aossecure.view.base.BasePopupActivity
import kr.co.dratelix.aossecure.viewmodel.SendLogViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModelByClass
import org.koin.core.parameter.emptyParameterDefinition

class PopupSendLogActivity : BasePopupActivity<SendLogPopupBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The saved state travels as args[0] and is read back by the create branch.
        dispatchEvent(452488, savedInstanceState)
    }

    override fun onPause() {
        dispatchEvent(452504)
    }

    override fun getLayoutId(): Int {
        // The cast needs the dispatcher to return a layout id for this code; a branch that falls
        // through returns null and the cast throws.
        return dispatchEvent(452552) as Int
    }

    override fun initViews() {
        dispatchEvent(452568)
    }

    override fun bindData() {
        dispatchEvent(452584)
    }

    override fun setupListeners() {
        dispatchEvent(452600)
    }

    // Routes the lifecycle and setup calls by their masked code; unknown codes do nothing.
    private fun dispatchEvent(code: Int, vararg args: Any?): Any? {
        // The branch key is the code XORed with two outside values, so the literal cases match
        // only when those values pair up with the passed code.
        when (D.IIj() xor VV.IIl xor code) {
            690125612 -> {
                val savedInstanceState = args[0] as Bundle?

                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                // The theme has to be set before super.onCreate so that any view inflated from
                // there on uses the translucent full-screen style.
                setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
                super.onCreate(savedInstanceState)
            }

            690125628 -> {
                super.onPause()

                // Only a popup that is really closing gets the fade-out; a pause caused by another
                // window keeps the default transition.
                if (isFinishing)
                    overridePendingTransition(0, R.anim.fade_out)
            }

            690125644 -> {
                // Koin resolves the view model with no qualifier, no explicit owner and an empty
                // parameter list, and the result is stored on the binding so layout expressions
                // can read it.
                binding.sendLogViewModel = getViewModelByClass(
                    SendLogViewModel::class,
                    null,
                    null,
                    null,
                    emptyParameterDefinition()
                )
                // Without a lifecycle owner the binding would not refresh from the view model's
                // LiveData.
                binding.lifecycleOwner = this

                val model = binding.sendLogViewModel
                // If the binding holds no view model, no observers are attached and the popup
                // never reacts to a send.
                if (model != null) {
                    val activity = this
                    // Each observer is tied to this activity's lifecycle and passes the activity
                    // itself so the static handlers in the companion can reach the binding.
                    model.error.observe(this) {
                        dispatchCallback(126077, activity, it)
                    }
                    model.isLoading.observe(this) {
                        dispatchCallback(126061, activity, it)
                    }
                    model.result.observe(this) {
                        dispatchCallback(126093, activity, it)
                    }
                }
            }

            690125660 -> {
                val activity = this
                // Both radio buttons report their new state; the matching handlers set the other
                // button to the opposite value.
                binding.lastWeekRadioButton.setOnCheckedChangeListener { buttonView, isChecked ->
                    dispatchCallback(126045, activity, buttonView, isChecked)
                }
                binding.wholePeriodRadioButton.setOnCheckedChangeListener { buttonView, isChecked ->
                    dispatchCallback(126109, activity, buttonView, isChecked)
                }
                binding.sendButton.setOnClickListener { view ->
                    dispatchCallback(126029, activity, view)
                }
                // The close button's branch only calls finish, so no result is set and the caller
                // sees the default cancelled result.
                binding.closeButton.setOnClickListener { view ->
                    dispatchCallback(126205, activity, view)
                }
            }

            690125676 -> {
                return R.layout.activity_popup_send_log
            }
        }

        // Lifecycle branches and unmatched codes all end here with null.
        return null
    }

    companion object {
        /**
         * Each of these helpers forwards its arguments unchanged to dispatchCallback under its own
         * code.
         */
        private fun onErrorCallback(activity: PopupSendLogActivity, error: Throwable) {
            dispatchCallback(125965, activity, error)
        }

        private fun onLoadingCallback(activity: PopupSendLogActivity, loading: Boolean) {
            dispatchCallback(125981, activity, loading)
        }

        private fun onResultCallback(activity: PopupSendLogActivity, result: String?) {
            dispatchCallback(125997, activity, result)
        }

        private fun onFirstToggled(activity: PopupSendLogActivity, buttonView: CompoundButton, isChecked: Boolean) {
            dispatchCallback(126013, activity, buttonView, isChecked)
        }

        private fun onSecondToggled(activity: PopupSendLogActivity, buttonView: CompoundButton, isChecked: Boolean) {
            dispatchCallback(126157, activity, buttonView, isChecked)
        }

        private fun onSearchClick(activity: PopupSendLogActivity, view: View) {
            dispatchCallback(126173, activity, view)
        }

        private fun onCloseClick(activity: PopupSendLogActivity, view: View) {
            dispatchCallback(126189, activity, view)
        }

        // Routes the observer and listener callbacks by their masked code; unknown codes do nothing.
        private fun dispatchCallback(code: Int, vararg args: Any?): Any? {
            // Same routing scheme as dispatchEvent, with a different pair of outside values.
            when (D.jj1() xor VV.IjI xor code) {
                48478217 -> onCloseClick(args[0] as PopupSendLogActivity, args[1] as View)

                48478233 -> {
                    val binder = args[0] as PopupSendLogActivity
                    val v = args[1] as View

                    binder.finish()
                }

                48478249 -> {
                    val binder = args[0] as PopupSendLogActivity
                    val v = args[1] as View

                    val model = binder.binding.sendLogViewModel
                    if (model != null) {
                        // The end date is taken from this timestamp, captured before the calendar
                        // is moved back.
                        val millis: Long = Date().time
                        val calendar = Calendar.getInstance()
                        calendar.time = Date()

                        val calendarGubun: String
                        // With the whole-period button checked the start goes one calendar month
                        // back, otherwise seven days back; for example on the 10th of a month, the
                        // last-week start is the 3rd, and a whole-period send on the 31st lands on
                        // the last day of a shorter previous month because Calendar clamps the
                        // day.
                        if (binder.binding.wholePeriodRadioButton.isChecked) {
                            calendar.add(Calendar.MONTH, -1)
                            calendarGubun = D.li1("")
                        } else {
                            calendar.add(Calendar.DAY_OF_YEAR, -7)
                            calendarGubun = D.Ijj("")
                        }

                        val datePattern = decodeDatePattern("")
                        // Both dates are formatted with the same pattern, so the view model
                        // receives strings in one format for the start and end of the range.
                        val fromDate: String = SimpleDateFormat(datePattern).format(calendar.time)
                        val endDate: String = SimpleDateFormat(datePattern).format(Date(millis))

                        // The activity is passed along with the period marker and both dates; the
                        // outcome comes back only through the observed result, error and loading
                        // streams.
                        model.sendLog(binder, calendarGubun, fromDate, endDate)
                    }
                }

                48478265 -> {
                    val binder = args[0] as PopupSendLogActivity
                    val buttonView = args[1] as CompoundButton
                    val isChecked = args[2] as Boolean

                    binder.binding.apply {
                        // Setting a button to the state it already has fires no listener, so the
                        // call this triggers on the other button ends after one round and the two
                        // stay opposite.
                        lastWeekRadioButton.isChecked = isChecked.not()
                        wholePeriodRadioButton.isChecked = isChecked
                    }
                }

                48478313 -> onSecondToggled(
                    args[0] as PopupSendLogActivity,
                    args[1] as CompoundButton,
                    args[2] as Boolean
                )

                48478329 -> onResultCallback(args[0] as PopupSendLogActivity, args[1] as String?)

                48478345 -> onErrorCallback(args[0] as PopupSendLogActivity, args[1] as Throwable)

                48478361 -> onLoadingCallback(args[0] as PopupSendLogActivity, args[1] as Boolean)

                48478377 -> onFirstToggled(
                    args[0] as PopupSendLogActivity,
                    args[1] as CompoundButton,
                    args[2] as Boolean
                )

                48478393 -> onSearchClick(args[0] as PopupSendLogActivity, args[1] as View)

                48478409 -> {
                    val binder = args[0] as PopupSendLogActivity
                    val buttonView = args[1] as CompoundButton
                    val isChecked = args[2] as Boolean

                    binder.binding.apply {
                        // Mirror of the other toggle handler, with the roles of the two buttons
                        // swapped.
                        lastWeekRadioButton.isChecked = isChecked
                        wholePeriodRadioButton.isChecked = isChecked.not()
                    }
                }

                48478425 -> {
                    val binder = args[0] as PopupSendLogActivity
                    val result = args[1] as String?

                    binder.intent.putExtra(BasePopupActivity.Extras.RESULT_MESSAGE.key, result)
                    // The result message travels back in the activity's own intent, which is
                    // returned to the caller with RESULT_OK.
                    binder.setResult(Activity.RESULT_OK, binder.intent)
                    binder.finish()
                }

                48478441 -> {
                    val binder = args[0] as PopupSendLogActivity
                    val loading = args[1] as Boolean

                    // A false value dismisses only a dialog that is showing, so repeated false
                    // values are harmless.
                    if (loading) binder.loadingDialog.showProgress(true)
                    else if (binder.loadingDialog.isShowing) binder.loadingDialog.dismiss()
                }

                48478457 -> {
                    val binder = args[0] as PopupSendLogActivity
                    val error = args[1] as Throwable

                    // A StatusRuntimeException is shown as its status code and message on two
                    // lines; any other error uses its message, which becomes the text "null" when
                    // absent.
                    if (error is StatusRuntimeException)
                        binder.intent.putExtra(
                            BasePopupActivity.Extras.RESULT_MESSAGE.key,
                            "${error.statusCode}\n${error.statusMessage}"
                        )
                    else
                        binder.intent.putExtra(BasePopupActivity.Extras.RESULT_MESSAGE.key, error.message.toString())
                    // Errors close the popup with RESULT_CANCELED but still carry a message extra
                    // for the caller.
                    binder.setResult(Activity.RESULT_CANCELED, binder.intent)
                    binder.finish()
                }
            }

            return null
        }

        @JvmStatic
        fun decodeLoadingValueName(str: String): String {
            val key = D.jj1()
            val sb = CharArray(str.length)
            for (i in str.indices) {
                val c = str[i]
                // Operators here apply left to right, so the high byte is (code xor key) and
                // 0xFF00 and the low byte comes from the int shifted by (i*8)%32; index 5 gives
                // 40%32 = 8, so the second byte is used and the shift repeats every four
                // characters.
                sb[i] = (c.code xor key and 0xFF00 or ((c.code xor (VV.Ill shr i * 8 % 32)) and 0xFF)).toChar()
            }
            return String(sb)
        }

        @JvmStatic
        fun decodeDatePattern(str: String): String {
            val key = D.IIj()
            val sb = CharArray(str.length)
            for (i in str.indices) {
                val c = str[i]
                // Same per-character scheme, keyed by a different pair of values.
                sb[i] = (c.code xor key and 0xFF00 or ((c.code xor (VV.ljI shr i * 8 % 32)) and 0xFF)).toChar()
            }
            return String(sb)
        }

        @JvmStatic
        fun decodeLoadingParamName(str: String): String {
            val key = D.IIj()
            val sb = CharArray(str.length)
            for (i in str.indices) {
                val c = str[i]
                sb[i] = (c.code xor key and 0xFF00 or ((c.code xor (VV.jl1 shr i * 8 % 32)) and 0xFF)).toChar()
            }
            return String(sb)
        }

        @JvmStatic
        fun decodeResultParamName(str: String): String {
            val key = D.j1I()
            val sb = CharArray(str.length)
            for (i in str.indices) {
                val c = str[i]
                sb[i] = (c.code xor key and 0xFF00 or ((c.code xor (VV.lil shr i * 8 % 32)) and 0xFF)).toChar()
            }
            return String(sb)
        }

        @JvmStatic
        fun decodeToggleParamName(str: String): String {
            val key = D.lij()
            val sb = CharArray(str.length)
            for (i in str.indices) {
                val c = str[i]
                sb[i] = (c.code xor key and 0xFF00 or ((c.code xor (VV.iji shr i * 8 % 32)) and 0xFF)).toChar()
            }
            return String(sb)
        }

        @JvmStatic
        fun decodeErrorParamName(str: String): String {
            val key = D.llj()
            val sb = CharArray(str.length)
            for (i in str.indices) {
                val c = str[i]
                sb[i] = (c.code xor key and 0xFF00 or ((c.code xor (VV.lil shr i * 8 % 32)) and 0xFF)).toChar()
            }
            return String(sb)
        }

        @JvmStatic
        fun decodeEndDateName(str: String): String {
            val key = D.llj()
            val sb = CharArray(str.length)
            for (i in str.indices) {
                val c = str[i]
                sb[i] = (c.code xor key and 0xFF00 or ((c.code xor (VV.I1I shr i * 8 % 32)) and 0xFF)).toChar()
            }
            // Same scheme again; only the two key sources differ between these helpers.
            return String(sb)
        }
    }
}
