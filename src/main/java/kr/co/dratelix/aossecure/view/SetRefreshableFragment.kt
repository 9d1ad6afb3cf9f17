package kr.co.dratelix.aossecure.view

import android.content.DialogInterface
import android.view.View
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.databinding.BarcodeSettingsBinding
import kr.co.dratelix.aossecure.view.base.BaseFragment
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * A settings tab that is refreshed when its page is selected (SetDeviceFragment): the serial
 * options of the external barcode reader, shown while the option is on, and its type chosen in a
 * dialog. No pager of this version shows it.
 */
class SetRefreshableFragment : BaseFragment<BarcodeSettingsBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_set_barcode

    override fun initDataBinding() {
        binding.sharedPreferenceViewModel = getViewModel<SharedPreferenceViewModel>()
        binding.lifecycleOwner = this
        binding.sharedPreferenceViewModel?.let { model ->
            model.detailEnabled.observe(this, SettingsBooleanObserver(this, model))
        }
    }

    override fun initViews() {
    }

    override fun initListeners() {
    }

    /** The page was selected: the options are shown as stored. */
    fun m() {
        binding.sharedPreferenceViewModel?.let {
            it.loadBarcodeDevice()
            it.loadBarcodeOptions()
        }
    }

    companion object {
        @JvmStatic
        fun updateVisibility(fragment: SetRefreshableFragment, viewModel: SharedPreferenceViewModel, enabled: Boolean?) {
            fragment.binding.serialOptionContainer.visibility = if (enabled == true) View.VISIBLE else View.GONE
        }

        @JvmStatic
        fun applyTypeSelection(fragment: SetRefreshableFragment, options: Array<String>, dialog: DialogInterface, which: Int) {
            fragment.binding.baudrateTextView.text = options[which]
            fragment.binding.sharedPreferenceViewModel?.saveBarcodeType(options[which])
            dialog.dismiss()
        }
    }
}
