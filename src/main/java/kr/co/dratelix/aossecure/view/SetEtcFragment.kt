/*
 * Binds the preference, version, store and reader-search view models to the etc page and turns
 * each click into a call on the preference view model; the LiveData observers then push the saved
 * values back into the radio buttons, and the test-mode and server-name values also go into
 * AppConfig's server address through applyServer. The companion functions take the fragment as an
 * argument and reach its binding and appVersion from there. initListeners wires nothing if the
 * preference view model has not been bound yet, so it depends on initDataBinding having run first.
 * The version check runs in order: initData requests the version, onVersionInfoChanged compares it
 * with the installed versionName and rewires the update button.
 */
package kr.co.dratelix.aossecure.view

import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import app.codec.AppConfig
import app.fragment.setOnClickAppVersion
import app.fragment.setOnClickFinishApp
import app.fragment.setOnClickSendLogPopup
import app.fragment.showDeployPopup
import app.fragment.showToastPopup
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.databinding.FragmentSetEtcBinding
import kr.co.dratelix.aossecure.model.VersionInfo
import kr.co.dratelix.aossecure.util.ConfigManager
import kr.co.dratelix.aossecure.view.base.BaseFragment
import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel.DeviceType
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel.PopupLocation
import kr.co.dratelix.aossecure.viewmodel.StoreInfoViewModel
import kr.co.dratelix.aossecure.viewmodel.VersionViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * MainActivity's etc page: the options saved in the preferences (cash IC, serial, solo payment,
 * popup location, capture, easy payment, device type), the server the VAN requests go to (the
 * development server address, test or real server), and the app version with its update check.
 */
class SetEtcFragment : BaseFragment<FragmentSetEtcBinding>() {

    /**
     * Public accessor for the binding held by BaseFragment, so code outside this class can reach
     * the page's views.
     */
    fun binding(): FragmentSetEtcBinding = binding

    override fun getLayoutId(): Int = R.layout.fragment_set_etc

    override fun initDataBinding() {
        binding.sharedPreferenceViewModel = getViewModel<SharedPreferenceViewModel>()
        binding.etcSettingViewModel = getViewModel<VersionViewModel>()
        binding.storeInfoViewModel = getViewModel<StoreInfoViewModel>()
        binding.icReaderSearchViewModel = getViewModel<IcReaderSearchViewModel>()
        binding.lifecycleOwner = this

        // The radio buttons are set only from these observers, so they show what was saved, not
        // what was clicked; a click saves through the view model and the state comes back here.
        binding.sharedPreferenceViewModel?.let { model ->
            model.soloPaymentEnable.observe(this, SetEtcBooleanObserver(this, model))
            model.multiTid.observe(this, Observer(SetEtcSoloPaymentUpdater(this)))
            model.captureEnable.observe(this, Observer(SetEtcKeepScreenOnUpdater(this)))
            // Both testMode and serverName re-run applyServer, so the address follows whichever
            // changes last; with test mode off the address is set to null whatever name is stored.
            model.testMode.observe(this, Observer { applyServer() })
            model.serverName.observe(this, Observer {
                // Every emission overwrites the text field, so an address typed but not saved is
                // lost when serverName changes.
                binding.devServerAddressEditText.setText(it)
                applyServer()
            })
            model.deviceType.observe(this, Observer {
                // Both buttons are set from the one value, so exactly one is checked for READER or
                // MULTIPAD and neither for any other value, null included.
                binding.readerRadioButton.isChecked = it == DeviceType.READER
                binding.multiPadRadioButton.isChecked = it == DeviceType.MULTIPAD
            })
            model.popupLocation.observe(this, Observer {
                binding.popUpCenterRadioButton.isChecked = it == PopupLocation.CENTER
                binding.popUpBottomRadioButton.isChecked = it == PopupLocation.BOTTOM
            })
            model.message.observe(this, Observer { showToastPopup(it) })
        }
        binding.etcSettingViewModel?.let { model ->
            model.versionLiveData.observe(this, SetEtcVersionObserver(model, this))
            // An error with a null message shows nothing.
            model.error.observe(this, Observer { it.message?.let { message -> showToastPopup(message) } })
        }
        // a popup that closed may have changed the settings
        ConfigManager.dialogClosed.observe(this, Observer(SetEtcResultHandler(this)))
        // three taps on the version switch between the test and the real server (each time they
        // switch debug mode on; a switch made before this page was there is not replayed)
        var replay = ConfigManager.debugMode.value != null
        // LiveData hands its current value to a new observer at once; replay starts true only when
        // such a value exists, so that first delivery is swallowed. Example: debugMode already
        // true on creation gives replay true, the first callback just clears it, and only a later
        // true runs the toggle handler.
        ConfigManager.debugMode.observe(this, Observer {
            if (replay) {
                replay = false
            } else if (it) {
                // False values never toggle anything.
                SetEtcPaymentToggleHandler(this).invoke(it)
            }
        })
    }

