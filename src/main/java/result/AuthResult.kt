package result

import android.net.Uri
import app.payment.auth.NewAuthResData

/**
 * The result a payment screen hands back (callback URI), as the test POS and its receipt read it:
 * the fields are those of NewAuthResData, the receipt names some of them its own way.
 */
class AuthResult(uri: Uri?) {
    private val data = NewAuthResData(uri)

    @JvmField val resultUri: Uri? = data.resultUri
    @JvmField val paymentMethod: String = data.paymentMethod
    @JvmField val result: String = data.result
    @JvmField val message: String = data.message
    @JvmField val msData: String = data.msData
    @JvmField val txType: String = data.txType
    @JvmField val txNo: String = data.txNo
    @JvmField val txDt: String = data.txDt
    @JvmField val appNo: String = data.appNo
    @JvmField val ccCd: String = data.ccCd
    @JvmField val ccName: String = data.ccName
    @JvmField val acCode: String = data.acCode
    @JvmField val acName: String = data.acName
    @JvmField val mchtNo: String = data.mchtNo
    @JvmField val atType: String = data.atType
    @JvmField val cardGbn: String = data.cardGbn

    // the receipt's names
    @JvmField val method: String = data.paymentMethod
    @JvmField val cardNo: String = data.msData
    @JvmField val cardName: String = data.ccName
    @JvmField val acquirerCode: String = data.acCode
    @JvmField val slipAcquirer: String = data.acName
    @JvmField val slipNo: String = data.txNo
    @JvmField val tradeDateTime: String = data.txDt
    @JvmField val cashReceiptType: String = data.cardGbn
    @JvmField val bottomMessage: String = data.message
    @JvmField val approvalNo: String = data.appNo
    @JvmField val merchantNo: String = data.mchtNo
}
