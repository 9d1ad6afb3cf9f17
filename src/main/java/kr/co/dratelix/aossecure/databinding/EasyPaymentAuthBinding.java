/*
 * Provides the data-binding class for the `activity_easy_payment_auth` layout, holding six
 * bindable view models that a concrete subclass sets through the abstract setters. Each public
 * factory method packs its arguments into an `Object` array and calls `dispatchStatic` with an
 * integer selector. `dispatchStatic` combines that selector with two runtime values and picks a
 * branch that ends in `DataBindingUtil`'s default component or in
 * `ViewDataBinding.bind`/`inflateInternal` for the layout. The getters go through `dispatchGetter`
 * in the same way, and a selector that matches no case makes either dispatcher return null.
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
import kr.co.dratelix.aossecure.viewmodel.EasyPaymentViewModel;
import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel;
import kr.co.dratelix.aossecure.viewmodel.KcpServerQueryViewModel;
import kr.co.dratelix.aossecure.viewmodel.NetworkCancelViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;

/**
 * Abstract because the setters are left to a subclass that also tracks changes and rebinds; this
 * class only stores and hands back the view models.
 */
public abstract class EasyPaymentAuthBinding extends ViewDataBinding {
  /**
   * These fields are read only through `dispatchGetter`; they stay null until the subclass setters
   * assign them.
   */
  @Bindable
  protected IcReaderSearchViewModel mIcReaderSearchViewModel;

  @Bindable
  protected AuthViewModel mAuthViewModel;

  @Bindable
  protected KcpServerQueryViewModel mKcpServerQueryViewModel;

  @Bindable
  protected NetworkCancelViewModel mNetworkCancelViewModel;

  @Bindable
  protected SharedPreferenceViewModel mSharedPreferenceViewModel;

  @Bindable
  protected EasyPaymentViewModel mEasyPaymentViewModel;

  /**
   * The `int` is the number of local observable fields the base `ViewDataBinding` tracks for this
   * binding.
   */
  protected EasyPaymentAuthBinding(Object paramObject, View paramView, int paramInt) {
    super(paramObject, paramView, paramInt);
  }

  /**
   * Binds an already inflated view; the result is whatever branch `dispatchStatic` reaches, cast
   * to this type.
   */
  public static EasyPaymentAuthBinding bindView(@NonNull View paramView) {
    return (EasyPaymentAuthBinding)dispatchStatic(326823, new Object[] { paramView });
  }

  /**
   * Same as the one-argument `bindView`, but passes the caller's binding component instead of the
   * default.
   */
  @Deprecated
  public static EasyPaymentAuthBinding bindView(@NonNull View paramView, @Nullable Object paramObject) {
    return (EasyPaymentAuthBinding)dispatchStatic(326839, new Object[] { paramView, paramObject });
  }

  /**
   * Inflates the layout with no parent and the default binding component.
   */
  @NonNull
  public static EasyPaymentAuthBinding inflate(@NonNull LayoutInflater paramLayoutInflater) {
    return (EasyPaymentAuthBinding)dispatchStatic(326791, new Object[] { paramLayoutInflater });
  }

  /**
   * The `boolean` is boxed so it can travel in the `Object` array; `dispatchStatic` unboxes it
   * again.
   */
  @NonNull
  public static EasyPaymentAuthBinding inflate(@NonNull LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, boolean paramBoolean) {
    return (EasyPaymentAuthBinding)dispatchStatic(326807, new Object[] { paramLayoutInflater, paramViewGroup, Boolean.valueOf(paramBoolean) });
  }

  // The selector is masked with runtime keys before it picks the operation.
  public static Object dispatchStatic(int paramInt, Object... paramArrayOfObject) {
    // Which case is reached depends on `D.jj1()` and `VV.jI1` at run time, so the literals at the
    // call sites only pick a branch together with those values.
    switch (D.jj1() ^ VV.jI1 ^ paramInt) {
    case 932694023:
      // Unboxes the `Boolean` in slot 2 into the `boolean` parameter; the public callers fill it
      // with `Boolean.valueOf`, so it is never null there.
      return inflate((LayoutInflater)paramArrayOfObject[0], (ViewGroup)paramArrayOfObject[1], (Boolean)paramArrayOfObject[2], DataBindingUtil.getDefaultComponent());
    case 932694039:
      // Fills in the default binding component for the two-argument form.
      return inflate((LayoutInflater)paramArrayOfObject[0], DataBindingUtil.getDefaultComponent());
    case 932694055:
      {
        View view = (View)paramArrayOfObject[0];
        // Slot 1 is the binding component, which may be null; the view must come from
        // `activity_easy_payment_auth`.
        return (EasyPaymentAuthBinding)ViewDataBinding.bind(paramArrayOfObject[1], view, R.layout.activity_easy_payment_auth);
      }
    case 932694071:
      return bindView((View)paramArrayOfObject[0], DataBindingUtil.getDefaultComponent());
    case 932694119:
      // Inflates without attaching to a parent; slot 1 carries the binding component.
      return (EasyPaymentAuthBinding)ViewDataBinding.inflateInternal((LayoutInflater)paramArrayOfObject[0], R.layout.activity_easy_payment_auth, null, false, paramArrayOfObject[1]);
    case 932694135:
      // Four-slot form: inflater, parent, attach flag and binding component, forwarded unchanged.
      return (EasyPaymentAuthBinding)ViewDataBinding.inflateInternal((LayoutInflater)paramArrayOfObject[0], R.layout.activity_easy_payment_auth, (ViewGroup)paramArrayOfObject[1], (Boolean)paramArrayOfObject[2], paramArrayOfObject[3]);
    default:
      // An unmatched selector falls through to null, which every caller casts and returns as is.
      return null;
    }
  }

