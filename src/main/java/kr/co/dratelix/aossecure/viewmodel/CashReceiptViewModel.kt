/*
 * Runs a cash receipt read through an IC reader over USB serial and reports the outcome through
 * LiveData. generalTransaction fills the request map and builds an Observable. Its subscription
 * reaches startReading through CashReceiptSubscriber and subscribeCashReceipt, which registers the
 * serial callbacks, sets status to IC_READER_INIT and sends an ACK. Serial callbacks gather bytes
 * in buffer until isValidFrame accepts a frame, then emit it to the subscriber, which advances
 * status from the init reply to the transaction reply and posts ksn and ms_data. Failures become
 * StatusRuntimeException codes, logged to analytics except for NullPointerException.
 */
package kr.co.dratelix.aossecure.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.hoho.android.usbserial.util.SerialInputOutputManager
import com.orhanobut.logger.Logger

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.util.Arrays
import java.util.HashMap
import java.util.LinkedList
import java.util.Queue

import kr.co.dratelix.aossecure.db.dao.IcReaderSwDao
import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.device.IcReader.ResCode.RES_ERR_IC_READER_NOT_FOUND
import kr.co.dratelix.aossecure.device.IcReader.ResCode.RES_ERR_MS_DATA_RECOGNITION_FAILED
import kr.co.dratelix.aossecure.device.IcReader.ResCode.RES_ERR_READER_CONNECTION_TRANSFER
import kr.co.dratelix.aossecure.device.IcReader.ResCode.RES_ERR_READER_INIT_FAIL
import kr.co.dratelix.aossecure.error.StatusRuntimeException
import kr.co.dratelix.aossecure.info.ParamInfo
import kr.co.dratelix.aossecure.util.ByteConverter
import kr.co.dratelix.aossecure.util.DataUtil
import kr.co.dratelix.aossecure.util.FirebaseAnalyticsUtil
import kr.co.dratelix.aossecure.util.FirebaseAnalyticsUtil.STATE.METHOD.CASH_RECEIPT_PROC_ERR
import kr.co.dratelix.aossecure.util.FirebaseAnalyticsUtil.STATE.METHOD.IC_READER_INIT_FAILED
import entity.DeviceResult

class CashReceiptViewModel(private val icReaderSwDao: IcReaderSwDao) : BaseViewModel() {

    private val deviceResult = MutableLiveData<DeviceResult>()
    /**
     * Decides how the next complete frame is read. startReading sets it to IC_READER_INIT, and the
     * init step moves it to GENERAL_TRANSACTION.
     */
    private var status = Status.IC_READER_INIT
    /**
     * Holds the bytes of a frame still being received. It is filled from the serial callbacks and
     * emptied after each emitted frame, when a start frame arrives, and in reset.
     */
    private var buffer: Queue<Byte> = LinkedList()

    val resultData: LiveData<DeviceResult>
        get() = deviceResult

