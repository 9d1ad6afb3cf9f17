/*
 * Concrete StoreDetailDialogBinding. The public constructor lets ViewDataBinding.mapBindings fill
 * a ten-slot array from the root and sViewsWithIds, passes nine views to the superclass and keeps
 * slot 0 as the root. The five model setters, setVariable and onFieldChange all forward to
 * dispatchViewModelCall. Its cases store one model field, route a data binding variable id to a
 * setter, or return false for a field change. A dirtyFlags word, guarded by synchronizing on this,
 * tracks whether a rebind is pending.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

/**
 * Concrete StoreDetailDialogBinding holding five view model references. executeBindings writes no views,
 * so those references only serve the getters and setters.
 */
public class StoreInfoBinding2 extends StoreDetailDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 is the root, so the nine ids take slots 1 to 9 and mapBindings is asked for 10 slots.
    sViewsWithIds.put(R.id.rootRelativeLayout, 1);
    sViewsWithIds.put(R.id.tvStoreName, 2);
    sViewsWithIds.put(R.id.tvCeoName, 3);
    sViewsWithIds.put(R.id.tvTelNo, 4);
    sViewsWithIds.put(R.id.tvBusiNo, 5);
    sViewsWithIds.put(R.id.tvTid, 6);
    sViewsWithIds.put(R.id.tvAddress, 7);
    sViewsWithIds.put(R.id.delete, 8);
    sViewsWithIds.put(R.id.close, 9);
  }

  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * invalidateAll in the constructor overwrites it with 0x20L before the constructor returns.
   */
  private long dirtyFlags = -1;

  public StoreInfoBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root once and places each view at the slot recorded for its id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private StoreInfoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each index is the slot given in sViewsWithIds. The argument order follows the
    // StoreDetailDialogBinding constructor, not slot order.
    super(bindingComponent, root, 0
        , (Button) bindings[9]
        , (Button) bindings[8]
        , (ScalableLayout) bindings[1]
        , (TextView) bindings[7]
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[6]
        );
    // Slot 0 holds the root view. The cast throws ClassCastException unless the layout root is a
    // RelativeLayout.
    this.rootLayout = (RelativeLayout) bindings[0];
    // Drops the tag the layout put on the root. setRootTag then stores this binding on root so it
    // can be looked up from the view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves dirtyFlags nonzero and schedules a rebind, so the first executeBindings pass happens.
    invalidateAll();
  }

  // Selects the member by the id combined with the runtime keys in D and VV.
  private Object dispatchViewModelCall(int id, Object... args) {
    switch (D.IIj() ^ VV.ilI ^ id) {
      case 692155974:
        // Each store case writes the superclass field directly. Nothing here calls
        // notifyPropertyChanged or requestRebind, so the new model reaches no view.
        this.mStoreInfoViewModel = (StoreInfoViewModel) args[0];
        break;
      case 692155942:
        this.mSignPadSearchViewModel = (SignPadSearchViewModel) args[0];
        break;
      case 692155958:
        this.mSharedPreferenceViewModel = (SharedPreferenceViewModel) args[0];
        break;
      case 692155910:
        this.mMutualAuthenticationViewModel = (MutualAuthenticationViewModel) args[0];
        break;
      case 692155926:
        this.mIcReaderSearchViewModel = (IcReaderSearchViewModel) args[0];
        break;
      case 692155990:
        // This layout observes no fields.
        return false;
      case 692156022: {
        int variableId = (Integer) args[0];
        Object variable = args[1];
        boolean variableSet = true;
        // Ids follow the data binding variable numbering; 23 selects SharedPreferenceViewModel
        // here, as in CreditCardPopupBinding. An unknown id gives false. For example, id 18 with
        // model m calls setMutualAuthenticationViewModel(m) and the case returns true.
        if (26 == variableId) {
          // A variable of the wrong type throws ClassCastException at this cast. A null variable
          // passes the cast.
          setStoreInfoViewModel((StoreInfoViewModel) variable);
        }
        else if (24 == variableId) {
          setSignPadSearchViewModel((SignPadSearchViewModel) variable);
        }
        else if (23 == variableId) {
          setSharedPreferenceViewModel((SharedPreferenceViewModel) variable);
        }
        else if (18 == variableId) {
          setMutualAuthenticationViewModel((MutualAuthenticationViewModel) variable);
        }
        else if (13 == variableId) {
          setIcReaderSearchViewModel((IcReaderSearchViewModel) variable);
        }
        else {
          variableSet = false;
        }
        return variableSet;
      }
      default:
        break;
    }
    return null;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20L is the only nonzero value set here. hasPendingBindings treats any nonzero value as
        // pending.
        dirtyFlags = 0x20L;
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
  public void setStoreInfoViewModel(@Nullable StoreInfoViewModel StoreInfoViewModel) {
    dispatchViewModelCall(232835, StoreInfoViewModel);
  }

  @Override
  public void setIcReaderSearchViewModel(@Nullable IcReaderSearchViewModel IcReaderSearchViewModel) {
    dispatchViewModelCall(232915, IcReaderSearchViewModel);
  }

  @Override
  public void setSignPadSearchViewModel(@Nullable SignPadSearchViewModel SignPadSearchViewModel) {
    dispatchViewModelCall(232931, SignPadSearchViewModel);
  }

  @Override
  public void setSharedPreferenceViewModel(@Nullable SharedPreferenceViewModel SharedPreferenceViewModel) {
    dispatchViewModelCall(232947, SharedPreferenceViewModel);
  }

  @Override
  public void setMutualAuthenticationViewModel(@Nullable MutualAuthenticationViewModel MutualAuthenticationViewModel) {
    dispatchViewModelCall(232899, MutualAuthenticationViewModel);
  }

  @Override
  protected void executeBindings() {
    // Clears the flag under the same lock that invalidateAll and hasPendingBindings use. A later
    // invalidateAll sets it again.
    synchronized(this) {
        this.dirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The result is unboxed, so the id must reach a case that returns a Boolean. The no-field case
    // returns false.
    return (boolean) dispatchViewModelCall(232851, localFieldId, object, fieldId);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Unboxes the result of the case that returns variableSet. True means one of the five setters
    // took the variable.
    return (boolean) dispatchViewModelCall(232883, variableId, variable);
  }
}
