/*
 * Binds five view models to the reader page, shows one progress wheel for the loading state of
 * three of them and routes their messages to toast popups. A reader search starts from the search
 * button or from the device path picker; when a found device has a non-empty path, applyDeviceInfo
 * starts an automatic integrity check. initViews creates a ReaderStateReceiver for filterAction,
 * and setConnected and searchReader hand BaseFragment's permission flag and usbPermissionCheck to
 * code outside the class. The companion functions take the fragment as an argument and work on its
 * binding.
 */
package kr.co.dratelix.aossecure.view

import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.fragment.setOnClickAppVersion
import app.fragment.setOnClickFinishApp
import app.fragment.setOnClickSendLogPopup
import app.fragment.showToastPopup
import dialog.DialogHelper
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.databinding.SetReaderBinding
import kr.co.dratelix.aossecure.device.DeviceInfo2
import kr.co.dratelix.aossecure.error.StatusRuntimeException
import kr.co.dratelix.aossecure.util.UsbDeviceFilterList
import kr.co.dratelix.aossecure.view.base.BaseFragment
import kr.co.dratelix.aossecure.viewmodel.BaseViewModel
import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel
import kr.co.dratelix.aossecure.viewmodel.IntegrityViewModel
import kr.co.dratelix.aossecure.viewmodel.MutualAuthenticationViewModel
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel
import kr.co.dratelix.aossecure.viewmodel.StoreInfoViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * MainActivity's IC reader page: the reader's device path and baud rate with its search, the
 * reader's firmware, certificate and serial number, the reader timeout, the fallback options, the
 * encryption key download and the integrity check with its history popup.
 */
class SetReaderFragment : BaseFragment<SetReaderBinding>() {

    /** The USB grant broadcast the reader receiver answers. */
    val receiverAction: String get() = filterAction

    /** The wheel shown while the reader is searched. */
    val dialog get() = progressWheelDialog

    /**
     * Public accessor for the binding held by BaseFragment, so code outside this class can reach
     * the page's views.
     */
    fun binding(): SetReaderBinding = binding

    override fun getLayoutId(): Int = R.layout.fragment_set_reader

    override fun initDataBinding() {
        binding.icReaderSearchViewModel = getViewModel<IcReaderSearchViewModel>()
        binding.mutualAuthenticationViewModel = getViewModel<MutualAuthenticationViewModel>()
        binding.integrityViewModel = getViewModel<IntegrityViewModel>()
        binding.storeInfoViewModel = getViewModel<StoreInfoViewModel>()
        binding.sharedPreferenceViewModel = getViewModel<SharedPreferenceViewModel>()
        binding.lifecycleOwner = this

        binding.icReaderSearchViewModel?.let { model ->
            model.deviceInfo.observe(this, Observer(ReaderInfoUpdater(this)))
            // The same showLoading serves the search, integrity and mutual authentication models,
            // so the last state reported wins; a false from one hides the wheel even while another
            // is still loading.
            model.loadingState().observe(this, Observer { showLoading(it) })
        }
        binding.integrityViewModel?.let { model ->
            model.readerInfo.observe(this, Observer(ReaderStoreInfoUpdater(this)))
            model.statusMessage.observe(this, Observer { binding.integrityResMessageTextView.text = it })
            model.message.observe(this, Observer { showToastPopup(it) })
            model.loadingState().observe(this, Observer { showLoading(it) })
            model.errorData().observe(this, SetReaderErrorObserver(model, this))
        }
        binding.mutualAuthenticationViewModel?.let { model ->
            model.resultMessage().observe(this, Observer { showToastPopup(it) })
            model.loadingState().observe(this, Observer { showLoading(it) })
        }
        binding.sharedPreferenceViewModel?.let { model ->
            model.soloPaymentEnable.observe(this, SetReaderBooleanObserver(this, model))
            model.multiTid.observe(this, Observer(SetReaderSoloPaymentUpdater(this)))
            model.isIntegrityNormalState.observe(this, Observer(ReaderStatusTextUpdater(this)))
            model.message.observe(this, Observer { showToastPopup(it) })
        }
    }

    override fun initViews() {
        // A new receiver is created each time the views are built.
        receiver = ReaderStateReceiver(this)
        // BaseFragment registers the receiver when the page becomes visible; the page shown first
        // was told so before it had a view
        if (userVisibleHint) {
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action to the receiver.
            receiver?.let { ContextCompat.registerReceiver(requireContext(), it, IntentFilter(filterAction), ContextCompat.RECEIVER_NOT_EXPORTED) }
        }

        binding.header.findViewById<View>(R.id.sendLogButton)?.let { setOnClickSendLogPopup(it) }
        binding.header.findViewById<View>(R.id.finishAppButton)?.let { setOnClickFinishApp(it) }
        binding.footer.findViewById<View>(R.id.aos_secure_ver_container)?.let { setOnClickAppVersion(it) }
    }

