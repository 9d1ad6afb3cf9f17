/*
 * Sends app events to Firebase Analytics through one shared instance, and turns process,
 * transaction-type and method codes into readable descriptions. Every logging entry point ends in
 * logEventFull. It builds an item id from the request's service_div and callback_url, which
 * getParamValue reads from a Map or a Uri, plus the stored reader name. It then adds the METHOD
 * label as item_name and logs a select_content event. The FirebaseAnalytics handle is created
 * lazily from the context given to setContext. When toastOn is set, the same data also goes to
 * LogSender.
 */
package kr.co.dratelix.aossecure.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import kr.co.dratelix.aossecure.application.BaseApplication;
import kr.co.dratelix.aossecure.info.ParamInfo;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;

public class FirebaseAnalyticsUtil {

    /**
     * Created eagerly and public, so callers can read it directly; getInstance rebuilds it only if
     * the field has been set to null.
     */
    public static FirebaseAnalyticsUtil instance = new FirebaseAnalyticsUtil();

    /**
     * Built on first use by getAnalytics and reused after that.
     */
    private FirebaseAnalytics analytics;          // 파이어베이스 애널리틱스
    /**
     * Context used to create the analytics handle; it stays null until setContext is called.
     */
    private Context context;

    /**
     * Returns the one shared instance.
     */
    public static FirebaseAnalyticsUtil getInstance() {
        if (instance == null) {
            instance = new FirebaseAnalyticsUtil();
        }

        return instance;
    }

    // The same instance, for the callers that reach it as INSTANCE().
    public static FirebaseAnalyticsUtil INSTANCE() {
        return getInstance();
    }

    /**
     * Reads one request parameter from either a Map (by key) or a Uri (its query parameter); null
     * params, a missing key and any other type all give null.
     */
    public static String getParamValue(Object param, String key) {
        if(param == null) {
            return null;
        }

        if(param instanceof Map) {
            // The value is cast, so a Map value under this key must be a String or null.
            return (String) ((Map) param).get(key);
        }

        if(param instanceof Uri) {
            return ((Uri) param).getQueryParameter(key);
        }

        return null;
    }

    /**
     * If the lookup throws NullPointerException, null is returned and the field stays null, so the
     * next call tries again; logEventFull checks for null before logging.
     */
    public FirebaseAnalytics getAnalytics() {
        if(analytics == null) {
            try {
                analytics = FirebaseAnalytics.getInstance(context);
            }catch (NullPointerException e) {
                return null;
            }
        }
        return analytics;
    }

    /**
     * 요청 코드에 해당하는 ParamInfo.METHOD 설명을 반환 (없으면 NONE)
     */
    public String getMethodDesc(String procCode) {
        // Linear search over all constants, where the first match wins; procCode must not be null
        // because equals is called on it.
        for (ParamInfo.METHOD process : ParamInfo.METHOD.values()) {
            if (procCode.equals(process.getCode())) {
                return process.getDesc();
            }
        }
        return ParamInfo.METHOD.NONE.getDesc();
    }

    /**
     * 프로세스 코드에 해당하는 설명을 반환 (없으면 NONE)
     */
    public String getProcessDesc(String procCode) {
        // For example "A01001" matches PROCESS_CODE_CREDIT_AUTH and gives "신용IC"; "" matches
        // PROCESS_CODE_NONE, which is declared first, and an unknown code falls through to the
        // same NONE description.
        for (STATE.PROCESS process : STATE.PROCESS.values()) {
            if (procCode.equals(process.getCode())) {
                return process.getDesc();
            }
        }
        return  STATE.PROCESS.PROCESS_CODE_NONE.getDesc();
    }

    /**
     * 거래유형 코드에 해당하는 설명을 반환 (없으면 NONE)
     */
    public String getTxTypeDesc(String txType) {
        // Codes "60" and "61" each belong to two constants, and values() keeps declaration order,
        // so "60" always yields "CONTACT_FALLBACK_SWIPE"; the FALLBACK_SWIPE and FALLBACK_KEY_IN
        // descriptions are never returned here.
        for (STATE.TX_TYPE type : STATE.TX_TYPE.values()) {
            if (txType.equals(type.getCode())) {
                return type.getDesc();
            }
        }
        return STATE.TX_TYPE.NONE.getDesc();
    }


