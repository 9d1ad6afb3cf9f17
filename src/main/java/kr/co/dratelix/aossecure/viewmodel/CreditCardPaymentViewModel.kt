/*
 * Runs one IC card payment over a serial card reader as a four-stage state machine and fills the
 * caller's parameter map from the reader's replies. icCardRead resets the frame buffer and builds
 * an Observable on the io scheduler with a per-item timeout. startCardRead, reached through the
 * companion's static entry, registers serial callbacks that assemble incoming bytes into frames,
 * emit each frame, and then sends the ack. Each frame is handled by the branch for the current
 * status. That branch writes fields into the map and either sends the next reader command or posts
 * the map through mutableResult; failures go to mutableError. pgChainAuth fills the map from
 * stored reader data instead and posts it to paramLiveData, and both paths start with
 * setTransactionCodes.
 */
package kr.co.dratelix.aossecure.viewmodel

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.hoho.android.usbserial.util.SerialInputOutputManager
import com.orhanobut.logger.Logger

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.nio.charset.Charset
import java.util.Arrays
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import kr.co.dratelix.aossecure.db.dao.IcReaderSwDao
import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.error.StatusRuntimeException
import kr.co.dratelix.aossecure.info.ParamInfo.METHOD
import kr.co.dratelix.aossecure.info.ParamInfo.REQ
import kr.co.dratelix.aossecure.util.ByteConverter
import kr.co.dratelix.aossecure.util.DataUtil
import kr.co.dratelix.aossecure.util.FirebaseAnalyticsUtil

import entity.DeviceResult

import extension.AmountFormatter
import extension.ChainAuthSource

/**
 * The DAO supplies the reader software record that putReaderParams copies into the map at every
 * stage that succeeds.
 */
