/*
 * Runs the card reader integrity check over a serial link, asks a CAT terminal for merchant info
 * over TCP, and shows stored check history and reader software info to the UI through LiveData.
 * Bytes from either device pile up in one shared receiveBuffer queue and go out as a frame once
 * isValidFrame accepts them. integrityCheckRun2 drives a two-step exchange keyed on status: a
 * status request whose reply gives reader info, then an integrity check whose two-byte result code
 * is encrypted and stored through IntegrityDao, with a normal-state flag kept in
 * SharedPreferences. The list and last-status loaders read those records back, decrypt them and
 * publish them, and every subscription is handed to addDisposable.
 */
package kr.co.dratelix.aossecure.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.hoho.android.usbserial.util.SerialInputOutputManager
import com.orhanobut.logger.Logger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.LinkedList
import java.util.Queue
import kr.co.dratelix.aossecure.db.dao.IcReaderSwDao
import kr.co.dratelix.aossecure.db.dao.IntegrityDao
import kr.co.dratelix.aossecure.device.Cat
import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.device.IcReader.ResCode
import kr.co.dratelix.aossecure.device.ReaderConfig
import kr.co.dratelix.aossecure.device.TcpClient
import kr.co.dratelix.aossecure.error.StatusRuntimeException
import kr.co.dratelix.aossecure.util.ByteConverter
import kr.co.dratelix.aossecure.util.CryptoUtil
import kr.co.dratelix.aossecure.util.DataUtil
import kr.co.dratelix.aossecure.util.FirebaseAnalyticsUtil
import kr.co.dratelix.aossecure.util.HexUtil
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel.KEYS.CAT_IP
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel.KEYS.CAT_PORT
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel.KEYS.IC_READER_BAUDRATE
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel.KEYS.IC_READER_DEVICE_NAME
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel.KEYS.IC_READER_PRODUCT_ID
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel.KEYS.IC_READER_PRODUCT_NAME
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel.KEYS.IC_READER_VENDOR_ID
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel.KEYS.IS_INTEGRITY_NORMAL_STATE
import entity.ChainAuthResult
import entity.IntegrityRecord
import rx.ChainAuthSource

/**
 * Needs the two DAOs for stored history and reader info, and SharedPreferences for device settings
 * and the normal-state flag.
 */
