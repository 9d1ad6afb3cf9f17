/*
 * Gathers shared constants in one place: a request timeout in seconds, six-character string codes,
 * lowercase key strings, one Korean message text and a few numeric values. Callers read the public
 * static final fields directly, and the class holds no other state.
 */
package app.constants;

public class ServiceCodes {
    /**
     * This is the only value not written as a literal here. It comes from
     * config.ApiConstants.REQ_TIMEOUT, so the timeout has to be changed there.
     */
    public static final int TIMEOUT_SECONDS = config.ApiConstants.REQ_TIMEOUT;
    public static final String CODE_A20200 = "A20200";
    public static final String CODE_A22200 = "A22200";
    /**
     * The KEY_ strings are plain lowercase names, so any lookup that uses them must match the case
     * exactly.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_PWD = "pwd";
    public static final String KEY_VAN = "van";
    public static final String KEY_PG = "pg";
    /**
     * These are primitive longs, unlike VALUE_20 and VALUE_45 below.
     */
    public static final long LONG_100 = 100;
    public static final long LONG_1000 = 1000;
    public static final String KEY_TRACE_NO = "trace_no";
    public static final String CODE_D01000 = "D01000";
    public static final String CODE_A01001 = "A01001";
    public static final String CODE_A01000 = "A01000";
    public static final String CODE_A01040 = "A01040";
    public static final String CODE_A02001 = "A02001";
    public static final String CODE_A02000 = "A02000";
    public static final String CODE_A11000 = "A11000";
    public static final String CODE_A01030 = "A01030";
    public static final String CODE_A01330 = "A01330";
    public static final String CODE_A15001 = "A15001";
    public static final String CODE_A15000 = "A15000";
    public static final String CODE_A15040 = "A15040";
    public static final String CODE_C07000 = "C07000";
    public static final String CODE_C07040 = "C07040";
    public static final String CODE_C01000 = "C01000";
    public static final String CODE_C02001 = "C02001";
    public static final String CODE_C01040 = "C01040";
    public static final String CODE_D03000 = "D03000";
    public static final String CODE_D04000 = "D04000";
    public static final String CODE_A16200 = "A16200";
    public static final String CODE_A01200 = "A01200";
    public static final String MSG_NORMAL_PROCESSING = "정상처리";
    public static final String CODE_A19200 = "A19200";
    public static final String CODE_A19300 = "A19300";
    public static final String CODE_A14200 = "A14200";
    /**
     * These are boxed Long objects. Comparing one with another Long needs equals, because ==
     * between two Long objects compares references.
     */
    public static final Long VALUE_20 = 20L;
    public static final Long VALUE_45 = 45L;
}
