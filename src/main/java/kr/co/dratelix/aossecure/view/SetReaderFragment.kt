package kr.co.dratelix.aossecure.view

import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.databinding.SetReaderBinding
import kr.co.dratelix.aossecure.view.base.BaseFragment

/**
 * MainActivity's IC reader (search and connect, reader info, fallback, integrity) page: its layout and binding. What its views do comes with the tab's own work.
 */
class SetReaderFragment : BaseFragment<SetReaderBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_set_reader

    override fun initViews() {
        binding.lifecycleOwner = this
    }

    override fun initListeners() {
    }
}
