package kr.co.dratelix.aossecure.newsolopay

import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.payment.auth.NewAuthResData
import app.reader.Store

import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers

import java.util.UUID

import kr.co.dratelix.aossecure.db.dao.StoreDao
import kr.co.dratelix.aossecure.newsolopay.data.PaymentMethod
import kr.co.dratelix.aossecure.util.StringUtil
import kr.co.dratelix.aossecure.viewmodel.BaseViewModel

/**
 * State of the solo-payment screen: the store whose TID the payments are made under (from the
 * store table), the chosen method and cash receipt type, the request fields built from what was
 * entered, and the result that comes back on the solopayment callback.
 */
class NewSoloPayViewModel(private val storeDao: StoreDao) : BaseViewModel() {

    private var store: Store? = null
    private val tidData = MutableLiveData<String?>()
    private val storeNameData = MutableLiveData<String?>()
    private val methodData = MutableLiveData<PaymentMethod>()
    private val cashReceiptTypeData = MutableLiveData<Int?>()
    private val toastData = MutableLiveData<String>()
    private val authResultData = MutableLiveData<NewAuthResData>()

    // Observed through ObserveTidListener, ObserveStoreNameListener, VisibleLayoutListener,
    // ObserveCashUserInfoListener and ShowToastListener.
    val tid: LiveData<String?> get() = tidData
    val storeName: LiveData<String?> get() = storeNameData
    val paymentMethod: LiveData<PaymentMethod> get() = methodData
    val cashReceiptType: LiveData<Int?> get() = cashReceiptTypeData
    val toastMessage: LiveData<String> get() = toastData
    val authResult: LiveData<NewAuthResData> get() = authResultData

    /**
     * Loads the store of [termId] (the TID picked for a multi-TID shop), or the first registered
     * store when none is given. With no store, tid and storeName are posted as null.
     */
    fun loadStore(termId: String?) {
        Maybe.fromCallable<Store> {
            if (termId.isNullOrEmpty()) storeDao.getAll()?.firstOrNull { it != null } else storeDao.getByTermId(termId)
        }
            .subscribeOn(Schedulers.io())
            .subscribe({
                store = it
                tidData.postValue(it.term_id)
                storeNameData.postValue(it.m_name)
            }, {
                mutableError.postValue(it)
            }, {
                store = null
                tidData.postValue(null)
                storeNameData.postValue(null)
            }).also { addDisposable(it) }
    }

    fun selectPaymentMethod(method: PaymentMethod) {
        methodData.postValue(method)
    }

    // 0 and 1 are the two cash receipt types (the card_gbn sent); null clears the choice.
    fun selectCashReceiptType(type: Int?) {
        cashReceiptTypeData.postValue(type)
    }

    fun showToast(message: String) {
        toastData.postValue(message)
    }

    /**
     * The request fields of the chosen method, under the keys the app.payment.auth builders read:
     * the loaded store's SERVICE_DIV, BUSI_NO and TERM_ID, then the entered [fields] (TOT_AMT,
     * INS_MON, APP_NO, TX_DT, TRANS_NO, ...). Amounts keep their digits only; with a total, the
     * supply value and VAT are derived from it as the test POS does, and the cash receipt type
     * becomes CARD_GBN. A UNIQUE_KEY is made when none is given.
     */
    fun authParams(fields: Map<String, String>): HashMap<String, String> {
        val params = HashMap<String, String>()
        store?.let {
            params["SERVICE_DIV"] = it.service_div
            params["BUSI_NO"] = it.busi_no
            params["TERM_ID"] = it.term_id
        }
        params.putAll(fields)
        AMOUNT_KEYS.forEach { key -> params[key]?.let { params[key] = it.filter(Char::isDigit) } }
        params["TOT_AMT"]?.takeIf { it.isNotEmpty() }?.let { totAmt ->
            val amounts = StringUtil.calculateAmounts(totAmt, params["DUTY_AMT"] ?: "0", params["TAX_AMT"] ?: "0", params["SVC_AMT"] ?: "0")
            params["ORG_AMT"] = amounts["org_amt"] ?: totAmt
            params["TAX_AMT"] = amounts["tax_amt"] ?: "0"
            params.getOrPut("DUTY_AMT") { "0" }
            params.getOrPut("SVC_AMT") { "0" }
        }
        cashReceiptTypeData.value?.let { params["CARD_GBN"] = it.toString() }
        if (params["UNIQUE_KEY"].isNullOrEmpty()) params["UNIQUE_KEY"] = UUID.randomUUID().toString().substring(0, 18)
        return params
    }

    // The solopayment:// result the payment screen hands back.
    fun onAuthResult(uri: Uri?) {
        val result = NewAuthResData(uri)
        authResultData.postValue(result)
        if (result.message.isNotEmpty()) toastData.postValue(result.message)
    }

    companion object {
        private val AMOUNT_KEYS = listOf("TOT_AMT", "ORG_AMT", "DUTY_AMT", "TAX_AMT", "SVC_AMT", "PART_CANCEL_AMT", "PART_REMAIN_AMT")
    }
}