  // The selector is masked with runtime keys before it picks the bound view model.
  private Object dispatchGetter(int paramInt, Object... paramArrayOfObject) {
    // Uses a different runtime value, `VV.jIl`, from `dispatchStatic`, so the same literal does
    // not reach the same case in both dispatchers.
    switch (D.jj1() ^ VV.jIl ^ paramInt) {
    case 79938572:
      return this.mEasyPaymentViewModel;
    case 79938588:
      return this.mAuthViewModel;
    case 79938604:
      return this.mKcpServerQueryViewModel;
    case 79938620:
      return this.mIcReaderSearchViewModel;
    case 79938636:
      return this.mSharedPreferenceViewModel;
    case 79938652:
      return this.mNetworkCancelViewModel;
    default:
      // Unmatched selectors return null, indistinguishable from a view model that was never set.
      return null;
    }
  }

  /**
   * Takes an explicit binding component alongside parent and attach flag.
   */
  @Deprecated
  @NonNull
  public static EasyPaymentAuthBinding inflate(@NonNull LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, @Nullable boolean paramBoolean, Object paramObject) {
    return (EasyPaymentAuthBinding)dispatchStatic(326887, new Object[] { paramLayoutInflater, paramViewGroup, Boolean.valueOf(paramBoolean), paramObject });
  }

  @Deprecated
  @NonNull
  public static EasyPaymentAuthBinding inflate(@NonNull LayoutInflater paramLayoutInflater, @Nullable Object paramObject) {
    // Inflates with no parent, using the caller's binding component.
    return (EasyPaymentAuthBinding)dispatchStatic(326903, new Object[] { paramLayoutInflater, paramObject });
  }

  /**
   * Each getter passes its own selector and an empty argument array; the cast is unchecked only in
   * that `dispatchGetter` must return the matching field.
   */
  @Nullable
  public AuthViewModel getAuthViewModel() {
    return (AuthViewModel)dispatchGetter(124383, new Object[0]);
  }

  @Nullable
  public EasyPaymentViewModel getEasyPaymentViewModel() {
    return (EasyPaymentViewModel)dispatchGetter(124367, new Object[0]);
  }

  @Nullable
  public IcReaderSearchViewModel getIcReaderSearchViewModel() {
    return (IcReaderSearchViewModel)dispatchGetter(124415, new Object[0]);
  }

  @Nullable
  public KcpServerQueryViewModel getKcpServerQueryViewModel() {
    return (KcpServerQueryViewModel)dispatchGetter(124399, new Object[0]);
  }

  @Nullable
  public NetworkCancelViewModel getNetworkCancelViewModel() {
    return (NetworkCancelViewModel)dispatchGetter(124319, new Object[0]);
  }

  @Nullable
  public SharedPreferenceViewModel getSharedPreferenceViewModel() {
    return (SharedPreferenceViewModel)dispatchGetter(124303, new Object[0]);
  }

  /**
   * Implementations are expected to store the model and request a rebind.
   */
  public abstract void setAuthViewModel(@Nullable AuthViewModel paramAuthViewModel);

  public abstract void setEasyPaymentViewModel(@Nullable EasyPaymentViewModel paramEasyPaymentViewModel);

  public abstract void setIcReaderSearchViewModel(@Nullable IcReaderSearchViewModel paramIcReaderSearchViewModel);

  public abstract void setKcpServerQueryViewModel(@Nullable KcpServerQueryViewModel paramKcpServerQueryViewModel);

  public abstract void setNetworkCancelViewModel(@Nullable NetworkCancelViewModel paramNetworkCancelViewModel);

  public abstract void setSharedPreferenceViewModel(@Nullable SharedPreferenceViewModel paramSharedPreferenceViewModel);
}
