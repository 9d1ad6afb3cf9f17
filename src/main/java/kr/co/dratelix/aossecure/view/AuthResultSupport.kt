package kr.co.dratelix.aossecure.view

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import app.fragment.ResultUriBuilder
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.error.StatusRuntimeException
import kr.co.dratelix.aossecure.info.ParamInfo.REQ
import kr.co.dratelix.aossecure.livedata.PrefLiveData
import kr.co.dratelix.aossecure.util.DeviceBridge
import kr.co.dratelix.aossecure.util.FirebaseAnalyticsUtil
import kr.co.dratelix.aossecure.util.LogFileWriter
import kr.co.dratelix.aossecure.util.UsbDeviceFilter
import kr.co.dratelix.aossecure.view.base.BaseActivity
import kr.co.dratelix.aossecure.viewmodel.AuthViewModel
import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel

/*
 * What the deep-link screens (credit, cash, easy payment, function) share: the text of an error as
 * the popups show it, the failed result the caller gets back, the repeated unique_key, the progress
 * wheel, and the hand-back of the result URI.
 */

/** The result text of a popup that closed without one: the user cancelled it or its time ran out. */
internal const val POPUP_CLOSED_MESSAGE = "거래가 취소되었습니다."

/** An error as the popups show it: code, then description. */
internal fun errorText(e: Throwable?): String =
    if (e is StatusRuntimeException) "${e.resCd}\n${e.resDesc}" else e?.message.toString()

/** The error text a popup hands back under DATA on RESULT_CANCELED, or null when it gave none. */
internal fun popupErrorText(data: Intent?): String? =
    data?.getSerializableExtra(BaseActivity.Extras.DATA.key) as? String

/** The map a popup hands back under DATA on RESULT_OK. */
@Suppress("UNCHECKED_CAST")
internal fun popupResultMap(data: Intent?): HashMap<String, String>? =
    data?.getSerializableExtra(BaseActivity.Extras.DATA.key) as? HashMap<String, String>

/**
 * The failed result (result 0) for the request: the caller's callback, method and fragment, and
 * the message. Null when the request names no callback to answer.
 */
internal fun failureResultUri(request: Map<String, String?>, message: String): Uri? {
    if (request[REQ.CALLBACK_URL.key].isNullOrEmpty()) return null
    return ResultUriBuilder.buildResultUri(
        hashMapOf(
            REQ.CALLBACK_URL.key to request[REQ.CALLBACK_URL.key],
            REQ.PAYMENT_METHOD.key to request[REQ.PAYMENT_METHOD.key],
            REQ.FRAGMENT.key to request[REQ.FRAGMENT.key],
            "result" to "0",
            "message" to message
        )
    )
}

/** What a refused request still says about its caller: the callback, the method of its host, the fragment. */
internal fun requestOf(uri: Uri?): HashMap<String, String?> = hashMapOf(
    REQ.CALLBACK_URL.key to uri?.getQueryParameter(REQ.CALLBACK_URL.key),
    REQ.PAYMENT_METHOD.key to uri?.host?.let { ResultUriBuilder.findMethod(it).code },
    REQ.FRAGMENT.key to uri?.fragment
)

/** The failed result for a URI the code refuses, logged as a request data error: the input-field error. */
internal fun refusedResultUri(uri: Uri?): Uri? {
    FirebaseAnalyticsUtil.getInstance().logEventFull(
        FirebaseAnalyticsUtil.STATE.METHOD.REQ_DATA_VERIFY_ERR,
        String.format("%s:%s", FirebaseAnalyticsUtil.STATE.METHOD.REQ_DATA_VERIFY_ERR.toString(), "isValidUri"),
        uri.toString(), null, null, true
    )
    return failureResultUri(requestOf(uri), errorText(StatusRuntimeException(IcReader.ResCode.RES_ERR_INPUT_FIELD)))
}

/**
 * A unique_key seen before: the result stored for it is answered again when there is one; otherwise [start] runs
 * the request (and a VAN request becomes the inquiry BaseViewModel builds).
 */
internal fun checkPaymentHistory(auth: AuthViewModel?, request: Map<String, String>, start: () -> Unit) {
    val uniqueKey = request[REQ.UNIQUE_KEY.key]
    if (auth == null || uniqueKey.isNullOrEmpty() || !auth.hasSavedUniqueKey(uniqueKey)) return start()
    auth.getPaymentHistory(request[REQ.PAYMENT_METHOD.key].orEmpty(), uniqueKey)
}

/** The progress wheel of a deep-link screen, shown while its request runs. */
internal fun BaseActivity<*>.showLoading(loading: Boolean) {
    if (loading) progressWheelDialog.show(false) else if (progressWheelDialog.isShowing) progressWheelDialog.dismiss()
}

/**
 * Opens the caller's callback with the result URI (when there is one), then closes the screen. A screen of this app
 * that waits for the result (the solo-payment screen) gets the URI as its activity result instead.
 */
internal fun Activity.returnResult(resultUri: Uri?) {
    if (callingActivity?.packageName == packageName) {
        setResult(Activity.RESULT_OK, Intent(Intent.ACTION_VIEW, resultUri))
    } else if (resultUri != null && resultUri != Uri.EMPTY) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, resultUri))
        } catch (e: ActivityNotFoundException) {
            LogFileWriter.log("[returnResult] no app for $resultUri")
        }
    }
    finish()
}

/**
 * Gets the IC reader ready for a step that needs it: the stored reader is used when it answers
 * (IcReaderSearchViewModel.checkConnectedDevice connects it); otherwise the screen's reader search
 * runs (BaseActivity.searchDevices, which may first ask for the USB grant; [start] again once it
 * comes) and the step runs when the search has published what it found. A reader still missing is
 * reported by the step itself (RES_ERR_IC_READER_NOT_FOUND).
 */
internal class ReaderStarter(
    private val activity: AppCompatActivity,
    private val viewModel: IcReaderSearchViewModel?,
    /** Runs the screen's search; true when it asked for the USB grant instead. */
    private val search: (IcReaderSearchViewModel) -> Boolean
) {
    private var searching = false

    private var step: (() -> Unit)? = null

    init {
        viewModel?.deviceInfo?.observe(activity) {
            if (searching) {
                searching = false
                step?.invoke()
            }
        }
    }

    fun start(step: () -> Unit) {
        this.step = step
        val viewModel = viewModel ?: return step()
        viewModel.checkConnectedDevice { connected ->
            activity.runOnUiThread {
                when {
                    connected -> step()
                    // No reader on the USB bus: nothing to search
                    !DeviceBridge.isBridgeMode() && UsbDeviceFilter.findDevices(activity, R.xml.device_filter).isEmpty() -> step()
                    else -> {
                        searching = true
                        if (search(viewModel)) searching = false
                    }
                }
            }
        }
    }
}

/** A setting's current value, read from its preference (the setting LiveData holds none until it changes). */
@Suppress("UNCHECKED_CAST")
internal fun <T> LiveData<T>.current(): T? =
    if (this is PrefLiveData<*>) (this as PrefLiveData<T>).let { it.readValue(it.key, it.defaultValue) } else value
