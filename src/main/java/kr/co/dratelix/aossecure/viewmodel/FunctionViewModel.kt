/*
 * Drives an IC card reader over a serial link through a two-step exchange and posts the outcome or
 * an error through LiveData from the base view model. Each request builds an Observable on the IO
 * scheduler and registers serial callbacks that add received bytes to one shared queue until
 * isValidFrame accepts it, then emit that frame. The status field chooses how each frame is read:
 * after sendAck the first reply must succeed, then the second command is sent and its reply is
 * checked. Exceptions thrown while a frame is handled go to the error branch, which maps them to
 * result codes and calls resetState. Both requests share buffer and status, so starting one sets
 * status back to IC_READER_INIT for any exchange already running.
 */
package kr.co.dratelix.aossecure.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.hoho.android.usbserial.util.SerialInputOutputManager

import com.orhanobut.logger.Logger

import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.util.LinkedList
import java.util.Queue

import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.device.IcReader.ResCode
import kr.co.dratelix.aossecure.error.StatusRuntimeException
import kr.co.dratelix.aossecure.util.DataUtil
import kr.co.dratelix.aossecure.util.FirebaseAnalyticsUtil
import kr.co.dratelix.aossecure.util.FirebaseAnalyticsUtil.STATE.METHOD

import data.DeviceResult

/**
 * mutableResult, mutableError, mutableSuccessFlag, addDisposable and onCleared, used below, come
 * from BaseViewModel.
 */
class FunctionViewModel : BaseViewModel() {

    private val resultData = MutableLiveData<DeviceResult>()

    val resultLiveData: LiveData<DeviceResult>
        get() = resultData

    /**
     * IC_READER_UNLOCK is reached only from icReaderUnlock, and IC_READER_INSERT_STATE only from
     * icInsertState.
     */
    enum class Status {IC_READER_INIT, IC_READER_UNLOCK, IC_READER_INSERT_STATE}

    /**
     * Holds bytes of the frame being built. It is cleared when a frame is emitted, when a chunk
     * starts a new frame according to DataUtil.isFrameStart, on each step change and in
     * resetState.
     */
    private val buffer: Queue<Byte> = LinkedList()

    private var status: Status = Status.IC_READER_INIT

