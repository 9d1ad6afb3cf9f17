/*
 * Binds the activity_popup_scan_qrcode layout: it holds the layout's views as final fields and two
 * bindable view models whose setters a subclass supplies. Each public inflate, bind and getter
 * call sends a numeric selector to one of two switch dispatchers, which XOR it with two runtime
 * values before matching a case; a value that matches no case returns null. Dispatch cases that
 * lack a component call the overloads taking DataBindingUtil's default component, and those end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_popup_scan_qrcode.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.viewmodel.EasyPaymentViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;

public abstract class ActivityPopupScanQrcodeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView aniQrcode;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView countdown;

  @NonNull
  public final TextView desc;

  @NonNull
  public final EditText etHiddenScan;

  @NonNull
  public final ScalableLayout rootRelativeLayout;

  @NonNull
  public final ScalableLayout scalableLayoutForGravity;

  @NonNull
  public final TextView tvPopupTotAmt;

  /**
   * Read back only through dispatchGetter; the setter is abstract, so a subclass stores the value.
   */
  @Bindable
  protected SharedPreferenceViewModel sharedPreferenceViewModel;

  @Bindable
  protected EasyPaymentViewModel easyPaymentViewModel;

  protected ActivityPopupScanQrcodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView aniQrcode, Button cancel, TextView countdown, TextView desc,
      EditText etHiddenScan, ScalableLayout rootRelativeLayout,
      ScalableLayout scalableLayoutForGravity, TextView tvPopupTotAmt) {
    // Java requires the super call first; each view reference is then assigned once to its final
    // field.
    super(_bindingComponent, _root, _localFieldCount);
    this.aniQrcode = aniQrcode;
    this.cancel = cancel;
    this.countdown = countdown;
    this.desc = desc;
    this.etHiddenScan = etHiddenScan;
    this.rootRelativeLayout = rootRelativeLayout;
    this.scalableLayoutForGravity = scalableLayoutForGravity;
    this.tvPopupTotAmt = tvPopupTotAmt;
  }

  public abstract void setSharedPreferenceViewModel(
      @Nullable SharedPreferenceViewModel sharedPreferenceViewModel);

  @Nullable
  public SharedPreferenceViewModel getSharedPreferenceViewModel() {
    // Null here can mean either that no model was set or that the selector matched no
    // dispatchGetter case.
    return (SharedPreferenceViewModel) dispatchGetter(619140);
  }

  public abstract void setEasyPaymentViewModel(@Nullable EasyPaymentViewModel easyPaymentViewModel);

  @Nullable
  public EasyPaymentViewModel getEasyPaymentViewModel() {
    return (EasyPaymentViewModel) dispatchGetter(619156);
  }

  @NonNull
  public static ActivityPopupScanQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return (ActivityPopupScanQrcodeBinding) dispatch(474909, inflater);
  }

  @NonNull
  public static ActivityPopupScanQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return (ActivityPopupScanQrcodeBinding) dispatch(474893, inflater, root, attachToRoot);
  }

  @Deprecated
  @NonNull
  public static ActivityPopupScanQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityPopupScanQrcodeBinding) dispatch(474989, inflater, component);
  }

  @Deprecated
  @NonNull
  public static ActivityPopupScanQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, @Nullable boolean attachToRoot, Object component) {
    // attachToRoot is boxed into the varargs array here and unboxed again inside dispatch.
    return (ActivityPopupScanQrcodeBinding) dispatch(475005, inflater, root, attachToRoot, component);
  }

  public static ActivityPopupScanQrcodeBinding bind(@NonNull View view) {
    return (ActivityPopupScanQrcodeBinding) dispatch(474941, view);
  }

  @Deprecated
  public static ActivityPopupScanQrcodeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPopupScanQrcodeBinding) dispatch(474925, view, component);
  }

  // The selector is masked with runtime values before it is matched.
  public static Object dispatch(int _id, Object... _args) {
    // Arguments are read by position and cast, so each branch expects the exact order and types
    // its public caller passes; a mismatch throws ClassCastException.
    switch (D.llj() ^ VV.lli ^ _id) {
      case 500369549: {
        LayoutInflater inflater = (LayoutInflater) _args[0];
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
      }
      case 500369565: {
        LayoutInflater inflater = (LayoutInflater) _args[0];
        ViewGroup root = (ViewGroup) _args[1];
        // A null element in this position would throw NullPointerException on unboxing.
        boolean attachToRoot = ((Boolean) _args[2]).booleanValue();
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
      }
      case 500369645: {
        LayoutInflater inflater = (LayoutInflater) _args[0];
        ViewGroup root = (ViewGroup) _args[1];
        boolean attachToRoot = ((Boolean) _args[2]).booleanValue();
        Object component = _args[3];
        // Inflates the layout with the caller's root, attach flag and component.
        return (ActivityPopupScanQrcodeBinding)ViewDataBinding.<ActivityPopupScanQrcodeBinding>inflateInternal(inflater, R.layout.activity_popup_scan_qrcode, root, attachToRoot, component);
      }
      case 500369661: {
        LayoutInflater inflater = (LayoutInflater) _args[0];
        Object component = _args[1];
        // No root is given, so the view is inflated unattached with a null parent.
        return (ActivityPopupScanQrcodeBinding)ViewDataBinding.<ActivityPopupScanQrcodeBinding>inflateInternal(inflater, R.layout.activity_popup_scan_qrcode, null, false, component);
      }
      case 500369581: {
        View view = (View) _args[0];
        return bind(view, DataBindingUtil.getDefaultComponent());
      }
      case 500369597: {
        View view = (View) _args[0];
        Object component = _args[1];
        // ViewDataBinding.bind takes its arguments as component, then view, then layout id.
        return (ActivityPopupScanQrcodeBinding)ViewDataBinding.<ActivityPopupScanQrcodeBinding>bind(component, view, R.layout.activity_popup_scan_qrcode);
      }
    }
    // Unmatched selectors land here; the public callers cast this null and return it unchanged.
    return null;
  }

  private Object dispatchGetter(int _id, Object... _args) {
    // Masked with D.IIj() and VV.Iii, a different pair from dispatch, so selectors are not shared
    // between the two switches.
    switch (D.IIj() ^ VV.Iii ^ _id) {
      case 638114375: {
        return sharedPreferenceViewModel;
      }
      case 638114391: {
        return easyPaymentViewModel;
      }
    }
    return null;
  }
}
