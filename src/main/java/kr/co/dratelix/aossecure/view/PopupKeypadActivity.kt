/*
 * Shows a translucent popup that collects a short entry (customer number, PIN, birth date or
 * partial card password) for a payment flow, and returns it to the caller as a HashMap in the
 * result Intent. The entry comes either from on-screen buttons or from a sign pad keypad driven
 * through KeypadViewModel. onCreate reads the input type and the shared extraData map from the
 * launching Intent; the overridden initVariables, initDataBinding and initData hooks then set up
 * the views, observe the view models and start the work. When the sign-pad-enabled preference
 * arrives, the code either searches for a pad or posts a delayed keypad prompt, and keypad results
 * pass through onKeypadResult to returnResult or to a cash IC read. extraData is mutated along the
 * way and cleared once a result is sent, while a countdown timer started from the timeout
 * preference cancels the popup if the entry takes too long.
 */
package kr.co.dratelix.aossecure.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.view.View
import android.widget.ImageButton
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import dialog.DialogHelper
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.databinding.PopupKeypadBinding
import kr.co.dratelix.aossecure.device.SignPad
import kr.co.dratelix.aossecure.error.StatusRuntimeException
import kr.co.dratelix.aossecure.info.ParamInfo
import kr.co.dratelix.aossecure.util.DeviceBridge
import kr.co.dratelix.aossecure.util.SignPadSettingStore
import kr.co.dratelix.aossecure.view.base.BaseActivity
import kr.co.dratelix.aossecure.view.base.BasePopupActivity
import kr.co.dratelix.aossecure.viewmodel.CashIcViewModel
import kr.co.dratelix.aossecure.viewmodel.CashReceiptViewModel
import kr.co.dratelix.aossecure.viewmodel.KeypadViewModel
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel
import kr.co.dratelix.aossecure.viewmodel.SignPadSearchViewModel
import kr.co.dratelix.aossecure.widget.ClickBoldButton
import kr.co.dratelix.api.ApiRequester
import org.koin.androidx.viewmodel.ext.android.getViewModel

/*****************************************************************************************************************
 * 팝업 키패드
 ****************************************************************************************************************/

class PopupKeypadActivity : BasePopupActivity<PopupKeypadBinding>() {

    /*====================================================================================================================
     * 입력타입
     ===================================================================================================================*/
    enum class InputType {
        /**
         * Each value picks the title, the maximum length and how the result is handled;
         * CUSTOMER_NO and CASH_KEYIN also bind CashReceiptViewModel, and only CASH_IC uses the ENC
         * keypad mode and CashIcViewModel.
         */
        CUSTOMER_NO,
        PASSWORD,
        /**
         * The confirm button is disabled and its click is ignored, so the entry can only arrive
         * from the sign pad keypad.
         */
        CASH_IC,
        /**
         * Hides the keypad container and uses a transparent theme; configureKeypad shows no sign
         * pad keypad for this type.
         */
        CASH_KEYIN,
        CARD_BIRTH_DATE,
        CARD_PASSWORD
    }

    /*====================================================================================================================
     * 변수
     ===================================================================================================================*/
    private var inputType: InputType = InputType.CUSTOMER_NO
    /**
     * Set from the unmanned-sign preference; gates onKeyClick and, for CUSTOMER_NO, the confirm
     * button.
     */
    private var unmannedSignEnabled = false
    /**
     * Created when the timeout preference arrives and cancelled in onDestroy so it cannot finish
     * an already destroyed activity.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * The caller's request map, assigned in onCreate before super.onCreate. returnResult and the
     * CASH_IC path add keys to it, and it is cleared after a result is sent.
     */
    lateinit var extraData: HashMap<String, String>
    /**
     * Seconds passed to showKeypad; stays 600 until the timeout preference delivers a value.
     */
    private var keypadTimeout: Int = 600


