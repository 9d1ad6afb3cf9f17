/*
 * Click listener holding one VersionInfo, where each click calls SetEtcFragment.onVersionClick
 * with that VersionInfo, the fragment and the clicked view.
 */
package kr.co.dratelix.aossecure.view;

import android.view.View;

import kr.co.dratelix.aossecure.model.VersionInfo;

public final class SetEtcVersionClickListener implements View.OnClickListener {
    public final SetEtcFragment fragment;

    public final VersionInfo versionInfo;

    @Override
    public final void onClick(View view) {
        // The VersionInfo is passed first, following the constructor's parameter order.
        SetEtcFragment.onVersionClick(versionInfo, fragment, view);
    }

    public SetEtcVersionClickListener(VersionInfo versionInfo, SetEtcFragment setEtcFragment) {
        this.versionInfo = versionInfo;
        this.fragment = setEtcFragment;
    }
}