    /**
     * ic리더기 ic삽입 상태조회 요청
     */
    fun icInsertState(map: HashMap<String, String>) {
        // The callbacks are registered before sendAck so that the reader's first reply is already
        // routed into the queue.
        val disposable = io.reactivex.Observable.create<ByteArray> { emitter ->
            IcReader.getInstance().setSerialCallbacks(InitDataListener(emitter)) { buf, len ->
                if(DataUtil.isFrameStart(buf)) buffer.clear()
                // Bytes are added one at a time so that a frame ending mid-chunk is emitted at
                // once and the following bytes begin a new frame.
                for (i in 0 until len) {
                    buffer.add(buf[i])

                    if(isValidFrame(buffer.toByteArray(), buffer.size)) {
                        // A copy is emitted before clear, because clearing empties the queue the
                        // frame came from.
                        emitter.onNext(buffer.toByteArray())
                        buffer.clear()
                    }
                }
            }
            // Set before the ACK goes out so that the first reply is handled as the init step.
            status = Status.IC_READER_INIT
            IcReader.getInstance().sendAck()
        }.subscribeOn(Schedulers.io())
            .subscribe({ res ->
                when (status) {
                    Status.IC_READER_INIT -> {
                        // Throwing inside the onNext lambda makes RxJava dispose the subscription
                        // and route the exception to the error lambda below.
                        if (!IcReader.getInstance().isSuccessResponse(res)) {
                            buffer.clear()
                            throw StatusRuntimeException(ResCode.RES_ERR_READER_INIT_FAIL)
                        } else {
                            // Advanced before the next command is sent, so that its reply is read
                            // as the insert-state step.
                            status = Status.IC_READER_INSERT_STATE
                            buffer.clear()
                            IcReader.getInstance().sendTidDate(map["tid"])
                        }
                    }
                    Status.IC_READER_INSERT_STATE -> {
                        if(!IcReader.getInstance().isSuccessResponse(res)) {
                            throw StatusRuntimeException(ResCode.RES_ERR_FUNC_FAILED)
                        } else {
                            resetState()
                            // The reply must have at least 54 bytes. A shorter reply throws
                            // ArrayIndexOutOfBoundsException, which ends in the generic error
                            // branch. For example, a 54-byte reply whose last byte equals
                            // DV_STATE_INSERT gives "y".
                            val state = if (res[53] == DV_STATE_INSERT)
                                "y"
                            else
                                "n"
                            map["ic_insert_state"] = state
                            // The caller's map, now holding ic_insert_state, is posted as the
                            // result.
                            mutableResult.postValue(map)
                        }
                    }
                    else -> {}
                }
            }, { throwable ->
                when (throwable) {
                    is NullPointerException -> {
                        // A NullPointerException during the exchange is reported as a missing
                        // reader.
                        resetState()
                        map["result"] = "0"
                        mutableError.postValue(StatusRuntimeException(ResCode.RES_ERR_IC_READER_NOT_FOUND))
                        map.clear()
                    }
                    is IOException -> {
                        // resetState does not change status, so currentStatus in the log is still
                        // the step that failed.
                        resetState()
                        FirebaseAnalyticsUtil.getInstance().logEventFull(
                            METHOD.FUNCTION_ERR, String.format("%s:%s", METHOD.FUNCTION_ERR.toString(), "RES_ERR_READER_CONNECTION_TRANSFER"),
                            String.format("currentStatus=%s", status.toString()), map, throwable, true)
                        mutableError.postValue(StatusRuntimeException(ResCode.RES_ERR_READER_CONNECTION_TRANSFER))
                        map.clear()
                    }
                    else -> {
                        // Errors that are not mapped, including StatusRuntimeException thrown in
                        // onNext, are logged and then posted unchanged.
                        FirebaseAnalyticsUtil.getInstance().logEventFull(
                            METHOD.FUNCTION_ERR, String.format("%s:%s", METHOD.FUNCTION_ERR.toString(), "icReaderUnlock"),
                            String.format("currentStatus=%s", status.toString()), map, throwable, true)
                        throwable.message?.let { Logger.e(it) }
                        Logger.e(status.name)
                        map["result"] = "0"
                        resetState()
                        mutableError.postValue(throwable)
                        map.clear()
                    }
                }
            })
        // Registered with the base view model so the subscription can be disposed later.
        addDisposable(disposable)
    }

