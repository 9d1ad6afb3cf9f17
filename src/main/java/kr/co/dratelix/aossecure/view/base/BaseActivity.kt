/*
 * Base for the data-binding screens. onCreate hands the USB manager to the IcReader and SignPad
 * singletons, blocks screen capture, sets the layout, and then runs the initViewModel, initViews
 * and initData hooks in that order. Payment deep links become a parameter map: isValidUri checks
 * the URI, and parseUriParams turns it into the map. searchDevices asks for USB permission one
 * device per call and lets an IC-reader or sign-pad view model search only once no request is
 * pending. A subclass's usbReceiver hears the grant broadcast between onStart and onStop. exitApp
 * releases the devices, then either closes this screen or ends the task and kills the process
 * through ExitHandler.
 */
package kr.co.dratelix.aossecure.view.base

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.orhanobut.logger.Logger
import java.io.IOException
import java.util.Locale
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.application.BaseApplication
import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.device.SignPad
import kr.co.dratelix.aossecure.info.ParamInfo.METHOD
import kr.co.dratelix.aossecure.info.ParamInfo.REQ
import kr.co.dratelix.aossecure.util.DeviceBridge
import kr.co.dratelix.aossecure.util.UsbDeviceFilter
import kr.co.dratelix.aossecure.viewmodel.BaseViewModel
import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel
import kr.co.dratelix.aossecure.viewmodel.SignPadSearchViewModel
import kr.co.dratelix.aossecure.widget.ProgressWheelDialog
import helper.AmountFormatter
import dialog.DialogHelper as DialogUtil
import helper.MethodResolver

/**
 * T is the generated binding class of the layout that layoutResourceId returns.
 */
abstract class BaseActivity<T : ViewDataBinding> : AppCompatActivity() {

    /**
     * Set once by exitApp and never cleared, so repeated exit calls release the devices and queue
     * the kill only once.
     */
    private var finishing: Boolean = false
    /**
     * Assigned in onCreate before any hook runs. Reading it earlier throws, as with any lateinit
     * property.
     */
    lateinit var binding: T
        private set
    /**
     * A subclass assigns this before onStart. It is then registered for grantUsbAction, the action
     * that the permission PendingIntent in searchDevices broadcasts.
     */
    protected var usbReceiver: BroadcastReceiver? = null
    /**
     * Becomes true when searchDevices asks for a permission, and from then on searchDevices won't
     * start a search. Only setPermissionRequested clears it.
     */
    private var permissionRequested: Boolean = false
    private var active: Boolean = false
    val progressWheelDialog: ProgressWheelDialog by lazy {
        ProgressWheelDialog(this)
    }

    private val icReaderGrantAction = "kr.co.dratelix.aossecure.IC_READER_GRANT_USB"
    private val signPadGrantAction = "kr.co.dratelix.aossecure.SIGN_PAD_GRANT_USB"
    protected val grantUsbAction: String = "kr.co.dratelix.aossecure.GRANT_USB"

    /**
     * One flag per USB device found, in findDevices order. A flag becomes true once searchDevices
     * has handled that device. The list is reset to all false only when the device count changes.
     */
    protected val permissionStates = arrayListOf<Boolean>()
    protected val permissionRequestCode = 4001

    // The layout and the init hooks under the names the screens use: onCreate runs view model,
    // views, data; onDestroy releases the views.
    open val layoutResourceId: Int get() = getLayoutResId()
    open fun getLayoutResId(): Int = layoutId
    /**
     * Default end of the chain layoutResourceId → getLayoutResId → layoutId. Unless a subclass
     * overrides one of the three, onCreate throws here at startup.
     */
    open val layoutId: Int get() = throw IllegalStateException("no layout")

    /**
     * Each outer hook calls its inner default (initViews → initListeners, initData → loadData,
     * initViewModel → initDataBinding). An override that skips super skips the inner hook too.
     */
    open fun initViews() { initListeners() }
    open fun initData() { loadData() }
    open fun initViewModel() { initDataBinding() }
    open fun initDataBinding() {}
    open fun initListeners() {}
    open fun loadData() {}
    open fun releaseViews() {}
    /** Closes this screen only (the exit path that keeps the process). */
    open fun finishActivity() { finish() }

    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * that builds the activity.
     */
    private val exitHandler = ExitHandler()

