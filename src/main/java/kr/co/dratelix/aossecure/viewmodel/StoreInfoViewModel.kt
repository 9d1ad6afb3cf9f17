/*
 * registerStore checks the store numbers, inserts the store row on an io thread, then publishes
 * that row and the reloaded store list. Any failure is logged to Firebase Analytics together with
 * the request map and then posted as the error. That map is created per call and shared by the
 * emitting subscriber and the error path, so the log shows whatever fields were filled before the
 * failure. loadStoreList only reloads the list and does not touch the loading state.
 */
package kr.co.dratelix.aossecure.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.reader.Store
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers
import kr.co.dratelix.aossecure.application.BaseApplication
import kr.co.dratelix.aossecure.db.dao.StoreDao
import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.error.StatusRuntimeException
import kr.co.dratelix.aossecure.util.BusinessNumberValidator
import kr.co.dratelix.aossecure.util.FirebaseAnalyticsUtil
import model.StoreInfoParams

/**
 * The registered stores (one row per terminal id) and the registration of a store without the
 * reader's mutual authentication (MutualAuthenticationViewModel.startRegistration does that one).
 */
class StoreInfoViewModel(private val storeDao: StoreDao) : BaseViewModel() {

    /**
     * Holds every stored row with null rows dropped; it is empty when the DAO returns null.
     */
    private val mutableStoreList = MutableLiveData<List<Store>>()

    val storeList: LiveData<List<Store>>
        get() = mutableStoreList

    private val mutableStoreInfo = MutableLiveData<Store>()

    /**
     * The store registered last.
     */
    val storeInfo: LiveData<Store>
        get() = mutableStoreInfo

    /**
     * Stores busiNo/termId under serviceDiv. A "van" store needs a valid business number; the
     * refusal is posted as the error.
     */
    fun registerStore(busiNo: String, termId: String, serviceDiv: String) {
        // The subscriber fills this map, and the error handler logs it, so both use the same
        // instance.
        val request = HashMap<String, String>()
        // Because of subscribeOn, the insert in map runs on the io thread before onNext. A
        // database exception skips the success branch and goes to the logging error branch.
        Observable.create(StoreInfoSubscriber(StoreInfoParams(busiNo, termId), request, serviceDiv))
            .map { storeDao.insert(it as Store); it }
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { loadingState().postValue(true) }
            .doFinally { loadingState().postValue(false) }
            .subscribe({
                mutableStoreInfo.postValue(it as Store)
                // Reloads after the insert so the new row is in the list, still on the io thread,
                // hence postValue.
                mutableStoreList.postValue(storeDao.getAll()?.filterNotNull() ?: listOf())
            }, {
                // The event is DATABASE_ERR for every failure, including the refused-input error
                // from the validation.
                FirebaseAnalyticsUtil.getInstance().logEventFull(FirebaseAnalyticsUtil.STATE.METHOD.DATABASE_ERR,
                    String.format("%s:%s", FirebaseAnalyticsUtil.STATE.METHOD.DATABASE_ERR.toString(), "registerStore"),
                    String.format("serviceDiv=%s", serviceDiv), request, it, true)
                mutableError.postValue(it)
            })
            .let { addDisposable(it) }
    }

    /**
     * Loads without the loading indicator; a failure is only posted as the error.
     */
    fun loadStoreList() {
        Observable.fromCallable { storeDao.getAll()?.filterNotNull() ?: listOf() }
            .subscribeOn(Schedulers.io())
            .subscribe({ mutableStoreList.postValue(it) }, { mutableError.postValue(it) })
            .let { addDisposable(it) }
    }

    companion object {
        /**
         * Checks the store's numbers, fills request with them and emits the store row to insert.
         */
        @JvmStatic
        fun subscribeStoreInfo(params: StoreInfoParams, request: HashMap<String, String>, serviceDiv: String,
                               emitter: ObservableEmitter<Any?>) {
            // The map is filled before validation, so a refused request still shows its input in
            // the error log.
            request["busi_no"] = params.busiNo
            request["term_id"] = params.termId
            request["service_div"] = serviceDiv
            // The van check ignores case. For example, serviceDiv "VAN" with busiNo "12345" is
            // refused because the length is not 10. Any other service only needs both values to be
            // non-empty.
            if (params.termId.isEmpty() || params.busiNo.isEmpty() || (serviceDiv.equals("van", true) &&
                        !(params.busiNo.length == 10 && BusinessNumberValidator.isValid(params.busiNo)))) {
                emitter.onError(StatusRuntimeException(IcReader.ResCode.RES_ERR_INPUT_FIELD))
                return
            }
            // The NO_CVM setting, or 50000 when it is unset, is stored as text on the row.
            val noCvm = BaseApplication.getInstance().preferences()
                .getInt(SharedPreferenceViewModel.KEYS.NO_CVM.name, 50000).toString()
            // The remaining columns start as empty strings.
            emitter.onNext(Store.create(params.busiNo, params.termId, noCvm, "", "", "", "", "", serviceDiv, "", ""))
            emitter.onComplete()
        }
    }
}
