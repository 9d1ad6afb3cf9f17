/*
 * Supplies a data-binding fragment base that inflates the layout from getLayoutId, runs the init
 * hooks in a fixed order, and manages a subclass-provided USB permission receiver. The receiver is
 * registered against filterAction while the fragment is visible and removed when it is hidden or
 * destroyed. usbPermissionCheck sends its permission requests as broadcasts to that same action,
 * so the results reach that receiver. It asks for at most one device per call, tracking attempts
 * in permissionChecked, and only when no request is pending hands off to an IC reader or sign pad
 * view model to connect or search. Companion functions turn encoded strings back into text with a
 * per-character XOR.
 */
package kr.co.dratelix.aossecure.view.base

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.support.v4.soft.D
import android.support.v4.soft.VV
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.fragment.showToastPopup
import kr.co.dratelix.aossecure.application.BaseApplication
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.util.AppSession
import kr.co.dratelix.aossecure.util.UsbDeviceFilterList
import kr.co.dratelix.aossecure.viewmodel.BaseViewModel
import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel
import kr.co.dratelix.aossecure.viewmodel.SignPadSearchViewModel
import kr.co.dratelix.aossecure.widget.ProgressDialog

abstract class BaseFragment<T : ViewDataBinding> : Fragment() {
    /**
     * Assigned in onCreateView before any init hook runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: T
        protected set

    /**
     * Built on first access with requireContext, so that first access must happen while the
     * fragment is attached.
     */
    protected val progressWheelDialog: ProgressDialog by lazy { ProgressDialog(requireContext()) }

    /**
     * Intent action shared by the permission PendingIntent and the receiver's IntentFilter; both
     * sides must use this same value for permission results to be delivered.
     */
    protected val filterAction = decodeFilterAction("")

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initViews()

    abstract fun initListeners()

    open fun initData() {}

    open fun clearState() {
    }

    /** View models and their observers: runs first, before initViews. */
    open fun initDataBinding() {
    }

    /**
     * A second name for the same lazily built dialog, not a separate instance.
     */
    protected val loadingDialog: ProgressDialog get() = progressWheelDialog

    protected var isPermissionRequested: Boolean
        get() = permissionRequested
        /**
         * JvmName gives this setter its own JVM name so it does not clash with the
         * setPermissionRequested accessor generated for permissionRequested.
         */
        @JvmName("markPermissionRequested") set(value) { permissionRequested = value }

    /** The header's solo-payment button is offered while the built-in test POS is not open. */
    protected fun isSoloPaymentAllowed(): Boolean = !BaseApplication.getInstance().isSoloPaymentActive()

    /**
     * Starts as null and is set by a subclass; every register or unregister call below is skipped
     * while it is null.
     */
    protected var receiver: BroadcastReceiver? = null

    /**
     * One flag per matched device, by index, recording that usbPermissionCheck has already made a
     * permission attempt for it.
     */
    protected val permissionChecked = arrayListOf<Boolean>()

    /**
     * Set once a permission dialog is requested; while true, usbPermissionCheck skips the
     * view-model hand-off. This class never clears it itself; the isPermissionRequested setter
     * can.
     */
    protected var permissionRequested: Boolean = false

    protected var viewCreated: Boolean = false

    /**
     * Request code given to PendingIntent.getBroadcast for USB permission results.
     */
    protected val requestCode: Int = 4001

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated without attaching it to the container; initData runs only after
        // views and listeners are set up.
        binding = DataBindingUtil.inflate(inflater, this.getLayoutId(), container, false)
        this.initDataBinding()
        this.initViews()
        this.initListeners()
        this.initData()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        receiver?.let {
            // Unregistering a receiver that is not registered throws IllegalArgumentException, for
            // example when the page was never shown; the error is swallowed so destruction
            // continues.
            try {
                activity?.unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
            } catch (e: Exception) {
            }

        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        receiver?.let {
            // Registration follows visibility, so the receiver gets permission broadcasts only
            // while this page is shown.
            when (isVisibleToUser) {
                true -> activity?.registerReceiver(it, IntentFilter(this.filterAction))
                false -> activity?.unregisterReceiver(it)
            }
        }
    }

