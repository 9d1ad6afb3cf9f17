/*
 * Runs the enrollment and encryption key exchange between a serial IC reader and the server, and
 * loads, shows and clears the stored store records behind the shop tab. encKeyDownload and
 * startRegistration both register serial callbacks that collect bytes in receiveBuffer until
 * isValidFrame accepts a whole frame, then emit that frame to a subscriber. The subscriber
 * dispatches on the shared status field, which moves through reader init, mutual authentication,
 * key state change and completion, advancing before each next reader command. requestParams is one
 * map shared by all stages: each stage adds fields, passes it to buildRequest and checks it with
 * isSuccess, and reset empties it together with the buffer. The remaining methods read or clear
 * records through storeDao and publish them through LiveData, and several are aliases for the
 * add-shop dialog.
 */
package kr.co.dratelix.aossecure.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.hoho.android.usbserial.util.SerialInputOutputManager
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.lang.System.arraycopy
import java.nio.charset.Charset
import java.util.Arrays
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.dratelix.aossecure.application.BaseApplication
import kr.co.dratelix.aossecure.db.dao.IcReaderSwDao
import kr.co.dratelix.aossecure.db.dao.StoreDao
import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.device.IcReader.ResCode
import kr.co.dratelix.aossecure.error.StatusRuntimeException
import kr.co.dratelix.aossecure.util.ByteConverter
import kr.co.dratelix.aossecure.util.DataUtil
import kr.co.dratelix.aossecure.util.FirebaseAnalyticsUtil
import kr.co.dratelix.aossecure.util.FirebaseAnalyticsUtil.STATE
import model.ChainAuthResult
import model.DeviceResult
import app.reader.Store
import source.ChainAuthSource
import config.ApiConstants

/**
 * The two DAOs supply the stored reader software record and the store records that the flows below
 * read and write.
 */
class MutualAuthenticationViewModel(private val storeDao: StoreDao, private val icReaderSwDao: IcReaderSwDao) : BaseViewModel() {

    /**
     * Stages in the order both flows walk through them; each stage handles exactly one reader
     * frame, so the value of status when a frame arrives decides how it is parsed.
     */
    enum class Status {
        IC_READER_INIT, MUTUAL_AUTHENTICATION, ENC_KEY_STATE_CHANGE, ENCRYPTION_CHANGE_COMPLETE
    }

    /**
     * Shared by both flows and both serial callback paths. It is cleared after each emitted frame,
     * when a chunk starts a new frame, and in reset. toByteArray copies the whole queue on every
     * byte checked.
     */
    private var receiveBuffer: Queue<Byte> = LinkedList()
    private val mutableStoreInfo = MutableLiveData<DeviceResult>()

    val storeInfoLiveData: LiveData<DeviceResult>
        get() = mutableStoreInfo

    /**
     * Filled by startRegistration with the reader identity parsed from the reader's init reply.
     */
    val readerInfoLiveData = MutableLiveData<ChainAuthResult>()

    /**
     * Set to IC_READER_INIT at the start of each flow and advanced by each successful stage. reset
     * does not change it, so after a failure it still holds the stage that failed, which the error
     * log reports.
     */
    var status: Status = Status.IC_READER_INIT
    /**
     * Carries request fields from stage to stage; fields set in an earlier stage stay until reset
     * or clear, and later stages depend on that.
     */
    val requestParams = hashMapOf<String, String>()


