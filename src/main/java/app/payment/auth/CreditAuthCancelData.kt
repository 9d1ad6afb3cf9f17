/*
 * Builds a request to cancel a credit authorization and expresses it as an aossecure scheme URI.
 * The secondary constructor fills the fields from a map keyed by upper-case names, and takes the
 * host from the PaymentMethod. toUri then writes each field as a lower-case query parameter in a
 * fixed order. It adds constant callback_url and application_id values, and appends trans_no and
 * the partial-cancel amounts only when they are present.
 */
package app.payment.auth

import android.net.Uri
import kr.co.dratelix.aossecure.newsolopay.data.IAuthData
import kr.co.dratelix.aossecure.newsolopay.data.PaymentMethod

data class CreditAuthCancelData(
    var paymentMethod: String? = "",
    var serviceDiv: String? = "",
    var busiNo: String? = "",
    var termId: String? = "",
    var appNo: String? = "",
    var totAmt: String? = "",
    var txDt: String? = "",
    var insMon: String? = "",
    var uniqueKey: String? = "",
    var trans_no: String? = "",
    var partRemainAmt: String? = "",
    var partCancelAmt: String? = "",
    var userNumber: String? = ""
) : IAuthData {

    /**
     * Any key missing from dataMap sets its field to null instead of keeping the empty-string
     * default.
     */
    constructor(
        method: PaymentMethod,
        dataMap: Map<String, String>
    ) : this() {
        this.paymentMethod = method.getHost()
        this.serviceDiv = dataMap["SERVICE_DIV"]
        this.busiNo = dataMap["BUSI_NO"]
        this.termId = dataMap["TERM_ID"]
        this.appNo = dataMap["APP_NO"]
        this.totAmt = dataMap["TOT_AMT"]
        this.txDt = dataMap["TX_DT"]
        this.insMon = dataMap["INS_MON"]
        this.uniqueKey = dataMap["UNIQUE_KEY"]
        this.trans_no = dataMap["TRANS_NO"]
        this.partRemainAmt = dataMap["PART_REMAIN_AMT"]
        this.partCancelAmt = dataMap["PART_CANCEL_AMT"]
        this.userNumber = dataMap["USER_NUMBER"]
    }

    /**
     * Values are concatenated exactly as they are, so a null field is written as the text null,
     * for example &busi_no=null.
     */
    override fun toUri(): Uri? {
        val sb = StringBuilder()
        sb.append("aossecure://")
        sb.append("${paymentMethod}?")
        sb.append("&service_div=" + serviceDiv)
        sb.append("&busi_no=" + busiNo)
        sb.append("&term_id=" + termId)
        sb.append("&tot_amt=" + totAmt)
        sb.append("&app_no=" + appNo)
        sb.append("&tx_dt=" + txDt)
        sb.append("&ins_mon=" + insMon)
        sb.append("&callback_url=solopayment")
        sb.append("&application_id=kr.co.dratelix.aossecure")
        sb.append("&unique_key=" + uniqueKey)

        // A trans_no of either null or "" leaves the parameter out entirely.
        if (!trans_no.isNullOrEmpty()) {
            sb.append("&trans_no=" + trans_no)
        }

        // Partial-cancel parameters are only sent when both amounts are present
        if (!partRemainAmt.isNullOrEmpty() && !partCancelAmt.isNullOrEmpty()) {
            sb.append("&part_remain_amt=" + partRemainAmt)
            sb.append("&part_cancel_amt=" + partCancelAmt)

            // user_number depends on the partial-cancel branch, so a userNumber given without both
            // amounts is dropped.
            if (!userNumber.isNullOrEmpty()) {
                sb.append("&user_number=" + userNumber)
            }
        }

        return Uri.parse(sb.toString())
    }

    override fun toString(): String {
        return "NewCreditAuthCancelData(paymentMethod=$paymentMethod, serviceDiv=$serviceDiv, busiNo=$busiNo, termId=$termId, appNo=$appNo, totAmt=$totAmt, txDt=$txDt, insMon=$insMon, uniqueKey=$uniqueKey, trans_no=$trans_no, partRemainAmt=$partRemainAmt, partCancelAmt=$partCancelAmt, userNumber=$userNumber)"
    }
}
