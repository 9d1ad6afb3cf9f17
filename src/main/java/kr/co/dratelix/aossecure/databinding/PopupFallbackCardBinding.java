/*
 * Declares the data-binding type for the fallback-card popup: six view references fixed at
 * construction and two bindable view models that subclasses set. Both getters call
 * getTitledBindableValue, which XORs a fixed code with two runtime values to choose which model
 * field to return. Every static inflate and bind overload forwards to invokeStaticPopup. Its
 * default-component cases fetch DataBindingUtil.getDefaultComponent() and re-enter through a
 * deprecated overload, while its other cases reach ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_popup_fallback_card.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.viewmodel.FallBackViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;

public abstract class PopupFallbackCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView aniFallback;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView countdown;

  @NonNull
  public final TextView desc;

  @Bindable
  protected FallBackViewModel mFallBackViewModel;

  @Bindable
  protected SharedPreferenceViewModel mSharedPreferenceViewModel;

  @NonNull
  public final ScalableLayout rootRelativeLayout;

  @NonNull
  public final ScalableLayout scalableLayoutForGravity;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The view arguments are stored as given, so
   * the subclass must pass the views mapped from the layout in this parameter order.
   */
  protected PopupFallbackCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView aniFallback, Button cancel, TextView countdown, TextView desc,
      ScalableLayout rootRelativeLayout, ScalableLayout scalableLayoutForGravity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aniFallback = aniFallback;
    this.cancel = cancel;
    this.countdown = countdown;
    this.desc = desc;
    this.rootRelativeLayout = rootRelativeLayout;
    this.scalableLayoutForGravity = scalableLayoutForGravity;
  }

  public abstract void setFallBackViewModel(@Nullable FallBackViewModel fallBackViewModel);

  @Nullable
  public FallBackViewModel getFallBackViewModel() {
    // The result depends on the case the XORed code selects. A code that matches no case yields
    // null, the same value as a model that was never set.
    return (FallBackViewModel) getTitledBindableValue(246187);
  }

  // Picks the bound view model from the given code mixed with runtime keys
  private Object getTitledBindableValue(int _bindingFieldId, Object... _others) {
  // There are only two cases, one per bindable field. The expression is evaluated on each call, so
  // it uses whatever D.llj() returns at that moment.
  switch (D.llj() ^ VV.iji ^ _bindingFieldId) {
  case 332315670: {
  return this.mSharedPreferenceViewModel;
  }
  case 332315654: {
  return this.mFallBackViewModel;
  }
  }
  return null;
  }

  public abstract void setSharedPreferenceViewModel(
      @Nullable SharedPreferenceViewModel sharedPreferenceViewModel);

  @Nullable
  public SharedPreferenceViewModel getSharedPreferenceViewModel() {
    return (SharedPreferenceViewModel) getTitledBindableValue(246203);
  }

  @NonNull
  public static PopupFallbackCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return (PopupFallbackCardBinding) invokeStaticPopup(410844, inflater, root, attachToRoot);
  }

  // Runs the bind or inflate variant selected by the given code mixed with runtime keys
  public static Object invokeStaticPopup(int _originId, Object... _others) {
  switch (D.lij() ^ VV.Il1 ^ _originId) {
  case 213144349: {
  View root = (View) _others[0];
  // Default-component path: re-enters through bindWithComponent, which calls this dispatcher again
  // with its own code.
  return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
  }
  case 213144365: {
  LayoutInflater inflater = (LayoutInflater) _others[0];
  ViewGroup root = (ViewGroup) _others[1];
  boolean attachToRoot = (boolean) _others[2];
  return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  case 213144413: {
  LayoutInflater inflater = (LayoutInflater) _others[0];
  ViewGroup root = (ViewGroup) _others[1];
  boolean attachToRoot = (boolean) _others[2];
  Object bindingComponent = (Object) _others[3];
  // Inflates the popup layout into root, attaching it only when attachToRoot is true, and returns
  // the binding created for that layout.
  return (PopupFallbackCardBinding) ViewDataBinding.inflateInternal(inflater,
      R.layout.activity_popup_fallback_card, root, attachToRoot, bindingComponent);
  }
  case 213144333: {
  View view = (View) _others[0];
  Object bindingComponent = (Object) _others[1];
  // Binds an already inflated view of the popup layout instead of inflating a new one.
  return (PopupFallbackCardBinding) ViewDataBinding.bind(bindingComponent, view,
      R.layout.activity_popup_fallback_card);
  }
  case 213144397: {
  LayoutInflater inflater = (LayoutInflater) _others[0];
  Object bindingComponent = (Object) _others[1];
  return (PopupFallbackCardBinding) ViewDataBinding.inflateInternal(inflater,
      R.layout.activity_popup_fallback_card, null, false, bindingComponent);
  }
  case 213144381: {
  LayoutInflater inflater = (LayoutInflater) _others[0];
  // Default-component path: goes through the two-argument inflateWithComponent, which comes back
  // here with its own code.
  return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
  }
  return null;
  }

  @NonNull
  public static PopupFallbackCardBinding inflate(@NonNull LayoutInflater inflater) {
    return (PopupFallbackCardBinding) invokeStaticPopup(410828, inflater);
  }

  @Deprecated
  @NonNull
  public static PopupFallbackCardBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, @Nullable boolean attachToRoot,
      Object bindingComponent) {
    return (PopupFallbackCardBinding) invokeStaticPopup(410796, inflater, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PopupFallbackCardBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (PopupFallbackCardBinding) invokeStaticPopup(410812, inflater, bindingComponent);
  }

  @Deprecated
  public static PopupFallbackCardBinding bindWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (PopupFallbackCardBinding) invokeStaticPopup(410876, view, bindingComponent);
  }

  public static PopupFallbackCardBinding bind(@NonNull View view) {
    return (PopupFallbackCardBinding) invokeStaticPopup(410860, view);
  }
}
