package kr.co.dratelix.aossecure.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.fragment.showScanQrcodePopup
import dialog.DialogHelper
import java.text.SimpleDateFormat
import java.util.Locale
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.databinding.EasyPaymentAuthBinding
import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.error.StatusRuntimeException
import kr.co.dratelix.aossecure.info.ParamInfo.REQ
import kr.co.dratelix.aossecure.util.FirebaseAnalyticsUtil
import kr.co.dratelix.aossecure.view.base.BaseActivity
import kr.co.dratelix.aossecure.viewmodel.AuthViewModel
import kr.co.dratelix.aossecure.viewmodel.BaseViewModel
import kr.co.dratelix.aossecure.viewmodel.EasyPaymentViewModel
import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel
import kr.co.dratelix.aossecure.viewmodel.KcpServerQueryViewModel
import kr.co.dratelix.aossecure.viewmodel.NetworkCancelViewModel
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel as koinViewModel

/**
 * Easy payments other apps ask for (aossecure://easypayment, easypaymentcancel). Nothing is shown
 * by the screen itself: the URI is checked and parsed; a repeated unique_key answers the approval
 * stored for it when there is one; the customer's code is read in the scan popup
 * (the reader's QR scan, or a barcode scanner typing into its hidden field), or, for a
 * merchant-presented request, comes with the easy-payment result broadcast; EasyPaymentViewModel
 * picks the request by the code; the VAN is queried (the paymentHistory row) and the result goes
 * back to <callback_url>://default?... An approval whose answer was lost is network-cancelled.
 */
class EasyPaymentAuthActivity : BaseActivity<EasyPaymentAuthBinding>() {

    /** The action of the easy-payment result broadcast that EasyPaymentAuthReceiver waits for. */
    val mEasyPaymentResultBroadcast: String = CreditAuthActivity.EASY_PAYMENT_RESULT_ACTION
    var mIsEasyPaymentWaiting = false
    private val mEasyPaymentReceiver = EasyPaymentAuthReceiver(this)

    var mRequestUri: Uri = Uri.EMPTY
    var mResultUri: Uri? = null
    /** Set once the result is known: the popup that shows it then hands it back to the caller. */
    var mIsUppRestart = false

    private var mRequestMap = HashMap<String, String>()
    private var mResultMap = HashMap<String, String>()
    private var mQueryMap: HashMap<String, String>? = null
    private var mNetCancelCause: Throwable? = null
    private var isWaiting = false

