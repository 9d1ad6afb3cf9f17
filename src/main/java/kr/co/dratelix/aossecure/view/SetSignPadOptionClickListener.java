/*
 * Dialog listener that forwards each selection, meaning the dialog and the chosen index, to
 * SetSignPadFragment.onOptionSelected together with the fragment and the options array.
 */
package kr.co.dratelix.aossecure.view;

import android.content.DialogInterface;

public final class SetSignPadOptionClickListener implements DialogInterface.OnClickListener {
    public final SetSignPadFragment fragment;

    public final String[] options;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The index arrives from the dialog unchanged and is handed on with the same stored
        // options array.
        SetSignPadFragment.onOptionSelected(fragment, options, dialogInterface, i);
    }

    public SetSignPadOptionClickListener(SetSignPadFragment setSignPadFragment, String[] strArr) {
        this.fragment = setSignPadFragment;
        this.options = strArr;
    }
}
