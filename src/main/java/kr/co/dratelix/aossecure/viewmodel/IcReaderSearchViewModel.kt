package kr.co.dratelix.aossecure.viewmodel

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.hardware.usb.UsbManager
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
import kr.co.dratelix.aossecure.application.BaseApplication
import kr.co.dratelix.aossecure.device.DeviceInfo
import kr.co.dratelix.aossecure.device.DeviceInfo2
import kr.co.dratelix.aossecure.device.DeviceInfo3
import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.util.DeviceBridge
import kr.co.dratelix.aossecure.util.UsbDeviceFilterList
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel.KEYS

/**
 * Finds the IC reader: every serial port of the USB device filter (or, with the device bridge, the
 * built-in serial port) is opened at each baud rate in turn and sent the ack; the first port whose
 * answer the reader accepts is the reader. It stays connected and is stored under IC_READER_*.
 */
class IcReaderSearchViewModel(private val sharedPreferences: SharedPreferences) : BaseViewModel() {

    /**
     * Bytes of the answer being assembled while a port is probed.
     */
    val readData: Queue<Byte> = LinkedList()

    /**
     * Set when the reader answered on the built-in serial port rather than a USB port.
     */
    var divideSearch: Boolean = false

    private val mutableDeviceInfo = MutableLiveData<DeviceInfo2>()

    /**
     * The reader found, or a blank model (empty device name) when none was.
     */
    val deviceInfo: LiveData<DeviceInfo2>
        get() = mutableDeviceInfo

    val preferences: SharedPreferences
        get() = sharedPreferences

    fun preferences(): SharedPreferences = sharedPreferences

    fun showLoadingDialog(): MutableLiveData<Boolean> = loadingState()

    fun isReadFinished(buffer: ByteArray, index: Int): Boolean = isValidFrame(buffer, index)

    fun createBlankModel(): DeviceInfo2 = DeviceInfo2.create("", "", "", "", "")

    /**
     * A found reader is stored under IC_READER_* and published; null or a blank model publishes the
     * blank model and leaves the stored reader as it was.
     */
    fun updateSearchResult(result: DeviceInfo2?) {
        if (result != null && result.deviceName.isNotEmpty()) {
            sharedPreferences.edit()
                .putString(KEYS.IC_READER_DEVICE_NAME.name, result.deviceName)
                .putString(KEYS.IC_READER_BAUDRATE.name, result.baudrate)
                .putString(KEYS.IC_READER_VENDOR_ID.name, result.vendorId)
                .putString(KEYS.IC_READER_PRODUCT_ID.name, result.productId)
                .putString(KEYS.IC_READER_PRODUCT_NAME.name, result.productName)
                .commit()
            mutableDeviceInfo.postValue(result)
        } else {
            mutableDeviceInfo.postValue(createBlankModel())
        }
    }

    fun updateDeviceInfo(result: DeviceInfo2?) = updateSearchResult(result)

    /**
     * Probes the stored reader; callback(true) once it answered, callback(false) when it did not.
     */
    fun checkConnectedDevice(callback: (Boolean) -> Unit) {
        connectDevice(
            sharedPreferences.getString(KEYS.IC_READER_DEVICE_NAME.name, "").toString(),
            sharedPreferences.getString(KEYS.IC_READER_BAUDRATE.name, "").toString(),
            callback
        )
    }

    fun connectDevice(devicePath: String, baudRate: String) = connectDevice(devicePath, baudRate) {}

