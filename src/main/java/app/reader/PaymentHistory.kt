package app.reader

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import kr.co.dratelix.aossecure.util.BusinessNumberValidator

@Entity(tableName = "paymentHistory")
data class PaymentHistory constructor(
    @SerializedName("id")
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,

    /**
     * 결제방식
     */
    @SerializedName("payment_method")
    @ColumnInfo(name = "payment_method")
    val payment_method: String?,
    /**
     * 사업자 번호
     */
    @SerializedName("busi_cd")
    @ColumnInfo(name = "busi_cd")
    val busi_cd: String?,
    /**
     * 단말기 ID
     */
    @SerializedName("term_id")
    @ColumnInfo(name = "term_id")
    val term_id: String?,
    /**
     * MPOS Serial Number
     */
    @SerializedName("reader_sn")
    @ColumnInfo(name = "reader_sn")
    val reader_sn: String?,
    /**
     * 인증키
     */
    @SerializedName("reader_cert")
    @ColumnInfo(name = "reader_cert")
    val reader_cert: String?,
    /**
     * MPOS VERSION
     */
    @SerializedName("reader_ver")
    @ColumnInfo(name = "reader_ver")
    val reader_ver: String?,
    /**
     * 인증키
     */
    @SerializedName("sw_cert")
    @ColumnInfo(name = "sw_cert")
    val sw_cert: String?,
    /**
     * 프로그램 버전
     */
    @SerializedName("sw_ver")
    @ColumnInfo(name = "sw_ver")
    val sw_ver: String?,
    /**
     * 거래 구분
     */
    @SerializedName("trans_cd")
    @ColumnInfo(name = "trans_cd")
    val trans_cd: String?,
    /**
     * 결제종류
     */
    @SerializedName("tx_type")
    @ColumnInfo(name = "tx_type")
    val tx_type: String?,
    /**
     * 승인번호
     */
    @SerializedName("app_no")
    @ColumnInfo(name = "app_no")
    val app_no: String?,
    @SerializedName("ac_code")
    @ColumnInfo(name = "ac_code")
    val ac_code: String?,
    @SerializedName("ac_name")
    @ColumnInfo(name = "ac_name")
    val ac_name: String?,
    @SerializedName("cc_cd")
    @ColumnInfo(name = "cc_cd")
    val cc_cd: String?,
    @SerializedName("cc_name")
    @ColumnInfo(name = "cc_name")
    val cc_name: String?,
    @SerializedName("card_code")
    @ColumnInfo(name = "card_code")
    val card_code: String?,
    @SerializedName("country_code")
    @ColumnInfo(name = "country_code")
    val country_code: String?,
    @SerializedName("prt_cd")
    @ColumnInfo(name = "prt_cd")
    val prt_cd: String?,
    @SerializedName("ms_data")
    @ColumnInfo(name = "ms_data")
    val ms_data: String?,
    @SerializedName("mcht_no")
    @ColumnInfo(name = "mcht_no")
    val mcht_no: String?,
    /**
     * 거래일시
     */
    @SerializedName("tx_dt")
    @ColumnInfo(name = "tx_dt")
    val tx_dt: String?,
    /**
     * 원거래일시
     */
    @SerializedName("otx_dt")
    @ColumnInfo(name = "otx_dt")
    val otx_dt: String?,
    @SerializedName("tot_amt")
    @ColumnInfo(name = "tot_amt")
    val tot_amt: String?,
    @SerializedName("org_amt")
    @ColumnInfo(name = "org_amt")
    val org_amt: String?,
    @SerializedName("duty_amt")
    @ColumnInfo(name = "duty_amt")
    val duty_amt: String?,
    /**
     * 세금금액
     */
    @SerializedName("tax_amt")
    @ColumnInfo(name = "tax_amt")
    val tax_amt: String?,
    /**
     * 봉사료
     */
    @SerializedName("svc_amt")
    @ColumnInfo(name = "svc_amt")
    val svc_amt: String?,
    /**
     * 할부개월수
     */
    @SerializedName("ins_mon")
    @ColumnInfo(name = "ins_mon")
    val ins_mon: String?,
    /**
     * 거래번호
     */
    @SerializedName("tx_no")
    @ColumnInfo(name = "tx_no")
    val tx_no: String?,
    /**
     * 카드구분
     */
    @SerializedName("card_gbn")
    @ColumnInfo(name = "card_gbn")
    val card_gbn: String?,
    @SerializedName("at_type")
    @ColumnInfo(name = "at_type")
    val at_type: String?,
    /**
     * 응답 코드
     */
    @SerializedName("res_cd")
    @ColumnInfo(name = "res_cd")
    val res_cd: String?,
    /**
     * 응답 메시지(line 1)
     */
    @SerializedName("resmsg1")
    @ColumnInfo(name = "resmsg1")
    val resmsg1: String?,
    /**
     * 응답 메시지(line 2)
     */
    @SerializedName("resmsg2")
    @ColumnInfo(name = "resmsg2")
    val resmsg2: String?,
    /**
     * 응답 메시지(line 3)
     */
    @SerializedName("resmsg3")
    @ColumnInfo(name = "resmsg3")
    val resmsg3: String?,
    /**
     * 응답 메시지(line 4)
     */
    @SerializedName("resmsg4")
    @ColumnInfo(name = "resmsg4")
    val resmsg4: String?,
    /**
     * 프린트 메시지(line 1)
     */
    @SerializedName("prtmsg1")
    @ColumnInfo(name = "prtmsg1")
    val prtmsg1: String?,
    /**
     * 프린트 메시지(line 2)
     */
    @SerializedName("prtmsg2")
    @ColumnInfo(name = "prtmsg2")
    val prtmsg2: String?,
    /**
     * 프린트 메시지(line 3)
     */
    @SerializedName("prtmsg3")
    @ColumnInfo(name = "prtmsg3")
    val prtmsg3: String?,
    /**
     * 프린트 메시지(line 4)
     */
    @SerializedName("prtmsg4")
    @ColumnInfo(name = "prtmsg4")
    val prtmsg4: String?,
    /**
     * 유니크 키값
     */
    @SerializedName("unique_key")
    @ColumnInfo(name = "unique_key")
    val unique_key: String?,
    @SerializedName("cpx_flag")
    @ColumnInfo(name = "cpx_flag")
    val cpx_flag: String?,
    @SerializedName("ipek_yn")
    @ColumnInfo(name = "ipek_yn")
    val ipek_yn: String?,
    @SerializedName("con_mode")
    @ColumnInfo(name = "con_mode")
    val con_mode: String?,
    @SerializedName("signpad_yn")
    @ColumnInfo(name = "signpad_yn")
    val signpad_yn: String?,
    @SerializedName("emv_fullchip")
    @ColumnInfo(name = "emv_fullchip")
    val emv_fullchip: String?,
    @SerializedName("application_id")
    @ColumnInfo(name = "application_id")
    val application_id: String?,
    /**
     * callback url
     */
    @SerializedName("callback_url")
    @ColumnInfo(name = "callback_url")
    val callback_url: String?,
    /**
     * 거래 추적 번호
     */
    @SerializedName("trace_no")
    @ColumnInfo(name = "trace_no")
    val trace_no: String?,
    @SerializedName("reserved_1")
    @ColumnInfo(name = "reserved_1")
    val reserved_1: String?,
    @SerializedName("trans_no")
    @ColumnInfo(name = "trans_no")
    val trans_no: String?
) {
    // The name the stored-approval lookup reads res_cd under.
    val resCdAlt: String? get() = res_cd


    // Holds the map-based factory, which is called as PaymentHistory.fromMap without needing an
    // existing instance.
    companion object {
        /**
         * Builds a record by looking up each column name in the map. A key that is absent or
         * mapped to null leaves that field null, and keys not named here are ignored. For example,
         * a map holding only app_no to "12345678" and tot_amt to "1000" gives a record with those
         * two strings, null in every other copied field, and ms_data set to whatever encryptMd5
         * returns when handed null. The conversion call comes first and is unconditional, so it
         * runs even when ms_data is missing from the map.
         */
        fun fromMap(map: Map<String, String?>): PaymentHistory {
            // ms_data is converted before it is stored
            val msData = BusinessNumberValidator.encryptMd5(map["ms_data"])
            // The id is fixed at 0 so that Room's autoGenerate treats it as unset and assigns a
            // new key on insert, which makes each record from this factory a new row rather than
            // one matched to an existing id. Named arguments tie each value to its property, so
            // this list need not follow the constructor's order, but any field added to the class
            // without a default must also be added here.
            return PaymentHistory(
                id = 0,
                payment_method = map["payment_method"],
                busi_cd = map["busi_cd"],
                term_id = map["term_id"],
                reader_sn = map["reader_sn"],
                reader_cert = map["reader_cert"],
                reader_ver = map["reader_ver"],
                sw_cert = map["sw_cert"],
                sw_ver = map["sw_ver"],
                trans_cd = map["trans_cd"],
                tx_type = map["tx_type"],
                app_no = map["app_no"],
                ac_code = map["ac_code"],
                ac_name = map["ac_name"],
                cc_cd = map["cc_cd"],
                cc_name = map["cc_name"],
                card_code = map["card_code"],
                country_code = map["country_code"],
                prt_cd = map["prt_cd"],
                ms_data = msData,
                mcht_no = map["mcht_no"],
                tx_dt = map["tx_dt"],
                otx_dt = map["otx_dt"],
                tot_amt = map["tot_amt"],
                org_amt = map["org_amt"],
                duty_amt = map["duty_amt"],
                tax_amt = map["tax_amt"],
                svc_amt = map["svc_amt"],
                ins_mon = map["ins_mon"],
                tx_no = map["tx_no"],
                card_gbn = map["card_gbn"],
                at_type = map["at_type"],
                res_cd = map["res_cd"],
                resmsg1 = map["resmsg1"],
                resmsg2 = map["resmsg2"],
                resmsg3 = map["resmsg3"],
                resmsg4 = map["resmsg4"],
                prtmsg1 = map["prtmsg1"],
                prtmsg2 = map["prtmsg2"],
                prtmsg3 = map["prtmsg3"],
                prtmsg4 = map["prtmsg4"],
                unique_key = map["unique_key"],
                cpx_flag = map["cpx_flag"],
                ipek_yn = map["ipek_yn"],
                con_mode = map["con_mode"],
                signpad_yn = map["signpad_yn"],
                emv_fullchip = map["emv_fullchip"],
                application_id = map["application_id"],
                callback_url = map["callback_url"],
                trace_no = map["trace_no"],
                reserved_1 = map["reserved_1"],
                trans_no = map["trans_no"]
            )
        }
    }
}
