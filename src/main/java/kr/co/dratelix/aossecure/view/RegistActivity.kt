/*
 * Screen that gives activity_regist to BaseActivity as its layout, leaves its other hooks empty,
 * and closes itself with finish().
 */
package kr.co.dratelix.aossecure.view

import android.view.View
import kr.co.dratelix.aossecure.databinding.RegistBinding as ActivityPresenter
import kr.co.dratelix.aossecure.view.base.BaseActivity
import kr.co.dratelix.aossecure.R

/**
 * ActivityPresenter here is the RegistBinding class under an import alias.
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
