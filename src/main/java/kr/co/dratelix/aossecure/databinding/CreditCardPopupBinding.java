/*
 * Concrete PopupInsertCardBinding. The public constructor lets ViewDataBinding.mapBindings fill an
 * eight-slot array from the root, passes seven of the slots to the superclass and keeps slot 0 as
 * the root. The setters, setVariable and onFieldChange all forward to dispatchViewModelCall. Its
 * cases store one view model, route a data binding variable id to a setter, or report that no
 * field changed. A dirtyFlags word, guarded by synchronizing on this, is set by invalidateAll and
 * cleared by executeBindings, which writes no views.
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
import kr.co.dratelix.aossecure.viewmodel.CreditCardPaymentViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;

public class CreditCardPopupBinding extends PopupInsertCardBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot numbers index the array that mapBindings returns. Slot 0 is the root, so the seven ids
    // take slots 1 to 7 and the size passed below is 8.
    sViewsWithIds.put(R.id.rootRelativeLayout, 1);
    sViewsWithIds.put(R.id.scalableLayoutForGravity, 2);
    sViewsWithIds.put(R.id.desc, 3);
    sViewsWithIds.put(R.id.tvPopupTotAmt, 4);
    sViewsWithIds.put(R.id.aniCard, 5);
    sViewsWithIds.put(R.id.countdown, 6);
    sViewsWithIds.put(R.id.cancel, 7);
  }

  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Starts at -1, but invalidateAll in the constructor replaces it with 0x4L before the
   * constructor returns.
   */
  private long dirtyFlags = -1;

  public CreditCardPopupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private CreditCardPopupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 registers no observable fields. Each index matches its slot in
    // sViewsWithIds; for example, bindings[5] is R.id.aniCard and bindings[7] is R.id.cancel.
    super(bindingComponent, root, 0
        , (ImageView) bindings[5]
        , (Button) bindings[7]
        , (TextView) bindings[6]
        , (TextView) bindings[3]
        , (ScalableLayout) bindings[1]
        , (ScalableLayout) bindings[2]
        , (TextView) bindings[4]
        );
    // Slot 0 holds the root view itself. The cast throws ClassCastException unless the layout root
    // is a RelativeLayout.
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the tag the layout put on the root. setRootTag then stores this binding on root so it
    // can be found from the view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks everything dirty and schedules a rebind, so hasPendingBindings returns true until
    // executeBindings runs.
    invalidateAll();
  }

  // Selects the member by the id combined with the runtime keys in D and VV.
  private Object dispatchViewModelCall(int id, Object... args) {
    switch (D.IIj() ^ VV.ijI ^ id) {
      case 1831886788:
        // This layout observes no fields.
        return false;
      case 1831886804: {
        int variableId = (Integer) args[0];
        Object variable = args[1];
        boolean variableSet = true;
        // 23 and 7 are data binding variable ids. Any other id makes this case return false, which
        // tells the caller the variable does not belong to this layout. A wrong model type throws
        // ClassCastException at the cast.
        if (23 == variableId) {
          setSharedPreferenceViewModel((SharedPreferenceViewModel) variable);
        }
        else if (7 == variableId) {
          setCreditCardPaymentViewModel((CreditCardPaymentViewModel) variable);
        }
        else {
          variableSet = false;
        }
        return variableSet;
      }
      // Stores the model directly. No notify or rebind request follows, so no view changes.
      case 1831886820:
        this.creditCardPaymentViewModel = (CreditCardPaymentViewModel) args[0];
        break;
      case 1831886836:
        this.sharedPreferenceViewModel = (SharedPreferenceViewModel) args[0];
        break;
      default:
        break;
    }
    return null;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4L is the only nonzero value this class sets. Any nonzero value counts as pending.
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void setCreditCardPaymentViewModel(@Nullable CreditCardPaymentViewModel CreditCardPaymentViewModel) {
    dispatchViewModelCall(119107, CreditCardPaymentViewModel);
  }

  @Override
  public void setSharedPreferenceViewModel(@Nullable SharedPreferenceViewModel SharedPreferenceViewModel) {
    dispatchViewModelCall(119123, SharedPreferenceViewModel);
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        this.dirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The cast unboxes the dispatcher's result, so the id must reach a case that returns a
    // Boolean.
    return (boolean) dispatchViewModelCall(119139, localFieldId, object, fieldId);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return (boolean) dispatchViewModelCall(119155, variableId, variable);
  }
}
