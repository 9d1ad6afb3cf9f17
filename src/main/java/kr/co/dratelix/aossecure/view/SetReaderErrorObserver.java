/*
 * Observer that hands each emitted Throwable to SetReaderFragment.onIntegrityError, together with
 * the IntegrityViewModel and the fragment fixed at construction.
 */
package kr.co.dratelix.aossecure.view;

import androidx.lifecycle.Observer;

import kr.co.dratelix.aossecure.viewmodel.IntegrityViewModel;

public final class SetReaderErrorObserver implements Observer {
    public final SetReaderFragment fragment;

    public final IntegrityViewModel viewModel;

    @Override
    public final void onChanged(Object obj) {
        // A value that is not a Throwable fails this cast, and null is passed through.
        SetReaderFragment.onIntegrityError(viewModel, fragment, (Throwable) obj);
    }

    public SetReaderErrorObserver(IntegrityViewModel integrityViewModel, SetReaderFragment setReaderFragment) {
        this.viewModel = integrityViewModel;
        this.fragment = setReaderFragment;
    }
}
