/*
 * Runs easy-payment approval. authEasyPayment loads reader parameters through ChainAuthSource,
 * using the software value from the DAO, then stamps transaction and processing codes onto the
 * request map. qrcodeScan runs a serial session with the IC reader. startQrcodeScan, the body of
 * that session's Observable, registers serial callbacks, sets status to IC_READER_INIT and sends
 * an ACK. Incoming bytes pile up in the shared pendingBytes queue until isValidFrame accepts them,
 * and each accepted frame goes to the subscriber, whose status switch expects the init reply first
 * and then the scanned code. Results leave through resultMap or result and failures through
 * mutableError, and reset is run after each outcome to empty the shared buffer.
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

import java.util.HashMap
import java.util.LinkedList
import java.util.Queue

import kotlin.jvm.internal.Ref
import kotlin.text.Charsets

import kr.co.dratelix.aossecure.db.dao.IcReaderSwDao
import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.error.StatusRuntimeException
import kr.co.dratelix.aossecure.info.ParamInfo
import kr.co.dratelix.aossecure.util.DataUtil
import kr.co.dratelix.aossecure.util.FirebaseAnalyticsUtil

import model.DeviceResult

import source.ChainAuthSource

/*
 * 설명      :  간편결제를 위한 전반적인 프로시저를 담당한다.
 */
class EasyPaymentViewModel(private val icReaderSwDao: IcReaderSwDao) : BaseViewModel() {

    // The merchant-presented payment's token that the result broadcast hands on (CreditAuthReceiver, EasyPaymentAuthReceiver)
    var accessToken: String? = null

    /**
     * Status decides how the scan subscriber reads each emitted frame: IC_READER_INIT treats it as
     * the reader's answer to the ACK, QRCODE_SCAN as the scanned code.
     */
    enum class Status {
        IC_READER_INIT,
        QRCODE_SCAN,
    }

    // [Reader Read Data]
    private var pendingBytes: Queue<Byte> = LinkedList()

    private val payResult = MutableLiveData<DeviceResult>()
    private val resultMap = MutableLiveData<HashMap<String, String?>>()
    /**
     * The status starts at QRCODE_SCAN, but startQrcodeScan switches it to IC_READER_INIT before
     * the ACK goes out, so the first frame of a session is read as the init reply.
     */
    private var status = Status.QRCODE_SCAN

    fun getResultMap(): LiveData<HashMap<String, String?>> {
        return resultMap
    }

    fun getPayResult(): LiveData<DeviceResult> {
        return payResult
    }

    protected fun getMutableResultMap(): MutableLiveData<HashMap<String, String?>> {
        return resultMap
    }

    fun authEasyPayment(map: HashMap<String, String?>) {
        val single = ChainAuthSource.of(icReaderSwDao.getSw())
        val disposable = single.subscribe({
            try {
                IcReader.getInstance().putReaderParams(map, it)

                // A missing presented_mode falls back to "C"; only a MERCHANT result takes the
                // reserved-mode path, and every other mode goes through barcode classification.
                val presentedMode = PresentedMode.fromValue(map["presented_mode"] ?: "C")

                if (presentedMode == PresentedMode.MERCHANT) {
                    applyReservedMode(map)
                } else {
                    applyProcCode(map)
                }
                // The map is posted only if classification did not throw; a StatusRuntimeException
                // from applyProcCode lands in the catch and goes to mutableError instead.
                getMutableResultMap().postValue(map)
            } catch (e: Exception) {
                mutableError.postValue(e)
            } finally {
                // reset runs on success and on failure alike, so pendingBytes is empty after every
                // auth attempt.
                reset()
            }
        }
                , {
            // This branch handles a failure of the source single itself; it logs the current
            // status and posts the error without calling reset.
            FirebaseAnalyticsUtil.getInstance().logEventFull(
                    FirebaseAnalyticsUtil.STATE.METHOD.DATABASE_ERR,
                    String.format("%s:%s", FirebaseAnalyticsUtil.STATE.METHOD.DATABASE_ERR.toString(), "authEasyPayment"),
                    String.format("currentStatus=%s", status.toString()),
                    null, it, true)
            mutableError.postValue(it)

        })
        addDisposable(disposable)
    }

    /**
     * Called after both auth and scan outcomes: it calls onCleared, drops successFlag to false and
     * empties the shared frame buffer so a later session starts with no leftover bytes.
     */
    fun reset() {
        onCleared()
        successFlag.postValue(false)
        pendingBytes.clear()
    }

