/*
 * Maps the seven views of a period-selection popup and hands them to the SendLogPopupBinding
 * constructor. The seven views are a RelativeLayout root, two ScalableLayouts, two RadioButtons
 * and two Buttons. The only variable accepted is the SendLogViewModel under id 22, and it is
 * stored without any rebind. Binding passes just clear the dirty flag.
 */
package kr.co.dratelix.aossecure.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PeriodSelectBinding extends SendLogPopupBinding {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
  }

  @NonNull
  private final android.widget.RelativeLayout rootLayout;

  private long mDirtyFlags = -1L;

  static {
    // Each id is mapped to its slot in the bindings array. Slot 0 is the root, so the ids take
    // slots 1 to 6, and the constructor reads the views back by these slots.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(kr.co.dratelix.aossecure.R.id.rootRelativeLayout, 1);
    sViewsWithIds.put(kr.co.dratelix.aossecure.R.id.scalableLayoutForGravity, 2);
    sViewsWithIds.put(kr.co.dratelix.aossecure.R.id.lastWeek, 3);
    sViewsWithIds.put(kr.co.dratelix.aossecure.R.id.wholePeriod, 4);
    sViewsWithIds.put(kr.co.dratelix.aossecure.R.id.cancel, 5);
    sViewsWithIds.put(kr.co.dratelix.aossecure.R.id.confirm, 6);
  }

  public PeriodSelectBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 7 slots: the root plus the six ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private PeriodSelectBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the superclass parameter order, not slot order. Slots 5, 6, 3, 1, 2, 4
    // are cancel, confirm, lastWeek, rootRelativeLayout, scalableLayoutForGravity and wholePeriod,
    // which is alphabetical by id name.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[5]
        , (android.widget.Button) bindings[6]
        , (android.widget.RadioButton) bindings[3]
        , (com.ssomai.android.scalablelayout.ScalableLayout) bindings[1]
        , (com.ssomai.android.scalablelayout.ScalableLayout) bindings[2]
        , (android.widget.RadioButton) bindings[4]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the only flag this binding uses; any nonzero value means a pass is pending.
      mDirtyFlags = 0x2L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    switch (variableId) {
        case 22:
          setSendLogViewModel((kr.co.dratelix.aossecure.viewmodel.SendLogViewModel) variable);
        break;
        default:
          variableSet = false;
          break;
    }
    return variableSet;
  }

  @Override
  public void setSendLogViewModel(@Nullable kr.co.dratelix.aossecure.viewmodel.SendLogViewModel SendLogViewModel) {
    // Stores the model without setting a flag or requesting a rebind, so no view changes.
    this.mSendLogViewModel = SendLogViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // No view is written; the pass only resets the pending state.
        mDirtyFlags = 0;
    }
  }
}