    /**
     * <p>
     *     bundle 생성하고 이하에 항목들을 넣어 입력
     *
     *     method는 로그관리자 생성 시 정의한 항목
     *     type은 로그 분리하는 항목
     * </p>
     */
    public void logEventWithToast(STATE.METHOD method, String type, Object data, Boolean toastOn) {
        // Passes an empty base message and no throwable; toastOn is a Boolean, so a null value
        // would throw when it is unboxed into logEventFull's boolean parameter.
        logEventFull(method, type, "", data, null, toastOn);
    }

    public void logSimpleEvent(STATE.METHOD method, String type, Object data) {
        // Same as logEventWithToast with toastOn fixed to false, so nothing goes to LogSender.
        logEventFull(method, type, "", data, null, false);
    }

    public void logEventFull(STATE.METHOD method, String type, String baseMsg, Object params, Throwable throwable, boolean toastOn) {
        // Reader name from shared preferences, or "" when unset, with every '#' removed; for
        // example "AB#12" becomes "AB12". Once replaceAll has run, serial cannot be null.
        String serial = BaseApplication.instance.getSharedPreferenceViewModel().getSharedPreferences().getString(SharedPreferenceViewModel.KEYS.READER_NAME.name(), "").replaceAll("#","");

        Bundle bundle = new Bundle();

        StringBuffer name = new StringBuffer();

        // The item id is service_div in upper case (APP when absent), then "::" and the serial,
        // then "::" and callback_url if present. For example service_div "credit", serial "AB12"
        // and no callback_url give "CREDIT::AB12"; an empty reader name still adds "::", so null
        // params give "APP::".
        name.append(getParamValue(params, "service_div") != null ? getParamValue(params, "service_div").toUpperCase() : STATE.DIVISION.APP.toString());
        name.append(serial != null ? "::" + serial : "");
        name.append(getParamValue(params, "callback_url") != null ? "::" + getParamValue(params, "callback_url") : "");

        bundle.putString("item_id", name.toString());
        // item_name carries the METHOD label from its toString, not the constant name;
        // CREDIT_AUTH_SUCCESS is logged as "신용결제_성공".
        bundle.putString("item_name", method.toString());

        // content_type is left out of the bundle when type is null.
        if (type != null) {
            bundle.putString("content_type", type);
        }

        // When no handle can be made, the Firebase event is skipped, but the LogSender step below
        // still runs.
        if (getAnalytics() != null) {
            getAnalytics().logEvent("select_content", bundle);
        }

        // Only when toastOn is set does the event also go to LogSender, with the same item id plus
        // baseMsg, params and throwable, none of which are put in the Firebase bundle.
        if (toastOn) {
            //toast 불러용
            LogSender.INSTANCE.sendLog(name.toString(), method, type, baseMsg, params, throwable);
        }
    }

    // The names other callers report an event under; all go the way of logEventFull.
    public void logEvent(STATE.METHOD method, String type, String baseMsg, Object params, Throwable throwable, boolean toastOn) {
        logEventFull(method, type, baseMsg, params, throwable, toastOn);
    }

    public void logError(STATE.METHOD method, String type, String baseMsg, Object params, Throwable throwable, boolean toastOn) {
        logEventFull(method, type, baseMsg, params, throwable, toastOn);
    }

    public void logException(STATE.METHOD method, String type, String baseMsg, Object params, Throwable throwable, boolean toastOn) {
        logEventFull(method, type, baseMsg, params, throwable, toastOn);
    }

    public void sendEvent(STATE.METHOD method, String type, String baseMsg, Object params, Throwable throwable, boolean toastOn) {
        logEventFull(method, type, baseMsg, params, throwable, toastOn);
    }

    /*context 설정*/
    public void setContext(Context context) {
        // Read by getAnalytics only while no handle exists; setting a new context after the handle
        // is created does not replace it.
        this.context = context;
    }

