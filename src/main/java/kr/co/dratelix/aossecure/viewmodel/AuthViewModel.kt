/*
 * Holds the authentication screen's state: it loads one payment history record into the shared
 * result as a string map, checks whether a map's fields match a saved store, and publishes the
 * store the shop tab shows. DAO work runs on the io scheduler or dispatcher, and outcomes reach
 * observers through postValue on result, error and storeInfo. The companion's two decoders turn
 * the keys used in checkSameStoreInfo into text.
 */
package kr.co.dratelix.aossecure.viewmodel

import android.support.v4.soft.ConstantPool
import android.support.v4.soft.KeyProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.reader.Store
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kr.co.dratelix.aossecure.db.dao.PaymentHistoryDao
import kr.co.dratelix.aossecure.db.dao.StoreDao
import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.error.StatusRuntimeException

class AuthViewModel(private val paymentHistoryDao: PaymentHistoryDao, private val storeDao: StoreDao): BaseViewModel() {

    /**
     * Kept only in memory; it stays false until setCheckPassed changes it.
     */
    fun isCheckPassed(): Boolean {
        return checkPassed
    }

    fun setCheckPassed(checkPassed: Boolean) {
        this.checkPassed = checkPassed
    }

    companion object {
        /**
         * The output has the same length as the input, and an empty input gives an empty string.
         * The high byte of each character is XORed with the high byte of the key, and the low byte
         * with one byte of the 32-bit mask.
         */
        fun decodeStringB(s: String): String {
            val cs = CharArray(s.length)
            val key = ConstantPool.highByteKey()
            for (i in s.indices) {
                val c = s[i].code
                // High byte is xored with the key, low byte with the rotating mask byte
                val high = (c xor key) and 0xff00
                // The shift is i * 8 % 32, so i = 0 uses shift 0, i = 1 uses 8, i = 3 uses 24, and
                // i = 4 wraps back to 0: the mask byte repeats every four characters.
                val low = ((KeyProvider.lowByteMask shr (i * 8 % 32)) xor (c and 0xff)) and 0xff
                cs[i] = (high or low).toChar()
            }
            return String(cs)
        }

        /**
         * Same scheme as decodeStringB, but with the alternate key and mask, so the same input
         * decodes to different text.
         */
        fun decodeStringE(s: String): String {
            val cs = CharArray(s.length)
            val key = ConstantPool.altHighByteKey()
            for (i in s.indices) {
                val c = s[i].code
                // High byte is xored with the key, low byte with the rotating mask byte
                val high = (c xor key) and 0xff00
                val low = ((KeyProvider.altLowByteMask shr (i * 8 % 32)) xor (c and 0xff)) and 0xff
                cs[i] = (high or low).toChar()
            }
            return String(cs)
        }
    }

    private var checkPassed: Boolean = false

    /**
     * No observeOn is applied, so both callbacks run on an io thread. A missing record, or one
     * whose resCdAlt differs from the pool string, is posted as NOT_FOUND, and query failures are
     * posted unchanged.
     */
    fun getPaymentHistory(paymentMethod: String, uniqueKey: String) {
        addDisposable(paymentHistoryDao.getByMethodAndKey(paymentMethod, uniqueKey)
            .subscribeOn(Schedulers.io())
            .subscribe({
                if(it == null || it.resCdAlt != ConstantPool.stringAt("2302")) {
                    error.postValue(StatusRuntimeException(IcReader.ResCode.NOT_FOUND))
                    return@subscribe
                }

                // The JSON round trip turns the entity's fields into a map keyed by their JSON
                // names.
                result.postValue(Gson().fromJson(Gson().toJson(it), HashMap::class.java) as HashMap<String, String>)
            }, {
                error.postValue(it)
            }))
    }

    /**
     * Returns true only when the checked entries are non-blank and the DAO finds a store for the
     * two decoded keys. An absent lookup key reaches findStore as the text "null".
     */
    fun checkSameStoreInfo(map: HashMap<String, String>): Boolean {
        if(map[decodeStringB("")].isNullOrBlank() ) {
            return false
        }
        if( map[decodeStringB("")].isNullOrBlank() ) {
            return false
        }
        // Blocks the caller until the store lookup on the dispatcher finishes
        val store = runBlocking {
            withContext(Dispatchers.IO) {
                storeDao.findStore(map[ConstantPool.decodeStringA("")].toString(), map[decodeStringE("")].toString())
            }
        }
        if( store != null ) {
            return true
        }
        return false
    }

    /**
     * Has no value until clearShopInfo or setShopInfo posts one.
     */
    private val mutableStoreInfo = MutableLiveData<Store>()

    /**
     * The store the shop tab shows.
     */
    val storeInfo: LiveData<Store>
        get() = mutableStoreInfo

    /**
     * Deletes every registered store and restarts their ids, as the shop tab resets its list.
     */
    fun clearStoreList() {
        // Both steps run in one action on the io thread, and the sequence is reset after the rows
        // are gone.
        addDisposable(Completable.fromAction {
            storeDao.deleteAll()
            storeDao.resetSequence()
        }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { error.postValue(it) }))
    }

    fun clearShopInfo() {
        mutableStoreInfo.postValue(Store.Default)
    }

    /**
     * Shows the stored store of this business number and terminal id, or an empty one.
     */
    fun setShopInfo(busiNo: String, termId: String) {
        // A missing row becomes Store.Default, so observers get an empty store rather than null
        // unless the query throws.
        addDisposable(Single.fromCallable { storeDao.getByBusiNoAndTid(busiNo, termId) ?: Store.Default }
            .subscribeOn(Schedulers.io())
            .subscribe({ mutableStoreInfo.postValue(it) }, { error.postValue(it) }))
    }
}
