package kr.co.dratelix.aossecure.view

import android.content.IntentFilter
import android.graphics.Paint
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TableRow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.fragment.setOnClickAppVersion
import app.fragment.setOnClickFinishApp
import app.fragment.setOnClickSendLogPopup
import app.fragment.showAppShopDialog
import app.fragment.showStoreDetailPopup
import app.fragment.showToastPopup
import app.reader.Store
import com.orhanobut.logger.Logger
import kotlinx.coroutines.launch
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.databinding.FragmentSetShopInfoBinding
import kr.co.dratelix.aossecure.device.DeviceInfo2
import kr.co.dratelix.aossecure.error.StatusRuntimeException
import kr.co.dratelix.aossecure.util.BusinessNumberValidator
import kr.co.dratelix.aossecure.util.ConfigManager
import kr.co.dratelix.aossecure.view.base.BaseFragment
import kr.co.dratelix.aossecure.viewmodel.BaseViewModel
import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel
import kr.co.dratelix.aossecure.viewmodel.MutualAuthenticationViewModel
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel
import kr.co.dratelix.aossecure.viewmodel.SignPadSearchViewModel
import kr.co.dratelix.aossecure.viewmodel.StoreInfoViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * MainActivity's shop info page: the merchant of a single TID (business number, terminal id, no-CVM
 * amount, store name/owner/phone/address) with its registration against the VAN server, or, with
 * the multi TID option, the table of registered stores with the add-shop and store-detail popups.
 * On start (and after a USB grant) it looks for the IC reader, then for the sign pad.
 */
class SetShopInfoFragment : BaseFragment<FragmentSetShopInfoBinding>() {

    /** The USB grant broadcast the receiver of this page answers. */
    val ACTION_USB_PERMISSION: String get() = filterAction

    /** Set while a USB permission request is pending; the search waits for the grant. */
    var appContainRequestPermissionUsb: Boolean
        get() = permissionRequested
        set(value) {
            permissionRequested = value
        }

    /** The wheel shown while the reader is searched; it goes when the search finds nothing. */
    val deviceSelectDialogView get() = progressWheelDialog

    /** After the reader search the sign pad is searched once. */
    private var signPadSearchPending = false

    fun binding(): FragmentSetShopInfoBinding = binding

    override fun getLayoutId(): Int = R.layout.fragment_set_shop_info

    override fun initDataBinding() {
        binding.icReaderSearchViewModel = getViewModel<IcReaderSearchViewModel>()
        binding.signPadSearchViewModel = getViewModel<SignPadSearchViewModel>()
        binding.mutualAuthenticationViewModel = getViewModel<MutualAuthenticationViewModel>()
        binding.storeInfoViewModel = getViewModel<StoreInfoViewModel>()
        binding.sharedPreferenceViewModel = getViewModel<SharedPreferenceViewModel>()
        binding.lifecycleOwner = this

        binding.mutualAuthenticationViewModel?.let { model ->
            model.storeInfoLiveData.observe(this, Observer(MerchantInfoBinder(this)))
            model.resultMessage().observe(this, SetShopInfoAuthObserver(this, model))
            model.loadingState().observe(this, Observer { showLoading(it) })
            model.errorData().observe(this, Observer { onError(it) })
        }
        binding.storeInfoViewModel?.let { model ->
            model.storeList.observe(this, Observer(MultiTidListUpdater(binding, this)))
            model.storeInfo.observe(this, Observer { reloadStores() })
            model.loadingState().observe(this, Observer { showLoading(it) })
            model.errorData().observe(this, Observer { onError(it) })
        }
        binding.icReaderSearchViewModel?.let { model ->
            model.deviceInfo.observe(this, Observer(DeviceUpdateHandler(this)))
            model.loadingState().observe(this, Observer { showLoading(it) })
        }
        binding.sharedPreferenceViewModel?.let { model ->
            model.soloPaymentEnable.observe(this, SetShopInfoBooleanObserver(this, model))
            model.multiTid.observe(this, Observer(MultiTidLayoutVisibility(binding)))
            model.multiTid.observe(this, Observer(SoloPaymentVisibility(this)))
            model.noCvm.observe(this, Observer {
                binding.noCvmEditText.setText(it.toString())
                binding.multiNoCvmEditText.setText(it.toString())
            })
            model.message.observe(this, Observer { showToastPopup(it) })
        }
        // a store added or deleted in a popup, or a registration that closed its dialog
        ConfigManager.storeList.observe(this, Observer { reloadStores() })
        ConfigManager.dialogClosed.observe(this, Observer { reloadStores() })
    }

