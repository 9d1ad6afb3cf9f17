/*
 * Concrete binding for the fallback-card popup. The constructor maps the root and six identified
 * views, passes them to PopupFallbackCardBinding and marks the binding dirty. The two setters,
 * setVariable and onFieldChange all call invokepublic with a fixed code, which is XORed with two
 * runtime values to select a case. executeBindings only clears mDirtyFlags, so the stored view
 * models are kept for the getters but never written into the views.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.viewmodel.FallBackViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;

public class PopupFallbackCardBindingImpl extends PopupFallbackCardBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root, so these six ids fill slots 1 to 6 of the 7-slot array passed to
    // mapBindings.
    sViewsWithIds.put(R.id.rootRelativeLayout, 1);
    sViewsWithIds.put(R.id.scalableLayoutForGravity, 2);
    sViewsWithIds.put(R.id.desc, 3);
    sViewsWithIds.put(R.id.aniFallback, 4);
    sViewsWithIds.put(R.id.countdown, 5);
    sViewsWithIds.put(R.id.cancel, 6);
  }

  // views
  @NonNull
  private final RelativeLayout rootLayout;

  public PopupFallbackCardBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private PopupFallbackCardBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts reorder slots into the parent's parameter order: bindings[4] becomes aniFallback,
    // bindings[6] cancel, bindings[5] countdown, bindings[3] desc, and bindings[1] and bindings[2]
    // the two ScalableLayouts.
    super(bindingComponent, root, 0
        , (ImageView) bindings[4]
        , (Button) bindings[6]
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        , (ScalableLayout) bindings[1]
        , (ScalableLayout) bindings[2]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 replaces the all-ones start value, so a pending rebind is reported until
        // executeBindings clears it.
        mDirtyFlags = 0x4L;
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
    return (boolean) invokepublic(370727, variableId, variable);
  }

  @Override
  public void setFallBackViewModel(@Nullable FallBackViewModel fallBackViewModel) {
    invokepublic(370711, fallBackViewModel);
  }

  @Override
  public void setSharedPreferenceViewModel(@Nullable SharedPreferenceViewModel sharedPreferenceViewModel) {
    invokepublic(370695, sharedPreferenceViewModel);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return (boolean) invokepublic(370743, localFieldId, object, fieldId);
  }

  // Runs the operation selected by the given code mixed with runtime keys
  private Object invokepublic(int _originId, Object... _others) {
  // Selecting by D.j1I() ^ VV.Ill ^ _originId means the mapping from code to case depends on those
  // runtime values. A code that matches no case returns null.
  switch (D.j1I() ^ VV.Ill ^ _originId) {
  case 1598902847: {
  int _bindingFieldId = (int) _others[0]
        ;
    Object _bindingValue = (Object) _others[1]
        ;
    boolean notifyChange = false;
    // Variable id 11 goes to setFallBackViewModel and id 23 to setSharedPreferenceViewModel, and
    // each setter re-enters this dispatcher to store the field. Any other id returns false.
    if (11 == _bindingFieldId) {
      setFallBackViewModel((FallBackViewModel) _bindingValue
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
  case 1598902815: {
  this.mSharedPreferenceViewModel = (SharedPreferenceViewModel) _others[0]
      ;
    return null;
  }
  case 1598902799: {
  this.mFallBackViewModel = (FallBackViewModel) _others[0]
      ;
    return null;
  }
  case 1598902831: {
  int localizedFieldId = (int) _others[0]
        ;
    Object description = (Object) _others[1]
        ;
    int propertyId = (int) _others[2]
        ;
    // Field-change case: ignores its arguments and reports no change.
    return false;
  }
  }
  return null;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
