/*
 * Runs a two-step cash IC card read over a serial reader and publishes either the card fields or
 * an error through the base view model's LiveData. startCashIcRead builds an Observable whose
 * subscription reaches runCashIcRead through the companion. runCashIcRead registers serial
 * callbacks that collect incoming bytes in byteQueue and emit each complete frame. The status
 * field decides how each frame is handled: in CASH_IC_READ the account count is checked and the
 * transaction request is sent, and in CASH_IC_DATA the frame is split into card fields. Anything
 * thrown in the frame handler ends in the error branch, which logs it, calls reset and clears the
 * map.
 */
package kr.co.dratelix.aossecure.viewmodel

import androidx.lifecycle.LiveData

import com.hoho.android.usbserial.util.SerialInputOutputManager
import com.orhanobut.logger.Logger

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers

import java.nio.charset.Charset
import java.util.Arrays
import java.util.HashMap
import java.util.LinkedList
import java.util.Queue

import kr.co.dratelix.aossecure.db.dao.IcReaderSwDao
import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.error.StatusRuntimeException
import kr.co.dratelix.aossecure.info.ParamInfo
import kr.co.dratelix.aossecure.util.AppLogger
import kr.co.dratelix.aossecure.util.ByteConverter
import kr.co.dratelix.aossecure.util.DataUtil
import kr.co.dratelix.aossecure.util.FirebaseAnalyticsUtil

/**
 * icReaderSwDao is used only in the data phase, to add software info to the reader parameters.
 */
