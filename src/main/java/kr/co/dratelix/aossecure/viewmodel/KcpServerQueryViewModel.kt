/*
 * Sends a payment transaction, held as a string map, through a two-stage RxJava chain on the IO
 * scheduler and reports the outcome through the inherited mutableResult, mutableError and
 * mutableSuccessFlag holders. kcpServerQuery rewrites the caller's map in place for two cancel
 * codes, keeps copies of the card data, calls buildRequest and adds store details. It then stores
 * a payment history row, hands the map to processResult and checks isSuccess. processResult turns
 * proc_code, res_cd and tr_code into one FirebaseAnalyticsUtil event, labelled through
 * findTxTypeName. One HashMap object is shared by every step and the subscriber, and the error
 * handler empties it.
 */
package kr.co.dratelix.aossecure.viewmodel

import android.content.SharedPreferences

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import kr.co.dratelix.aossecure.db.dao.IcReaderSwDao
import kr.co.dratelix.aossecure.db.dao.PaymentHistoryDao
import kr.co.dratelix.aossecure.db.dao.StoreDao
import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.error.ClientException
import kr.co.dratelix.aossecure.error.StatusRuntimeException
import kr.co.dratelix.aossecure.solopayment.data.SoloPaymentInfo
import kr.co.dratelix.aossecure.util.FirebaseAnalyticsUtil

import model.ServerRequestParams

import constants.ApiConstants

/**
 * Each query reads the reader software ID and the store record and writes one payment history row;
 * the subscription is registered through addDisposable.
 */
