package kr.co.dratelix.aossecure.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.databinding.PopupDeployBinding
import kr.co.dratelix.aossecure.view.base.BasePopupActivity

/**
 * "Please wait" while the opener deploys what DATA names (a Parcelable): the progress wheel turns
 * and the back key is held until the opener closes the popup (finishActivity with the DEPLOY
 * request code), which then gets the same DATA back on RESULT_OK.
 */
class PopupDeployActivity : BasePopupActivity<PopupDeployBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.activity_popup_deploy

    override fun initView() {
        binding.progressWheel.spin()
        val data: Parcelable? = intent.getParcelableExtra(Extras.DATA.key)
        setResult(Activity.RESULT_OK, Intent().putExtra(Extras.DATA.key, data))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // held until the deploy ends
    }

    override fun onPause() {
        super.onPause()
        if (isFinishing) overridePendingTransition(0, R.anim.fade_out)
    }
}
