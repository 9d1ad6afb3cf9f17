/*
 * Runs a network-cancel query for a payment. A caller-supplied map is adjusted, sent, saved to the
 * payment history table and logged to analytics on a background thread. The outcome is posted to
 * the loading, result and error holders inherited from BaseViewModel. requestNetworkCancelQuery
 * drives the pipeline and calls logQueryResult, which uses findTxType to name the transaction
 * type. One HashMap instance is shared by every step and changed in place, so callers must not
 * reuse it while a query is running.
 */
package kr.co.dratelix.aossecure.viewmodel

import android.support.v4.soft.D
import android.support.v4.soft.VV
import app.constants.ServiceCodes
import app.reader.PaymentHistory
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kr.co.dratelix.aossecure.db.dao.PaymentHistoryDao
import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.error.StatusRuntimeException
import kr.co.dratelix.aossecure.solopayment.data.SoloPaymentInfo
import kr.co.dratelix.aossecure.util.FirebaseAnalyticsUtil

/**
 * The DAO comes in through the constructor so each query response can be stored as a
 * PaymentHistory row.
 */
class NetworkCancelViewModel(
        private val paymentHistoryDao: PaymentHistoryDao
) : BaseViewModel() {

    /**
     * Returns at once, because the work runs on the io scheduler. Its outcome arrives only through
     * the posted loading, result or error values.
     */
    fun requestNetworkCancelQuery(dataMap: HashMap<String, String>) {

        // This is read before the pipeline starts, so the value logged later is the one the caller
        // passed in, not anything the request writes into the map.
        val orgProcCode = dataMap[decodeOrgProcCodeKey("")]

        Observable.just(dataMap)
                .subscribeOn(Schedulers.io())
                .map {

                    // Copies one entry under a second key before sending. If the source key is
                    // absent, Kotlin's toString on null stores the text "null" rather than
                    // skipping the entry.
                    dataMap[decodeQueryTargetKey("")] = dataMap[D.iij("")].toString()

                    dataMap[D.l1j("")] = dataMap[decodeQuerySourceKey("")].toString()

                    // Runs synchronously inside this map step. The following steps read response
                    // fields from this same map object, not from a return value.
                    sendRequest(dataMap)

                    dataMap
                }
                .observeOn(Schedulers.io())
                .map {

                    // Saves the history row before the success check, so failed responses are
                    // stored too. The copy is needed because HashMap is invariant and fromMap
                    // takes nullable values.
                    paymentHistoryDao.insert(PaymentHistory.fromMap(HashMap<String, String?>(dataMap)))

                    //로그를 쌓는다.
                    logQueryResult(dataMap, orgProcCode)

                    // Throwing here sends non-success responses to the error callback instead of
                    // the result callback, after history and analytics have already been written.
                    if (!BaseViewModel.isSuccessResponse(dataMap))
                        throw StatusRuntimeException(dataMap)

                    dataMap
                }
                .timeout(ServiceCodes.TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
                .doOnSubscribe { getLoading().postValue(true) }/*excuting*/
                .doOnComplete { getLoading().postValue(false) }/*excuting*/
                .doOnError { getLoading().postValue(false) }/*excuting*/
                .subscribe(
                        { getResult().postValue(dataMap) },
                        { e ->

                            FirebaseAnalyticsUtil.getInstance().sendEvent(FirebaseAnalyticsUtil.STATE.METHOD.QUERY_ERROR,
                                    String.format(D.IlI(""), FirebaseAnalyticsUtil.STATE.METHOD.QUERY_ERROR.toString(), decodeFailReason("")), "",
                                    dataMap, e, true)

                            // The upstream timeout operator raises TimeoutException when nothing
                            // arrives within ServiceCodes.TIMEOUT_SECONDS. That case is reported
                            // with the reader's TIMEOUT code instead of the raw exception.
                            if (e is TimeoutException) {
                                getError().postValue(StatusRuntimeException(IcReader.ResCode.TIMEOUT))
                                // Empties the caller's own map, since the pipeline never copied
                                // it.
                                dataMap.clear()
                            } else {

                                val payCode = dataMap[D.lII("")]

                                // The code and message are replaced only when both conditions
                                // hold: the payment code matches one specific value and the error
                                // came from the status check. Other exception types are posted
                                // unchanged.
                                if (payCode != null && payCode == D.ilj("") && e is StatusRuntimeException) {

                                    e.setResCode(decodeErrorCode(""))
                                    e.setResMsg(decodeErrorMessage(""))
                                }

                                getError().postValue(e)

                                dataMap.clear()
                                onCleared()
                            }
                        })
                .let {
                    addDisposable(it)
                }
    }

    //txTp 값에 해당하는 TX_TYPE 이름을 찾는 함수
    private fun findTxType(txTp: String?): String {

        // Scans TX_TYPE values in declaration order and returns the name of the first one whose
        // code equals txTp. If codes repeat, the earlier constant wins, and a txTp matching no
        // code falls through to the default.
        for (type in SoloPaymentInfo.TX_TYPE.values()) {

            if (type.getCode() == txTp) return type.toString()
        }

        return D.Ijj("")
    }

    //Log를 쌓는 함수
    fun logQueryResult(dataMap: HashMap<String, String>, orgProcCode: String?) {

        val paymentCode = dataMap[decodePaymentCodeKey("")]

        val resultCode = dataMap[decodeResultCodeKey("")]

        val txTp = dataMap[decodeTxTypeKey("")]

        // Starts as failure and is upgraded only when the result code matches the success value.
        var methodStatus = FirebaseAnalyticsUtil.STATE.METHOD.QUERY_FAILURE

        // Kotlin's null-safe String equals returns false for a null resultCode, so a missing
        // result code is logged as a failure.
        val isSuccess = resultCode.equals(decodeSuccessCode(""))

        if (isSuccess) {

            // Successful queries are split in two: QUERY_SUCCESS_MATCH when the payment code
            // equals the decoded target code, QUERY_SUCCESS otherwise.
            methodStatus = if (paymentCode.equals(decodeTargetPaymentCode("\u2763\u2773\u2763\u2773"))) FirebaseAnalyticsUtil.STATE.METHOD.QUERY_SUCCESS_MATCH else FirebaseAnalyticsUtil.STATE.METHOD.QUERY_SUCCESS
        }

        // isSuccess is the last argument, so the event's success flag follows the result code
        // alone, not the payment-code match.
        FirebaseAnalyticsUtil.getInstance().sendEvent(methodStatus,
                String.format(D.iij(""), methodStatus.toString(),
                        findTxType(txTp)),
                String.format(D.iij(""), dataMap[D.Iil("")]),
                dataMap, null, isSuccess)
    }

    companion object {

        //난독화된 문자열을 복원하는 함수들
        @JvmStatic
        fun decodeOrgProcCodeKey(s: String): String {
            // Produces one char per input char. The high byte of each char is XORed with the high
            // byte of the key from D.lij(). The low byte is XORed with one byte of VV.Il1 picked
            // by i * 8 % 32, so the shift cycles 0, 8, 16, 24 and repeats every four chars; for
            // example, index 5 gives shift 8. The final and 0xff drops the bits that shr brings
            // down from above.
            val cs = CharArray(s.length)
            val key = D.lij()
            for (i in s.indices) {
                val charAt = s[i].code
                cs[i] = (((charAt xor key) and 0xff00) or (((VV.Il1 shr (i * 8 % 32)) xor (charAt and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }

        /**
         * Same transform as decodeOrgProcCodeKey, with the key from D.j1I() and bytes from VV.iIj.
         */
        @JvmStatic
        fun decodePaymentCodeKey(s: String): String {
            val cs = CharArray(s.length)
            val key = D.j1I()
            for (i in s.indices) {
                val charAt = s[i].code
                cs[i] = (((charAt xor key) and 0xff00) or (((VV.iIj shr (i * 8 % 32)) xor (charAt and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }

        /**
         * Same transform, with the key from D.j1I() and bytes from VV.ll1.
         */
        @JvmStatic
        fun decodeResultCodeKey(s: String): String {
            val cs = CharArray(s.length)
            val key = D.j1I()
            for (i in s.indices) {
                val charAt = s[i].code
                cs[i] = (((charAt xor key) and 0xff00) or (((VV.ll1 shr (i * 8 % 32)) xor (charAt and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }

        /**
         * Same transform, with the key from D.j1I() and bytes from VV.IIl.
         */
        @JvmStatic
        fun decodeTxTypeKey(s: String): String {
            val cs = CharArray(s.length)
            val key = D.j1I()
            for (i in s.indices) {
                val charAt = s[i].code
                cs[i] = (((charAt xor key) and 0xff00) or (((VV.IIl shr (i * 8 % 32)) xor (charAt and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }

        /**
         * Same transform, with the key from D.jj1() and bytes from VV.l1i.
         */
        @JvmStatic
        fun decodeSuccessCode(s: String): String {
            val cs = CharArray(s.length)
            val key = D.jj1()
            for (i in s.indices) {
                val charAt = s[i].code
                cs[i] = (((charAt xor key) and 0xff00) or (((VV.l1i shr (i * 8 % 32)) xor (charAt and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }

        /**
         * Same transform, with the key from D.j1I() and bytes from VV.I11. Its caller passes four
         * chars, so each byte position is used once.
         */
        @JvmStatic
        fun decodeTargetPaymentCode(s: String): String {
            val cs = CharArray(s.length)
            val key = D.j1I()
            for (i in s.indices) {
                val charAt = s[i].code
                cs[i] = (((charAt xor key) and 0xff00) or (((VV.I11 shr (i * 8 % 32)) xor (charAt and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }

        /**
         * Uses the same key source and byte constant as decodeOrgProcCodeKey, so both return
         * identical output for identical input.
         */
        private fun decodeQueryTargetKey(s: String): String {
            val cs = CharArray(s.length)
            val key = D.lij()
            for (i in s.indices) {
                val charAt = s[i].code
                cs[i] = (((charAt xor key) and 0xff00) or (((VV.Il1 shr (i * 8 % 32)) xor (charAt and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }

        /**
         * Same transform, with the key from D.llj() and bytes from VV.Ijl.
         */
        private fun decodeQuerySourceKey(s: String): String {
            val cs = CharArray(s.length)
            val key = D.llj()
            for (i in s.indices) {
                val charAt = s[i].code
                cs[i] = (((charAt xor key) and 0xff00) or (((VV.Ijl shr (i * 8 % 32)) xor (charAt and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }

        /**
         * Same transform, with the key from D.j1I() and bytes from VV.iji.
         */
        private fun decodeFailReason(s: String): String {
            val cs = CharArray(s.length)
            val key = D.j1I()
            for (i in s.indices) {
                val charAt = s[i].code
                cs[i] = (((charAt xor key) and 0xff00) or (((VV.iji shr (i * 8 % 32)) xor (charAt and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }

        /**
         * Same transform, with the key from D.j1I() and bytes from VV.il1.
         */
        private fun decodeErrorCode(s: String): String {
            val cs = CharArray(s.length)
            val key = D.j1I()
            for (i in s.indices) {
                val charAt = s[i].code
                cs[i] = (((charAt xor key) and 0xff00) or (((VV.il1 shr (i * 8 % 32)) xor (charAt and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }

        /**
         * Same transform, with the key from D.IIj() and bytes from VV.jI1.
         */
        private fun decodeErrorMessage(s: String): String {
            val cs = CharArray(s.length)
            val key = D.IIj()
            for (i in s.indices) {
                val charAt = s[i].code
                cs[i] = (((charAt xor key) and 0xff00) or (((VV.jI1 shr (i * 8 % 32)) xor (charAt and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }
    }
}
