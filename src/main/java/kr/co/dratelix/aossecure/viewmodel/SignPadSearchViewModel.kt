package kr.co.dratelix.aossecure.viewmodel

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.hoho.android.usbserial.util.SerialInputOutputManager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kr.co.dratelix.aossecure.device.DeviceInfo
import kr.co.dratelix.aossecure.device.DeviceInfo3
import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.device.SerialDeviceInfo
import kr.co.dratelix.aossecure.device.SignPad
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel.KEYS

/**
 * Finds the sign pad as IcReaderSearchViewModel finds the reader: each port of the device filter is
 * opened at each baud rate and sent the status query, and the port that answers with the pad's
 * ACK header is the sign pad. It stays connected and is stored under SIGN_PAD_*.
 */
class SignPadSearchViewModel(private val sharedPreferences: SharedPreferences) : BaseViewModel() {

    /**
     * Bytes of the answer being assembled while a port is probed.
     */
    val cachedSignPadData: Queue<Byte> = LinkedList()

    /**
     * The blank result: no sign pad.
     */
    val nonExistDevice: SerialDeviceInfo = SerialDeviceInfo.FACTORY.create("", "", "", "", "")

    private val mutableSignPadSetting = MutableLiveData<DeviceInfo>()

    /**
     * The sign pad in use, or nonExistDevice (empty name) when there is none.
     */
    val signPadSetting: LiveData<DeviceInfo>
        get() = mutableSignPadSetting

    /**
     * The sign pad in use. A found pad is stored under SIGN_PAD_*; null publishes nonExistDevice.
     */
    var safeDevice: DeviceInfo? = null
        set(value) {
            field = value
            if (value != null && value.deviceName.isNotEmpty()) {
                sharedPreferences.edit()
                    .putString(KEYS.SIGN_PAD_DEVICE_NAME.name, value.deviceName)
                    .putString(KEYS.SIGN_PAD_BAUDRATE.name, value.baudrate)
                    .putString(KEYS.SIGN_PAD_VENDOR_ID.name, value.vendorId)
                    .putString(KEYS.SIGN_PAD_PRODUCT_ID.name, value.productId)
                    .putString(KEYS.SIGN_PAD_PRODUCT_NAME.name, value.productName)
                    .commit()
            }
            mutableSignPadSetting.postValue(value ?: nonExistDevice)
        }

    val prefs: SharedPreferences
        get() = sharedPreferences

    val searching: MutableLiveData<Boolean>
        get() = loadingState()

    fun getLoadingState(): MutableLiveData<Boolean> = loadingState()

    // The keypad popup's name for the search in progress.
    val loading: LiveData<Boolean>
        @JvmName("loadingLiveData") get() = loadingState()

    fun isValidPacket(buffer: ByteArray, index: Int): Boolean = isValidFrame(buffer, index)

    /**
     * Probes the stored sign pad; callback(true) once it answered, callback(false) when it did not.
     */
    fun checkConnectedDevice(callback: (Boolean) -> Unit) {
        connectDevice(
            sharedPreferences.getString(KEYS.SIGN_PAD_DEVICE_NAME.name, "").toString(),
            sharedPreferences.getString(KEYS.SIGN_PAD_BAUDRATE.name, "").toString(),
            callback
        )
    }

    fun connectDevice(devicePath: String, baudRate: String) = connectDevice(devicePath, baudRate) {}

