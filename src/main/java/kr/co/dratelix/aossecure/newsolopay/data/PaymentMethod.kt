package kr.co.dratelix.aossecure.newsolopay.data

import kr.co.dratelix.aossecure.info.ParamInfo

/**
 * The payment methods of the solo-payment screen. Each request goes to the app's own deep link of its
 * method (ParamInfo.METHOD); point and membership have none in this version and go to "none".
 */
enum class PaymentMethod(private val method: ParamInfo.METHOD, private val label: String) {
    CARD_APPROVAL(ParamInfo.METHOD.CREDIT_AUTH, "카드 승인"),
    CARD_CANCEL(ParamInfo.METHOD.CREDIT_AUTH_CANCEL, "카드 취소"),
    POINT_APPROVAL(ParamInfo.METHOD.NONE, "포인트 승인"),
    POINT_CANCEL(ParamInfo.METHOD.NONE, "포인트 취소"),
    SIMPLE_PAY_APPROVAL(ParamInfo.METHOD.EASY_PAYMENT_AUTH, "간편결제 승인"),
    SIMPLE_PAY_CANCEL(ParamInfo.METHOD.EASY_PAYMENT_AUTH_CANCEL, "간편결제 취소"),
    MEMBERSHIP_APPROVAL(ParamInfo.METHOD.NONE, "멤버십 승인"),
    MEMBERSHIP_CANCEL(ParamInfo.METHOD.NONE, "멤버십 취소"),
    CASH_RECEIPT_APPROVAL(ParamInfo.METHOD.CASH_AUTH, "현금영수증 승인"),
    CASH_RECEIPT_CANCEL(ParamInfo.METHOD.CASH_AUTH_CANCEL, "현금영수증 취소"),
    SELECT_METHOD(ParamInfo.METHOD.NONE, "결제수단 선택");

    /** The host of the aossecure:// request (the payment module's action). */
    fun getHost(): String = method.host

    fun getAction(): String = getHost()

    val value: String get() = getHost()

    fun displayName(): String = label
}
