package kr.co.dratelix.aossecure.viewmodel

import android.content.SharedPreferences

import kr.co.dratelix.aossecure.livedata.PrefLiveDataFactory

import config.ApiConstants

/**
 * Each setting is exposed as a LiveData backed by sharedPreferences under the name of its KEYS
 * constant.
 */
class SharedPreferenceViewModel(sharedPreferences: SharedPreferences) : BaseViewModel() {
    /**
     * The constant names are the stored preference keys, so renaming one makes saved values for it
     * unreadable. Not every key has a LiveData in this class.
     */
    enum class KEYS {
        FALLBACK_ENABLE,
        SIGN_PAD_ENABLE,
        UNMANNED_SIGN_ENABLE,
        CASH_IC_ENABLE,
        SOLO_PAYMENT_ENABLE,
        EASY_PAYMENT_ENABLE,
        IC_READER_TIMEOUT,
        SIGN_PAD_TIMEOUT,
        IMAGE_PATH,
        NO_CVM,
        IS_INTEGRITY_NORMAL_STATE,
        IC_READER_DEVICE_NAME,
        IC_READER_BAUDRATE,
        IC_READER_VENDOR_ID,
        IC_READER_PRODUCT_ID,
        IC_READER_PRODUCT_NAME,
        SIGN_PAD_DEVICE_NAME,
        SIGN_PAD_BAUDRATE,
        SIGN_PAD_VENDOR_ID,
        SIGN_PAD_PRODUCT_ID,
        SIGN_PAD_PRODUCT_NAME,
        REG_TERM_ID,
        READER_NAME,
        UNIQUE_KEY,
        SERIAL_ENABLE,
        SERIAL_PORT
    }

    val fallbackEnable = PrefLiveDataFactory.createBoolean(
        sharedPreferences,
        KEYS.FALLBACK_ENABLE.name,
        true
    )

    val signPadEnable = PrefLiveDataFactory.createBoolean(
        sharedPreferences,
        KEYS.SIGN_PAD_ENABLE.name,
        false
    )

    val unmannedSignEnable = PrefLiveDataFactory.createBoolean(
        sharedPreferences,
        KEYS.UNMANNED_SIGN_ENABLE.name,
        false
    )

    val cashIcEnable = PrefLiveDataFactory.createBoolean(
        sharedPreferences,
        KEYS.CASH_IC_ENABLE.name,
        false
    )

    val serialEnable = PrefLiveDataFactory.createBoolean(
        sharedPreferences,
        KEYS.SERIAL_ENABLE.name,
        false
    )

    val soloPaymentEnable = PrefLiveDataFactory.createBoolean(
        sharedPreferences,
        KEYS.SOLO_PAYMENT_ENABLE.name,
        false
    )

    val easyPaymentEnable = PrefLiveDataFactory.createBoolean(
        sharedPreferences,
        KEYS.EASY_PAYMENT_ENABLE.name,
        false
    )

    /**
     * The constant is converted with toInt() to fit the Int preference.
     */
    val icReaderTimeout = PrefLiveDataFactory.createInt(
        sharedPreferences,
        KEYS.IC_READER_TIMEOUT.name,
        ApiConstants.DEFAULT_IC_READER_TIMEOUT.toInt()
    )

    /**
     * Default sign pad timeout is 15.
     */
    val signPadTimeout = PrefLiveDataFactory.createInt(
        sharedPreferences,
        KEYS.SIGN_PAD_TIMEOUT.name,
        15
    )

    val imagePath = PrefLiveDataFactory.createString(
        sharedPreferences,
        KEYS.IMAGE_PATH.name,
        ""
    )

    /**
     * Default NO_CVM value is 50000.
     */
    val noCvm = PrefLiveDataFactory.createInt(
        sharedPreferences,
        KEYS.NO_CVM.name,
        50000
    )

    val isIntegrityNormalState = PrefLiveDataFactory.createBoolean(
        sharedPreferences,
        KEYS.IS_INTEGRITY_NORMAL_STATE.name,
        false
    )