class CashIcViewModel(
    private val icReaderSwDao: IcReaderSwDao
) : BaseViewModel() {

    /**
     * These are the two phases of one read, in order. reset always returns the model to
     * CASH_IC_READ.
     */
    enum class Status {
        CASH_IC_READ,
        CASH_IC_DATA,
    }

    /**
     * This listener is one of the two callbacks given to the reader. It shares byteQueue with the
     * lambda callback, and it forwards run errors to the same emitter.
     */
    private class ReaderListener(
        private val model: CashIcViewModel,
        private val emitter: ObservableEmitter<ByteArray>,
        private val map: HashMap<String, String>
    ) : SerialInputOutputManager.Listener {

        /**
         * The frame is checked after every single byte, so a frame is emitted as soon as it
         * becomes valid. This callback does not clear the queue on a start frame, unlike the
         * lambda in runCashIcRead.
         */
        override fun onNewData(data: ByteArray) {
            for (b in data) {
                model.byteQueue.add(b)
                val copy = model.byteQueue.toByteArray()
                val copyLength = model.byteQueue.size
                if (model.isValidFrame(copy, copyLength)) {
                    emitter.onNext(model.byteQueue.toByteArray())
                    model.byteQueue.clear()
                }
            }
        }

        /**
         * A null exception is ignored. The current status is logged so the failing phase can be
         * seen. tryOnError does not throw if the stream has already ended.
         */
        override fun onRunError(e: Exception?) {
            e ?: return
            FirebaseAnalyticsUtil.getInstance().logEventFull(
                FirebaseAnalyticsUtil.STATE.METHOD.IC_READER_INIT_FAILED,
                String.format(
                    "%s:%s",
                    FirebaseAnalyticsUtil.STATE.METHOD.IC_READER_INIT_FAILED.toString(),
                    "cashIcRead"
                ),
                String.format("currentStatus=%s", model.status.toString()),
                map,
                e,
                true
            )
            emitter.tryOnError(StatusRuntimeException(IcReader.ResCode.RES_ERR_READER_INIT_FAIL))
        }
    }

    /**
     * Lets Java callers reach the private runCashIcRead.
     */
    companion object {
        // Called by CashIcSubscriber, the body of the Observable that startCashIcRead creates.
        @JvmStatic
        fun subscribeCashIc(map: HashMap<String, String>, viewModel: CashIcViewModel, emitter: ObservableEmitter<ByteArray>) {
            viewModel.runCashIcRead(map, emitter)
        }
    }

    // The view's busy indicator: the flag reset() posts false to.
    @get:JvmName("getCashIcLoading")
    val loading: LiveData<Boolean>
        get() = mutableSuccessFlag

    /**
     * byteQueue holds the partial frame across callback calls. It is cleared after each emitted
     * frame, on a start frame, and in reset.
     */
    private var byteQueue: Queue<Byte> = LinkedList<Byte>()
    private var status: Status = Status.CASH_IC_READ
    private var reading: Boolean = false

    // 요청 데이터
    // 1. 캐시IC 읽기
    // 2. 캐시IC 데이터 요청
    fun startCashIcRead(map: HashMap<String, String>) {
        reading = true
        applyTransactionCode(map)
        // There is no observeOn, so the frame handlers run on whichever thread emits the frame.
        // Results are therefore posted with postValue.
        Observable.create(CashIcSubscriber(map, this) as ObservableOnSubscribe<ByteArray>)
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    when (status) {
                        Status.CASH_IC_READ -> {
                            val resData = it

                            if (IcReader.getInstance().isSuccessResponse(resData)) {
                                val accountNumberBytes = ByteArray(2)
                                // The two bytes at offsets 53 and 54 hold the account count as
                                // text. A response shorter than 55 bytes throws here and goes to
                                // the error branch.
                                System.arraycopy(resData, 53, accountNumberBytes, 0, 2)

                                map["account_number"] = ByteConverter.bytesToString(accountNumberBytes)
                                // Only the local byte copy is zeroed. The string stays in the map.
                                accountNumberBytes.fill(0x00)

                                // For example, "01" gives 1, so the transaction request is sent.
                                // "02" gives 2, which throws the multi-account error. Text that is
                                // not a number throws NumberFormatException, which also ends in
                                // the error branch.
                                if (map["account_number"].toString().toInt() <= 1) {
                                    IcReader.getInstance().sendTxMethod(map)
                                    // The status is set after the request is sent, so the next
                                    // emitted frame is parsed as card data.
                                    status = Status.CASH_IC_DATA
                                } else {
                                    throw StatusRuntimeException(IcReader.ResCode.RES_ERR_NOT_SUPPORT_MULTI_ACCOUNT)
                                }
                            } else {
                                val statusException = toStatusException(resData)

                                // If the failure response maps to a specific status exception,
                                // that exception is thrown. Otherwise the account-not-found error
                                // is used.
                                statusException?.let { exception ->
                                    throw exception
                                } ?: throw StatusRuntimeException(IcReader.ResCode.RES_ERR_CASH_ACCOUNT_NOT_FOUND)
                            }
                        }
                        Status.CASH_IC_DATA -> {
                            AppLogger.log("현금IC데이터요청", "현금IC데이터요청")
                            IcReader.getInstance().putReaderParams(map, icReaderSwDao.getSoftwareInfo())
                            val stringResponse = String(it, Charset.forName("UTF-8"))
                            // Fields are split on 0x1C, and trailing empty fields are dropped.
                            // Indices 1 to 6 are read, so the response must keep at least seven
                            // fields. Index 6 is read first, so a shorter response fails before
                            // any card data is stored in the map.
                            val splitData = stringResponse.split(String(byteArrayOf(0x1C))).dropLastWhile { str -> str.isEmpty() }
                                .toTypedArray()

                            map["emv_data_dt"] = splitData[6]
                            map["emv_key_dt"] = splitData[5]
                            map["emv_data"] = splitData[4]
                            map["ms_data"] = splitData[3]
                            map["ksn"] = splitData[2]
                            map["card_no"] = splitData[1]

                            // After the fields are copied into the map, the array's references to
                            // them are dropped.
                            Arrays.fill(splitData, null)
                            // reset runs before the map is posted, so the loading flag is false
                            // when the result arrives.
                            reset()
                            mutableResult.postValue(map)
                        }
                    }
                },
                {
                    FirebaseAnalyticsUtil.getInstance().logEventFull(
                        FirebaseAnalyticsUtil.STATE.METHOD.CASH_IC_PROC_ERR,
                        String.format(
                            "%s:%s",
                            FirebaseAnalyticsUtil.STATE.METHOD.CASH_IC_PROC_ERR.toString(),
                            "cashIcRead"
                        ),
                        String.format("currentStatus=%s", status.toString()),
                        map,
                        it,
                        true
                    )
                    Logger.e(it.toString())
                    reset()
                    mutableError.postValue(it)
                    // The map is cleared after the error is posted, which removes both request and
                    // card fields.
                    map.clear()
                }
            ).also { it ->
                addDisposable(it)
            }
    }

    private fun runCashIcRead(map: HashMap<String, String>, emitter: ObservableEmitter<ByteArray>) {
        val listener = ReaderListener(this, emitter, map)

        // Here, unlike ReaderListener, a start frame discards any partial bytes before this chunk
        // is appended. Only the first length bytes of the buffer are used.
        IcReader.getInstance().setSerialCallbacks(listener) { bytes, length ->
            if (DataUtil.isStartFrame(bytes)) {
                byteQueue.clear()
            }

            for (i in 0 until length) {
                byteQueue.add(bytes[i])

                // 유효한 프레임인지 검증하여 결과값을 보낸다.
                if (isValidFrame(byteQueue.toByteArray(), byteQueue.size)) {
                    emitter.onNext(byteQueue.toByteArray())
                    byteQueue.clear()
                }
            }
        }

        // The callbacks are registered before this first request, so the frames that answer it
        // reach byteQueue.
        IcReader.getInstance().sendTermDate(map)
    }

    /**
     * reset is called on both success and error, so each startCashIcRead call begins in
     * CASH_IC_READ with an empty queue.
     */
    fun reset() {
        onCleared()
        status = Status.CASH_IC_READ
        mutableSuccessFlag.postValue(false)
        byteQueue.clear()
    }

    // 결제 수단에 따라 Transaction Code 작성
    fun applyTransactionCode(map: HashMap<String, String>): HashMap<String, String> {
        // Other payment methods leave any existing tr_code unchanged. The same map instance is
        // returned.
        if (map["payment_method"] == ParamInfo.METHOD.CREDIT_AUTH.code) {
            map["tr_code"] = "0100"
        } else if (map["payment_method"] == ParamInfo.METHOD.CREDIT_AUTH_CANCEL.code) {
            map["tr_code"] = "0420"
        }
        return map
    }
}
