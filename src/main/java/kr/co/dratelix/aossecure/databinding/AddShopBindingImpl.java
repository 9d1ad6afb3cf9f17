/*
 * Binds the add-shop dialog layout. The constructor maps the root RelativeLayout and five
 * identified views into a binding array, hands the views to the parent and marks the binding
 * dirty. Each view-model setter, setVariable and onFieldChange calls invokepublic with a fixed
 * code. That code is XORed with two runtime values to pick a case that stores a model, routes a
 * variable id to a setter, or declines a field change. executeBindings only clears mDirtyFlags, so
 * storing a view model never changes what the views show.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel;
import kr.co.dratelix.aossecure.viewmodel.MutualAuthenticationViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;
import kr.co.dratelix.aossecure.viewmodel.SignPadSearchViewModel;
import kr.co.dratelix.aossecure.viewmodel.StoreInfoViewModel;

public class AddShopBindingImpl extends AppShopDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is kept for the root, so the five ids take slots 1 to 5 of the 6-slot array that
    // mapBindings builds below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rootRelativeLayout, 1);
    sViewsWithIds.put(R.id.etAddShopBusiNo, 2);
    sViewsWithIds.put(R.id.etAddShopTid, 3);
    sViewsWithIds.put(R.id.cancel, 4);
    sViewsWithIds.put(R.id.confirm, 5);
  }

  // views
  @NonNull
  private final RelativeLayout rootLayout;

  public AddShopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private AddShopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view's class in the layout, or the constructor throws
    // ClassCastException. For example, the view with R.id.cancel is read from bindings[4] as a
    // Button.
    super(bindingComponent, root, 0
        , (Button) bindings[4]
        , (Button) bindings[5]
        , (EditText) bindings[2]
        , (EditText) bindings[3]
        , (ScalableLayout) bindings[1]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    // The root's own tag has just been cleared; setRootTag then records this binding on root
    // before the first rebind is requested.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the all-ones start value with bit 0x20, so hasPendingBindings stays true until
        // executeBindings runs.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(@Nullable int variableId, Object variable)  {
    return (boolean) invokepublic(418617, variableId, variable);
  }

  @Override
  public void setIcReaderSearchViewModel(@Nullable IcReaderSearchViewModel icReaderSearchViewModel) {
    invokepublic(418649, icReaderSearchViewModel);
  }

  @Override
  public void setStoreInfoViewModel(@Nullable StoreInfoViewModel storeInfoViewModel) {
    invokepublic(418569, storeInfoViewModel);
  }

  @Override
  public void setMutualAuthenticationViewModel(@Nullable MutualAuthenticationViewModel mutualAuthenticationViewModel) {
    invokepublic(418633, mutualAuthenticationViewModel);
  }

  // Runs the operation selected by the given code mixed with runtime keys
  private Object invokepublic(int _originId, Object... _others) {
  // The case depends on D.jj1() ^ VV.IIl ^ _originId, so which case a public method reaches rests
  // on what those calls return at run time. A code that matches no case returns null.
  switch (D.jj1() ^ VV.IIl ^ _originId) {
  case 585188779: {
  this.mutualAuthenticationViewModel = (MutualAuthenticationViewModel) _others[0]
      ;
    return null;
  }
  case 585188763: {
  this.sharedPreferenceViewModel = (SharedPreferenceViewModel) _others[0]
      ;
    return null;
  }
  // Field-change case: reads its three arguments and always reports no change.
  case 585188859: {
  int localizedFieldId = (int) _others[0]
        ;
    Object description = (Object) _others[1]
        ;
    int propertyId = (int) _others[2]
        ;
    return false;
  }
  case 585188843: {
  this.storeInfoViewModel = (StoreInfoViewModel) _others[0]
      ;
    return null;
  }
  // setVariable case. Id 26, for example, calls setStoreInfoViewModel, which re-enters this
  // dispatcher with its own code to store the model. An id other than the five listed leaves
  // notifyChange false.
  case 585188827: {
  int _bindingFieldId = (int) _others[0]
        ;
    Object _bindingValue = (Object) _others[1]
        ;
    boolean notifyChange = false;
    if (13 == _bindingFieldId) {
      setIcReaderSearchViewModel((IcReaderSearchViewModel) _bindingValue
          );
      notifyChange = true;
    }
    else if (26 == _bindingFieldId) {
      setStoreInfoViewModel((StoreInfoViewModel) _bindingValue
          );
      notifyChange = true;
    }
    else if (18 == _bindingFieldId) {
      setMutualAuthenticationViewModel((MutualAuthenticationViewModel) _bindingValue
          );
      notifyChange = true;
    }
    else if (24 == _bindingFieldId) {
      setSignPadSearchViewModel((SignPadSearchViewModel) _bindingValue
          );
      notifyChange = true;
    }
    else if (23 == _bindingFieldId) {
      setSharedPreferenceViewModel((SharedPreferenceViewModel) _bindingValue
          );
      notifyChange = true;
    }
    return notifyChange;
  }
  case 585188795: {
  this.icReaderSearchViewModel = (IcReaderSearchViewModel) _others[0]
      ;
    return null;
  }
  case 585188747: {
  this.signPadSearchViewModel = (SignPadSearchViewModel) _others[0]
      ;
    return null;
  }
  }
  return null;
  }

  @Override
  public void setSignPadSearchViewModel(@Nullable SignPadSearchViewModel signPadSearchViewModel) {
    invokepublic(418665, signPadSearchViewModel);
  }

  @Override
  public void setSharedPreferenceViewModel(@Nullable SharedPreferenceViewModel sharedPreferenceViewModel) {
    invokepublic(418681, sharedPreferenceViewModel);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return (boolean) invokepublic(418585, localFieldId, object, fieldId);
  }
  @Override
  protected void executeBindings() {
    synchronized(this) {
        // No view is written here; clearing the flags is all that makes hasPendingBindings return
        // false.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
