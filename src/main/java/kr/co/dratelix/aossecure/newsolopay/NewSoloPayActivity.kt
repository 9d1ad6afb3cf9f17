package kr.co.dratelix.aossecure.newsolopay

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.support.v4.soft.D
import android.view.View
import androidx.lifecycle.Observer
import app.fragment.showToastPopup
import app.payment.auth.CashAuthCancelData
import app.payment.auth.CashAuthData
import app.payment.auth.CreditAuthCancelData
import app.payment.auth.CreditAuthData
import app.payment.auth.NewAuthResData
import app.payment.auth.NewEasyPaymentAuthCancelData
import app.payment.auth.NewEasyPaymentAuthData
import java.text.DecimalFormat
import java.text.NumberFormat
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.databinding.NewSoloPayBinding
import kr.co.dratelix.aossecure.info.ParamInfo
import kr.co.dratelix.aossecure.newsolopay.data.IAuthData
import kr.co.dratelix.aossecure.newsolopay.data.PaymentMethod
import kr.co.dratelix.aossecure.solopayment.ReceiptActivity
import kr.co.dratelix.aossecure.view.PopupSelectTidActivity
import kr.co.dratelix.aossecure.view.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The solo-payment screen of the header's button: the TID and store the payments go under (picked
 * in the select-TID popup for a multi-TID shop), the method chosen, the fields of that method, the
 * aossecure:// request sent to the payment screens, and the fields of the result that comes back.
 */
class NewSoloPayActivity : BaseActivity<NewSoloPayBinding>() {

    /** Formats the amounts as they are typed. */
    val numberFormat: NumberFormat = DecimalFormat("#,###")

    /**
     * Assigned in initDataBinding; the click handlers and loadData read it, so it must be set
     * before any of them run.
     */
    private lateinit var viewModel: NewSoloPayViewModel

    /** The union and cash IC buttons send a card request to their own deep link. */
    private var hostOverride: ParamInfo.METHOD? = null

    /**
     * Null until the first result is shown, so the cancel-previous and receipt buttons do nothing
     * before then.
     */
    private var lastResult: NewAuthResData? = null

    override fun getLayoutResId(): Int = R.layout.activity_new_solo_pay

    override fun initDataBinding() {
        viewModel = getViewModel<NewSoloPayViewModel>()
        // Lets the layout's bindings follow LiveData while this activity is alive.
        binding.lifecycleOwner = this

        viewModel.tid.observe(this, Observer { ObserveTidListener(this).invoke(it) })
        viewModel.storeName.observe(this, Observer { ObserveStoreNameListener(this).invoke(it) })
        viewModel.paymentMethod.observe(this, Observer { VisibleLayoutListener(this).invoke(it) })
        viewModel.cashReceiptType.observe(this, Observer { ObserveCashUserInfoListener(this).invoke(it) })
        viewModel.toastMessage.observe(this, Observer { ShowToastListener(this).invoke(it) })
        // Every result, success or failure, replaces lastResult through showResult.
        viewModel.authResult.observe(this, Observer { showResult(it) })
    }