    /**
     * ic리더기 init / 오픈 요청
     */
    fun icReaderUnlock(map: HashMap<String, String>) {
        val disposable = io.reactivex.Observable.create<ByteArray> { emitter ->
            IcReader.getInstance().setSerialCallbacks(UnlockDataListener(emitter)) { buf, len ->
                if(DataUtil.isFrameStart(buf)) buffer.clear()

                for (i in 0 until len) {
                    buffer.add(buf[i])

                    if(isValidFrame(buffer.toByteArray(), buffer.size)) {
                        emitter.onNext(buffer.toByteArray())
                        buffer.clear()
                    }
                }
            }
            status = Status.IC_READER_INIT
            IcReader.getInstance().sendAck()
        }.subscribeOn(Schedulers.io())
            .subscribe({ res ->
                when (status) {
                    Status.IC_READER_INIT -> {
                        if (!IcReader.getInstance().isSuccessResponse(res)) {
                            buffer.clear()
                            throw StatusRuntimeException(ResCode.RES_ERR_READER_INIT_FAIL)
                        } else {
                            // From here the reply to sendReceiptDate is handled as the unlock
                            // step.
                            status = Status.IC_READER_UNLOCK
                            buffer.clear()
                            IcReader.getInstance().sendReceiptDate()
                        }
                    }

                    Status.IC_READER_UNLOCK -> {
                        if(!IcReader.getInstance().isSuccessResponse(res)) {
                            throw StatusRuntimeException(ResCode.RES_ERR_FUNC_FAILED)
                        }
                        // A successful status alone is not enough. Byte 3 must also match
                        // DC_CODE_UNKEY, and a reply shorter than 4 bytes throws an index
                        // exception.
                        if(res[3] != DC_CODE_UNKEY) throw StatusRuntimeException(ResCode.RES_ERR_FUNC_FAILED)

                        resetState()
                        mutableResult.postValue(map)
                    }
                    else -> {}
                }
            }, { throwable ->
                when (throwable) {
                    is NullPointerException -> {
                        resetState()
                        map["result"] = "0"
                        mutableError.postValue(StatusRuntimeException(ResCode.RES_ERR_IC_READER_NOT_FOUND))
                        map.clear()
                    }
                    is IOException -> {
                        resetState()
                        FirebaseAnalyticsUtil.getInstance().logEventFull(
                            METHOD.FUNCTION_ERR, String.format("%s:%s", METHOD.FUNCTION_ERR.toString(), "RES_ERR_READER_CONNECTION_TRANSFER"),
                            String.format("currentStatus=%s", status.toString()), map, throwable, true)
                        mutableError.postValue(StatusRuntimeException(ResCode.RES_ERR_READER_CONNECTION_TRANSFER))
                        map.clear()
                    }
                    else -> {
                        FirebaseAnalyticsUtil.getInstance().logEventFull(
                            METHOD.FUNCTION_ERR, String.format("%s:%s", METHOD.FUNCTION_ERR.toString(), "icReaderUnlock"),
                            String.format("currentStatus=%s", status.toString()), map, throwable, true)
                        throwable.message?.let { Logger.e(it) }
                        Logger.e(status.name)
                        resetState()
                        map["result"] = "0"
                        mutableError.postValue(throwable)
                        map.clear()
                    }
                }
            })
        addDisposable(disposable)
    }
    
    /**
     * Calls the base onCleared, posts false to the success flag and drops any partial frame.
     * status stays as it is until the next request sets it to IC_READER_INIT.
     */
    fun resetState() {
        onCleared()
        mutableSuccessFlag.postValue(false)
        buffer.clear()
    }

    /**
     * Adds each incoming byte to the shared queue in the same way as the lambda, but does not
     * check DataUtil.isFrameStart, so leftover bytes stay ahead of the new data. A null chunk
     * throws on data!!.
     */
    private inner class InitDataListener(private val emitter: ObservableEmitter<ByteArray>): SerialInputOutputManager.Listener {
        override fun onNewData(data: ByteArray?) {
            for(b in data!!) {
                buffer.add(b)

                if(isValidFrame(buffer.toByteArray(), buffer.size)) {
                    emitter.onNext(buffer.toByteArray())
                    buffer.clear()
                }
            }
        }

        /**
         * A null exception is ignored. Any other error is passed to the emitter as an init failure.
         */
        override fun onRunError(e: Exception?) {
            if (e != null) emitter.tryOnError(StatusRuntimeException(ResCode.RES_ERR_READER_INIT_FAIL))
        }
    }

    /**
     * Handles data and errors exactly as InitDataListener does. Only the type differs.
     */
    private inner class UnlockDataListener(private val emitter: ObservableEmitter<ByteArray>): SerialInputOutputManager.Listener {
        override fun onNewData(data: ByteArray?) {
            for(b in data!!) {
                buffer.add(b)

                if(isValidFrame(buffer.toByteArray(), buffer.size)) {
                    emitter.onNext(buffer.toByteArray())
                    buffer.clear()
                }
            }
        }

        /**
         * Unlock failures are reported with the init-failure code too. tryOnError does nothing
         * once the emitter has already terminated or been disposed.
         */
        override fun onRunError(e: Exception?) {
            if (e != null) emitter.tryOnError(StatusRuntimeException(ResCode.RES_ERR_READER_INIT_FAIL))
        }
    }

    companion object {
        // byte 53 of the insert-state response: '0' means a card is inserted
        private const val DV_STATE_INSERT: Byte = 0x30
        // byte 3 of a successful unlock response
        private const val DC_CODE_UNKEY: Byte = 0x8A.toByte()
    }
}