    val regTermId = PrefLiveDataFactory.createString(
        sharedPreferences,
        KEYS.REG_TERM_ID.name,
        "NULL"
    )

    val readerName = PrefLiveDataFactory.createString(
        sharedPreferences,
        KEYS.READER_NAME.name,
        ""
    )

    val serialPort = PrefLiveDataFactory.createString(
        sharedPreferences,
        KEYS.SERIAL_PORT.name,
        "/dev/ttyS4"
    )

    /**
     * The baud rate is stored as a String, so callers parse it before use.
     */
    val icReaderBaudrate = PrefLiveDataFactory.createString(
        sharedPreferences,
        KEYS.IC_READER_BAUDRATE.name,
        "115200"
    )

    fun resetIcReaderTimeout() {
        icReaderTimeout.reset()
    }

    fun resetImagePath() {
        imagePath.reset()
    }

    fun resetNoCvm() {
        noCvm.reset()
    }

    fun resetReaderName() {
        readerName.reset()
    }

    fun resetRegTermId() {
        regTermId.reset()
    }

    fun resetSerialPort() {
        serialPort.reset()
    }

    fun resetSignPadTimeout() {
        signPadTimeout.reset()
    }

    fun resetCashIcEnable() {
        cashIcEnable.reset()
    }

    fun resetEasyPaymentEnable() {
        easyPaymentEnable.reset()
    }

    fun resetFallbackEnable() {
        fallbackEnable.reset()
    }

    fun resetIcReaderBaudrate() {
        icReaderBaudrate.reset()
    }

    fun resetIsIntegrityNormalState() {
        isIntegrityNormalState.reset()
    }

    fun resetSerialEnable() {
        serialEnable.reset()
    }

    fun resetSignPadEnable() {
        signPadEnable.reset()
    }

    fun resetSoloPaymentEnable() {
        soloPaymentEnable.reset()
    }

    fun resetUnmannedSignEnable() {
        unmannedSignEnable.reset()
    }

    fun setCashIcEnable(enable: Boolean) {
        cashIcEnable.save(enable)
    }

    fun setEasyPaymentEnable(enable: Boolean) {
        easyPaymentEnable.save(enable)
    }

    fun setFallbackEnable(enable: Boolean) {
        fallbackEnable.save(enable)
    }

    fun setIcReaderTimeout(time: Int) {
        icReaderTimeout.save(time)
        // Only this setter and setSignPadTimeout post a confirmation message; the other setters
        // save silently.
        mutableMessage.postValue("보안리더기 타임아웃 설정이\n저장되었습니다.")
    }

    fun setIcReaderBaudrate(baudRate: String) {
        icReaderBaudrate.save(baudRate)
    }

    fun setImagePath(imagePath: String) {
        this.imagePath.save(imagePath)
    }

    fun setIsIntegrityNormalState(isNormalState: Boolean) {
        this.isIntegrityNormalState.save(isNormalState)
    }

    fun setNoCvm(cvm: Int) {
        this.noCvm.save(cvm)
    }

    fun setReaderName(readerName: String) {
        this.readerName.save(readerName)
    }

    fun setRegTermId(regTermId: String) {
        this.regTermId.save(regTermId)
    }

    fun setSerialEnable(enable: Boolean) {
        serialEnable.save(enable)
    }

    fun setSerialPort(port: String) {
        serialPort.save(port)
    }

    fun setSignPadEnable(enable: Boolean) {
        this.signPadEnable.save(enable)
    }

    fun setSignPadTimeout(time: Int) {
        this.signPadTimeout.save(time)
        mutableMessage.postValue("서명패드 타임아웃 설정이\n저장되었습니다.")
    }

    fun setSoloPaymentEnable(enable: Boolean) {
        this.soloPaymentEnable.save(enable)
    }

    fun setUnmannedSignEnable(enable: Boolean) {
        this.unmannedSignEnable.save(enable)
    }
}
