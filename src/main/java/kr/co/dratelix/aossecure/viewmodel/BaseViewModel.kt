package kr.co.dratelix.aossecure.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.net.URLDecoder
import kr.co.dratelix.aossecure.application.BaseApplication
import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.error.StatusRuntimeException
import kr.co.dratelix.aossecure.info.ParamInfo
import kr.co.dratelix.aossecure.util.StringUtil
import kr.co.dratelix.api.ApiRequester
import app.fragment.putPreference

open class BaseViewModel : ViewModel() {

    /**
     * 고객/가맹점 제시 모드 (CPM/MPM)
     * */
    enum class PresentedMode(private var value: String, private var desc: String) {
        NONE("", ""),
        CUSTOMER("C", "CPM"),
        MERCHANT("M", "MPM");

        fun getValue(): String {
            return this.value
        }

        /**
         * Enum constants are process-wide, so this change is seen by every user and by fromValue.
         */
        fun setValue(value: String) {
            this.value = value
        }

        fun getDesc(): String {
            return this.desc
        }

        fun setDesc(desc: String) {
            this.desc = desc
        }

        companion object PresentedModeCompanion {
            /**
             * Input is upper-cased, so "c" finds CUSTOMER. An empty string matches NONE and an
             * unknown value returns null.
             */
            fun fromValue(value: String): PresentedMode? {
                PresentedMode.values().forEach {
                    if(it.getValue() == value.uppercase()) {
                        return it
                    }
                }
                return null
            }
        }

    }

    /**
     * reserved_1 생성 시 사용되는 승인 구분
     * */
    enum class AuthDivision(private var code: String, private var desc: String) {
        NONE("", ""),
        PRE_AUTH("01", "선승인"),
        POST_AUTH("02", "재승인 또는 선승인취소");

        fun getCode(): String {
            return this.code
        }

        /**
         * Changes the shared constant for the whole process.
         */
        fun setCode(code: String) {
            this.code = code
        }

        fun getDesc(): String {
            return this.desc
        }

        fun setDesc(desc: String) {
            this.desc = desc
        }
    }

    /**
     * Arrays compare by reference in a data class, so equals and hashCode use the array contents.
     */
    data class ReadBuffer(val readBuffer: ByteArray, val index: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ReadBuffer

            if (!readBuffer.contentEquals(other.readBuffer)) return false
            return index == other.index
        }

