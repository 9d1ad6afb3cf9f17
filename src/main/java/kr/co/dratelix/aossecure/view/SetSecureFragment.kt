/*
 * Binds the printer view model to this tab. The printer device the model publishes fills the path
 * and id fields, and a list of device names from the model opens a picker. Errors appear as
 * toasts. Tapping the path asks for the attached devices that match the device filter, and
 * choosing one saves it through onOptionSelected. The test button calls loadPrinterInfo, and m()
 * runs the printer check both when data loads and when the page is selected.
 */
package kr.co.dratelix.aossecure.view

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.fragment.showToastPopup
import dialog.DialogHelper
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.databinding.FragmentSetPrinterBinding
import kr.co.dratelix.aossecure.error.StatusRuntimeException
import kr.co.dratelix.aossecure.view.base.BaseFragment
import kr.co.dratelix.aossecure.viewmodel.PrinterViewModel
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The printer tab of the additional devices page: the receipt printer's device path and id, the
 * printers attached to choose from, and the test print.
 */
class SetSecureFragment : BaseFragment<FragmentSetPrinterBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_set_printer

    override fun initDataBinding() {
        binding.printerViewModel = getViewModel<PrinterViewModel>()
        binding.sharedPreferenceViewModel = getViewModel<SharedPreferenceViewModel>()
        binding.lifecycleOwner = this

        binding.printerViewModel?.let { model ->
            model.getPrinterDevice().observe(this, Observer {
                binding.devicePathTextView.text = it.deviceName
                binding.baudrateTextView.text = it.deviceType
            })
            model.deviceNames.observe(this, Observer { showDeviceDialog(it) })
            model.getErrorLiveData().observe(this, Observer {
                // StatusRuntimeException carries its text in desc, and any other throwable uses
                // message; a null text shows no toast.
                val message = if (it is StatusRuntimeException) it.desc else it.message
                message?.let { text -> showToastPopup(text) }
            })
        }
    }

    override fun initViews() {
    }

    override fun initListeners() {
        binding.devicePathView.setOnClickListener {
            binding.printerViewModel?.getDeviceList(activity, R.xml.device_filter)
        }
        binding.testPrintButton.setOnClickListener {
            binding.printerViewModel?.loadPrinterInfo()
        }
    }

    override fun initData() {
        // Data loading here is the same printer check that m() runs when the page is selected.
        m()
    }

    /** The page was selected: the stored printer is looked for among the devices attached. */
    fun m() {
        binding.printerViewModel?.checkPrinterSetting(activity, R.xml.device_filter)
    }

    private fun showDeviceDialog(names: Array<String>) {
        // An empty list opens no dialog, so a search that finds nothing leaves the page as it is.
        if (names.isEmpty()) return
        // setItems takes a CharSequence array, so the String array is cast as it is; the same
        // array goes to the listener, and which indexes into it.
        @Suppress("UNCHECKED_CAST")
        AlertDialog.Builder(requireActivity())
            .setItems(names as Array<CharSequence>, SelectionDialogClickListener(this, names))
            .let(DialogHelper::show)
    }

    companion object {
        // The printer chosen is stored and shown as the device path.
        @JvmStatic
        fun onOptionSelected(fragment: SetSecureFragment, options: Array<String>, dialog: DialogInterface, which: Int) {
            // which is the index of the tapped row in options, the array the dialog was built
            // from.
            fragment.binding.printerViewModel?.saveDevice(options[which])
            // The path field is set here directly as well as through the save.
            fragment.binding.devicePathTextView.text = options[which]
            dialog.dismiss()
        }
    }
}