class CreditCardPaymentViewModel(
    private val icReaderSwDao: IcReaderSwDao,
    private val sharedPreferences: SharedPreferences
) : BaseViewModel() {

    /**
     * Holds the frame being assembled by the second serial callback. That callback clears it when
     * it receives an empty chunk, and resetPayment clears it too.
     */
    private val byteQueue: Queue<Byte> = LinkedList()

    /**
     * Only pgChainAuth posts here; the card-read path reports through mutableResult.
     */
    val paramLiveData: LiveData<HashMap<String, String>>
        get() = mutableParamLiveData

    protected val mutableParamLiveData = MutableLiveData<HashMap<String, String>>()

    private val resultLiveData = MutableLiveData<DeviceResult>()

    val deviceResult: LiveData<DeviceResult>
        get() = resultLiveData

    /**
     * Stages in the order a successful read passes through them. The 0x6A reply at IC_CARD_READ
     * adds the two PAYON stages, while the 0xA8 reply finishes at IC_CARD_READ.
     */
    enum class Status {
        IC_READER_INIT,
        IC_CARD_READ,
        PAYON_BLOCK_KEY_AUTH_1,
        PAYON_BLOCK_KEY_AUTH_2
    }

    /**
     * Read and advanced by the onNext handler. It is set back to IC_READER_INIT only in
     * startCardRead, not by resetPayment, so every read begins at the init stage.
     */
    private var status = Status.IC_READER_INIT

    // Frame assembly state of the current icCardRead, which startCardRead's callbacks fill.
    private var size = 0
    private var index = 0
    /**
     * The frame limit for onNewData is 4096 bytes. icCardRead gives each call a fresh array, so
     * leftovers from an earlier read are not seen.
     */
    private var saveBuffer = ByteArray(4096)

    /**
     * Starts a card read. reqTimeout is in seconds and applies to the gap before each frame,
     * including the first. The map is mutated in place by every stage and is cleared on error, so
     * the caller's own instance changes too.
     */
    fun icCardRead(map: HashMap<String, String>, reqTimeout:Long) {

        // Reset before the Observable exists so the first bytes from the reader start a new frame
        // at offset 0.
        size = 0
        index = 0

        saveBuffer = ByteArray(4096)

        // The caller's original values are captured before any stage rewrites the map. The PAYON
        // stages can then zero-pad from the raw inputs even after earlier padding has replaced the
        // map entries.
        val tot_amt = map["tot_amt"]
        val org_amt = map["org_amt"]
        val duty_amt = map["duty_amt"]
        val tax_amt = map["tax_amt"]
        val svc_amt = map["svc_amt"]
        val ins_mon = map["ins_mon"]
        val app_no = map["app_no"]

        // tr_kind and tr_code are set up front. PAYON_BLOCK_KEY_AUTH_2 may overwrite tr_code again
        // for the credit methods.
        setTransactionCodes(map)

        // subscribeOn moves the subscribe work, including sending the ack, onto an io thread.
        // timeout raises TimeoutException if no frame arrives within reqTimeout seconds of
        // subscription or of the previous frame.
        val observable = Observable.create(CreditCardPaymentSubscriber(this, map) as ObservableOnSubscribe<ReadBuffer>)
            .subscribeOn(Schedulers.io())
            .timeout(reqTimeout, TimeUnit.SECONDS)

        // Throwing inside this onNext lambda makes RxJava dispose the source and route the
        // exception to the error lambda below. Each StatusRuntimeException thrown here therefore
        // ends up in that handler's else branch and is posted to mutableError.
        val disposable = observable.subscribe(
            {
                when (status) {

                    // The first frame is the reply to the ack sent in startCardRead.
                    Status.IC_READER_INIT -> {

                        // A successful reply moves to the card-read stage before sendCashTrade.
                        // The reply to that command is then handled by the next branch.
                        if (IcReader.getInstance().isSuccessResponse(it.readBuffer)) {

                            status = Status.IC_CARD_READ

                            val curDate =
                                ByteConverter.convertCurrentDateToString()

                            // These three entries are written just before sendCashTrade so the
                            // command built from the map carries them.
                            map["current_date"] = curDate
                            map["rf_status"] = "Y"
                            map["tx_class"] = "0"

                            saveBuffer.fill(0)

                            IcReader.getInstance().sendCashTrade(map)

                        } else {

                            // On a failed init reply the buffer is wiped, then the throw ends the
                            // stream through the error handler.
                            saveBuffer.fill(0)

                            throw StatusRuntimeException(
                                IcReader.ResCode.RES_ERR_READER_INIT_FAIL
                            )
                        }
                    }

                    Status.IC_CARD_READ -> {

                        // On success, the byte at offset 3 selects the branch: 0xA7 fails, 0xA8
                        // finishes the read, and 0x6A starts the PAYON exchange. Any other value
                        // at that offset falls through with no action, leaving the stream waiting
                        // until the next frame or the timeout.
                        if (IcReader.getInstance().isSuccessResponse(it.readBuffer)) {

                            when {
                                it.readBuffer[3] == 0xA7.toByte() -> throw StatusRuntimeException(
                                    IcReader.ResCode.RES_ERR_MULTI_AID_NOT_SUPPORT
                                )

                                it.readBuffer[3] == 0xA8.toByte() -> {

                                    IcReader.getInstance().putReaderParams(map, icReaderSwDao.getIcReaderSw())

                                    var b = ByteArray(1)

                                    // Offsets 4 and 5 each hold a one-byte flag. After conversion
                                    // by ByteConverter.toString, each flag is parsed with toInt,
                                    // so a non-numeric byte raises NumberFormatException, which
                                    // the error handler reports through its generic branch.
                                    System.arraycopy(it.readBuffer, 4, b, 0, 1)

                                    val periodic_service_required =
                                        ByteConverter.toString(b).toInt()

                                    b.fill(0)

                                    b = ByteArray(1)

                                    System.arraycopy(it.readBuffer, 5, b, 0, 1)

                                    val master_service_required =
                                        ByteConverter.toString(b).toInt()

                                    b.fill(0)

                                    // A flag of 0 selects credit auth and 1 selects cancel; any
                                    // other value leaves payment_method as the caller set it.
                                    when (master_service_required) {

                                        0 -> map["payment_method"] = METHOD.CREDIT_AUTH.value()

                                        1 -> map["payment_method"] = METHOD.CREDIT_AUTH_CANCEL.value()
                                    }

                                    // Fixed offsets in the reply are used: 2 bytes at 56 for
                                    // card_code, 4 bytes at 58 for country_code, and 2 bytes at 8
                                    // for fallback_code.
                                    var b2 = ByteArray(2)

                                    System.arraycopy(it.readBuffer, 56, b2, 0, 2)

                                    map["card_code"] =
                                        ByteConverter.toString(b2)

                                    b2.fill(0)

                                    b2 = ByteArray(4)

                                    System.arraycopy(it.readBuffer, 58, b2, 0, 4)

                                    map["country_code"] =
                                        ByteConverter.toString(b2)

                                    b2.fill(0)

                                    b2 = ByteArray(2)

                                    System.arraycopy(it.readBuffer, 8, b2, 0, 2)

                                    map["fallback_code"] =
                                        ByteConverter.toString(b2)

                                    b2.fill(0)

                                    // The periodic flag chooses proc_code and tx_type. Values 0, 2
                                    // and 4 are handled; any other value writes neither entry.
                                    when (periodic_service_required) {

                                        0 -> {

                                            // The card counts as foreign when card_code is "CU" in
                                            // any letter case and country_code differs from
                                            // "0410". For example, "cu" with "0156" is foreign,
                                            // while "CU" with "0410" is not.
                                            val isForeignCard: Boolean =
                                                ((map["card_code"].toString()
                                                    .uppercase() == "CU") && map["country_code"].toString() != "0410")

                                            // wkey_idx is decided while payment_method may still
                                            // hold a union value, before the normalisation below.
                                            // payment_method was already overwritten above when
                                            // the master flag is 0 or 1, so the union comparisons
                                            // can match only for other flag values.
                                            if (isForeignCard || map[REQ.PAYMENT_METHOD.value()].toString() == METHOD.UNION_AUTH.value() || map[REQ.PAYMENT_METHOD.value()].toString() == METHOD.UNION_AUTH_CANCEL.value()) {

                                                map["wkey_idx"] = "00"
                                            }

                                            map["proc_code"] = "A01001"
                                            map["tx_type"] = "30"
                                        }

                                        2 -> {

                                            // Union methods get their own proc_code and wkey_idx;
                                            // every other method gets the plain code.
                                            if (map[REQ.PAYMENT_METHOD.value()].toString() == METHOD.UNION_AUTH.value() || map[REQ.PAYMENT_METHOD.value()].toString() == METHOD.UNION_AUTH_CANCEL.value()) {

                                                map["wkey_idx"] = "00"
                                                map["proc_code"] = "A02000"

                                            } else {

                                                map["proc_code"] = "A01000"
                                            }

                                            // A non-blank fallback_code from the reply becomes
                                            // tx_type directly. For example, "23" read at offset 8
                                            // is stored as tx_type "23"; a blank code gives "20".
                                            if (!map["fallback_code"].isNullOrBlank()) {

                                                map["tx_type"] = map["fallback_code"] as String

                                            } else map["tx_type"] = "20"
                                        }

                                        4 -> {

                                            map["proc_code"] = "A01001"
                                            map["tx_type"] = "32"
                                        }

                                        else -> {

                                        }
                                    }

                                    // Union methods are mapped back to their credit counterparts
                                    // after wkey_idx has been chosen.
                                    if (map["payment_method"] == METHOD.UNION_AUTH.value()) {

                                        map["payment_method"] = METHOD.CREDIT_AUTH.value()

                                    } else if (map["payment_method"] == METHOD.UNION_AUTH_CANCEL.value()) {

                                        map["payment_method"] =
                                            METHOD.CREDIT_AUTH_CANCEL.value()
                                    }

                                    // FS(0x1C) 구분자로 응답 데이터 분리
                                    val dataArr = String(
                                        it.readBuffer,
                                        Charset.forName("UTF-8")
                                    ).split(
                                        String(
                                            byteArrayOf(0x1C),
                                            Charsets.UTF_8
                                        ).toRegex()
                                    ).dropLastWhile { it.isEmpty() }.toTypedArray()

                                    // Index 0 holds the bytes before the first separator, so
                                    // fields start at 1. A reply with fewer than seven parts
                                    // throws an index error, which reaches the generic error
                                    // branch.
                                    map["card_no"] = dataArr[1]
                                    map["ksn"] = dataArr[2]
                                    map["ms_data"] = dataArr[3]
                                    map["emv_data"] = dataArr[4]
                                    map["emv_key_dt"] = dataArr[5]
                                    map["emv_data_dt"] = dataArr[6]

                                    // The split parts are blanked once they have been copied into
                                    // the map.
                                    dataArr.fill("")

                                    resetPayment() // 결제 종료 및 데이터 제거

                                    // The final map goes out only after resetPayment has run, so
                                    // observers receive it after the success flag has been posted
                                    // false.
                                    mutableResult.postValue(map)
                                }

                                // This reply starts the PAYON exchange. Its fields sit at parts 1
                                // to 4, with no card number part, unlike the 0xA8 layout.
                                it.readBuffer[3] == 0x6A.toByte() -> {

                                    IcReader.getInstance().putReaderParams(map, icReaderSwDao.getIcReaderSw())
                                    map["tx_type"] = "23"
                                    map["proc_code"] = "A11000"
                                    map["fallback"] = "01"

                                    val dataArr = String(
                                        it.readBuffer,
                                        Charset.forName("UTF-8")
                                    ).split(
                                        String(
                                            byteArrayOf(0x1C),
                                            Charsets.UTF_8
                                        ).toRegex()
                                    ).dropLastWhile { it.isEmpty() }.toTypedArray()

                                    map["ksn"] = dataArr[1]
                                    map["emv_data"] = dataArr[2]
                                    map["emv_key_dt"] = dataArr[3]
                                    map["emv_data_dt"] = dataArr[4]

                                    Arrays.fill(dataArr, null)

                                    // buildRequest and validateUniqueKey run after the reply
                                    // fields are in the map and before the emv_data check. The
                                    // next stage is entered only when validateUniqueKey returns
                                    // true.
                                    buildRequest(map)

                                    if (validateUniqueKey(map)) {

                                        if (null == map["emv_data"]) {

                                            throw StatusRuntimeException(
                                                IcReader.ResCode.RES_ERR_PAYON_CERT_FAIL
                                            )

                                        } else {

                                            // payon_trade_kind "1" marks the first PAYON command;
                                            // the next stage sends "2".
                                            map["payon_trade_kind"] = "1"
                                            map["fallback"] = "02"

                                            // Amounts are zero-padded to nine digits from the
                                            // captured original. For example, if toAmount yields
                                            // 15000, the map gets "000015000". ins_mon "3" becomes
                                            // "03", and a non-numeric value throws into the error
                                            // handler.
                                            if (null != tot_amt) map["tot_amt"] =
                                                String.format(
                                                    "%09d",
                                                    AmountFormatter
                                                        .toAmount(tot_amt).toInt()
                                                )

                                            if (null != ins_mon) map["ins_mon"] =
                                                String.format(
                                                    "%02d",
                                                    ins_mon.toInt()
                                                )

                                            if (null != map["emv_data"]) map["payon_card_block"] =
                                                map["emv_data"]!!

                                            // The status advances before the command is sent, so
                                            // the reply to sendPayonTrade is handled by the
                                            // PAYON_BLOCK_KEY_AUTH_1 branch.
                                            status = Status.PAYON_BLOCK_KEY_AUTH_1
                                            IcReader.getInstance().sendPayonTrade(map)
                                        }

                                    } else {

                                        // A rejected key is logged with the map's res_cd. The map
                                        // itself becomes the exception payload, so the error
                                        // handler posts an exception that carries the map.
                                        FirebaseAnalyticsUtil.getInstance()
                                            .logEventFull(
                                                FirebaseAnalyticsUtil.STATE.METHOD.CREDIT_AUTH_PAYON_FAIL,
                                                String.format("%s:%s", FirebaseAnalyticsUtil.STATE.METHOD.CREDIT_AUTH_PAYON_FAIL.toString(), map["res_cd"]),
                                                String.format("currentStatus=%s", status.toString()),
                                                map,
                                                null,
                                                true
                                            )


                                        throw StatusRuntimeException(map)
                                    }
                                }
                            }

                        } else {

                            // Failed replies are told apart by the two bytes after 0xA7 at offsets
                            // 4 and 5. One pair is a hard error, and two pairs post the map as a
                            // result with changed flags instead of failing.
                            if (it.readBuffer[3] == 0xA7.toByte() && it.readBuffer[4] == 0x30.toByte() && it.readBuffer[5] == 0x32.toByte()) {

                                throw StatusRuntimeException(
                                    IcReader.ResCode.RES_ERR_MS_NOT_AVB
                                )

                            } else if (it.readBuffer[3] == 0xA7.toByte() && it.readBuffer[4] == 0x30.toByte() && it.readBuffer[5] == 0x33.toByte()) {

                                // This case is reported through mutableResult, not mutableError.
                                // rf_status "N" and tx_class "2" tell the observer how to
                                // continue.
                                map["rf_status"] = "N"
                                map["tx_class"] = "2"

                                mutableResult.postValue(map)
                                resetPayment()

                            } else if (it.readBuffer[3] == 0xA7.toByte() && it.readBuffer[4] == 0x30.toByte() && it.readBuffer[5] == 0x34.toByte()) {

                                map["selected_method"] = "N"

                                mutableResult.postValue(map)
                                resetPayment()

                            } else {

                                // Any other failed reply is turned into an exception by
                                // toStatusException; when that returns null, the frame is ignored
                                // and the stream keeps waiting.
                                toStatusException(it.readBuffer)?.let { throw it }
                            }
                        }
                    }

                    // This branch handles the reply to the first PAYON command. It repeats the
                    // 0x6A parsing with fallback "02" and trade_kind "1", then sends the second
                    // PAYON command.
                    Status.PAYON_BLOCK_KEY_AUTH_1 -> {

                        if (IcReader.getInstance().isSuccessResponse(it.readBuffer)) {

                            IcReader.getInstance().putReaderParams(map, icReaderSwDao.getIcReaderSw())

                            map["tx_type"] = "23"
                            map["proc_code"] = "A11000"
                            map["fallback"] = "02"

                            val dataArr = String(
                                it.readBuffer,
                                Charset.forName("UTF-8")
                            ).split(
                                String(
                                    byteArrayOf(0x1C),
                                    Charsets.UTF_8
                                ).toRegex()
                            ).dropLastWhile { it.isEmpty() }.toTypedArray()

                            map["ksn"] = dataArr[1]
                            map["emv_data"] = dataArr[2]
                            map["emv_key_dt"] = dataArr[3]
                            map["emv_data_dt"] = dataArr[4]
                            map["trade_kind"] = "1"

                            Arrays.fill(dataArr, null)

                            // The checks are the same as at the 0x6A stage: the request is built,
                            // validated, and guarded against a missing emv_data before the status
                            // advances.
                            buildRequest(map)

                            if (validateUniqueKey(map)) {

                                if (null == map["emv_data"]) {

                                    throw StatusRuntimeException(IcReader.ResCode.RES_ERR_PAYON_CERT_FAIL)

                                } else {

                                    map["payon_trade_kind"] = "2"

                                    if (null != map["emv_data"]) map["payon_card_block"] =
                                        map["emv_data"]!!
                                    // ms_data is emptied here, so the second PAYON command carries
                                    // no magnetic-stripe value.
                                    map["ms_data"] = ""

                                    // Every amount present in the caller's original map is
                                    // re-padded to nine digits, and ins_mon to two. Keys that were
                                    // absent stay absent.
                                    if (null != tot_amt) map["tot_amt"] = String.format(
                                        "%09d",
                                        AmountFormatter
                                            .toAmount(tot_amt).toInt()
                                    )
                                    if (null != org_amt) map["org_amt"] = String.format(
                                        "%09d",
                                        AmountFormatter
                                            .toAmount(org_amt).toInt()
                                    )
                                    if (null != duty_amt) map["duty_amt"] = String.format(
                                        "%09d",
                                        AmountFormatter
                                            .toAmount(duty_amt).toInt()
                                    )
                                    if (null != tax_amt) map["tax_amt"] = String.format(
                                        "%09d",
                                        AmountFormatter
                                            .toAmount(tax_amt).toInt()
                                    )
                                    if (null != svc_amt) map["svc_amt"] = String.format(
                                        "%09d",
                                        AmountFormatter
                                            .toAmount(svc_amt).toInt()
                                    )
                                    if (null != ins_mon) map["ins_mon"] =
                                        String.format("%02d", ins_mon.toInt())

                                    // The status is advanced before sending, as in the previous
                                    // stage, so the final reply lands in PAYON_BLOCK_KEY_AUTH_2.
                                    status = Status.PAYON_BLOCK_KEY_AUTH_2

                                    IcReader.getInstance().sendPayonTrade(map)
                                }
                            } else {

                                FirebaseAnalyticsUtil.getInstance()
                                    .logEventFull(
                                        FirebaseAnalyticsUtil.STATE.METHOD.CREDIT_AUTH_PAYON_FAIL,
                                        String.format("%s:%s", FirebaseAnalyticsUtil.STATE.METHOD.CREDIT_AUTH_PAYON_FAIL.toString(), map["res_cd"]),
                                        String.format("currentStatus=%s", status.toString()),
                                        map,
                                        null,
                                        true
                                    )

                                throw StatusRuntimeException(map)
                            }
                        } else toStatusException(it.readBuffer)?.let { throw it }
                    }

                    // This is the last stage: it sets the final codes, copies the reply fields and
                    // posts the finished map.
                    Status.PAYON_BLOCK_KEY_AUTH_2 -> {

                        if (IcReader.getInstance().isSuccessResponse(it.readBuffer)) {

                            IcReader.getInstance().putReaderParams(map, icReaderSwDao.getIcReaderSw())

                            // tr_code is set from the final payment method, which replaces a
                            // billing "9100" set by setTransactionCodes for these two methods.
                            // Other methods keep their earlier tr_code.
                            when (map["payment_method"]) {

                                METHOD.CREDIT_AUTH.value() -> map["tr_code"] = "0100"

                                METHOD.CREDIT_AUTH_CANCEL.value() -> map["tr_code"] = "0420"
                            }

                            map["tx_type"] = "23"
                            map["proc_code"] = "A11000"
                            map["fallback"] = "04"
                            map["trade_kind"] = "2"

                            // The caller's original approval number is restored in case an earlier
                            // stage replaced it.
                            if (null != app_no) map["app_no"] = app_no

                            val dataArr = String(
                                it.readBuffer,
                                Charset.forName("UTF-8")
                            ).split(
                                String(
                                    byteArrayOf(0x1C),
                                    Charsets.UTF_8
                                ).toRegex()
                            ).dropLastWhile { it.isEmpty() }.toTypedArray()

                            map["ksn"] = dataArr[1]
                            map["emv_data"] = dataArr[2]
                            map["emv_key_dt"] = dataArr[3]
                            map["emv_data_dt"] = dataArr[4]

                            dataArr.fill("")

                            resetPayment() // 결제 종료 및 데이터 제거

                            mutableResult.postValue(map)

                        } else toStatusException(it.readBuffer)?.let { throw it }
                    }
                }
            },
            {

                // Every error is logged once with the current stage before its type is checked, so
                // the stage name shows where the read stopped.
                FirebaseAnalyticsUtil.getInstance()
                    .logEventFull(
                        FirebaseAnalyticsUtil.STATE.METHOD.CREDIT_IC_PROC_ERR,
                        String.format("%s:%s", FirebaseAnalyticsUtil.STATE.METHOD.CREDIT_IC_PROC_ERR.toString(), "icCardRead"),
                        String.format("currentStatus=%s", status.toString()),
                        map, it,
                        true
                    )

                // Only the timeout, null-pointer and I/O types are replaced by a reader result
                // code. Any other error, including each StatusRuntimeException from the stages, is
                // posted unchanged. Every branch resets the payment and clears the caller's map.
                when (it) {

                    is TimeoutException -> {

                        resetPayment()
                        mutableError.postValue(
                            StatusRuntimeException(
                                IcReader.ResCode.RES_ERR_REQ_TIMEOUT
                            )
                        )
                        map.clear()
                    }

                    is NullPointerException -> {

                        resetPayment()
                        mutableError.postValue(
                            StatusRuntimeException(
                                IcReader.ResCode.RES_ERR_IC_READER_NOT_FOUND
                            )
                        )
                        map.clear()
                    }

                    is IOException -> {

                        // I/O errors get a second log entry tagged with the transfer code, in
                        // addition to the generic one above.
                        FirebaseAnalyticsUtil.getInstance()
                            .logEventFull(
                                FirebaseAnalyticsUtil.STATE.METHOD.CREDIT_IC_PROC_ERR,
                                String.format("%s:%s", FirebaseAnalyticsUtil.STATE.METHOD.CREDIT_IC_PROC_ERR.toString(), "RES_ERR_READER_CONNECTION_TRANSFER"),
                                String.format("currentStatus=%s", status.toString()),
                                map, it,
                                true
                            )

                        resetPayment()
                        mutableError.postValue(
                            StatusRuntimeException(
                                IcReader.ResCode.RES_ERR_READER_CONNECTION_TRANSFER
                            )
                        )
                        map.clear()
                    }

                    else -> {

                        it.message?.let { message -> Logger.e(message) }
                        Logger.e(status.name)

                        resetPayment()
                        mutableError.postValue(it)
                        map.clear()
                    }
                }
            }
        )

        // The disposable is registered with the base view model so the subscription can be
        // disposed along with its others.
        addDisposable(disposable)
    }

    // Body of the Observable that icCardRead creates (CreditCardPaymentSubscriber): the serial
    // callbacks that assemble frames are registered, then the ack is sent.
    private fun startCardRead(map: HashMap<String, String>, emitter: ObservableEmitter<ReadBuffer>) {

            // Two handlers are registered: the listener assembles frames in saveBuffer, and the
            // trailing lambda assembles them byte by byte in byteQueue. Both hand finished frames
            // to the same emitter.
            IcReader.getInstance().setSerialCallbacks(object : SerialInputOutputManager.Listener {

                override fun onNewData(data: ByteArray?) {

                    // size is the length of this chunk; index is how many bytes of the current
                    // frame are already buffered.
                    size = data!!.size

                    // When the chunk does not fit in the remaining space, the partial frame is
                    // discarded and assembly restarts at 0. For example, with index 4000, a
                    // 200-byte chunk restarts at 0, and a chunk over 4096 bytes is dropped
                    // entirely.
                    if (size > saveBuffer.size - index) {

                        saveBuffer.fill(0)
                        index = 0

                        if (size > saveBuffer.size) {

                            data.fill(0)
                            return
                        }
                    }

                    System.arraycopy(data, 0, saveBuffer, index, size)

                    data.fill(0)

                    index += size

                    // isValidFrame sees only the first index bytes. A frame split across chunks
                    // therefore stays buffered until its last chunk arrives.
                    if (isValidFrame(saveBuffer, index)) {

                        // The 100 ms pause runs on the serial callback thread, so it delays
                        // handling of further incoming data as well.
                        Thread.sleep(100)

                        // ReadBuffer receives the buffer and frame length, then the buffer is
                        // wiped and assembly restarts for the next frame.
                        emitter.onNext(ReadBuffer(saveBuffer, index))
                        saveBuffer.fill(0)
                        index = 0
                    }
                }

                // A null error is ignored. Any other error is logged with the current status, then
                // passed to the emitter as a reader-init failure.
                override fun onRunError(e: Exception?) {

                    if (null == e) return

                    (FirebaseAnalyticsUtil.getInstance())
                        .logEventFull(
                            FirebaseAnalyticsUtil.STATE.METHOD.IC_READER_INIT_FAILED,
                             String.format("%s:%s", FirebaseAnalyticsUtil.STATE.METHOD.IC_READER_INIT_FAILED.toString(), "icCardRead"),
                             String.format("currentStatus=%s", status.toString()),
                            map,
                            e,
                            true
                        )

                    // tryOnError does nothing when the stream has already ended, where onError
                    // would report the error as undeliverable.
                    emitter.tryOnError(StatusRuntimeException(IcReader.ResCode.RES_ERR_READER_INIT_FAIL))
                }
            }){ data: ByteArray, size: Int ->

                if (DataUtil.isEmpty(data)) byteQueue.clear()

                // The whole queue is rechecked after each byte, so a frame is emitted as soon as
                // its last byte arrives. Bytes after that point in the same chunk start the next
                // frame.
                for (i in 0 until size) {

                    byteQueue.add(data[i])

                    if (isValidFrame(byteQueue.toByteArray(), byteQueue.size)) {

                        Thread.sleep(100)

                        emitter.onNext(ReadBuffer(byteQueue.toByteArray(), byteQueue.size))
                        byteQueue.clear()
                    }
                }
            }

            // The status is reset after both handlers are in place and before the ack goes out, so
            // the first reply is read as the init response.
            status = Status.IC_READER_INIT

            IcReader.getInstance().sendAck()
    }

    /**
     * The static entry gives code outside this class a way to start startCardRead with a view
     * model, its map and an emitter.
     */
    companion object {
        @JvmStatic
        fun subscribeCreditCardPayment(viewModel: CreditCardPaymentViewModel, map: HashMap<String, String>, emitter: ObservableEmitter<ReadBuffer>) {
            viewModel.startCardRead(map, emitter)
        }
    }

    /**
     * This path skips the card reader entirely. Reader parameters come from the stored software
     * record, fixed codes are set, and the map goes to paramLiveData rather than mutableResult.
     */
    fun pgChainAuth(
        map: HashMap<String, String>
    ) {

        setTransactionCodes(map)

        // asSingle wraps the DAO load; its success value is the record that putReaderParams copies
        // into the map.
        val disposable = ChainAuthSource.asSingle(icReaderSwDao.loadIcReaderSw())
            .subscribe(
                {

                    IcReader.getInstance().putReaderParams(map, it)

                    // The codes are fixed here, unlike the card-read path, which derives them from
                    // reader flags.
                    map["proc_code"] = "A01000"
                    map["tx_type"] = "20"

                    // Union methods map to their credit counterparts, as in the 0xA8 branch.
                    if (map["payment_method"] == METHOD.UNION_AUTH.value()) {

                        map["payment_method"] = METHOD.CREDIT_AUTH.value()

                    } else if (map["payment_method"] == METHOD.UNION_AUTH_CANCEL.value()) {

                        map["payment_method"] = METHOD.CREDIT_AUTH_CANCEL.value()
                    }

                    resetPayment() // 결제 종료 및 데이터 제거
                    mutableParamLiveData.postValue(map)
                },
                {

                    // A load failure is logged with a null map and posted as is. This path does
                    // not clear the map or reset the payment.
                    FirebaseAnalyticsUtil.getInstance()
                        .logEventFull(
                            FirebaseAnalyticsUtil.STATE.METHOD.DATABASE_ERR,
                            String.format("%s:%s", FirebaseAnalyticsUtil.STATE.METHOD.DATABASE_ERR.toString(), "pgChainAuth"),
                            String.format("currentStatus=%s", status),
                            null,
                            it,
                            true
                        )

                    mutableError.postValue(it)
                }
            )

        addDisposable(disposable)
    }

    /**
     * Resets the shared payment state in three steps. saveBuffer, index and status are not reset
     * here; icCardRead and startCardRead reset those at the start of the next read.
     */
    fun resetPayment() {

        // onCleared comes from the base view model. It is called directly here, in the middle of a
        // payment, and not only when the view model is discarded.
        onCleared()

        // The flag is posted false on every reset, whether the payment ended in success or in
        // error.
        mutableSuccessFlag.postValue(false)

        byteQueue.clear()
    }

    /**
     * The credit, union and function methods give tr_kind "0" and tr_code "0100"; the two cancel
     * methods give "1" and "0420". Any other method leaves both untouched.
     */
    fun setTransactionCodes(map: HashMap<String, String>) {

        if (map["payment_method"] == METHOD.CREDIT_AUTH.value() || map["payment_method"] == METHOD.UNION_AUTH.value() || map["payment_method"] == METHOD.FUNCTION.value()) {

            map["tr_kind"] = "0"
            map["tr_code"] = "0100"

        } else if (map["payment_method"] == METHOD.CREDIT_AUTH_CANCEL.value() || map["payment_method"] == METHOD.UNION_AUTH_CANCEL.value()) {

            map["tr_kind"] = "1"
            map["tr_code"] = "0420"
        }

        // A non-empty billing entry overrides tr_code for every method. For example,
        // CREDIT_AUTH_CANCEL with billing "Y" ends with tr_kind "1" and tr_code "9100".
        if (!map["billing"].isNullOrEmpty()) map["tr_code"] = "9100"
    }
}
