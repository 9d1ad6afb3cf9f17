/*
 * Shows a popup for registering a store and its terminal: it loads saved store, terminal, reader
 * and sign-pad info, then wires the cancel and confirm buttons. Confirm sends the entered business
 * number and terminal ID to the mutual-authentication view model's checkStore, and its callback
 * either requests mutual auth or registers the store through the store view model. Observers on
 * the mutual-auth view model copy auth info and results into ConfigManager, show toasts, save the
 * terminal ID or close the dialog, and show or hide the loading dialog. The view models are
 * reached through nullable binding properties, so any call made before setupObservers assigns them
 * is skipped.
 */
package kr.co.dratelix.aossecure.view

import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.support.v4.soft.D
import android.support.v4.soft.VV
import androidx.lifecycle.Observer
import com.orhanobut.logger.Logger
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.databinding.AppShopDialogBinding
import kr.co.dratelix.aossecure.util.BusinessNumberValidator
import kr.co.dratelix.aossecure.util.ConfigManager
import kr.co.dratelix.aossecure.view.base.BasePopupActivity
import app.fragment.showToastPopup
import org.koin.androidx.viewmodel.ext.android.getViewModel

class AppShopDialogActivity: BasePopupActivity<AppShopDialogBinding>() {
    override fun getLayoutId(): Int = R.layout.dialog_app_shop

    /**
     * The apply block runs only when sharedPreferenceViewModel is already set on the binding;
     * otherwise nothing is loaded, but both buttons still get their listeners.
     */
    override fun initViews() {
        dataBinding.sharedPreferenceViewModel?.apply {
            loadStoreInfo()
            loadTerminalInfo()
            loadReaderInfo()
            loadSignPadInfo()
        }
        onClickClose()
        onClickAdd()
    }

    override fun setupObservers() {
        dataBinding.storeInfoViewModel = getViewModel()
        dataBinding.icReaderSearchViewModel = getViewModel()
        dataBinding.signPadSearchViewModel = getViewModel()
        dataBinding.mutualAuthenticationViewModel = getViewModel()
        dataBinding.sharedPreferenceViewModel = getViewModel()

        // Setting the lifecycle owner lets LiveData bound in the layout refresh the views.
        dataBinding.setLifecycleOwner(this@AppShopDialogActivity)

        onDisplayMutualAuth()
    }

    override fun onResumeCheck() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        // The theme is set before super.onCreate, so it is in place before any view is inflated.
        setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
        super.onCreate(savedInstanceState)
    }

    private fun onClickAdd() {
        // The listener receives this binding and activity. The companion's onClickAdd takes the
        // same pair plus a View and forwards to the private overload below.
        dataBinding.confirmButton.setOnClickListener(AppShopDialogClickListener(dataBinding, this))
    }

    private fun onClickAdd(dataBinding: AppShopDialogBinding) {
        dataBinding.apply {
            run {
                mutualAuthenticationViewModel?.checkStore(businessNumberEdit.text.toString(),
                    terminalIdEdit.text.toString()) {
                    // Mutual auth is requested only for exactly 10 characters that also pass the
                    // validator; for example, "123-45-6789" has 11 characters and goes to
                    // registerStore.
                    if (businessNumberEdit.text.length == 10 && BusinessNumberValidator.isValid(businessNumberEdit.text.toString())) {
                        mutualAuthenticationViewModel?.apply {
                            // The last argument is the first 15 characters of a secure setting, or
                            // an empty string when the setting is null. The dialog finishes when
                            // the request's callback runs.
                            requestMutualAuth(
                                businessNumberEdit.text.toString(),
                                terminalIdEdit.text.toString(),
                                sharedPreferenceViewModel?.serviceCode()?.value.toString(), D.jjl("1645"),
                                Settings.Secure.getString(
                                    this@AppShopDialogActivity.contentResolver,
                                    decodeSecureSettingName("")
                                )?.substring(startIndex = 0, endIndex = 15) ?: ""
                            ) {
                                finish()
                            }
                        }
                    } else {
                        storeInfoViewModel?.registerStore(
                            businessNumberEdit.text.toString(),
                            terminalIdEdit.text.toString(),
                            sharedPreferenceViewModel?.serviceCode()?.value.toString()
                        )
                    }
                }
            }
        }
    }

    private fun onClickClose() {
        dataBinding.cancelButton.setOnClickListener {
            finish()
        }
    }

    private fun onDisplayMutualAuth() {
        dataBinding.apply {
            mutualAuthenticationViewModel?.apply {
                mutualAuthInfo().observe(this@AppShopDialogActivity, Observer {
                    ConfigManager.instance.setMutualAuthInfo(it)
                })

                resultMessage().observe(this@AppShopDialogActivity, Observer {
                    showToastPopup(this@AppShopDialogActivity, it)
                    // A matching message saves the typed terminal ID. The other match blocks the
                    // main thread for one second, marks the dialog closed in ConfigManager, and
                    // then finishes.
                    if (it == D.ilj("")) {
                        sharedPreferenceViewModel?.saveTerminalId(terminalIdEdit.text.toString())
                    } else if (it == decodeClosingMessage("")) {
                        Thread.sleep(1000)
                        ConfigManager.instance.setDialogClosed(true)
                        finish()

                    }
                })

                authResult().observe(this@AppShopDialogActivity, Observer {
                    ConfigManager.instance.setAuthResult(it)
                })

                // One specific error message also shows a toast. Every error with a non-null
                // message is logged.
                errorData().observe(this@AppShopDialogActivity, Observer {
                    if (it.message == D.ilj("1651")) {
                        showToastPopup(this@AppShopDialogActivity, D.jII("1652"))
                    }
                    it.message?.apply {
                        Logger.e(this)
                    }
                })

                loadingState().observe(this@AppShopDialogActivity, Observer {
                    if (it) {
                        loadingDialog.show()
                    } else {
                        // Dismiss only runs when the dialog is showing, so a false state that
                        // arrives before any true state does nothing.
                        if (loadingDialog.isShowing) {
                            loadingDialog.dismiss()
                        }
                    }
                })
            }

        }
    }


    companion object {
        @JvmStatic
        fun onClickAdd(binding: AppShopDialogBinding, activity: AppShopDialogActivity, view: View) = activity.onClickAdd(binding)

        /**
         * Each character keeps its high byte XORed with the key. Its low byte is XORed with one
         * byte of VV.Iii, chosen by shifting i*8 mod 32 bits; for example, i=5 shifts by 8. Empty
         * input returns an empty string.
         */
        private fun decodeSecureSettingName(s: String): String {
            val cs = CharArray(s.length)
            val key = D.jj1()
            for (i in 0 until s.length) {
                val charAt = s[i].code
                cs[i] = (((charAt xor key) and 0xff00) or (((VV.Iii shr (i * 8 % 32)) xor (charAt and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }

        /**
         * Uses the same per-character scheme as decodeSecureSettingName, but with the key from
         * D.j1I and the bytes of VV.lil.
         */
        private fun decodeClosingMessage(s: String): String {
            val cs = CharArray(s.length)
            val key = D.j1I()
            for (i in 0 until s.length) {
                val charAt = s[i].code
                cs[i] = (((charAt xor key) and 0xff00) or (((VV.lil shr (i * 8 % 32)) xor (charAt and 0xff)) and 0xff)).toChar()
            }
            return String(cs)
        }
    }
}
