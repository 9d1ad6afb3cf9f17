/*
 * Binds a popup layout holding two radio buttons, two buttons and two ScalableLayouts, with no
 * data variables behind it. The public constructor resolves the tagged views into a seven-slot
 * array through sViewsWithIds and passes them to the superclass. It then tags the root and calls
 * invalidateAll. mDirtyFlags carries a single pending bit: invalidateAll sets it and
 * executeBindings clears it without touching any view. onFieldChange and setVariable both route
 * through dispatchInternal.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.ConstantPool;
import android.support.v4.soft.KeyProvider;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.dratelix.aossecure.R;

public class CardAuthBinding extends PopupSelectMethodBinding {
  @Nullable
  private static final IncludedLayouts includedLayouts = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private long mDirtyFlags = -1;
  @NonNull
  private final RelativeLayout rootLayout;

  static {
    sViewsWithIds.put(R.id.rootRelativeLayout, 1);
    sViewsWithIds.put(R.id.scalableLayoutForGravity, 2);
    sViewsWithIds.put(R.id.cardAuth, 3);
    sViewsWithIds.put(R.id.cashAuth, 4);
    sViewsWithIds.put(R.id.cancel, 5);
    sViewsWithIds.put(R.id.confirm, 6);
  }

  public CardAuthBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, sViewsWithIds));
  }

  private CardAuthBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observable local fields, so there is nothing for onFieldChange to track; the
    // casts follow the slot numbers in sViewsWithIds, e.g. slot 5 is cancel and slot 3 is
    // cardAuth.
    super(bindingComponent, root, 0, (Button) bindings[5], (RadioButton) bindings[3], (RadioButton) bindings[4], (Button) bindings[6], (ScalableLayout) bindings[1], (ScalableLayout) bindings[2]);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  // The selector is decoded with runtime keys before dispatch.
  private Object dispatchInternal(int selector, Object... args) {
    // The switch value is the selector XORed with a runtime key and a mask, so the branch taken
    // depends on both keys; an unmatched value falls to default and returns null.
    switch (KeyProvider.selectMethodKey() ^ ConstantPool.selectMethodMask ^ selector) {
      case 933266945:
        int variableId = ((Integer) args[0]).intValue();
        Object variable = args[1];
        // Any variable id is reported as handled, and the value is not stored anywhere.
        return Boolean.valueOf(true);
      case 933266961:
        int localFieldId = ((Integer) args[0]).intValue();
        Object object = args[1];
        int fieldId = ((Integer) args[2]).intValue();
        return Boolean.valueOf(false);
      default:
        return null;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return ((Boolean) dispatchInternal(235492, Integer.valueOf(localFieldId), object, Integer.valueOf(fieldId))).booleanValue();
  }

  @Override
  public boolean setVariable(@Nullable int variableId, Object variable) {
    return ((Boolean) dispatchInternal(235508, Integer.valueOf(variableId), variable)).booleanValue();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0;
    }
  }
}