    /**
     * Code tables and labels used by the lookups and events above. getCode and getDesc are
     * package-private, so code outside this package can reach only the constants.
     */
    public interface STATE {
        enum PROCESS {
            /**
             * Six-character process codes, with NONE using "" so that the empty code resolves to
             * it.
             */
            PROCESS_CODE_NONE("", "NONE"),
            PROCESS_CODE_DOWNLOAD("D01000", "가맹점개시"),
            PROCESS_CODE_CREDIT_AUTH("A01001", "신용IC"),
            PROCESS_CODE_CREDIT_AUTH_NO_EMV("A01000", "신용MS"),
            PROCESS_CODE_UNION_AUTH("A02001", "은련IC"),
            PROCESS_CODE_UNION_AUTH_NO_EMV("A02000", "은련MS"),
            PROCESS_CODE_PAYON_CREDIT_AUTH("A11000", "페이온"),
            PROCESS_CODE_CREDIT_AUTH_NETWORK_CANCEL("A01030","신용IC망취소"),
            PROCESS_CODE_CASH_AUTH("C01000", "현금영수증"),
            PROCESS_CODE_CASH_IC_AUTH("C02001", "현금IC"),
            PROCESS_CODE_ENC_KEY_CERT_INFO_DOWNLOAD("D03000", "암호화키인증"),
            PROCESS_CODE_ENC_KEY_DOWNLOAD("D04000", "암호화키다운로드");

            private String code;
            private String desc;

            PROCESS(String code, String desc) {
                this.code = code;
                this.desc = desc;
            }

            String getCode() {
                return code;
            }

            String getDesc() {
                return desc;
            }
        }

        /**
         * Two-digit transaction type codes with display names, searched in declaration order by
         * getTxTypeDesc.
         */
        enum TX_TYPE {
            NONE("", "NONE"),
            KEY_IN("10", "KEY_IN"),
            SWIPE("20", "SWIPE"),
            PAY_NFC("21", "PAY_NFC"),
            POSTPAID_TRAFFIC("23", "후불교통"),
            IC("30", "IC"),
            CONTACT_FALLBACK_SWIPE("60", "CONTACT_FALLBACK_SWIPE"),
            CONTACT_FALLBACK_KEY_IN("61", "CONTACT_FALLBACK_KEY_IN"),
            //FALL_BACK 따로 분리
            FALLBACK_SWIPE("60", "FALLBACK_SWIPE"),
            FALLBACK_KEY_IN("61", "FALLBACK_KEY_IN"),
            EASY_PAYMENT("80", "EASY_PAYMENT"),
            APP_CARD_KEY_IN("82", "APP_CARD_KEY_IN"),
            APP_CARD_PAYCO("83", "APP_CARD_PAYCO"),
            BC_QR("90", "BC_QR");

            private String code;
            private String desc;

            TX_TYPE(String code, String desc) {
                this.code = code;
                this.desc = desc;
            }

            String getCode() {
                return code;
            }

            String getDesc() {
                return desc;
            }
        }

        /**
         * These codes are the same as TX_TYPE's IC ("30"), CONTACT_FALLBACK_SWIPE ("60") and SWIPE
         * ("20").
         */
        enum TRADE_TYPE {
            /* IC */
            IC("30"),
            /* FALL_BACK */
            FALL_BACK("60"),
            /* MSR_CARD */
            MSR_CARD("20");

            private String code;

            TRADE_TYPE(String code) {
                this.code = code;
            }

            String getCode() {
                return code;
            }
        }

        /**
         * APP becomes the item id prefix when a request has no service_div; its default toString
         * gives the constant name "APP".
         */
        enum DIVISION {
            /* 앱 */
            APP,
            /* VAN */
            VAN,
            /* PG */
            PG,

            NONE
        }