    override fun initViews() {
        receiver = ShopInfoActionReceiver(this)
        // BaseFragment registers the receiver when the page becomes visible; the page shown first
        // was told so before it had a view
        if (userVisibleHint) {
            receiver?.let { ContextCompat.registerReceiver(requireContext(), it, IntentFilter(filterAction), ContextCompat.RECEIVER_NOT_EXPORTED) }
        }

        binding.header.findViewById<View>(R.id.sendLogButton)?.let { setOnClickSendLogPopup(it) }
        binding.header.findViewById<View>(R.id.finishAppButton)?.let { setOnClickFinishApp(it) }
        binding.footer.findViewById<View>(R.id.aos_secure_ver_container)?.let { setOnClickAppVersion(it) }
    }

    override fun initListeners() {
        binding.registrationButton.setOnClickListener(SetShopInfoPrimaryClickListener(binding, this))
        binding.btnAddShop.setOnClickListener(SetShopInfoSecondaryClickListener(binding, this))

        listOf(binding.singleMultiTidUseRadioButton, binding.singleMultiTidUseTv,
            binding.multiMultiTidUseRadioButton, binding.multiMultiTidUseTv).forEach { view ->
            view.setOnClickListener { setMultiTid(true) }
        }
        listOf(binding.singleMultiTidUnUseRadioButton, binding.singleMultiTidUnUseTv,
            binding.multiMultiTidUnUseRadioButton, binding.multiMultiTidUnUseTv).forEach { view ->
            view.setOnClickListener { setMultiTid(false) }
        }
    }

    override fun initData() {
        binding.sharedPreferenceViewModel?.let {
            it.loadStoreInfo()
            it.loadPreferences()
        }
        binding.mutualAuthenticationViewModel?.let { model ->
            lifecycleScope.launch { loadShopInfo(model) }
        }
        binding.storeInfoViewModel?.loadStoreList()

        signPadSearchPending = true
        getVendorDevices(binding.c(), null, null)
    }

    override fun onResume() {
        super.onResume()
        // the add-shop and store-detail popups change the stores while this page waits behind them
        reloadStores()
    }

    /** Asks for the USB permission of the devices found, then searches or connects the device. */
    fun getVendorDevices(viewModel: BaseViewModel?, devicePath: String?, baudRate: String?) =
        usbPermissionCheck(viewModel, devicePath, baudRate)

    /** The reader found (or its loss, with an empty name) is the connection state the other screens follow. */
    fun deviceUpdateUi(deviceInfo2: DeviceInfo2) {
        ConfigManager.instance.setReaderConnected(deviceInfo2.deviceName.isNotEmpty())
        if (signPadSearchPending && binding.sharedPreferenceViewModel?.signPadEnable?.value == true) {
            signPadSearchPending = false
            binding.signPadSearchViewModel?.let { binding.root.post(SetShopInfoSearchRunnable(it, this)) }
        }
    }

    /** Fills the store table of the multi TID layout, one row per registered store. */
    fun multiTidListUpdateHandler(stores: List<Store>) {
        binding.dataTable.removeAllViews()
        stores.forEach { store ->
            val row = TableRow(requireContext())
            val name = createCell(store.mNameValue)
            name.paintFlags = name.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            row.addView(name)
            row.addView(createCell(store.busiNoValue))
            row.addView(createCell(store.termIdValue))
            row.setOnClickListener(SetShopInfoTidClickListener(this, store))
            binding.dataTable.addView(row)
        }
    }

