package kr.co.dratelix.aossecure.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.databinding.PopupSelectMethodBinding
import kr.co.dratelix.aossecure.info.ParamInfo.METHOD
import kr.co.dratelix.aossecure.view.base.BasePopupActivity

/**
 * "Choose the payment method" for a card the reader found to hold a cash IC account as well: card
 * payment or cash (cash IC). Confirm hands back the card read's map under DATA and the choice under
 * METHOD (METHOD.CREDIT_AUTH or METHOD.CASH_IC_AUTH) on RESULT_OK; cancel closes it with no result.
 */
class PopupSelectMethodActivity : BasePopupActivity<PopupSelectMethodBinding>() {

    private var extraData: HashMap<String, String> = hashMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        @Suppress("UNCHECKED_CAST")
        extraData = intent.getSerializableExtra(Extras.DATA.key) as HashMap<String, String>
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.activity_popup_select_method

    override fun initView() {
        binding.cardAuthRadioButton.isChecked = true
        binding.confirmButton.setOnClickListener {
            val method = if (binding.cashAuthRadioButton.isChecked) METHOD.CASH_IC_AUTH else METHOD.CREDIT_AUTH
            setResult(
                Activity.RESULT_OK,
                Intent().putExtra(Extras.DATA.key, extraData).putExtra(Extras.METHOD.key, method)
            )
            finish()
        }
        binding.cancelButton.setOnClickListener { finish() }
    }

    override fun onPause() {
        super.onPause()
        if (isFinishing) overridePendingTransition(0, R.anim.fade_out)
    }
}