    override fun initListeners() {
        // Every amount field gets its own watcher, built with this activity.
        listOf(binding.etApprTotAmt, binding.etCancelTotAmt, binding.etPartRemainAmt, binding.etPartCancelAmt).forEach {
            it.addTextChangedListener(AmountTextWatcher(it, this))
        }

        binding.btnSelect.setOnClickListener { selectMethod(PaymentMethod.SELECT_METHOD, null) }
        binding.btnIcCardAppr.setOnClickListener { selectMethod(PaymentMethod.CARD_APPROVAL, null) }
        binding.btnIcCardCancel.setOnClickListener { selectMethod(PaymentMethod.CARD_CANCEL, null) }
        // The union and cash IC buttons reuse the card methods; only the host they pass makes
        // their request go to a different deep link.
        binding.btnUnionAuthAppr.setOnClickListener { selectMethod(PaymentMethod.CARD_APPROVAL, ParamInfo.METHOD.UNION_AUTH) }
        binding.btnUnionAuthCancel.setOnClickListener { selectMethod(PaymentMethod.CARD_CANCEL, ParamInfo.METHOD.UNION_AUTH_CANCEL) }
        binding.btnIcCashAppr.setOnClickListener { selectMethod(PaymentMethod.CARD_APPROVAL, ParamInfo.METHOD.CASH_IC_AUTH) }
        binding.btnIcCashCancel.setOnClickListener { selectMethod(PaymentMethod.CARD_CANCEL, ParamInfo.METHOD.CASH_IC_AUTH_CANCEL) }
        binding.btnEasyPayAppr.setOnClickListener { selectMethod(PaymentMethod.SIMPLE_PAY_APPROVAL, null) }
        binding.btnEasyPayCancel.setOnClickListener { selectMethod(PaymentMethod.SIMPLE_PAY_CANCEL, null) }
        binding.btnCashReceiptAppr.setOnClickListener { selectMethod(PaymentMethod.CASH_RECEIPT_APPROVAL, null) }
        binding.btnCashReceiptCancel.setOnClickListener { selectMethod(PaymentMethod.CASH_RECEIPT_CANCEL, null) }

        binding.tvCashReceipt0.setOnClickListener { viewModel.selectCashReceiptType(0) }
        binding.tvCashReceipt1.setOnClickListener { viewModel.selectCashReceiptType(1) }
        // Redraws the current method's fields when the switch changes; requestPayment reads the
        // same switch to decide whether the partial-cancel fields are sent.
        binding.tvSettingOffPg.setOnCheckedChangeListener { _, _ ->
            viewModel.paymentMethod.value?.let { VisibleLayoutListener(this).showPaymentMethod(it) }
        }

        binding.btnComplete.setOnClickListener { requestPayment() }
        binding.btnCancelPrev.setOnClickListener { cancelPrevious() }
        binding.btnPrintReceipt.setOnClickListener { showReceipt() }
        binding.btnUnLockCard.setOnClickListener {
            // Sent with the payment request code, so the answer to the unlock goes through
            // onAuthResult like a payment result.
            send(Uri.parse("aossecure://function?&callback_url=solopayment&application_id=kr.co.dratelix.aossecure&unlock=y"))
        }
        binding.btnFinish.setOnClickListener { finish() }
    }