    fun connectDevice(devicePath: String, baudRate: String, callback: (Boolean) -> Unit) {
        val resultRef = Ref.ObjectRef<Any?>()
        Observable.create<Any?>(IcReaderConnectSubscriber(this, devicePath, baudRate, callback))
            .timeout(PROBE_SECONDS, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { PrefSearchStartHandler(this)(it) }
            .doOnError { PrefSearchFailureHandler(this)(it) }
            .doFinally(IcReaderCompleteAction(this, resultRef))
            .subscribe({
                resultRef.element = it
                PrefSearchResultHandler(this, callback)(it as DeviceInfo2?)
            }, {
                PrefSearchCompletionHandler(callback)(it)
            })
            .let { addDisposable(it) }
    }

    /**
     * The search of the reader tab and the shop tab: the reader found is stored and published.
     */
    fun searchDevices(context: Context?, xmlRes: Int) {
        val results = findCandidates(context, xmlRes)
        val found = Ref.BooleanRef()
        val resultRef = Ref.ObjectRef<Any?>()
        Observable.create(IcReaderSearchSubscriber(results, this, found))
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { ManualSearchLoadingAction(this)(it) }
            .doFinally(IcReaderCompleteAction(this, resultRef))
            .subscribe({
                resultRef.element = it
                SaveManualSearchResult(this)(it as DeviceInfo2?)
            }, {
                ManualSearchErrorHandler(this)(it)
                ManualSearchErrorAction(this)(it)
            })
            .let { addDisposable(it) }
    }

    /**
     * The same search, one probe per port and baud rate (queryPage), published through
     * updateDeviceInfo.
     */
    fun scanDevices(context: Context, xmlRes: Int) {
        val candidates = Ref.ObjectRef<List<DeviceInfo>>()
        candidates.element = findCandidates(context, xmlRes)
        val resultRef = Ref.ObjectRef<Any?>()
        Observable.create<Any?> { emitter ->
            var result: Any = createBlankModel()
            for (index in candidates.element.indices) {
                result = Observable.create(IcReaderQuerySubscriber(index, candidates, candidates.element[index].deviceName, this))
                    .timeout(PROBE_SECONDS, TimeUnit.SECONDS)
                    .onErrorReturn { createBlankModel() }
                    .blockingFirst(createBlankModel()) ?: createBlankModel()
                if ((result as DeviceInfo2).deviceName.isNotEmpty()) {
                    break
                }
                IcReader.getInstance().disconnect()
            }
            emitter.onNext(result)
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { SerialSearchStartHandler(this)(it) }
            .doFinally(IcReaderCompleteAction(this, resultRef))
            .subscribe({
                resultRef.element = it
                SerialAutoSearchFound(this)(it)
            }, {
                SerialSearchErrorHandler(this)(it)
                SerialAutoSearchFailure(this)(it)
            })
            .let { addDisposable(it) }
    }

    // Payment screens search when no reader is connected, the popups reconnect the stored one first.
    fun searchDevice(activity: Activity, xmlRes: Int) = searchDevices(activity, xmlRes)

    fun connectIcReader(activity: Activity, xmlRes: Int) {
        checkConnectedDevice { connected ->
            if (!connected) {
                searchDevices(activity, xmlRes)
            }
        }
    }

    /** The ports to try: not the sign pad's. */
    private fun findCandidates(context: Context?, xmlRes: Int) =
        searchCandidates(sharedPreferences, context, xmlRes, sharedPreferences.getString(KEYS.SIGN_PAD_DEVICE_NAME.name, ""))

    /**
     * Opens the reader on one port and sends the ack; the listener emits what the answer shows.
     */
    private fun probe(candidate: DeviceInfo, listener: SerialInputOutputManager.Listener) {
        readData.clear()
        IcReader.getInstance().setUsbManager(usbManager(null))
        IcReader.getInstance().connect(candidate.deviceName, candidate.baudrate, candidate.vendorId,
            candidate.productId, candidate.productName)
        IcReader.getInstance().setSerialCallbacks(listener) { buffer, length -> listener.onNewData(buffer.copyOf(length)) }
        IcReader.getInstance().sendAck()
    }

    companion object {
        /**
         * Seconds a port has to answer the ack.
         */
        private const val PROBE_SECONDS = 3L

        @JvmStatic
        fun completeSearch(viewModel: IcReaderSearchViewModel, resultRef: Ref.ObjectRef<*>) {
            viewModel.readData.clear()
            viewModel.loadingState().postValue(false)
        }

        /**
         * Probes the candidate at pageIndex of the list in candidates, whose device is deviceName.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun queryPage(pageIndex: Int, candidates: Ref.ObjectRef<*>, deviceName: String, viewModel: IcReaderSearchViewModel,
                      emitter: ObservableEmitter<Any?>) {
            val candidate = (candidates.element as List<DeviceInfo>)[pageIndex]
            val listener = if (DeviceBridge.isBridgeMode()) {
                val name = Ref.ObjectRef<String>()
                name.element = deviceName
                CardReadNameListener(viewModel, emitter as ObservableEmitter<DeviceInfo2>, name, candidate.baudrate)
            } else {
                val fields = listOf(deviceName, candidate.baudrate, candidate.vendorId, candidate.productId, candidate.productName)
                    .map { Ref.ObjectRef<String>().apply { element = it } }
                CardReadListener(viewModel, emitter as ObservableEmitter<DeviceInfo2>, fields[0], fields[1], fields[2],
                    fields[3], fields[4], Ref.BooleanRef())
            }
            viewModel.probe(candidate, listener)
        }

        /**
         * Probes the candidates in order and emits the first reader found, else the blank model.
         */
        @JvmStatic
        fun emitSearchResults(results: ArrayList<DeviceInfo>, viewModel: IcReaderSearchViewModel, found: Ref.BooleanRef,
                              emitter: ObservableEmitter<Any?>) {
            for (candidate in results) {
                val answer = Observable.create<DeviceInfo2> {
                    viewModel.probe(candidate, DeviceSearchListener(viewModel, candidate.deviceName, it, candidate.baudrate))
                }
                    .timeout(PROBE_SECONDS, TimeUnit.SECONDS)
                    .onErrorReturn { viewModel.createBlankModel() }
                    .blockingFirst(viewModel.createBlankModel())
                if (answer.deviceName.isNotEmpty()) {
                    found.element = true
                    emitter.onNext(answer)
                    break
                }
                IcReader.getInstance().disconnect()
            }
            if (!found.element) {
                emitter.onNext(viewModel.createBlankModel())
            }
            emitter.onComplete()
        }

        /**
         * Probes one given port (the stored reader); callback(false) when it fails to run.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun subscribeIcReaderSearch(viewModel: IcReaderSearchViewModel, deviceName: String, baudrate: String,
                                    callback: Function1<Boolean, Unit>, emitter: ObservableEmitter<Any?>) {
            val prefs = viewModel.sharedPreferences
            val stored = deviceName == prefs.getString(KEYS.IC_READER_DEVICE_NAME.name, "")
            val field = { key: KEYS -> if (stored) prefs.getString(key.name, "").toString() else "" }
            viewModel.probe(
                DeviceInfo3.create(deviceName, baudrate, field(KEYS.IC_READER_VENDOR_ID), field(KEYS.IC_READER_PRODUCT_ID),
                    field(KEYS.IC_READER_PRODUCT_NAME)),
                DeviceSearchCallbackListener(viewModel, deviceName, emitter as ObservableEmitter<DeviceInfo2>, baudrate, callback)
            )
        }
    }
}

/** Baud rates a device search tries on every port, the stored default first. */
private val BAUD_RATES = listOf("115200", "57600", "38400", "19200", "9600")

internal fun usbManager(context: Context?): UsbManager =
    (context ?: BaseApplication.getInstance()).getSystemService(Context.USB_SERVICE) as UsbManager

/**
 * Every port a device search (reader or sign pad) tries, each with every baud rate: the built-in port with the device
 * bridge, otherwise the serial ports of the USB devices that the device filter lists, less [otherDevice], the port of
 * the other device.
 */
internal fun searchCandidates(preferences: SharedPreferences, context: Context?, xmlRes: Int, otherDevice: String?): ArrayList<DeviceInfo> {
    val candidates = ArrayList<DeviceInfo>()
    if (DeviceBridge.isBridgeMode()) {
        val port = preferences.getString(KEYS.SERIAL_PORT.name, "").toString()
        BAUD_RATES.forEach { candidates.add(DeviceInfo3.create(port, it, "", "", "")) }
        return candidates
    }
    val names = Ref.ObjectRef<MutableList<String>>()
    names.element = mutableListOf()
    try {
        DeviceNameCollector(names)(ArrayList(UsbDeviceFilterList.findMatchingDevices(context, xmlRes)))
    } catch (e: Exception) {
        DeviceListErrorHandler(e)
    }
    IcReader.getInstance().findAllDrivers(usbManager(context))
        .filter { names.element.contains(it.device.deviceName) && it.device.deviceName != otherDevice }
        .forEach { driver ->
            BAUD_RATES.forEach {
                candidates.add(DeviceInfo3.create(driver.device.deviceName, it, "${driver.device.vendorId}",
                    "${driver.device.productId}", "${driver.device.productName}"))
            }
        }
    return candidates
}
