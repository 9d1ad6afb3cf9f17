/*
 * Gives typed access to the views of the dialog_app_shop layout and holds five view models that
 * the layout can read. The static inflate and bind factories pass the layout id to
 * ViewDataBinding, which builds a concrete subclass. That subclass supplies the located views
 * through the protected constructor and implements the abstract setters that store each view
 * model. The getters only read back the stored fields, so each returns null until its setter has
 * run.
 */
package kr.co.dratelix.aossecure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel;
import kr.co.dratelix.aossecure.viewmodel.MutualAuthenticationViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;
import kr.co.dratelix.aossecure.viewmodel.SignPadSearchViewModel;
import kr.co.dratelix.aossecure.viewmodel.StoreInfoViewModel;

public abstract class AppShopDialogBinding extends ViewDataBinding {
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final EditText businessNumberEdit;
    @NonNull
    public final EditText terminalIdEdit;
    @NonNull
    public final ScalableLayout rootRelativeLayout;
    @Bindable
    protected IcReaderSearchViewModel icReaderSearchViewModel;
    @Bindable
    protected MutualAuthenticationViewModel mutualAuthenticationViewModel;
    @Bindable
    protected SharedPreferenceViewModel sharedPreferenceViewModel;
    @Bindable
    protected SignPadSearchViewModel signPadSearchViewModel;
    @Bindable
    protected StoreInfoViewModel storeInfoViewModel;

    /**
     * Receives view references the subclass has already located; _localFieldCount goes unchanged
     * to ViewDataBinding. Each view is kept in a final field, so these references stay fixed for
     * the life of the binding.
     */
    protected AppShopDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, Button cancel, Button confirm, EditText etAddShopBusiNo, EditText etAddShopTid, ScalableLayout rootRelativeLayout) {
        super(_bindingComponent, _root, _localFieldCount );
        this.cancelButton = cancel;
        this.confirmButton = confirm;
        this.businessNumberEdit = etAddShopBusiNo;
        this.terminalIdEdit = etAddShopTid;
        this.rootRelativeLayout = rootRelativeLayout;
    }

    /**
     * Left abstract so the concrete subclass decides how storing a model leads to a refresh; null
     * is an accepted argument for this and the other four setters.
     */
    public abstract void setIcReaderSearchViewModel(@Nullable IcReaderSearchViewModel vm);

    public abstract void setMutualAuthenticationViewModel(@Nullable MutualAuthenticationViewModel vm);

    public abstract void setSharedPreferenceViewModel(@Nullable SharedPreferenceViewModel vm);

    public abstract void setSignPadSearchViewModel(@Nullable SignPadSearchViewModel vm);

    public abstract void setStoreInfoViewModel(@Nullable StoreInfoViewModel vm);

    /**
     * Returns whatever the last setIcReaderSearchViewModel call stored, or null if it was never
     * called; the other getters work the same way.
     */
    @Nullable
    public IcReaderSearchViewModel getIcReaderSearchViewModel() {
        return icReaderSearchViewModel;
    }


    @Nullable
    public MutualAuthenticationViewModel getMutualAuthenticationViewModel() {
        return mutualAuthenticationViewModel;
    }


    @Nullable
    public SharedPreferenceViewModel getSharedPreferenceViewModel() {
        return sharedPreferenceViewModel;
    }


    @Nullable
    public SignPadSearchViewModel getSignPadSearchViewModel() {
        return signPadSearchViewModel;
    }


    @Nullable
    public StoreInfoViewModel getStoreInfoViewModel() {
        return storeInfoViewModel;
    }

    @NonNull
    public static AppShopDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component and delegates, so callers without a
        // component still reach the four-argument path.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppShopDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, the view is inflated unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppShopDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The actual inflation of dialog_app_shop happens here; the cast succeeds only when that
        // layout maps to an AppShopDialogBinding subclass, otherwise it throws ClassCastException.
        return (AppShopDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_app_shop, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static AppShopDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AppShopDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_app_shop, null, false, component);
    }

    public static AppShopDialogBinding bind(@NonNull View view) {
        // Binds to a view already inflated from dialog_app_shop instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppShopDialogBinding bind(@NonNull View view, @Nullable Object component) {
        return (AppShopDialogBinding) ViewDataBinding.bind(component, view, R.layout.dialog_app_shop);
    }
}