    /**
     * The map is changed in place through the whole run and cleared on any error. trType is
     * captured by the lambdas, so the value chosen at the init step is still there at the
     * transaction step.
     */
    fun generalTransaction(map: HashMap<String, String>) {

        var trType = "0" // 이 0/1 값은 tr_type 값에 해당

        prepareCashParams(map)

        // emitter.onNext runs the consumer below on the thread that delivered the serial data, so
        // subscribeOn only moves the subscription and reader setup onto the io scheduler.
        val disposable = Observable.create(CashReceiptSubscriber(this, map) as ObservableOnSubscribe<ByteArray>)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { mutableSuccessFlag.postValue(true) } //통신 시작시 true
            .doOnComplete { mutableSuccessFlag.postValue(false) } //통신 완료시 false
            .doOnError { mutableSuccessFlag.postValue(false) } //에러시 false
            .subscribe({ buf: ByteArray ->
                when (status) {
                    Status.IC_READER_INIT -> {
                        // An exception thrown in this consumer is passed to the error consumer
                        // below and ends the subscription.
                        if (!IcReader.instance.isSuccessResponse(buf)) {
                            throw StatusRuntimeException(RES_ERR_READER_INIT_FAIL)
                        }
                        //초기화 성공 시 tx_class 1 파라미터 전송
                        map["tx_class"] = "1"
                        map["current_date"] = ByteConverter.convertCurrentDateToString()
                        val cardNo = map[ParamInfo.REQ.MS_DATA.value]
                        if (cardNo != null) {
                            // For example, ms_data "1234" gives tr_type "1" and tr_sc_num "1234",
                            // and an empty ms_data gives tr_type "0". With no ms_data key, neither
                            // key is set and trType stays "0".
                            trType = if (cardNo.isNotEmpty()) "1" else "0"
                            map["tr_type"] = trType
                            map["tr_sc_num"] = cardNo
                        }
                        // Status is switched before sendTxClass so that the reader's reply to it
                        // is read as the transaction step.
                        status = Status.GENERAL_TRANSACTION
                        IcReader.instance.sendTxClass(map)
                        // This sleeps on the thread that emitted the frame, which holds up further
                        // frames for 100 ms.
                        Thread.sleep(100L)
                    }
                    Status.GENERAL_TRANSACTION -> {

                        if (!IcReader.instance.isSuccessResponse(buf)) {
                            throw StatusRuntimeException(RES_ERR_MS_DATA_RECOGNITION_FAILED)
                        }
                        // Only a successful frame whose byte at index 3 is 0xA6 is processed. Any
                        // other successful frame is ignored and the status stays the same.
                        if (buf[3] == 0xA6.toByte()) {
                            IcReader.instance.putReaderParams(map, icReaderSwDao.readerParams())
                            map["proc_code"] = "C01000"
                            var data = String(buf)
                            // Fields are split on the 0x1C separator, and trailing empty fields
                            // are dropped. For fields [a, b, K, M], ksn becomes K and ms_data
                            // becomes M. Fewer than four fields throws an index exception, which
                            // falls into the generic error branch.
                            val delimiter = String(byteArrayOf(0x1C))
                            data = data.split(delimiter.toRegex())
                                .dropLastWhile { it.isEmpty() }.toTypedArray().let {
                                    map["ksn"] = it[2]
                                    map["ms_data"] = it[3]
                                    // tr_type "1" (card number given) maps to tx_type "10".
                                    // Anything else maps to "20".
                                    map["tx_type"] = if ("1" == trType) "10" else "20"
                                    Arrays.fill(it, null)
                                    data
                                }
                            reset()
                            if (map["ms_data"] != null) {
                                mutableResult.postValue(map)
                            }
                        }
                    }
                    else -> {
                    }
                }
            }, { err: Throwable ->
                if (err is NullPointerException) {
                    //NPE는 FBA 전송하지 않음.
                    reset()
                    // A NullPointerException is always reported as reader not found and is not
                    // sent to analytics.
                    mutableError.postValue(StatusRuntimeException(RES_ERR_IC_READER_NOT_FOUND))
                    map.clear()
                } else if (err is IOException) {
                    //IOException 시 FBA 전송 및 ERROR 반환
                    FirebaseAnalyticsUtil.instance.logEventFull(
                        CASH_RECEIPT_PROC_ERR, String.format(
                            "%s:%s"
                            , CASH_RECEIPT_PROC_ERR.toString()
                            , "RES_ERR_READER_CONNECTION_TRANSFER"
                        ), String.format("currentStatus=%s", status.toString()), map, err, true
                    )
                    // An IOException is logged with the current status and reported as a reader
                    // connection transfer error.
                    mutableError.postValue(StatusRuntimeException(RES_ERR_READER_CONNECTION_TRANSFER))
                    map.clear()
                } else {
                    FirebaseAnalyticsUtil.instance.logEventFull(
                        CASH_RECEIPT_PROC_ERR, String.format(
                            "%s:%s"
                            , CASH_RECEIPT_PROC_ERR.toString()
                            , "generalTransaction"
                        ), String.format("currentStatus=%s", status.toString()), map, err, true
                    )
                    //그 외 알수 없는 에러
                    Logger.e(err.message.toString())
                    Logger.e(status.name)
                    reset()
                    // An unknown error with no message during the init step is reported as reader
                    // not found. Otherwise the original throwable is posted as it is.
                    when {
                        err.message == null
                                && status == Status.IC_READER_INIT ->
                            mutableError.postValue(
                                StatusRuntimeException(
                                    RES_ERR_IC_READER_NOT_FOUND
                                )
                            )
                        else -> mutableError.postValue(err)
                    }
                    map.clear()
                }
            })

        addDisposable(disposable)
    }

