/*
 * Holds the fixed strings of the payment deep-link protocol. METHOD ties each payment method's
 * numeric code to its URI host, REQ and RES name the request and result parameters, and CARD_GBN
 * lists the kinds of cash receipt. BaseActivity reads these constants while it checks and parses
 * an incoming URI. The host goes through MethodResolver to a METHOD whose code is stored under
 * payment_method, and REQ keys decide how each query value is formatted. Cancel requests are later
 * recognized by comparing that stored code.
 */
package kr.co.dratelix.aossecure.info

interface ParamInfo {
    /**
     * The codes "0" to "11" are all distinct, and applyCancelProcCode relies on this when it maps
     * a stored code back to a method. The host is compared with the URI host, as isValidUri does
     * for FUNCTION.
     */
    enum class METHOD(val code: String, val host: String, val desc: String) {
        NONE("0", "none", "NONE"), // NONE methdo
        CREDIT_AUTH("1", "credit", "신용승인"), // 신용승인
        CREDIT_AUTH_CANCEL("2", "creditcancel", "신용취소"), // 신용취소
        CASH_AUTH("3", "cash", "현금승인"), // 현금승인
        CASH_AUTH_CANCEL("4", "cashcancel", "현금취소"), // 현금취소
        UNION_AUTH("5", "union", "은련승인"), // 은련승인
        UNION_AUTH_CANCEL("6", "unioncancel", "은련취소"), // 은련취소
        CASH_IC_AUTH("7", "cashic", "현금IC승인"), // 현금IC승인
        CASH_IC_AUTH_CANCEL("8", "cashiccancel", "현금IC취소"), // 현금IC취소
        FUNCTION("9", "function", "부가기능"), // 부가기능
        EASY_PAYMENT_AUTH("10", "easypayment", "간편결제승인"), // 간편결제승인
        EASY_PAYMENT_AUTH_CANCEL("11", "easypaymentcancel", "간편결제취소"); // 간편결제취소

        /**
         * Returns the same string as the code property, for callers that use a call.
         */
        fun value(): String = code

        /**
         * The method names of the result URI builder, joined to the methods this version has; the ones it has not
         * (point, app card/point/easy pay, app cash receipt) stand for NONE.
         */
        companion object {
            @JvmField val CARD = CREDIT_AUTH
            @JvmField val EASY_PAY = EASY_PAYMENT_AUTH
            @JvmField val CASH_RECEIPT = CASH_AUTH
            @JvmField val CARD_READ = FUNCTION
            /**
             * Five aliases resolve to NONE and so are the same object: POINT == APP_CARD is true,
             * and a when over them can't tell them apart.
             */
            @JvmField val POINT = NONE
            @JvmField val APP_CARD = NONE
            @JvmField val APP_POINT = NONE
            @JvmField val APP_EASY_PAY = NONE
            @JvmField val APP_CASH_RECEIPT = NONE
        }
    }
    /**
     * Query parameter names of an incoming request, which parseUriParams uses as its map keys.
     * OTX_DT, RESERVED_1, IPEK_YN and FRAGMENT are also filled from other parts of the URI: tx_dt,
     * busi_no, service_div and the fragment.
     */
    enum class REQ(val key: String) {
        PAYMENT_METHOD("payment_method"),
        SERVICE_DIV("service_div"),
        TERM_ID("term_id"),
        BUSI_NO("busi_no"),
        TOT_AMT("tot_amt"),
        ORG_AMT("org_amt"),
        DUTY_AMT("duty_amt"),
        SVC_AMT("svc_amt"),
        TAX_AMT("tax_amt"),
        INS_MON("ins_mon"),
        CALLBACK_URL("callback_url"),
        APPLICATION_ID("application_id"),
        UNIQUE_KEY("unique_key"),
        APP_NO("app_no"),
        TX_DT("tx_dt"),
        MS_DATA("ms_data"),
        CANCEL_REASON("cancel_reason"),
        CARD_GBN("card_gbn"),
        OTX_DT("otx_dt"),
        RESERVED_1("reserved_1"),
        IPEK_YN("ipek_yn"),
        FRAGMENT("fragment");

        /**
         * The property and the function both return key. They can share a name because the
         * property compiles to getValue() and the function to value().
         */
        val value: String get() = key

        fun value(): String = key
    }

    enum class RES(val key: String) {
        IPEK_YN("ipek_yn"),
        MS_DATA("ms_data"),
        AC_CODE("ac_code"),
        AC_NAME("ac_name"),
        CC_CD("cc_cd"),
        CC_NAME("cc_name"),
        MCHT_NO("mcht_no"),
        TX_TYPE("tx_type"),
        TX_DT("tx_dt"),
        TX_NO("tx_no"),
        POINT_INFO("point_info"),
        APP_NO("app_no"),
        APP_NO_POINT("app_no_point"),
        PRT_CD("prt_cd"),
        AT_TYPE("at_type"),
        CARD_GBN("card_gbn"),
        EMV_FULLCHIP("emv_fullchip"),
        EMV_DATA("emv_data"),
        PRTMSG1("prtmsg1"),
        PRTMSG2("prtmsg2"),
        PRTMSG3("prtmsg3"),
        PRTMSG4("prtmsg4"),

    }

    /**
     * INCOME_TAX and SELF_ISSUE share code "0", so code alone can't tell them apart; only
     * SELF_ISSUE has a non-empty msData.
     */
    enum class CARD_GBN(val code:String,val msData:String) {
        INCOME_TAX("0",""), // 소득 공제용
        SPEND_PROOF("1",""), // 지출 증빙용
        SELF_ISSUE("0","0100001234"); // 자진발급용

        // The code heads the cash receipt's pass_wd.
        val passWdPrefix: String get() = code
    }
}
