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
import app.fragment.ResultUriBuilder.buildResultUri
import app.fragment.showFallbackCardPopup
import app.fragment.showInsertCardPopup
import app.fragment.showKeypadPopup
import app.fragment.showRemoveCardPopup
import app.fragment.showSelectMethodPopup
import app.fragment.showSignpadPopup
import app.fragment.showToastPopup
import dialog.DialogHelper
import java.text.SimpleDateFormat
import java.util.Locale
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.databinding.CreditAuthBinding
import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.error.StatusRuntimeException
import kr.co.dratelix.aossecure.info.ParamInfo.METHOD
import kr.co.dratelix.aossecure.info.ParamInfo.REQ
import kr.co.dratelix.aossecure.info.ParamInfo.RES
import kr.co.dratelix.aossecure.util.ByteConverter
import kr.co.dratelix.aossecure.util.FirebaseAnalyticsUtil
import kr.co.dratelix.aossecure.view.base.BaseActivity
import kr.co.dratelix.aossecure.viewmodel.AuthViewModel
import kr.co.dratelix.aossecure.viewmodel.BaseViewModel
import kr.co.dratelix.aossecure.viewmodel.CashIcViewModel
import kr.co.dratelix.aossecure.viewmodel.CreditCardPaymentViewModel
import kr.co.dratelix.aossecure.viewmodel.EasyPaymentViewModel
import kr.co.dratelix.aossecure.viewmodel.EmvFullChipViewModel
import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel
import kr.co.dratelix.aossecure.viewmodel.KcpServerQueryViewModel
import kr.co.dratelix.aossecure.viewmodel.NetworkCancelViewModel
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel as koinViewModel

/**
 * Card payments other apps ask for (aossecure://credit, creditcancel, union, unioncancel, cashic,
 * cashiccancel). The screen shows nothing itself: it runs the request through the popups and view
 * models and hands the result to <callback_url>://default?...
 *
 * Order: the URI is checked and parsed; a repeated unique_key answers the approval stored for it
 * when there is one; a cancel by trans_no and a PG chain auth go straight to the
 * VAN; otherwise the reader is made ready and the card is read in the insert-card popup (a card that
 * also holds a cash IC account asks for the method, a chip the reader cannot read goes to the
 * fallback popup), UnionPay asks for the PIN, an amount over the no-CVM limit asks for the
 * signature, the VAN is queried (the paymentHistory row), an IC approval finishes with the EMV
 * full-chip step, and a chip card is asked out at the end. A cash IC request reads the card with
 * its PIN in the keypad popup. An approval whose answer was lost (timeout) or whose issuer check
 * failed is network-cancelled.
 */
class CreditAuthActivity : BaseActivity<CreditAuthBinding>() {

    /** The action of the easy-payment result broadcast that CreditAuthReceiver waits for. */
    val mEasyPaymentResultBroadcast: String = EASY_PAYMENT_RESULT_ACTION
    var mIsEasyPaymentWaiting = false
    private val mEasyPaymentReceiver = CreditAuthReceiver(this)

    var mRequestUri: Uri = Uri.EMPTY
    var mResultUri: Uri? = null
    /** Set once the result is known: the popup that shows it then hands it back to the caller. */
    var mIsUppRestart = false

    // The request as the URI gave it (no card data), the last result, the map sent to the VAN and
    // the approval the EMV step works on (both kept for a network cancel).
    private var mRequestMap = HashMap<String, String>()
    private var mResultMap = HashMap<String, String>()
    private var mQueryMap: HashMap<String, String>? = null
    private var mApprovedMap: HashMap<String, String>? = null
    private var mNetCancelCause: Throwable? = null
    private var mCardInserted = false
    private var mEmvStarted = false
    private var mKeypadType = PopupKeypadActivity.InputType.PASSWORD
    private var isWaiting = false

