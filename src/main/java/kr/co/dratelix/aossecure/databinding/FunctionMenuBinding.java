/*
 * Connects a layout whose root is a LinearLayout to the five view-model variables that setVariable
 * accepts. The constructor maps the root, clears its tag and calls invalidateAll, which sets a
 * dirty flag and asks for a rebind. The setters only store references and never mark anything
 * dirty. executeBindings only clears the flags and writes to no view, so hasPendingBindings is
 * true only from an invalidate until the next binding pass.
 */
package kr.co.dratelix.aossecure.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FunctionMenuBinding extends FunctionActivityBinding {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // With no included layouts and no extra ids, mapBindings can only find the tagged root view.
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final android.widget.LinearLayout rootLayout;

  /**
   * Starts with every bit set, and invalidateAll in the constructor replaces it with 0x20 before
   * any binding pass.
   */
  private long mDirtyFlags = -1L;

  public FunctionMenuBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // A count of 1 gives a bindings array with one slot, and index 0 holds the root LinearLayout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private FunctionMenuBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observable local fields are declared, which is why onFieldChange below has no cases.
    super(bindingComponent, root, 0
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the plain tag that marked the root for mapBindings. setRootTag then links this
    // binding to the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Runs last because requestRebind must see the fields already assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value makes hasPendingBindings return true until executeBindings zeroes it.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    switch (variableId) {
        case 7:
          setCreditCardPaymentViewModel((kr.co.dratelix.aossecure.viewmodel.CreditCardPaymentViewModel) variable);
        break;
        case 12:
          setFunctionViewModel((kr.co.dratelix.aossecure.viewmodel.FunctionViewModel) variable);
        break;
        case 16:
          setKcpServerQueryViewModel((kr.co.dratelix.aossecure.viewmodel.KcpServerQueryViewModel) variable);
        break;
        case 13:
          setIcReaderSearchViewModel((kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel) variable);
        break;
        case 23:
          setSharedPreferenceViewModel((kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel) variable);
        break;
        default:
          variableSet = false;
          break;
    }
    return variableSet;
  }

  @Override
  public void setCreditCardPaymentViewModel(@Nullable kr.co.dratelix.aossecure.viewmodel.CreditCardPaymentViewModel CreditCardPaymentViewModel) {
    // Only stores the reference; no dirty bit is set and no rebind is requested.
    this.mCreditCardPaymentViewModel = CreditCardPaymentViewModel;
  }
  @Override
  public void setFunctionViewModel(@Nullable kr.co.dratelix.aossecure.viewmodel.FunctionViewModel FunctionViewModel) {
    this.mFunctionViewModel = FunctionViewModel;
  }
  @Override
  public void setKcpServerQueryViewModel(@Nullable kr.co.dratelix.aossecure.viewmodel.KcpServerQueryViewModel KcpServerQueryViewModel) {
    this.mKcpServerQueryViewModel = KcpServerQueryViewModel;
  }
  @Override
  public void setIcReaderSearchViewModel(@Nullable kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel IcReaderSearchViewModel) {
    this.mIcReaderSearchViewModel = IcReaderSearchViewModel;
  }
  @Override
  public void setSharedPreferenceViewModel(@Nullable kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel SharedPreferenceViewModel) {
    this.mSharedPreferenceViewModel = SharedPreferenceViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No LiveData or observable is registered, so every change reports false and never triggers a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flags is all the binding pass does, which makes hasPendingBindings return
        // false afterwards.
        mDirtyFlags = 0;
    }
  }
}
