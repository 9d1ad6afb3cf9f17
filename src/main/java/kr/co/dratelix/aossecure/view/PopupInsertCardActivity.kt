/*
 * Shows the card-insert prompt with the amount and a countdown, starts the card read with the
 * stored reader timeout, and finishes on whichever comes first: the view model's result, its error
 * or the countdown's end. The finished flag is the shared guard, because each exit path checks and
 * sets it, so a later second event is dropped. The countdown is cancelled in onDestroy.
 */
package kr.co.dratelix.aossecure.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import androidx.lifecycle.Observer
import config.ApiConstants
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.databinding.PopupInsertCardBinding
import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.error.StatusRuntimeException
import kr.co.dratelix.aossecure.info.ParamInfo.REQ
import kr.co.dratelix.aossecure.view.base.BasePopupActivity
import kr.co.dratelix.aossecure.viewmodel.CreditCardPaymentViewModel
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * "Insert the card": reads the card for the payment in DATA (CreditCardPaymentViewModel.icCardRead:
 * reader A0, A7, A8 or the PAYON 6A exchange) and hands the map back on RESULT_OK. On an error the
 * error text comes back under DATA on RESULT_CANCELED; the cancel button and the end of the reader
 * timeout close it with no result.
 */
class PopupInsertCardActivity : BasePopupActivity<PopupInsertCardBinding>() {

    /**
     * The request map from the DATA extra, passed unchanged to icCardRead and read for the amount
     * shown.
     */
    private var extraData: HashMap<String, String> = hashMapOf()
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set by the first finishWithResult or finishWithError, after which later results, errors and
     * the timer's end are ignored.
     */
    private var finished = false

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        @Suppress("UNCHECKED_CAST")
        extraData = intent.getSerializableExtra(Extras.DATA.key) as HashMap<String, String>
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.activity_popup_insert_card

    override fun initView() {
        binding.desc.text = "IC 카드를 삽입해 주세요."
        // Formatted with the default locale's grouping: for example, 15000 becomes 15,000원. A
        // missing or non-numeric amount shows nothing.
        binding.tvPopupTotAmt.text = extraData[REQ.TOT_AMT.key]?.toLongOrNull()?.let { String.format("%,d원", it) } ?: ""
        binding.cancel.setOnClickListener {
            // No result is set here and finished stays false, so the opener gets RESULT_CANCELED
            // with no data.
            binding.creditCardPaymentViewModel?.resetPayment()
            finish()
        }
    }

    override fun initDataBinding() {
        binding.creditCardPaymentViewModel = getViewModel<CreditCardPaymentViewModel>()
        binding.sharedPreferenceViewModel = getViewModel<SharedPreferenceViewModel>()
        binding.lifecycleOwner = this

        binding.creditCardPaymentViewModel?.run {
            result.observe(this@PopupInsertCardActivity, Observer { finishWithResult(it) })
            error.observe(this@PopupInsertCardActivity, Observer { finishWithError(it) })
        }
    }

    override fun initData() {
        // In seconds. The default applies when the preference view model is unbound or has no
        // value.
        val timeout = binding.sharedPreferenceViewModel?.icReaderTimeout?.current() ?: ApiConstants.DEFAULT_IC_READER_TIMEOUT.toInt()
        // The reader's own timeout ends the read with an error; the countdown only shows it, one
        // second longer
        countDownTimer = object : CountDownTimer(timeout * 1000L + 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds left, rounded down: with a 30 s timeout (31000 ms in all), the
                // first tick shows 30.
                binding.countdown.text = (millisUntilFinished / 1000).toString()
            }

            override fun onFinish() {
                // This only runs if neither a result nor an error came first; it then ends with
                // the request-timeout error text.
                if (!finished) finishWithError(StatusRuntimeException(IcReader.ResCode.RES_ERR_REQ_TIMEOUT))
            }
        }.start()

        // The reader gets the same timeout, in seconds, that the countdown is built from.
        binding.creditCardPaymentViewModel?.icCardRead(extraData, timeout.toLong())
    }

    private fun finishWithResult(map: HashMap<String, String>) {
        if (finished) return
        finished = true
        // The intent carries a copy because the handed map is cleared right after.
        setResult(Activity.RESULT_OK, Intent().putExtra(Extras.DATA.key, HashMap(map)))
        finish()
        map.clear()
    }

    private fun finishWithError(e: Throwable?) {
        if (finished) return
        finished = true
        // The error's text, not the throwable, goes back under DATA.
        setResult(Activity.RESULT_CANCELED, Intent().putExtra(Extras.DATA.key, errorText(e)))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so that onFinish cannot fire after the screen is gone.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onPause() {
        super.onPause()
        // Only on the way out, where it replaces the closing animation with a fade-out.
        if (isFinishing) overridePendingTransition(0, R.anim.fade_out)
    }
}
