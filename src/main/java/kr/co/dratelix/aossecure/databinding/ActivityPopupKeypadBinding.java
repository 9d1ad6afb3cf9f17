/*
 * Declares the typed binding for the activity_popup_keypad layout. It holds non-null references to
 * the layout's two buttons, its text views, its input field and two ScalableLayout containers,
 * plus five nullable view-model fields that only an implementing subclass can fill, through the
 * abstract setters. Callers get an instance through inflate or bind, which go through
 * ViewDataBinding with the default or a given binding component. Callers then assign the view
 * models the layout's expressions read.
 */
package kr.co.dratelix.aossecure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.viewmodel.CashIcViewModel;
import kr.co.dratelix.aossecure.viewmodel.CashReceiptViewModel;
import kr.co.dratelix.aossecure.viewmodel.KeypadViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;
import kr.co.dratelix.aossecure.viewmodel.SignPadSearchViewModel;

public abstract class ActivityPopupKeypadBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected CashIcViewModel mCashIcViewModel;
    @Bindable
    protected CashReceiptViewModel mCashReceiptViewModel;
    @Bindable
    protected KeypadViewModel mKeypadViewModel;
    @Bindable
    protected SharedPreferenceViewModel mSharedPreferenceViewModel;
    @Bindable
    protected SignPadSearchViewModel mSignPadSearchViewModel;

    /**
     * Receives the views the subclass has already found in the tree and stores each in a public
     * final field. The argument order decides which view lands in which field. The base
     * constructor uses _localFieldCount to size its array of observer slots.
     */
    protected ActivityPopupKeypadBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button cancel, android.widget.Button confirm, android.widget.TextView inputDescTextView, android.widget.EditText inputKeysEditText, ScalableLayout keypadContainer, ScalableLayout rootRelativeLayout, TextView subTitleTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancel;
        this.confirmButton = confirm;
        this.inputDescTextView = inputDescTextView;
        this.inputKeysEditText = inputKeysEditText;
        this.keypadContainer = keypadContainer;
        this.rootRelativeLayout = rootRelativeLayout;
        this.subTitleTextView = subTitleTextView;
    }
    /**
     * Each setter is left to the subclass. The getters below only return what the protected fields
     * hold, so each returns null until a subclass setter stores a value.
     */
    public abstract void setCashIcViewModel(@Nullable CashIcViewModel CashIcViewModel);
    public abstract void setCashReceiptViewModel(@Nullable CashReceiptViewModel CashReceiptViewModel);
    public abstract void setKeypadViewModel(@Nullable KeypadViewModel KeypadViewModel);
    public abstract void setSharedPreferenceViewModel(@Nullable SharedPreferenceViewModel SharedPreferenceViewModel);
    public abstract void setSignPadSearchViewModel(@Nullable SignPadSearchViewModel SignPadSearchViewModel);


    @Nullable
    public CashIcViewModel getCashIcViewModel() {
        return mCashIcViewModel;
    }

    @Nullable
    public CashReceiptViewModel getCashReceiptViewModel() {
        return mCashReceiptViewModel;
    }

    @Nullable
    public KeypadViewModel getKeypadViewModel() {
        return mKeypadViewModel;
    }

    @Nullable
    public SharedPreferenceViewModel getSharedPreferenceViewModel() {
        return mSharedPreferenceViewModel;
    }

    @Nullable
    public SignPadSearchViewModel getSignPadSearchViewModel() {
        return mSignPadSearchViewModel;
    }

    @NonNull
    public final android.widget.Button cancelButton;
    @NonNull
    public final android.widget.Button confirmButton;
    @NonNull
    public final android.widget.TextView inputDescTextView;
    @NonNull
    public final android.widget.EditText inputKeysEditText;
    @NonNull
    public final ScalableLayout keypadContainer;
    @NonNull
    public final ScalableLayout rootRelativeLayout;

    @NonNull
    public final TextView subTitleTextView;

    /**
     * Uses the default binding component and inflates with no parent, so no container layout
     * params apply to the returned root.
     */
    @NonNull
    public static ActivityPopupKeypadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * When attachToRoot is true the inflated view is added to root; when false, root only supplies
     * layout params.
     */
    @NonNull
    public static ActivityPopupKeypadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityPopupKeypadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The deprecated overloads take the component as Object; both end in inflateInternal with
        // R.layout.activity_popup_keypad, which inflates the tree and builds its binding.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_popup_keypad, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static ActivityPopupKeypadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, @Nullable boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_popup_keypad, root, attachToRoot, bindingComponent);
    }
    /**
     * Wraps a view already inflated from activity_popup_keypad instead of inflating a new one.
     */
    public static ActivityPopupKeypadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPopupKeypadBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on the lookup returning the binding registered for the layout id passed
        // in.
        return (ActivityPopupKeypadBinding)bind(bindingComponent, view, R.layout.activity_popup_keypad);
    }
}