    // Payment date as shown / tx_dt as the VAN sends it (yyMMddHHmmss)
    private val dateFormat = SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.KOREA)
    private val timeFormat = SimpleDateFormat("yyMMddHHmmss", Locale.KOREA)
    private val errorMessage = MutableLiveData<String>()

    override val layoutId: Int get() = R.layout.activity_credit_auth

    override fun initDataBinding() {
        binding.icReaderSearchViewModel = koinViewModel<IcReaderSearchViewModel>()
        binding.authViewModel = koinViewModel<AuthViewModel>()
        binding.kcpServerQueryViewModel = koinViewModel<KcpServerQueryViewModel>()
        binding.networkCancelViewModel = koinViewModel<NetworkCancelViewModel>()
        binding.sharedPreferenceViewModel = koinViewModel<SharedPreferenceViewModel>()
        binding.emvFullChipViewModel = koinViewModel<EmvFullChipViewModel>()
        binding.cashIcViewModel = koinViewModel<CashIcViewModel>()
        binding.creditCardPaymentViewModel = koinViewModel<CreditCardPaymentViewModel>()
        binding.lifecycleOwner = this

        binding.authViewModel?.run {
            // The approval stored for a repeated unique_key, or none: the payment runs
            result.observe(this@CreditAuthActivity, Observer {
                mEmvStarted = true
                onResultMap(it)
            })
            error.observe(this@CreditAuthActivity, Observer { startPayment() })
        }
        binding.creditCardPaymentViewModel?.run {
            // PG chain auth: the request with the reader's parameters, no card
            paramLiveData.observe(this@CreditAuthActivity, Observer { serverQuery(it) })
            error.observe(this@CreditAuthActivity, Observer { onError(it) })
        }
        binding.kcpServerQueryViewModel?.run {
            result.observe(this@CreditAuthActivity, CreditAuthMapObserver(this@CreditAuthActivity, dateFormat, timeFormat))
            error.observe(this@CreditAuthActivity, Observer { onServerError(it) })
            getSuccessFlag().observe(this@CreditAuthActivity, Observer { showLoading(it) })
        }
        binding.emvFullChipViewModel?.run {
            result.observe(this@CreditAuthActivity, CreditAuthMapObserver(this@CreditAuthActivity, dateFormat, timeFormat))
            error.observe(this@CreditAuthActivity, Observer { networkCancel(mApprovedMap, it) })
        }
        binding.networkCancelViewModel?.run {
            // Either way the caller gets the failure that called for the cancel
            result.observe(this@CreditAuthActivity, Observer { onError(mNetCancelCause) })
            error.observe(this@CreditAuthActivity, Observer { onError(mNetCancelCause) })
        }
        getViewModel().run {
            getResultMap().observe(this@CreditAuthActivity, Observer { map ->
                serverQuery(HashMap(map.filterValues { it != null }.mapValues { it.value!! }))
            })
            error.observe(this@CreditAuthActivity, Observer { onError(it) })
        }
        errorMessage.observe(this, CreditAuthStringObserver(this, dateFormat, timeFormat))
    }

    override fun initData() {
        // The USB grant the reader search asked for: the payment goes on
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
        val map = HashMap(mRequestMap)
        when {
            // A cancel by trans_no needs no card
            applyCancelProcCode(map) -> serverQuery(map)
            // PG chain auth: the chain key stands for the card
            isChainAuth(map) -> binding.creditCardPaymentViewModel?.pgChainAuth(map)
            else -> startWithReader()
        }
    }

    override fun releaseViews() {
        try {
            unregisterReceiver(mEasyPaymentReceiver)
        } catch (e: Exception) {
            // not registered
        }
    }

    /** The view model whose access token the easy-payment result broadcast completes. */
    fun getViewModel(): EasyPaymentViewModel = koinViewModel<EasyPaymentViewModel>()

    /**
     * The easy-payment result broadcast: the customer paid the merchant-presented offer, and the
     * access token stands for the code (MPM) that the VAN approves.
     */
    fun processClearOfferUrl(accessToken: String?) {
        if (accessToken.isNullOrEmpty()) {
            onError(StatusRuntimeException(IcReader.ResCode.RES_ERR_NOT_SUPPORT_EASY_PAYMENT))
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

    private fun isChainAuth(map: HashMap<String, String>): Boolean {
        val chainKey = map[CHAIN_KEY]
        return map[REQ.SERVICE_DIV.key].equals("pg", true) && !chainKey.isNullOrEmpty() && !chainKey.equals("n", true)
    }

    private fun isCashIc(): Boolean =
        mRequestMap[REQ.PAYMENT_METHOD.key] == METHOD.CASH_IC_AUTH.code || mRequestMap[REQ.PAYMENT_METHOD.key] == METHOD.CASH_IC_AUTH_CANCEL.code

    private fun isUnion(): Boolean =
        mRequestMap[REQ.PAYMENT_METHOD.key] == METHOD.UNION_AUTH.code || mRequestMap[REQ.PAYMENT_METHOD.key] == METHOD.UNION_AUTH_CANCEL.code

    /** The reader search of this screen, for a step that needs the reader. */
    private val reader by lazy {
        ReaderStarter(this, binding.icReaderSearchViewModel) {
            searchDevices(it)
            isPermissionRequested().also { asked -> isWaiting = asked }
        }
    }

    private fun startWithReader() = reader.start { startCardPayment() }

    private fun startCardPayment() {
        if (isCashIc()) startCashIc(HashMap(mRequestMap)) else showInsertCardPopup(HashMap(mRequestMap))
    }

    /** Cash IC: the keypad popup takes the PIN on the sign pad and reads the card with it. */
    private fun startCashIc(map: HashMap<String, String>) {
        val cancel = map[REQ.PAYMENT_METHOD.key] == METHOD.CASH_IC_AUTH_CANCEL.code
        map["proc_code"] = "C02001"
        map["tr_code"] = if (cancel) "0420" else "0100"
        map["current_date"] = ByteConverter.convertCurrentDateToString()
        mCardInserted = true
        mKeypadType = PopupKeypadActivity.InputType.CASH_IC
        showKeypadPopup(mKeypadType, map)
    }

    private fun onCardRead(map: HashMap<String, String>) {
        when {
            // The card also holds a cash IC account: the customer picks the method
            map["selected_method"] == "N" -> showSelectMethodPopup(map)
            // The chip could not be read: swipe (fallback) when it is allowed
            map["rf_status"] == "N" && map["tx_class"] == "2" -> {
                if (binding.sharedPreferenceViewModel?.fallbackEnable?.current() != false) {
                    showFallbackCardPopup(map)
                } else {
                    onError(StatusRuntimeException(IcReader.ResCode.RES_FALLBACK))
                }
            }
            else -> {
                mCardInserted = map["tx_type"] == TX_TYPE_IC || map["tx_type"] == TX_TYPE_PAYON
                afterCardRead(map)
            }
        }
    }

    private fun afterCardRead(map: HashMap<String, String>) {
        if (isUnion()) {
            mKeypadType = PopupKeypadActivity.InputType.PASSWORD
            showKeypadPopup(mKeypadType, map)
        } else {
            afterPin(map)
        }
    }

    /** Over the no-CVM limit the customer signs, on the sign pad or on the screen. */
    private fun afterPin(map: HashMap<String, String>) {
        val amount = map[REQ.TOT_AMT.key]?.toLongOrNull() ?: 0L
        val noCvm = binding.sharedPreferenceViewModel?.noCvm?.current() ?: 0
        if (amount > noCvm) showSignpadPopup(map) else serverQuery(map)
    }

    private fun serverQuery(map: HashMap<String, String>) {
        mQueryMap = HashMap(map)
        binding.kcpServerQueryViewModel?.kcpServerQuery(map)
    }

    /** The VAN's answer, then the EMV step's: an IC approval goes through the EMV step first. */
    private fun onResultMap(map: HashMap<String, String>) {
        if (!mEmvStarted && map[RES.TX_TYPE.key] == TX_TYPE_IC && BaseViewModel.isSuccess(map)) {
            mEmvStarted = true
            mApprovedMap = HashMap(map)
            binding.emvFullChipViewModel?.emvFullChip(map)
            return
        }
        mRequestUri.fragment?.also { map[REQ.FRAGMENT.key] = it }
        mResultUri = buildResultUri(map)
        mIsUppRestart = true
        mResultMap = map
        val txDt = map[RES.TX_DT.key]
        if (txDt.isNullOrEmpty()) {
            onMessageClosed()
        } else {
            val date = runCatching { dateFormat.format(timeFormat.parse(txDt)!!) }.getOrDefault(txDt)
            showToastPopup(IcReader.ResCode.PAYMENT_DATE.message + '\n' + date)
        }
    }

    private fun onServerError(e: Throwable) {
        if (e is StatusRuntimeException && e.resCd == StatusRuntimeException(IcReader.ResCode.RES_ERR_REQ_TIMEOUT).resCd) {
            networkCancel(mQueryMap, e)
        } else {
            onError(e)
        }
    }

    /**
     * The approval whose answer was lost, or whose issuer check failed, is cancelled on the
     * network (A01330); anything else is only logged as not cancelled.
     */
    private fun networkCancel(map: HashMap<String, String>?, cause: Throwable) {
        mNetCancelCause = cause
        val procCode = map?.get("proc_code")
        if (map == null || map["tr_code"] != "0100" || procCode == null || procCode.startsWith("C")) {
            FirebaseAnalyticsUtil.getInstance().logEventFull(
                FirebaseAnalyticsUtil.STATE.METHOD.CREDIT_AUTH_NETWORK_CANCEL_NONE,
                String.format("%s:%s", FirebaseAnalyticsUtil.STATE.METHOD.CREDIT_AUTH_NETWORK_CANCEL_NONE.toString(), procCode),
                "", map, cause, true
            )
            onError(cause)
            return
        }
        map["proc_code"] = NETWORK_CANCEL_PROC_CODE
        map["tr_code"] = "0420"
        binding.networkCancelViewModel?.requestNetworkCancelQuery(map)
    }

    private fun onError(e: Throwable?) {
        errorMessage.value = errorText(e)
    }

    /** The failed result: shown in the alert popup, then handed back to the caller. */
    private fun onFailure(message: String) {
        showLoading(false)
        mResultUri = failureResultUri(mRequestMap, message)
        mIsUppRestart = true
        DialogHelper.showError(this, message)
    }

    /** A popup closed without a result: it showed its own error, or the user or its time ended it. */
    private fun onPopupCanceled(data: Intent?) {
        val message = popupErrorText(data)
        if (message != null) {
            onFailure(message)
        } else {
            mResultUri = failureResultUri(mRequestMap, POPUP_CLOSED_MESSAGE)
            mIsUppRestart = true
            onMessageClosed()
        }
    }

    /** After the result popup: a chip card is asked out first, then the caller gets the result. */
    private fun onMessageClosed() {
        if (!mIsUppRestart) return
        if (mCardInserted) {
            mCardInserted = false
            showRemoveCardPopup(HashMap(mRequestMap))
        } else {
            CreditAuthResultClearAfterMessage(mResultMap, this).invoke()
        }
    }

    /** The URI the code refuses: the caller gets its error back at once. */
    private fun rejectRequest(uri: Uri?) {
        mResultUri = refusedResultUri(uri)
        CreditAuthResultClearOnRefusal(mResultMap, this).invoke()
    }

    @Deprecated("Deprecated in Java")
    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val map = if (resultCode == Activity.RESULT_OK) popupResultMap(data) else null
        when (requestCode) {
            PopupType.INSERT_CARD.code -> if (map != null) onCardRead(map) else onPopupCanceled(data)
            PopupType.SELECT_METHOD.code -> if (map != null) {
                if (data?.getSerializableExtra(Extras.METHOD.key) == METHOD.CASH_IC_AUTH) {
                    map[REQ.PAYMENT_METHOD.key] = if (mRequestMap[REQ.PAYMENT_METHOD.key] == METHOD.CREDIT_AUTH_CANCEL.code)
                        METHOD.CASH_IC_AUTH_CANCEL.code else METHOD.CASH_IC_AUTH.code
                    startCashIc(map)
                } else {
                    // The card again, without offering the choice
                    map["selected_method"] = "Y"
                    showInsertCardPopup(map)
                }
            } else onPopupCanceled(data)
            PopupType.FALLBACK_CARD.code -> if (map != null) afterCardRead(map) else onPopupCanceled(data)
            PopupType.KEY_PAD.code -> if (map != null) {
                if (mKeypadType == PopupKeypadActivity.InputType.CASH_IC) serverQuery(map) else afterPin(map)
            } else onPopupCanceled(data)
            PopupType.SIGN_PAD.code -> if (map != null) serverQuery(map) else onPopupCanceled(data)
            PopupType.TOAST.code, PopupType.ALERT.code -> onMessageClosed()
            PopupType.REMOVE_CARD.code -> CreditAuthResultClearAfterCardOut(mResultMap, this).invoke()
        }
    }

    companion object {
        /** The action of the easy-payment result broadcast. */
        const val EASY_PAYMENT_RESULT_ACTION = "kr.co.dratelix.aossecure.EASY_PAYMENT_RESULT"

        private const val CHAIN_KEY = "chain_key"
        private const val PRESENTED_MODE = "presented_mode"
        private const val NETWORK_CANCEL_PROC_CODE = "A01330"
        private const val TX_TYPE_IC = "30"
        private const val TX_TYPE_PAYON = "23"

        // The statics the observer classes call: the VAN's (or EMV step's) map, and an error's text
        @JvmStatic
        fun handleMapResult(activity: CreditAuthActivity, dateFormat: SimpleDateFormat, timeFormat: SimpleDateFormat, map: HashMap<String, String>) =
            activity.onResultMap(map)

        @JvmStatic
        fun handleStringResult(activity: CreditAuthActivity, dateFormat: SimpleDateFormat, timeFormat: SimpleDateFormat, message: String) =
            activity.onFailure(message)
    }
}
