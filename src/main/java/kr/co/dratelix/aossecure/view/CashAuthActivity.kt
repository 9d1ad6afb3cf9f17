package kr.co.dratelix.aossecure.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.fragment.ResultUriBuilder.buildResultUri
import app.fragment.showKeypadPopup
import app.fragment.showToastPopup
import dialog.DialogHelper
import java.text.SimpleDateFormat
import java.util.Locale
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.databinding.CashAuthBinding
import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.info.ParamInfo
import kr.co.dratelix.aossecure.info.ParamInfo.REQ
import kr.co.dratelix.aossecure.info.ParamInfo.RES
import kr.co.dratelix.aossecure.view.base.BaseActivity
import kr.co.dratelix.aossecure.viewmodel.AuthViewModel
import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel
import kr.co.dratelix.aossecure.viewmodel.KcpServerQueryViewModel
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel as koinViewModel

/**
 * Cash receipts other apps ask for (aossecure://cash, cashcancel). Nothing is shown by the screen
 * itself: the URI is checked and parsed; a repeated unique_key answers the receipt stored for it
 * when there is one; a cancel by trans_no goes straight to the VAN; otherwise
 * the reader is made ready and the keypad popup takes the customer number (or reads the receipt
 * card, or issues the self-issued receipt) through CashReceiptViewModel; the VAN is queried (the
 * paymentHistory row) and the result goes back to <callback_url>://default?...
 */
class CashAuthActivity : BaseActivity<CashAuthBinding>() {

    var mRequestUri: Uri = Uri.EMPTY
    var mResultUri: Uri? = null
    /** Set once the result is known: the popup that shows it then hands it back to the caller. */
    var mIsUppRestart = false

    private var mRequestMap = HashMap<String, String>()
    private var isWaiting = false

    // Payment date as shown / tx_dt as the VAN sends it (yyMMddHHmmss)
    private val dateFormat = SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.KOREA)
    private val timeFormat = SimpleDateFormat("yyMMddHHmmss", Locale.KOREA)
    private val errorMessage = MutableLiveData<String>()

    override val layoutId: Int get() = R.layout.activity_cash_auth

    override fun initDataBinding() {
        binding.icReaderSearchViewModel = koinViewModel<IcReaderSearchViewModel>()
        binding.authViewModel = koinViewModel<AuthViewModel>()
        binding.sharedPreferenceViewModel = koinViewModel<SharedPreferenceViewModel>()
        binding.kcpServerQueryViewModel = koinViewModel<KcpServerQueryViewModel>()
        binding.lifecycleOwner = this

        binding.authViewModel?.run {
            // The receipt stored for a repeated unique_key, or none: the receipt runs
            result.observe(this@CashAuthActivity, Observer { onResultMap(it) })
            error.observe(this@CashAuthActivity, Observer { startPayment() })
        }
        binding.kcpServerQueryViewModel?.run {
            result.observe(this@CashAuthActivity, CashAuthMapObserver(this@CashAuthActivity, dateFormat, timeFormat))
            error.observe(this@CashAuthActivity, Observer { errorMessage.value = errorText(it) })
            getSuccessFlag().observe(this@CashAuthActivity, Observer { showLoading(it) })
        }
        errorMessage.observe(this, CashAuthStringObserver(this, dateFormat, timeFormat))
    }

    override fun initData() {
        // The USB grant the reader search asked for: the receipt goes on
        usbReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == grantUsbAction && isWaiting) {
                    isWaiting = false
                    setPermissionRequested(false)
                    startWithReader()
                }
            }
        }

        val uri = intent.data
        val request = validRequest(uri)
        if (uri == null || request == null) {
            rejectRequest(uri)
            return
        }
        mRequestUri = uri
        mRequestMap = request

        checkPaymentHistory(binding.authViewModel, mRequestMap, ::startPayment)
    }

    private fun startPayment() {
        val map = HashMap(mRequestMap)
        // A cancel by trans_no needs no customer number
        if (applyCancelProcCode(map)) serverQuery(map) else startWithReader()
    }

    /** The reader search of this screen, for a step that needs the reader. */
    private val reader by lazy {
        ReaderStarter(this, binding.icReaderSearchViewModel) {
            searchDevices(it)
            isPermissionRequested().also { asked -> isWaiting = asked }
        }
    }

    private fun startWithReader() = reader.start { showCustomerNoPopup() }

    /** The self-issued receipt needs no number: the keypad popup issues it without keys. */
    private fun showCustomerNoPopup() {
        val selfIssue = mRequestMap[REQ.CARD_GBN.key] == ParamInfo.CARD_GBN.SELF_ISSUE.ordinal.toString()
        showKeypadPopup(
            if (selfIssue) PopupKeypadActivity.InputType.CASH_KEYIN else PopupKeypadActivity.InputType.CUSTOMER_NO,
            HashMap(mRequestMap)
        )
    }

    private fun serverQuery(map: HashMap<String, String>) {
        binding.kcpServerQueryViewModel?.kcpServerQuery(map)
    }

    /** The VAN's answer: the result URI, shown with the payment date, then handed back. */
    private fun onResultMap(map: HashMap<String, String>) {
        mRequestUri.fragment?.also { map[REQ.FRAGMENT.key] = it }
        mResultUri = buildResultUri(map)
        mIsUppRestart = true
        val txDt = map[RES.TX_DT.key]
        if (txDt.isNullOrEmpty()) {
            close()
        } else {
            val date = runCatching { dateFormat.format(timeFormat.parse(txDt)!!) }.getOrDefault(txDt)
            showToastPopup(IcReader.ResCode.PAYMENT_DATE.message + '\n' + date)
        }
    }

    /** The failed result: shown in the alert popup, then handed back to the caller. */
    private fun onFailure(message: String) {
        showLoading(false)
        mResultUri = failureResultUri(mRequestMap, message)
        mIsUppRestart = true
        DialogHelper.showError(this, message)
    }

    /** Hands the result to the caller and closes the screen. */
    fun close() {
        returnResult(mResultUri)
    }

    /** The URI the code refuses: the caller gets its error back at once. */
    private fun rejectRequest(uri: Uri?) {
        mResultUri = refusedResultUri(uri)
        close()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            PopupType.KEY_PAD.code -> {
                val map = if (resultCode == Activity.RESULT_OK) popupResultMap(data) else null
                when {
                    map != null -> serverQuery(map)
                    // The keypad showed its own error, or the user or its time closed it
                    popupErrorText(data) != null -> onFailure(popupErrorText(data)!!)
                    else -> {
                        mResultUri = failureResultUri(mRequestMap, POPUP_CLOSED_MESSAGE)
                        close()
                    }
                }
            }
            PopupType.TOAST.code, PopupType.ALERT.code -> if (mIsUppRestart) close()
        }
    }

    companion object {
        // The statics the observer classes call: the VAN's map, and an error's text
        @JvmStatic
        fun handleMapResult(activity: CashAuthActivity, dateFormat: SimpleDateFormat, timeFormat: SimpleDateFormat, map: HashMap<String, String>) =
            activity.onResultMap(map)

        @JvmStatic
        fun handleStringResult(activity: CashAuthActivity, dateFormat: SimpleDateFormat, timeFormat: SimpleDateFormat, message: String) =
            activity.onFailure(message)
    }
}
