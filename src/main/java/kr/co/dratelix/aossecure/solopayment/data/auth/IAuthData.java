package kr.co.dratelix.aossecure.solopayment.data.auth;

import android.net.Uri;

public interface IAuthData {
    /**
     * Keys for the values an auth request carries, next to the Uri that getAuthUri returns.
     */
    enum KEYS {
        /** 사업자번호 */
        BUSI_NO,
        /** 단말기번호 */
        TERM_ID,
        /** 업무구분 */
        SERVICE_DIV,
        /** 승인번호 */
        APP_NO,
        /** 거래금액 */
        TOT_AMT,
        /** 원거래금액 */
        ORG_AMT,
        DUTY_AMT,
        /** 세금*/
        TAX_AMT,
        SVC_AMT,
        /** 할부개월수 */
        INS_MON,
        /** 거래일자 */
        TX_DT,
        /** 결제수단 */
        CARD_GBN,
        /** 취소사유 */
        CANCEL_REASON,
        /** MS데이터 */
        MS_DATA,
        /** 유니크키 */
        UNIQUE_KEY
    }

    Uri buildUri();

    /** The request's URI (the name the test POS uses). */
    default Uri getAuthUri() {
        return buildUri();
    }

}