    fun connectDevice(devicePath: String, baudRate: String, callback: (Boolean) -> Unit) {
        val resultRef = Ref.ObjectRef<Any?>()
        Observable.create<Any?>(SignPadConnectSubscriber(this, devicePath, baudRate, callback))
            .timeout(PROBE_SECONDS, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { SignPadPrefSearchStart(this)(it) }
            .doOnError { SignPadPrefSearchStop(this)(it) }
            .doFinally(SignPadSearchAction(this, resultRef))
            .subscribe({
                resultRef.element = it
                SignPadPrefSearchFound(this, callback)(it as DeviceInfo?)
            }, {
                SignPadPrefSearchFailure(callback)(it)
            })
            .let { addDisposable(it) }
    }

    /**
     * The search of the sign pad tab and the popups: the pad found is stored and published.
     */
    fun searchDevices(context: Context?, xmlRes: Int) {
        val results = findCandidates(context, xmlRes)
        val found = Ref.BooleanRef()
        val resultRef = Ref.ObjectRef<Any?>()
        Observable.create(SignPadSearchSubscriber(results, this, found))
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { ManualSearchSubscribeHandler(this)(it) }
            .doFinally(SignPadSearchAction(this, resultRef))
            .subscribe({
                resultRef.element = it
                SignPadManualSearchFound(this)(it as DeviceInfo?)
            }, {
                SignPadManualSearchFailure(this)(it)
                SignPadManualSearchErrorHandler(this)(it)
                error.postValue(it)
            })
            .let { addDisposable(it) }
    }

    fun searchDevice(activity: Activity, xmlRes: Int) = searchDevices(activity, xmlRes)

    fun connectSignPad(activity: Activity, xmlRes: Int) {
        checkConnectedDevice { connected ->
            if (!connected) {
                searchDevices(activity, xmlRes)
            }
        }
    }

    /** The ports to try: not the reader's. */
    private fun findCandidates(context: Context?, xmlRes: Int) =
        searchCandidates(sharedPreferences, context, xmlRes, sharedPreferences.getString(KEYS.IC_READER_DEVICE_NAME.name, ""))

    /**
     * Opens the sign pad on one port and sends the status query; the listener emits what the answer
     * shows. The listeners look the port up among the reader's drivers, so the reader gets the USB
     * manager too.
     */
    private fun probe(candidate: DeviceInfo, listener: SerialInputOutputManager.Listener) {
        cachedSignPadData.clear()
        IcReader.getInstance().setUsbManager(usbManager(null))
        SignPad.getInstance().setUsbManager(usbManager(null))
        SignPad.getInstance().connect(candidate.deviceName, candidate.baudrate, candidate.vendorId,
            candidate.productId, candidate.productName)
        SignPad.getInstance().startListening(listener) { buffer, length -> listener.onNewData(buffer.copyOf(length)) }
        SignPad.getInstance().sendStatusQuery()
    }

    companion object {
        /**
         * Seconds a port has to answer the status query.
         */
        private const val PROBE_SECONDS = 3L

        @JvmStatic
        fun finishSearch(viewModel: SignPadSearchViewModel, resultRef: Ref.ObjectRef<*>) {
            viewModel.cachedSignPadData.clear()
            viewModel.getLoadingState().postValue(false)
        }

        /**
         * Probes the candidates in order and emits the first sign pad found, else nonExistDevice.
         */
        @JvmStatic
        fun emitSearchResults(results: ArrayList<DeviceInfo>, viewModel: SignPadSearchViewModel, found: Ref.BooleanRef,
                              emitter: ObservableEmitter<Any?>) {
            for (candidate in results) {
                val answer = Observable.create<SerialDeviceInfo> {
                    viewModel.probe(candidate, PortSearchListener(viewModel, candidate.deviceName, it, candidate.baudrate))
                }
                    .timeout(PROBE_SECONDS, TimeUnit.SECONDS)
                    .onErrorReturn { viewModel.nonExistDevice }
                    .blockingFirst(viewModel.nonExistDevice)
                if (answer.deviceName.isNotEmpty()) {
                    found.element = true
                    emitter.onNext(answer)
                    break
                }
                SignPad.getInstance().disconnect()
            }
            if (!found.element) {
                emitter.onNext(viewModel.nonExistDevice)
            }
            emitter.onComplete()
        }

        /**
         * Probes one given port (the stored sign pad); callback(false) when it fails to run.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun subscribeSignPadSearch(viewModel: SignPadSearchViewModel, deviceName: String, baudrate: String,
                                   callback: Function1<Boolean, Unit>, emitter: ObservableEmitter<Any?>) {
            val prefs = viewModel.sharedPreferences
            val stored = deviceName == prefs.getString(KEYS.SIGN_PAD_DEVICE_NAME.name, "")
            val field = { key: KEYS -> if (stored) prefs.getString(key.name, "").toString() else "" }
            viewModel.probe(
                DeviceInfo3.create(deviceName, baudrate, field(KEYS.SIGN_PAD_VENDOR_ID), field(KEYS.SIGN_PAD_PRODUCT_ID),
                    field(KEYS.SIGN_PAD_PRODUCT_NAME)),
                PortSearchFallbackListener(viewModel, deviceName, emitter as ObservableEmitter<SerialDeviceInfo>, baudrate, callback)
            )
        }
    }
}
