package kr.co.dratelix.aossecure.view

import android.net.Uri
import androidx.lifecycle.Observer
import app.fragment.ResultUriBuilder.buildResultUri
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.databinding.FunctionActivityBinding
import kr.co.dratelix.aossecure.info.ParamInfo.REQ
import kr.co.dratelix.aossecure.view.base.BaseActivity
import kr.co.dratelix.aossecure.viewmodel.CreditCardPaymentViewModel
import kr.co.dratelix.aossecure.viewmodel.FunctionViewModel
import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel
import kr.co.dratelix.aossecure.viewmodel.KcpServerQueryViewModel
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel as koinViewModel

/**
 * The reader functions other apps ask for (aossecure://function): &ic_insert_state=<tid> asks
 * whether a card is in the reader (ic_insert_state y/n comes back), &unlock=y unlocks the reader.
 * Nothing is shown: the reader is made ready (after the USB grant when one is asked, which
 * ActionReceiver hands on), FunctionViewModel runs the function, and the answer goes back to
 * <callback_url>://default?...
 */
class FunctionActivity : BaseActivity<FunctionActivityBinding>() {

    /** The USB grant broadcast that ActionReceiver waits for. */
    val broadcastAction: String get() = grantUsbAction
    /** True while the function waits for the USB grant. */
    var isWaiting = false

    private var mRequestMap = HashMap<String, String>()
    private var mResultUri: Uri? = null

    override val layoutId: Int get() = R.layout.activity_function

    fun binding(): FunctionActivityBinding = binding

    override fun initDataBinding() {
        binding.icReaderSearchViewModel = koinViewModel<IcReaderSearchViewModel>()
        binding.functionViewModel = koinViewModel<FunctionViewModel>()
        binding.sharedPreferenceViewModel = koinViewModel<SharedPreferenceViewModel>()
        binding.kcpServerQueryViewModel = koinViewModel<KcpServerQueryViewModel>()
        binding.creditCardPaymentViewModel = koinViewModel<CreditCardPaymentViewModel>()
        binding.lifecycleOwner = this

        binding.functionViewModel?.run {
            result.observe(this@FunctionActivity, Observer { map ->
                mRequestMap[REQ.FRAGMENT.key]?.let { map[REQ.FRAGMENT.key] = it }
                mResultUri = buildResultUri(map)
                ClearResultsAndRefresh(map, this@FunctionActivity).invoke()
            })
            error.observe(this@FunctionActivity, Observer { e ->
                mResultUri = failureResultUri(mRequestMap, errorText(e))
                ClearResultsAndRefreshB(mRequestMap, this@FunctionActivity).invoke()
            })
        }
    }

    override fun initData() {
        usbReceiver = ActionReceiver(this)

        val uri = intent.data
        val request = validRequest(uri)
        if (uri == null || request == null) {
            mResultUri = refusedResultUri(uri)
            ClearResultsAndRefreshC(mRequestMap, this).invoke()
            return
        }
        mRequestMap = request

        binding().selectedFunction = when {
            mRequestMap.containsKey(IC_INSERT_STATE) -> IC_INSERT_STATE
            mRequestMap[UNLOCK].equals("y", true) -> UNLOCK
            else -> null
        }
        if (binding().selectedFunction == null) {
            // The request names no function: nothing to do but answer
            RefreshOnly(this).invoke()
            return
        }
        updateFunction(binding().selectedFunction)
    }

    /** The reader search of this screen: a grant it asks for comes back through ActionReceiver. */
    private val reader by lazy {
        ReaderStarter(this, binding.icReaderSearchViewModel) {
            searchDevices(it)
            isPermissionRequested().also { asked -> isWaiting = asked }
        }
    }

    /** Runs the function the request names, once the reader is ready (again after the USB grant). */
    fun updateFunction(selectedFunction: String?) {
        setPermissionRequested(false)
        reader.start { runFunction(selectedFunction) }
    }

    private fun runFunction(selectedFunction: String?) {
        val map = HashMap(mRequestMap)
        when (selectedFunction) {
            IC_INSERT_STATE -> {
                // ic_insert_state carries the terminal id the reader is asked with
                map[TID] = map[IC_INSERT_STATE].orEmpty()
                binding.functionViewModel?.icInsertState(map)
            }
            UNLOCK -> binding.functionViewModel?.icReaderUnlock(map)
        }
    }

    /** Hands the answer to the caller and closes the screen. */
    fun refresh() {
        returnResult(mResultUri)
    }

    companion object {
        private const val IC_INSERT_STATE = "ic_insert_state"
        private const val UNLOCK = "unlock"
        private const val TID = "tid"
    }
}