    /**
     * Acts only when trans_no is present and payment_method is a cash or credit cancel code. It
     * then sets proc_code, blanks ksn and ms_data, and returns true. Example: payment_method "2"
     * (CREDIT_AUTH_CANCEL) with a trans_no gives proc_code "A01040". Any other case returns false
     * and leaves the map unchanged.
     */
    fun applyCancelProcCode(map:HashMap<String,String>):Boolean {
        val transNo = map.get("trans_no")
        if (transNo != null) {
            when (map.get(REQ.PAYMENT_METHOD.key)) {
                METHOD.CASH_AUTH_CANCEL.code -> map.put("proc_code","C01040")
                METHOD.CREDIT_AUTH_CANCEL.code -> map.put("proc_code","A01040")
                else -> {return false}
            }
            map.put("ksn","")  /// KEY 값 입력
            map.put("ms_data","") /// Track Data 입력
            return true
        }
        return false
    }

    /**
     * An IOException from a send is only logged, and the devices are still disconnected. Outside
     * bridge mode, a device is only messaged if its serial manager exists.
     */
    private fun releaseDevices() {
        try {
            if (DeviceBridge.isBridgeMode()) {
                IcReader.getInstance().sendAck()
                SignPad.getInstance().sendStatusQuery()
            } else {
                if (IcReader.getInstance().getSerialIoManager() != null) {
                    IcReader.getInstance().sendAck()
                }
                if (SignPad.getInstance().getSerialManager() != null) {
                    SignPad.getInstance().sendStatusQuery()
                }
            }
        } catch (e: IOException) {
            Logger.i("ignore")
            Logger.i(e.localizedMessage)
        }
        // This block runs even after a failed send, because the first try catches its IOException.
        try {
            IcReader.getInstance().disconnect()
            SignPad.getInstance().disconnect()
        } catch (e: IOException) {
            Logger.i("ignore")
            Logger.i(e.localizedMessage)
        }
    }
    /**
     * Releases the devices before anything closes. If BaseApplication's shouldFinishOnly is true,
     * only this screen ends and the process stays. Otherwise every activity of the task is
     * finished.
     */
    fun exitApp() {
        if (finishing) {
            return
        }
        finishing = true
        releaseDevices()
        if (BaseApplication.getInstance().shouldFinishOnly()) {
            finishActivity()
            return
        }
        ActivityCompat.finishAffinity(this)
        // The kill is queued 500 ms later with what 0, the only message ExitHandler acts on.
        exitHandler.sendEmptyMessageDelayed(0, 500)
    }

    protected fun setPermissionRequested(permissionRequested: Boolean) {
        this.permissionRequested = permissionRequested
    }

    protected fun isPermissionRequested(): Boolean {
        return permissionRequested
    }


    fun finishApp() = exitApp()

    @JvmName("hideKeyboardOf")
    fun hideKeyboard(view: View) = view.hideKeyboard()

    fun clearFocus() {
        currentFocus?.clearFocus()
    }

    /**
     * Uses the view's window token, so the view must be attached for the keyboard to close.
     */
    fun View.hideKeyboard() {
        val imm: InputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }


    /**
     * onResume and onWindowFocusChanged both call this, so the fullscreen and immersive flags are
     * set again on every resume and focus change.
     */
    fun setFullScreen() {
        getWindow().setFlags(FLAG_FULLSCREEN, FLAG_FULLSCREEN);
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }


    /**
     * The USB manager is passed before the layout exists, so device singletons are ready in the
     * hooks. The binding is set before the hooks because they may read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val usbManager: UsbManager? = getSystemService(Context.USB_SERVICE) as UsbManager?
        IcReader.getInstance().setUsbManager(usbManager)
        SignPad.getInstance().setUsbManager(usbManager)
	//화면 캡처 방지
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        binding =
            DataBindingUtil.setContentView(
                this,
                layoutResourceId
            )
        initViewModel()
        initViews()
        initData()

    }

    /**
     * onStop may already have unregistered the receiver. unregisterReceiver throws for a receiver
     * that isn't registered, so the exception is swallowed here.
     */
    override fun onDestroy() {
        releaseViews()
        super.onDestroy()
        if (usbReceiver != null) {
            try {

                unregisterReceiver(usbReceiver)
            } catch (e: Exception) {
                // Nothing
            }
        }
    }

    override fun onResume() {
        setFullScreen()

        super.onResume()
    }

    /**
     * Registered before super.onStart and paired with the unregister in onStop, so the receiver
     * listens only while the screen is started.
     */
    override fun onStart() {
        if (usbReceiver != null) {
            registerReceiver(usbReceiver, IntentFilter(grantUsbAction))
        }
        super.onStart()
    }

