package kr.co.dratelix.aossecure.solopayment.data;

/**
 * Constants shared by the payment screens. The site code, site key and test values are
 * placeholders to replace with real merchant values.
 */
public interface SoloPaymentInfo {

    /**
     * Callback Scheme 입니다.
     */
    String APP_SCHEME = "solopayment";

    /**
     * 인증 사이트 코드입니다.
     * KCP에서 제공된 인증 사이트 코드로 변경하여 주십시오.
     */
    String SITE_CODE = "YOUR_SITE_CODE";
    /**
     * 인증 사이트 키입니다.
     * KCP에서 제공된 인증 사이트 키로 변경하여 주십시오.
     */
    String SITE_KEY = "YOUR_SITE_KEY";
    /**
     * 테스트 사업자번호 입니다.
     * 가맹점사업자번호로 변경하여 주십시오.
     */
    String TEST_BUSINESS_NO = "9999990013";
    /**
     * 거래 테스트 금액입니다. 가맹점에 맞게 수정하여 주십시오.
     */
    String TEST_AMOUNT = "1000";
    /**
     * 거래 테스트 통화코드 입니다. 가맹점에 맞게 수정하여 주십시오.
     */
    String TEST_CURRENCY_CODE = "909";
    /**
     * 서비스코드 입니다.
     * 가맹점의 서비스구분에 따라변경하여 주십시오.
     */
    String TEST_SERVICE_CODE = "91";
    /**
     * 할부기간 기본값입니다.
     */
    String DEFAULT_INSTALL_MONTHS    = "0";

    /**
     * 면세금액 기본값입니다.
     */
    String DEFAULT_ZERO_VALUE     = "0";
    /**
     * 거래유형코드 기본값입니다.
     * 10 : 수기삽입거래
     */
    String DEFAULT_TX_TYPE_CODE = "10";

    /**
     * 테스트 전화번호 입니다.
     */
    String TEST_PHONE_NUMBER = "01012345678";


    /**
     * 결제수단구분코드
     *
     *  ||   결제수단   ||   결제수단 구분코드명   ||   코드   ||
     *  ||    신용승인   ||   credit         ||   1   ||
     *  ||    신용취소   ||   creditcancel    ||   2   ||
     *  ||    현금승인   ||   cash           ||   3   ||
     *  ||    현금취소   ||   cashcancel      ||   4   ||
     *  ||    은련승인   ||   union          ||   5   ||
     *  ||    은련취소   ||   unioncancel     ||   6   ||
     *  ||    현금IC 승인   ||   cashic        ||   7   ||
     *  ||    현금IC 취소   ||   cashiccancel   ||   8   ||
     */
    enum PAYMENT_METHOD {
        /**
         * The number codes are the same strings that ReceiptActivity parses as the method. Its
         * receipt titles and type lines cover only 1 to 4.
         */
        CREDIT_AUTH("credit","1", "신용승인"                   ),
        CREDIT_AUTH_CANCEL("creditcancel","2", "신용취소"   ),
        CASH_AUTH("cash","3", "현금승인"                       ),
        CASH_AUTH_CANCEL("cashcancel","4", "현금취소"       ),
        UNION_AUTH("union","5", "은련승인"                     ),
        UNION_AUTH_CANCEL("unioncancel","6", "은련취소"     ),
        CASH_IC_AUTH("cashic","7", "현금IC승인"                     ),
        CASH_IC_AUTH_CANCEL("cashiccancel","8", "현금IC취소"  );

        private String desc;
        private String codeNm;
        private String codeNo;

        /**
         * The arguments run name, number, description, which is a different order from the field
         * declarations. Keep new constants in this order.
         */
        PAYMENT_METHOD(String codeNm, String codeNo,  String codeDesc ){
            this.codeNm = codeNm;
            this.codeNo = codeNo;
            this.desc = codeDesc;
        }


        public String getCodeName() {
            return this.codeNm;
        }

        /**
         * Codes are Strings, so compare them with equals and not ==.
         */
        public String getCodeNumber() {
            return this.codeNo;
        }

        public String getDescription() {
            return this.desc;
        }

        /** The number code, as results carry it in payment_method. */
        public String getCode() {
            return getCodeNumber();
        }

        public String getName() {
            return getDescription();
        }
    }


    /**
     *  현금승인 옵션코드
     *	0 : 소득공제  / 1 : 지출증빙  / 2 : 자진발급
     */
    enum CASH_AUTH_OPTION {
        /**
         * The option code sent with a cash approval, as a one-digit string.
         */
        INCOME_TAX("0"),
        SPEND_PROOF("1"),
        SELF_ISSUE("2");

        private String code;

        CASH_AUTH_OPTION(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     *  현금취소 사유코드
     *  1 : 거래취소   /  2 : 오류발행   / 3 : 기타
     */
    enum CASH_AUTH_CANCEL_REASON {
        /**
         * The reason code sent with a cash cancel, as a one-digit string.
         */
        TRADE_CANCEL("1"),
        ERROR_ISSUE("2"),
        ETC_CANCEL("3");

        private String code;

        CASH_AUTH_CANCEL_REASON(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     *  거래유형코드
     */
    enum TX_TYPE {
        /**
         * KEY_IN "10" matches DEFAULT_TX_TYPE_CODE. The receipt prints a type letter only for
         * KEY_IN and SWIPE.
         */
        KEY_IN("10"),
        SWIPE("20"),
        PAY_NFC("21"),
        PAYON("23"),
        IC("30"),
        FALLBACK_SWIPE("60"),
        FALLBACK_KEYIN("61"),
        EASY_PAYMENT("80"),
        APP_CARD_KEY_IN("82"),
        APP_CARD_PAYCO("83"),
        BC_QR("90") ;

        private String code;

        TX_TYPE(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }
}