    companion object {
        // 난독화된 문자열 복호화용
        @JvmStatic
        fun decodeFilterAction(s: String): String {
            // Each char keeps its high byte XORed with key2 and its low byte XORed with one byte
            // of key1 chosen by position. The shift is i*8 % 32, so i = 0,1,2,3,4 use shifts
            // 0,8,16,24,0, and the key bytes repeat every four chars.
            val key1 = VV.ll1
            val key2 = D.jj1()
            val r = CharArray(s.length)
            for (i in s.indices) {
                r[i] = (((s[i].toInt() xor key2) and 0xFF00) or (((key1 shr (i * 8 % 32)) xor (s[i].toInt() and 0xFF)) and 0xFF)).toChar()
            }
            return String(r)
        }

        @JvmStatic
        fun decodeBindingParamName(s: String): String {
            // Same per-character transform as decodeFilterAction, with its own pair of keys.
            val key1 = VV.iil
            val key2 = D.lij()
            val r = CharArray(s.length)
            for (i in s.indices) {
                r[i] = (((s[i].toInt() xor key2) and 0xFF00) or (((key1 shr (i * 8 % 32)) xor (s[i].toInt() and 0xFF)) and 0xFF)).toChar()
            }
            return String(r)
        }

        @JvmStatic
        fun decodeInflaterParamName(s: String): String {
            val key1 = VV.il1
            val key2 = D.lij()
            val r = CharArray(s.length)
            for (i in s.indices) {
                r[i] = (((s[i].toInt() xor key2) and 0xFF00) or (((key1 shr (i * 8 % 32)) xor (s[i].toInt() and 0xFF)) and 0xFF)).toChar()
            }
            return String(r)
        }

        @JvmStatic
        fun decodeServiceName(s: String): String {
            // Same transform again; the result is tried as a system service name before falling
            // back to the UsbManager class lookup.
            val key1 = VV.lIj
            val key2 = D.IIj()
            val r = CharArray(s.length)
            for (i in s.indices) {
                r[i] = (((s[i].toInt() xor key2) and 0xFF00) or (((key1 shr (i * 8 % 32)) xor (s[i].toInt() and 0xFF)) and 0xFF)).toChar()
            }
            return String(r)
        }

        @JvmStatic
        fun decodeSignPadMessage(s: String): String {
            val key1 = VV.lil
            val key2 = D.jj1()
            val r = CharArray(s.length)
            for (i in s.indices) {
                r[i] = (((s[i].toInt() xor key2) and 0xFF00) or (((key1 shr (i * 8 % 32)) xor (s[i].toInt() and 0xFF)) and 0xFF)).toChar()
            }
            return String(r)
        }

        @JvmStatic
        fun decodeIcReaderMessage(s: String): String {
            val key1 = VV.ilI
            val key2 = D.IIj()
            val r = CharArray(s.length)
            for (i in s.indices) {
                r[i] = (((s[i].toInt() xor key2) and 0xFF00) or (((key1 shr (i * 8 % 32)) xor (s[i].toInt() and 0xFF)) and 0xFF)).toChar()
            }
            return String(r)
        }
    }

    /**
     * UsbDevicePermission 체크를 위한 함수
     */
    protected fun usbPermissionCheck(viewModel: BaseViewModel?, devicePath: String?, baudRate: String?) {
        // the hidden service name may come out as no name: the USB service is then taken by its class
        ((activity?.getSystemService(decodeServiceName("")) ?: activity?.getSystemService(UsbManager::class.java)) as UsbManager?)?.let { usbManager ->
            val devices =
                UsbDeviceFilterList.findMatchingDevices(
                    activity,
                    R.xml.device_filter,
                )
            // With no matched device and no session, this closes the progress dialog, shows a
            // message and stops. With a session but no device, the method goes on, but the loops
            // do nothing and the hand-off below needs at least one device.
            when {
                // matching usb reader device not found && session is not have
                devices.count() == 0 && !AppSession.instance.hasSession() -> {
                    this.progressWheelDialog.dismiss()
                    showToastPopup(this, D.j1l(""))
                    return
                }
            }
            // The list is rebuilt only when the device count changes, which resets every flag;
            // with the same count, earlier attempts are kept. Example: with two devices, the first
            // call asks for device 0, and the next call skips 0 and asks for device 1.
            if (devices.size != this.permissionChecked.size) {
                this.permissionChecked.clear()
                for (i in devices.indices) {
                    this.permissionChecked.add(false)
                }
            }
            for (index in devices.indices) {
                if (!this.permissionChecked[index]) {
                    // The device is marked before its permission is checked, so a device that
                    // already has permission is also not checked again until the list is rebuilt.
                    this.permissionChecked[index] = true
                    if (!usbManager.hasPermission(devices[index])) {
                        this.permissionRequested = true
                        usbManager.requestPermission(
                            devices[index],
                            PendingIntent.getBroadcast(
                                activity, this.requestCode,
                                Intent(this.filterAction),
                                PendingIntent.FLAG_IMMUTABLE,
                            ),
                        )
                        // Only one permission dialog is raised per call; the remaining devices
                        // wait for a later call.
                        break
                    }
                }
            }
            // The hand-off happens only when no permission request has gone out in this call or an
            // earlier one.
            if (devices.count() > 0 && !permissionRequested && viewModel != null) {
                when {
                    viewModel is IcReaderSearchViewModel -> {
                        when {
                            // Without a path or baud rate, this shows a notice and searches for
                            // devices only when the checkConnectedDevice callback receives false;
                            // otherwise it connects directly.
                            devicePath == null || baudRate == null -> {
                                showToastPopup(this, decodeIcReaderMessage(""))
                                viewModel.checkConnectedDevice() { isGranted ->
                                    if (!isGranted) {
                                        viewModel.searchDevices(
                                            activity,
                                            R.xml.device_filter,
                                        )
                                    }
                                }
                            }

                            else -> viewModel.connectDevice(devicePath, baudRate)
                        }
                    }
                }
                when {
                    // Same flow for the sign pad view model, with its own message.
                    viewModel is SignPadSearchViewModel -> {
                        when {
                            devicePath == null || baudRate == null -> {
                                showToastPopup(this, decodeSignPadMessage(""))
                                viewModel.checkConnectedDevice() { isGranted ->
                                    if (!isGranted) {
                                        viewModel.searchDevices(
                                            activity,
                                            R.xml.device_filter,
                                        )
                                    }
                                }
                            }

                            else -> viewModel.connectDevice(devicePath, baudRate)
                        }
                    }
                }
            }
        }
    }
}