    /**
     * Repeats the authentication and key download for a reader that is already registered: it
     * needs both icReaderSwDao.current() and storeDao.icReaderSw() to be non-null, and it stores
     * no new reader or store record.
     */
    fun encKeyDownload() {
        // Callbacks are registered before sendAck, and status is set just before it, so the
        // reader's first reply is already collected and is handled as the init stage.
        Observable.create<ByteArray> { observableEmitter ->
            IcReader.instance.setSerialCallbacks(
                    object : SerialInputOutputManager.Listener {
                        override fun onRunError(e: java.lang.Exception?) {
                            // A null error is ignored. A non-null one is logged with the current
                            // status and then passed to the emitter.
                            e ?: return
                            FirebaseAnalyticsUtil.getInstance().run {
                                logEventFull(
                                        STATE.METHOD.IC_READER_INIT_FAILED,
                                        "%s:%s".format(STATE.METHOD.IC_READER_INIT_FAILED.toString(), "encKeyDownload"),
                                        "currentStatus=%s".format(status.toString()),
                                        requestParams,
                                        e,
                                        true)
                            }
                            // tryOnError delivers nothing once the stream has already ended or
                            // been disposed, instead of raising the error a second time.
                            observableEmitter.tryOnError(StatusRuntimeException(ResCode.RES_ERR_READER_INIT_FAIL))
                        }

                        override fun onNewData(data: ByteArray?) {
                            // Bytes are added one at a time and the buffer is checked after each
                            // one, so a frame is emitted at the exact byte that completes it and
                            // any bytes after it start the next frame. A null array throws here.
                            data!!.forEach { b ->
                                receiveBuffer.add(b)
                                if (isValidFrame(receiveBuffer.toByteArray(), receiveBuffer.size)) {
                                    observableEmitter.onNext(receiveBuffer.toByteArray())
                                    receiveBuffer.clear()
                                }
                            }
                        }
                    }) { b, len ->
                if (DataUtil.isStartFrame(b))
                    // A chunk that begins a new frame throws away any partial frame still
                    // buffered, so stale bytes cannot join the new frame.
                    receiveBuffer.clear()

                // Only the first len bytes of b are read; the rest of the array is ignored.
                for (i in 0 until len) {
                    receiveBuffer.add(b[i])
                    if (isValidFrame(receiveBuffer.toByteArray(), receiveBuffer.size)) {
                        observableEmitter.onNext(receiveBuffer.toByteArray())
                        receiveBuffer.clear()
                    }
                }
            }

            // Each run starts from the init stage whatever an earlier run left in status.
            status = Status.IC_READER_INIT
            IcReader.instance.sendAck()
        }.subscribeOn(Schedulers.io())
                .doOnSubscribe { mutableSuccessFlag.postValue(true) }
                .doOnComplete { mutableSuccessFlag.postValue(false) }
                .doOnError { mutableSuccessFlag.postValue(false) }
                .timeout(ApiConstants.REQ_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .subscribe({
                    // There is no observeOn, so this runs on the thread that emitted the frame,
                    // which is the thread calling the serial callback. Anything thrown in this
                    // block ends the subscription and reaches the error handler below. The timeout
                    // above fails the stream when no frame arrives within REQ_TIMEOUT seconds of
                    // subscribing or of the previous frame.
                    when (status) {
                        Status.IC_READER_INIT -> {
                            // Status moves to MUTUAL_AUTHENTICATION before sendStatusCheck, so the
                            // reply to the status check is handled by the next stage.
                            if (IcReader.instance.isSuccessResponse(it)) {
                                status = Status.MUTUAL_AUTHENTICATION
                                IcReader.instance.sendStatusCheck()
                                // Blocks the frame-delivering thread for 100 ms after the command
                                // is sent.
                                Thread.sleep(100)
                            } else
                                throw toStatusException(it) ?: StatusRuntimeException(ResCode.RES_ERR_READER_INIT_FAIL)
                        }
                        Status.MUTUAL_AUTHENTICATION -> {
                            if (IcReader.instance.isSuccessResponse(it)) {
                                // Both records are checked before any field is set, so a missing
                                // registration fails here with its own code. storeDao.icReaderSw()
                                // is queried again for each field below.
                                if (icReaderSwDao.current() == null)
                                    throw StatusRuntimeException(ResCode.RES_ERR_RESIST_BUSINESS_NOT_FOUND)
                                IcReader.instance.putReaderParams(requestParams, icReaderSwDao.current())
                                if (storeDao.icReaderSw() == null)
                                    throw StatusRuntimeException(ResCode.RES_ERR_READER_SW_NULL)
                                requestParams.run {
                                    set("busi_no", storeDao.icReaderSw()!!.busiNo())
                                    set("term_id", storeDao.icReaderSw()!!.termId())
                                    set("proc_code", "D03000")
                                    set("tr_code", "0100")

                                    // Bytes 38 and 39 of the frame hold the public key version, so
                                    // the frame must be at least 40 bytes long; a shorter one
                                    // throws from arraycopy and ends up in the generic failure
                                    // message.
                                    val publicKeyVer = ByteArray(2).apply { arraycopy(it, 38, this, 0, 2) }
                                    set("public_key_ver", ByteConverter.toText(publicKeyVer).trim())
                                    // Only the local copy is zeroed, after its text has been
                                    // stored in the map.
                                    publicKeyVer.fill(0)

                                    // The same map is handed to buildRequest and then checked by
                                    // isSuccess; on failure its res_cd entry goes into the log, so
                                    // the reply is read back from this map.
                                    buildRequest(this)
                                    if (isSuccess(this)) {
                                        // Status is advanced before sendSignData, so the reader's
                                        // reply to the sign data is handled as
                                        // ENC_KEY_STATE_CHANGE and not as a second mutual
                                        // authentication frame.
                                        mutableMessage.postValue("상호인증이\n완료되었습니다.")
                                        status = Status.ENC_KEY_STATE_CHANGE
                                        IcReader.instance.sendSignData(this)
                                    } else {
                                        FirebaseAnalyticsUtil.getInstance().logEventFull(
                                                STATE.METHOD.ENC_KEY_CERT_INFO_FAIL,
                                                "%s:%s".format(STATE.METHOD.ENC_KEY_CERT_INFO_FAIL.toString(), requestParams["res_cd"]),
                                                "currentStatus=%s".format(status.toString()),
                                                requestParams,
                                                null,
                                                true)
                                        // The exception is built from the map, so the result code
                                        // left in it by the request decides what the user sees.
                                        throw StatusRuntimeException(this)
                                    }
                                }
                            } else
                                throw toStatusException(it)
                                        ?: StatusRuntimeException(ResCode.RES_ERR_MUTUAL_AUTHENTICATION)
                        }
                        // Unlike the previous stage, this one does not check
                        // icReaderSwDao.current() for null before using it.
                        Status.ENC_KEY_STATE_CHANGE   -> {
                            if (IcReader.instance.isSuccessResponse(it)) {
                                IcReader.instance.putReaderParams(requestParams, icReaderSwDao.current())
                                requestParams.run {
                                    set("proc_code", "D04000")
                                    set("tr_code", "0100")

                                    // The frame is decoded as UTF-8 and split on the 0x1C
                                    // separator byte, with trailing empty fields dropped. For the
                                    // text "A␜B␜C␜" the parts are A, B and C, so ksn is B and
                                    // input_enc is C. Fewer than three fields throws an index
                                    // error.
                                    val splitText = String(it, Charset.forName("UTF-8"))
                                            .split(String(byteArrayOf(0x1C)).toRegex())
                                            .dropLastWhile { part -> part.isEmpty() }
                                            .toTypedArray()

                                    set("input_enc", splitText[2])
                                    set("ksn", splitText[1])

                                    // This nulls only the array slots; the two strings themselves
                                    // remain in requestParams.
                                    Arrays.fill(splitText, null)

                                    val publicKeyVer = ByteArray(2).apply { arraycopy(it, 38, this, 0, 2) }
                                    set("public_key_ver", ByteConverter.toText(publicKeyVer).trim())
                                    publicKeyVer.fill(0)

                                    // After a successful key state change, status moves to
                                    // ENCRYPTION_CHANGE_COMPLETE before sendEncKey, so the
                                    // reader's reply to the key is handled by the final stage.
                                    buildRequest(this)
                                    if (isSuccess(this)) {
                                        mutableMessage.postValue("암호화키 상태변경이\n완료되었습니다.")
                                        status = Status.ENCRYPTION_CHANGE_COMPLETE
                                        IcReader.instance.sendEncKey(this)
                                    } else {
                                        FirebaseAnalyticsUtil.getInstance().logEventFull(
                                                STATE.METHOD.ENC_KEY_DOWNLOAD_FAIL,
                                                "%s:%s".format(STATE.METHOD.ENC_KEY_DOWNLOAD_FAIL.toString(), requestParams["res_cd"]),
                                                "currentStatus=%s".format(status.toString()),
                                                requestParams,
                                                null,
                                                true)
                                        throw StatusRuntimeException(this)
                                    }
                                }
                            } else
                                throw toStatusException(it) ?: StatusRuntimeException(ResCode.RES_ERR_ENC_KEY_STATE_CHANGE)
                        }
                        // The final stage only confirms that the reader accepted the key. On
                        // success it resets the shared state and posts the success message.
                        Status.ENCRYPTION_CHANGE_COMPLETE -> {
                            if (IcReader.instance.isSuccessResponse(it)) {
                                // The event is logged before reset() empties requestParams.
                                FirebaseAnalyticsUtil.getInstance().logSimpleEvent(
                                        STATE.METHOD.MERCHANT_DOWNLOAD_SUCCESS,
                                        STATE.METHOD.MERCHANT_DOWNLOAD_SUCCESS.toString(),
                                        requestParams)
                                reset()

                                mutableMessage.postValue("암호화키 다운로드\n성공하였습니다.")
                            } else
                                throw toStatusException(it)
                                        ?: StatusRuntimeException(ResCode.RES_ERR_READER_BUFFER_NULL)
                        }
                    }
                }, {
                    // Logs the stage that failed and the request fields as they were at the
                    // failure, before any branch below clears them.
                    FirebaseAnalyticsUtil.getInstance().logEventFull(
                            STATE.METHOD.ENC_KEY_DOWN_PROC_ERR,
                            "%s:%s".format(STATE.METHOD.ENC_KEY_DOWN_PROC_ERR.toString(), "encKeyDownload"),
                            "currentStatus=%s".format(status.toString()),
                            requestParams,
                            it,
                            true)

                    // The branch decides what is shown: a timeout becomes an error, and every
                    // other failure becomes a message. Every branch calls reset first, so a new
                    // run starts with an empty map and buffer.
                    when (it) {
                        is TimeoutException    -> {
                            reset()
                            mutableError.postValue(StatusRuntimeException(ResCode.RES_ERR_REQ_TIMEOUT))
                        }
                        is StatusRuntimeException -> {
                            reset()
                            // The comparison is on the exact message text, so only that exact
                            // reader-not-found message is swapped for the hint to run automatic
                            // search; any other status error shows its own errorMessage.
                            when (it.message) {
                                "[에러코드] 106\n[에러메시지] 보안리더기를 찾지 못했습니다.\n보안리더기 연결상태를 확인해주세요." -> {
                                    mutableMessage.postValue("보안리더기를 찾지 못했습니다.\n보안리더기설정에서 자동검색을  눌러주세요.")
                                }
                                else                                         -> {
                                    mutableMessage.postValue(it.errorMessage())
                                }
                            }
                        }
                        else                   -> {
                            reset()
                            // This matches only that exact null-reference message text for
                            // IcReaderSw.getReader_sn(). Any other non-status exception falls
                            // through to the IOException check.
                            when (it.message) {
                                "Attempt to invoke virtual method 'java.lang.String kr.co.dratelix.aossecure.db.entity.IcReaderSw.getReader_sn()' on a null object reference" -> {
                                    mutableMessage.postValue("가맹점정보를 찾지 못했습니다.\n가맹점정보에서 개시등록을 선택해주세요.")
                                }
                                else                                   -> {
                                    // An IOException is shown as the reader-not-found description.
                                    // Anything else, such as the index errors from a short frame,
                                    // shows the generic download failure with the exception's own
                                    // message.
                                    when (it) {
                                        is IOException -> {
                                            mutableMessage.postValue(ResCode.RES_ERR_IC_READER_NOT_FOUND.desc)
                                        }
                                        else           -> {
                                            mutableMessage.postValue("암호화키 다운로드\n실패하였습니다.(${it.message})")
                                        }
                                    }
                                }
                            }
                        }
                    }
                    requestParams.clear()
                }).let { addDisposable(it) }
    }

    /**
     * Enrolls a terminal. The init stage parses and stores the reader identity, and for the van
     * service it also fetches and stores the merchant data. It then runs the same authentication
     * and key stages as encKeyDownload. Its serial callbacks and frame assembly are the same as
     * there.
     */
    fun startRegistration(busiNo: String, termId: String, noCvm: String, serviceDiv: String) {
        Observable.create<ByteArray> { observableEmitter ->
            IcReader.instance.setSerialCallbacks(
                    object : SerialInputOutputManager.Listener {
                        override fun onRunError(e: java.lang.Exception?) {
                            // A null error is ignored. A non-null one is logged with the current
                            // stage and ends the stream with the reader-init failure code.
                            e ?: return
                            FirebaseAnalyticsUtil.getInstance().run {
                                logEventFull(
                                        STATE.METHOD.IC_READER_INIT_FAILED,
                                        "%s:%s".format(STATE.METHOD.IC_READER_INIT_FAILED.toString(), "startRegistration"),
                                        "currentStatus=%s".format(status.toString()),
                                        requestParams,
                                        e,
                                        true)
                            }
                            observableEmitter.tryOnError(StatusRuntimeException(ResCode.RES_ERR_READER_INIT_FAIL))
                        }

                        override fun onNewData(data: ByteArray?) {
                            // As in encKeyDownload, a frame is emitted at the exact byte that
                            // completes it.
                            data!!.forEach { b ->
                                receiveBuffer.add(b)
                                if (isValidFrame(receiveBuffer.toByteArray(), receiveBuffer.size)) {
                                    observableEmitter.onNext(receiveBuffer.toByteArray())
                                    receiveBuffer.clear()
                                }
                            }
                        }
                    }) { b, len ->
                if (DataUtil.isStartFrame(b))
                    // A chunk that starts a new frame discards any partial frame left in the
                    // buffer.
                    receiveBuffer.clear()

                for (i in 0 until len) {
                    receiveBuffer.add(b[i])
                    if (isValidFrame(receiveBuffer.toByteArray(), receiveBuffer.size)) {
                        observableEmitter.onNext(receiveBuffer.toByteArray())
                        receiveBuffer.clear()
                    }
                }
            }

            // Status is set before the ack, so the first reply is parsed as reader identity.
            status = Status.IC_READER_INIT
            IcReader.instance.sendAck()
        }.subscribeOn(Schedulers.io())
                .doOnSubscribe { mutableSuccessFlag.postValue(true) }
                .doOnComplete { mutableSuccessFlag.postValue(false) }
                .doOnError { mutableSuccessFlag.postValue(false) }
                .timeout(ApiConstants.REQ_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .subscribe({
                    // This runs on the serial callback thread, as in encKeyDownload. Anything
                    // thrown here, including index errors from a short frame, goes to the error
                    // handler below.
                    when (status) {
                        Status.IC_READER_INIT -> {
                            if (IcReader.instance.isSuccessResponse(it)) {
                                // The first 6 bytes of the frame are skipped. The rest is laid out
                                // as serial number (bytes 0–9), SW date (10–15), version (16–19)
                                // and name (20–31). The frame therefore needs at least 38 bytes;
                                // for a 40-byte frame businessInfo has 34 bytes. A frame under 6
                                // bytes gives a negative array size.
                                val businessInfo = ByteArray(it.size - 6)
                                arraycopy(it, 6, businessInfo, 0, it.size - 6)

                                //리더기 일련번호
                                val readerSN = ByteArray(10).apply { arraycopy(businessInfo, 0, this, 0, 10) }
                                //리더기 SW 일자
                                val readerSwDate = ByteArray(6).apply { arraycopy(businessInfo, 10, this, 0, 6) }
                                //리더기 버전
                                val readerVer = ByteArray(4).apply { arraycopy(businessInfo, 16, this, 0, 4) }
                                //리더기명
                                val readerName = ByteArray(12).apply { arraycopy(businessInfo, 20, this, 0, 12) }
                                // commit = true writes the reader name synchronously before the
                                // flow goes on.
                                BaseApplication.instance.preferences().edit(commit = true) {
                                    putString(SharedPreferenceViewModel.KEYS.READER_NAME.name, ByteConverter.toText(readerName).trim())
                                }
                                // The record is built from the trimmed text, and the raw byte
                                // arrays are zeroed. The record is then inserted, posted to
                                // observers and copied into requestParams. Later stages read it
                                // back through icReaderSwDao.current().
                                ChainAuthResult.factory.create(
                                        ByteConverter.toText(readerSN).trim(),
                                        ByteConverter.toText(readerSwDate).trim(),
                                        ByteConverter.toText(readerVer).trim(),
                                        ByteConverter.toText(readerName).trim()).also {
                                    businessInfo.fill(0)
                                    readerSN.fill(0)
                                    readerSwDate.fill(0)
                                    readerVer.fill(0)
                                    readerName.fill(0)
                                    icReaderSwDao.insert(it)
                                    readerInfoLiveData.postValue(it)
                                    IcReader.instance.putReaderParams(requestParams, it)
                                }

                                // Pauses the frame-delivering thread for 100 ms before the
                                // merchant request.
                                Thread.sleep(100)

                                // busi_no and term_id are set here only. The later stages rely on
                                // them still being in the map because it is not cleared between
                                // stages.
                                requestParams.run {
                                    set("busi_no", busiNo)
                                    set("term_id", termId)

                                    // Only the exact string "van" fetches merchant data. Any other
                                    // serviceDiv goes straight to mutual authentication without
                                    // storing a store record.
                                    if (serviceDiv == "van") {
                                        set("proc_code", "D01000")
                                        set("tr_code", "0100")
                                        set("reserved", "")
                                        buildRequest(this)
                                        if (!isSuccess(this)) {
                                            FirebaseAnalyticsUtil.getInstance().logEventFull(
                                                    STATE.METHOD.MERCHANT_DOWNLOAD_FAIL,
                                                    "%s:%s".format(STATE.METHOD.MERCHANT_DOWNLOAD_FAIL.toString(), requestParams["res_cd"]),
                                                    "currentStatus=%s".format(status.toString()),
                                                    requestParams,
                                                    null,
                                                    true)
                                            throw StatusRuntimeException(this)
                                        }
                                        // The merchant fields are read from the map filled by the
                                        // request. A missing key throws at !!, which the error
                                        // handler shows as reader-not-found.
                                        DeviceResult.factory.create(
                                                busiNo,
                                                termId,
                                                noCvm,
                                                this["m_name"]!!,
                                                this["o_name"]!!,
                                                this["m_addr"]!!,
                                                this["ctelno"]!!,
                                                this["mtelno"]!!,
                                                "van",
                                                "",
                                                ""
                                        ).also { storeInfo ->
                                            storeDao.insert(storeInfo)
                                        }
                                    }
                                }
                                // Status advances only after the store record is saved, and before
                                // sendStatusCheck so that the reply is parsed as mutual
                                // authentication.
                                status = Status.MUTUAL_AUTHENTICATION
                                IcReader.instance.sendStatusCheck()
                            } else
                                throw toStatusException(it) ?: StatusRuntimeException(ResCode.RES_ERR_READER_INIT_FAIL)
                        }
                        // There is no null check here, unlike encKeyDownload, because the init
                        // stage of this flow has just inserted the reader record.
                        Status.MUTUAL_AUTHENTICATION -> {
                            if (IcReader.instance.isSuccessResponse(it)) {
                                IcReader.instance.putReaderParams(requestParams, icReaderSwDao.current())
                                requestParams.run {
                                    set("proc_code", "D03000")
                                    set("tr_code", "0100")

                                    // The public key version is read from bytes 38 and 39 of this
                                    // frame, so the frame must be at least 40 bytes long.
                                    val publicKeyVer = ByteArray(2).apply { arraycopy(it, 38, this, 0, 2) }
                                    set("public_key_ver", ByteConverter.toText(publicKeyVer).trim())
                                    publicKeyVer.fill(0)

                                    buildRequest(this)
                                    if (isSuccess(this)) {
                                        mutableMessage.postValue("상호인증이\n완료되었습니다.")
                                        // Status is set before sendSignData so the reader's reply
                                        // reaches the key state stage.
                                        status = Status.ENC_KEY_STATE_CHANGE
                                        IcReader.instance.sendSignData(this)
                                    } else {
                                        FirebaseAnalyticsUtil.getInstance().logEventFull(
                                                STATE.METHOD.ENC_KEY_CERT_INFO_FAIL,
                                                "%s:%s".format(STATE.METHOD.ENC_KEY_CERT_INFO_FAIL.toString(), requestParams["res_cd"]),
                                                "currentStatus=%s".format(status.toString()),
                                                requestParams,
                                                null,
                                                true)
                                        throw StatusRuntimeException(this)
                                    }
                                }
                            } else
                                throw toStatusException(it)
                                        ?: StatusRuntimeException(ResCode.RES_ERR_MUTUAL_AUTHENTICATION)
                        }
                        // Same parsing as in encKeyDownload: ksn is field 1 and input_enc is field
                        // 2 of the 0x1C-separated text.
                        Status.ENC_KEY_STATE_CHANGE   -> {
                            if (IcReader.instance.isSuccessResponse(it)) {
                                IcReader.instance.putReaderParams(requestParams, icReaderSwDao.current())

                                requestParams.run {
                                    set("proc_code", "D04000")
                                    set("tr_code", "0100")

                                    // Trailing empty fields are dropped before indexing, so a
                                    // frame with fewer than three non-trailing fields throws an
                                    // index error.
                                    val splitText = String(it, Charset.forName("UTF-8"))
                                            .split(String(byteArrayOf(0x1C)).toRegex())
                                            .dropLastWhile { part -> part.isEmpty() }
                                            .toTypedArray()

                                    set("input_enc", splitText[2])
                                    set("ksn", splitText[1])

                                    Arrays.fill(splitText, null)

                                    // Bytes 38 and 39 again give the public key version; the copy
                                    // is zeroed once it has been stored as text.
                                    val publicKeyVer = ByteArray(2).apply { arraycopy(it, 38, this, 0, 2) }
                                    set("public_key_ver", ByteConverter.toText(publicKeyVer).trim())
                                    publicKeyVer.fill(0)

                                    buildRequest(this)
                                    if (isSuccess(this)) {
                                        mutableMessage.postValue("암호화키 상태변경이\n완료되었습니다.")
                                        // Status is advanced before sendEncKey so the final reply
                                        // is handled as completion.
                                        status = Status.ENCRYPTION_CHANGE_COMPLETE
                                        IcReader.instance.sendEncKey(this)
                                    } else {
                                        FirebaseAnalyticsUtil.getInstance().logEventFull(
                                                STATE.METHOD.ENC_KEY_DOWNLOAD_FAIL,
                                                "%s:%s".format(STATE.METHOD.ENC_KEY_DOWNLOAD_FAIL.toString(), requestParams["res_cd"]),
                                                "currentStatus=%s".format(status.toString()),
                                                requestParams,
                                                null,
                                                true)
                                        throw StatusRuntimeException(this)
                                    }
                                }
                            } else
                                throw toStatusException(it) ?: StatusRuntimeException(ResCode.RES_ERR_ENC_KEY_STATE_CHANGE)
                        }
                        // The success event is logged before reset empties requestParams.
                        Status.ENCRYPTION_CHANGE_COMPLETE -> {
                            if (IcReader.instance.isSuccessResponse(it)) {
                                FirebaseAnalyticsUtil.getInstance().logSimpleEvent(
                                        STATE.METHOD.MERCHANT_DOWNLOAD_SUCCESS,
                                        STATE.METHOD.MERCHANT_DOWNLOAD_SUCCESS.toString(),
                                        requestParams)

                                reset()
                                mutableMessage.postValue("개시등록이\n완료되였습니다.")
                                // onDone is posted to the main looper because this runs on the
                                // serial callback thread. onRegistered is not cleared afterwards,
                                // so it stays set for later runs.
                                onRegistered?.let { done -> Handler(Looper.getMainLooper()).post(done) }
                            } else
                                throw toStatusException(it)
                                        ?: StatusRuntimeException(ResCode.RES_ERR_READER_BUFFER_NULL)
                        }
                    }
                }, {
                    // Every failure is printed and logged with the stage it happened in before the
                    // branch below decides what is shown.
                    it.printStackTrace()
                    FirebaseAnalyticsUtil.getInstance().logEventFull(
                            STATE.METHOD.START_REG_PROC_ERR,
                            "%s:%s".format(STATE.METHOD.START_REG_PROC_ERR.toString(), "startRegistration"),
                            "currentStatus=%s".format(status.toString()),
                            requestParams,
                            it,
                            true)

                    // Only a timeout becomes an error value. A status error shows its own message,
                    // and every other exception shows the reader-not-found text, including
                    // short-frame index errors and missing merchant fields.
                    when (it) {
                        is TimeoutException    -> {
                            reset()
                            mutableError.postValue(StatusRuntimeException(ResCode.RES_ERR_REQ_TIMEOUT))
                            requestParams.clear()
                        }
                        is StatusRuntimeException -> {
                            reset()
                            mutableMessage.postValue(it.errorMessage())
                        }
                        else                   -> {
                            reset()
                            mutableMessage.postValue(ResCode.RES_ERR_IC_READER_NOT_FOUND.desc)
                        }
                    }
                }, {
                    // A completed stream also resets the shared map, flag and buffer.
                    reset()
                }).let { addDisposable(it) }
    }

    /**
     * storeDao.storeInfo() is read on the calling thread; no scheduler is set here for the fetch
     * or its result.
     */
    fun updateStoreInfo() {
        ChainAuthSource.fetch(storeDao.storeInfo())
                .subscribe({
                    mutableStoreInfo.postValue(it)
                }, {
                    mutableError.postValue(it)
                })
                .let { addDisposable(it) }
    }

    /**
     * Run on the main thread when a registration started by requestMutualAuth completes.
     */
    private var onRegistered: (() -> Unit)? = null

    /**
     * Filled by loadTidList.
     */
    private val mutableTidList = MutableLiveData<List<Store>>()

    /**
     * The registered stores (one per TID), for the select-TID popup.
     */
    val tidList: LiveData<List<Store>>
        get() = mutableTidList

    /**
     * Registers the terminal as startRegistration does and runs onDone once it has completed. The
     * device id is not sent: putReaderParams sends the fixed POS serial.
     */
    fun requestMutualAuth(busiNo: String, termId: String, serviceDiv: String, noCvm: String, deviceId: String,
                          onDone: () -> Unit) {
        // The callback is stored before the flow starts, so the final stage of startRegistration
        // finds it. deviceId is not passed on.
        onRegistered = onDone
        startRegistration(busiNo, termId, noCvm, serviceDiv)
    }

    /**
     * Runs onNotRegistered (on the main thread) when no store is stored under this business number
     * and terminal id; a stored one is shown instead and reported.
     */
    fun checkStore(busiNo: String, termId: String, onNotRegistered: () -> Unit) {
        // The result of getByBusiNoAndTid may be null, and a Single cannot emit null, so it is
        // wrapped in a list of zero or one. Results are observed on the main thread, so
        // onNotRegistered runs there.
        Single.fromCallable { listOfNotNull(storeDao.getByBusiNoAndTid(busiNo, termId)) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isEmpty()) {
                        onNotRegistered()
                    } else {
                        // A non-empty list holds exactly the one matching store.
                        mutableStoreInfo.postValue(it[0])
                        mutableMessage.postValue("이미 등록된 가맹점입니다.")
                    }
                }, {
                    mutableError.postValue(it)
                })
                .let { addDisposable(it) }
    }