    // 카드 결제를 요청할 때 기본 tx_type, tr_code가 들어가야 한다.
    fun applyTxCode(map: HashMap<String, String?>) {
        // tx_type defaults to "80"; tr_code is set only for the two easy-payment method codes, so
        // any other payment_method leaves tr_code as the caller put it.
        map["tx_type"] = "80"
        if (map["payment_method"] == ParamInfo.METHOD.EASY_PAYMENT_AUTH.code) {
            map["tr_code"] = "0100" //승인
        } else if (map["payment_method"] == ParamInfo.METHOD.EASY_PAYMENT_AUTH_CANCEL.code) {
            map["tr_code"] = "0420" //취소
        }
    }

    fun applyProcCode(map: HashMap<String, String?>) {
        // easy-payment 가맹점 모드가 아닐때
        applyTxCode(map)
        // A null ms_data skips classification entirely, leaving only the tx codes on the map.
        val msData = map["ms_data"]
        msData?.let {
            // 고객 바코드를 찍었다면
            if (msData.length == 24 && msData.startsWith("281006")) {
                map["proc_code"] = "A16200"
            } else if (msData.length > 7 && msData.startsWith("hQVDUFY")) {   //EZpay only Mobile WEB
                map["proc_code"] = "A01200"
                map["tx_type"] = "90"
                map["emv_data"] = msData
                map["ms_data"] = ""
            } else {
                // 이 외에 것들을 찍었다면
                throw StatusRuntimeException(IcReader.ResCode.RES_ERR_NOT_SUPPORT_EASY_PAYMENT)
            }
        }
    }

    /**
     * On the merchant path ms_data gets no format check: any non-null value yields proc_code
     * A01200 and a reserved_1 built with no auth division.
     */
    fun applyReservedMode(map: HashMap<String, String?>) {
        applyTxCode(map)
        val msData = map["ms_data"]

        msData?.let {
            map["proc_code"] = "A01200"
            map["reserved_1"] = getReserved1Data(AuthDivision.NONE, null, PresentedMode.MERCHANT)
        }
    }

    /**
     * ReaderListener adds each incoming byte to the view model's pendingBytes and checks the whole
     * buffer after every byte; on a complete frame it emits a copy and clears the buffer. Unlike
     * the lambda in startQrcodeScan, it never clears the buffer at a frame start.
     */
    private class ReaderListener(val model: EasyPaymentViewModel, val emitter: ObservableEmitter<ByteArray>, val map: HashMap<String, String?>) : SerialInputOutputManager.Listener {
        override fun onNewData(data: ByteArray?) {
            data!!.forEach {
                model.pendingBytes.add(it)
                // A fresh array is built for every byte so that isValidFrame sees the whole
                // buffer, so the work grows with the buffer length.
                val checkStr = model.pendingBytes.toByteArray()

                if (model.isValidFrame(checkStr, model.pendingBytes.size)) {
                    emitter.onNext(model.pendingBytes.toByteArray())
                    model.pendingBytes.clear()
                }
            }
        }

        /**
         * Serial run errors are logged with the map and turned into RES_ERR_READER_INIT_FAIL;
         * tryOnError does not throw when the emitter is already terminated.
         */
        override fun onRunError(e: Exception?) {
            e?.apply {
                FirebaseAnalyticsUtil.getInstance().logEventFull(
                        FirebaseAnalyticsUtil.STATE.METHOD.IC_READER_INIT_FAILED,
                        String.format("%s:%s", FirebaseAnalyticsUtil.STATE.METHOD.IC_READER_INIT_FAILED.toString(), "qrcodeScan"),
                        String.format("currentStatus=%s", model.status.toString()),
                        map, this, true)
                emitter.tryOnError(StatusRuntimeException(IcReader.ResCode.RES_ERR_READER_INIT_FAIL))
            }
        }
    }

