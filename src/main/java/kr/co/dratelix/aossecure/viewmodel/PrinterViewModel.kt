/*
 * Finds the USB devices that match a filter given by a resource id, keeps the chosen printer's
 * name in SharedPreferences, and sends text to the shared Printer instance. checkPrinterSetting
 * and getDeviceList each scan once, copy the device names into a list on an IO thread, and pass
 * that list to a completion action built with this view model. The companion's status functions
 * post scan results to the two LiveData fields; postValue is used because they may run off the
 * main thread. Printing goes through appendLog, which reads the saved name and id again before
 * every write and reports failures on the error LiveData.
 */
package kr.co.dratelix.aossecure.viewmodel

import android.content.Context
import android.content.SharedPreferences
import android.support.v4.soft.ConstantPool
import android.support.v4.soft.KeyProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.orhanobut.logger.Logger
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kr.co.dratelix.aossecure.device.BarcodeResult
import kr.co.dratelix.aossecure.device.Printer
import kr.co.dratelix.aossecure.error.StatusRuntimeException
import kr.co.dratelix.aossecure.util.FirebaseAnalyticsUtil
import kr.co.dratelix.aossecure.util.PrintTextUtil
import kr.co.dratelix.aossecure.util.UsbDeviceFilterList

class PrinterViewModel(private val preferences: SharedPreferences) :
    BaseViewModel() {

    /**
     * Written only through postValue in updateDeviceStatus and read by observers through
     * getPrinterDevice, which exposes it as read-only LiveData.
     */
    private val printerDevice = MutableLiveData<BarcodeResult>()
    /**
     * Public and mutable. notifyDeviceStatus replaces it with the whole array of found names at
     * once.
     */
    val deviceNames = MutableLiveData<Array<String>>()

    fun checkPrinterSetting(context: Context?, resourceId: Int) {
        // The scan runs on the calling thread. Only the copying of names below moves to the IO
        // scheduler.
        val usbDeviceList = UsbDeviceFilterList.findMatchingDevices(context, resourceId)
        // This local list is separate from the deviceNames LiveData field of the same name. It is
        // filled in onNext and then handed to the completion action.
        val deviceNames = ArrayList<String>()
        // fromArray receives the device list as one argument, so it emits a single item: the whole
        // list. The onNext lambda therefore iterates over it.
        val disposable = Observable.fromArray(usbDeviceList)
            .subscribeOn(Schedulers.io())
            .subscribe({ usbDeviceList1 ->
                usbDeviceList1.forEach {
                    deviceNames.add(it.deviceName)
                }
            }, { e ->
                val util = FirebaseAnalyticsUtil.getInstance()
                // The same analytics method tag is used for failures of both scans. Only the
                // message strings differ between checkPrinterSetting and getDeviceList.
                val method = FirebaseAnalyticsUtil.STATE.METHOD.PRINTER_DEVICE_LIST
                util.logEvent(
                    method,
                    String.format(
                        ConstantPool.decodeLogFormat(""),
                        method.toString(), ConstantPool.decodeMessage("")
                    ),
                    String.format(
                        decodeCheckErrorFormat(""),
                        decodeCheckErrorDetail("")
                    ), null, e, true
                )

                e.message?.let {
                    Logger.e(it)
                }
            }, PrinterListAction(deviceNames, this))
        // The subscription is registered with the base class so that it can be disposed with the
        // view model.
        addDisposable(disposable)
    }

    companion object {
        fun updateDeviceStatus(
            set: List<String>,
            model: PrinterViewModel
        ) {
            // Posts the saved name and id only if the saved name is among the scanned names. For
            // example, with saved name "P1" and found names ["P0","P1"], observers get ("P1", id);
            // if "P1" is missing, they get an empty pair.
            if (set.contains(model.getDeviceName())) {
                model.printerDevice.postValue(BarcodeResult(model.getDeviceName(), model.getDeviceId()))
            } else {
                model.printerDevice.postValue(BarcodeResult("", ""))
            }
        }

        fun notifyDeviceStatus(model: PrinterViewModel, set: List<String>) {
            // Copies the list into a new array, so later changes to the list do not reach
            // observers.
            model.deviceNames.postValue(set.toTypedArray())
        }

        // The printer's list actions (PrinterItemAction, PrinterListAction) run these two.
        @JvmStatic
        fun onItemAction(model: PrinterViewModel, set: List<String>) = notifyDeviceStatus(model, set)

        @JvmStatic
        fun onListAction(set: List<String>, model: PrinterViewModel) = updateDeviceStatus(set, model)

        // Obfuscated string literal decoders; each pairs a seed with its own key.
        @JvmStatic
        fun decodeDeviceNameKey(s: String): String {
            // All eight decoders share this loop and differ only in their seed and key. The output
            // has the same length as the input.
            val cs = CharArray(s.length)
            val seed = ConstantPool.primaryMask()
            for (i in s.indices) {
                val charAt = s[i].code
                // The high byte comes from the char XOR the seed. The low byte is the char's low
                // byte XOR one byte of the key. The shift i*8%32 takes the key's bytes in turn and
                // repeats every four chars: at i = 5 the shift is 40 % 32 = 8, which is the key's
                // second byte.
                cs[i] = (((charAt xor seed) and 0xff00) or
                        (((KeyProvider.deviceNameKey shr (i * 8 % 32)) xor (charAt and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }

        @JvmStatic
        fun decodePrinterInfoLabel(s: String): String {
            val cs = CharArray(s.length)
            val seed = ConstantPool.labelMask()
            for (i in s.indices) {
                val charAt = s[i].code
                cs[i] = (((charAt xor seed) and 0xff00) or
                        (((KeyProvider.printerInfoKey shr (i * 8 % 32)) xor (charAt and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }

        @JvmStatic
        fun decodeDeviceIdDefault(s: String): String {
            val cs = CharArray(s.length)
            val seed = ConstantPool.defaultValueMask()
            for (i in s.indices) {
                val charAt = s[i].code
                cs[i] = (((charAt xor seed) and 0xff00) or
                        (((KeyProvider.deviceIdKey shr (i * 8 % 32)) xor (charAt and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }

        @JvmStatic
        fun decodeCheckErrorDetail(s: String): String {
            val cs = CharArray(s.length)
            val seed = ConstantPool.checkErrorMask()
            for (i in s.indices) {
                val charAt = s[i].code
                cs[i] = (((charAt xor seed) and 0xff00) or
                        (((KeyProvider.checkErrorDetailKey shr (i * 8 % 32)) xor (charAt and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }

        @JvmStatic
        fun decodeCheckErrorFormat(s: String): String {
            val cs = CharArray(s.length)
            val seed = ConstantPool.checkErrorMask()
            for (i in s.indices) {
                val charAt = s[i].code
                cs[i] = (((charAt xor seed) and 0xff00) or
                        (((KeyProvider.errorFormatKey shr (i * 8 % 32)) xor (charAt and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }

        @JvmStatic
        fun decodeListErrorTarget(s: String): String {
            val cs = CharArray(s.length)
            val seed = ConstantPool.listErrorMask()
            for (i in s.indices) {
                val charAt = s[i].code
                cs[i] = (((charAt xor seed) and 0xff00) or
                        (((KeyProvider.listErrorTargetKey shr (i * 8 % 32)) xor (charAt and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }

        @JvmStatic
        fun decodeListErrorFormat(s: String): String {
            val cs = CharArray(s.length)
            val seed = ConstantPool.defaultValueMask()
            for (i in s.indices) {
                val charAt = s[i].code
                cs[i] = (((charAt xor seed) and 0xff00) or
                        (((KeyProvider.errorFormatKey shr (i * 8 % 32)) xor (charAt and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }

        @JvmStatic
        fun decodeListErrorDetail(s: String): String {
            val cs = CharArray(s.length)
            val seed = ConstantPool.primaryMask()
            for (i in s.indices) {
                val charAt = s[i].code
                cs[i] = (((charAt xor seed) and 0xff00) or
                        (((KeyProvider.listErrorDetailKey shr (i * 8 % 32)) xor (charAt and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }
    }

    /**
     * Works like checkPrinterSetting but uses different error strings and a different completion
     * action. Both scan with the same filter.
     */
    fun getDeviceList(context: Context?, resourceId: Int) {
        val usbDeviceList = UsbDeviceFilterList.findMatchingDevices(context, resourceId)
        val deviceNames = ArrayList<String>()
        // The lambda parameter shadows the outer usbDeviceList. It holds the same emitted list.
        val disposable = Observable.fromArray(usbDeviceList).
            subscribeOn(Schedulers.io()).
            subscribe({ usbDeviceList ->
                usbDeviceList.forEach {
                    deviceNames.add(it.deviceName)
                }
            }, { e ->
                val util = FirebaseAnalyticsUtil.getInstance()
                val method = FirebaseAnalyticsUtil.STATE.METHOD.PRINTER_DEVICE_LIST
                util.logEvent(
                    method,
                    String.format(decodeListErrorFormat(""), method.toString(), decodeListErrorTarget("")),
                    String.format(ConstantPool.decodeDetailFormat(""), decodeListErrorDetail("")), null, e, true)

                e.message?.let {
                    Logger.e(it)
                }
            }, PrinterItemAction(this, deviceNames))
        addDisposable(disposable)
    }

    fun disconnect() {
        // Clears first, then reports false on the status LiveData, so observers see the
        // disconnected state after the clear has run.
        onCleared()
        getStatusLiveData().postValue(false)
    }

    /** The printer chosen on the printer tab: stored where the test print and checkPrinterSetting read it. */
    fun saveDevice(deviceName: String) {
        // commit() writes synchronously on the caller's thread and its result is ignored.
        // appendLog reads this same key back through getDeviceName.
        preferences.edit().putString(decodeDeviceNameKey(""), deviceName).commit()
    }

    fun getPrinterDevice(): LiveData<BarcodeResult> {
        return printerDevice
    }

    fun loadPrinterInfo() {
        // The name and id are framed above and below by line(48). getDeviceName and getDeviceId
        // run here, outside appendLog's try, so if they throw, the error escapes to the caller.
        appendLog(ConstantPool.decodeHeader("") + PrintTextUtil.line(48) + decodePrinterInfoLabel("") + getDeviceName() + ConstantPool.decodeSeparator("") + getDeviceId() + "\n" + PrintTextUtil.line(48) + ConstantPool.decodeFooter(""))
    }

    fun saveSettings(settings: HashMap<String, String>) {
        // The map is formatted into text before being sent to the printer. Nothing is stored in
        // preferences here.
        appendLog(PrintTextUtil.formatMap(settings))
    }

    private fun getDeviceId(): String {
        // The stored value is returned if present; otherwise the decoded default is used. The
        // NullPointerException is thrown only if the lookup itself yields null.
        return preferences.getString(ConstantPool.decodePreferenceKey(""), decodeDeviceIdDefault("")) ?: throw NullPointerException(
            ConstantPool.decodeErrorMessage("")
        )
    }

    private fun getDeviceName(): String {
        // Falls back to an empty name when no device has been saved yet. updateDeviceStatus then
        // posts the empty pair unless an empty name was scanned.
        return preferences.getString(decodeDeviceNameKey(""), "") ?: throw NullPointerException(
            ConstantPool.decodeMessage("")
        )
    }

    private fun appendLog(format: String) {
        try {
            // The device is set again on every call, so a newly saved printer takes effect on the
            // next print without reconnecting.
            Printer.getInstance().setDevice(getDeviceName(), getDeviceId())
            Printer.getInstance().appendLog(format)
        }  catch (e: Exception) {
            e.printStackTrace()
            val code = Printer.ResCode.PRINT_ERROR
            getErrorLiveData().postValue(StatusRuntimeException(code))
        }
    }

}
