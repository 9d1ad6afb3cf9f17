/*
 * Dialog listener that forwards the selected index, the dialog and its options array to
 * SetReaderFragment.onOptionSelected, along with the fragment it was built for.
 */
package kr.co.dratelix.aossecure.view;

import android.content.DialogInterface;

public final class SetReaderDialogClickListener implements DialogInterface.OnClickListener {
    public final SetReaderFragment fragment;

    /**
     * The array is stored by reference, so the handler sees any later change made to it.
     */
    public final String[] options;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SetReaderFragment.onOptionSelected(fragment, options, dialogInterface, i);
    }

    public SetReaderDialogClickListener(SetReaderFragment setReaderFragment, String[] strArr) {
        this.fragment = setReaderFragment;
        this.options = strArr;
    }
}