        /**
         * Event names whose toString returns the Korean label, and that label is what reaches
         * Firebase as item_name.
         */
        enum METHOD {
            NONE("NONE"),
            /*////////// 기개시 ////////*/
            ENC_KEY_CERT_INFO_FAIL("암호화키_인증정보_실패"),
            ENC_KEY_DOWNLOAD_FAIL("암호화키_다운로드_실패"),
            /* 개시 다운로드 관련 */
            MERCHANT_DOWNLOAD_SUCCESS("개시_및_키다운로드_성공"),
            MERCHANT_DOWNLOAD_FAIL("개시_및_키다운로드_실패"),
            /*////////// 신용결제 ////////*/
            CREDIT_AUTH("신용결제"),
            CREDIT_AUTH_SUCCESS("신용결제_성공"),
            CREDIT_AUTH_FAIL("신용결제_실패"),
            CREDIT_AUTH_INQUERY_SUCCESS("신용결제조회_성공"),
            CREDIT_AUTH_INQUERY_FAIL("신용결제조회_실패"),
            /* 신용 결제 망취소 */
            CREDIT_AUTH_NETWORK_CANCEL_SUCCESS("신용결제_망취소_성공"),
            CREDIT_AUTH_NETWORK_CANCEL_FAIL("신용결제_망취소_실패"),
            CREDIT_AUTH_NETWORK_CANCEL_NONE("신용결제_망취소_미진행"),
            CREDIT_AUTH_ISSUER_CERTIFY_SUCCESS("발급사인증_성공"),
            CREDIT_AUTH_ISSUER_CERTIFY_FAIL("발급사인증_실패"),
            /*////////// 신용결제취소 ////////*/
            CREDIT_AUTH_CANCEL("신용결제취소"),
            CREDIT_AUTH_CANCEL_SUCCESS("신용결제취소_성공"),
            CREDIT_AUTH_CANCEL_FAIL("신용결제취소_실패"),
            CREDIT_AUTH_TRANS_NO_CANCEL_SUCCESS("신용거래번호취소_성공"),
            CREDIT_AUTH_TRANS_NO_CANCEL_FAIL("신용거래번호취소_실패"),
            CREDIT_AUTH_CANCEL_INQUERY_SUCCESS("신용결제취소조회_성공"),
            CREDIT_AUTH_CANCEL_INQUERY_FAIL("신용결제취소조회_실패"),
            /*////////// 은련신용결제 ////////*/
            CREDIT_AUTH_UNION("은련신용결제"),
            CREDIT_AUTH_UNION_SUCCESS("은련신용결제_성공"),
            CREDIT_AUTH_UNION_FAIL("은련신용결제_실패"),
            /*////////// 은련신용결제 취소 ////////*/
            CREDIT_AUTH_UNION_CANCEL("은련신용결제취소"),
            CREDIT_AUTH_UNION_CANCEL_SUCCESS("은련신용결제취소_성공"),
            CREDIT_AUTH_UNION_CANCEL_FAIL("은련신용결제취소_실패"),
            /*////////// 현금IC결제 ////////*/
            CASHIC_AUTH("현금IC결제"),
            CASHIC_AUTH_SUCCESS("현금IC결제_성공"),
            CASHIC_AUTH_FAIL("현금IC결제_실패"),
            /*////////// 현금IC결제취소 ////////*/
            CASHIC_AUTH_CANCEL("현금IC결제취소"),
            CASHIC_AUTH_CANCEL_SUCCESS("현금IC결제취소_성공"),
            CASHIC_AUTH_CANCEL_FAIL("현금IC결제취소_실패"),
            /*////////////PAYON카드 로그 ////////*/
            CREDIT_AUTH_PAYON("PAYON결제"),
            CREDIT_AUTH_PAYON_SUCCESS("PAYON결제_성공"),
            CREDIT_AUTH_PAYON_FAIL("PAYON결제_실패"),
            /*////////// PAYON결제취소 ////////*/
            CREDIT_AUTH_CANCEL_PAYON("PAYON결제취소"),
            CREDIT_AUTH_CANCEL_PAYON_SUCCESS("PAYON결제취소_성공"),
            CREDIT_AUTH_CANCEL_PAYON_FAIL("PAYON결제취소_실패"),
            /*/////////////////////////////////////////////////////////////////////
            // ↓ 현금 영수증 VAN
            /////////////////////////////////////////////////////////////////////*/
            /*////////// 현금결제 ////////*/
            CASH_AUTH("현금결제"),
            CASH_AUTH_SUCCESS("현금결제_성공"),
            CASH_AUTH_FAIL("현금결제_실패"),
            CASH_AUTH_INQUERY_SUCCESS("현금결제조회_성공"),
            CASH_AUTH_INQUERY_FAIL("현금결제조회_실패"),
            CASH_AUTH_RECEIPT_ISSUE("현금결제_영수증"),
            CASH_AUTH_CANCEL("현금결제취소"),
            CASH_AUTH_CANCEL_SUCCESS("현금결제취소_성공"),
            CASH_AUTH_CANCEL_INQUERY_SUCCESS("현금결제취소조회_성공"),
            CASH_AUTH_CANCEL_INQUERY_FAIL("현금결제취소조회_실패"),
            CASH_AUTH_CANCEL_FAIL("현금결제취소_실패"),
            CASH_AUTH_TRANS_NO_CANCEL_SUCCESS("현금거래번호취소_성공"),
            CASH_AUTH_TRANS_NO_CANCEL_FAIL("현금거래번호취소_실패"),
            /*////////// 간편결제 ////////*/
            EASY_PAYMENT_AUTH("간편결제"),
            EASY_PAYMENT_AUTH_SUCCESS("간편결제_성공"),
            EASY_PAYMENT_AUTH_FAIL("간편결제_실패"),
            /*////////// 간편결제 취소 ////////*/
            EASY_PAYMENT_AUTH_CANCEL("간편결제취소"),
            EASY_PAYMENT_AUTH_CANCEL_SUCCESS("간편결제제취소_성공"),
            EASY_PAYMENT_AUTH_CANCEL_FAIL("간편결제취소_실패"),
            /*////////// Fault 유형 ////////*/
            /* 리더기 */
            IC_READER_CONNECT_FAILED("IC리더기_연결_실패"),
            SIGN_PAD_CONNECT_FAILED("사인패드_연결_실패"),
            CAT_CONNECT_FAILED("CAT_연결_실패"),
            IC_READER_INIT_FAILED("IC리더기_초기화_실패"),
            SIGN_PAD_INIT_FAILED("사인패드_초기화_실패"),
            IC_READER_SEARCH_ERR("IC리더_찾기_오류"),
            SIGN_PAD_SEARCH_ERR("사인패드_찾기_오류"),
            SIGN_PAD_PROC_ERR("사인패드_처리_오류"),
            INTEGRITY_PROC_ERR("무결성_처리_오류"), //현금IC + 신용IC
            /* 각 업무 처리 오류 */
            CASH_IC_PROC_ERR("현금IC_처리_오류"),
            CREDIT_IC_PROC_ERR("신용IC_처리_오류"),
            EMV_PROC_ERR("EMV_처리_오류"),
            FALLBACK_PROC_ERR("FALLBACK_처리_오류"),
            CASH_RECEIPT_PROC_ERR("현금영수증_처리_오류"),
            EASY_PAYMENT_PROC_ERROR("간편결제_처리_오류"),
            INPUT_KEY_PROC_ERR("키입력_처리_오류"),
            /* 기타 업무 처리 오류 */
            START_REG_PROC_ERR("개시등록_처리_오류"),
            ENC_KEY_DOWN_PROC_ERR("암호화키다운로드_처리_오류"),
            SEND_LOG_PROC_ERR("로그전송_처리_오류"),
            SERVER_QUERY_ERR("서버요청_오류"),

