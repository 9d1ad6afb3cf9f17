/*
 * Shows a translucent popup for fallback card handling and returns its outcome to the caller. The
 * map from the launching Intent goes to FallBackViewModel; a result from that model is sent back
 * with RESULT_OK, and an error closes the popup, showing an alert first for
 * StatusRuntimeException. SharedPreferenceViewModel supplies a timeout, which drives a countdown
 * that closes the popup at zero, and a device type, which picks the animated GIF. Observers are
 * registered in initDataBinding and the loads are started in initData. The cancel button, the
 * timeout and errors all finish without setting a result.
 */
package kr.co.dratelix.aossecure.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.soft.D
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import app.fragment.showAlertPopup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.databinding.PopupFallbackCardBinding
import kr.co.dratelix.aossecure.error.StatusRuntimeException
import kr.co.dratelix.aossecure.view.base.BasePopupActivity
import kr.co.dratelix.aossecure.viewmodel.FallBackViewModel
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModelByClass
import org.koin.core.parameter.emptyParameterDefinition

class PopupFallbackCardActivity : BasePopupActivity<PopupFallbackCardBinding>() {

    /**
     * Kept so onDestroy can cancel it; it is assigned only through the companion setter when a
     * timeout value arrives.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_popup_fallback_card
    }

    override fun initView() {
        // The string resource is parsed as HTML so its markup shows as styled text rather than
        // literal tags.
        this.binding.desc.text = HtmlCompat.fromHtml(getResources().getString(R.string.fallback_card), HtmlCompat.FROM_HTML_MODE_LEGACY)
        this.binding.cancel.setOnClickListener { view -> onCloseClick(this@PopupFallbackCardActivity, view) }
    }

    override fun initDataBinding() {
        // Koin resolves both view models, and they are set on the binding so the layout can read
        // them; the lifecycle owner lets bound LiveData update the views.
        this.binding.fallBackViewModel = getViewModelByClass(FallBackViewModel::class, null, null, null, emptyParameterDefinition())
        this.binding.sharedPreferenceViewModel = getViewModelByClass(SharedPreferenceViewModel::class, null, null, null, emptyParameterDefinition())
        this.binding.setLifecycleOwner(this)

        // If the binding holds no view model, nothing is observed.
        this.binding.getFallBackViewModel()?.run {
            resultData.observe(this@PopupFallbackCardActivity, Observer {
                run {
                    finishWithResult(this@PopupFallbackCardActivity, it)
                }
            })
            errorData.observe(this@PopupFallbackCardActivity, Observer {
                run {
                    showErrorAndFinish(this@PopupFallbackCardActivity, it)
                }
            })
        }

        this.binding.getSharedPreferenceViewModel()?.run {
            timeoutSeconds.observe(this@PopupFallbackCardActivity, Observer {
                run {
                    // An extra second is added so the first tick shows about the configured value:
                    // 30 seconds gives 31000 ms, and the first onTick sees slightly less, such as
                    // 30999, which integer division shows as 30.
                    setCountDownTimer(this@PopupFallbackCardActivity, object : CountDownTimer((it * 1000L) + 1000L, 1000) {
                        override fun onFinish() {
                            // When the countdown ends the popup closes without calling setResult,
                            // so the caller receives the default RESULT_CANCELED.
                            binding.countdown.setText(D.jiI("1918"))
                            finish()
                        }

                        override fun onTick(millisUntilFinished: Long) {
                            binding.countdown.setText((millisUntilFinished / 1000).toString())
                        }
                    })
                    // The timer is started only after it is stored, so onDestroy can always reach
                    // it.
                    getCountDownTimer(this@PopupFallbackCardActivity)?.start()
                }
            })

            deviceType.observe(this@PopupFallbackCardActivity, Observer {
                // Any device type other than READER or MULTIPAD falls to the default animation;
                // DATA caches the raw GIF bytes on disk.
                when (it) {
                    SharedPreferenceViewModel.DeviceType.READER -> {
                        Glide.with(this@PopupFallbackCardActivity).asGif().load(R.raw.img_ani_fallback_reader).diskCacheStrategy(DiskCacheStrategy.DATA).into(binding.aniFallback)
                    }

                    SharedPreferenceViewModel.DeviceType.MULTIPAD -> {
                        Glide.with(this@PopupFallbackCardActivity).asGif().load(R.raw.img_ani_fallback_multipad).diskCacheStrategy(DiskCacheStrategy.DATA).into(binding.aniFallback)
                    }

                    else -> {
                        Glide.with(this@PopupFallbackCardActivity).asGif().load(R.raw.img_ani_fallback).diskCacheStrategy(DiskCacheStrategy.DATA).into(binding.aniFallback)
                    }
                }
            })
        }
    }

    override fun initData() {
        this.binding.getFallBackViewModel()?.run {
            // The launching Intent must carry a HashMap<String, String> under Extras.DATA.key, the
            // same key used for the result.
            fallBack(getIntent().getSerializableExtra(Extras.DATA.key) as HashMap<String, String>)
        }

        this.binding.getSharedPreferenceViewModel()?.run {
            loadTimeout()
            loadDeviceType()
        }
    }

    companion object {
        private fun getCountDownTimer(thisRef: PopupFallbackCardActivity?): CountDownTimer? {
            return thisRef?.countDownTimer
        }

        private fun setCountDownTimer(thisRef: PopupFallbackCardActivity?, value: CountDownTimer?) {
            thisRef?.countDownTimer = value
        }

        @JvmStatic
        private fun finishWithResult(thisRef: PopupFallbackCardActivity, out: HashMap<*, *>) {
            val intent = Intent()
            intent.putExtra(Extras.DATA.key, out)
            thisRef.setResult(Activity.RESULT_OK, intent)
            thisRef.finish()
            out.clear()
        }

        @JvmStatic
        private fun showErrorAndFinish(thisRef: PopupFallbackCardActivity, e: Throwable) {
            // Only StatusRuntimeException shows an alert, with its code and message on separate
            // lines; any other throwable closes the popup with no message.
            when (e) {
                is StatusRuntimeException -> {
                    val messages = "${e.errorCode}\n${e.errorMessage}"
                    showAlertPopup(thisRef, messages)
                }
                else -> {
                    e.message
                }
            }
            thisRef.finish()
        }

        @JvmStatic
        private fun onCloseClick(thisRef: PopupFallbackCardActivity, view: View) {
            thisRef.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The transition and the theme are applied before super.onCreate so the window is created
        // translucent and fades in.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancelling stops ticks from writing to destroyed views and keeps onFinish from calling
        // finish again.
        countDownTimer?.run {
            cancel()
            countDownTimer = null
        }
    }

    override fun onPause() {
        super.onPause()

        // The fade-out exit animation is applied only when the activity is actually closing, not
        // on every pause.
        if (isFinishing) {
            overridePendingTransition(0, R.anim.fade_out)
        }
    }
}