    /**
     * The Observable is subscribed on the io scheduler, and successFlag returns to false on
     * completion or error; each emitted frame is then handled according to the current status.
     */
    fun qrcodeScan(map: HashMap<String, String?>) {

        val easyPayObservable = Observable.create(EasyPaymentScanSubscriber(this, map) as ObservableOnSubscribe<ByteArray>)
                .subscribeOn(Schedulers.io())
                .doOnComplete {
                    successFlag.postValue(false)
                }
                .doOnError { successFlag.postValue(false) }

        easyPayObservable.subscribe({
            when (status) {
                Status.IC_READER_INIT -> {
                    // A successful init reply advances to QRCODE_SCAN, sends the terminal date and
                    // pauses the calling thread for 100 ms before the next frame is handled.
                    if (IcReader.getInstance().isSuccessResponse(it)) {

                        status = Status.QRCODE_SCAN
                        IcReader.getInstance().sendTerminalDate()
                        Thread.sleep(100)
                    } else {
                        // An exception thrown inside this onNext lambda disposes the stream and is
                        // delivered to the error handler below.
                        throw StatusRuntimeException(IcReader.ResCode.RES_ERR_READER_INIT_FAIL)
                    }
                }

                Status.QRCODE_SCAN -> {
                    if (!IcReader.getInstance().isSuccessResponse(it)) {
                        throw StatusRuntimeException(IcReader.ResCode.RES_ERR_QRCODE_SCAN_FAIL)
                    }

                    // Reader params here come from icReaderSwDao.getKey(), whereas authEasyPayment
                    // uses getSw.
                    IcReader.getInstance().putReaderParams(map, icReaderSwDao.getKey())

                    //방식 구별
                    val msData = String(it, Charsets.UTF_8)
                    // The frame is split on byte 0x1C with trailing empty pieces dropped, and
                    // field 1 becomes ms_data: "X␜ABC␜" gives ["X","ABC"], so ms_data is "ABC". A
                    // frame with no separator makes splitData[1] throw, and that error reaches the
                    // handler below.
                    val splitData = msData.split(String(byteArrayOf(0x1C))).dropLastWhile { it.isEmpty() }.toTypedArray()
                    map["ms_data"] = splitData[1]

                    applyProcCode(map)
                    reset()
                    // The scan result is posted to result, not to resultMap as authEasyPayment
                    // does.
                    result.postValue(map)
                }
            }
        }, {
            // ###############################################################################################################
            // # Reader와의 통신 & 간편결제 정보 핸들링 과정에서의 장애 처리
            // ###############################################################################################################
            FirebaseAnalyticsUtil.getInstance().logEventFull(
                    FirebaseAnalyticsUtil.STATE.METHOD.EASY_PAYMENT_PROC_ERROR,
                    String.format("%s:%s", FirebaseAnalyticsUtil.STATE.METHOD.EASY_PAYMENT_PROC_ERROR.toString(), "qrcodeScan"),
                    String.format("currentStatus=%s", status.toString()),
                    map, it, true)

            Logger.e(it.toString())

            // Order of recovery: log, reset the buffer, post the error, then clear the caller's
            // request map.
            reset()
            mutableError.postValue(it)
            map.clear()
        }).let { addDisposable(it) }
    }

    // Body of the Observable that qrcodeScan creates (EasyPaymentScanSubscriber).
    private fun startQrcodeScan(map: HashMap<String, String?>, emitter: ObservableEmitter<ByteArray>) {
            // Both this listener and a per-chunk lambda are registered; the lambda empties the
            // buffer when DataUtil.isFrameStart reports a new frame, then feeds in only the first
            // size bytes.
            val readerListener: SerialInputOutputManager.Listener = ReaderListener(this, emitter, map)

            // ###############################################################################################################
            // # CASE (1) Reader와 구성 요소 Binding + Reader Init Reader 장치와 간편결제 데이터를 획득하기 위한 구성 요소들이 바인딩되고, Ack 초기화를 전송한다. Reader의 응답은 Serial에서 처리한다.
            // ###############################################################################################################
            IcReader.getInstance().setSerialCallbacks(readerListener) { data, size ->
                // 새 프레임이 시작되면 쌓인 데이터를 비운다.
                if (DataUtil.isFrameStart(data)) {
                    pendingBytes.clear()
                }
                for (i in 0 until size) {
                    pendingBytes.add(data[i])
                    val checkStr = pendingBytes.toByteArray()
                    if (isValidFrame(checkStr, pendingBytes.size)) {
                        emitter.onNext(pendingBytes.toByteArray())
                        pendingBytes.clear()
                    }
                }
            }
            // The status is set before sendAck so that the reader's reply frame is read as the
            // init response.
            status = Status.IC_READER_INIT
            IcReader.getInstance().sendAck()
    }

    companion object {
        @JvmStatic
        fun subscribeEasyPayment(viewModel: EasyPaymentViewModel, map: HashMap<String, String?>, emitter: ObservableEmitter<ByteArray>) {
            // This is the static entry point; it forwards straight to startQrcodeScan.
            viewModel.startQrcodeScan(map, emitter)
        }

        // The same body as called by EasyPaymentSubscriber, the lambda class of a build whose qrcodeScan
        // kept two of its locals in Refs; this one keeps that state in the view model, so the Refs
        // are not read.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun emitPayments(firstRef: Ref.ObjectRef<*>, secondRef: Ref.ObjectRef<*>, viewModel: EasyPaymentViewModel, map: HashMap<*, *>, emitter: ObservableEmitter<Any?>) {
            // The unchecked casts rely on the caller passing a String-keyed map and a byte-array
            // emitter; a mismatch shows only when values are read or emitted.
            subscribeEasyPayment(viewModel, map as HashMap<String, String?>, emitter as ObservableEmitter<ByteArray>)
        }
    }

}
