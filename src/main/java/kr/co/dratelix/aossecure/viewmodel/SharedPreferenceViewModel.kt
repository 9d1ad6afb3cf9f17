package kr.co.dratelix.aossecure.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import kr.co.dratelix.aossecure.livedata.PrefLiveDataFactory

import config.ApiConstants
import app.codec.AppConfig

/**
 * Each setting is exposed as a LiveData backed by sharedPreferences under the name of its KEYS
 * constant.
 */
class SharedPreferenceViewModel(val sharedPreferences: SharedPreferences) : BaseViewModel() {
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
        SERIAL_PORT,
        AUTO_FALLBACK_ENABLE,
        CAPTURE_ENABLE,
        MULTI_TID,
        SERVICE_DIV,
        EXTERNAL_BARCODE_ENABLE,
        EXTERNAL_BARCODE_SERIAL_ENABLE,
        BARCODE_DEVICE,
        BARCODE_TYPE,
        DEVICE_TYPE,
        IS_AUTO_REMOVE,
        REMOVE_DELAY,
        TEST_MODE,
        SERVER_NAME,
        CAT_IP,
        CAT_PORT,
        LOG_MAIL_URL,
        LOG_MAIL_RECEIVER,
        POPUP_LOCATION
    }

    /**
     * The device the customer uses, which picks the animation of the card popups. Stored under
     * DEVICE_TYPE by its name.
     */
    enum class DeviceType {
        READER,
        MULTIPAD
    }

    /**
     * Where the payment popups show on the screen (the Etc tab's option). Stored under
     * POPUP_LOCATION by its name.
     */
    enum class PopupLocation {
        CENTER,
        BOTTOM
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

    val autoFallbackEnable = PrefLiveDataFactory.createBoolean(
        sharedPreferences,
        KEYS.AUTO_FALLBACK_ENABLE.name,
        false
    )

    val captureEnable = PrefLiveDataFactory.createBoolean(
        sharedPreferences,
        KEYS.CAPTURE_ENABLE.name,
        false
    )

    val multiTid = PrefLiveDataFactory.createBoolean(
        sharedPreferences,
        KEYS.MULTI_TID.name,
        false
    )

    /**
     * "van" or "pg", the service_div a new store is registered with.
     */
    val serviceDiv = PrefLiveDataFactory.createString(
        sharedPreferences,
        KEYS.SERVICE_DIV.name,
        "van"
    )

    val externalBarcodeEnable = PrefLiveDataFactory.createBoolean(
        sharedPreferences,
        KEYS.EXTERNAL_BARCODE_ENABLE.name,
        false
    )

    val externalBarcodeSerialEnable = PrefLiveDataFactory.createBoolean(
        sharedPreferences,
        KEYS.EXTERNAL_BARCODE_SERIAL_ENABLE.name,
        false
    )

    val barcodeDevice = PrefLiveDataFactory.createString(
        sharedPreferences,
        KEYS.BARCODE_DEVICE.name,
        ""
    )

    val barcodeType = PrefLiveDataFactory.createString(
        sharedPreferences,
        KEYS.BARCODE_TYPE.name,
        ""
    )

    private val deviceTypeName = PrefLiveDataFactory.createString(
        sharedPreferences,
        KEYS.DEVICE_TYPE.name,
        DeviceType.READER.name
    )

    /**
     * An unknown stored name gives null, which the popups show with their generic animation.
     */
    val deviceType: LiveData<DeviceType?> = deviceTypeName.map { name ->
        DeviceType.values().firstOrNull { it.name == name }
    }

    private val popupLocationName = PrefLiveDataFactory.createString(
        sharedPreferences,
        KEYS.POPUP_LOCATION.name,
        PopupLocation.CENTER.name
    )

    val popupLocation: LiveData<PopupLocation?> = popupLocationName.map { name ->
        PopupLocation.values().firstOrNull { it.name == name }
    }

    val isAutoRemoveSetting = PrefLiveDataFactory.createBoolean(
        sharedPreferences,
        KEYS.IS_AUTO_REMOVE.name,
        false
    )

    /**
     * Seconds the remove-card popup waits before it checks the card again.
     */
    val removeDelaySetting = PrefLiveDataFactory.createInt(
        sharedPreferences,
        KEYS.REMOVE_DELAY.name,
        3
    )

    val testMode = PrefLiveDataFactory.createBoolean(
        sharedPreferences,
        KEYS.TEST_MODE.name,
        true
    )

    /**
     * The VAN server ("host" or "host:port") the request engine sends to; it defaults to this
     * machine.
     */
    val serverName = PrefLiveDataFactory.createString(
        sharedPreferences,
        KEYS.SERVER_NAME.name,
        AppConfig.DEFAULT_SERVER_ADDRESS
    )

    init {
        // The request engine reads its server from AppConfig: hand it the stored address, if any.
        sharedPreferences.getString(KEYS.SERVER_NAME.name, null)?.let { AppConfig.setServerAddress(it) }
    }

    /**
     * The CAT terminal IntegrityViewModel asks for its merchant info; it defaults to this machine.
     */
    val catIp = PrefLiveDataFactory.createString(
        sharedPreferences,
        KEYS.CAT_IP.name,
        DEFAULT_CAT_IP
    )

    val catPort = PrefLiveDataFactory.createInt(
        sharedPreferences,
        KEYS.CAT_PORT.name,
        DEFAULT_CAT_PORT
    )

    /**
     * Base URL of the mail service SendLogViewModel sends the logs to; it defaults to this machine.
     */
    val logMailUrl = PrefLiveDataFactory.createString(
        sharedPreferences,
        KEYS.LOG_MAIL_URL.name,
        DEFAULT_LOG_MAIL_URL
    )

    /**
     * Holds true from startCountDown until stopCountDown or reset.
     */
    val countingDown = MutableLiveData<Boolean>()

    // Screens name the settings above after their own layouts.
    val barcodeEnabled get() = externalBarcodeEnable

    val detailEnabled get() = externalBarcodeSerialEnable

    /**
     * The reader timeout, which the fallback popup counts down.
     */
    val timeoutSeconds get() = icReaderTimeout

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

    fun serviceCode(): LiveData<String> = serviceDiv

    fun saveTerminalId(termId: String) {
        regTermId.save(termId)
    }

    fun setDeviceType(type: DeviceType) {
        deviceTypeName.save(type.name)
    }

    fun setPopupLocation(location: PopupLocation) {
        popupLocationName.save(location.name)
    }

    fun setOptionEnabled(enable: Boolean) {
        testMode.save(enable)
    }

    fun setSignPadEnabled(enable: Boolean) {
        signPadEnable.save(enable)
    }

    fun setSelectedPath(path: String) {
        imagePath.save(path)
    }

    fun saveBarcodeDevice(device: String) {
        barcodeDevice.save(device)
    }

    fun saveBarcodeType(type: String) {
        barcodeType.save(type)
    }

    fun saveFirstSwitch(enable: Boolean) {
        externalBarcodeEnable.save(enable)
    }

    fun saveSecondSwitch(enable: Boolean) {
        externalBarcodeSerialEnable.save(enable)
    }

    /**
     * A preference LiveData holds no value until it is loaded or its key changes: the load
     * functions below publish the stored values to the screens that observe them.
     */
    fun initPreferences() {
        testMode.loadValue()
        serverName.loadValue()
    }

    fun loadPreferences() {
        listOf(fallbackEnable, signPadEnable, unmannedSignEnable, cashIcEnable, serialEnable,
            soloPaymentEnable, easyPaymentEnable, isIntegrityNormalState, autoFallbackEnable,
            captureEnable, multiTid, externalBarcodeEnable, externalBarcodeSerialEnable,
            isAutoRemoveSetting, testMode).forEach { it.loadValue() }
        listOf(icReaderTimeout, signPadTimeout, noCvm, removeDelaySetting, catPort).forEach { it.loadValue() }
        listOf(imagePath, regTermId, readerName, serialPort, icReaderBaudrate, serviceDiv, barcodeDevice,
            barcodeType, deviceTypeName, serverName, catIp, logMailUrl, popupLocationName).forEach { it.loadValue() }
    }

    /**
     * Setters write through at once, so saving publishes what is stored for every observer.
     */
    fun saveSettings() {
        loadPreferences()
    }

    fun reloadSettings() {
        loadPreferences()
    }

    fun loadStoreInfo() {
        noCvm.loadValue()
        serviceDiv.loadValue()
    }

    fun loadTerminalInfo() {
        regTermId.loadValue()
    }

    fun loadReaderInfo() {
        readerName.loadValue()
        icReaderBaudrate.loadValue()
    }

    fun loadSignPadInfo() {
        signPadEnable.loadValue()
        signPadTimeout.loadValue()
        unmannedSignEnable.loadValue()
    }

    fun loadTimeout() {
        icReaderTimeout.loadValue()
    }

    fun loadDeviceType() {
        deviceTypeName.loadValue()
    }

    fun loadBarcodeDevice() {
        barcodeDevice.loadValue()
        barcodeType.loadValue()
    }

    fun loadBarcodeOptions() {
        externalBarcodeEnable.loadValue()
        externalBarcodeSerialEnable.loadValue()
    }

    // The remove-card popup refreshes these from the stored settings when it resets its models.
    fun clearIsAutoRemoveSetting() {
        isAutoRemoveSetting.loadValue()
    }

    fun clearRemoveDelaySetting() {
        removeDelaySetting.loadValue()
    }

    fun clearDeviceType() {
        deviceTypeName.loadValue()
    }

    /**
     * The keypad popup counts its input time from the sign pad timeout: starting the count
     * publishes the sign pad settings (use, timeout, unmanned sign) it waits on, and the popup
     * stops this count once it runs its own.
     */
    fun startCountDown() {
        countingDown.postValue(true)
        loadSignPadInfo()
    }

    fun stopCountDown() {
        countingDown.postValue(false)
    }

    fun reset() {
        stopCountDown()
    }

    /*
     * The additional-devices tab (SetDeviceFragment) calls these under short names: the message
     * toast (g), the solo payment button (t0, loaded by z0), the multi TID option (Z, loaded by J0)
     * and the built-in serial port option (H, loaded by R0), whose port path P0 then loads.
     */
    fun g(): LiveData<String> = message

    fun t0(): LiveData<Boolean> = soloPaymentEnable

    fun H(): LiveData<Boolean> = serialEnable

    fun P0() = serialPort.loadValue()

    fun Z(): LiveData<Boolean> = multiTid

    fun z0() = soloPaymentEnable.loadValue()

    fun J0() = multiTid.loadValue()

    fun R0() = serialEnable.loadValue()

    companion object {
        const val DEFAULT_CAT_IP = "127.0.0.1"
        const val DEFAULT_CAT_PORT = 15000
        const val DEFAULT_LOG_MAIL_URL = "http://127.0.0.1:8025/"
    }
}