    override fun initListeners() {
        binding.searchButton.setOnClickListener {
            binding.icReaderSearchViewModel?.let { it.checkConnectedDevice(ScanToggleHandler(it, this)) }
        }
        // Tapping the device path opens the list of matching USB devices to choose from.
        binding.devicePathView.setOnClickListener { showDeviceDialog() }

        binding.icReaderTimeOutButton.setOnClickListener {
            // Text that does not parse as an Int, such as "" or "1.5", is dropped without a
            // message; any other value goes to setIcReaderTimeout.
            binding.icReaderTimeOutEditText.text.toString().toIntOrNull()?.let {
                binding.sharedPreferenceViewModel?.setIcReaderTimeout(it)
            }
        }

        // The radio button and its label share one handler. Fallback goes through
        // setFallbackEnable, while auto fallback is saved straight on its preference.
        listOf(binding.fallBackUseRadioButton, binding.fallBackUseTextView).forEach { view ->
            view.setOnClickListener { binding.sharedPreferenceViewModel?.setFallbackEnable(true) }
        }
        listOf(binding.fallBackUnUseRadioButton, binding.fallBackUnUseTextView).forEach { view ->
            view.setOnClickListener { binding.sharedPreferenceViewModel?.setFallbackEnable(false) }
        }
        listOf(binding.autoFallBackUseRadioButton, binding.autoFallBackUseTextView).forEach { view ->
            view.setOnClickListener { binding.sharedPreferenceViewModel?.autoFallbackEnable?.save(true) }
        }
        listOf(binding.autoFallBackUnUseRadioButton, binding.autoFallBackUnUseTextView).forEach { view ->
            view.setOnClickListener { binding.sharedPreferenceViewModel?.autoFallbackEnable?.save(false) }
        }

        binding.encKeyDownloadButton.setOnClickListener {
            // The outcome comes back through resultMessage as a toast and through loadingState as
            // the wheel.
            binding.mutualAuthenticationViewModel?.encKeyDownload()
        }
        binding.integrityButton.setOnClickListener {
            // False marks this as the manual check; applyDeviceInfo passes true for the automatic
            // one after a search.
            binding.integrityViewModel?.integrityCheckRun2(false)
        }
        binding.integrityCheckListButton.setOnClickListener {
            // Opens the history of integrity checks.
            startActivity(Intent(requireActivity(), PopupIntegrityActivity::class.java))
        }

        binding.toolTipImageView.setOnClickListener {
            binding.tooltipTextView.visibility =
                if (binding.tooltipTextView.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
        }
        // A tap anywhere on the page hides the tooltip again.
        binding.root.setOnClickListener { binding.tooltipTextView.visibility = View.INVISIBLE }
    }

    override fun initData() {
        binding.sharedPreferenceViewModel?.let {
            // The reader information is loaded before the preferences, then the reader's firmware
            // information is requested from the integrity view model.
            it.loadReaderInfo()
            it.loadPreferences()
        }
        binding.integrityViewModel?.updateReaderSwInfo2()
    }

    /** Clears (false) or sets the pending USB permission request of this page. */
    fun setConnected(connected: Boolean) {
        // Sets BaseFragment's permissionRequested flag; false clears a pending request.
        permissionRequested = connected
    }

    /** Asks for the USB permission, then connects the reader at the path given or searches it. */
    fun searchReader(viewModel: BaseViewModel?, devicePath: String?, baudRate: String?) =
        usbPermissionCheck(viewModel, devicePath, baudRate)

    /** A reader found is checked at once (an automatic integrity check reads its information). */
    fun applyDeviceInfo(deviceInfo2: DeviceInfo2) {
        // An empty path means no reader was found, so no check runs.
        if (deviceInfo2.devicePath.isNotEmpty()) {
            binding.integrityViewModel?.integrityCheckRun2(true)
        }
    }

    private fun showDeviceDialog() {
        // Lists the attached USB devices matching the device_filter resource, by device name,
        // which is then used as the device path.
        val names = UsbDeviceFilterList.findMatchingDevices(activity, R.xml.device_filter)
            .map { it.deviceName }.toTypedArray()
        if (names.isEmpty()) {
            // With no matching device the picker is skipped and the same search as the search
            // button runs.
            binding.icReaderSearchViewModel?.let { it.checkConnectedDevice(ScanToggleHandler(it, this)) }
            return
        }
        // The cast works at runtime because a JVM String array is also a CharSequence array.
        @Suppress("UNCHECKED_CAST")
        AlertDialog.Builder(requireActivity())
            .setItems(names as Array<CharSequence>, SetReaderDialogClickListener(this, names))
            .let(DialogHelper::show)
    }

    private fun showLoading(loading: Boolean?) {
        // A null or false value hides the wheel, and only if it is showing.
        if (loading == true) {
            progressWheelDialog.show()
        } else if (progressWheelDialog.isShowing) {
            progressWheelDialog.dismiss()
        }
    }

    companion object {
        // The header's solo payment button is offered when the option is on.
        @JvmStatic
        fun onBooleanPreferenceChanged(fragment: SetReaderFragment, viewModel: SharedPreferenceViewModel, enabled: Boolean?) {
            fragment.binding.header.findViewById<Button>(R.id.soloPaymentButton)?.visibility =
                if (enabled == true && fragment.isSoloPaymentAllowed()) View.VISIBLE else View.GONE
        }

        // Connects the reader at the device path chosen, at the stored baud rate.
        @JvmStatic
        fun onOptionSelected(fragment: SetReaderFragment, options: Array<String>, dialog: DialogInterface, which: Int) {
            // The chosen device name is used as the path; the baud rate is the stored value and
            // may be null.
            val baudRate = fragment.binding.sharedPreferenceViewModel?.icReaderBaudrate?.value
            fragment.searchReader(fragment.binding.icReaderSearchViewModel, options[which], baudRate)
            dialog.dismiss()
        }

        @JvmStatic
        fun onIntegrityError(viewModel: IntegrityViewModel, fragment: SetReaderFragment, throwable: Throwable?) {
            // A null throwable is ignored; a StatusRuntimeException shows its desc, anything else
            // its message, and a null text shows no toast.
            throwable ?: return
            val message = if (throwable is StatusRuntimeException) throwable.desc else throwable.message
            message?.let { fragment.showToastPopup(it) }
        }
    }
}
