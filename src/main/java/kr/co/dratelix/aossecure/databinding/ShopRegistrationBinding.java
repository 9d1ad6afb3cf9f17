/*
 * Binds the shop-registration layout to its parent binding class. It finds 28 views, most through
 * the `viewIds` table and the rest by their binding tags, then passes them to the superclass. The
 * long bitmask `mDirtyFlags` records what changed: bit 0x1 for a change in the observed multi-TID
 * `LiveData`, 0x20 when the shared-preference view model is replaced, and 0x40 for a full
 * invalidate. `executeBindings` takes and clears these bits, and when any of them is set it reads
 * `getMultiTid()` and sets the four radio buttons. Most setters, `setVariable` and `onFieldChange`
 * route through `dispatch` with a masked selector; `setSharedPreferenceViewModel` works directly.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.livedata.PrefLiveData;
import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel;
import kr.co.dratelix.aossecure.viewmodel.MutualAuthenticationViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;
import kr.co.dratelix.aossecure.viewmodel.SignPadSearchViewModel;
import kr.co.dratelix.aossecure.viewmodel.StoreInfoViewModel;

public class ShopRegistrationBinding extends FragmentSetShopInfoBinding {
  /**
   * Null because this layout includes no other binding layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = (ViewDataBinding.IncludedLayouts)null;

  /**
   * Maps view ids to slots in the bindings array; slots 0 to 4 are absent because those views are
   * located by their binding tags instead.
   */
  @Nullable
  private static final SparseIntArray viewIds;

  static {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    viewIds = localSparseIntArray;
    localSparseIntArray.put(R.id.header, 5);
    viewIds.put(R.id.footer, 6);
    viewIds.put(R.id.layoutSingleTid, 7);
    viewIds.put(R.id.single_multiTidUseTv, 8);
    viewIds.put(R.id.single_multiTidUnUseTv, 9);
    viewIds.put(R.id.businessNumberEditText, 10);
    viewIds.put(R.id.termIdEditText, 11);
    viewIds.put(R.id.noCvmEditText, 12);
    viewIds.put(R.id.storeNameEditText, 13);
    viewIds.put(R.id.businessOwnerEditText, 14);
    viewIds.put(R.id.storePhoneNumberEditText, 15);
    viewIds.put(R.id.storeAddress, 16);
    viewIds.put(R.id.registrationButton, 17);
    viewIds.put(R.id.layoutMultiTid, 18);
    viewIds.put(R.id.multi_multiTidUseTv, 19);
    viewIds.put(R.id.multi_multiTidUnUseTv, 20);
    viewIds.put(R.id.multi_noCvmEditText, 21);
    viewIds.put(R.id.btnAddShop, 22);
    viewIds.put(R.id.tvDetailDesc, 23);
    viewIds.put(R.id.ivNoShopList, 24);
    viewIds.put(R.id.tvNoShopList, 25);
    viewIds.put(R.id.tableStore, 26);
    viewIds.put(R.id.dataTable, 27);
  }

  /**
   * Starts with all bits set; the constructor's `invalidateAll` immediately replaces this with
   * 0x40.
   */
  private long mDirtyFlags = -1L;

  public ShopRegistrationBinding(@Nullable DataBindingComponent paramDataBindingComponent, @NonNull View paramView) {
    // 28 is the array size, covering slots 0 to 27.
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 28, includedLayouts, viewIds));
  }

  private ShopRegistrationBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
    // The 1 is the local field count: slot 0 is the multi-TID `LiveData` registered in
    // `executeBindings`. Slot 0 is the container, slots 1 to 4 the radio buttons, and the rest
    // come from `viewIds`.
    super(paramDataBindingComponent, paramView, 1, (TextView)paramArrayOfObject[22], (EditText)paramArrayOfObject[10], (EditText)paramArrayOfObject[14], (LinearLayout)paramArrayOfObject[0], (TableLayout)paramArrayOfObject[27], (View)paramArrayOfObject[6], (View)paramArrayOfObject[5], (ImageView)paramArrayOfObject[24], (ScalableLayout)paramArrayOfObject[18], (ScalableLayout)paramArrayOfObject[7], (RadioButton)paramArrayOfObject[4], (TextView)paramArrayOfObject[20], (RadioButton)paramArrayOfObject[3], (TextView)paramArrayOfObject[19], (EditText)paramArrayOfObject[21], (EditText)paramArrayOfObject[12], (Button)paramArrayOfObject[17], (RadioButton)paramArrayOfObject[2], (TextView)paramArrayOfObject[9], (RadioButton)paramArrayOfObject[1], (TextView)paramArrayOfObject[8], (EditText)paramArrayOfObject[16], (EditText)paramArrayOfObject[13], (EditText)paramArrayOfObject[15], (TableLayout)paramArrayOfObject[26], (EditText)paramArrayOfObject[11], (TextView)paramArrayOfObject[23], (TextView)paramArrayOfObject[25]);
    // Clears the binding tags of the views found by tag, since they are no longer needed once
    // mapped.
    this.containerLayout.setTag(null);
    this.multiMultiTidUnUseRadioButton.setTag(null);
    this.multiMultiTidUseRadioButton.setTag(null);
    this.singleMultiTidUnUseRadioButton.setTag(null);
    this.singleMultiTidUseRadioButton.setTag(null);
    setRootTag(paramView);
    // Schedules the first binding so the radio buttons reflect the stored preference from the
    // start.
    invalidateAll();
  }

  // The selector is masked with runtime keys before it picks the operation.
  private Object dispatch(int paramInt, Object... paramArrayOfObject)
  {
    switch (D.IIj() ^ VV.ljI ^ paramInt)
    {
    // Only stores the field; no dirty bit is set and no rebind is requested.
    case 1849067054:
      this.storeInfoViewModel = (StoreInfoViewModel)paramArrayOfObject[0];
      break;
    case 1849067070:
      {
        int variableId = (Integer)paramArrayOfObject[0];
        Object variable = paramArrayOfObject[1];
        boolean handled;
        // The variable ids 24, 13, 18, 26 and 23 each lead to the matching setter; for example, 23
        // calls `setSharedPreferenceViewModel`, which sets bit 0x20 and requests a rebind. Any
        // other id returns false.
        if (24 == variableId)
        {
          setSignPadSearchViewModel((SignPadSearchViewModel)variable);
          handled = true;
        }
        else if (13 == variableId)
        {
          setIcReaderSearchViewModel((IcReaderSearchViewModel)variable);
          handled = true;
        }
        else if (18 == variableId)
        {
          setMutualAuthenticationViewModel((MutualAuthenticationViewModel)variable);
          handled = true;
        }
        else if (26 == variableId)
        {
          setStoreInfoViewModel((StoreInfoViewModel)variable);
          handled = true;
        }
        else if (23 != variableId)
        {
          handled = false;
        }
        else
        {
          setSharedPreferenceViewModel((SharedPreferenceViewModel)variable);
          handled = true;
        }
        return handled;
      }
    case 1849067086:
      this.signPadSearchViewModel = (SignPadSearchViewModel)paramArrayOfObject[0];
      break;
    case 1849067102:
      {
        // `localFieldId` is the observer slot, `fieldId` the property id raised by the observed
        // object.
        int localFieldId = (Integer)paramArrayOfObject[0];
        Object object = paramArrayOfObject[1];
        int fieldId = (Integer)paramArrayOfObject[2];
        // Only slot 0, the multi-TID `LiveData`, is observed, so any other slot reports no change.
        if (localFieldId != 0)
          return false;
        return onMultiTidChanged((PrefLiveData)object, fieldId);
      }
    case 1849067118:
      this.icReaderSearchViewModel = (IcReaderSearchViewModel)paramArrayOfObject[0];
      break;
    case 1849067134:
      this.mutualAuthenticationViewModel = (MutualAuthenticationViewModel)paramArrayOfObject[0];
      break;
    default:
      break;
    }
    return null;
  }

  /**
   * Only property id 0 marks bit 0x1 and returns true; the true result lets the base class
   * schedule a rebind. Any other id returns false and leaves the flags alone.
   */
  private boolean onMultiTidChanged(PrefLiveData<Boolean> paramPrefLiveData, int paramInt)
  {
    if (paramInt == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 1L;
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings()
  {
    // Reads and clears the flags in one locked step, so a change arriving during the bind sets
    // fresh bits for the next pass instead of being lost.
    long l1;
    synchronized (this)
    {
      l1 = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    SharedPreferenceViewModel localSharedPreferenceViewModel = this.sharedPreferenceViewModel;
    boolean bool1 = false;
    // 0x61 is 0x40 | 0x20 | 0x1, so an invalidate, a new shared-preference model or a `LiveData`
    // change all refresh the radio buttons.
    long l2 = l1 & 0x61L;
    boolean bool2;
    if (l2 != 0L)
    {
      Boolean localBoolean = null;
      LiveData localLiveData;
      if (localSharedPreferenceViewModel != null)
        localLiveData = localSharedPreferenceViewModel.getMultiTid();
      else
        localLiveData = null;
      // Registers the `LiveData` in slot 0 so later value changes reach `onFieldChange`; passing
      // null, when no view model is set, drops the previous registration.
      updateLiveDataRegistration(0, localLiveData);
      // `safeUnbox` turns a missing `LiveData` or a null value into false.
      bool2 = ViewDataBinding.safeUnbox(localLiveData != null ? (Boolean)localLiveData.getValue() : localBoolean);
      // Example: with the value true, the "use" buttons get true and the "unuse" buttons false;
      // with no view model, the "unuse" buttons get true.
      bool1 = ViewDataBinding.safeUnbox(Boolean.valueOf(!bool2));
    }
    else
    {
      bool2 = false;
    }
    if (l2 != 0L)
    {
      // The multi and single layouts receive the same pair of values, so one button in each pair
      // ends up checked.
      CompoundButtonBindingAdapter.setChecked(this.multiMultiTidUnUseRadioButton, bool1);
      CompoundButtonBindingAdapter.setChecked(this.multiMultiTidUseRadioButton, bool2);
      CompoundButtonBindingAdapter.setChecked(this.singleMultiTidUnUseRadioButton, bool1);
      CompoundButtonBindingAdapter.setChecked(this.singleMultiTidUseRadioButton, bool2);
    }
  }

  @Override
  public boolean hasPendingBindings()
  {
    // Reports true until `executeBindings` has cleared every pending bit.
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
      // Sets only bit 0x40, which lies inside the 0x61 mask, so the next bind rereads the
      // preference.
      this.mDirtyFlags = 64L;
    }
    requestRebind();
  }

  @Override
  public void setIcReaderSearchViewModel(@Nullable IcReaderSearchViewModel paramIcReaderSearchViewModel)
  {
    // Routes through `dispatch`; the branch reached just stores the field without rebinding.
    dispatch(416345, new Object[] { paramIcReaderSearchViewModel });
  }

  @Override
  public void setMutualAuthenticationViewModel(@Nullable MutualAuthenticationViewModel paramMutualAuthenticationViewModel)
  {
    dispatch(416329, new Object[] { paramMutualAuthenticationViewModel });
  }

  @Override
  public void setSharedPreferenceViewModel(@Nullable SharedPreferenceViewModel paramSharedPreferenceViewModel)
  {
    // Handled directly rather than through `dispatch`, because this is the only model whose change
    // affects bound views.
    this.sharedPreferenceViewModel = paramSharedPreferenceViewModel;
    synchronized (this)
    {
      this.mDirtyFlags |= 32L;
    }
    // 23 is the same variable id that `setVariable` maps to this setter.
    notifyPropertyChanged(23);
    super.requestRebind();
  }

  @Override
  public void setSignPadSearchViewModel(@Nullable SignPadSearchViewModel paramSignPadSearchViewModel)
  {
    dispatch(416377, new Object[] { paramSignPadSearchViewModel });
  }

  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    // The branch reached must return a `Boolean`; a selector that matches no case yields null, and
    // unboxing it throws `NullPointerException`.
    return ((Boolean)dispatch(416361, new Object[] { Integer.valueOf(paramInt1), paramObject, Integer.valueOf(paramInt2) })).booleanValue();
  }

  @Override
  public void setStoreInfoViewModel(@Nullable StoreInfoViewModel paramStoreInfoViewModel)
  {
    dispatch(416281, new Object[] { paramStoreInfoViewModel });
  }

  @Override
  public boolean setVariable(@Nullable int paramInt, Object paramObject)
  {
    // Boxes the id so it travels in the `Object` array; the `Boolean` result says whether the id
    // was recognised.
    return ((Boolean)dispatch(416265, new Object[] { Integer.valueOf(paramInt), paramObject })).booleanValue();
  }
}
