package kr.co.dratelix.aossecure.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ssomai.android.scalablelayout.ScalableLayout;

/**
 * activity_popup_keypad's binding under the name PopupKeypadActivity uses, with that screen's names
 * for the title, message and the two buttons. KeypadBindingImpl is the concrete class.
 */
public abstract class PopupKeypadBinding extends ActivityPopupKeypadBinding {

    protected PopupKeypadBinding(Object _bindingComponent, View _root, int _localFieldCount, Button cancel,
        Button confirm, TextView inputDescTextView, EditText inputKeysEditText, ScalableLayout keypadContainer,
        ScalableLayout rootRelativeLayout, TextView subTitleTextView) {
        super(_bindingComponent, _root, _localFieldCount, cancel, confirm, inputDescTextView, inputKeysEditText,
            keypadContainer, rootRelativeLayout, subTitleTextView);
    }

    @NonNull public TextView getTxtTitle() { return subTitleTextView; }
    @NonNull public TextView getTxtMessage() { return inputDescTextView; }
    @NonNull public Button getBtnConfirm() { return confirmButton; }
    @NonNull public Button getBtnClose() { return cancelButton; }
}
