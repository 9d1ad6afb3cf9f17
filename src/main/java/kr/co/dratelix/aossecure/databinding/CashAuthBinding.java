/*
 * Binds the activity_cash_auth layout, which has no view fields, only four bindable view models
 * whose setters a subclass supplies. Getters and the static inflate and bind overloads each pass a
 * numeric selector to dispatchGetter or dispatch. These XOR the selector with D.lij() and a VV
 * field before switching, and return null when no case matches. Dispatch cases without a component
 * forward to the overloads taking DataBindingUtil's default component; the others call
 * ViewDataBinding.inflateInternal or bind directly.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.viewmodel.AuthViewModel;
import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel;
import kr.co.dratelix.aossecure.viewmodel.KcpServerQueryViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;

public abstract class CashAuthBinding extends ViewDataBinding {
  @Bindable
  protected IcReaderSearchViewModel icReaderSearchViewModel;

  @Bindable
  protected AuthViewModel authViewModel;

  @Bindable
  protected SharedPreferenceViewModel sharedPreferenceViewModel;

  @Bindable
  protected KcpServerQueryViewModel kcpServerQueryViewModel;

  /**
   * With no views to capture, the constructor only forwards to ViewDataBinding.
   */
  protected CashAuthBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setIcReaderSearchViewModel(
      @Nullable IcReaderSearchViewModel icReaderSearchViewModel);

  @Nullable
  public IcReaderSearchViewModel getIcReaderSearchViewModel() {
    return (IcReaderSearchViewModel) dispatchGetter(374764);
  }

  public abstract void setAuthViewModel(@Nullable AuthViewModel authViewModel);

  @Nullable
  public AuthViewModel getAuthViewModel() {
    // The result comes from dispatchGetter, so null means either that no model was set or that the
    // selector matched no case.
    return (AuthViewModel) dispatchGetter(374780);
  }

  public abstract void setSharedPreferenceViewModel(
      @Nullable SharedPreferenceViewModel sharedPreferenceViewModel);

  @Nullable
  public SharedPreferenceViewModel getSharedPreferenceViewModel() {
    return (SharedPreferenceViewModel) dispatchGetter(374732);
  }

  public abstract void setKcpServerQueryViewModel(
      @Nullable KcpServerQueryViewModel kcpServerQueryViewModel);

  @Nullable
  public KcpServerQueryViewModel getKcpServerQueryViewModel() {
    return (KcpServerQueryViewModel) dispatchGetter(374748);
  }

  @NonNull
  public static CashAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return (CashAuthBinding) dispatch(346567, inflater);
  }

  @NonNull
  public static CashAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return (CashAuthBinding) dispatch(346583, inflater, root, attachToRoot);
  }

  @Deprecated
  @NonNull
  public static CashAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      @Nullable boolean attachToRoot, Object component) {
    // The boolean is boxed for the varargs call and unboxed inside dispatch.
    return (CashAuthBinding) dispatch(346535, inflater, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CashAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (CashAuthBinding) dispatch(346551, inflater, component);
  }

  public static CashAuthBinding bind(@NonNull View view) {
    return (CashAuthBinding) dispatch(346599, view);
  }

  @Deprecated
  public static CashAuthBinding bind(@NonNull View view, @Nullable Object component) {
    return (CashAuthBinding) dispatch(346615, view, component);
  }

  private Object dispatchGetter(int _id, Object... _args) {
    // Both switches in this class use D.lij(), but this one pairs it with VV.ilI and dispatch
    // pairs it with VV.IjI.
    switch (D.lij() ^ VV.ilI ^ _id) {
      case 1206912271: {
        return icReaderSearchViewModel;
      }
      case 1206912287: {
        return authViewModel;
      }
      case 1206912303: {
        return sharedPreferenceViewModel;
      }
      case 1206912319: {
        return kcpServerQueryViewModel;
      }
    }
    return null;
  }

  // The selector is masked with runtime values before it is matched.
  public static Object dispatch(int _id, Object... _args) {
    // Uses the same mask pair as FragmentSetPrinterBinding.dispatch, yet the case constants
    // differ, so a selector is meaningful only within its own class.
    switch (D.lij() ^ VV.IjI ^ _id) {
      case 1737748083: {
        View view = (View) _args[0];
        // Delegates to the two-argument bind with the default component, which lands in another
        // case of this same switch.
        return bind(view, DataBindingUtil.getDefaultComponent());
      }
      case 1737748067: {
        View view = (View) _args[0];
        Object component = _args[1];
        // ViewDataBinding.bind takes the component first, then the view and the layout id.
        return (CashAuthBinding)ViewDataBinding.<CashAuthBinding>bind(component, view, R.layout.activity_cash_auth);
      }
      case 1737748003: {
        LayoutInflater inflater = (LayoutInflater) _args[0];
        Object component = _args[1];
        // Inflated with a null root and attachToRoot false, so the view starts detached.
        return (CashAuthBinding)ViewDataBinding.<CashAuthBinding>inflateInternal(inflater, R.layout.activity_cash_auth, null, false, component);
      }
      case 1737748035: {
        LayoutInflater inflater = (LayoutInflater) _args[0];
        ViewGroup root = (ViewGroup) _args[1];
        // Casting _args[2] to Boolean and unboxing it throws if that element is null or not a
        // Boolean.
        boolean attachToRoot = ((Boolean) _args[2]).booleanValue();
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
      }
      case 1737748019: {
        LayoutInflater inflater = (LayoutInflater) _args[0];
        ViewGroup root = (ViewGroup) _args[1];
        boolean attachToRoot = ((Boolean) _args[2]).booleanValue();
        Object component = _args[3];
        // Final step for the four-argument form: inflates with the caller's root and attach flag.
        return (CashAuthBinding)ViewDataBinding.<CashAuthBinding>inflateInternal(inflater, R.layout.activity_cash_auth, root, attachToRoot, component);
      }
      case 1737748051: {
        LayoutInflater inflater = (LayoutInflater) _args[0];
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
      }
    }
    // Unmatched selectors return null, which each public caller passes straight through.
    return null;
  }
}