class KcpServerQueryViewModel(
    private val icReaderSwDao: IcReaderSwDao,
    private val storeDao: StoreDao,
    private val paymentHistoryDao: PaymentHistoryDao,
    private val sharedPreferences: SharedPreferences
) : BaseViewModel() {

    /**
     * The map is both input and output: every stage mutates this same instance and onNext posts it
     * to mutableResult, so the caller's own reference sees every change, including the final clear
     * on error.
     */
    fun kcpServerQuery(map: HashMap<String, String>) {
        // This is read before any stage runs, so it keeps the caller's proc_code even after
        // processResult overwrites map["proc_code"] in the inquiry fallback.
        val orgProcCode = map["proc_code"]

        Observable.just(map).subscribeOn(Schedulers.io())
            .map {//SW_ID 추가
                // Only "A01040" and "C01040" get tr_code forced to "0420" and tx_type to "10".
                // tr_kind is set only for "A01040", and prepareCashParams runs only for "C01040".
                // Every other proc_code passes through unchanged.
                when (orgProcCode) {
                    "A01040" -> {
                        //전문 값 세팅
                        IcReader.getInstance().putReaderParams(map, icReaderSwDao.selectSwId())

                        //보내야되는 전문 값 0420거래전문, tx_type 10 으로 고정
                        map["tr_kind"] = "1"
                        map["tr_code"] = "0420"
                        map["tx_type"] = "10"
                    }
                    "C01040" -> {
                        //현금 거래인 경우
                        prepareCashParams(map)
                        IcReader.getInstance().putReaderParams(map, icReaderSwDao.selectSwId())

                        map["tr_code"] = "0420"
                        map["tx_type"] = "10"
                    }
                }
                //서버 쿼리 전에 거래 전문 카드데이터들을 따로 보관
                map["org_emv_data"] = map["emv_data"].toString()
                map["org_ms_data"] = map["ms_data"].toString()

                buildRequest(map)

                // A missing store row aborts the chain with ClientException, which the error
                // handler logs as DATABASE_ERR; the payment history insert is never reached.
                val deviceResult = storeDao.selectStore() ?: throw ClientException(IcReader.ResCode.RES_ERR_NOT_FOUND_DB)
                // Store contact fields are merged only when busi_no and term_id are both non-null
                // and equal the stored values; on any mismatch the map keeps whatever o_name,
                // m_name, mtelno and m_addr it already had.
                if (map.get("busi_no") != null && map.get("busi_no").equals(deviceResult.busiNo) &&
                    map.get("term_id") != null && map.get("term_id").equals(deviceResult.termId)
                ) {
                    map.put("o_name", deviceResult.oName)
                    map.put("m_name", deviceResult.mName)
                    map.put("mtelno", deviceResult.mTelno)
                    map.put("m_addr", deviceResult.mAddr)
                }
                map
            }.observeOn(Schedulers.io())
            .map {
                // The history row is inserted before processResult and isSuccess, so a row is
                // stored even for a response that is then thrown as a failure.
                paymentHistoryDao.insert(ServerRequestParams.fromMap(map))
                // processResult only logs and may rewrite proc_code; the success decision is made
                // separately by isSuccess on the same map.
                processResult(map, orgProcCode)
                if (!isSuccess(map)) {
                    // Throwing here sends a server-side failure to the generic error branch, which
                    // logs it as SERVER_QUERY_ERR and posts this exception to mutableError.
                    throw StatusRuntimeException(map)
                }
                map
            }.timeout(ApiConstants.REQ_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .doOnSubscribe {
                // mutableSuccessFlag works as an in-progress indicator: it is true once subscribed
                // and false again on completion or error. Disposal alone triggers neither
                // callback, so it does not reset the flag.
                mutableSuccessFlag.postValue(true)
            }.doOnComplete {
                mutableSuccessFlag.postValue(false)
            }.doOnError {
                mutableSuccessFlag.postValue(false)
            }.subscribe({
                mutableResult.postValue(map)
            }, { throwable ->
                if (throwable is ClientException) {
                    // Database failures are logged with the whole map and the throwable, then fall
                    // through to the shared posting and cleanup below.
                    FirebaseAnalyticsUtil.getInstance().logEventFull(
                        FirebaseAnalyticsUtil.STATE.METHOD.DATABASE_ERR,
                        String.format(
                            "%s:%s",
                            FirebaseAnalyticsUtil.STATE.METHOD.DATABASE_ERR.toString(), "kcpServerQuery"
                        ),
                        "",
                        map,
                        throwable,
                        true
                    )
                } else if (throwable is TimeoutException) {
                    // The timeout operator raises TimeoutException when no map is emitted within
                    // ApiConstants.REQ_TIMEOUT seconds of subscription, counting both stages. This
                    // branch posts a fixed timeout status instead of the raw exception.
                    mutableError.postValue(StatusRuntimeException(IcReader.ResCode.RES_ERR_REQ_TIMEOUT))
                    map.clear()
                    // Returning here skips both the analytics log and the onCleared call that the
                    // other error branches reach.
                    return@subscribe
                } else {
                    FirebaseAnalyticsUtil.getInstance().logEventFull(
                        FirebaseAnalyticsUtil.STATE.METHOD.SERVER_QUERY_ERR,
                        String.format(
                            "%s:%s",
                            FirebaseAnalyticsUtil.STATE.METHOD.SERVER_QUERY_ERR.toString(), "kcpServerQuery"
                        ),
                        "",
                        map,
                        throwable,
                        true
                    )
                }
                // For ClientException and every other non-timeout error, the original throwable is
                // posted, then the shared map is emptied and onCleared is called directly.
                mutableError.postValue(throwable)
                map.clear()
                onCleared()
            }).also { addDisposable(it) }
    }

    // FirebaseAnalyticsUtil 서버 응답 결과 로그 추적
    fun processResult(dataMap: HashMap<String, String>, orgProcCode: String?) {
        // All five values are read once up front; a fallback that rewrites proc_code recurses so
        // that it is read again.
        val res_cd = dataMap["res_cd"]
        val reMsg1 = dataMap["resmsg1"]
        val procCode = dataMap["proc_code"]
        val trCode = dataMap["tr_code"]
        val trType = dataMap["tx_type"]

        // logFlag starts true and becomes false on any res_cd "0000" result and for an unmatched
        // prefix, while failures and both network-cancel outcomes keep it true. method stays NONE
        // when tr_code is not 0100, 0110, 0420 or 0430, and the event is still logged.
        var logFlag = true
        var method = FirebaseAnalyticsUtil.STATE.METHOD.NONE
        // "A01330" is matched as a whole code before any prefix test, so it never falls into the
        // "A01" branch.
        if (procCode != "A01330") {
            // The prefix is the first three characters. A null proc_code throws
            // NullPointerException at !!, and one shorter than three characters throws
            // StringIndexOutOfBoundsException; inside kcpServerQuery either one reaches the
            // generic error branch.
            if (procCode!!.substring(
                    0,
                    3
                ) == "A01"
            ) { // 신용카드 결제
                if (res_cd == "0000") { //성공
                    logFlag = false
                    if (trCode == "0100" || trCode == "0110") {//신용결제 성공
                        method = FirebaseAnalyticsUtil.STATE.METHOD.CREDIT_AUTH_SUCCESS
                    } else if (trCode == "0420" || trCode == "0430") {//거래취소
                        // The fifth character selects the cancel variant. In "A01040", index 4 is
                        // '4', so the "0420" cancel that kcpServerQuery builds for that code logs
                        // CREDIT_AUTH_TRANS_NO_CANCEL_SUCCESS or _FAIL.
                        if (procCode[4] == '4') {// 거래번호 취소
                            method = FirebaseAnalyticsUtil.STATE.METHOD.CREDIT_AUTH_TRANS_NO_CANCEL_SUCCESS
                        } else { // 바로 거래취소
                            method = FirebaseAnalyticsUtil.STATE.METHOD.CREDIT_AUTH_CANCEL_SUCCESS
                        }
                    }
                } else {// 실패
                    if (trCode == "0100" || trCode == "0110") {
                        method = FirebaseAnalyticsUtil.STATE.METHOD.CREDIT_AUTH_FAIL
                    } else if (trCode == "0420" || trCode == "0430") {
                        if (procCode[4] == '4') {// 거래번호 취소
                            method = FirebaseAnalyticsUtil.STATE.METHOD.CREDIT_AUTH_TRANS_NO_CANCEL_FAIL
                        } else { // 바로 거래취소
                            method = FirebaseAnalyticsUtil.STATE.METHOD.CREDIT_AUTH_CANCEL_FAIL
                        }
                    }
                }
            } else if (procCode!!.substring(0, 3) == "A02") { // 신용카드 유니온페이
                if (res_cd == "0000") { //성공
                    logFlag = false
                    if (trCode == "0100" || trCode == "0110") {//신용결제 성공
                        method = FirebaseAnalyticsUtil.STATE.METHOD.CREDIT_AUTH_UNION_SUCCESS
                    } else if (trCode == "0420" || trCode == "0430") {//거래취소
                        method = FirebaseAnalyticsUtil.STATE.METHOD.CREDIT_AUTH_UNION_CANCEL_SUCCESS
                    }
                } else {// 실패
                    if (trCode == "0100" || trCode == "0110") {
                        method = FirebaseAnalyticsUtil.STATE.METHOD.CREDIT_AUTH_UNION_FAIL
                    } else if (trCode == "0420" || trCode == "0430") {
                        method = FirebaseAnalyticsUtil.STATE.METHOD.CREDIT_AUTH_UNION_CANCEL_FAIL
                    }
                }
            } else if (procCode!!.substring(0, 3) == "C02") { // 현금IC
                if (res_cd == "0000") { //성공
                    logFlag = false
                    if (trCode == "0100" || trCode == "0110") {//현금IC 결제 성공
                        method = FirebaseAnalyticsUtil.STATE.METHOD.CASHIC_AUTH_SUCCESS
                    } else if (trCode == "0420" || trCode == "0430") {//거래취소
                        method = FirebaseAnalyticsUtil.STATE.METHOD.CASHIC_AUTH_CANCEL_SUCCESS
                    }
                } else {// 실패
                    if (trCode == "0100" || trCode == "0110") {
                        method = FirebaseAnalyticsUtil.STATE.METHOD.CASHIC_AUTH_FAIL
                    } else if (trCode == "0420" || trCode == "0430") {
                        method = FirebaseAnalyticsUtil.STATE.METHOD.CASHIC_AUTH_CANCEL_FAIL
                    }
                }
            } else if (procCode!!.substring(0, 3) == "C01") { // 현금
                if (res_cd == "0000") { //성공
                    logFlag = false
                    if (trCode == "0100" || trCode == "0110") {//현금거래 성공
                        method = FirebaseAnalyticsUtil.STATE.METHOD.CASH_AUTH_SUCCESS
                    } else if (trCode == "0420" || trCode == "0430") {//거래취소
                        if (procCode[4] == '4') { // 거래번호 취소
                            method = FirebaseAnalyticsUtil.STATE.METHOD.CASH_AUTH_TRANS_NO_CANCEL_SUCCESS
                        } else {// 바로 거래취소
                            method = FirebaseAnalyticsUtil.STATE.METHOD.CASH_AUTH_CANCEL_SUCCESS
                        }
                    }
                } else {// 실패
                    if (trCode == "0100" || trCode == "0110") {
                        method = FirebaseAnalyticsUtil.STATE.METHOD.CASH_AUTH_FAIL
                    } else if (trCode == "0420" || trCode == "0430") {
                        if (procCode[4] == '4') { // 거래번호 취소
                            method = FirebaseAnalyticsUtil.STATE.METHOD.CASH_AUTH_TRANS_NO_CANCEL_FAIL
                        } else {// 바로 거래취소
                            method = FirebaseAnalyticsUtil.STATE.METHOD.CASH_AUTH_CANCEL_FAIL
                        }
                    }
                }
            } else if (procCode!!.substring(0, 3) == "A11") { //  신용카드 페이온
                if (res_cd == "0000") { //성공
                    logFlag = false
                    if (trCode == "0100" || trCode == "0110") {//신용결제 성공
                        method = FirebaseAnalyticsUtil.STATE.METHOD.CREDIT_AUTH_PAYON_SUCCESS
                    } else if (trCode == "0420" || trCode == "0430") {//거래취소
                        method = FirebaseAnalyticsUtil.STATE.METHOD.CREDIT_AUTH_CANCEL_PAYON_SUCCESS
                    }
                } else {// 실패
                    if (trCode == "0100" || trCode == "0110") {
                        method = FirebaseAnalyticsUtil.STATE.METHOD.CREDIT_AUTH_PAYON_FAIL
                    } else if (trCode == "0420" || trCode == "0430") {
                        method = FirebaseAnalyticsUtil.STATE.METHOD.CREDIT_AUTH_CANCEL_PAYON_FAIL
                    }
                }
            } else if (procCode!!.substring(0, 3) == "A15") { //  신용결제 조회
                if (res_cd == "0000") { //성공
                    logFlag = false
                    if (trCode == "0100" || trCode == "0110") {//신용결제 조회 성공/실패 쿼리
                        // If an A15 inquiry succeeds but resmsg1 is not "정상처리", no inquiry event
                        // is logged. Instead proc_code is replaced by orgProcCode and the method
                        // re-runs, so the event is classified as the original transaction. For
                        // example, "A01040" with tr_code "0420" and res_cd "0000" logs
                        // CREDIT_AUTH_TRANS_NO_CANCEL_SUCCESS. A null orgProcCode throws at !!.
                        if (reMsg1 == "정상처리") {
                            method = FirebaseAnalyticsUtil.STATE.METHOD.CREDIT_AUTH_INQUERY_SUCCESS
                        } else {
                            // The rewrite stays in dataMap, so the map that kcpServerQuery goes on
                            // to check and post carries orgProcCode instead of the inquiry code.
                            dataMap["proc_code"] = orgProcCode!!
                            processResult(dataMap, orgProcCode)
                            return
                        }
                    } else if (trCode == "0420" || trCode == "0430") {//거래취소 조회 성공/실패 쿼리
                        if (reMsg1 == "정상처리") {
                            method = FirebaseAnalyticsUtil.STATE.METHOD.CREDIT_AUTH_CANCEL_INQUERY_SUCCESS
                        } else {
                            dataMap["proc_code"] = orgProcCode!!
                            processResult(dataMap, orgProcCode)
                            return
                        }
                    }
                } else {// 실패
                    if (trCode == "0100" || trCode == "0110") {
                        method = FirebaseAnalyticsUtil.STATE.METHOD.CREDIT_AUTH_INQUERY_FAIL
                    } else if (trCode == "0420" || trCode == "0430") {
                        method = FirebaseAnalyticsUtil.STATE.METHOD.CREDIT_AUTH_CANCEL_INQUERY_FAIL
                    }
                }
            } else if (procCode!!.substring(0, 3) == "C07") { //  현금결제 조회
                if (res_cd == "0000") { //성공
                    logFlag = false
                    if (trCode == "0100" || trCode == "0110") {//현금결제 조회 성공/실패 쿼리
                        // C07 cash inquiries use the same fallback as A15, with the cash inquiry
                        // events.
                        if (reMsg1 == "정상처리") {
                            method = FirebaseAnalyticsUtil.STATE.METHOD.CASH_AUTH_INQUERY_SUCCESS
                        } else {
                            dataMap["proc_code"] = orgProcCode!!
                            processResult(dataMap, orgProcCode)
                            return
                        }
                    } else if (trCode == "0420" || trCode == "0430") {//거래취소 조회 성공/실패 쿼리
                        if (reMsg1 == "정상처리") {
                            method = FirebaseAnalyticsUtil.STATE.METHOD.CASH_AUTH_CANCEL_INQUERY_SUCCESS
                        } else {
                            dataMap["proc_code"] = orgProcCode!!
                            processResult(dataMap, orgProcCode)
                            return
                        }
                    }
                } else {// 실패
                    if (trCode == "0100" || trCode == "0110") {
                        method = FirebaseAnalyticsUtil.STATE.METHOD.CASH_AUTH_INQUERY_FAIL
                    } else if (trCode == "0420" || trCode == "0430") {
                        method = FirebaseAnalyticsUtil.STATE.METHOD.CASH_AUTH_CANCEL_INQUERY_FAIL
                    }
                }
            } else if (procCode.substring(0, 3) == "A16" || procCode.substring(0, 3) == "A01") { //간편결제
                // Reached by "A16" codes, which map to the EASY_PAYMENT events using the same
                // tr_code pairs as the other branches.
                if (res_cd == "0000") { //성공
                    logFlag = false
                    if (trCode == "0100" || trCode == "0110") {//간편결제 성공
                        method = FirebaseAnalyticsUtil.STATE.METHOD.EASY_PAYMENT_AUTH_SUCCESS
                    } else if (trCode == "0420" || trCode == "0430") {//거래취소
                        method = FirebaseAnalyticsUtil.STATE.METHOD.EASY_PAYMENT_AUTH_CANCEL_SUCCESS
                    }
                } else {// 실패
                    if (trCode == "0100" || trCode == "0110") {
                        method = FirebaseAnalyticsUtil.STATE.METHOD.EASY_PAYMENT_AUTH_FAIL
                    } else if (trCode == "0420" || trCode == "0430") {
                        method = FirebaseAnalyticsUtil.STATE.METHOD.EASY_PAYMENT_AUTH_CANCEL_FAIL
                    }
                }
            } else {
                // Any other prefix is logged with method NONE and logFlag false.
                logFlag = false
            }
        } else {
            // A network cancel chooses between success and failure by res_cd alone; tr_code is not
            // consulted and logFlag stays true either way.
            method = if (res_cd == "0000") FirebaseAnalyticsUtil.STATE.METHOD.CREDIT_AUTH_NETWORK_CANCEL_SUCCESS else FirebaseAnalyticsUtil.STATE.METHOD.CREDIT_AUTH_NETWORK_CANCEL_FAIL
        }
        // One event is logged per call that gets this far, since an inquiry fallback returns early
        // and leaves logging to its recursive call. The second argument joins the method name and
        // the tx_type label, for example "CREDIT_AUTH_SUCCESS:" followed by the name
        // findTxTypeName returns.
        FirebaseAnalyticsUtil.getInstance().logEventFull(
            method,
            String.format("%s:%s", method.toString(), findTxTypeName(trType)),
            String.format("term_id=%s", dataMap["term_id"]),
            dataMap,
            null,
            logFlag
        )
    }

    /**
     * Scans SoloPaymentInfo.TX_TYPE and returns the first constant whose code equals the argument;
     * a null or unmatched code returns the literal "NULL".
     */
    private fun findTxTypeName(code: String?): String {
        SoloPaymentInfo.TX_TYPE.values().forEach {
            if (it.code.equals(code)) return it.toString()
        }
        return "NULL"
    }

    /**
     * Pairs each name with its two-character tx_type code; the "10" that kcpServerQuery writes for
     * both forced cancels corresponds to KEY_IN here. code is a var, so reassigning it changes the
     * value for every user of that constant.
     */
    enum class TX_TYPE(var code: String) {
        KEY_IN("10"),
        SWIPE("20"),
        PAY_NFC("21"),
        PAYON("23"),
        IC("30"),
        FALLBACK_SWIPE("60"),
        FALLBACK_KEYIN("61"),
        EASY_PAYMENT("80"),
        APP_CARD_KEY_IN("82"),
        APP_CARD_PAYCO("83"),
        BC_QR("90");
    }
}
