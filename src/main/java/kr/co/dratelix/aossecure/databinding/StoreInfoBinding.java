/*
 * Binds a layout made of a root `RelativeLayout`, a scalable container, two tables and a close
 * button to its parent binding class. It finds five views, then passes four of them to the
 * superclass and keeps the root itself. All five view models can be set, either directly or
 * through `setVariable`, but every branch that handles a setter only stores the field. No bound
 * view depends on them, so `executeBindings` just clears the flags. `onFieldChange` and
 * `setVariable` also route through the masked `dispatch`.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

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
 * No `LiveData` is observed here: the superclass receives a local field count of 0.
 */
public class StoreInfoBinding extends PopupSelectTidBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = (ViewDataBinding.IncludedLayouts)null;

  /**
   * Slots 1 to 4 are found by id; slot 0, the root, is found by its binding tag.
   */
  @Nullable
  private static final SparseIntArray viewIds;

  static {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    viewIds = localSparseIntArray;
    localSparseIntArray.put(R.id.rootRelativeLayout, 1);
    viewIds.put(R.id.tableStore, 2);
    viewIds.put(R.id.dataTable, 3);
    viewIds.put(R.id.close, 4);
  }

  /**
   * Starts with all bits set until `invalidateAll` in the constructor sets 0x20.
   */
  private long mDirtyFlags = -1L;

  /**
   * The root view, kept here because the superclass constructor does not take it.
   */
  @NonNull
  private final RelativeLayout mboundView0;

  public StoreInfoBinding(@Nullable DataBindingComponent paramDataBindingComponent, @NonNull View paramView) {
    // Five slots: the root plus the four views in `viewIds`.
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 5, includedLayouts, viewIds));
  }

  private StoreInfoBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
    // Slot 4 is the close button, slots 3 and 2 the tables, and slot 1 the scalable layout.
    super(paramDataBindingComponent, paramView, 0, (Button)paramArrayOfObject[4], (TableLayout)paramArrayOfObject[3], (ScalableLayout)paramArrayOfObject[1], (TableLayout)paramArrayOfObject[2]);
    this.mboundView0 = (RelativeLayout)paramArrayOfObject[0];
    // Clears the root's binding tag once it has been mapped.
    this.mboundView0.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }

  // The selector is masked with runtime keys before it picks the operation.
  private Object dispatch(int paramInt, Object... paramArrayOfObject)
  {
    // Uses `D.jj1()` with `VV.ijI`, so the case reached depends on those runtime values as well as
    // the literal passed in.
    switch (D.jj1() ^ VV.ijI ^ paramInt)
    {
    case 1727729426:
      {
        int variableId = (Integer)paramArrayOfObject[0];
        Object variable = paramArrayOfObject[1];
        boolean handled;
        // Handles the same ids as the shop-registration binding in a different order; an unknown
        // id returns false.
        if (24 == variableId)
        {
          setSignPadSearchViewModel((SignPadSearchViewModel)variable);
          handled = true;
        }
        else if (26 == variableId)
        {
          setStoreInfoViewModel((StoreInfoViewModel)variable);
          handled = true;
        }
        else if (18 == variableId)
        {
          setMutualAuthenticationViewModel((MutualAuthenticationViewModel)variable);
          handled = true;
        }
        else if (23 == variableId)
        {
          setSharedPreferenceViewModel((SharedPreferenceViewModel)variable);
          handled = true;
        }
        else if (13 != variableId)
        {
          handled = false;
        }
        else
        {
          setIcReaderSearchViewModel((IcReaderSearchViewModel)variable);
          handled = true;
        }
        return handled;
      }
    case 1727729442:
      // Only stores the field; no dirty bit is set and no rebind is requested.
      this.storeInfoViewModel = (StoreInfoViewModel)paramArrayOfObject[0];
      break;
    case 1727729458:
      {
        ((Integer)paramArrayOfObject[0]).intValue();
        Object object = paramArrayOfObject[1];
        ((Integer)paramArrayOfObject[2]).intValue();
        return false;
      }
    case 1727729474:
      this.signPadSearchViewModel = (SignPadSearchViewModel)paramArrayOfObject[0];
      break;
    case 1727729490:
      // Unlike the shop-registration binding, the shared-preference model is only stored here,
      // because no view reads it.
      this.sharedPreferenceViewModel = (SharedPreferenceViewModel)paramArrayOfObject[0];
      break;
    case 1727729506:
      this.mutualAuthenticationViewModel = (MutualAuthenticationViewModel)paramArrayOfObject[0];
      break;
    case 1727729522:
      this.icReaderSearchViewModel = (IcReaderSearchViewModel)paramArrayOfObject[0];
      break;
    default:
      break;
    }
    return null;
  }

  @Override
  protected void executeBindings()
  {
    // There are no expressions to evaluate, so clearing the flags is the whole bind and makes
    // `hasPendingBindings` false afterwards.
    synchronized (this)
    {
      this.mDirtyFlags = 0L;
      return;
    }
  }

  @Override
  public boolean hasPendingBindings()
  {
    // True only between an invalidate and the next `executeBindings`.
    synchronized (this)
    {
      boolean bool;
      if (this.mDirtyFlags != 0L)
        bool = true;
      else
        bool = false;
      return bool;
    }
  }

  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // 0x20 is the only bit this binding ever sets.
      this.mDirtyFlags = 32L;
    }
    requestRebind();
  }

  @Override
  public void setIcReaderSearchViewModel(@Nullable IcReaderSearchViewModel paramIcReaderSearchViewModel)
  {
    // Each setter passes its own selector; the returned null is ignored.
    dispatch(605075, new Object[] { paramIcReaderSearchViewModel });
  }

  @Override
  public void setMutualAuthenticationViewModel(@Nullable MutualAuthenticationViewModel paramMutualAuthenticationViewModel)
  {
    dispatch(605059, new Object[] { paramMutualAuthenticationViewModel });
  }

  @Override
  public void setSharedPreferenceViewModel(@Nullable SharedPreferenceViewModel paramSharedPreferenceViewModel)
  {
    dispatch(605107, new Object[] { paramSharedPreferenceViewModel });
  }

  @Override
  public void setSignPadSearchViewModel(@Nullable SignPadSearchViewModel paramSignPadSearchViewModel)
  {
    dispatch(605091, new Object[] { paramSignPadSearchViewModel });
  }

  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    // Unboxes the `Boolean` that `dispatch` returns; a selector that matches no case yields null,
    // and unboxing it throws `NullPointerException`.
    return ((Boolean)dispatch(605139, new Object[] { Integer.valueOf(paramInt1), paramObject, Integer.valueOf(paramInt2) })).booleanValue();
  }

  @Override
  public void setStoreInfoViewModel(@Nullable StoreInfoViewModel paramStoreInfoViewModel)
  {
    dispatch(605123, new Object[] { paramStoreInfoViewModel });
  }

  @Override
  public boolean setVariable(@Nullable int paramInt, Object paramObject)
  {
    // Returns whether the id matched one of the five known view-model ids.
    return ((Boolean)dispatch(605171, new Object[] { Integer.valueOf(paramInt), paramObject })).booleanValue();
  }
}
