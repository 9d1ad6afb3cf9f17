/*
 * Shows a popup that asks the user to remove a card and returns the outcome to the caller through
 * the activity result. onCreate reads a string map from the launching intent, and initDataBinding
 * then wires two view models. A success from RemoveCardViewModel returns RESULT_OK with that map,
 * while an error returns RESULT_CANCELED with a message. SharedPreferenceViewModel picks between
 * manual mode, which uses a confirm button, and auto mode, which runs a once-per-second countdown.
 * The countdown starts only if isAutoRemoveSetting has delivered true before removeDelaySetting
 * emits.
 */
package kr.co.dratelix.aossecure.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.soft.ConstantPool
import android.support.v4.soft.KeyProvider
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.databinding.ActivityPopupRemoveCardBinding
import kr.co.dratelix.aossecure.error.StatusRuntimeException
import kr.co.dratelix.aossecure.view.base.BasePopupActivity
import kr.co.dratelix.aossecure.view.base.BasePopupActivity.Extras
import kr.co.dratelix.aossecure.viewmodel.RemoveCardViewModel
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class PopupRemoveCardActivity : BasePopupActivity<ActivityPopupRemoveCardBinding>() {
    override fun getLayoutId() = R.layout.activity_popup_remove_card

    override fun initDataBinding() {
        viewDataBinding.removeCardViewModel = getViewModel<RemoveCardViewModel>()
        viewDataBinding.sharedPreferenceViewModel = getViewModel<SharedPreferenceViewModel>()

        viewDataBinding.removeCardViewModel?.run {
            output.observe(this@PopupRemoveCardActivity, Observer {
                // Success needs the decoded key's entry to equal the decoded value. A missing
                // entry gives null, which never matches, so other outputs are ignored.
                if (it[decodeResultKey("")].equals(decodeResultValue(""))) {
                    val resultIntent = Intent().apply {
                        // The map received in onCreate is returned unchanged to the caller.
                        putExtra(Extras.DATA.key, extras)
                    }
                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                    // Empties the emitted map, so a later redelivery of the same map can no longer
                    // pass the success check.
                    it.clear()
                    resultIntent.run {
                        removeExtra(Extras.DATA.key)
                    }
                }
            })

            errorSubject.observe(this@PopupRemoveCardActivity, Observer {
                when (it) {
                    is StatusRuntimeException -> {
                        // Overwrites the incoming data extra on the activity's own intent with
                        // "code\nmessage", which is then returned as the result.
                        intent.putExtra(Extras.DATA.key, it.statusCode.toString() + "\n" + it.statusMessage.toString())
                    }
                    else -> {
                        intent.putExtra(Extras.DATA.key, it.message.toString())
                    }
                }

                setResult(Activity.RESULT_CANCELED, intent)
                finish()
            })

            // The loading indicator is shown while a request is in flight and dismissed only if it
            // is currently showing.
            isLoadingSubject.observe(this@PopupRemoveCardActivity, Observer {
                if (it) {
                    loadingIndicatorActivity.start(true)
                } else if (loadingIndicatorActivity.isShowing) {
                    loadingIndicatorActivity.dismiss()
                }
            })
        }

        viewDataBinding.sharedPreferenceViewModel?.let { vm ->
            vm.isAutoRemoveSetting.observe(this@PopupRemoveCardActivity, Observer {
                // Cached so the delay observer can tell whether to start the countdown.
                autoRemove = it
                // In auto mode there is nothing to confirm, so the button is hidden and the timer
                // closes the popup instead.
                viewDataBinding.confirmButton.visibility = if (it) View.GONE else View.VISIBLE
                viewDataBinding.firstDescTextView.text = HtmlCompat.fromHtml(
                    resources.getString(
                        if (it) R.string.remove_ic_card_auto else R.string.remove_ic_card_1
                    ), HtmlCompat.FROM_HTML_MODE_LEGACY
                )
                // The second description is blank in auto mode and shown only in manual mode.
                viewDataBinding.secondDescTextView.text = HtmlCompat.fromHtml(
                    if (it) "" else resources.getString(R.string.remove_ic_card_2),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            })

            vm.removeDelaySetting.observe(this@PopupRemoveCardActivity, Observer {
                if (autoRemove) {
                    // The delay is in seconds and gets one extra second added. For example, a
                    // delay of 3 gives 3*1000+1000 = 4000 ms, ticking every 1000 ms.
                    timer =
                        RemoveCountdownTimer(
                            it * 0x3e8L + 0x3e8L,
                            this@PopupRemoveCardActivity
                        )
                    timer?.start()
                }
            })

            vm.deviceType.observe(this@PopupRemoveCardActivity, Observer {
                // Replaces the default animation loaded in setupViews with one matching the stored
                // device type.
                val resourceId = when (it) {
                    SharedPreferenceViewModel.DeviceType.READER -> R.raw.img_ani_remove_reader
                    SharedPreferenceViewModel.DeviceType.MULTIPAD -> R.raw.img_ani_remove_multipad
                    else -> R.raw.img_ani_remove
                }

                Glide
                    .with(this@PopupRemoveCardActivity)
                    .asGif()
                    .load(resourceId)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(viewDataBinding.removeAnimationView)
            })
        }

    }

    override fun setupViews() {
        viewDataBinding.confirmButton.setOnClickListener {
            // In manual mode the result is RESULT_OK with the activity's incoming intent, not the
            // map returned on the success path.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        Glide
            .with(this@PopupRemoveCardActivity)
            .asGif()
            .load(R.raw.img_ani_remove)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(viewDataBinding.removeAnimationView)
    }

    /**
     * Clears the stored auto-remove flag, delay and device type held by the shared view model.
     */
    override fun resetModels() {
        viewDataBinding.sharedPreferenceViewModel?.run {
            clearIsAutoRemoveSetting()
            clearRemoveDelaySetting()
            clearDeviceType()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        // The theme is set before super.onCreate so it applies before any views are inflated.
        setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
        // Precondition: the launching intent must carry a HashMap<String, String> under
        // Extras.DATA.key. If it is missing, the non-null cast throws.
        extras = intent.getSerializableExtra(Extras.DATA.key) as HashMap<String, String>
        super.onCreate(savedInstanceState)
    }

    /**
     * Stays false in manual mode, so removeDelaySetting emissions then start no timer.
     */
    private var autoRemove = false
    private var extras: HashMap<String, String> = hashMapOf()
    /**
     * Null until an auto-mode delay arrives. Nothing here cancels it.
     */
    private var timer: CountDownTimer? = null

    /**
     * Holds the activity directly so each tick can update its views and call its view model.
     */
    private class RemoveCountdownTimer(millisInFuture: Long, private val activity: PopupRemoveCardActivity) :
        CountDownTimer(millisInFuture, 0x3e8) {

        override fun onFinish() {
            activity.viewDataBinding.countdownTextView.text =
                decodeFinishText("")

            // Finishes without calling setResult, so the caller gets whatever result was set last,
            // or RESULT_CANCELED if none was set.
            activity.finish()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division shows whole seconds left. For example, 3500 ms shows 3.
            activity.viewDataBinding.countdownTextView.text =
                (millisUntilFinished / 0x3e8).toString()

            // Polls the card state every tick while the request data is present
            val winUpData = activity.extras[ConstantPool.decodeText("1972")]
            if (winUpData != null) {
                // The whole extras map is passed to the removal check, and its result comes back
                // through the output observer above.
                activity.viewDataBinding.removeCardViewModel?.checkCardRemoved(activity.extras)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Plays the fade-out only when the activity is really closing, not when it is just paused.
        if (isFinishing) {
            overridePendingTransition(0, R.anim.fade_out)
        }
    }
}

// Decoders for obfuscated string literals: the high byte is masked with a constant,
// the low byte is XORed with a byte of the key selected by the character position.
private fun decodeResultKey(s: String): String {
    val chars = CharArray(s.length)
    val mask = ConstantPool.resultKeyMask()
    for (i in s.indices) {
        val c = s[i].code
        // The shift i*8 % 32 cycles through the key's four bytes as 0, 8, 16, 24. Character 4
        // reuses byte 0, so the key repeats every four characters.
        chars[i] = (((c xor mask) and 0xff00) or (((KeyProvider.resultKeyBits shr (i * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
    }
    return String(chars)
}

private fun decodeResultValue(s: String): String {
    val chars = CharArray(s.length)
    val mask = ConstantPool.resultValueMask()
    for (i in s.indices) {
        val c = s[i].code
        // Same per-character transform as decodeResultKey, using its own mask and key bits.
        chars[i] = (((c xor mask) and 0xff00) or (((KeyProvider.resultValueBits shr (i * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
    }
    return String(chars)
}

private fun decodeFinishText(s: String): String {
    val chars = CharArray(s.length)
    val mask = ConstantPool.finishTextMask()
    for (i in s.indices) {
        val c = s[i].code
        // Same per-character transform again, with the finish-text mask and key bits. The result
        // is shown in the countdown view when the timer ends.
        chars[i] = (((c xor mask) and 0xff00) or (((KeyProvider.finishTextBits shr (i * 8 % 32)) xor (c and 0xff)) and 0xff)).toChar()
    }
    return String(chars)
}