    private fun createCell(text: String): TextView = TextView(requireContext()).apply {
        this.text = text
        setPadding(10, 12, 10, 12)
        layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f)
        gravity = Gravity.CENTER
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.END
        maxLines = 1
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen._7sdp))
        setBackgroundResource(R.drawable.textview_click_background)
    }

    private fun reloadStores() {
        if (view == null) return
        binding.storeInfoViewModel?.loadStoreList()
        binding.mutualAuthenticationViewModel?.let { model ->
            lifecycleScope.launch { StoreInfoLoader(model).load() }
        }
    }

    /** Switching between single and multi TID starts over with no registered store. */
    private fun setMultiTid(multiTid: Boolean) {
        binding.sharedPreferenceViewModel?.let {
            if (it.multiTid.value != multiTid) {
                it.multiTid.save(multiTid)
                StoreListResetter(this).invoke()
                StoreListResetAction.invoke()
            }
        }
    }

    private fun showLoading(loading: Boolean?) {
        if (loading == true) {
            progressWheelDialog.show()
        } else if (progressWheelDialog.isShowing) {
            progressWheelDialog.dismiss()
        }
    }

    private fun onError(throwable: Throwable?) {
        throwable ?: return
        val message = if (throwable is StatusRuntimeException) throwable.errorMessage() else throwable.message
        message?.let {
            Logger.e(it)
            showToastPopup(it)
        }
    }

    private fun noCvm(): String =
        (if (binding.layoutMultiTid.visibility == View.VISIBLE) binding.multiNoCvmEditText else binding.noCvmEditText)
            .text.toString()

    companion object {
        @JvmStatic
        fun onAuthResultChanged(fragment: SetShopInfoFragment, viewModel: MutualAuthenticationViewModel, message: String?) {
            message ?: return
            fragment.showToastPopup(message)
            fragment.lifecycleScope.launch { StoreInfoLoader(viewModel).load() }
            fragment.binding.storeInfoViewModel?.loadStoreList()
        }

        // The header's solo payment button is offered when the option is on.
        @JvmStatic
        fun onBooleanPreferenceChanged(fragment: SetShopInfoFragment, viewModel: SharedPreferenceViewModel, enabled: Boolean?) {
            fragment.binding.header.findViewById<Button>(R.id.soloPaymentButton)?.visibility =
                if (enabled == true && fragment.isSoloPaymentAllowed()) View.VISIBLE else View.GONE
        }

        /**
         * Registers the terminal: a store already registered is shown; a valid business number is
         * registered with the reader and the VAN server, anything else goes to the store registration,
         * which refuses what it cannot take.
         */
        @JvmStatic
        fun onPrimaryClick(binding: FragmentSetShopInfoBinding, fragment: SetShopInfoFragment, view: View) {
            val busiNo = binding.businessNumberEditText.text.toString()
            val termId = binding.termIdEditText.text.toString()
            val noCvm = fragment.noCvm()
            val serviceDiv = binding.sharedPreferenceViewModel?.serviceCode()?.value.toString()
            noCvm.toIntOrNull()?.let { binding.sharedPreferenceViewModel?.setNoCvm(it) }
            binding.mutualAuthenticationViewModel?.checkStore(busiNo, termId) {
                if (busiNo.length == 10 && BusinessNumberValidator.isValid(busiNo)) {
                    binding.mutualAuthenticationViewModel?.startRegistration(busiNo, termId, noCvm, serviceDiv)
                } else {
                    binding.storeInfoViewModel?.registerStore(busiNo, termId, serviceDiv)
                }
            }
        }

        // Adds a shop to the multi TID table.
        @JvmStatic
        fun onSecondaryClick(binding: FragmentSetShopInfoBinding, fragment: SetShopInfoFragment, view: View) {
            fragment.noCvm().toIntOrNull()?.let { binding.sharedPreferenceViewModel?.setNoCvm(it) }
            fragment.requireActivity().showAppShopDialog()
        }

        @JvmStatic
        fun onTidClick(fragment: SetShopInfoFragment, store: Store, view: View) {
            fragment.requireActivity().showStoreDetailPopup(store)
        }

        @JvmStatic
        fun runSignPadSearch(viewModel: SignPadSearchViewModel, fragment: SetShopInfoFragment) {
            viewModel.checkConnectedDevice(SignPadDeviceFilterPrompt(viewModel, fragment))
        }
    }
}
