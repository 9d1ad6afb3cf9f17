package kr.co.dratelix.aossecure.viewmodel

import com.hoho.android.usbserial.util.SerialInputOutputManager
import com.orhanobut.logger.Logger

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.util.HashMap
import java.util.LinkedList
import java.util.Queue

import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.device.IcReader.ResCode
import kr.co.dratelix.aossecure.error.StatusRuntimeException
import kr.co.dratelix.aossecure.util.ByteConverter
import kr.co.dratelix.aossecure.util.DataUtil
import kr.co.dratelix.aossecure.util.FirebaseAnalyticsUtil
import kr.co.dratelix.aossecure.util.FirebaseAnalyticsUtil.STATE.METHOD

/**
 * The EMV full-chip step of an IC card payment, run on the map that the VAN query returned: the
 * reader is given the trade again for the card's application (A8 with card_aid_num), then the
 * issuer data that came back in the response's emv_data (A9). The reader's answer to A9 is the
 * issuer authentication: "00" posts the map, anything else ends in
 * RES_ERR_ICCARD_ISSUER_CERTIFICATION_FAIL, with the approval still in the map.
 */
class EmvFullChipViewModel : BaseViewModel() {

    enum class Status {
        IC_READER_INIT,
        TRADE_REQUEST,
        EMV_DATA
    }

    private val byteQueue: Queue<Byte> = LinkedList()
    private var status = Status.IC_READER_INIT

    fun emvFullChip(map: HashMap<String, String>) {
        Observable.create(EmvFullChipSubscriber(map, this) as ObservableOnSubscribe<ByteArray>)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { mutableSuccessFlag.postValue(true) }
            .subscribe({
                when (status) {
                    Status.IC_READER_INIT -> {
                        if (!IcReader.getInstance().isSuccessResponse(it)) {
                            throw StatusRuntimeException(ResCode.RES_ERR_READER_INIT_FAIL)
                        }
                        // The trade is sent again as the card read sent it (tr_kind, term_id,
                        // tot_amt), with the card's application number. Only single-AID cards get
                        // this far (the card read refuses a multi-AID card), so it is the first
                        // unless the caller names another.
                        map["current_date"] = ByteConverter.convertCurrentDateToString()
                        if (map["card_aid_num"].isNullOrEmpty()) map["card_aid_num"] = "1"
                        status = Status.TRADE_REQUEST
                        IcReader.getInstance().sendTradeRequest(map)
                    }
                    Status.TRADE_REQUEST -> {
                        if (!IcReader.getInstance().isSuccessResponse(it)) {
                            throw toStatusException(it) ?: StatusRuntimeException(ResCode.RES_ERR_CARD_READ)
                        }
                        // emv_data now holds the issuer data of the VAN response; the card's own
                        // data was kept in org_emv_data before the query.
                        status = Status.EMV_DATA
                        IcReader.getInstance().sendEmvData(map)
                    }
                    Status.EMV_DATA -> {
                        if (!IcReader.getInstance().isSuccessResponse(it)) {
                            FirebaseAnalyticsUtil.getInstance().logEventFull(
                                METHOD.CREDIT_AUTH_ISSUER_CERTIFY_FAIL,
                                String.format("%s:%s", METHOD.CREDIT_AUTH_ISSUER_CERTIFY_FAIL.toString(), map["term_id"]),
                                String.format("currentStatus=%s", status.toString()),
                                map, null, true
                            )
                            throw StatusRuntimeException(ResCode.RES_ERR_ICCARD_ISSUER_CERTIFICATION_FAIL)
                        }
                        FirebaseAnalyticsUtil.getInstance().logEventFull(
                            METHOD.CREDIT_AUTH_ISSUER_CERTIFY_SUCCESS,
                            String.format("%s:%s", METHOD.CREDIT_AUTH_ISSUER_CERTIFY_SUCCESS.toString(), map["term_id"]),
                            String.format("currentStatus=%s", status.toString()),
                            map, null, false
                        )
                        reset()
                        mutableResult.postValue(map)
                    }
                }
            }, {
                FirebaseAnalyticsUtil.getInstance().logEventFull(
                    METHOD.EMV_PROC_ERR,
                    String.format("%s:%s", METHOD.EMV_PROC_ERR.toString(), "emvFullChip"),
                    String.format("currentStatus=%s", status.toString()),
                    map, it, true
                )
                Logger.e(it.toString())
                reset()
                // As in the card read: a missing reader and a broken link get the reader's codes,
                // anything else is posted as it is. The map is kept, since the approval it holds
                // is what the caller cancels.
                when (it) {
                    is NullPointerException -> mutableError.postValue(StatusRuntimeException(ResCode.RES_ERR_IC_READER_NOT_FOUND))
                    is IOException -> mutableError.postValue(StatusRuntimeException(ResCode.RES_ERR_READER_CONNECTION_TRANSFER))
                    else -> mutableError.postValue(it)
                }
            }).also { addDisposable(it) }
    }

    fun reset() {
        onCleared()
        mutableSuccessFlag.postValue(false)
        byteQueue.clear()
    }

    companion object {
        // Body of the Observable that emvFullChip creates (EmvFullChipSubscriber): frames from
        // either serial callback are assembled in byteQueue, then the ack starts the exchange.
        @JvmStatic
        fun subscribeEmvFullChip(map: HashMap<String, String>, viewModel: EmvFullChipViewModel, emitter: ObservableEmitter<ByteArray>) {
            val listener = object : SerialInputOutputManager.Listener {
                override fun onNewData(data: ByteArray?) {
                    viewModel.collect(data!!, data.size, emitter)
                }

                override fun onRunError(e: Exception?) {
                    if (e != null) emitter.tryOnError(StatusRuntimeException(ResCode.RES_ERR_READER_INIT_FAIL))
                }
            }
            IcReader.getInstance().setSerialCallbacks(listener) { data: ByteArray, size: Int ->
                if (DataUtil.isStartFrame(data)) viewModel.byteQueue.clear()
                viewModel.collect(data, size, emitter)
            }
            viewModel.status = Status.IC_READER_INIT
            IcReader.getInstance().sendAck()
        }
    }

    private fun collect(data: ByteArray, size: Int, emitter: ObservableEmitter<ByteArray>) {
        for (i in 0 until size) {
            byteQueue.add(data[i])
            if (isValidFrame(byteQueue.toByteArray(), byteQueue.size)) {
                emitter.onNext(byteQueue.toByteArray())
                byteQueue.clear()
            }
        }
    }
}
