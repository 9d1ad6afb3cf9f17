/*
 * Shows a translucent popup that runs the integrity check on IntegrityViewModel once its data is
 * initialized. The view model is set on the binding for the layout to read, and the confirm button
 * simply closes the popup.
 */
package kr.co.dratelix.aossecure.view

import android.os.Bundle
import android.view.View
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.databinding.IntegrityPopupBinding
import kr.co.dratelix.aossecure.view.base.BasePopupActivity
import kr.co.dratelix.aossecure.viewmodel.IntegrityViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModelByClass
import org.koin.core.parameter.emptyParameterDefinition

class PopupIntegrityActivity : BasePopupActivity<IntegrityPopupBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_popup_integrity
    }

    override fun initView() {
        this.binding.confirm.setOnClickListener { view -> onCloseClick(this@PopupIntegrityActivity, view) }
    }

    override fun initDataBinding() {
        this.binding.integrityViewModel = getViewModelByClass(IntegrityViewModel::class, null, null, null, emptyParameterDefinition())
        this.binding.setLifecycleOwner(this)
    }

    override fun initData() {
        // The non-null assertion throws if initDataBinding has not yet assigned the view model, so
        // that method must run first.
        this.binding.integrityViewModel!!.run {
            this.checkIntegrity()
        }
    }

    companion object {
        @JvmStatic
        private fun onCloseClick(thisRef: PopupIntegrityActivity, view: View) {
            thisRef.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These steps run before super.onCreate so the window is built translucent with a fade-in.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()

        // The fade-out is used only while the activity is finishing.
        if (isFinishing) {
            overridePendingTransition(0, R.anim.fade_out)
        }
    }
}
