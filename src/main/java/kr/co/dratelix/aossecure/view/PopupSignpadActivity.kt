package kr.co.dratelix.aossecure.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import androidx.lifecycle.Observer
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.databinding.SignPadPopupBinding
import kr.co.dratelix.aossecure.device.SignPad
import kr.co.dratelix.aossecure.error.StatusRuntimeException
import kr.co.dratelix.aossecure.info.ParamInfo.REQ
import kr.co.dratelix.aossecure.util.DeviceBridge
import kr.co.dratelix.aossecure.util.SignPadSettingStore
import kr.co.dratelix.aossecure.view.base.BasePopupActivity
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel
import kr.co.dratelix.aossecure.viewmodel.SignPadSearchViewModel
import kr.co.dratelix.aossecure.viewmodel.SignPadViewModel
import kr.co.dratelix.api.EncoderRegistry
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The customer's signature for the payment in DATA: on the sign pad when it is in use (its 6-byte
 * records are drawn on the screen as they come), on the screen's sign view otherwise. Confirm
 * encodes the drawing into sign_img and hands the map back on RESULT_OK; an error comes back as its
 * text under DATA on RESULT_CANCELED, and cancel closes it with no result.
 */
class PopupSignpadActivity : BasePopupActivity<SignPadPopupBinding>() {

    private var extraData: HashMap<String, String> = hashMapOf()
    private var countDownTimer: CountDownTimer? = null
    private var signPadEnabled = false
    private var finished = false

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        @Suppress("UNCHECKED_CAST")
        extraData = intent.getSerializableExtra(Extras.DATA.key) as HashMap<String, String>
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.activity_popup_signpad

    override fun initView() {
        // Confirm waits for a stroke on the screen or a record from the pad
        binding.confirmButton.isEnabled = false
        binding.confirmButton.setOnClickListener { complete() }
        binding.cancelButton.setOnClickListener {
            cancelPad()
            finish()
        }
    }

    override fun initDataBinding() {
        binding.signPadSearchViewModel = getViewModel<SignPadSearchViewModel>()
        binding.sharedPreferenceViewModel = getViewModel<SharedPreferenceViewModel>()
        binding.signPadViewModel = getViewModel<SignPadViewModel>()
        binding.lifecycleOwner = this

        binding.signPadSearchViewModel?.run {
            // The pad the search found: signing starts on it
            signPadSetting.observe(this@PopupSignpadActivity, Observer {
                SignPadSettingStore.save(it)
                if (!it.name.isNullOrEmpty() && !it.address.isNullOrEmpty()) {
                    startPadSign()
                } else {
                    finishWithError(StatusRuntimeException(SignPad.ResCode.RES_ERR_SIGN_PAD_NOT_FOUND))
                }
            })
            error.observe(this@PopupSignpadActivity, Observer {
                finishWithError(StatusRuntimeException(SignPad.ResCode.RES_ERR_SIGN_PAD_NOT_FOUND))
            })
        }
        binding.signPadViewModel?.run {
            getSignData().observe(this@PopupSignpadActivity, Observer { drawRecord(it) })
            error.observe(this@PopupSignpadActivity, Observer { finishWithError(it) })
        }
    }

    override fun initData() {
        val preferences = binding.sharedPreferenceViewModel
        signPadEnabled = preferences?.signPadEnable?.current() == true
        val timeout = preferences?.signPadTimeout?.current() ?: DEFAULT_TIMEOUT

        countDownTimer = object : CountDownTimer(timeout * 1000L + 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                binding.countdownView.text = (millisUntilFinished / 1000).toString()
            }

            override fun onFinish() {
                cancelPad()
                finishWithError(StatusRuntimeException(SignPad.ResCode.RES_ERR_SIGNPAD_TIME_OUT))
            }
        }.start()

        if (signPadEnabled) {
            // The USB grant the pad search asked for: the pad is searched again
            registerActionReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    if (intent.action == closeAction) searchSignPad(binding.signPadSearchViewModel)
                }
            })
            binding.signPadView.setTouchEnable(false)
            if (SignPad.getInstance().getConnectedDevice() == null && !DeviceBridge.isConnected()) {
                searchSignPad(binding.signPadSearchViewModel)
            } else {
                startPadSign()
            }
        } else {
            // The customer signs on the screen; 2 s after the last stroke onSignTouchUp is called
            binding.signPadView.setTouchUpMethod(this, "onSignTouchUp")
            binding.signPadView.setTouchEnable(true)
        }
    }

    private fun startPadSign() {
        binding.signPadViewModel?.drawSign(extraData[REQ.TOT_AMT.key] ?: "0")
    }

    /** Called (by name, through RedrawHandler) once the screen signature has rested. */
    fun onSignTouchUp() {
        binding.confirmButton.isEnabled = true
    }

    /**
     * One record of the pad, a frame of its own (SignPadViewModel cuts 6-byte records from the frames
     * it checks): STX, the point x (byte 1) and y (byte 2) in pad units, the pen state, ETX, LRC.
     */
    private fun drawRecord(record: ByteArray) {
        if (record.size < 3) return
        val x = record[1].toInt() and 0xff
        val y = record[2].toInt() and 0xff
        binding.signPadView.addPoint(x, y)
        binding.confirmButton.isEnabled = true
    }

    /** The drawing (strokes and pad points) as sign_img, handed back with the payment. */
    private fun complete() {
        if (finished) return
        val view = binding.signPadView
        val bitmap = view.bitmap
            ?: view.renderBitmap(if (view.width > 0) view.width else SIGN_WIDTH, if (view.height > 0) view.height else SIGN_HEIGHT)
        EncoderRegistry.getDefaultMediaEncoder().encodeBitmap(bitmap)?.let { extraData[SIGN_IMG] = it }
        binding.signPadViewModel?.reset()
        finished = true
        setResult(Activity.RESULT_OK, Intent().putExtra(Extras.DATA.key, extraData))
        finish()
    }

    private fun cancelPad() {
        binding.signPadViewModel?.reset()
        if (signPadEnabled) {
            try {
                SignPad.getInstance().sendCancel()
            } catch (e: Exception) {
                // the pad is gone: nothing to cancel
            }
        }
    }

    private fun finishWithError(e: Throwable?) {
        if (finished) return
        finished = true
        setResult(Activity.RESULT_CANCELED, Intent().putExtra(Extras.DATA.key, errorText(e)))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onPause() {
        super.onPause()
        if (isFinishing) overridePendingTransition(0, R.anim.fade_out)
    }

    companion object {
        private const val SIGN_IMG = "sign_img"
        private const val DEFAULT_TIMEOUT = 15
        // The pad's 128 x 64 area at the sign view's scale (SignPadView.addPoint)
        private const val SIGN_WIDTH = 564
        private const val SIGN_HEIGHT = 278
    }
}
