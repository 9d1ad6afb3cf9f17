package kr.co.dratelix.aossecure.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import androidx.lifecycle.Observer
import config.ApiConstants
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.databinding.ActivityPopupScanQrcodeBinding
import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.error.StatusRuntimeException
import kr.co.dratelix.aossecure.info.ParamInfo.REQ
import kr.co.dratelix.aossecure.view.base.BasePopupActivity
import kr.co.dratelix.aossecure.viewmodel.EasyPaymentViewModel
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel
import kr.co.dratelix.aossecure.widget.ScanInputHandler
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * "Scan the payment code" for the easy payment in DATA. The code comes from the reader's QR scanner
 * (EasyPaymentViewModel.qrcodeScan, reader 9A) when a reader is connected, or from a barcode
 * scanner typing into the hidden scan field (EasyPaymentViewModel.authEasyPayment). The first code
 * read decides: the map with its request (proc_code by the code's prefix) comes back on RESULT_OK, a
 * code the view model refuses comes back as its error text under DATA on RESULT_CANCELED; cancel
 * and the end of the reader timeout close it with no result.
 */
class PopupScanQrcodeActivity : BasePopupActivity<ActivityPopupScanQrcodeBinding>() {

    private var extraData: HashMap<String, String> = hashMapOf()
    private var countDownTimer: CountDownTimer? = null
    private var scanInput: ScanInputHandler? = null
    private var finished = false

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        @Suppress("UNCHECKED_CAST")
        extraData = intent.getSerializableExtra(Extras.DATA.key) as HashMap<String, String>
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.activity_popup_scan_qrcode

    override fun initView() {
        binding.desc.text = "바코드 또는 QR코드를 스캔해 주세요."
        binding.tvPopupTotAmt.text = extraData[REQ.TOT_AMT.key]?.toLongOrNull()?.let { String.format("%,d원", it) } ?: ""
        binding.cancel.setOnClickListener {
            binding.easyPaymentViewModel?.reset()
            finish()
        }
    }

    override fun initDataBinding() {
        binding.sharedPreferenceViewModel = getViewModel<SharedPreferenceViewModel>()
        binding.easyPaymentViewModel = getViewModel<EasyPaymentViewModel>()
        binding.lifecycleOwner = this

        binding.easyPaymentViewModel?.run {
            // The reader's scan
            result.observe(this@PopupScanQrcodeActivity, Observer { finishWithResult(it) })
            // The scanned field's code
            getResultMap().observe(this@PopupScanQrcodeActivity, Observer { finishWithResult(it) })
            error.observe(this@PopupScanQrcodeActivity, Observer { finishWithError(it) })
        }
    }

    override fun initData() {
        val timeout = binding.sharedPreferenceViewModel?.icReaderTimeout?.current() ?: ApiConstants.DEFAULT_IC_READER_TIMEOUT.toInt()
        countDownTimer = object : CountDownTimer(timeout * 1000L + 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                binding.countdown.text = (millisUntilFinished / 1000).toString()
            }

            override fun onFinish() {
                binding.easyPaymentViewModel?.reset()
                finishWithError(StatusRuntimeException(IcReader.ResCode.RES_ERR_REQ_TIMEOUT))
            }
        }.start()

        scanInput = ScanInputHandler(binding.etHiddenScan) { code -> onCodeScanned(code) }.also {
            it.attachWatcher()
            it.start()
        }
        if (IcReader.getInstance().serialIoManager != null) {
            binding.easyPaymentViewModel?.qrcodeScan(HashMap<String, String?>(extraData))
        }
    }

    /** A code the barcode scanner typed: the reader's scan stops, the view model checks the code. */
    private fun onCodeScanned(code: String) {
        if (finished) return
        binding.easyPaymentViewModel?.run {
            reset()
            authEasyPayment(HashMap<String, String?>(extraData).also { it[REQ.MS_DATA.key] = code })
        }
    }

    private fun finishWithResult(map: Map<String, String?>) {
        if (finished) return
        finished = true
        val out = HashMap<String, String>()
        map.forEach { (key, value) -> if (value != null) out[key] = value }
        setResult(Activity.RESULT_OK, Intent().putExtra(Extras.DATA.key, out))
        finish()
    }

    private fun finishWithError(e: Throwable?) {
        if (finished) return
        finished = true
        setResult(Activity.RESULT_CANCELED, Intent().putExtra(Extras.DATA.key, errorText(e)))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        scanInput?.finish()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onPause() {
        super.onPause()
        if (isFinishing) overridePendingTransition(0, R.anim.fade_out)
    }
}
