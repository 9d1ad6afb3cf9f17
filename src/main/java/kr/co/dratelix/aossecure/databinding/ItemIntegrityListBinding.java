/*
 * Abstract binding for the item_integrity_list layout that holds one Integrity row and an
 * IntegrityViewModel but keeps no view references itself. Getters read the two bindable fields
 * through dispatchGet, and the static inflate and bind factories go through dispatch. Both choose
 * a switch case by XOR of the method id with values from D and VV. The factories without a
 * component re-enter the component overloads with DataBindingUtil.getDefaultComponent(), and those
 * call ViewDataBinding.bind or inflateInternal with R.layout.item_integrity_list.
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

import app.reader.Integrity;
import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.viewmodel.IntegrityViewModel;

public abstract class ItemIntegrityListBinding extends ViewDataBinding {
  /**
   * The row whose text the subclass copies into its views; the subclass's setItem marks it dirty
   * so the next binding pass re-reads it.
   */
  @Bindable protected Integrity mItem;

  @Bindable protected IntegrityViewModel mViewModel;

  /**
   * Unlike ActivityMainBinding, no views are passed in; _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected ItemIntegrityListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable Integrity item);

  @Nullable
  public Integrity getItem() {
    // Either getter yields null when its field is unset or when the key computed in dispatchGet
    // matches no case.
    return (Integrity) dispatchGet(89097);
  }

  public abstract void setViewModel(@Nullable IntegrityViewModel viewModel);

  @Nullable
  public IntegrityViewModel getViewModel() {
    return (IntegrityViewModel) dispatchGet(89113);
  }

  @NonNull
  public static ItemIntegrityListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return (ItemIntegrityListBinding) dispatch(75705, inflater, root, attachToRoot);
  }

  @NonNull
  public static ItemIntegrityListBinding inflate(@NonNull LayoutInflater inflater) {
    return (ItemIntegrityListBinding) dispatch(75689, inflater);
  }

  public static ItemIntegrityListBinding bind(@NonNull View view) {
    return (ItemIntegrityListBinding) dispatch(75657, view);
  }

  @Deprecated
  @NonNull
  public static ItemIntegrityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, @Nullable boolean attachToRoot, Object component) {
    return (ItemIntegrityListBinding) dispatch(75721, inflater, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemIntegrityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemIntegrityListBinding) dispatch(75737, inflater, component);
  }

  @Deprecated
  public static ItemIntegrityListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemIntegrityListBinding) dispatch(75673, view, component);
  }

  public static Object dispatch(int _methodId, Object... _args) {
    // The key is _methodId ^ D.lij() ^ VV.iil, and unmatched keys return null. Cases without a
    // component in their arguments add the default component and recurse into the overloads that
    // take one.
    switch (D.lij() ^ VV.iil ^ _methodId) {
      case 1354879246:  {
          return inflate((LayoutInflater) _args[0], DataBindingUtil.getDefaultComponent());
      }
      case 1354879262:  {
          return inflate((LayoutInflater) _args[0], (ViewGroup) _args[1], (Boolean) _args[2],
              DataBindingUtil.getDefaultComponent());
      }
      case 1354879278:  {
          return bind((View) _args[0], DataBindingUtil.getDefaultComponent());
      }
      case 1354879294:  {
          View arg0 = (View) _args[0];
          // bind expects the component first, so _args[1] and the view from _args[0] are
          // reordered.
          return (ItemIntegrityListBinding) ViewDataBinding.bind((Object) _args[1], arg0, R.layout.item_integrity_list);
      }
      case 1354879342:  {
          return (ItemIntegrityListBinding) ViewDataBinding.inflateInternal((LayoutInflater) _args[0],
              R.layout.item_integrity_list, (ViewGroup) _args[1], (Boolean) _args[2], (Object) _args[3]);
      }
      case 1354879358:  {
          // Inflates with no parent and without attaching.
          return (ItemIntegrityListBinding) ViewDataBinding.inflateInternal((LayoutInflater) _args[0],
              R.layout.item_integrity_list, null, false, (Object) _args[1]);
      }
    }
    return null;
  }

  private Object dispatchGet(int _methodId, Object... _args) {
    // Here the key uses VV.iIj; the two cases return mViewModel and mItem exactly as stored.
    switch (D.lij() ^ VV.iIj ^ _methodId) {
      case 1198143752:  {
          return mViewModel;
      }
      case 1198143768:  {
          return mItem;
      }
    }
    return null;
  }
}