            /* 오류 유형별 분류 */
            DATABASE_ERR("데이터베이스_오류"),
            PG_LOGIN_ERR("PG로그인_오류"),
            FUNCTION_ERR("기타기능_오류"),
            REQ_DATA_VERIFY_ERR("요청데이터검증_오류"),

            CRASH_REPORT("비정상종료_리포트"),
            PERMISSION_ERR("권한획득_오류"),

            ;

            // The names other callers log under, joined to the events above.
            public static final METHOD FALL_BACK = FALLBACK_PROC_ERR;
            public static final METHOD PRINTER_DEVICE_LIST = FUNCTION_ERR;
            public static final METHOD REMOVE_CARD = FUNCTION_ERR;
            public static final METHOD GET_DEVICE_LIST = IC_READER_SEARCH_ERR;
            public static final METHOD SERIAL_RUN_ERROR = IC_READER_CONNECT_FAILED;
            public static final METHOD R0 = SIGN_PAD_SEARCH_ERR;
            public static final METHOD QUERY_ERROR = SERVER_QUERY_ERR;
            /**
             * Each alias is the same object as its target, so it compares equal with ==, values()
             * does not list it, and it is logged under the target's label; QUERY_SUCCESS, for
             * example, logs as "신용결제_망취소_성공".
             */
            public static final METHOD QUERY_SUCCESS = CREDIT_AUTH_NETWORK_CANCEL_SUCCESS;
            public static final METHOD QUERY_SUCCESS_MATCH = CREDIT_AUTH_NETWORK_CANCEL_NONE;
            public static final METHOD QUERY_FAILURE = CREDIT_AUTH_NETWORK_CANCEL_FAIL;

            /**
             * The label returned by toString; it is set once by the constructor.
             */
            private String method;

            METHOD(String method) {
                this.method = method;
            }

            @Override
            public String toString() {
                return method;
            }
        }
    }
}
