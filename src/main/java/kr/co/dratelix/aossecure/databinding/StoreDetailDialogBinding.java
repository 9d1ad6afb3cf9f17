/*
 * Declares the data-binding type for the store-detail dialog: nine view references fixed at
 * construction and five bindable view models whose setters subclasses supply. Each getter calls
 * getLogBindableValue, which XORs a fixed code with D.llj() and VV.ii1 to pick the model field to
 * return, or null when no case matches. The static inflate and bind overloads all forward to
 * invokeStaticStore. Its default-component cases fetch DataBindingUtil.getDefaultComponent() and
 * re-enter through a deprecated overload, while its other cases call
 * ViewDataBinding.inflateInternal or bind with R.layout.dialog_store_detail.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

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

public abstract class StoreDetailDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button close;

  @NonNull
  public final Button delete;

  @Bindable
  protected IcReaderSearchViewModel mIcReaderSearchViewModel;

  @Bindable
  protected MutualAuthenticationViewModel mMutualAuthenticationViewModel;

  @Bindable
  protected SharedPreferenceViewModel mSharedPreferenceViewModel;

  @Bindable
  protected SignPadSearchViewModel mSignPadSearchViewModel;

  @Bindable
  protected StoreInfoViewModel mStoreInfoViewModel;

  @NonNull
  public final ScalableLayout rootRelativeLayout;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBusiNo;

  @NonNull
  public final TextView tvCeoName;

  @NonNull
  public final TextView tvStoreName;

  @NonNull
  public final TextView tvTelNo;

  @NonNull
  public final TextView tvTid;

  /**
   * Stores each view exactly as passed, so the subclass must cast its mapped views into this
   * parameter order.
   */
  protected StoreDetailDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button close, Button delete, ScalableLayout rootRelativeLayout, TextView tvAddress,
      TextView tvBusiNo, TextView tvCeoName, TextView tvStoreName, TextView tvTelNo,
      TextView tvTid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.delete = delete;
    this.rootRelativeLayout = rootRelativeLayout;
    this.tvAddress = tvAddress;
    this.tvBusiNo = tvBusiNo;
    this.tvCeoName = tvCeoName;
    this.tvStoreName = tvStoreName;
    this.tvTelNo = tvTelNo;
    this.tvTid = tvTid;
  }

  /**
   * Abstract: the concrete binding decides how the model is stored, and the getter below reads it
   * back through getLogBindableValue.
   */
  public abstract void setIcReaderSearchViewModel(@Nullable IcReaderSearchViewModel icReaderSearchViewModel);

  @Nullable
  public IcReaderSearchViewModel getIcReaderSearchViewModel() {
    // Returns whichever field the XORed code selects. Null means either no model was set or no
    // case matched.
    return (IcReaderSearchViewModel) getLogBindableValue(460790);
  }

  // Picks the bound view model from the given code mixed with runtime keys
  private Object getLogBindableValue(int _bindingFieldId, Object... _others) {
  // Five cases, one per bindable field, and the key expression is evaluated fresh on every call.
  switch (D.llj() ^ VV.ii1 ^ _bindingFieldId) {
  case 487966702: {
  return this.mStoreInfoViewModel;
  }
  case 487966622: {
  return this.mSignPadSearchViewModel;
  }
  case 487966654: {
  return this.mMutualAuthenticationViewModel;
  }
  case 487966638: {
  return this.mIcReaderSearchViewModel;
  }
  case 487966606: {
  return this.mSharedPreferenceViewModel;
  }
  }
  return null;
  }

  public abstract void setMutualAuthenticationViewModel(
      @Nullable MutualAuthenticationViewModel mutualAuthenticationViewModel);

  @Nullable
  public MutualAuthenticationViewModel getMutualAuthenticationViewModel() {
    return (MutualAuthenticationViewModel) getLogBindableValue(460774);
  }

  public abstract void setSharedPreferenceViewModel(
      @Nullable SharedPreferenceViewModel sharedPreferenceViewModel);

  @Nullable
  public SharedPreferenceViewModel getSharedPreferenceViewModel() {
    return (SharedPreferenceViewModel) getLogBindableValue(460758);
  }

  public abstract void setSignPadSearchViewModel(
      @Nullable SignPadSearchViewModel signPadSearchViewModel);

  // Runs the bind or inflate variant selected by the given code mixed with runtime keys
  public static Object invokeStaticStore(int _originId, Object... _others) {
  // Cases cast _others by position, so callers must pass arguments in the order the selected case
  // reads them. A mismatch throws ClassCastException or ArrayIndexOutOfBoundsException, and a code
  // that matches no case returns null.
  switch (D.jj1() ^ VV.il1 ^ _originId) {
  case 562344742: {
  View view = (View) _others[0];
    Object bindingComponent = (Object) _others[1];
    // Binds a view already inflated from the dialog layout instead of inflating a new one.
    return (StoreDetailDialogBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_store_detail);
  }
  case 562344758: {
  View root = (View) _others[0];
    // Default-component path: calls bindWithComponent, which comes back here with its own code.
    return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
  }
  case 562344710: {
  LayoutInflater inflater = (LayoutInflater) _others[0];
    ViewGroup root = (ViewGroup) _others[1];
    boolean attachToRoot = (boolean) _others[2];
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  case 562344726: {
  LayoutInflater inflater = (LayoutInflater) _others[0];
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
  case 562344822: {
  LayoutInflater inflater = (LayoutInflater) _others[0];
    ViewGroup root = (ViewGroup) _others[1];
    boolean attachToRoot = (boolean) _others[2];
    Object bindingComponent = (Object) _others[3];
    // Inflates the dialog layout into root, attaching it only when attachToRoot is true.
    return (StoreDetailDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_store_detail,
        root, attachToRoot, bindingComponent);
  }
  case 562344806: {
  LayoutInflater inflater = (LayoutInflater) _others[0];
    Object bindingComponent = (Object) _others[1];
    // Inflates with no parent, so the caller decides where the returned root view goes.
    return (StoreDetailDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_store_detail,
        null, false, bindingComponent);
  }
  }
  return null;
  }

  @NonNull
  public static StoreDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return (StoreDetailDialogBinding) invokeStaticStore(444097, inflater);
  }

  @Nullable
  public StoreInfoViewModel getStoreInfoViewModel() {
    return (StoreInfoViewModel) getLogBindableValue(460726);
  }

  @Deprecated
  @NonNull
  public static StoreDetailDialogBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, @Nullable boolean attachToRoot, Object bindingComponent) {
    return (StoreDetailDialogBinding) invokeStaticStore(444065, inflater, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static StoreDetailDialogBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (StoreDetailDialogBinding) invokeStaticStore(444081, inflater, bindingComponent);
  }

  @NonNull
  public static StoreDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return (StoreDetailDialogBinding) invokeStaticStore(444113, inflater, root, attachToRoot);
  }

  public abstract void setStoreInfoViewModel(@Nullable StoreInfoViewModel storeInfoViewModel);

  @Deprecated
  public static StoreDetailDialogBinding bindWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (StoreDetailDialogBinding) invokeStaticStore(444145, view, bindingComponent);
  }

  @Nullable
  public SignPadSearchViewModel getSignPadSearchViewModel() {
    return (SignPadSearchViewModel) getLogBindableValue(460742);
  }

  /**
   * Convenience overload that reaches the same dispatcher as every other factory, passing only the
   * view.
   */
  public static StoreDetailDialogBinding bind(@NonNull View view) {
    return (StoreDetailDialogBinding) invokeStaticStore(444129, view);
  }
}
