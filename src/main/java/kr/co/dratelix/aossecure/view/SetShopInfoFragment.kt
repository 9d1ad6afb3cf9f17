package kr.co.dratelix.aossecure.view

import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.databinding.FragmentSetShopInfoBinding
import kr.co.dratelix.aossecure.view.base.BaseFragment

/**
 * MainActivity's shop info (merchant registration, single/multi TID, store list) page: its layout and binding. What its views do comes with the tab's own work.
 */
class SetShopInfoFragment : BaseFragment<FragmentSetShopInfoBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_set_shop_info

    override fun initViews() {
        binding.lifecycleOwner = this
    }

    override fun initListeners() {
    }
}
