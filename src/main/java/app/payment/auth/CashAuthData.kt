package app.payment.auth

import android.net.Uri
import kr.co.dratelix.aossecure.newsolopay.data.IAuthData
import kr.co.dratelix.aossecure.newsolopay.data.PaymentMethod

data class CashAuthData(
    var paymentMethod: String? = "",
    var serviceDiv: String? = "",
    var busiNo: String? = "",
    var termId: String? = "",
    var totAmt: String? = "",
    var orgAmt: String? = "",
    var dutyAmt: String? = "",
    var taxAmt: String? = "",
    var svcAmt: String? = "",
    var cardGbn: String? = "",
    var msData: String? = "",
    var uniqueKey: String? = ""
) : IAuthData {

    /**
     * A missing key sets its field to null rather than keeping the empty default. For msData, null
     * means toUri leaves out ms_data, but for every other field null is written literally as the
     * text null.
     */
    constructor(method: PaymentMethod, dataMap: Map<String, String>) : this() {
        paymentMethod = method.getAction() //결제모듈 Action
        serviceDiv = dataMap["SERVICE_DIV"]
        busiNo = dataMap["BUSI_NO"]
        termId = dataMap["TERM_ID"]
        totAmt = dataMap["TOT_AMT"]
        orgAmt = dataMap["ORG_AMT"]
        dutyAmt = dataMap["DUTY_AMT"]
        taxAmt = dataMap["TAX_AMT"]
        svcAmt = dataMap["SVC_AMT"]
        cardGbn = dataMap["CARD_GBN"]
        msData = dataMap["MS_DATA"]
        uniqueKey = dataMap["UNIQUE_KEY"]
    }

    override fun toUri(): Uri {
        val scheme = "aossecure://"
        var builder = StringBuilder().append(scheme).append(paymentMethod).append("?")
        builder.append("&service_div=").append(serviceDiv)
        builder.append("&busi_no=").append(busiNo)
        builder.append("&term_id=").append(termId)
        builder.append("&tot_amt=").append(totAmt)
        builder.append("&org_amt=").append(orgAmt)
        builder.append("&duty_amt=").append(dutyAmt)
        builder.append("&tax_amt=").append(taxAmt)
        builder.append("&svc_amt=").append(svcAmt)
        builder.append("&card_gbn=" + cardGbn)
        builder.append("&callback_url=").append("solopayment")
        builder.append("&application_id=").append("kr.co.dratelix.aossecure")
        builder.append("&unique_key=").append(uniqueKey)

        // ms_data is only sent when it has a value
        if (msData?.isNotEmpty() == true) {
            // Both null and the empty string fail the check above, so when present ms_data always
            // comes last in the query, after unique_key.
            builder.append("&ms_data=" + msData)
        }

        return Uri.parse(builder.toString())
    }

    override fun toString(): String {
        return "NewCashAuthData(paymentMethod=$paymentMethod, serviceDiv=$serviceDiv, busiNo=$busiNo, termId=$termId, totAmt=$totAmt, orgAmt=$orgAmt, dutyAmt=$dutyAmt, taxAmt=$taxAmt, svcAmt=$svcAmt, cardGbn=$cardGbn, msData=$msData, uniqueKey=$uniqueKey)"
    }
}
