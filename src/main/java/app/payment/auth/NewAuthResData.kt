/*
 * Holds values carried in a URI's query string as plain string fields. The secondary constructor
 * starts from the all-empty defaults, stores the URI, then copies each known query parameter into
 * its matching property through a lookup helper that turns a missing key into an empty string.
 * Amounts, dates and codes stay as raw text, with no parsing or checks here.
 */
package app.payment.auth

import android.net.Uri

/**
 * Every property is declared in the primary constructor, so the generated equals, hashCode,
 * toString and copy cover the URI and all fields; all are var and can be changed after parsing.
 */
data class NewAuthResData(
    var resultUri: Uri? = null,

    var paymentMethod: String = "",
    var result: String = "",
    var message: String = "",
    var displayMessage: String = "",
    var termId : String = "",
    var busiNo: String = "",
    var msData: String = "",
    var insMon: String = "",
    var txType: String = "",
    var txNo: String = "",
    var txDt: String = "",
    var orgAmt: String = "",
    var taxAmt: String = "",
    var svcAmt: String = "",
    var dutyAmt: String = "",
    var totAmt: String = "",
    var appNo: String = "",
    var ccCd: String = "",
    var ccName: String = "",
    var acCode: String = "",
    var acName: String = "",
    var mchtNo: String = "",
    var atType: String = "",
    var cardGbn: String = "",
    var transNo: String = "",
    var mName: String = "",
    var oName: String = "",
    var mtelno: String = "",
    var mAddr: String = "",
    var prtmsg1: String = "",
    var prtmsg2: String = "",
    var prtmsg3: String = "",
    var prtmsg4: String = "",
) {
    // Fills every field from the query parameters of the given result URI; a null URI leaves the defaults.
    constructor(uri: Uri?) : this() {
        // This must be set before the lookups below, because queryParamOrEmpty reads resultUri
        // rather than taking the URI as an argument.
        resultUri = uri
        if (uri != null) {
            // For example, a URI whose query is only tot_amt=1000 gives totAmt "1000", and every
            // other field stays "".
            paymentMethod = queryParamOrEmpty("payment_method")
            result = queryParamOrEmpty("result")
            message = queryParamOrEmpty("message")
            displayMessage = queryParamOrEmpty("display_message")
            termId = queryParamOrEmpty("term_id")
            busiNo = queryParamOrEmpty("busi_no")
            msData = queryParamOrEmpty("ms_data")
            insMon = queryParamOrEmpty("ins_mon")
            txType = queryParamOrEmpty("tx_type")
            txNo = queryParamOrEmpty("tx_no")
            txDt = queryParamOrEmpty("tx_dt")
            orgAmt = queryParamOrEmpty("org_amt")
            taxAmt = queryParamOrEmpty("tax_amt")
            svcAmt = queryParamOrEmpty("svc_amt")
            dutyAmt = queryParamOrEmpty("duty_amt")
            totAmt= queryParamOrEmpty("tot_amt")
            appNo = queryParamOrEmpty("app_no")
            ccCd = queryParamOrEmpty("cc_cd")
            ccName = queryParamOrEmpty("cc_name")
            acCode = queryParamOrEmpty("ac_code")
            acName= queryParamOrEmpty("ac_name")
            cardGbn = queryParamOrEmpty("card_gbn")
            atType = queryParamOrEmpty("at_type")
            mchtNo = queryParamOrEmpty("mcht_no")
            transNo = queryParamOrEmpty("trans_no")
            mName = queryParamOrEmpty("m_name")
            oName = queryParamOrEmpty("o_name")
            mtelno = queryParamOrEmpty("mtelno")
            mAddr = queryParamOrEmpty("m_addr")
            prtmsg1 = queryParamOrEmpty("prtmsg1")
            prtmsg2 = queryParamOrEmpty("prtmsg2")
            prtmsg3 = queryParamOrEmpty("prtmsg3")
            prtmsg4 = queryParamOrEmpty("prtmsg4")
        }
    }

    /**
     * getQueryParameter returns the decoded first value for a repeated key and null for an absent
     * one, which becomes ""; it throws UnsupportedOperationException on an opaque,
     * non-hierarchical URI.
     */
    private fun queryParamOrEmpty(key: String): String = resultUri?.getQueryParameter(key) ?: ""
}