    override fun initViews() {
        // The header and footer are included layouts, so their buttons are looked up by id; the
        // ?.let skips a button a layout does not have.
        binding.header.findViewById<View>(R.id.sendLogButton)?.let { setOnClickSendLogPopup(it) }
        binding.header.findViewById<View>(R.id.finishAppButton)?.let { setOnClickFinishApp(it) }
        binding.footer.findViewById<View>(R.id.aos_secure_ver_container)?.let { setOnClickAppVersion(it) }

        binding.currentVersionTextView.text = appVersion()
    }

    override fun initListeners() {
        // Without a bound preference view model none of the listeners below are set.
        val model = binding.sharedPreferenceViewModel ?: return
        // onChoice gives the radio button and its label the same action, so tapping the text works
        // like tapping the button.
        onChoice(binding.cashIcUseRadioButton, binding.cashIcUseTextView) { model.setCashIcEnable(true) }
        onChoice(binding.cashIcUnUseRadioButton, binding.cashIcUnUseTextView) { model.setCashIcEnable(false) }
        onChoice(binding.serialUseRadioButton, binding.serialUseTextView) { model.setSerialEnable(true) }
        onChoice(binding.serialUnUseRadioButton, binding.serialUnUseTextView) { model.setSerialEnable(false) }
        onChoice(binding.soloPaymentUseRadioButton, binding.soloPaymentUseTextView) { model.setSoloPaymentEnable(true) }
        onChoice(binding.soloPaymentUnUseRadioButton, binding.soloPaymentUnUseTextView) { model.setSoloPaymentEnable(false) }
        onChoice(binding.captureUseRadioButton, binding.captureUseTextView) { model.captureEnable.save(true) }
        onChoice(binding.captureUnUseRadioButton, binding.captureUnUseTextView) { model.captureEnable.save(false) }
        onChoice(binding.easyPaymentUseRadioButton, binding.easyPaymentUseTextView) { model.setEasyPaymentEnable(true) }
        onChoice(binding.easyPaymentUnUseRadioButton, binding.easyPaymentUnUseTextView) { model.setEasyPaymentEnable(false) }
        onChoice(binding.popUpCenterRadioButton, binding.popUpCenterTextView) { model.setPopupLocation(PopupLocation.CENTER) }
        onChoice(binding.popUpBottomRadioButton, binding.popUpBottomTextView) { model.setPopupLocation(PopupLocation.BOTTOM) }
        onChoice(binding.readerRadioButton, binding.readerTextView) { model.setDeviceType(DeviceType.READER) }
        onChoice(binding.multiPadRadioButton, binding.multiPadTextView) { model.setDeviceType(DeviceType.MULTIPAD) }

        // The trimmed address is saved and applyServer is called at once instead of waiting for
        // the serverName observer; it only reaches AppConfig while test mode is on.
        binding.saveDevServerAddressButton.setOnClickListener {
            model.serverName.save(binding.devServerAddressEditText.text.toString().trim())
            applyServer()
        }
        binding.serverTestButton.setOnClickListener {
            // The option is set, all settings are persisted, then the server input container is
            // shown or hidden from testMode's current value.
            model.setOptionEnabled(true)
            model.saveSettings()
            refreshViews()
        }
        binding.serverRealButton.setOnClickListener {
            model.setOptionEnabled(false)
            model.saveSettings()
            refreshViews()
        }
        // This listener is replaced by onVersionInfoChanged once a version arrives.
        binding.updateButton.setOnClickListener { binding.etcSettingViewModel?.requestVersion() }

        binding.ivToolTipPad.setOnClickListener { toggle(binding.tvTooltipPad) }
        binding.ivToolTipPopup.setOnClickListener { toggle(binding.tvTooltipPopup) }
        binding.root.setOnClickListener {
            binding.tvTooltipPad.visibility = View.INVISIBLE
            binding.tvTooltipPopup.visibility = View.INVISIBLE
        }
    }