    /**
     * Callers pass this view model as model. Two callbacks feed buffer byte by byte, and
     * isValidFrame checks a copy of the whole buffer after each byte. A frame is therefore emitted
     * as soon as its last byte arrives, and the following bytes start a new frame.
     */
    private fun startReading(model: CashReceiptViewModel, paramsMap: HashMap<String, String>, emitter: ObservableEmitter<ByteArray>) {
        val listener = object : SerialInputOutputManager.Listener {
            override fun onNewData(data: ByteArray?) {
                data!!.indices.forEach {
                    model.buffer.add(data[it])
                    if (model.isValidFrame(model.buffer.toByteArray(), model.buffer.size)) {
                        emitter.onNext(model.buffer.toByteArray())
                        model.buffer.clear()
                    }
                }
            }

            // A null exception is ignored. Otherwise the error is reported as an init failure at
            // any stage, and tryOnError does not raise an error if the stream has already ended.
            override fun onRunError(e: Exception?) {
                if (e != null) {
                    FirebaseAnalyticsUtil.instance.logEventFull(
                        IC_READER_INIT_FAILED, String.format(
                            "%s:%s"
                            , IC_READER_INIT_FAILED.toString()
                            , "generalTransaction"
                        ), String.format("currentStatus=%s", model.status.toString()), paramsMap, e, true
                    )
                    emitter.tryOnError(StatusRuntimeException(RES_ERR_READER_INIT_FAIL))
                }
            }
        }
        IcReader.instance.setSerialCallbacks(listener) { data: ByteArray, size: Int ->
            //시작 Frame이면 기존 데이터 초기화
            if (DataUtil.isStartFrame(data)) {
                model.buffer.clear()
            }
            //들어온 데이터 순서대로 버퍼에 적재
            for (i in 0 until size) {
                model.buffer.add(data[i])
                if (model.isValidFrame(model.buffer.toByteArray(), model.buffer.size)) {
                    emitter.onNext(model.buffer.toByteArray())
                    model.buffer.clear()
                }
            }
        }
        // Status is set and the ACK is sent only after both callbacks are registered, so the
        // reader's first reply is caught and read as the init response.
        model.status = Status.IC_READER_INIT
        IcReader.instance.sendAck()
    }

    // The name the keypad popup calls.
    fun generalTransaction2(map: HashMap<String, String>) = generalTransaction(map)

    companion object {
        // Called by CashReceiptSubscriber, the body of the Observable that generalTransaction creates.
        @JvmStatic
        fun subscribeCashReceipt(viewModel: CashReceiptViewModel, map: HashMap<String, String>, emitter: ObservableEmitter<ByteArray>) {
            viewModel.startReading(viewModel, map, emitter)
        }
    }

    //다음 통신을 위한 설정 초기화
    fun reset() {
        // Calls onCleared, posts false to the success flag and empties buffer. status is left
        // alone because startReading sets it again on the next run.
        onCleared()
        mutableSuccessFlag.postValue(false)
        buffer.clear()
    }

    /**
     * The two steps of a read, in the order the frames are expected.
     */
    enum class Status {
        IC_READER_INIT,
        GENERAL_TRANSACTION
    }

}
