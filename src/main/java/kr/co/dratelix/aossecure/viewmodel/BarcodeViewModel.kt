/*
 * Lists serial device names from AppSession, minus the names stored in preferences for the serial,
 * camera and HID roles, and checks whether a requested device is among them. Each public call
 * reads the three stored names and builds an Observable from a subscriber class that filters and
 * emits one array. It then subscribes on the io scheduler with a pair of Consumer classes. Those
 * consumers route back into private extension functions that post to the two LiveData fields.
 * Because no observeOn follows subscribeOn, the consumers run on the io thread, which is why every
 * update uses postValue.
 */
package kr.co.dratelix.aossecure.viewmodel

import android.content.SharedPreferences
import android.support.v4.soft.D
import android.support.v4.soft.VV

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.internal.Ref
import kr.co.dratelix.aossecure.application.BaseApplication
import kr.co.dratelix.aossecure.device.BarcodeResult
import kr.co.dratelix.aossecure.util.AppSession

class BarcodeViewModel(
    private val preferences: SharedPreferences
) : BaseViewModel() {
    
    /**
     * Result of checkSerialBarcodeSetting: the requested name and baud rate when found, otherwise
     * BarcodeResult("", "").
     */
    private val deviceLiveData: MutableLiveData<BarcodeResult> = MutableLiveData<BarcodeResult>()
    /**
     * Filtered names from getSerialDeviceList, or an empty array when the Observable fails.
     */
    private val deviceNamesLiveData: MutableLiveData<Array<String>> = MutableLiveData()

    fun getDeviceLiveData(): LiveData<BarcodeResult> {
        return deviceLiveData
    }

    /**
     * Tests deviceNames, the list the load subscriber filled before emitting, not the array
     * argument; both hold the same names. Example: names ["A","B"] with find "B" and baud "9600"
     * posts BarcodeResult("B","9600"), while find "C" posts the empty pair.
     */
    private fun CheckSerialBarcodeSettingResult.onDevicesLoaded(it: Array<String>) {
        if (deviceNames.contains(findDeviceName)) {
            model.deviceLiveData.postValue(BarcodeResult(findDeviceName, findBaudRate))
        } else {
            model.deviceLiveData.postValue(BarcodeResult("", ""))
        }
    }

    /**
     * An error posts the same empty pair as a miss, so observers of deviceLiveData cannot tell the
     * two apart.
     */
    private fun CheckSerialBarcodeSettingError.onError(it: Throwable) {
        model.deviceLiveData.postValue(BarcodeResult("", ""))
    }

    /**
     * The three stored names are read afresh on each call, so a changed preference takes effect on
     * the next load.
     */
    fun getSerialDeviceList() {
        val deviceNames = mutableListOf<String>()
        val deviceSerialName = BaseApplication.getInstance().getPreferences().getString(
            decodeSerialNameKey(""), ""
        )
        
        val deviceCameraName = BaseApplication.getInstance().getPreferences().getString(
            decodeCameraNameKey(""), ""
        )
        
        val deviceHidName = BaseApplication.getInstance().getPreferences().getString(
            decodeHidNameKey(""), ""
        )

        // subscribeOn moves the subscriber's work to an io thread; the consumers stay on that
        // thread.
        val subscribeOn = Observable.create(kr.co.dratelix.aossecure.viewmodel.BarcodeScanSubscriber(ref(deviceSerialName), ref(deviceCameraName), ref(deviceHidName), deviceNames) as ObservableOnSubscribe<Array<String>>)
            .subscribeOn(Schedulers.io())
        // The subscription is handed to addDisposable from BaseViewModel rather than kept here.
        addDisposable(
            subscribeOn
                .subscribe(SerialDeviceListResult(this), SerialDeviceListError(this))
        )
    }

    /**
     * deviceNames is created per call and shared by the subscriber, which appends to it, and the
     * result consumer, which reads it.
     */
    fun checkSerialBarcodeSetting(findDeviceName: String, findBaudRate: String) {
        val deviceNames = mutableListOf<String>()
        val deviceSerialName =
            BaseApplication.getInstance().getPreferences().getString(
                decodeSettingSerialNameKey(""), ""
            )
        
        // Reads the camera name through D.Iji directly instead of a companion decoder.
        val deviceCameraName = BaseApplication.getInstance().getPreferences().getString(
            D.Iji(""), ""
        )
        
        val deviceHidName = BaseApplication.getInstance().getPreferences().getString(
            decodeSettingHidNameKey(""), ""
        )
        val subscribeOn = Observable.create(kr.co.dratelix.aossecure.viewmodel.BarcodeLoadSubscriber(ref(deviceSerialName), ref(deviceCameraName), ref(deviceHidName), deviceNames) as ObservableOnSubscribe<Array<String>>)
            .subscribeOn(Schedulers.io())
        addDisposable(
            subscribeOn
                .subscribe(CheckSerialBarcodeSettingResult(deviceNames, findDeviceName, findBaudRate, this), CheckSerialBarcodeSettingError(this))
        )
    }

    /**
     * Posts the emitted array unchanged.
     */
    private fun SerialDeviceListResult.onDevicesLoaded(it: Array<String>) {
        model.deviceNamesLiveData.postValue(it)
    }

    /**
     * On failure, observers get an empty list rather than keeping the previous one.
     */
    private fun SerialDeviceListError.onError(it: Throwable) {
        model.deviceNamesLiveData.postValue(arrayOf())
    }

    /**
     * Returns the mutable type, so callers can also post to this LiveData.
     */
    fun getDeviceNamesLiveData(): MutableLiveData<Array<String>> {
        return deviceNamesLiveData
    }

    // The barcode tab names the members above after its own views.
    val barcodeResult: LiveData<BarcodeResult>
        get() = getDeviceLiveData()

    val deviceList: LiveData<Array<String>>
        get() = getDeviceNamesLiveData()

    /**
     * isLoading is inherited from BaseViewModel; nothing in this class sets it to true.
     */
    val showLoading: LiveData<Boolean>
        get() = isLoading

    fun loadDeviceList() = getSerialDeviceList()

    fun connect(deviceName: String, baudRate: String) = checkSerialBarcodeSetting(deviceName, baudRate)

    /**
     * Calls onCleared while the ViewModel is still in use, then posts false so the loading view
     * hides.
     */
    fun reset() {
        onCleared()
        isLoading.postValue(false)
    }

    /**
     * Keeps only session names that differ from all three stored names; a null stored name
     * excludes nothing. Example: session ["A","B","C"] with serial "B", camera null and hid "C"
     * emits ["A"]. It emits exactly once, then completes.
     */
    internal class BarcodeScanSubscriber(
        private val deviceSerialName: String?,
        private val deviceCameraName: String?,
        private val deviceHidName: String?,
        private val deviceNames: MutableList<String>
    ) : ObservableOnSubscribe<Array<String>> {
        override fun subscribe(emitter: ObservableEmitter<Array<String>>) {
            AppSession.getDeviceNames()
                .filter { it != deviceSerialName && it != deviceCameraName && it != deviceHidName }
                .forEach { deviceNames.add(it) }

            emitter.onNext(deviceNames.toTypedArray())
            emitter.onComplete()
        }
    }

    /**
     * Same filter as BarcodeScanSubscriber. Because it appends to the list it is given, reusing
     * one list across calls would accumulate duplicates.
     */
    internal class BarcodeLoadSubscriber(
        private val deviceSerialName: String?,
        private val deviceCameraName: String?,
        private val deviceHidName: String?,
        private val deviceNames: MutableList<String>
    ) : ObservableOnSubscribe<Array<String>> {
        override fun subscribe(emitter: ObservableEmitter<Array<String>>) {
            AppSession.getDeviceNames()
                .filter { it != deviceSerialName && it != deviceCameraName && it != deviceHidName }
                .forEach { deviceNames.add(it) }

            emitter.onNext(deviceNames.toTypedArray())
            emitter.onComplete()
        }
    }

    /**
     * Inside model.run the call resolves to the onDevicesLoaded extension declared for this
     * consumer type, with model as the dispatch receiver.
     */
    internal class SerialDeviceListResult(
        val model: BarcodeViewModel) : Consumer<Array<String>> {
        override fun accept(it: Array<String>) {
            model.run { onDevicesLoaded(it) }
        }
    }

    /**
     * Resolves to SerialDeviceListError.onError in the same way.
     */
    internal class SerialDeviceListError(
        val model: BarcodeViewModel) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            model.run { onError(it) }
        }
    }

    /**
     * Carries the requested name, baud rate and shared list through to the extension that compares
     * them.
     */
    internal class CheckSerialBarcodeSettingResult(
        val deviceNames: MutableList<String>,
        val findDeviceName: String,
        val findBaudRate: String,
        val model: BarcodeViewModel
    ) : Consumer<Array<String>> {
        override fun accept(it: Array<String>) {
            model.run { onDevicesLoaded(it) }
        }
    }

    /**
     * Resolves to CheckSerialBarcodeSettingError.onError, which posts the empty BarcodeResult.
     */
    internal class CheckSerialBarcodeSettingError(
        val model: BarcodeViewModel) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            model.run { onError(it) }
        }
    }

    companion object {
        // The stored names as the lambda classes BarcodeScanSubscriber / BarcodeLoadSubscriber take them.
        private fun ref(name: String?) = Ref.ObjectRef<String?>().apply { element = name }

        /**
         * The device list of getSerialDeviceList as an Observable body: the serial device names less
         * the ones stored for the serial, camera and HID scanners (the three refs), into items.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun emitAvailableDevicesAlt(serialRef: Ref.ObjectRef<*>, cameraRef: Ref.ObjectRef<*>, hidRef: Ref.ObjectRef<*>,
                                    items: List<*>, emitter: ObservableEmitter<Any?>) {
            // Unchecked casts: a ClassCastException follows if the refs hold non-strings or items
            // is not a mutable list of strings.
            BarcodeScanSubscriber(serialRef.element as String?, cameraRef.element as String?, hidRef.element as String?,
                items as MutableList<String>).subscribe(emitter as ObservableEmitter<Array<String>>)
        }

        /**
         * The same list for checkSerialBarcodeSetting.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun emitAvailableDevices(serialRef: Ref.ObjectRef<*>, cameraRef: Ref.ObjectRef<*>, hidRef: Ref.ObjectRef<*>,
                                 items: List<*>, emitter: ObservableEmitter<Any?>) {
            // Same as emitAvailableDevicesAlt, but through BarcodeLoadSubscriber.
            BarcodeLoadSubscriber(serialRef.element as String?, cameraRef.element as String?, hidRef.element as String?,
                items as MutableList<String>).subscribe(emitter as ObservableEmitter<Array<String>>)
        }

        // Each decoder below unmasks a stored preference key with its own key pair.
        @JvmStatic
        fun decodeSerialNameKey(s: String): String {
            // The output has the same length as the input; an empty input returns an empty string.
            val cs = CharArray(s.length)
            val key = D.llj()
            for (i in 0 until s.length) {
                val charAt = s[i].code
                // The high byte is the char XOR key, masked to 0xff00; the low byte is the char
                // XOR one byte of VV.IIl. The shift cycles 0, 8, 16, 24, so index 4 reuses byte 0.
                cs[i] = (((charAt xor key) and 0xff00) or (((VV.IIl shr (i * 8 % 32)) xor (charAt and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }

        @JvmStatic
        fun decodeCameraNameKey(s: String): String {
            val cs = CharArray(s.length)
            val key = D.IIj()
            for (i in 0 until s.length) {
                val charAt = s[i].code
                // Same formula with key D.IIj and VV.Iii.
                cs[i] = (((charAt xor key) and 0xff00) or (((VV.Iii shr (i * 8 % 32)) xor (charAt and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }

        @JvmStatic
        fun decodeHidNameKey(s: String): String {
            val cs = CharArray(s.length)
            val key = D.lij()
            for (i in 0 until s.length) {
                val charAt = s[i].code
                // Same formula with key D.lij and VV.j11.
                cs[i] = (((charAt xor key) and 0xff00) or (((VV.j11 shr (i * 8 % 32)) xor (charAt and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }

        @JvmStatic
        fun decodeSettingSerialNameKey(s: String): String {
            val cs = CharArray(s.length)
            val key = D.IIj()
            for (i in 0 until s.length) {
                val charAt = s[i].code
                // Shares VV.IIl with decodeSerialNameKey and D.IIj with decodeCameraNameKey, so
                // changing either constant affects two decoders.
                cs[i] = (((charAt xor key) and 0xff00) or (((VV.IIl shr (i * 8 % 32)) xor (charAt and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }

        @JvmStatic
        fun decodeSettingHidNameKey(s: String): String {
            val cs = CharArray(s.length)
            val key = D.jj1()
            for (i in 0 until s.length) {
                val charAt = s[i].code
                // Same formula with key D.jj1 and VV.ljI.
                cs[i] = (((charAt xor key) and 0xff00) or (((VV.ljI shr (i * 8 % 32)) xor (charAt and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }
    }
}