    override fun loadData() {
        if (intent.getBooleanExtra("isMultiTid", false)) {
            // The store is loaded only once the TID popup answers, in onActivityResult.
            startActivityForResult(Intent(this, PopupSelectTidActivity::class.java), SELECT_TID_REQUEST)
        } else {
            viewModel.loadStore(null)
        }
        // Runs right away, even while the TID popup is still open, so the screen starts with no
        // method chosen.
        viewModel.selectPaymentMethod(PaymentMethod.SELECT_METHOD)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A cancelled popup loads the store with null, just as a single-TID shop does.
            SELECT_TID_REQUEST -> viewModel.loadStore(if (resultCode == Activity.RESULT_OK) data?.getStringExtra(D.li1("")) else null)
            // A result with no URI, such as a cancelled payment screen, is ignored.
            PAYMENT_REQUEST -> data?.data?.let { viewModel.onAuthResult(it) }
        }
    }

    // a solopayment:// result handed to this screen (the payment screens answer it through the activity result above)
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.data?.let { viewModel.onAuthResult(it) }
    }

    /** Hides the fields of every method; the method chosen shows its own. */
    fun onExitClick() {
        binding.layoutPaymentAppr.visibility = View.GONE
        binding.layoutPaymentCancel.visibility = View.GONE
        binding.layoutSelectCashReceipt.visibility = View.GONE
        binding.btnComplete.visibility = View.GONE
        binding.tvSelectMethod.visibility = View.GONE
    }

    /** The first cash receipt type (income deduction) was chosen: its amount fields show. */
    fun onCloseClick() {
        binding.tvCashReceipt0.isChecked = true
        binding.tvCashReceipt1.isChecked = false
        showCashReceiptFields()
    }

    /** The second cash receipt type (proof of expense) was chosen: its amount fields show. */
    fun onSettingsClick() {
        binding.tvCashReceipt0.isChecked = false
        binding.tvCashReceipt1.isChecked = true
        showCashReceiptFields()
    }

    private fun showCashReceiptFields() {
        // For either receipt type, only the cash receipt cancel method shows the cancel fields;
        // every other method shows the approval fields.
        val cancel = viewModel.paymentMethod.value == PaymentMethod.CASH_RECEIPT_CANCEL
        binding.layoutPaymentAppr.visibility = if (cancel) View.GONE else View.VISIBLE
        binding.layoutPaymentCancel.visibility = if (cancel) View.VISIBLE else View.GONE
        binding.btnComplete.visibility = View.VISIBLE
    }

    private fun selectMethod(method: PaymentMethod, host: ParamInfo.METHOD?) {
        // Always overwritten, so a plain button (null host) clears the host left by an earlier
        // union or cash IC choice.
        hostOverride = host
        // Clears the cash receipt type so a newly chosen method starts with neither receipt type
        // picked.
        viewModel.selectCashReceiptType(null)
        viewModel.selectPaymentMethod(method)
    }

    /** Sends the request of the method chosen, built from the fields entered. */
    private fun requestPayment() {
        // Nothing is sent while no method has been chosen.
        val method = viewModel.paymentMethod.value ?: return
        val fields = HashMap<String, String>()
        // Which field set is read depends on which layout is showing, not on the method itself.
        if (binding.layoutPaymentAppr.visibility == View.VISIBLE) {
            fields["TOT_AMT"] = binding.etApprTotAmt.text.toString()
            fields["INS_MON"] = binding.etApprInsMon.text.toString()
        } else {
            fields["APP_NO"] = binding.etCancelApprNo.text.toString()
            fields["TX_DT"] = binding.etCancelApprDate.text.toString()
            fields["TOT_AMT"] = binding.etCancelTotAmt.text.toString()
            fields["INS_MON"] = binding.etCancelInsMon.text.toString()
            fields["TRANS_NO"] = binding.etTransNo.text.toString()
            // The partial-cancel fields are sent only while the switch is on; otherwise those keys
            // are absent from the map.
            if (binding.tvSettingOffPg.isChecked) {
                fields["PART_REMAIN_AMT"] = binding.etPartRemainAmt.text.toString()
                fields["PART_CANCEL_AMT"] = binding.etPartCancelAmt.text.toString()
                fields["USER_NUMBER"] = binding.etUserNumber.text.toString()
            }
        }
        // The view model turns the fields entered into the request parameters.
        val params = viewModel.authParams(fields)
        val request: IAuthData = when (method) {
            PaymentMethod.CARD_APPROVAL, PaymentMethod.POINT_APPROVAL, PaymentMethod.MEMBERSHIP_APPROVAL ->
                CreditAuthData(method, params).apply { hostOverride?.let { paymentMethod = it.host } }
            PaymentMethod.CARD_CANCEL, PaymentMethod.POINT_CANCEL, PaymentMethod.MEMBERSHIP_CANCEL ->
                CreditAuthCancelData(method, params).apply { hostOverride?.let { paymentMethod = it.host } }
            PaymentMethod.SIMPLE_PAY_APPROVAL -> NewEasyPaymentAuthData(method, params)
            PaymentMethod.SIMPLE_PAY_CANCEL -> NewEasyPaymentAuthCancelData(method, params)
            PaymentMethod.CASH_RECEIPT_APPROVAL -> CashAuthData(method, params)
            PaymentMethod.CASH_RECEIPT_CANCEL -> CashAuthCancelData(method, params)
            // The placeholder method has no request, so nothing is sent.
            PaymentMethod.SELECT_METHOD -> return
        }
        // A request that builds no URI is not sent.
        request.toUri()?.let { send(it) }
    }

    private fun send(uri: Uri) {
        // Opens the link as a browsable VIEW intent; if no installed app handles it, the
        // exception's message is shown as a toast.
        val intent = Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE)
        try {
            startActivityForResult(intent, PAYMENT_REQUEST)
        } catch (e: ActivityNotFoundException) {
            e.message?.let { showToastPopup(it) }
        }
    }

    private fun showResult(result: NewAuthResData) {
        lastResult = result
        binding.tvServiceDiv.text = result.paymentMethod
        binding.tvTotAmt.text = result.totAmt
        binding.tvTaxAmt.text = result.taxAmt
        binding.tvSvcAmt.text = result.svcAmt
        binding.tvTransNoInfo.text = result.transNo
        // The first six characters of txDt go to the date field and the rest to the time field; a
        // value of twelve characters splits six and six, and one shorter than six leaves the time
        // empty.
        binding.tvApprDate.text = result.txDt.take(6)
        binding.tvApprTime.text = result.txDt.drop(6)
        binding.tvInsMon.text = result.insMon
        binding.tvApprNo.text = result.appNo
        binding.layoutResultPaymentInfo.visibility = View.VISIBLE
    }

    /** The cancel of the last result: its method's cancel with the fields of the approval. */
    private fun cancelPrevious() {
        val result = lastResult ?: return
        // The cash auth code maps to the cash receipt cancel and the easy payment code to the
        // simple pay cancel; every other code, union and cash IC included, maps to the card
        // cancel.
        val method = when (result.paymentMethod) {
            ParamInfo.METHOD.CASH_AUTH.code -> PaymentMethod.CASH_RECEIPT_CANCEL
            ParamInfo.METHOD.EASY_PAYMENT_AUTH.code -> PaymentMethod.SIMPLE_PAY_CANCEL
            else -> PaymentMethod.CARD_CANCEL
        }
        // Union and cash IC results get their own cancel host, and every other result gets null,
        // which clears the override; for example a UNION_AUTH result becomes CARD_CANCEL sent with
        // UNION_AUTH_CANCEL.
        selectMethod(method, when (result.paymentMethod) {
            ParamInfo.METHOD.UNION_AUTH.code -> ParamInfo.METHOD.UNION_AUTH_CANCEL
            ParamInfo.METHOD.CASH_IC_AUTH.code -> ParamInfo.METHOD.CASH_IC_AUTH_CANCEL
            else -> null
        })
        // Filled in after selectMethod, so the cancel fields hold the approval's values; the date
        // gets the same first six characters of txDt that showResult shows.
        binding.etCancelApprNo.setText(result.appNo)
        binding.etCancelApprDate.setText(result.txDt.take(6))
        binding.etCancelTotAmt.setText(result.totAmt)
        binding.etCancelInsMon.setText(result.insMon)
        binding.etTransNo.setText(result.transNo)
    }

    // The receipt reads its amounts as numbers: a result that carries none (a failure) has no receipt.
    private fun showReceipt() {
        val result = lastResult?.takeIf { it.totAmt.isNotEmpty() } ?: return
        val intent = Intent(this, ReceiptActivity::class.java)
        // Every value is handed to the receipt screen as the string carried in the result.
        intent.putExtra(ReceiptActivity.ReceiptExtras.BUSINESS_NO, result.busiNo)
        intent.putExtra(ReceiptActivity.ReceiptExtras.TERMINAL_ID, result.termId)
        intent.putExtra(ReceiptActivity.ReceiptExtras.TOTAL_AMOUNT, result.totAmt)
        intent.putExtra(ReceiptActivity.ReceiptExtras.ORIGINAL_AMOUNT, result.orgAmt)
        intent.putExtra(ReceiptActivity.ReceiptExtras.DUTY_FREE_AMOUNT, result.dutyAmt)
        intent.putExtra(ReceiptActivity.ReceiptExtras.TAX_AMOUNT, result.taxAmt)
        intent.putExtra(ReceiptActivity.ReceiptExtras.SERVICE_AMOUNT, result.svcAmt)
        intent.putExtra(ReceiptActivity.ReceiptExtras.INSTALL_MONTHS, result.insMon)
        intent.putExtra(ReceiptActivity.ReceiptExtras.RESULT_URI, result.resultUri)
        startActivity(intent)
    }

    companion object {
        /**
         * Tell the TID popup's answer apart from a payment screen's answer in onActivityResult.
         */
        private const val SELECT_TID_REQUEST = 2101
        private const val PAYMENT_REQUEST = 2102
    }
}
