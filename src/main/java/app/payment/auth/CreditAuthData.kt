/*
 * Builds a credit authorization request and expresses it as an aossecure scheme URI. The secondary
 * constructor copies identifiers and the amount breakdown (total, org, duty, tax, svc) from a map
 * keyed by upper-case names, and takes the host from the PaymentMethod. toUri then writes every
 * field into a single query string, together with constant callback_url and application_id values.
 * Unlike the cancel request, it has no optional parameters.
 */
package app.payment.auth

import android.net.Uri
import kr.co.dratelix.aossecure.newsolopay.data.IAuthData
import kr.co.dratelix.aossecure.newsolopay.data.PaymentMethod

data class CreditAuthData(
    var paymentMethod: String? = "",
    var serviceDiv: String? = "",
    var busiNo: String? = "",
    var termId: String? = "",
    var totAmt: String? = "",
    var orgAmt: String? = "",
    var dutyAmt: String? = "",
    var taxAmt: String? = "",
    var svcAmt: String? = "",
    var insMon: String? = "",
    var uniqueKey: String? = ""
) : IAuthData {

    /**
     * A key missing from dataMap sets its field to null instead of keeping the empty-string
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
        this.totAmt = dataMap["TOT_AMT"]
        this.orgAmt = dataMap["ORG_AMT"]
        this.dutyAmt = dataMap["DUTY_AMT"]
        this.taxAmt = dataMap["TAX_AMT"]
        this.svcAmt = dataMap["SVC_AMT"]
        this.insMon = dataMap["INS_MON"]
        this.uniqueKey = dataMap["UNIQUE_KEY"]
    }

    /**
     * Every parameter is always written. An empty totAmt gives &tot_amt=, and a null one gives
     * &tot_amt=null. The values are not checked against each other, so a total that differs from
     * the sum of its parts is still sent.
     */
    override fun toUri(): Uri {
        val address = "aossecure://${paymentMethod}?&service_div=" + serviceDiv +
                "&busi_no=" + busiNo +
                "&term_id=" + termId +
                "&tot_amt=" + totAmt +
                "&org_amt=" + orgAmt +
                "&duty_amt=" + dutyAmt +
                "&tax_amt=" + taxAmt +
                "&svc_amt=" + svcAmt +
                "&ins_mon=" + insMon +
                "&callback_url=solopayment" +
                "&application_id=kr.co.dratelix.aossecure" +
                "&unique_key=" + uniqueKey

        return Uri.parse(address)
    }

    override fun toString(): String {
        return "NewCreditAuthData(paymentMethod=$paymentMethod, serviceDiv=$serviceDiv, busiNo=$busiNo, termId=$termId, totAmt=$totAmt, orgAmt=$orgAmt, dutyAmt=$dutyAmt, taxAmt=$taxAmt, svcAmt=$svcAmt, insMon=$insMon, uniqueKey=$uniqueKey)"
    }
}