    // Payment date as shown / tx_dt as the VAN sends it (yyMMddHHmmss)
    private val dateFormat = SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.KOREA)
    private val timeFormat = SimpleDateFormat("yyMMddHHmmss", Locale.KOREA)
    private val errorMessage = MutableLiveData<String>()

    override val layoutId: Int get() = R.layout.activity_easy_payment_auth

    override fun initDataBinding() {
        binding.icReaderSearchViewModel = koinViewModel<IcReaderSearchViewModel>()
        binding.authViewModel = koinViewModel<AuthViewModel>()
        binding.kcpServerQueryViewModel = koinViewModel<KcpServerQueryViewModel>()
        binding.networkCancelViewModel = koinViewModel<NetworkCancelViewModel>()
        binding.sharedPreferenceViewModel = koinViewModel<SharedPreferenceViewModel>()
        binding.easyPaymentViewModel = koinViewModel<EasyPaymentViewModel>()
        binding.lifecycleOwner = this

        getViewModel().run {
            // The merchant-presented code the result broadcast brought, checked by the view model
            getResultMap().observe(this@EasyPaymentAuthActivity, Observer { map ->
                serverQuery(HashMap(map.filterValues { it != null }.mapValues { it.value!! }))
            })
            error.observe(this@EasyPaymentAuthActivity, Observer { errorMessage.value = errorText(it) })
        }
        binding.authViewModel?.run {
            // The approval stored for a repeated unique_key, or none: the payment runs
            result.observe(this@EasyPaymentAuthActivity, Observer { onResultMap(it) })
            error.observe(this@EasyPaymentAuthActivity, Observer { startPayment() })
        }
        binding.kcpServerQueryViewModel?.run {
            result.observe(this@EasyPaymentAuthActivity, Observer { onResultMap(it) })
            error.observe(this@EasyPaymentAuthActivity, Observer { onServerError(it) })
            getSuccessFlag().observe(this@EasyPaymentAuthActivity, Observer { showLoading(it) })
        }
        binding.networkCancelViewModel?.run {
            // Either way the caller gets the failure that called for the cancel
            result.observe(this@EasyPaymentAuthActivity, Observer { errorMessage.value = errorText(mNetCancelCause) })
            error.observe(this@EasyPaymentAuthActivity, Observer { errorMessage.value = errorText(mNetCancelCause) })
        }
        errorMessage.observe(this, EasyPaymentAuthTextObserver(this, dateFormat, timeFormat))
    }

    override fun initData() {
        // The USB grant the reader search asked for: the scan goes on
        usbReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == grantUsbAction && isWaiting) {
                    isWaiting = false
                    setPermissionRequested(false)
                    startWithReader()
                }
            }
        }
        ContextCompat.registerReceiver(this, mEasyPaymentReceiver, IntentFilter(mEasyPaymentResultBroadcast), ContextCompat.RECEIVER_NOT_EXPORTED)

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
        // A merchant-presented request waits for the customer's payment, which the broadcast brings
        if (BaseViewModel.PresentedMode.fromValue(mRequestMap[PRESENTED_MODE] ?: "") == BaseViewModel.PresentedMode.MERCHANT) {
            mIsEasyPaymentWaiting = true
        } else {
            startWithReader()
        }
    }

    override fun releaseViews() {
        try {
            unregisterReceiver(mEasyPaymentReceiver)
        } catch (e: Exception) {
            // not registered
        }
    }

    fun getViewModel(): EasyPaymentViewModel = binding.easyPaymentViewModel!!

    /**
     * The easy-payment result broadcast: the customer paid the merchant-presented offer, and the
     * access token stands for the code (MPM) that the VAN approves.
     */
    fun processClearOfferUrl(accessToken: String?) {
        if (accessToken.isNullOrEmpty()) {
            errorMessage.value = errorText(StatusRuntimeException(IcReader.ResCode.RES_ERR_NOT_SUPPORT_EASY_PAYMENT))
            return
        }
        val map = HashMap<String, String?>(mRequestMap)
        map[REQ.MS_DATA.key] = accessToken
        map[PRESENTED_MODE] = BaseViewModel.PresentedMode.MERCHANT.getValue()
        getViewModel().authEasyPayment(map)
    }

    /** Hands the result to the caller and closes the screen. */
    fun close() {
        returnResult(mResultUri)
    }

    /** The reader search of this screen, for a step that needs the reader. */
    private val reader by lazy {
        ReaderStarter(this, binding.icReaderSearchViewModel) {
            searchDevices(it)
            isPermissionRequested().also { asked -> isWaiting = asked }
        }
    }

    private fun startWithReader() = reader.start { showScanQrcodePopup(HashMap(mRequestMap)) }

    /** The VAN's answer: the result URI, shown with the payment date, then handed back. */
    private fun onResultMap(map: HashMap<String, String>) {
        mResultMap = map
        EasyPaymentAuthResultHandler(this, dateFormat, timeFormat).invoke(map)
    }

    private fun serverQuery(map: HashMap<String, String>) {
        mQueryMap = HashMap(map)
        binding.kcpServerQueryViewModel?.kcpServerQuery(map)
    }

    private fun onServerError(e: Throwable) {
        val map = mQueryMap
        val timedOut = e is StatusRuntimeException && e.resCd == StatusRuntimeException(IcReader.ResCode.RES_ERR_REQ_TIMEOUT).resCd
        mNetCancelCause = e
        when {
            !timedOut -> errorMessage.value = errorText(e)
            // The approval whose answer was lost is cancelled on the network (A01330)
            map != null && map["tr_code"] == "0100" -> {
                map["proc_code"] = NETWORK_CANCEL_PROC_CODE
                map["tr_code"] = "0420"
                binding.networkCancelViewModel?.requestNetworkCancelQuery(map)
            }
            else -> {
                FirebaseAnalyticsUtil.getInstance().logEventFull(
                    FirebaseAnalyticsUtil.STATE.METHOD.CREDIT_AUTH_NETWORK_CANCEL_NONE,
                    String.format("%s:%s", FirebaseAnalyticsUtil.STATE.METHOD.CREDIT_AUTH_NETWORK_CANCEL_NONE.toString(), map?.get("proc_code")),
                    "", map, e, true
                )
                errorMessage.value = errorText(e)
            }
        }
    }

    /** The failed result: shown in the alert popup, then handed back to the caller. */
    private fun onFailure(message: String) {
        showLoading(false)
        mResultUri = failureResultUri(mRequestMap, message)
        mIsUppRestart = true
        DialogHelper.showError(this, message)
    }

    /** The URI the code refuses: the caller gets its error back at once. */
    private fun rejectRequest(uri: Uri?) {
        mResultUri = refusedResultUri(uri)
        EasyPaymentAuthClearOnFailure(mResultMap, this).invoke()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            PopupType.SCAN_QRCODE.code -> {
                val map = if (resultCode == Activity.RESULT_OK) popupResultMap(data) else null
                when {
                    map != null -> serverQuery(map)
                    popupErrorText(data) != null -> onFailure(popupErrorText(data)!!)
                    else -> {
                        // The user or the popup's time closed it
                        mResultUri = failureResultUri(mRequestMap, POPUP_CLOSED_MESSAGE)
                        EasyPaymentAuthClearOnFailure(mResultMap, this).invoke()
                    }
                }
            }
            PopupType.TOAST.code, PopupType.ALERT.code -> if (mIsUppRestart) EasyPaymentAuthClearAfterMessage(mResultMap, this).invoke()
        }
    }

    companion object {
        private const val PRESENTED_MODE = "presented_mode"
        private const val NETWORK_CANCEL_PROC_CODE = "A01330"

        // The static the text observer calls: an error's text
        @JvmStatic
        fun handleStringResult(activity: EasyPaymentAuthActivity, dateFormat: SimpleDateFormat, timeFormat: SimpleDateFormat, message: String) =
            activity.onFailure(message)
    }
}
