/*
 * Observer forwarding each VersionInfo emission to SetEtcFragment.onVersionInfoChanged, passing
 * the VersionViewModel first, then the fragment and the value.
 */
package kr.co.dratelix.aossecure.view;

import androidx.lifecycle.Observer;

import kr.co.dratelix.aossecure.model.VersionInfo;
import kr.co.dratelix.aossecure.viewmodel.VersionViewModel;

public final class SetEtcVersionObserver implements Observer {
    public final SetEtcFragment fragment;

    public final VersionViewModel viewModel;

    @Override
    public final void onChanged(Object obj) {
        // The cast throws ClassCastException for any value that is not a VersionInfo, and null
        // reaches the handler.
        SetEtcFragment.onVersionInfoChanged(viewModel, fragment, (VersionInfo) obj);
    }

    public SetEtcVersionObserver(VersionViewModel versionViewModel, SetEtcFragment setEtcFragment) {
        this.viewModel = versionViewModel;
        this.fragment = setEtcFragment;
    }
}
