/*
 * TabLayoutMediator strategy that delegates each tab's setup to SetDeviceFragment.setupCustomTab,
 * giving it the fragment, the TabPagerAdapter, and the tab with its position.
 */
package kr.co.dratelix.aossecure.view;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import kr.co.dratelix.aossecure.adapter.TabPagerAdapter;

public final class SetDeviceTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final SetDeviceFragment fragment;

    public final TabPagerAdapter tabsAdapter;

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        // TabLayoutMediator invokes this for each position while it populates the tabs from the
        // pager's adapter.
        SetDeviceFragment.setupCustomTab(fragment, tabsAdapter, tab, i);
    }

    public SetDeviceTabConfigurator(SetDeviceFragment setDeviceFragment, TabPagerAdapter tabPagerAdapter) {
        this.fragment = setDeviceFragment;
        this.tabsAdapter = tabPagerAdapter;
    }
}
