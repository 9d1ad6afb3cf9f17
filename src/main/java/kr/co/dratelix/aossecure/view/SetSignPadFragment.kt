/*
 * Drives the sign pad tab through two view models. SharedPreferenceViewModel holds the use flag,
 * timeout, unmanned signature and image path. SignPadSearchViewModel searches for the pad and
 * publishes its setting and loading state. The device path tap lists the attached USB devices that
 * match the device filter; with none attached it falls back to a search, and otherwise the chosen
 * device is connected at the stored baud rate through usbPermissionCheck. The USB receiver is
 * built in initViews and registered only between onResume and onPause, and picking the image path
 * first asks for the storage read permission.
 */
package kr.co.dratelix.aossecure.view

import android.Manifest
import android.content.DialogInterface
import android.content.IntentFilter
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.fragment.showToastPopup
import com.gun0912.tedpermission.rx2.TedPermission
import dialog.DialogHelper
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.databinding.SignPadSettingBinding
import kr.co.dratelix.aossecure.util.ConfigManager
import kr.co.dratelix.aossecure.util.UsbDeviceFilterList
import kr.co.dratelix.aossecure.view.base.BaseFragment
import kr.co.dratelix.aossecure.viewmodel.BaseViewModel
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel
import kr.co.dratelix.aossecure.viewmodel.SignPadSearchViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The sign pad tab of the additional devices page: use or not, the input timeout, the unmanned
 * signature, the pad's device path and baud rate with its search, and the path of the sign images
 * picked with a file chooser.
 */
class SetSignPadFragment : BaseFragment<SignPadSettingBinding>() {

    /**
     * Gives the helper classes built with this fragment access to its binding.
     */
    fun binding(): SignPadSettingBinding = binding

    /** The USB grant broadcast the sign pad receiver answers. */
    fun receiverAction(): String = filterAction

    /**
     * Lets helpers outside the class set the pending permission flag that BaseFragment keeps.
     */
    fun setRequestPending(pending: Boolean) {
        permissionRequested = pending
    }

    override fun getLayoutId(): Int = R.layout.fragment_set_signpad

    override fun initDataBinding() {
        binding.sharedPreferenceViewModel = getViewModel<SharedPreferenceViewModel>()
        binding.signPadSearchViewModel = getViewModel<SignPadSearchViewModel>()
        binding.lifecycleOwner = this

        // Each block runs only when its model accessor returns non-null.
        binding.searchViewModel()?.let { model ->
            model.signPadSetting.observe(this, Observer(PadInfoApplier(this)))
            model.getLoadingState().observe(this, Observer { showLoading(it) })
        }
        binding.preferenceViewModel()?.let { model ->
            model.imagePath.observe(this, SetSignPadStringObserver(this, model))
            model.message.observe(this, Observer { showToastPopup(it) })
        }
    }

    override fun initViews() {
        // The receiver is only built here; onResume registers it and onPause unregisters it.
        receiver = SignPadReceiver(this)
    }