class IntegrityViewModel(private val integrityDao: IntegrityDao, private val icReaderSwDao: IcReaderSwDao,
                         private val sharedPreferences: SharedPreferences) : BaseViewModel() {
    /**
     * Selects how integrityCheckRun2's subscriber reads the next frame: the reply to sendStatus,
     * or the reply to sendIntegrityCheck.
     */
    enum class Status {
        IC_READER_INIT,
        INTEGRITY_CHECK
    }

    /**
     * Frames the CAT's TCP bytes into the Rx emitter; it reads and clears the owning model's
     * receiveBuffer, so only one CAT or reader exchange should run at a time.
     */
    private class CatDataListener(val model: IntegrityViewModel, val emitter: ObservableEmitter<ByteArray>) : TcpClient.CatListener {
        override fun onNewData(data: ByteArray?) {
            for (b in data!!) {
                model.receiveBuffer.add(b)
                // The check runs after every byte, so a frame goes out as soon as its last byte
                // arrives, and any bytes left in the same chunk start the next frame.
                if (model.isValidFrame(model.receiveBuffer.toByteArray(), model.receiveBuffer.size)) {
                    emitter.onNext(model.receiveBuffer.toByteArray())
                    // The CAT link is dropped after the first whole frame, so each connect yields
                    // one reply.
                    Cat.getInstance().disconnect()
                    model.receiveBuffer.clear()
                }
            }
        }

        /**
         * A null exception is ignored; otherwise the link is closed and tryOnError skips delivery
         * if the stream is already disposed.
         */
        override fun onRunError(e: Exception?) {
            e?.run {
                Logger.e(this.toString())
                Cat.getInstance().disconnect()
                emitter.tryOnError(this)
            }
        }
    }

    /**
     * Serial counterpart of CatDataListener: the same byte-by-byte framing, but the link stays
     * open so the status and integrity replies can both arrive.
     */
    private class SerialDataListener(val model: IntegrityViewModel, val e: ObservableEmitter<ByteArray>)
        : SerialInputOutputManager.Listener {
        override fun onNewData(data: ByteArray?) {
            for (b in data!!) {
                model.receiveBuffer.add(b)
                if (model.isValidFrame(model.receiveBuffer.toByteArray(), model.receiveBuffer.size)) {
                    e.onNext(model.receiveBuffer.toByteArray())
                    model.receiveBuffer.clear()
                }
            }
        }

        override fun onRunError(e: Exception?) {
            e?.apply {
                FirebaseAnalyticsUtil.getInstance().logEventFull(FirebaseAnalyticsUtil.STATE.METHOD.IC_READER_INIT_FAILED,
                        String.format("%s:%s", FirebaseAnalyticsUtil.STATE.METHOD.IC_READER_INIT_FAILED.toString(),
                                "integrityCheckRun"), String.format("currentStatus=%s", model.status.toString()), null, e, true)
                // Any serial run error reaches the subscriber as RES_ERR_READER_INIT_FAIL,
                // whatever stage status is in, after the original exception has been logged.
                this@SerialDataListener.e.tryOnError(StatusRuntimeException(ResCode.RES_ERR_READER_INIT_FAIL))
            }
        }

    }

    /**
     * Written just before each command is sent and read by the subscriber to route the reply, so
     * it must change before the command goes out.
     */
    var status: Status = Status.IC_READER_INIT
    /**
     * Holds the partial frame; cleared after each emitted frame, at a frame start and by
     * resetState.
     */
    private val receiveBuffer: Queue<Byte> = LinkedList()

    private val _statusMessage: MutableLiveData<String> = MutableLiveData()
    /**
     * Shows the time of a check followed by the reader-state text.
     */
    val statusMessage: LiveData<String> = _statusMessage

    private val _integrityRecords: MutableLiveData<List<IntegrityRecord>> = MutableLiveData()
    val integrityRecords: LiveData<List<IntegrityRecord>> = _integrityRecords

    private val _readerInfo: MutableLiveData<ChainAuthResult> = MutableLiveData()
    /**
     * Gets the parsed reader software info after a status reply, or a record of empty strings
     * after a failed run.
     */
    val readerInfo: LiveData<ChainAuthResult> = _readerInfo

    /**
     * The stored checks, as the integrity list popup binds them.
     */
    val items: LiveData<List<IntegrityRecord>>
        get() = integrityRecords

    /**
     * The integrity list popup loads the stored checks.
     */
    fun checkIntegrity() {
        // Loads the records without changing statusMessage, unlike integrityLastStatus2.
        integrityCheckList2()
    }

    /**
     * Called by the reader tab when the stored normal-state flag is set: the status line of the
     * last check is loaded.
     */
    fun setVerified(verified: Boolean) {
        if (verified) {
            // A false flag loads nothing and leaves the old LiveData values in place.
            integrityLastStatus2()
        }
    }

    /**
     * Publishes the latest stored reader info; a DAO failure is logged to analytics and also
     * posted to mutableError for the UI.
     */
    fun updateReaderSwInfo2() {
        val disposable = ChainAuthSource.toSingle(icReaderSwDao.getLatest())
                .subscribe({
                    _readerInfo.postValue(it)
                }, {
                    FirebaseAnalyticsUtil.getInstance().logEventFull(FirebaseAnalyticsUtil.STATE.METHOD.DATABASE_ERR,
                            String.format("%s:%s", FirebaseAnalyticsUtil.STATE.METHOD.DATABASE_ERR.toString(), "updateReaderSwInfo"),
                            String.format("currentStatus=%s", status), null, it, true)
                    mutableError.postValue(it)
                })
        addDisposable(disposable)
    }

    fun catMerchantInfo2() {
        // mutableSuccessFlag is true while subscribed and turns false on completion or error; the
        // emitter is only passed to the listener, which never completes it.
        Observable.create<ByteArray> {
            // When no address is saved, the SharedPreferenceViewModel defaults are used.
            Cat.getInstance().connect(sharedPreferences.getString(CAT_IP.name, SharedPreferenceViewModel.DEFAULT_CAT_IP)!!,
                    sharedPreferences.getInt(CAT_PORT.name, SharedPreferenceViewModel.DEFAULT_CAT_PORT), CatDataListener(this, it))
            Cat.getInstance().requestMerchantInfo()
        }.subscribeOn(Schedulers.io())
                .doOnSubscribe { mutableSuccessFlag.postValue(true) }
                .doOnComplete { mutableSuccessFlag.postValue(false) }
                .doOnError { mutableSuccessFlag.postValue(false) }
                .subscribe({
                    Logger.i(HexUtil.toHex(it))
                }, {
                    Logger.e(it.toString())
                }).apply { addDisposable(this) }
    }

    /**
     * Unlike updateReaderSwInfo2, a failure here is only logged and printed, and nothing is posted
     * to mutableError.
     */
    fun integrityCheckList2() {
        val disposable = ChainAuthSource.toSingle(integrityDao.getAll())
                .subscribe({
                    it.forEach { each ->
                        each.code = CryptoUtil.decrypt(each.code, "INTEGRITY_RES_CODE")
                        // Only the decrypted code "00" gives the normal text; every other value
                        // gives the abnormal one.
                        each.readerStatus = if (each.code == "00") "리더기 상태 정상" else "리더기 상태 비정상"
                        each.resYn = CryptoUtil.decrypt(each.resYn, "INTEGRITY_RES_YN")
                    }

                    // The records are changed in place, so the posted list holds plain codes, not
                    // the stored encrypted ones.
                    _integrityRecords.postValue(it)
                }, {
                    FirebaseAnalyticsUtil.getInstance().logEventFull(FirebaseAnalyticsUtil.STATE.METHOD.DATABASE_ERR,
                            String.format("%s:%s", FirebaseAnalyticsUtil.STATE.METHOD.DATABASE_ERR.toString(), "integrityCheckList"),
                            String.format("currentStatus=%s", status.toString()), null, it, true)
                    it.printStackTrace() })
        addDisposable(disposable)
    }

    fun integrityLastStatus2() {
        val disposable = ChainAuthSource.toSingle(integrityDao.getAll())
                .subscribe({
                    it.forEach { each ->
                        each.code = CryptoUtil.decrypt(each.code, "INTEGRITY_RES_CODE")
                        each.readerStatus = if (each.code == "00") "리더기 상태 정상" else "리더기 상태 비정상"
                        each.resYn = CryptoUtil.decrypt(each.resYn, "INTEGRITY_RES_YN")
                    }

                    // An empty history posts no status line; otherwise the date of the list's last
                    // element is shown, so the DAO's ordering decides which record counts as last.
                    if (it.size > 0) {
                        _statusMessage.postValue(String.format("%s %s", it[it.size - 1].date, "리더기 상태 정상"))
                    }
                    _integrityRecords.postValue(it)
                }, {
                    FirebaseAnalyticsUtil.getInstance().logEventFull(FirebaseAnalyticsUtil.STATE.METHOD.DATABASE_ERR,
                            String.format("%s:%s", FirebaseAnalyticsUtil.STATE.METHOD.DATABASE_ERR.toString(), "integrityLastStatus"),
                            String.format("currentStatus=%s", status.toString()), null, it, true)
                    it.printStackTrace() })
        addDisposable(disposable)
    }

    /**
     * isAutoRun only changes the user message and the run-type label on the stored record; the
     * device exchange is the same in both modes.
     */
    fun integrityCheckRun2(isAutoRun: Boolean) {
        Observable.create<ByteArray> {
            val serialDataListener: SerialDataListener = SerialDataListener(this, it)
            // Reader settings that are not saved fall back to empty strings.
            val readerConfig: ReaderConfig = ReaderConfig.create(
                    sharedPreferences.getString(IC_READER_DEVICE_NAME.name, "").toString(),
                    sharedPreferences.getString(IC_READER_BAUDRATE.name, "").toString(),
                    sharedPreferences.getString(IC_READER_VENDOR_ID.name, "").toString(),
                    sharedPreferences.getString(IC_READER_PRODUCT_ID.name, "").toString(),
                    sharedPreferences.getString(IC_READER_PRODUCT_NAME.name, "").toString())

            IcReader.getInstance().connect(readerConfig.deviceName, readerConfig.baudRate,
                    readerConfig.vendorId, readerConfig.productId, readerConfig.productName)
            // The lambda reframes raw buffers with an explicit length and only uses the first
            // length bytes of each one.
            IcReader.getInstance().setSerialCallbacks(serialDataListener, { buffer, length ->
                if (DataUtil.isFrameStart(buffer)) {
                    receiveBuffer.clear()
                }

                for (i in 0 until length) {
                    receiveBuffer.add(buffer[i])
                    if (isValidFrame(receiveBuffer.toByteArray(), receiveBuffer.size)) {
                        it.onNext(receiveBuffer.toByteArray())
                        receiveBuffer.clear()
                    }
                }
            })
            // Set before sendStatus so the reply is handled by the IC_READER_INIT branch, even
            // when an earlier run left INTEGRITY_CHECK behind.
            status = Status.IC_READER_INIT
            IcReader.getInstance().sendStatus()
        }.subscribeOn(Schedulers.io())
                .doOnSubscribe { mutableSuccessFlag.postValue(true) }
                .doOnComplete { mutableSuccessFlag.postValue(false) }
                .doOnError { mutableSuccessFlag.postValue(false) }
                .subscribe ({
                    // There is no observeOn, so this runs on whatever thread emits the frame;
                    // LiveData updates therefore use postValue.
                    when (status) {
                        Status.IC_READER_INIT -> {
                            // A failed status reply, or any exception thrown while parsing, ends
                            // the run before sendIntegrityCheck is ever sent.
                            if (IcReader.getInstance().isSuccessResponse(it)) {
                                // Payload after the 6-byte header: serial number(10), SW date(6), version(4), name(12)
                                val dataField = ByteArray(it.size - 6)
                                System.arraycopy(it, 6, dataField, 0, it.size - 6)
                                val mV = ByteArray(10)
                                val mW = ByteArray(6)
                                val mRomID = ByteArray(4)
                                val mRavo = ByteArray(12)

                                System.arraycopy(dataField, 0, mV, 0, 10)
                                System.arraycopy(dataField, 10, mW, 0, 6)
                                System.arraycopy(dataField, 16, mRomID, 0, 4)
                                System.arraycopy(dataField, 20, mRavo, 0, 12)

                                // Each field is turned to text and trimmed, so padded fixed-width
                                // fields lose their surrounding spaces.
                                val item = ChainAuthResult.create(ByteConverter.toText(mV).trim(), ByteConverter.toText(mW).trim(),
                                        ByteConverter.toText(mRomID).trim(), ByteConverter.toText(mRavo).trim())

                                // The copied byte arrays are overwritten with zeros once the text
                                // values exist; the incoming frame array itself is left as it is.
                                Arrays.fill(dataField, 0.toByte())
                                Arrays.fill(mV, 0.toByte())
                                Arrays.fill(mW, 0.toByte())
                                Arrays.fill(mRomID, 0.toByte())
                                Arrays.fill(mRavo, 0.toByte())

                                // The DAO insert is called directly in the subscriber, on the
                                // emitting thread.
                                icReaderSwDao.insert(item)
                                _readerInfo.postValue(item)

                                // Moved to the next stage before the command is sent, so the reply
                                // meets the INTEGRITY_CHECK branch.
                                status = Status.INTEGRITY_CHECK
                                IcReader.getInstance().sendIntegrityCheck()
                            }
                            else {
                                val e = toStatusException(it)
                                // A throw inside RxJava's onNext consumer disposes the source and
                                // sends the exception to the error consumer below; the generic
                                // init-failure code is used when toStatusException gives null.
                                throw e ?: StatusRuntimeException(ResCode.RES_ERR_READER_INIT_FAIL)
                            }
                        }

                        Status.INTEGRITY_CHECK -> {
                            if (IcReader.getInstance().isSuccessResponse(it)) {
                                // Result code is carried in bytes 4 and 5
                                val b = ByteArray(2)
                                b[0] = it[4]
                                b[1] = it[5]

                                // Uses the default charset; for example, bytes 0x30 0x30 give
                                // "00", the only value treated as a pass.
                                val result = String(b)
                                Arrays.fill(b, 0.toByte())

                                // Date() is called for the status line and again for the record,
                                // so the two times can differ when a second boundary falls between
                                // them.
                                val dateTimePattern : SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                if (result == "00") {
                                    Logger.i("무결성 점검 성공")
                                    // resetState runs before the result is stored, so the busy
                                    // flag drops even if the insert or preference write then
                                    // throws.
                                    resetState()
                                    _statusMessage.postValue(String.format("%s %s", dateTimePattern.format(Date()), "리더기 상태 정상"))

                                    if (isAutoRun == false) {
                                        mutableMessage.postValue("무결성 점검\n성공하였습니다.")
                                    }

                                    // The record keeps the time, the auto or manual label, the
                                    // encrypted result code, an empty field and an encrypted "Y".
                                    integrityDao.insert(IntegrityRecord.create(
                                            dateTimePattern.format(Date()),
                                            if (isAutoRun == true) "자동" else "수동",
                                            CryptoUtil.encrypt(result, "INTEGRITY_RES_CODE"),
                                            "",
                                            CryptoUtil.encrypt("Y", "INTEGRITY_RES_YN")))

                                    // commit writes at once, so a later setVerified call reading
                                    // this flag sees the result of this run.
                                    sharedPreferences.edit().putBoolean(IS_INTEGRITY_NORMAL_STATE.name, true).commit()
                                } else {
                                    // Any successful response whose code is not "00" is logged
                                    // with that code and stored as a failure with "N".
                                    FirebaseAnalyticsUtil.getInstance().logEventFull(FirebaseAnalyticsUtil.STATE.METHOD.INTEGRITY_PROC_ERR,
                                            String.format("%s:resCode=%s", FirebaseAnalyticsUtil.STATE.METHOD.INTEGRITY_PROC_ERR.toString(), result),
                                            String.format("currentStatus=%s", status.toString()), null, null, true)
                                    resetState()
                                    _statusMessage.postValue(String.format("%s %s", dateTimePattern.format(Date()), "리더기 상태 비정상"))

                                    if (isAutoRun == false) {
                                        mutableMessage.postValue("무결성 점검\n실패하였습니다.")
                                    }

                                    integrityDao.insert(IntegrityRecord.create(
                                            dateTimePattern.format(Date()),
                                            if (isAutoRun == true) "자동" else "수동",
                                            CryptoUtil.encrypt(result, "INTEGRITY_RES_CODE"),
                                            "",
                                            CryptoUtil.encrypt("N", "INTEGRITY_RES_YN")))
                                    // Clears the normal-state flag, so the status line of the last
                                    // check is not loaded through setVerified.
                                    sharedPreferences.edit().putBoolean(IS_INTEGRITY_NORMAL_STATE.name, false).commit()
                                }
                            }
                            else {
                                val e = toStatusException(it)
                                // A failed reply at this stage falls back to
                                // RES_ERR_INTEGRITY_FAILED instead of the init-failure code.
                                throw e ?: StatusRuntimeException(ResCode.RES_ERR_INTEGRITY_FAILED)
                            }
                        }
                    }
                }, {
                    it.printStackTrace()
                    FirebaseAnalyticsUtil.getInstance().logEventFull(FirebaseAnalyticsUtil.STATE.METHOD.INTEGRITY_PROC_ERR,
                            String.format("%s:%s", FirebaseAnalyticsUtil.STATE.METHOD.INTEGRITY_PROC_ERR.toString(), "integrityCheckRun"),
                            String.format("currentStatus=%s", status.toString()), null, it, true)
                    Logger.e(it.toString())
                    resetState()
                    // Any failure, at either stage, deletes all stored reader info and publishes
                    // empty fields, so the earlier reader's details are no longer shown.
                    icReaderSwDao.deleteAll()
                    _readerInfo.postValue(ChainAuthResult.create("", "", "", ""))
                    // Auto runs stay silent; manual runs show a StatusRuntimeException's desc, or
                    // the integrity-failed desc for any other exception.
                    if (isAutoRun == false) {
                        if (it is StatusRuntimeException) {
                            mutableMessage.postValue(it.desc)
                        }
                        else {
                            mutableMessage.postValue(ResCode.RES_ERR_INTEGRITY_FAILED.desc)
                        }
                    }
                }).apply { addDisposable(this) }
    }

    fun resetState() {
        // onCleared is called by hand here, so whatever that hook releases is released at the end
        // of every run, not only when the ViewModel is destroyed.
        onCleared()
        mutableSuccessFlag.postValue(false)
        // The buffer is cleared last, so a frame left half read by an interrupted run cannot carry
        // over into the next run.
        receiveBuffer.clear()
    }
}
