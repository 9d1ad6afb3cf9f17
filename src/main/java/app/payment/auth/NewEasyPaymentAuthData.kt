package app.payment.auth

import android.net.Uri

import kr.co.dratelix.aossecure.newsolopay.data.IAuthData
import kr.co.dratelix.aossecure.newsolopay.data.PaymentMethod

/**
 * 간편결제를 위한 결제요청 정보
 *
 *
 * serviceDiv : 서비스 구분 값
 * busiNo : 가맹점 사업자 번호
 * termId : 단말기 번호
 * totAmt : 총결제금액
 * orgAmt : 원결제금액
 * dutyAmt : 면세금액
 * taxAmt : 과세금액
 * svcAmt : 봉사료
 * insMon : 할부개월
 * msData : 가맹점 임의 데이터
 * presentedMode : 모드 값
 * uniqueKey : 유니크 키
 */
data class NewEasyPaymentAuthData(
    var paymentMethod : String?="",
    var serviceDiv:String? = "",
    var busiNo:String? = "",
    var termId:String? = "",
    var totAmt:String? = "",
    var orgAmt:String? = "",
    var dutyAmt:String? = "",
    var taxAmt:String? = "",
    var svcAmt:String? = "",
    var insMon:String? = "",
    var msData:String? = "",
    var presentedMode:String? = "",
    var uniqueKey : String? = ""
) : IAuthData {

    // 결제수단과 요청 파라미터 맵으로부터 생성
    constructor(method: PaymentMethod, dataMap: MutableMap<String, String>) : this() {
        // Keys missing from dataMap leave the field null. A null field is then appended as the
        // literal text "null".
        this.paymentMethod  = method.value
        this.serviceDiv = dataMap["SERVICE_DIV"]
        this.busiNo = dataMap["BUSI_NO"]
        this.termId = dataMap["TERM_ID"]
        this.totAmt = dataMap["TOT_AMT"]
        this.orgAmt = dataMap["ORG_AMT"]
        this.dutyAmt = dataMap["DUTY_AMT"]
        this.taxAmt = dataMap["TAX_AMT"]
        this.svcAmt = dataMap["SVC_AMT"]
        this.insMon = dataMap["INS_MON"]
        this.msData = dataMap["MS_DATA"]
        this.presentedMode = dataMap["PRESENTED_MODE"]
        this.uniqueKey = dataMap["UNIQUE_KEY"]
    }

    override fun buildUri ():Uri
    {
        var retUri : Uri

        val param : StringBuilder = StringBuilder()

        param.append("aossecure://")
        param.append(paymentMethod)
        param.append("?")
        param.append( "&service_div=")
        param.append(Uri.encode(serviceDiv))
        param.append( "&busi_no=")
        param.append(Uri.encode(busiNo))
        param.append( "&term_id=")
        param.append(Uri.encode(termId))
        param.append( "&tot_amt=")
        param.append(Uri.encode(totAmt))
        param.append( "&org_amt=")
        param.append(Uri.encode(orgAmt))
        param.append( "&duty_amt=")
        param.append(Uri.encode(dutyAmt))
        param.append( "&tax_amt=")
        param.append(Uri.encode(taxAmt))
        param.append( "&svc_amt=")
        param.append(Uri.encode(svcAmt))
        param.append( "&ins_mon=")
        param.append(Uri.encode(insMon))
        // callback_url and application_id are constants and never come from dataMap.
        param.append( "&callback_url=")
        param.append( "solopayment")
        param.append( "&application_id=")
        param.append( "kr.co.dratelix.aossecure")
        param.append( "&unique_key=")
        param.append(Uri.encode(uniqueKey))

        // 가맹점 데이터가 있을 때만 추가
        if ( msData != null && msData!!.isNotEmpty() )
        {
            // presented_mode is sent only with a non-empty msData. If msData is null or empty,
            // presented_mode is left out even when set.
            param.append( "&ms_data=" + Uri.encode(msData))
            param.append( "&presented_mode=" + Uri.encode(presentedMode))
        }

        // Values are encoded with Uri.encode before being appended, and Uri.parse keeps the
        // text as is.
        retUri = Uri.parse( param.toString())

        return retUri
    }
}