        override fun hashCode(): Int {
            var result = readBuffer.contentHashCode()
            result = 31 * result + index
            return result
        }
    }

    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Number of rotating slots for saved unique keys.
     */
    private val maxInqueryKeys: Int = 10

    private val resultData = MutableLiveData<HashMap<String, String>>()
    @get:JvmName("errorLiveData") val error = MutableLiveData<Throwable>()
    @get:JvmName("messageLiveData") val message = MutableLiveData<String>()
    @get:JvmName("successFlagLiveData") val successFlag = MutableLiveData<Boolean>()
    private val failure = MutableLiveData<Throwable>()

    companion object ResponseChecker {
        /**
         * 응답 확인 (res_cd : 0000)
         * */
        fun isSuccess(response: HashMap<String, String>): Boolean {
            // Only the exact code "0000" counts as success. A missing res_cd is a failure.
            return response["res_cd"] != null && response["res_cd"] == "0000"
        }

        fun isSuccessResponse(response: HashMap<String, String>): Boolean = isSuccess(response)
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    protected fun getMutableError(): MutableLiveData<Throwable> {
        return error
    }

    protected fun getMutableFailure(): MutableLiveData<Throwable> {
        return failure
    }

    protected fun getMutableResult(): MutableLiveData<HashMap<String, String>> {
        return resultData
    }

    protected fun getMutableSuccessFlag(): MutableLiveData<Boolean> {
        return successFlag
    }

    protected fun getMutableMessage(): MutableLiveData<String> {
        return message
    }

    fun getResult(): MutableLiveData<HashMap<String, String>> {
        return resultData
    }

    fun getError(): MutableLiveData<Throwable> {
        return error
    }

    /**
     * Returned as MutableLiveData, so callers outside subclasses can also set it.
     */
    fun getMessage(): MutableLiveData<String> {
        return message
    }

    fun getSuccessFlag(): MutableLiveData<Boolean> {
        return successFlag
    }

    fun getFailure(): LiveData<Throwable> {
        return failure
    }

    /*
     * The view models and screens were written against several generations of this class. The
     * members below are those other names: each one is the same state as the member it returns, so
     * a value posted under one name is seen under all of them.
     */
    protected val mutableResult: MutableLiveData<HashMap<String, String>>
        @JvmName("mutableResultLiveData") get() = resultData

    protected val mutableError: MutableLiveData<Throwable>
        @JvmName("mutableErrorLiveData") get() = error

    protected val mutableSuccessFlag: MutableLiveData<Boolean>
        @JvmName("mutableSuccessFlagLiveData") get() = successFlag

    protected val mutableMessage: MutableLiveData<String>
        @JvmName("mutableMessageLiveData") get() = message

    protected val mutableThrowable: MutableLiveData<Throwable>
        get() = error

    /**
     * successFlag is posted true when a device or server exchange starts and false when it ends, so
     * it is also the loading state under the names below.
     */
    protected val doingLiveData: MutableLiveData<Boolean>
        get() = successFlag

    val isLoading: MutableLiveData<Boolean>
        get() = successFlag

    val loading: MutableLiveData<Boolean>
        @JvmName("loadingLiveData") get() = successFlag

    fun getLoading(): MutableLiveData<Boolean> = successFlag

    fun loadingState(): MutableLiveData<Boolean> = successFlag

    fun loadingData(): MutableLiveData<Boolean> = successFlag

    fun runningState(): MutableLiveData<Boolean> = successFlag

    fun getStatusLiveData(): MutableLiveData<Boolean> = successFlag

    fun resultData(): MutableLiveData<HashMap<String, String>> = resultData

    fun resultState(): MutableLiveData<HashMap<String, String>> = resultData

    fun errorData(): MutableLiveData<Throwable> = error

    fun errorState(): MutableLiveData<Throwable> = error

    fun getErrorLiveData(): MutableLiveData<Throwable> = error

    fun exception(readBuffer: ByteArray): Throwable? = toStatusException(readBuffer)

    fun bytesToLogString(bytes: ByteArray): String? = bytesToHex(bytes)

    fun formatBuffer(bytes: ByteArray): String? = bytesToHex(bytes)

    fun isPacketComplete(buffer: ByteArray?, index: Int): Boolean = isValidFrame(buffer, index)

    fun isFrameComplete(buffer: ByteArray?, index: Int): Boolean = isValidFrame(buffer, index)

    fun sendRequest(dataMap: HashMap<String, String>) = buildRequest(dataMap)

    fun ByteArray.isValidFrame(index: Int): Boolean = isValidFrame(this, index)

    fun Disposable.addDisposable() = this@BaseViewModel.addDisposable(this)

    /**
     * Returns true only when unique_key was already stored. A first-seen key is saved and false is
     * returned. A null map, or a missing or empty key, returns false and saves nothing.
     */
    open fun validateUniqueKey(dataMap: Map<String, String>?): Boolean {
        if(dataMap == null)
            return false

        val rtnFlag = false

        val check = dataMap["unique_key"]
        if(!check.isNullOrEmpty()) {
            if(hasSavedUniqueKey(check)) {
               return true
            } else {
                saveUniqueKey(check)
            }
        }

        return rtnFlag
    }

    open fun saveUniqueKey(check: String?) {
        // Slots cycle 1..maxInqueryKeys. No stored number (-1) starts at 1, and 10 wraps to 1, so
        // the eleventh key overwrites authInqueryKey1.
        val keyNo = if(BaseApplication.getInstance().getPreferences()
                .getInt("authInqueryKeyNo", -1) == -1) 1
            else if(BaseApplication.getInstance().getPreferences()
                    .getInt("authInqueryKeyNo", -1) + 1 > maxInqueryKeys) 1
                else BaseApplication.getInstance().getPreferences().getInt("authInqueryKeyNo", -1) + 1
        BaseApplication.getInstance().getPreferences().put("authInqueryKeyNo", keyNo)

        val key = "authInqueryKey" + keyNo
        BaseApplication.getInstance().getPreferences().put(key, check)
    }

    /**
     * Matches the single UNIQUE_KEY entry first, then the ten rotating authInqueryKey slots. A
     * null check matches nothing.
     */
    open fun hasSavedUniqueKey(check: String?) : Boolean {
        if(BaseApplication.getInstance().getPreferences().getString(SharedPreferenceViewModel.KEYS.UNIQUE_KEY.name, null) != null && BaseApplication.getInstance().getPreferences().getString(SharedPreferenceViewModel.KEYS.UNIQUE_KEY.name, null).equals(check)) {
            return true
        }

        for(i in 1..maxInqueryKeys) {
            if(BaseApplication.getInstance().getPreferences().getString("authInqueryKey" + i, null) != null && BaseApplication.getInstance().getPreferences().getString("authInqueryKey" + i, null).equals(check)) {
                return true
            }
        }

        return false
    }

    /**
     * index is the frame length. The byte just before it is compared with calcLrcSkipTail. index 0
     * on a non-null buffer throws.
     */
    fun checkFrameLrc(buffer: ByteArray?, index: Int): Boolean {
        return buffer != null && buffer[index - 1] == IcReader.getInstance().calcLrcSkipTail(buffer, index)
    }

    open fun bytesToHex(bytes: ByteArray): String? {
        val sb = StringBuilder()
        // Masking with 0xff keeps negative bytes to two digits, so -1 becomes "FF".
        for (b in bytes) sb.append(String.format("%02X", b.toInt() and 0xff))
        return sb.toString()
    }

    fun copyTrimmed(resMap: HashMap<String, String>, dataMap: HashMap<String, String>) {
        for (key in resMap.keys) {
            val value = resMap[key]
            if (value != null) {
                dataMap[key] = value.trim()
            }
        }
    }

    fun copyIfPresent(key: String, reqMap: HashMap<String, String>, dataMap: HashMap<String, String>) {
        val value = dataMap[key]
        // Skips null, empty and the literal text "null", so such values never reach the request.
        if (value != null && value.isNotEmpty() && value != "null") {
            reqMap[key] = value
        }
    }

    /**
     * A frame needs the byte 0x02 (STX) at 0, 0x03 (ETX) at index-2 and the LRC byte at index-1.
     * With index = 6: buffer[0] = 0x02, buffer[4] = 0x03, buffer[5] = LRC. Requiring index > 2
     * keeps ETX apart from STX.
     */
    fun isValidFrame(buffer: ByteArray?, index: Int): Boolean {
        return buffer != null && index > 2 && buffer[0] == 2.toByte() && buffer[index - 2] == 3.toByte() && checkFrameLrc(buffer, index)
    }

    /**
     *  IC기 명령 수행 시 발생하는 에러 처리
     */
    fun toStatusException(readBuffer: ByteArray): Throwable? {
        for (resCode in IcReader.ResCode.values()) {
           if(resCode.code.toByteArray()[0] == readBuffer[4]) {
               if(resCode.code.toByteArray()[1] == readBuffer[5]) {
                   return StatusRuntimeException(resCode)
               }
           }
        }

        if (readBuffer[3] == 0xAF.toByte()) {
            return StatusRuntimeException(IcReader.ResCode.RES_ERR_MANUFACTURER_AS)
        }

        return null
    }

    override fun onCleared() {
        // clear() disposes the subscriptions but leaves the container usable, before the ViewModel
        // goes away.
        disposables.clear()
        super.onCleared()
    }

    fun buildRequest(dataMap: HashMap<String, String>) {
        val procCode = dataMap["proc_code"]

        val reqMap: HashMap<String, String> = HashMap()
        val resMap: HashMap<String, String> = HashMap()
        var isIpekInfo = false

        copyIfPresent("proc_code", reqMap, dataMap)
        copyIfPresent("tr_code", reqMap, dataMap)
        copyIfPresent("busi_cd", reqMap, dataMap)
        copyIfPresent("reader_sn", reqMap, dataMap)
        copyIfPresent("pos_sn", reqMap, dataMap)
        copyIfPresent("reader_cert", reqMap, dataMap)
        copyIfPresent("reader_ver", reqMap, dataMap)
        copyIfPresent("sw_cert", reqMap, dataMap)
        copyIfPresent("sw_ver", reqMap, dataMap)
        copyIfPresent("term_id", reqMap, dataMap)
        copyIfPresent("cpx_flag", reqMap, dataMap)
        copyIfPresent("con_mode", reqMap, dataMap)
        copyIfPresent("signpad_yn", reqMap, dataMap)
        copyIfPresent("utrans_no_yn", reqMap, dataMap)

        // "P" marks an IPEK request, and that keeps the proc_code remap below from running.
        when {
            dataMap["ipek_yn"] != null && dataMap["ipek_yn"] == "P" -> {
                reqMap["ipek_yn"] = dataMap["ipek_yn"] ?: "P"
                isIpekInfo = true
            }
        }

        // Each code copies its own field set after the common fields. Codes not listed send only
        // the common fields.
        when (procCode) {
            "A01200" -> {
                // Always "X" for A01200, even over an ipek_yn of "P" copied above, though
                // isIpekInfo stays set.
                reqMap["ipek_yn"] = "X"
                copyIfPresent("tx_type", reqMap, dataMap)
                copyIfPresent("ins_mon", reqMap, dataMap)
                copyIfPresent("tot_amt", reqMap, dataMap)
                copyIfPresent("org_amt", reqMap, dataMap)
                copyIfPresent("duty_amt", reqMap, dataMap)
                copyIfPresent("svc_amt", reqMap, dataMap)
                copyIfPresent("tax_amt", reqMap, dataMap)
                copyIfPresent("ms_data", reqMap, dataMap)
                copyIfPresent("emv_data", reqMap, dataMap)
                copyIfPresent("sign_img", reqMap, dataMap)
                copyIfPresent("otx_dt", reqMap, dataMap)
                copyIfPresent("app_no", reqMap, dataMap)
                copyIfPresent("app_no_point", reqMap, dataMap)
                copyIfPresent("user_data", reqMap, dataMap)
                copyIfPresent("trans_no", reqMap, dataMap)
                copyIfPresent("mc_code", reqMap, dataMap)
                copyIfPresent("mc_data", reqMap, dataMap)
                copyIfPresent("dcc_data", reqMap, dataMap)

                copyIfPresent("reserved_1", reqMap, dataMap)
                copyIfPresent("reserved_2", reqMap, dataMap)
                copyIfPresent("reserved_3", reqMap, dataMap)
            }
            "A01000", "A01001", "A01030", "A02000", "A02001", "C02001" -> {
                copyIfPresent("tx_type", reqMap, dataMap)
                copyIfPresent("ksn", reqMap, dataMap)
                copyIfPresent("ms_data", reqMap, dataMap)
                copyIfPresent("ins_mon", reqMap, dataMap)
                copyIfPresent("tot_amt", reqMap, dataMap)
                copyIfPresent("org_amt", reqMap, dataMap)
                copyIfPresent("duty_amt", reqMap, dataMap)
                copyIfPresent("svc_amt", reqMap, dataMap)
                copyIfPresent("tax_amt", reqMap, dataMap)
                copyIfPresent("wkey_idx", reqMap, dataMap)
                copyIfPresent("pass_wd", reqMap, dataMap)
                copyIfPresent("fallback", reqMap, dataMap)
                copyIfPresent("emv_data", reqMap, dataMap)
                copyIfPresent("emv_key_dt", reqMap, dataMap)
                copyIfPresent("emv_data_dt", reqMap, dataMap)
                copyIfPresent("sign_img", reqMap, dataMap)
                copyIfPresent("otx_dt", reqMap, dataMap)
                copyIfPresent("app_no", reqMap, dataMap)
                copyIfPresent("app_no_point", reqMap, dataMap)
                copyIfPresent("user_data", reqMap, dataMap)
                copyIfPresent("trans_no", reqMap, dataMap)
                copyIfPresent("mc_code", reqMap, dataMap)
                copyIfPresent("mc_data", reqMap, dataMap)
                copyIfPresent("dcc_data", reqMap, dataMap)
                copyIfPresent("reserved_1", reqMap, dataMap)
                copyIfPresent("reserved_2", reqMap, dataMap)
                copyIfPresent("reserved_3", reqMap, dataMap)

                // Runs after the reserved copies so the VAN or PG value replaces them, and
                // applyChainKey then overrides ipek_yn, tx_type, ms_data and reserved_1.
                applyReservedFields(dataMap, reqMap)
                applyChainKey(dataMap, reqMap)
            }
            "A16200" -> {
                copyIfPresent("tx_type", reqMap, dataMap)
                copyIfPresent("ms_data", reqMap, dataMap)
                copyIfPresent("ins_mon", reqMap, dataMap)
                copyIfPresent("tot_amt", reqMap, dataMap)
                copyIfPresent("org_amt", reqMap, dataMap)
                copyIfPresent("duty_amt", reqMap, dataMap)
                copyIfPresent("svc_amt", reqMap, dataMap)
                copyIfPresent("tax_amt", reqMap, dataMap)
                copyIfPresent("sign_img", reqMap, dataMap)
                copyIfPresent("otx_dt", reqMap, dataMap)
                copyIfPresent("app_no", reqMap, dataMap)
                copyIfPresent("app_no_point", reqMap, dataMap)
                copyIfPresent("user_data", reqMap, dataMap)
                copyIfPresent("trans_no", reqMap, dataMap)
                copyIfPresent("mc_code", reqMap, dataMap)
                copyIfPresent("mc_data", reqMap, dataMap)
                copyIfPresent("dcc_data", reqMap, dataMap)
                copyIfPresent("reserved_1", reqMap, dataMap)
                copyIfPresent("reserved_2", reqMap, dataMap)
                copyIfPresent("reserved_3", reqMap, dataMap)
            }
            "C01000" -> {
                copyIfPresent("tx_type", reqMap, dataMap)
                copyIfPresent("ksn", reqMap, dataMap)
                copyIfPresent("ms_data", reqMap, dataMap)
                copyIfPresent("pass_wd", reqMap, dataMap)
                copyIfPresent("tot_amt", reqMap, dataMap)
                copyIfPresent("org_amt", reqMap, dataMap)
                copyIfPresent("duty_amt", reqMap, dataMap)
                copyIfPresent("svc_amt", reqMap, dataMap)
                copyIfPresent("tax_amt", reqMap, dataMap)
                copyIfPresent("otx_dt", reqMap, dataMap)
                copyIfPresent("app_no", reqMap, dataMap)
                copyIfPresent("trans_no", reqMap, dataMap)
                copyIfPresent("mc_code", reqMap, dataMap)
                copyIfPresent("mc_data", reqMap, dataMap)
                copyIfPresent("reserved_1", reqMap, dataMap)
                copyIfPresent("reserved_2", reqMap, dataMap)
                copyIfPresent("reserved_3", reqMap, dataMap)
                applyReservedFields(dataMap, reqMap)
            }
            "D03000" -> {
                copyIfPresent("busi_no", reqMap, dataMap)
                copyIfPresent("public_key_ver", reqMap, dataMap)
            }
            "D04000" -> {
                copyIfPresent("busi_no", reqMap, dataMap)
                copyIfPresent("public_key_ver", reqMap, dataMap)
                copyIfPresent("input_enc", reqMap, dataMap)
                copyIfPresent("ksn", reqMap, dataMap)
            }
            "A01040", "C01040" -> {
                copyIfPresent("tx_type", reqMap, dataMap)
                // These codes send ksn and ms_data as empty strings, unless applyChainKey sets
                // ms_data.
                reqMap["ksn"] = ""
                reqMap["ms_data"] = ""
                copyIfPresent("ins_mon", reqMap, dataMap)
                copyIfPresent("tot_amt", reqMap, dataMap)
                copyIfPresent("org_amt", reqMap, dataMap)
                copyIfPresent("duty_amt", reqMap, dataMap)
                copyIfPresent("svc_amt", reqMap, dataMap)
                copyIfPresent("tax_amt", reqMap, dataMap)
                copyIfPresent("wkey_idx", reqMap, dataMap)
                copyIfPresent("pass_wd", reqMap, dataMap)
                copyIfPresent("fallback", reqMap, dataMap)
                copyIfPresent("emv_data", reqMap, dataMap)
                copyIfPresent("emv_key_dt", reqMap, dataMap)
                copyIfPresent("emv_data_dt", reqMap, dataMap)
                copyIfPresent("sign_img", reqMap, dataMap)
                copyIfPresent("otx_dt", reqMap, dataMap)
                copyIfPresent("app_no", reqMap, dataMap)
                copyIfPresent("app_no_point", reqMap, dataMap)
                copyIfPresent("user_data", reqMap, dataMap)
                copyIfPresent("trans_no", reqMap, dataMap)
                copyIfPresent("mc_code", reqMap, dataMap)
                copyIfPresent("mc_data", reqMap, dataMap)
                copyIfPresent("dcc_data", reqMap, dataMap)
                copyIfPresent("reserved_1", reqMap, dataMap)
                copyIfPresent("reserved_2", reqMap, dataMap)
                copyIfPresent("reserved_3", reqMap, dataMap)
                applyReservedFields(dataMap, reqMap)
                applyChainKey(dataMap, reqMap)
            }
            "D01000" -> {
                copyIfPresent("busi_no", reqMap, dataMap)
                copyIfPresent("reserved", reqMap, dataMap)
            }
            "A11000" -> {
                copyIfPresent("signpad_yn", reqMap, dataMap)
                copyIfPresent("tr_code", reqMap, dataMap)
                copyIfPresent("trade_kind", reqMap, dataMap)
                copyIfPresent("tx_type", reqMap, dataMap)
                copyIfPresent("proc_code", reqMap, dataMap)
                copyIfPresent("fallback", reqMap, dataMap)

                copyIfPresent("ms_data", reqMap, dataMap)
                copyIfPresent("ins_mon", reqMap, dataMap)
                copyIfPresent("tot_amt", reqMap, dataMap)
                copyIfPresent("org_amt", reqMap, dataMap)
                copyIfPresent("duty_amt", reqMap, dataMap)
                copyIfPresent("svc_amt", reqMap, dataMap)
                copyIfPresent("tax_amt", reqMap, dataMap)
                copyIfPresent("ksn", reqMap, dataMap)
                copyIfPresent("emv_data", reqMap, dataMap)
                copyIfPresent("emv_key_dt", reqMap, dataMap)
                copyIfPresent("emv_data_dt", reqMap, dataMap)
                copyIfPresent("app_no", reqMap, dataMap)
                copyIfPresent("otx_dt", reqMap, dataMap)

                copyIfPresent("app_no_point", reqMap, dataMap)
                copyIfPresent("sign_img", reqMap, dataMap)

                copyIfPresent("reserved", reqMap, dataMap)
                copyIfPresent("user_data", reqMap, dataMap)
                copyIfPresent("trans_no", reqMap, dataMap)
                copyIfPresent("mc_code", reqMap, dataMap)
                copyIfPresent("mc_data", reqMap, dataMap)
                copyIfPresent("dcc_data", reqMap, dataMap)

                copyIfPresent("reserved_1", reqMap, dataMap)
                copyIfPresent("reserved_2", reqMap, dataMap)
                copyIfPresent("reserved_3", reqMap, dataMap)

                applyReservedFields(dataMap, reqMap)
            }
        }

        // trans_no is derived from unique_key only when the caller sent none. In that case nothing
        // was copied for it above.
        if(
            (dataMap["trans_no"].isNullOrEmpty() && !dataMap["unique_key"].isNullOrEmpty())
        ) {
            reqMap["trans_no"] = StringUtil.toTransNo(dataMap["unique_key"])
        }

        // validateUniqueKey is called only when ipek_yn is not "P", and it records a new
        // unique_key as a side effect. So a key is stored only on non-IPEK requests. A key seen
        // before turns the approval proc_code into the matching A15/C07 code; codes not listed
        // keep their own.
        if(!isIpekInfo && validateUniqueKey(dataMap)) {
            when(procCode) {
                "A01000" -> reqMap["proc_code"] = "A15000"
                "A01001" -> reqMap["proc_code"] = "A15001"
                "A01040" -> reqMap["proc_code"] = "A15040"
                "A02000" -> reqMap["proc_code"] = "A15000"
                "A02001" -> reqMap["proc_code"] = "A15001"
                "C01000" -> reqMap["proc_code"] = "C07000"
                "C01040" -> reqMap["proc_code"] = "C07040"
            }
        }

        Gson()
        // resMap is read right after this call, so the response must be in it when the call
        // returns.
        ApiRequester.getInstance().request(reqMap, resMap)

        // Puts card_gbn into resMap so copyTrimmed writes it back into dataMap, trimmed.
        if(procCode == "C01000" && dataMap["card_gbn"] != null) {
            resMap["card_gbn"] = dataMap["card_gbn"].toString()
        }

        // Response values overwrite same-named request entries in dataMap.
        copyTrimmed(resMap, dataMap)

        reqMap.clear()
        resMap.clear()

        System.gc()
        System.gc()
        System.gc()

    }

    /**
     * Builds reserved_1 from five separators of character code 15. The auth code goes before the
     * third separator, chainTime before the fourth, and "Y" (PRE_AUTH only) before the fifth. With
     * S as the separator, PRE_AUTH with chainTime "T" gives "SS01STSYS" and POST_AUTH with null
     * gives "SS02SSS". MERCHANT adds one more "Y" after the last separator.
     */
    fun getReserved1Data(authDivision: AuthDivision, chainTime: String?, presentedMode: PresentedMode? = null): String {
        var reserved1 = ""

        arrayListOf<Char?>(15.toChar(), 15.toChar(), 15.toChar(), 15.toChar(),15.toChar()).forEachIndexed {
                index, element ->

            when (index) {
                2 -> reserved1 += authDivision.getCode()
                3 -> if (chainTime != null) reserved1 += chainTime
                4 -> {
                    when(authDivision) {
                        AuthDivision.PRE_AUTH -> reserved1 += "Y"
                        else -> {}
                    }
                }
            }
            reserved1 += element
        }

        return presentedMode?.let {
            if (presentedMode == PresentedMode.MERCHANT) reserved1 + "Y" else reserved1
        } ?: reserved1
    }

    /**
     * reserved 필드 세팅 함수
     *
     * service_div 가 VAN 이면 unique_key 앞에 "MC" 를 붙여 세팅,
     * PG 이면 reserved 값을 URL 디코딩하여 세팅
     * */
    private fun applyReservedFields(
        dataMap: HashMap<String, String>,
        reqMap: HashMap<String, String>
    ) {
        with(dataMap) applyReservedFields@{

            if (this@applyReservedFields.containsKey("service_div")) {
                when (get("service_div")?.uppercase()) {
                    "VAN" -> {
                        // For VAN, reserved becomes "MC" plus unique_key, replacing any copied
                        // reserved. An empty unique_key still yields "MC".
                        with(this["unique_key"]) {
                            if (this != null) {
                                reqMap["reserved"] = String.format("MC%s", this)
                            }
                        }
                    }
                    "PG" -> {
                        get("reserved")?.run {
                            this@applyReservedFields["reserved"] = URLDecoder.decode(this, "UTF-8")
                            copyIfPresent("reserved", reqMap, this@applyReservedFields)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs only for service_div "pg" (any case) with a non-empty chain_key, and writes into
     * dataMap as well as reqMap. Because it runs after the per-code copies, its values replace
     * ipek_yn, tx_type, ms_data and reserved_1, including the blank ms_data set for A01040/C01040.
     */
    private fun applyChainKey(
        dataMap: HashMap<String, String>,
        reqMap: HashMap<String, String>
    ) {
        with(dataMap) applyChainKey@{
            if (this@applyChainKey.containsKey("service_div")) {
                with(get("service_div")) {
                    this?.let {
                        if ("pg" == it.lowercase()) {
                            if (containsKey("chain_key") && get("chain_key")!!.isNotEmpty()) {
                                with(get("chain_key")) {
                                    // chain_key "n" (any case) marks a pre-auth that carries
                                    // chain_time. Any other value is itself sent as ms_data with
                                    // ipek_yn "Z" and tx_type "10".
                                    if (this.equals("n", true)) {
                                        this@applyChainKey["reserved_1"] =
                                            getReserved1Data(AuthDivision.PRE_AUTH, get("chain_time"))

                                        copyIfPresent(
                                            "reserved_1",
                                            reqMap,
                                            this@applyChainKey
                                        )
                                    } else {
                                        this@applyChainKey["ipek_yn"] = "Z"

                                        copyIfPresent(
                                            "ipek_yn",
                                            reqMap,
                                            this@applyChainKey
                                        )

                                        this@applyChainKey["tx_type"] = "10"
                                        copyIfPresent(
                                            "tx_type",
                                            reqMap,
                                            this@applyChainKey
                                        )

                                        this@applyChainKey["ms_data"] = this!!

                                        copyIfPresent(
                                            "ms_data",
                                            reqMap,
                                            this@applyChainKey
                                        )
                                        this@applyChainKey["reserved_1"] = getReserved1Data(
                                            AuthDivision.POST_AUTH,
                                            null
                                        )

                                        copyIfPresent(
                                            "reserved_1",
                                            reqMap,
                                            this@applyChainKey
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 현금영수증 요청 파라미터 (pass_wd, tr_code, ms_data) 세팅
     * */
    fun prepareCashParams(paramsMap: HashMap<String, String>): HashMap<String, String> {

        // card_gbn must be a decimal index into CARD_GBN.values(). Non-numeric text throws
        // NumberFormatException and an index out of range throws. A missing card_gbn gives an
        // empty prefix.
        val pass_wd = paramsMap.get("card_gbn")?.let {
            val infoStr = ParamInfo.CARD_GBN.values()[it.toInt()].passWdPrefix
            // Only a missing ms_data is filled in. An empty string is kept.
            if (paramsMap["ms_data"] == null) {
                paramsMap["ms_data"] = ParamInfo.CARD_GBN.values()[it.toInt()].msData
            }
            infoStr
        } ?: ""

        val infoTemp = paramsMap.get("payment_method")?.let {
            when (it) {
                ParamInfo.METHOD.CASH_AUTH.code -> {
                    /**
                     * 0100 - 승인 거래
                     * */
                    paramsMap["tr_code"] = "0100"
                    "0"
                }

                ParamInfo.METHOD.CASH_AUTH_CANCEL.code -> {
                    /**
                     * 0420 - 승인 취소 거래
                     * */
                    paramsMap.get("cancel_reason")?.run {
                        paramsMap["tr_code"] = "0420"
                        this
                    } ?: ""
                }
                else -> ""
            }
        } ?: ""

        // For example, a prefix "P" with cash auth gives "P0".
        paramsMap["pass_wd"] = "$pass_wd${infoTemp}"

        // This is the same map that was passed in, now changed.
        return paramsMap
    }
}

/**
 * The result map under the name AuthViewModel and EasyPaymentViewModel post to; a view model that
 * declares its own result keeps it.
 */
val BaseViewModel.result: MutableLiveData<HashMap<String, String>>
    get() = getResult()

/**
 * Posts a map whose values may be null (EasyPaymentViewModel builds one) as a result map.
 */
@Suppress("UNCHECKED_CAST")
fun MutableLiveData<HashMap<String, String>>.postValue(map: HashMap<String, String?>) =
    postValue(map as HashMap<String, String>)

// The writes of saveUniqueKey, through the typed helper in app.fragment.
private fun SharedPreferences.put(key: String, value: Int) = putPreference(key, value)

private fun SharedPreferences.put(key: String, value: String?) = edit().putString(key, value).commit()
