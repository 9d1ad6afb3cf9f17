package app.payment.auth

import android.net.Uri
import kr.co.dratelix.aossecure.newsolopay.data.IAuthData
import kr.co.dratelix.aossecure.newsolopay.data.PaymentMethod

data class CashAuthCancelData(
    var paymentMethod: String? = "",
    var serviceDiv: String? = "",
    var busiNo: String? = "",
    var termId: String? = "",
    var appNo: String? = "",
    var totAmt: String? = "",
    var txDt: String? = "",
    var cancelReason: String? = "",
    var cardGbn: String? = "",
    var uniqueKey: String? = ""
) : IAuthData {

    /**
     * A key that is absent from dataMap yields null and replaces the empty-string default, so a
     * map without CANCEL_REASON leaves cancelReason null.
     */
    constructor(method: PaymentMethod, dataMap: Map<String, String>) : this() {
        paymentMethod = method.getAction() //결제모듈 Action
        serviceDiv = dataMap["SERVICE_DIV"]
        busiNo = dataMap["BUSI_NO"]
        termId = dataMap["TERM_ID"]
        appNo = dataMap["APP_NO"]
        totAmt = dataMap["TOT_AMT"]
        txDt = dataMap["TX_DT"]
        cardGbn = dataMap["CARD_GBN"]
        cancelReason = dataMap["CANCEL_REASON"]
        uniqueKey = dataMap["UNIQUE_KEY"]
    }

    override fun toUri(): Uri? {
        val scheme = "aossecure://"
        // Each value is concatenated as given, with no URL encoding, and a null field is written
        // as the text null, so appNo = null produces app_no=null in the query.
        var builder = StringBuilder().append(scheme).append(paymentMethod).append("?")
        builder.append("&service_div=").append(serviceDiv)
        builder.append("&busi_no=").append(busiNo)
        builder.append("&term_id=").append(termId)
        builder.append("&cancel_reason=").append(cancelReason)
        builder.append("&card_gbn=").append(cardGbn)
        builder.append("&tot_amt=").append(totAmt)
        builder.append("&app_no=").append(appNo)
        builder.append("&tx_dt=").append(txDt)
        builder.append("&callback_url=").append("solopayment")
        builder.append("&application_id=").append("kr.co.dratelix.aossecure")
        builder.append("&unique_key=").append(uniqueKey)

        return Uri.parse(builder.toString())
    }

    override fun toString(): String {
        return "NewCashAuthCancelData(paymentMethod=$paymentMethod, serviceDiv=$serviceDiv, busiNo=$busiNo, termId=$termId, appNo=$appNo, totAmt=$totAmt, txDt=$txDt, cancelReason=$cancelReason, cardGbn=$cardGbn, uniqueKey=$uniqueKey)"
    }

}