    override fun onStop() {
        if (usbReceiver != null) {
            try {

                unregisterReceiver(usbReceiver)
            } catch (e: Exception) {
                // Nothing
            }
        }
        super.onStop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        setFullScreen()
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * label, key and get() all return the constant's name; for example, Extras.METHOD.key is
     * "METHOD".
     */
    enum class Extras {
        METHOD, MESSAGE, TYPE, DATA;

        val label: String
            get() = toString()
        val key: String get() = label
        fun get() = label
    }

    /** The request of a deep link, or null when the code refuses its URI (isValidUri, or a query it can't parse). */
    protected fun validRequest(uri: Uri?): HashMap<String, String>? =
        if (uri != null && isValidUri(uri)) runCatching { parseUriParams(uri) }.getOrNull() else null

    /**
     * The host sets payment_method and the fragment sets fragment. Then each query parameter is
     * stored by its own rule. A query parameter named payment_method or fragment falls to the else
     * branch and replaces the value set from the host or fragment. Exceptions from the number
     * conversions reach the caller, and validRequest turns them into null.
     */
    protected fun parseUriParams(uri: Uri?): HashMap<String, String> {
        val map = hashMapOf<String, String>()

        uri?.let { it ->
            it.host?.let { host ->
                map.put(REQ.PAYMENT_METHOD.key, MethodResolver.fromHost(host).code)
            }
            it.fragment?.let { s ->
                map.put(REQ.FRAGMENT.key, s)
            }
            it.queryParameterNames.forEach { key ->
                when (key) {
                    // Amounts are zero-padded to nine digits. Example: tot_amt "1004", if
                    // normalizeAmount gives 1004, is stored as "000001004".
                    REQ.TOT_AMT.key, REQ.ORG_AMT.key, REQ.DUTY_AMT.key, REQ.SVC_AMT.key, REQ.TAX_AMT.key -> {
                        map.put(
                            key,
                            String.format(
                                "%09d",
                                it.getQueryParameter(key)?.let { q -> AmountFormatter.normalizeAmount(q)?.toInt() }
                            )
                        )
                    }
                    // Two digits when present: ins_mon "3" is stored as "03". An empty or absent
                    // value leaves the key out, and a non-numeric value throws.
                    REQ.INS_MON.key -> {
                        if (!it.getQueryParameter(key).isNullOrEmpty()) {
                            map.put(
                                key,
                                String.format("%02d", it.getQueryParameter(key)?.toInt())
                            )
                        }
                    }
                    // Only otx_dt is stored, holding the first six characters. tx_dt itself never
                    // enters the map, and a value shorter than six characters throws.
                    REQ.TX_DT.key -> {
                        map.put(
                            REQ.OTX_DT.key,
                            it.getQueryParameter(key)?.substring(0, 6).toString()
                        )
                    }
                    // busi_no is stored under busi_no and again under reserved_1.
                    REQ.BUSI_NO.key -> {
                        map.put(
                            REQ.BUSI_NO.key,
                            it.getQueryParameter(key).toString()
                        )
                        map.put(
                            REQ.RESERVED_1.key,
                            it.getQueryParameter(key).toString()
                        )
                    }
                    // Matched to "PG" ignoring case, then stored as given, so "pg" stays "pg", and
                    // ipek_yn is set to "P". Any other service_div is not stored at all.
                    REQ.SERVICE_DIV.key -> {
                        val serviceDiv: String? =
                            it.getQueryParameter(key)?.uppercase(Locale.getDefault())
                        if (serviceDiv.equals("PG")) {
                            map.put(
                                key,
                                it.getQueryParameter(key).toString()
                            )
                            map.put(
                                REQ.IPEK_YN.key,
                                "P"
                            )
                        }
                    }
                    else -> {
                        map.put(key, it.getQueryParameter(key).toString())
                    }
                }
            }
        }
        return map
    }

    /**
     * In bridge mode the search starts at once, with no USB permission step. Otherwise the devices
     * come from the device_filter resource, and having none shows a message and returns.
     */
    protected fun searchDevices(viewModel: BaseViewModel?){
        val deviceBridge = DeviceBridge
        if (deviceBridge.isBridgeMode()) {
            if (viewModel is IcReaderSearchViewModel) {
                viewModel.searchDevice(this, R.xml.device_filter)
            }
            if (viewModel is SignPadSearchViewModel) {
                viewModel.searchDevice(this, R.xml.device_filter)
            }
        } else {
            val usbManager: UsbManager? = this.getSystemService(Context.USB_SERVICE) as UsbManager?
            if( usbManager != null) {
                val usbDevices= UsbDeviceFilter.findDevices(
                    this,
                    R.xml.device_filter
                )
                if (usbDevices.size == 0 && deviceBridge.isBridgeMode() == false) {
                    progressWheelDialog.dismiss()
                    DialogUtil.showMessage(this, "연결된 포트가 없습니다.\n연결상태를 확인해주세요.")
                    return
                }
                // The flags are rebuilt only when the device count changes. With an unchanged
                // count, devices handled in an earlier call are not asked again.
                if (usbDevices.size != permissionStates.size) {
                    permissionStates.clear()
                    repeat(usbDevices.size) {
                        permissionStates.add(false)
                    }
                }

                // The first device whose flag is still false gets marked. If it lacks permission,
                // one request is sent and the loop stops, so each call asks for at most one
                // device. Example with two unpermitted devices: the first call asks for index 0.
                // After setPermissionRequested(false), the next call asks for index 1.
                for (i in 0..(usbDevices.size - 1)) {
                    if (permissionStates[i] == false) {
                        permissionStates[i] = true
                        if (!usbManager.hasPermission(usbDevices[i])) {
                            permissionRequested = true
                            // The broadcast carries grantUsbAction, so the answer reaches
                            // usbReceiver only while it is registered.
                            val grantUsb = PendingIntent.getBroadcast(
                                this,
                                permissionRequestCode,
                                Intent(grantUsbAction),
                                PendingIntent.FLAG_IMMUTABLE
                            )
                            usbManager.requestPermission(usbDevices[i], grantUsb)
                            break
                        }
                    }
                }

                // Reached with no pending request, for example when every device already had
                // permission. Only then do the IC-reader and sign-pad view models search.
                if (usbDevices.size > 0 && permissionRequested == false) {
                    if (viewModel is IcReaderSearchViewModel) {
                        viewModel.searchDevice(this, R.xml.device_filter)
                    }
                    if (viewModel is SignPadSearchViewModel) {
                        viewModel.searchDevice(this, R.xml.device_filter)
                    }
                }

            }
        }
    }

    /**
     * Order matters. application_id and callback_url are required for every host, and the FUNCTION
     * host skips the remaining checks. A missing term_id fails the exact length-10 check like a
     * term_id of another length.
     */
    protected fun isValidUri(uri: Uri): Boolean =
        when {
            uri.getQueryParameter(REQ.APPLICATION_ID.key).isNullOrEmpty() -> {    //applicationid 유무 확인
                false
            }
            uri.getQueryParameter(REQ.CALLBACK_URL.key).isNullOrEmpty() -> {    //callbackurl 유무 확인
                false
            }
            // The host goes through toString, so a URI with no host is compared as "null" and
            // moves on to the later checks.
            uri.host.toString() == METHOD.FUNCTION.host -> {    //부가기능일 경우
                true
            }
            uri.getQueryParameter(REQ.SERVICE_DIV.key).isNullOrEmpty() -> {    //servicediv 유무 확인
                false
            }
            uri.getQueryParameter(REQ.TERM_ID.key)?.length != 10 -> {    //term_id 형식 확인
                false
            }
            uri.getQueryParameter(REQ.BUSI_NO.key).isNullOrEmpty() -> {    //busi_no 유무 확인
                false
            }
            else -> {
                true
            }
        }

    /**
     * Each popup has a distinct request code from 2001 to 2013. code is another name for
     * requestCode.
     */
    enum class PopupType(val requestCode: Int) {
        TOAST(2001), ALERT(2002), INSERT_CARD(2003), FALLBACK_CARD(2004), KEY_PAD(2005), SIGN_PAD(
            2006
        ),
        REMOVE_CARD(2007), SELECT_METHOD(2008), SEND_LOG(2009), SCAN_QRCODE(2010),
        APP_SHOP(2011), STORE_DETAIL(2012), DEPLOY(2013);

        val code: Int get() = requestCode

        companion object {
            // the same popups under the names the callers use; the send-log result is the notice
            @JvmField val KEYPAD = KEY_PAD
            @JvmField val SIGNPAD = SIGN_PAD
            @JvmField val NOTICE = SEND_LOG
        }
    }
}
