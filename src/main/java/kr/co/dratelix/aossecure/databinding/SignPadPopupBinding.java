/*
 * Abstract base for the sign-pad popup. It holds six view references passed in by a subclass
 * constructor and three bindable view-model fields that subclasses assign through the abstract
 * setters. All the static factories end in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * for R.layout.activity_popup_signpad. Each result is cast to this type, so the data-binding
 * mapper must produce a subclass of it for that layout. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package kr.co.dratelix.aossecure.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.dratelix.aossecure.R;

public abstract class SignPadPopupBinding extends androidx.databinding.ViewDataBinding {
    /**
     * The bindable fields are protected so that subclass setters can assign them, and the getters
     * return whatever was last assigned, which may be null.
     */
    @Bindable
    protected kr.co.dratelix.aossecure.viewmodel.SignPadSearchViewModel mSignPadSearchViewModel;
    @Bindable
    protected kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel mSharedPreferenceViewModel;
    @Bindable
    protected kr.co.dratelix.aossecure.viewmodel.SignPadViewModel mSignPadViewModel;
  @NonNull
  public final android.widget.Button cancelButton;
  @NonNull
  public final android.widget.Button confirmButton;
  @NonNull
  public final android.widget.TextView countdownView;
  @NonNull
  public final com.ssomai.android.scalablelayout.ScalableLayout rootRelativeLayout;
  @NonNull
  public final com.ssomai.android.scalablelayout.ScalableLayout scalableLayoutForGravity;
  @NonNull
  public final kr.co.dratelix.aossecure.widget.SignPadView signPadView;
  /**
   * _localFieldCount tells the base class how many observable slots the subclass will register.
   * The view arguments are stored as given and are expected to be non-null.
   */
  protected SignPadPopupBinding(Object _bindingComponent, View _root, int _localFieldCount
    , android.widget.Button cancelButton
    , android.widget.Button confirmButton
    , android.widget.TextView countdownView
    , com.ssomai.android.scalablelayout.ScalableLayout rootRelativeLayout
    , com.ssomai.android.scalablelayout.ScalableLayout scalableLayoutForGravity
    , kr.co.dratelix.aossecure.widget.SignPadView signPadView
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.countdownView = countdownView;
    this.rootRelativeLayout = rootRelativeLayout;
    this.scalableLayoutForGravity = scalableLayoutForGravity;
    this.signPadView = signPadView;
  }
  /**
   * Abstract so each subclass decides whether setting this model marks the binding dirty and
   * requests a rebind.
   */
  public abstract void setSignPadSearchViewModel(@Nullable kr.co.dratelix.aossecure.viewmodel.SignPadSearchViewModel SignPadSearchViewModel);
  @Nullable
  public kr.co.dratelix.aossecure.viewmodel.SignPadSearchViewModel getSignPadSearchViewModel() {
      return mSignPadSearchViewModel;
  }

  public abstract void setSharedPreferenceViewModel(@Nullable kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel SharedPreferenceViewModel);
  @Nullable
  public kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel getSharedPreferenceViewModel() {
      return mSharedPreferenceViewModel;
  }

  public abstract void setSignPadViewModel(@Nullable kr.co.dratelix.aossecure.viewmodel.SignPadViewModel SignPadViewModel);
  @Nullable
  public kr.co.dratelix.aossecure.viewmodel.SignPadViewModel getSignPadViewModel() {
      return mSignPadViewModel;
  }


  @NonNull
  public static SignPadPopupBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SignPadPopupBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Follows LayoutInflater rules: when root is given but attachToRoot is false, root only
    // supplies layout parameters for the inflated view.
    return (SignPadPopupBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_popup_signpad, root, attachToRoot, component);
  }

  @NonNull
  public static SignPadPopupBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SignPadPopupBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attaching, so the popup's root view gets no layout parameters
    // from a parent.
    return (SignPadPopupBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_popup_signpad, null, false, component);
  }

  public static SignPadPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SignPadPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated. The view must come from activity_popup_signpad for
    // the cast to succeed.
    return (SignPadPopupBinding)ViewDataBinding.bind(component, view, R.layout.activity_popup_signpad);
  }
}
