/*
 * Shows a registered store's fields from the launching intent's extras and deletes that store on
 * request. The deletion looks the store up by business number and terminal id on the Rx io
 * scheduler and deletes it if found. Then, on the main thread, it signals StoreListResetAction,
 * returns RESULT_OK with the launching intent and closes; a failure shows its message. Any pending
 * deletion is disposed in onDestroy.
 */
package kr.co.dratelix.aossecure.view

import android.app.Activity
import android.os.Bundle
import app.fragment.showToastPopup
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.databinding.StoreDetailDialogBinding
import kr.co.dratelix.aossecure.db.dao.StoreDao
import kr.co.dratelix.aossecure.view.base.BasePopupActivity
import kr.co.dratelix.aossecure.viewmodel.StoreInfoViewModel
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * A registered store of the shop info table (its name, owner, phone, business number, terminal id
 * and address, as the table row hands them on) with the button that deletes it.
 */
class StoreDetailDialogActivity : BasePopupActivity<StoreDetailDialogBinding>() {

    /**
     * Held so that onDestroy can dispose it, after which neither callback runs on the destroyed
     * activity.
     */
    private var deletion: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The transition and the translucent theme are set before super.onCreate so the theme is
        // in place when the layout inflates.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.dialog_store_detail

    override fun initDataBinding() {
        binding.storeInfoViewModel = getViewModel<StoreInfoViewModel>()
        binding.lifecycleOwner = this
    }

    override fun initView() {
        binding.tvStoreName.text = extra(StoreExtras.M_NAME)
        binding.tvCeoName.text = extra(StoreExtras.O_NAME)
        binding.tvTelNo.text = extra(StoreExtras.M_TELNO)
        binding.tvAddress.text = extra(StoreExtras.M_ADDR)
        binding.tvBusiNo.text = extra(StoreExtras.BUSI_NO)
        binding.tvTid.text = extra(StoreExtras.TERM_ID)
    }

    override fun setupClickListener() {
        binding.close.setOnClickListener { finish() }
        binding.delete.setOnClickListener { deleteStore() }
    }

    override fun onDestroy() {
        deletion?.dispose()
        super.onDestroy()
    }

    /** Deletes the store of this business number and terminal id; the shop info table follows. */
    private fun deleteStore() {
        val storeDao = get<StoreDao>()
        val busiNo = extra(StoreExtras.BUSI_NO)
        val termId = extra(StoreExtras.TERM_ID)
        // A store that is not found is no error: nothing is deleted and the success path still
        // runs.
        deletion = Completable.fromAction { storeDao.getByBusiNoAndTid(busiNo, termId)?.let { storeDao.delete(it) } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                StoreListResetAction.invoke()
                setResult(Activity.RESULT_OK, intent)
                finish()
            }, {
                it.message?.let { message -> showToastPopup(message) }
            })
    }

    /**
     * A missing extra becomes an empty string instead of null.
     */
    private fun extra(key: StoreExtras): String = intent.getStringExtra(key.key) ?: ""
}
