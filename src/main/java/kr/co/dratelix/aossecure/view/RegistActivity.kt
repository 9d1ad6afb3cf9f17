package kr.co.dratelix.aossecure.view

import android.view.View
import common.app.base.ui.presenter.ActivityPresenter
import kr.co.dratelix.aossecure.R

/**
 * Shows activity_regist only; data loading, listeners and view release do nothing here.
 */
class RegistActivity : BaseActivity<ActivityPresenter>() {
    override fun releaseViews() {}
    override fun initListeners() {}
    override val layoutId: Int
        get() = R.layout.activity_regist

    override fun loadData() {}
    override fun finishActivity() {
        finish()
    }

}