    suspend fun loadTidList() {
        // A null list from getAll becomes an empty list, and null entries are dropped, so
        // observers always receive a list.
        mutableTidList.postValue(withContext(Dispatchers.IO) { storeDao.getAll()?.filterNotNull() ?: listOf() })
    }

    /**
     * Deletes every registered store and restarts their ids, as the shop tab resets its list.
     */
    fun clearStoreList() {
        // Rows are deleted before the sequence is reset. Success posts nothing, and a failure of
        // either call goes to mutableError.
        addDisposable(Completable.fromAction {
            storeDao.deleteAll()
            storeDao.resetSequence()
        }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { mutableError.postValue(it) }))
    }

    fun clearShopInfo() {
        // Store.Default stands for the empty shop view.
        mutableStoreInfo.postValue(Store.Default)
    }

    /**
     * The store shown on the shop tab: the first one registered, or null when there is none.
     */
    suspend fun fetchShopInfo(): Store? = withContext(Dispatchers.IO) { storeDao.getAll()?.firstOrNull() }

    /**
     * Shows the stored store of this business number and terminal id, or an empty one.
     */
    fun setShopInfo(busiNo: String, termId: String) {
        // Store.Default replaces a null lookup result, because a Single cannot emit null.
        Single.fromCallable { storeDao.getByBusiNoAndTid(busiNo, termId) ?: Store.Default }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    mutableStoreInfo.postValue(it)
                }, {
                    mutableError.postValue(it)
                })
                .let { addDisposable(it) }
    }

    /**
     * Alias of clearShopInfo.
     */
    fun initStoreInfo() = clearShopInfo()

    /**
     * Alias of fetchShopInfo.
     */
    suspend fun loadStore(): Store? = fetchShopInfo()

    /**
     * Alias of setShopInfo.
     */
    fun setStoreInfo(busiNo: String, termId: String) = setShopInfo(busiNo, termId)

    // The add-shop dialog observes the flow under these names.
    fun mutualAuthInfo(): LiveData<ChainAuthResult> = readerInfoLiveData

    /**
     * message is the read-only side of mutableMessage, which the flows above post to.
     */
    fun resultMessage(): LiveData<String> = message

    fun authResult(): LiveData<HashMap<String, String>> = getResult()

    /**
     * Calls onCleared, then empties the map and the frame buffer and clears the busy flag. status
     * and onRegistered are left unchanged, and each flow sets status again when it starts.
     */
    fun reset() {
        onCleared()
        requestParams.clear()
        mutableSuccessFlag.postValue(false)
        receiveBuffer.clear()
    }
}
