package kr.co.dratelix.aossecure.view

import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.databinding.FragmentSetEtcBinding
import kr.co.dratelix.aossecure.view.base.BaseFragment

/**
 * MainActivity's etc (options, server address, version) page: its layout and binding. What its views do comes with the tab's own work.
 */
class SetEtcFragment : BaseFragment<FragmentSetEtcBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_set_etc

    override fun initViews() {
        binding.lifecycleOwner = this
    }

    override fun initListeners() {
    }
}
