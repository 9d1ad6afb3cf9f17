/*
 * Hosts the shared base for full-screen popup activities that talk to an IC reader and a sign pad
 * over USB. onCreate hands the USB manager to both device singletons, secures the window and
 * inflates the data binding, then runs three overridable setup phases in a fixed order. A
 * grant-USB broadcast links requestUsbPermissions to a receiver a subclass registers, which
 * re-enters the search until every matched device is permitted and the matching view model
 * connects. It also turns request URIs into a parameter map, checks required parameters, and shuts
 * the devices and process down on exit.
 */
package kr.co.dratelix.aossecure.view.base

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.orhanobut.logger.Logger

import io.reactivex.disposables.Disposable

import java.io.IOException

import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.application.BaseApplication
import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.device.SignPad
import kr.co.dratelix.aossecure.info.ParamInfo
import kr.co.dratelix.aossecure.util.DeviceBridge
import kr.co.dratelix.aossecure.util.SignPadSettingStore
import kr.co.dratelix.aossecure.util.UsbDeviceFilter
import kr.co.dratelix.aossecure.viewmodel.BaseViewModel
import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel
import kr.co.dratelix.aossecure.viewmodel.SignPadSearchViewModel
import kr.co.dratelix.aossecure.widget.ClickBoldButton
import kr.co.dratelix.aossecure.widget.ProgressWheelDialog

import common.AmountFormatter
import dialog.DialogHelper as DialogUtil
import common.MethodResolver

/**
 * BINDING is the popup's generated data-binding class. It is assigned in onCreate, so the binding
 * accessors below throw if read before onCreate runs.
 */
abstract class BasePopupActivity<BINDING : ViewDataBinding> : AppCompatActivity() {

    lateinit var binding: BINDING
        private set

    /**
     * The wheel is created lazily on first use, when the activity can already serve as its
     * context. All the accessor names return this same instance.
     */
    private val _progressWheelDialog: ProgressWheelDialog by lazy {
        ProgressWheelDialog(this)
    }

    enum class Extras {
        METHOD, MESSAGE, TYPE, DATA;
        fun getKey() = this.toString()
        /**
         * key, getKey() and get() all return the enum name, such as "METHOD".
         */
        @get:JvmName("key") val key: String get() = getKey()
        fun get() = getKey()

        companion object {
            // the popups hand their text on under MESSAGE: these names read the same extra
            @JvmField val TOAST_MESSAGE = MESSAGE
            @JvmField val RESULT_MESSAGE = MESSAGE
        }
    }

    /** Extras of the store detail popup, one per Store field. */
    enum class StoreExtras {
        /**
         * Each key is the constant's name, as with Extras.
         */
        M_NAME, O_NAME, M_TELNO, M_ADDR, BUSI_NO, TERM_ID;
        val key: String get() = toString()
    }

    // The binding and the loading wheel under the names the popups use
    fun binding(): BINDING = binding
    val mBinding: BINDING get() = binding
    val dataBinding: BINDING get() = binding
    val viewDataBinding: BINDING get() = binding
    val loadingDialog: ProgressWheelDialog get() = _progressWheelDialog
    val loadingIndicatorActivity: ProgressWheelDialog get() = _progressWheelDialog


    protected fun getGrantUsbAction() : String = grantUsbAction

    fun getProgressWheelDialog() : ProgressWheelDialog = _progressWheelDialog

