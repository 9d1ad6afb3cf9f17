/*
 * Dialog click listener whose handler receives the fragment, the option labels, the dialog and the
 * clicked index, in that order, on each selection.
 */
package kr.co.dratelix.aossecure.view;

import android.content.DialogInterface;

/**
 * Forwards a type choice to SetBarcodeFragment.onTypeItemSelected; despite its name, viewModel
 * holds the fragment.
 */
public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final SetBarcodeFragment viewModel;

    /**
     * The array is stored as given and passed unchanged on every click.
     */
    public final String[] options;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SetBarcodeFragment.onTypeItemSelected(viewModel, options, dialogInterface, i);
    }

    public SettingsDialogClickListener(SetBarcodeFragment setRefreshableFragment, String[] strArr) {
        this.viewModel = setRefreshableFragment;
        this.options = strArr;
    }
}
