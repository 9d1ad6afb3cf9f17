package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import kr.co.dratelix.aossecure.view.SetDeviceFragment
import kr.co.dratelix.aossecure.view.SetEtcFragment
import kr.co.dratelix.aossecure.view.SetReaderFragment
import kr.co.dratelix.aossecure.view.SetShopInfoFragment

/**
 * The four pages of MainActivity, in the order of its tabs: shop info, reader, additional devices, etc.
 * Pages are told when they become visible (setUserVisibleHint), which BaseFragment uses for its receiver.
 */
@Suppress("DEPRECATION")
class MainPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> SetShopInfoFragment()
        1 -> SetReaderFragment()
        2 -> SetDeviceFragment.newInstance()
        else -> SetEtcFragment()
    }

    override fun getCount(): Int = 4
}