    override fun initData() {
        binding.sharedPreferenceViewModel?.loadPreferences()
        binding.etcSettingViewModel?.requestVersion()
    }

    /** The server options show while the requests go to the test server. */
    fun refreshViews() {
        // A null testMode counts as off, so the server options stay hidden until the preference is
        // loaded as true.
        val testMode = binding.sharedPreferenceViewModel?.testMode?.value == true
        binding.serverInputContainer.visibility = if (testMode) View.VISIBLE else View.GONE
    }

    /**
     * Points the request engine at the server of the settings: the development server address in
     * test mode, the default one otherwise.
     */
    private fun applyServer() {
        val model = binding.sharedPreferenceViewModel ?: return
        val testMode = model.testMode.value == true
        // A null serverName in test mode is passed on as null as well.
        AppConfig.setServerAddress(if (testMode) model.serverName.value else null)
        refreshViews()
    }

    private fun onChoice(radio: View, label: View, choose: () -> Unit) {
        radio.setOnClickListener { choose() }
        label.setOnClickListener { choose() }
    }

    private fun toggle(tooltip: View) {
        tooltip.visibility = if (tooltip.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
    }

    private fun appVersion(): String {
        val context = requireContext()
        // The installed package's versionName may be null, which becomes an empty string.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    companion object {
        // The header's solo payment button is offered when the option is on.
        @JvmStatic
        fun onBooleanPreferenceChanged(fragment: SetEtcFragment, viewModel: SharedPreferenceViewModel, enabled: Boolean?) {
            // Only an enabled value of exactly true together with isSoloPaymentAllowed shows the
            // button; null counts as off.
            fragment.binding.header.findViewById<Button>(R.id.soloPaymentButton)?.visibility =
                if (enabled == true && fragment.isSoloPaymentAllowed()) View.VISIBLE else View.GONE
        }

        // The update: the new version goes to the deploy popup.
        @JvmStatic
        fun onVersionClick(versionInfo: VersionInfo, fragment: SetEtcFragment, view: View) {
            fragment.requireActivity().showDeployPopup(versionInfo)
        }

        /**
         * The version of the update server: a newer one is shown with the update button offering
         * it, the same or an older one is shown as the latest.
         */
        @JvmStatic
        fun onVersionInfoChanged(viewModel: VersionViewModel, fragment: SetEtcFragment, versionInfo: VersionInfo?) {
            // A null version leaves the page as it was.
            versionInfo ?: return
            val binding = fragment.binding
            val current = fragment.appVersion()
            // isUpdateRequired compares the installed versionName with the server's version; when
            // it says yes the server version is shown, otherwise the installed one is shown as the
            // latest.
            if (viewModel.isUpdateRequired(current, versionInfo.version)) {
                binding.updateMessageTextView.text = versionInfo.version
                binding.updateMessageTextView.visibility = View.VISIBLE
                binding.latestMessageTextView.visibility = View.GONE
                // The update button is rewired each time: with an update it opens the deploy popup
                // for this version, without one it just asks the server again.
                binding.updateButton.setOnClickListener(SetEtcVersionClickListener(versionInfo, fragment))
            } else {
                binding.latestMessageTextView.text = current
                binding.latestMessageTextView.visibility = View.VISIBLE
                binding.updateMessageTextView.visibility = View.GONE
                binding.updateButton.setOnClickListener { viewModel.requestVersion() }
            }
        }
    }
}