    fun View.hideKeyboard() {
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * finishRequested makes a second call a no-op. If no main activity is running, the whole task
     * is finished and the process is killed 500 ms later through exitHandler. Otherwise only this
     * popup finishes and the process stays alive.
     */
    fun exitApp() {
        if (finishRequested)
            return

        finishRequested = true
        closeDevices()
        if(!BaseApplication.instance.isMainActivityRunning()) {
            ActivityCompat.finishAffinity(this)
            exitHandler.sendEmptyMessageDelayed(0,500)
        }
        else {
            finish()
        }
    }

    private var finishRequested = false

    private fun closeDevices() {
        // The ack and status query are sent only if a serial link exists. An IOException from a
        // send is only logged, and the devices are still disconnected.
        try {
            if(IcReader.getInstance().serialIoManager != null)
                IcReader.getInstance().sendAck()
            if(SignPad.getInstance().serialManager != null)
                SignPad.getInstance().sendStatusQuery()
        } catch (e: IOException) {
            Logger.i("ignore")
            Logger.i(e.localizedMessage)
        }
        try {
            // Runs even when the sends above threw, so the devices are always asked to disconnect.
            IcReader.getInstance().disconnect()
            SignPad.getInstance().disconnect()

        } catch (e: IOException) {
            Logger.i("ignore")
            Logger.i(e.localizedMessage)
        }
    }

    // onCreate runs three phases: views, view models, listeners and data. The popups name their
    // hooks in several ways; each phase runs the hooks of its kind, and a popup overrides those it has.
    open fun setupViews() { initStartView(); initView(); initVariables(); populateText(); configureViews() }
    open fun setupViewModel() { initDataBinding(); setupObservers(); bindData() }
    open fun setupListeners() { initViews(); setupClickListener(); initAfterBinding(); resetModels(); initData() }
    /**
     * A subclass must override this or getLayoutId; the default of getLayoutId throws, and
     * onCreate needs a layout.
     */
    open fun getLayoutResourceId() : Int = getLayoutId()
    open fun getLayoutId(): Int = throw IllegalStateException("no layout")

    open fun initStartView() {}
    open fun initView() {}
    open fun initVariables() {}
    open fun populateText() {}
    open fun configureViews() {}
    open fun initDataBinding() {}
    open fun setupObservers() {}
    open fun bindData() {}
    open fun initViews() {}
    open fun setupClickListener() {}
    open fun initAfterBinding() {}
    open fun resetModels() {}
    open fun initData() {}
    /**
     * Runs after super.onResume on every resume, once the system UI has been hidden again.
     */
    open fun onResumeCheck() {}

    /** The USB grant broadcast: a receiver given here gets it while the popup is started. */
    protected val closeAction: String get() = grantUsbAction

    /**
     * Only stores the receiver. onStart registers it, so it must be stored before the popup starts
     * to get the broadcast.
     */
    protected fun registerActionReceiver(receiver: BroadcastReceiver) {
        usbReceiver = receiver
    }

    /** Searches the sign pad again: the grant that was pending has come. */
    protected fun searchSignPad(viewModel: BaseViewModel?) {
        permissionPending = false
        requestUsbPermissions(viewModel)
    }

    /** Turns the on-screen keys (key buttons and the delete button) on or off. */
    protected fun setKeyEnabled(enabled: Boolean) {
        // Walks depth-first from the root, so buttons nested at any depth in view groups are
        // reached.
        fun walk(view: View) {
            if (view is ClickBoldButton || view is ImageButton) view.isEnabled = enabled
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(binding.root)
    }

    /**
     * This is 2006, the SIGN_PAD code below.
     */
    protected val signPadRequestCode: Int get() = PopupType.SIGN_PAD.getRequestCode()

    enum class PopupType(private val reqCode: Int) {
        TOAST(2001),
        ALERT(2002),
        INSERT_CARD(2003),
        FALLBACK_CARD(2004),
        KEY_PAD(2005),
        SIGN_PAD(2006),
        REMOVE_CARD(2007),
        SELECT_METHOD(2008),
        SEND_LOG(2009);
        // The codes run from 2001 to 2009 in declaration order, e.g. KEY_PAD gives 2005.
        fun getRequestCode(): Int { return reqCode }
    }

    private val icReaderGrantUsbAction =
        "kr.co.dratelix.aossecure.IC_READER_GRANT_USB"

    private val signPadGrantUsbAction =
        "kr.co.dratelix.aossecure.SIGN_PAD_GRANT_USB"

    private val grantUsbAction =
        "kr.co.dratelix.aossecure.GRANT_USB"

    protected var usbReceiver: BroadcastReceiver? = null
    protected var permissionPending = false
    private var popupShown = false
    /**
     * One flag per matched USB device, in the order findMatchingDevices returns them. A flag is
     * true once that device has had its turn in the permission loop.
     */
    protected val permissionRequested = ArrayList<Boolean>()
    private var deviceSubscription : Disposable? = null

    // Kills the process once the activities have been finished
    @SuppressLint("HandlerLeak")
    class ExitHandler : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    // Any other pending exit messages are dropped before the process is killed.
                    this.removeMessages(0)
                    Process.killProcess(Process.myPid())
                }
            }
        }
    }

    private val exitHandler = ExitHandler()


    override fun onStart() {
        if(usbReceiver != null) {
            // Only the generic grant action is listened for, matching the broadcast that
            // requestUsbPermissions asks UsbManager to send.
            registerReceiver(usbReceiver, IntentFilter(grantUsbAction))
        }
        super.onStart()
    }

    override fun onResume() {
        hideSystemUi()
        super.onResume()
        onResumeCheck()
    }

    override fun onStop() {
        if(usbReceiver != null) {
            try {
                // unregisterReceiver throws if the receiver is not registered. onDestroy tries it
                // again after onStop, so the exception is swallowed.
                unregisterReceiver(usbReceiver)
            } catch (e : Exception) {
                // ignore
            }
        }
        super.onStop()
    }

    override fun onDestroy() {
        // The subscription is disposed, so device events no longer reach a destroyed popup.
        super.onDestroy()

        // remove subscription
        deviceSubscription?.dispose()

        if(usbReceiver != null ){
            try {
                unregisterReceiver(usbReceiver)
            } catch (e : Exception) {
                // ignore
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val usbManager = getSystemService(Context.USB_SERVICE) as UsbManager?

        IcReader.getInstance().usbManager = usbManager
        SignPad.getInstance().usbManager = usbManager

        // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        binding = DataBindingUtil.setContentView(this, getLayoutResourceId())

        deviceSubscription = SignPadSettingStore.observeDeviceEvent().subscribe(){
            // An event with an empty device name is taken as the reader going away. The popup
            // shows a long toast and closes itself.
            if(it.deviceName.isEmpty()) {
                Toast.makeText(this, getString(R.string.string_disconnect_reader), Toast.LENGTH_LONG).show()

                finish()
            }


        }

        // Views are set up first, then view models, then listeners and data. Each phase can rely
        // on the one before it.
        setupViews()
        setupViewModel()
        setupListeners()
    }

    /**
     * The immersive flags are applied again on every focus change, and on resume, so full screen
     * still holds after a dialog or the system bars take focus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        hideSystemUi()
        super.onWindowFocusChanged(hasFocus)
    }

    @Suppress("DEPRECATION")
    fun hideSystemUi() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    // Converts the request URI into the request parameter map
    protected fun parseRequestParams(uri: Uri?): HashMap<String, String> {
        val paramMap = hashMapOf<String, String>()

        uri?.let {
            uri.host?.let {
                paramMap[ParamInfo.REQ.PAYMENT_METHOD.key] = MethodResolver.getMethodByParams(it).code
            }
        }

        uri?.let {
            uri.fragment?.let {
                paramMap[ParamInfo.REQ.FRAGMENT.key] = it
            }
        }

        uri?.let {
            uri.queryParameterNames.forEach { queryKey ->
                if (queryKey == ParamInfo.REQ.TOT_AMT.key
                    || queryKey == ParamInfo.REQ.ORG_AMT.key
                    || queryKey == ParamInfo.REQ.DUTY_AMT.key
                    || queryKey == ParamInfo.REQ.SVC_AMT.key
                    || queryKey == ParamInfo.REQ.TAX_AMT.key
                ) {
                    // Amounts are normalized, then zero-padded to nine digits: a normalized 15000
                    // becomes "000015000".
                    paramMap[queryKey] = String.format("%09d", uri.getQueryParameter(queryKey)?.let {
                        AmountFormatter.normalizeAmount(it)?.toInt()
                    })
                }  else if (queryKey == ParamInfo.REQ.INS_MON.key) {
                    // Empty instalment months are left out. "3" becomes "03".
                    if (!uri.getQueryParameter(queryKey).isNullOrEmpty()) {
                        paramMap[queryKey] = String.format("%02d", uri.getQueryParameter(queryKey)?.toInt())
                    }
                } else if (queryKey == ParamInfo.REQ.TX_DT.key) {
                    // Only the first six characters of TX_DT are kept, and they are stored under
                    // OTX_DT; TX_DT itself is not put in the map.
                    paramMap[ParamInfo.REQ.OTX_DT.key] = uri.getQueryParameter(queryKey)?.take(6).toString()
                } else if (queryKey == ParamInfo.REQ.BUSI_NO.key) {
                    paramMap[ParamInfo.REQ.BUSI_NO.key] = uri.getQueryParameter(queryKey).toString()
                    // The business number is stored twice: under BUSI_NO and again under
                    // RESERVED_1.
                    paramMap[ParamInfo.REQ.RESERVED_1.key] = uri.getQueryParameter(queryKey).toString()
                } else if (queryKey == ParamInfo.REQ.SERVICE_DIV.key) {
                    // SERVICE_DIV is kept only when it equals "PG" in any case, with its case
                    // unchanged. Any other value leaves out both it and IPEK_YN.
                    if (uri.getQueryParameter(queryKey)?.uppercase() == "PG") {
                        paramMap[queryKey] = uri.getQueryParameter(queryKey).toString()
                        paramMap[ParamInfo.REQ.IPEK_YN.key] = "P"
                    }
                } else {
                    paramMap[queryKey] = uri.getQueryParameter(queryKey).toString()
                }
            }
        }

        return paramMap
    }

    protected fun requestUsbPermissions(viewModel: BaseViewModel?) {
        // Returns quietly if the USB service is not available.
        val usbManager = getSystemService(Context.USB_SERVICE) as? UsbManager ?: return
        val usbDevices = UsbDeviceFilter.findMatchingDevices(this, R.xml.device_filter)

        // no usb devices
        if(usbDevices.size == 0 && !DeviceBridge.hasInternalDevice()) {
            getProgressWheelDialog().dismiss()
            DialogUtil.showAlert(this , "연결된 포트가 없습니다.\n연결상태를 확인해주세요.")
            return
        }

        // When the number of devices changes, every device is treated as not yet visited. With an
        // unchanged count, devices already visited are skipped.
        if(usbDevices.size != permissionRequested.size){
            permissionRequested.clear()

            for(i in 0 until usbDevices.size) {
                permissionRequested.add(false)
            }
        }

        // At most one permission dialog is raised per call; the loop breaks after the first device
        // that lacks permission. Its grant broadcast reaches usbReceiver, and calling
        // searchSignPad continues with the next device. For example, with two unpermitted devices,
        // the first call asks for device 0, and the call after the grant asks for device 1.
        for(i in 0 until usbDevices.size){
            if(permissionRequested[i]) continue

            permissionRequested[i] = true
            if(!usbManager.hasPermission(usbDevices[i])){
                permissionPending = true
                // requestCode is 4001. The broadcast carries grantUsbAction, the filter that
                // onStart registers.
                val usbIntent = PendingIntent.getBroadcast(
                    this, requestCode, Intent(
                        grantUsbAction), PendingIntent.FLAG_IMMUTABLE )
                usbManager.requestPermission(usbDevices[i], usbIntent)
                break
            }
        }

        // Connect start
        if( ( usbDevices.size > 0 ) && !permissionPending ) {
            if (viewModel is IcReaderSearchViewModel) {
                viewModel.connectIcReader(this, R.xml.device_filter)
            }
            if (viewModel is SignPadSearchViewModel) {
                viewModel.connectSignPad(this, R.xml.device_filter)
            }
        }
    }


    protected val requestCode = 4001

    // Checks that the required request parameters are present
    protected fun isValidRequest(uri: Uri): Boolean {

        // Every request needs an application id and a callback URL.
        if (uri.getQueryParameter(ParamInfo.REQ.APPLICATION_ID.key).isNullOrEmpty())
            return false

        if (uri.getQueryParameter(ParamInfo.REQ.CALLBACK_URL.key).isNullOrEmpty())
            return false

        // FUNCTION requests need only those two, so they skip the checks below.
        if (uri.host.toString() == ParamInfo.METHOD.FUNCTION.host)
            return true

        if (uri.getQueryParameter(ParamInfo.REQ.SERVICE_DIV.key)
                .isNullOrEmpty()
        ) return false

        // A missing TERM_ID turns into the string "null", which has length 4, so it is rejected
        // like any ID not exactly 10 characters long.
        if (uri.getQueryParameter(ParamInfo.REQ.TERM_ID.key).toString()
                .length != 10
        ) return false

        if (uri.getQueryParameter(ParamInfo.REQ.BUSI_NO.key)
                .isNullOrEmpty()
        ) return false

        return true
    }
}
