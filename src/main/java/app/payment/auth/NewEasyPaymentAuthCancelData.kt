package app.payment.auth

import android.net.Uri

import kr.co.dratelix.aossecure.newsolopay.data.IAuthData
import kr.co.dratelix.aossecure.newsolopay.data.PaymentMethod

/**
 * 간편결제 취소를 위한 요청 정보
 *
 *
 * serviceDiv : 서비스 구분 값
 * busiNo : 가맹점 사업자 번호
 * termId : 단말기 번호
 * appNo : 승인번호
 * totAmt : 총결제금액
 * txDt : 거래시간
 * insMon : 할부개월
 * msData : 가맹점 임의 데이터
 * uniqueKey : 유니크 키
 */
data class NewEasyPaymentAuthCancelData(
    var paymentMethod : String?="",
    var serviceDiv:String? = "",
    var busiNo:String? = "",
    var termId:String? = "",
    var appNo:String? = "",
    var totAmt:String? = "",
    var txDt:String? = "",
    var insMon:String? = "",
    var msData:String? = "",
    var uniqueKey : String? = ""
) : IAuthData {

    // 결제수단과 요청 파라미터 맵으로부터 생성
    constructor(method: PaymentMethod, dataMap: MutableMap<String, String>) : this() {
        // Keys missing from dataMap leave the field null, not the "" default.
        this.paymentMethod  = method.value
        this.serviceDiv = dataMap["SERVICE_DIV"]
        this.busiNo = dataMap["BUSI_NO"]
        this.termId = dataMap["TERM_ID"]
        this.appNo = dataMap["APP_NO"]
        this.totAmt = dataMap["TOT_AMT"]
        this.txDt = dataMap["TX_DT"]
        this.insMon = dataMap["INS_MON"]
        this.msData = dataMap["MS_DATA"]
        this.uniqueKey = dataMap["UNIQUE_KEY"]
    }

    override fun buildUri (): Uri? {
        var retUri : Uri

        val param : StringBuilder = StringBuilder()

        param.append("aossecure://")
        // A null method is written as the text "null". The query opens with "?&", so the first
        // pair follows an empty segment.
        param.append(paymentMethod + "?")
        param.append( "&service_div=")
        param.append(serviceDiv)
        param.append( "&busi_no=" + busiNo)
        param.append( "&term_id=" + termId)
        param.append( "&tot_amt=" + totAmt)
        param.append( "&app_no=" + appNo)
        param.append( "&tx_dt=" + txDt)
        param.append( "&ins_mon=" + insMon)
        // callback_url and application_id are fixed values and never come from dataMap.
        param.append( "&callback_url=solopayment")
        param.append( "&application_id=kr.co.dratelix.aossecure")
        param.append( "&unique_key=" + uniqueKey)

        // 가맹점 데이터가 있을 때만 추가
        if ( msData != null && msData!!.isNotEmpty() )
        {
            // When present, ms_data is always the last pair, after unique_key.
            param.append( "&ms_data=" + Uri.encode(msData))
        }

        // ms_data is encoded with Uri.encode; the other values are inserted as given, and
        // Uri.parse keeps the text as is.
        retUri = Uri.parse( param.toString())

        return retUri
    }
}