    /*====================================================================================================================
     * 초기 설정
     ===================================================================================================================*/
    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        // Both setTheme calls come before super.onCreate because a theme only affects views
        // inflated after it is set; CASH_KEYIN then replaces this theme with its own.
        setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)

        // Both extras are required, because casting a missing extra to a non-null type throws.
        extraData = intent.getSerializableExtra(BasePopupActivity.Extras.DATA.get()) as HashMap<String, String>

        inputType = intent.getSerializableExtra(BaseActivity.Extras.TYPE.get()) as InputType


        if (inputType == InputType.CASH_KEYIN) {
            setTheme(R.style.backgroundTransparentTheme)
        }

        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_popup_keypad
    }

    override fun onDestroy() {
        super.onDestroy()

        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

    override fun initVariables() {
        val binding = mBinding as PopupKeypadBinding

        // The LengthFilter caps what onKeyClick or a keypad result can put in the field; for
        // example, a PASSWORD result of eight digits is cut to six.
        when (inputType) {
            InputType.CUSTOMER_NO -> {
                binding.txtTitle.setText("현금영수증")
                binding.txtMessage.setText(HtmlCompat.fromHtml(resources.getString(R.string.input_keypad), HtmlCompat.FROM_HTML_MODE_LEGACY))
                binding.inputKeysEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(16))
            }
            InputType.PASSWORD -> {
                binding.txtTitle.setText("은련카드")
                binding.txtMessage.setText("비밀번호(핀번호)를 입력해 주세요.")
                // Every type except CUSTOMER_NO repositions the field and replaces the hint with
                // an empty string or a format pattern.
                binding.keypadContainer.getChildLayoutParams(binding.inputKeysEditText).setScale_Top(116f)
                binding.inputKeysEditText.hint = ""
                binding.inputKeysEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
            }
            InputType.CASH_IC -> {
                binding.txtTitle.setText("현금IC카드")
                binding.txtMessage.setText("서명패드에 비밀번호(핀번호)를 입력해 주세요.")
                binding.keypadContainer.getChildLayoutParams(binding.inputKeysEditText).setScale_Top(116f)
                binding.inputKeysEditText.hint = ""
                binding.inputKeysEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))

                binding.btnConfirm.isEnabled = false
            }
            InputType.CARD_BIRTH_DATE -> {
                binding.txtTitle.setText("생년월일 6자리")
                binding.txtMessage.setText("서명패드에 생년월일 6자리를 입력해 주세요.")
                binding.keypadContainer.getChildLayoutParams(binding.inputKeysEditText).setScale_Top(116f)
                binding.inputKeysEditText.hint = "YYMMDD"
                binding.inputKeysEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
            }
            InputType.CARD_PASSWORD -> {
                binding.txtTitle.setText("비밀번호 앞 2자리")
                binding.txtMessage.setText("서명패드에 비밀번호 앞 2자리를 입력해 주세요.")
                binding.keypadContainer.getChildLayoutParams(binding.inputKeysEditText).setScale_Top(116f)
                binding.inputKeysEditText.hint = "**"
                binding.inputKeysEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(2))
            }
            InputType.CASH_KEYIN -> {
                binding.keypadContainer.visibility = View.GONE
            }
        }

        // Sends the current field text through returnResult with an empty map; for CASH_IC the
        // click does nothing even if the button gets enabled.
        binding.btnConfirm.setOnClickListener { v ->

            if (inputType == InputType.CASH_IC) {
                return@setOnClickListener
            }
            returnResult(HashMap())
        }

        // Closes without calling setResult here, so the caller sees whatever result was last set.
        binding.btnClose.setOnClickListener { v ->
            val cashReceiptViewModel = mBinding.cashReceiptViewModel
            cashReceiptViewModel?.reset()

            val keypadViewModel = mBinding.keypadViewModel
            keypadViewModel?.closeKeypad()
            this@PopupKeypadActivity.finish()
        }
    }

    override fun initDataBinding() {
        // The view models come from Koin and are bound to the layout; setting the lifecycle owner
        // lets LiveData-backed bindings refresh.
        mBinding.setSignPadSearchViewModel(getViewModel<SignPadSearchViewModel>())
        mBinding.setKeypadViewModel(getViewModel<KeypadViewModel>())
        mBinding.setSharedPreferenceViewModel(getViewModel<SharedPreferenceViewModel>())
        mBinding.setCashIcViewModel(getViewModel<CashIcViewModel>())
        mBinding.setLifecycleOwner(this)


        mBinding.signPadSearchViewModel?.let { viewModel ->

            viewModel.run {
                // Persists each setting; a setting with both a name and an address starts keypad
                // input, and otherwise the pad is released after a not-found alert.
                signPadSetting.observe(this@PopupKeypadActivity, Observer {
                    SignPadSettingStore.save(it)

                    if (!it.name.isNullOrEmpty() && !it.address.isNullOrEmpty()) {
                        startKeypadInput()
                    } else {
                        DialogHelper.showAlert(this@PopupKeypadActivity,
                            SignPad.ResCode.RES_ERR_SIGN_PAD_NOT_FOUND.desc)
                        SignPad.getInstance().release()
                    }
                })

                loading.observe(this@PopupKeypadActivity, Observer { loading ->
                    onLoadingChanged(loading)
                })

                // Any search error shows the same not-found alert as an incomplete setting.
                error.observe(this@PopupKeypadActivity, Observer { error ->

                    DialogHelper.showAlert(this@PopupKeypadActivity,
                        SignPad.ResCode.RES_ERR_SIGN_PAD_NOT_FOUND.desc)
                    SignPad.getInstance().release()
                })
            }
        }

        mBinding.keypadViewModel?.let { viewModel ->

            viewModel.run {
                keypadResult.observe(this@PopupKeypadActivity, Observer {
                    onKeypadResult(it)
                })

                error.observe(this@PopupKeypadActivity, Observer { error ->
                    onKeypadError(error)
                })
            }
        }

        mBinding.sharedPreferenceViewModel?.let { viewModel ->

            viewModel.run {
                // signPadEnable and signPadTimeout are observed through separate observer objects
                // given this activity and the view model; the companion functions forward their
                // values to onSignPadEnableChanged and onSignPadTimeoutChanged.
                signPadEnable.observe(this@PopupKeypadActivity, PopupKeypadBooleanObserver(this@PopupKeypadActivity, this))

                unmannedSignEnable.observe(this@PopupKeypadActivity, Observer {
                    onUnmannedSignChanged(
                        it)
                })

                signPadTimeout.observe(this@PopupKeypadActivity, PopupKeypadIntegerObserver(this@PopupKeypadActivity, this))
            }
        }

        // The cash receipt view model is bound only for these two types, so for the others every
        // ?. call on it is skipped.
        if (inputType == InputType.CUSTOMER_NO || inputType == InputType.CASH_KEYIN) {
            mBinding.setCashReceiptViewModel(getViewModel<CashReceiptViewModel>())
            mBinding.setLifecycleOwner(this)

            mBinding.cashReceiptViewModel?.let { viewModel ->

                viewModel.run {
                    result.observe(this@PopupKeypadActivity, Observer {
                        onKeypadSuccess(it)
                    })

                    error.observe(this@PopupKeypadActivity, Observer { error ->
                        onCashReceiptError(error)
                    })
                }
            }
        }

        // cashIcViewModel is bound for all types but observed only here, so its results reach this
        // activity only for CASH_IC.
        if (inputType == InputType.CASH_IC) {
            mBinding.cashIcViewModel?.let { viewModel ->
                viewModel.run {
                    result.observe(this@PopupKeypadActivity, Observer {
                        onCashIcSuccess(it)
                    })

                    error.observe(this@PopupKeypadActivity, Observer { error ->
                        onCashIcError(error)
                    })

                    loading.observe(this@PopupKeypadActivity, Observer { loading ->
                        onLoadingChanged(loading)
                    })

                    message.observe(this@PopupKeypadActivity, Observer { message ->
                        showMessage(message)
                    })
                }
            }
        }
    }

    /**
     * Routes a sign pad keypad result. The plain types show "pass_wd" (or "user_data" for birth
     * dates) in the field and then let returnResult build the reply.
     */
    private fun onKeypadResult(result: HashMap<String, String>?) {
        val cashReceiptViewModel = mBinding.cashReceiptViewModel
        cashReceiptViewModel?.reset()

        when (inputType) {
            InputType.CUSTOMER_NO, InputType.PASSWORD, InputType.CARD_PASSWORD, InputType.CASH_KEYIN -> {
                if (result != null) {
                    mBinding.inputKeysEditText.setText(result.get("pass_wd"))
                }
                returnResult(result!!)
            }
            InputType.CASH_IC -> {
                if (result != null) {
                    // The keypad result keys are written into the shared extraData map, which
                    // `also` passes on unchanged, with tx_method "0". The read's outcome arrives
                    // through the observers registered for CASH_IC.
                    mBinding.cashIcViewModel?.run {
                        startCashIcRead(extraData.also {
                            it.put("enc_password", result.get("enc_password").toString())
                            it.put("random_key", result.get("random_key").toString())
                            it.put("tx_method", "0")
                        })
                    }
                }
            }
            InputType.CARD_BIRTH_DATE -> {
                if (result != null) {
                    mBinding.inputKeysEditText.setText(result.get("user_data"))
                }
                returnResult(result!!)
            }
        }
    }

    /**
     * The error dialog is shown only while no cash receipt success has been handled; after one,
     * the activity just finishes. StatusRuntimeException errors are shown as the code and the
     * description on two lines.
     */
    private fun onKeypadError(e: Throwable?) {
        if (!finished) {
            val msg = if (e is StatusRuntimeException) "${e.code}\n${e.description}" else e?.message.toString()

            finish()
            DialogHelper.showError(this, msg)
        } else {
            finish()
        }
    }

    /**
     * Set only by onKeypadSuccess.
     */
    private var finished = false
    /**
     * Read by returnResult when the field is empty.
     */
    private var signPadEnabled = false

    /**
     * A disabled pad does nothing here. An enabled pad, after one second, is searched for when
     * neither SignPad nor DeviceBridge reports a connection; otherwise keypad input starts.
     */
    private fun onSignPadEnableChanged(activity: PopupKeypadActivity, enable: Boolean) {
        signPadEnabled = enable

        // Self-issue is detected when card_gbn equals the ordinal of SELF_ISSUE written as a
        // decimal string.
        if (extraData.get("card_gbn").equals(ParamInfo.CARD_GBN.SELF_ISSUE.ordinal.toString())) { //자체현금 거래시
            return
        }

        if (signPadEnabled && mBinding.signPadSearchViewModel != null) {
            val duration = 1000L

            Handler(Looper.getMainLooper()).postDelayed({
                if (SignPad.getInstance().getConnectedDevice() == null && !DeviceBridge.isConnected()) {
                    activity.searchSignPad(activity.mBinding.signPadSearchViewModel)
                } else {
                    activity.startKeypadInput()
                }
            }, duration)
        }
    }

    private fun onUnmannedSignChanged(enable: Boolean) {
        unmannedSignEnabled = enable

        if (inputType == InputType.CUSTOMER_NO) {
            mBinding.btnConfirm.isEnabled = enable
        }
    }

    /**
     * Stops the view model's countdown and replaces it with this activity's timer. For example, 30
     * seconds gives 31000 ms before the popup is cancelled.
     */
    private fun onSignPadTimeoutChanged(viewModel: SharedPreferenceViewModel, sec: Int) {
        keypadTimeout = sec

        viewModel.stopCountDown()

        // 제한 시간 + 1초 후 입력 취소
        val all_sec = sec * 1000L + 1000L

        countDownTimer = TimeoutTimer(all_sec, this@PopupKeypadActivity).start()


    }


    /**
     * Handles a cash receipt success. Setting finished first lets a later keypad error close the
     * popup quietly instead of showing a dialog.
     */
    private fun onKeypadSuccess(result: HashMap<String, String>) {
        val keypadViewModel = mBinding.keypadViewModel
        keypadViewModel?.closeKeypad()

        finished = true
        val intent = Intent()
        intent.putExtra(BasePopupActivity.Extras.DATA.get(), result)
        setResult(Activity.RESULT_OK, intent)
        finish()

        result.clear()
    }


    /*====================================================================================================================
     * 현금영수증 뷰모델 이벤트 처리
     ===================================================================================================================*/
    private fun onCashReceiptError(e: Throwable?) {
        // Closes the popup first and then shows the error dialog with this activity as its
        // context.
        val msg = if (e is StatusRuntimeException) "${e.code}\n${e.description}" else e?.message.toString()
        finish()

        DialogHelper.showError(this, msg)
    }


    /*====================================================================================================================
     * 현금IC카드 뷰모델 이벤트 처리
     ===================================================================================================================*/
    private fun onCashIcSuccess(result: HashMap<String, String>) {
        // Returns the cash IC result map as RESULT_OK and clears the map after it is put in the
        // Intent.
        val intent = Intent()
        intent.putExtra(BasePopupActivity.Extras.DATA.get(), result)
        setResult(Activity.RESULT_OK, intent)
        finish()

        result.clear()
    }

    private fun onCashIcError(e: Throwable?) {
        // The error text goes into the launching Intent under the DATA key as a String, unlike the
        // map sent on success, and that Intent is returned as RESULT_CANCELED.
        if (e is StatusRuntimeException) {
            intent.putExtra(BasePopupActivity.Extras.DATA.get(), "${e.code}\n${e.description}")
        } else {
            intent.putExtra(BasePopupActivity.Extras.DATA.get(), e?.message.toString())
        }

        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    /**
     * Shared by the sign pad search and the cash IC read, so either one can show or hide the same
     * loading dialog.
     */
    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            loadingDialog.show(true)
        } else {
            if (loadingDialog.isShowing) {
                loadingDialog.dismiss()
            }
        }
    }

    private fun showMessage(message: String) {
        DialogHelper.showMessage(this, message, false)
    }


    /*====================================================================================================================
     * 함수
     ===================================================================================================================*/
    override fun initData() {
        // Resets the preference view model and starts its countdown before any receipt work is
        // posted.
        val sharedPreferenceViewModel = mBinding.sharedPreferenceViewModel
        sharedPreferenceViewModel?.let {
            sharedPreferenceViewModel.reset()
            sharedPreferenceViewModel.startCountDown()
        }

        val cashReceiptViewModel: CashReceiptViewModel?

        if (inputType == InputType.CUSTOMER_NO || inputType == InputType.CASH_KEYIN) { //현금영수증 발급 or 현금입력
            // Self-issue transactions post the receipt submission after 200 ms; other transactions
            // read the DATA extra again and submit it at once.
            if (extraData.get("card_gbn").equals(ParamInfo.CARD_GBN.SELF_ISSUE.ordinal.toString())) { //자체현금 거래시
                cashReceiptViewModel = mBinding.cashReceiptViewModel

                cashReceiptViewModel?.let {

                    val duration = 200L
                    Handler(Looper.getMainLooper()).postDelayed(PopupKeypadReceiptTaskRunnable(it, this@PopupKeypadActivity), duration)
                }
            } else { //일반 거래시

                cashReceiptViewModel = mBinding.cashReceiptViewModel
                cashReceiptViewModel?.let {
                    var extraData = intent.getSerializableExtra(BasePopupActivity.Extras.DATA.get()) as HashMap<String, String>
                    it.generalTransaction2(extraData)
                }
            }
        }

        // On closeAction the keys are disabled and a new sign pad search starts, which leads back
        // to keypad input through the signPadSetting observer.
        registerActionReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == closeAction) {
                    setKeyEnabled(false)
                    searchSignPad(mBinding.signPadSearchViewModel)
                }
            }
        })
    }

    /**
     * Reached through runReceiptAction; resets the view model and then submits the current
     * extraData, which for CUSTOMER_NO holds ms_data by this point.
     */
    private fun submitCashReceipt(it: CashReceiptViewModel, activity: PopupKeypadActivity) {
        it.reset()
        it.generalTransaction2(activity.extraData)
    }

    /**
     * Reached through runReceiptTask and takes the same steps as submitCashReceipt.
     */
    private fun submitCashReceiptAgain(it: CashReceiptViewModel, activity: PopupKeypadActivity) {
        it.reset()
        it.generalTransaction2(activity.extraData)
    }

    /**
     * Posts a keypad runnable after 500 ms with the activity and keypad view model; runKeypadTask
     * in the companion leads to configureKeypad.
     */
    private fun startKeypadInput() {
        val duration = 500L

        mBinding.keypadViewModel?.let {
            val activity = this@PopupKeypadActivity
            Handler(Looper.getMainLooper()).postDelayed(PopupKeypadKeypadRunnable(activity, it), duration)
        }
    }

    /**
     * The first two texts are the pad's prompt lines and the last two stay empty. The number is
     * the digit count asked of the pad, and the timeout is the current keypadTimeout in seconds.
     */
    private fun configureKeypad(activity: PopupKeypadActivity, keypad: KeypadViewModel) {
        val texts = arrayOf("", "", "", "");

        when (activity.inputType) {
            InputType.CUSTOMER_NO -> {
                texts[0] = "입력해주세요."
                texts[1] = "고객번호"
                keypad.showKeypad(KeypadViewModel.Mode.NORMAL, texts, 13, activity.keypadTimeout)
            }
            InputType.PASSWORD -> {
                texts[0] = "비밀번호"
                texts[1] = "입력해주세요."
                keypad.showKeypad(KeypadViewModel.Mode.NORMAL, texts, 6, activity.keypadTimeout)
            }
            InputType.CASH_IC -> {
                texts[0] = "비밀번호"
                texts[1] = "입력해주세요."
                keypad.showKeypad(KeypadViewModel.Mode.ENC, texts, 4, activity.keypadTimeout)
            }
            InputType.CARD_BIRTH_DATE -> {
                texts[0] = "생년월일 6자리"
                texts[1] = "입력해주세요."
                keypad.showKeypad(KeypadViewModel.Mode.NORMAL, texts, 6, activity.keypadTimeout)
            }
            InputType.CARD_PASSWORD -> {
                texts[0] = "비밀번호 앞 2자리"
                texts[1] = "입력해주세요."
                keypad.showKeypad(KeypadViewModel.Mode.NORMAL, texts, 2, activity.keypadTimeout)
            }
            else -> {

            }
        }
    }


    //서명패드 입력 결과 처리
    fun returnResult(resultMap: HashMap<String, String>) {
        // A non-empty field is copied into extraData according to the type. An empty field with
        // the pad enabled either waits, with a toast, while the controller is still null, or
        // cancels pad input and returns extraData unchanged.
        if (mBinding.inputKeysEditText.text.isNotEmpty()) {
            when (inputType) {
                InputType.CUSTOMER_NO -> {
                    // For CUSTOMER_NO the field text becomes ms_data, and the receipt submission
                    // is posted after 200 ms. The method returns early, so the reply comes later
                    // through onKeypadSuccess or onCashReceiptError.
                    extraData.put("ms_data", mBinding.inputKeysEditText.text.toString())

                    val cashReceiptViewModel = mBinding.cashReceiptViewModel
                    cashReceiptViewModel?.let {
                        val duration = 200L
                        val activity = this@PopupKeypadActivity
                        Handler(Looper.getMainLooper()).postDelayed(PopupKeypadReceiptRunnable(it, activity), duration)

                        // This return happens only when the view model exists; without one, the
                        // code falls through and returns extraData with ms_data as RESULT_OK.
                        return
                    }
                }
                InputType.PASSWORD, InputType.CARD_PASSWORD -> {
                    // pass_wd is set only when card_no is present; KCPEncrypt gets card_no and its
                    // length, 0, and the entered text and its length.
                    val card_no = extraData.get("card_no")
                    card_no?.let {
                        extraData.put("pass_wd",
                            ApiRequester.getAndroidInstance().KCPEncrypt(card_no,
                                card_no.length,
                                0,
                                mBinding.inputKeysEditText.text.toString(),
                                mBinding.inputKeysEditText.text.length))
                    }
                }
                InputType.CARD_BIRTH_DATE -> {
                    extraData.put("user_data", mBinding.inputKeysEditText.text.toString())
                }
                else -> {

                }
            }
        } else {
            if (signPadEnabled) {
                if (SignPad.getInstance().getController() == null) {
                    Toast.makeText(this@PopupKeypadActivity, "서명패드 초기화 중입니다.", Toast.LENGTH_SHORT).show()
                    return
                } else {
                    SignPad.getInstance().cancelInput()
                }
            }
        }

        // Sends extraData as RESULT_OK and then clears both the caller's map and extraData.
        val intent = Intent()
        intent.putExtra(BasePopupActivity.Extras.DATA.get(), extraData)
        setResult(Activity.RESULT_OK, intent)
        finish()

        resultMap.clear()
        extraData.clear()
    }

    /**
     * Each function forwards its arguments to the matching private instance handler, which gives
     * the observer and runnable classes a static entry point.
     */
    companion object {
        // The statics the observer and runnable classes call: each hands on to the handler above
        @JvmStatic
        fun onBooleanPreferenceChanged(activity: PopupKeypadActivity, viewModel: SharedPreferenceViewModel, enable: Boolean) =
            activity.onSignPadEnableChanged(activity, enable)

        @JvmStatic
        fun onIntegerPreferenceChanged(activity: PopupKeypadActivity, viewModel: SharedPreferenceViewModel, sec: Int) =
            activity.onSignPadTimeoutChanged(viewModel, sec)

        @JvmStatic
        fun runKeypadTask(activity: PopupKeypadActivity, keypad: KeypadViewModel) = activity.configureKeypad(activity, keypad)

        @JvmStatic
        fun runReceiptAction(viewModel: CashReceiptViewModel, activity: PopupKeypadActivity) = activity.submitCashReceipt(viewModel, activity)

        @JvmStatic
        fun runReceiptTask(viewModel: CashReceiptViewModel, activity: PopupKeypadActivity) = activity.submitCashReceiptAgain(viewModel, activity)
    }

    /**
     * Ticks every second but only acts at the end, when it returns the launching Intent as
     * RESULT_CANCELED and closes the popup.
     */
    class TimeoutTimer(millis: Long, private val activity: PopupKeypadActivity) : CountDownTimer(millis, 1000L) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            activity.setResult(Activity.RESULT_CANCELED, activity.intent)
            activity.finish()
        }
    }

    /**
     * On-screen keys work only with unmanned signing enabled and for types other than CASH_IC and
     * PASSWORD. A button whose text contains 지움 clears the field, any other ClickBoldButton
     * appends its text, and an ImageButton drops the last character, so "123" becomes "12".
     */
    fun onKeyClick(view: View) {
        //여기서 text를 넘겨 받아 EditText에 합치기


        if(inputType != InputType.CASH_IC && inputType != InputType.PASSWORD ) {

            if (unmannedSignEnabled) {
            if (view is ClickBoldButton) {
                if(view.text.contains("지움")){
                    mBinding.inputKeysEditText.setText("")
                }else{
                    mBinding.inputKeysEditText.setText("" + mBinding.inputKeysEditText.text + view.text)
                }

            } else if (view is ImageButton) {
                if (mBinding.inputKeysEditText.text.length > 0) {
                    mBinding.inputKeysEditText.setText(
                        mBinding.inputKeysEditText.text.toString()
                            .subSequence(0, mBinding.inputKeysEditText.text.length - 1)
                    )
                }
            }
        }
        }
    }


    /**
     * A cancelled result from any request other than signPadRequestCode also closes this popup.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_CANCELED) {
            if (requestCode != signPadRequestCode) {
                finish()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The fade-out animation is applied only when the activity is finishing, not on an
        // ordinary pause.
        if (isFinishing) overridePendingTransition(0, R.anim.fade_out)
    }

}