    override fun initListeners() {
        // Each radio button and its label share one handler, so a tap on either one sets the same
        // value.
        listOf(binding.signPadUseRadioButton, binding.signPadUseTextView).forEach { view ->
            view.setOnClickListener { setSignPadUse(true) }
        }
        listOf(binding.signPadUnUseRadioButton, binding.signPadUnUseTextView).forEach { view ->
            view.setOnClickListener { setSignPadUse(false) }
        }
        listOf(binding.unmannedSignUseRadioButton, binding.unmannedSignUseTextView).forEach { view ->
            view.setOnClickListener { binding.preferenceViewModel()?.setUnmannedSignEnable(true) }
        }
        listOf(binding.unmannedSignUnUseRadioButton, binding.unmannedSignUnUseTextView).forEach { view ->
            view.setOnClickListener { binding.preferenceViewModel()?.setUnmannedSignEnable(false) }
        }
        // A timeout that does not parse as an integer, an empty field included, is dropped without
        // any message.
        binding.signPadTimeOutButton.setOnClickListener {
            binding.signPadTimeOutEditText.text.toString().toIntOrNull()?.let {
                binding.preferenceViewModel()?.setSignPadTimeout(it)
            }
        }

        binding.searchButton.setOnClickListener {
            binding.searchViewModel()?.checkConnectedDevice(SearchFlagHandler(this))
        }
        binding.devicePathView.setOnClickListener { showDeviceDialog() }

        // The storage permission result goes to PermissionResultHandler, and an error in the Rx
        // chain goes to ErrorLogger.
        binding.pathButton.setOnClickListener {
            TedPermission.create()
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .request()
                .subscribe(PermissionResultHandler(this), ErrorLogger)
        }

        binding.ivToolTip.setOnClickListener {
            // Toggling between VISIBLE and INVISIBLE keeps the tooltip's space in the layout
            // either way; a tap elsewhere on the root hides it.
            binding.tvTooltip.visibility =
                if (binding.tvTooltip.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
        }
        binding.root.setOnClickListener { binding.tvTooltip.visibility = View.INVISIBLE }
    }

    override fun initData() {
        // loadSignPadInfo fills the setting fields, while the image path is loaded on its own and
        // reaches the path field through its observer.
        binding.preferenceViewModel()?.loadSignPadInfo()
        binding.preferenceViewModel()?.imagePath?.loadValue()
    }

    // A tab of a ViewPager2 is never told it is visible: the USB grant is followed while it is resumed.
    override fun onResume() {
        super.onResume()
        receiver?.let {
            // With RECEIVER_NOT_EXPORTED only this app's broadcasts reach the receiver; the action
            // it filters on is BaseFragment's filterAction.
            ContextCompat.registerReceiver(requireContext(), it, IntentFilter(receiverAction()), ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    override fun onPause() {
        receiver?.let {
            // Unregistering a receiver that was not registered throws IllegalArgumentException; it
            // is swallowed so that onPause still reaches super.
            try {
                requireContext().unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
            }
        }
        super.onPause()
    }

    /** The page was selected: the settings are shown as stored. */
    fun m() {
        binding.preferenceViewModel()?.reloadSettings()
    }

    /** Asks for the USB permission, then connects the pad at the path given or searches it. */
    fun connectSignPad(viewModel: BaseViewModel?, devicePath: String?, baudRate: String?) =
        usbPermissionCheck(viewModel, devicePath, baudRate)

    private fun setSignPadUse(use: Boolean) {
        binding.preferenceViewModel()?.setSignPadEnable(use)
        ConfigManager.setSignPadUsed(use)
    }

    private fun showDeviceDialog() {
        // Matches the attached USB devices against the device_filter XML and keeps their names;
        // with none attached, the pad search runs instead of an empty dialog.
        val names = UsbDeviceFilterList.findMatchingDevices(activity, R.xml.device_filter)
            .map { it.deviceName }.toTypedArray()
        if (names.isEmpty()) {
            binding.searchViewModel()?.checkConnectedDevice(SearchFlagHandler(this))
            return
        }
        // The String array is cast for setItems, and the same array goes to the listener, where
        // which indexes into it.
        @Suppress("UNCHECKED_CAST")
        AlertDialog.Builder(requireActivity())
            .setItems(names as Array<CharSequence>, SetSignPadOptionClickListener(this, names))
            .let(DialogHelper::show)
    }

    private fun showLoading(loading: Boolean?) {
        if (loading == true) {
            progressWheelDialog.show()
        } else if (progressWheelDialog.isShowing) {
            progressWheelDialog.dismiss()
        }
    }

    companion object {
        // Connects the pad at the device path chosen, at its stored baud rate.
        @JvmStatic
        fun onOptionSelected(fragment: SetSignPadFragment, options: Array<String>, dialog: DialogInterface, which: Int) {
            val model = fragment.binding.searchViewModel()
            // The baud rate is read straight from the preferences under SIGN_PAD_BAUDRATE; if it
            // was never stored, null is passed on as it is.
            val baudRate = model?.prefs?.getString(SharedPreferenceViewModel.KEYS.SIGN_PAD_BAUDRATE.name, null)
            // The device name tapped, options[which], is used as the device path.
            fragment.connectSignPad(model, options[which], baudRate)
            dialog.dismiss()
        }

        // The path of the sign images.
        @JvmStatic
        fun onStringPreferenceChanged(fragment: SetSignPadFragment, viewModel: SharedPreferenceViewModel, path: String?) {
            // A null path clears the field instead of showing null.
            fragment.binding.pathEditText.setText(path ?: "")
        }
    }
}
