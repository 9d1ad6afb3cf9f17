/*
 * Dialog item listener that passes the fragment, the options array, the dialog and the chosen
 * index to SetSecureFragment.onOptionSelected.
 */
package kr.co.dratelix.aossecure.view;

import android.content.DialogInterface;

public final class SelectionDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Holds the SetSecureFragment instance the handler works on.
     */
    public final SetSecureFragment viewModel;

    public final String[] options;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SetSecureFragment.onOptionSelected(viewModel, options, dialogInterface, i);
    }

    public SelectionDialogClickListener(SetSecureFragment setSecureFragment, String[] strArr) {
        this.viewModel = setSecureFragment;
        this.options = strArr;
    }
}
