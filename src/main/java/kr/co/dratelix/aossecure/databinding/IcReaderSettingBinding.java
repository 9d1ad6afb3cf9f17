/*
 * Binds the IC reader settings screen to a SharedPreferenceViewModel: its reader timeout LiveData
 * fills an EditText, and its fallback and auto-fallback LiveData each check one of two opposing
 * radio buttons. The constructor resolves 27 view slots, hands them to the superclass and
 * invalidates everything. Changes reach executeBindings through mDirtyFlags: LiveData observers
 * set bits 1, 2 and 4 via onFieldChange, replacing the shared-preference view model sets 64, and
 * invalidateAll sets 256. executeBindings takes and clears the flags, re-registers each LiveData
 * it reads and writes only the views whose bits are set. The other view models are only stored,
 * through dispatchInternal.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.ConstantPool;
import android.support.v4.soft.KeyProvider;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.livedata.PrefLiveData;
import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel;
import kr.co.dratelix.aossecure.viewmodel.IntegrityViewModel;
import kr.co.dratelix.aossecure.viewmodel.MutualAuthenticationViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;
import kr.co.dratelix.aossecure.viewmodel.StoreInfoViewModel;

public class IcReaderSettingBinding extends SetReaderBinding {
  @Nullable
  private static final IncludedLayouts includedLayouts = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Starts with every bit set, so the binding counts as pending from the moment it exists.
   */
  private long mDirtyFlags = -1;
  @NonNull
  private final LinearLayout rootLayout;

  static {
    sViewsWithIds.put(R.id.header, 6);
    sViewsWithIds.put(R.id.footer, 7);
    sViewsWithIds.put(R.id.devicePathView, 8);
    sViewsWithIds.put(R.id.devicePathTextView, 9);
    sViewsWithIds.put(R.id.searchButton, 10);
    sViewsWithIds.put(R.id.baudrateView, 11);
    sViewsWithIds.put(R.id.baudrateTextView, 12);
    sViewsWithIds.put(R.id.readerFirmwareVersionEditText, 13);
    sViewsWithIds.put(R.id.fallBackUseTextView, 14);
    sViewsWithIds.put(R.id.fallBackUnUseTextView, 15);
    sViewsWithIds.put(R.id.readerCertNumberEditText, 16);
    sViewsWithIds.put(R.id.readerSerialNumberEditText, 17);
    sViewsWithIds.put(R.id.icReaderTimeOutButton, 18);
    sViewsWithIds.put(R.id.ivToolTip, 19);
    sViewsWithIds.put(R.id.autoFallBackUseTextView, 20);
    sViewsWithIds.put(R.id.autoFallBackUnUseTextView, 21);
    sViewsWithIds.put(R.id.integrityResMessageTextView, 22);
    sViewsWithIds.put(R.id.integrityButton, 23);
    sViewsWithIds.put(R.id.encKeyDownloadButton, 24);
    sViewsWithIds.put(R.id.integrityCheckListButton, 25);
    sViewsWithIds.put(R.id.tvTooltip, 26);
  }

  public IcReaderSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, includedLayouts, sViewsWithIds));
  }

  private IcReaderSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 is the number of observed local fields, matching LiveData slots 0 to 2 registered in
    // executeBindings.
    super(bindingComponent, root, 3, (RadioButton) bindings[5], (TextView) bindings[21], (RadioButton) bindings[4], (TextView) bindings[20], (TextView) bindings[12], (ScalableLayout) bindings[11], (TextView) bindings[9], (ScalableLayout) bindings[8], (Button) bindings[24], (RadioButton) bindings[2], (TextView) bindings[15], (RadioButton) bindings[1], (TextView) bindings[14], (View) bindings[7], (View) bindings[6], (Button) bindings[18], (EditText) bindings[3], (Button) bindings[23], (Button) bindings[25], (TextView) bindings[22], (ImageView) bindings[19], (EditText) bindings[16], (EditText) bindings[13], (EditText) bindings[17], (Button) bindings[10], (TextView) bindings[26]);
    // Clears the binding tags that let mapBindings locate these expression-bound views, so they no
    // longer carry layout markers.
    this.autoFallBackUnUseRadioButton.setTag(null);
    this.autoFallBackUseRadioButton.setTag(null);
    this.fallBackUnUseRadioButton.setTag(null);
    this.fallBackUseRadioButton.setTag(null);
    this.icReaderTimeOutEditText.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  // The selector is decoded with runtime keys before dispatch.
  private Object dispatchInternal(int selector, Object... args) {
    // The switch value is the selector XORed with a runtime key and a mask; an unmatched value
    // falls to default and returns null.
    switch (KeyProvider.readerSettingKey() ^ ConstantPool.readerSettingMask ^ selector) {
      case 1738526339:
        // Stored without a dirty bit or change notification; executeBindings reads no property of
        // this view model.
        this.icReaderSearchViewModel = (IcReaderSearchViewModel) args[0];
        return null;
      case 1738526355:
        this.integrityViewModel = (IntegrityViewModel) args[0];
        return null;
      case 1738526371:
        this.mutualAuthenticationViewModel = (MutualAuthenticationViewModel) args[0];
        return null;
      case 1738526387:
        // args[0] is the local field id, which selects the handler for the LiveData registered in
        // that slot; unknown ids report no change.
        switch (((Integer) args[0]).intValue()) {
          case 0:
            return Boolean.valueOf(handleIcReaderTimeOut((PrefLiveData) args[1], ((Integer) args[2]).intValue()));
          case 1:
            return Boolean.valueOf(handleFallBackUse((PrefLiveData) args[1], ((Integer) args[2]).intValue()));
          case 2:
            return Boolean.valueOf(handleAutoFallBackUse((PrefLiveData) args[1], ((Integer) args[2]).intValue()));
          default:
            return Boolean.valueOf(false);
        }
      case 1738526403:
        this.storeInfoViewModel = (StoreInfoViewModel) args[0];
        return null;
      case 1738526419:
        // Routes by generated variable id to the matching setter; 23 is the id
        // setSharedPreferenceViewModel announces through notifyPropertyChanged, and unknown ids
        // return false.
        int variableId = ((Integer) args[0]).intValue();
        Object variable = args[1];
        boolean variableSet = true;
        if (13 == variableId) {
          setIcReaderSearchViewModel((IcReaderSearchViewModel) variable);
        } else if (18 == variableId) {
          setMutualAuthenticationViewModel((MutualAuthenticationViewModel) variable);
        } else if (26 == variableId) {
          setStoreInfoViewModel((StoreInfoViewModel) variable);
        } else if (23 == variableId) {
          setSharedPreferenceViewModel((SharedPreferenceViewModel) variable);
        } else if (14 == variableId) {
          setIntegrityViewModel((IntegrityViewModel) variable);
        } else {
          variableSet = false;
        }
        return Boolean.valueOf(variableSet);
      default:
        return null;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return ((Boolean) dispatchInternal(616743, Integer.valueOf(localFieldId), object, Integer.valueOf(fieldId))).booleanValue();
  }

  @Override
  public boolean setVariable(@Nullable int variableId, Object variable) {
    return ((Boolean) dispatchInternal(616775, Integer.valueOf(variableId), variable)).booleanValue();
  }

  @Override
  public void setIcReaderSearchViewModel(@Nullable IcReaderSearchViewModel icReaderSearchViewModel) {
    // Only stores the field; unlike the shared-preference setter it sets no dirty bit and sends no
    // notification.
    dispatchInternal(616727, icReaderSearchViewModel);
  }

  @Override
  public void setSharedPreferenceViewModel(@Nullable SharedPreferenceViewModel sharedPreferenceViewModel) {
    this.sharedPreferenceViewModel = sharedPreferenceViewModel;
    synchronized (this) {
      // Bit 64 is part of masks 321, 322 and 324, so a new view model makes executeBindings
      // re-read all three LiveData and re-register their observers.
      this.mDirtyFlags |= 64;
    }
    notifyPropertyChanged(23);
    super.requestRebind();
  }

  @Override
  public void setMutualAuthenticationViewModel(@Nullable MutualAuthenticationViewModel mutualAuthenticationViewModel) {
    dispatchInternal(616759, mutualAuthenticationViewModel);
  }

  @Override
  public void setIntegrityViewModel(@Nullable IntegrityViewModel integrityViewModel) {
    dispatchInternal(616711, integrityViewModel);
  }

  @Override
  public void setStoreInfoViewModel(@Nullable StoreInfoViewModel storeInfoViewModel) {
    dispatchInternal(616791, storeInfoViewModel);
  }

  private boolean handleIcReaderTimeOut(PrefLiveData<Integer> sharedPreferenceViewModelIcReaderTimeout, int fieldId) {
    // LiveData observers report field id 0; any other id is not a change this binding tracks.
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      // Bit 1 limits the next pass to the timeout text, since masks 322 and 324 do not include it.
      this.mDirtyFlags |= 1;
    }
    return true;
  }

  private boolean handleFallBackUse(PrefLiveData<Boolean> sharedPreferenceViewModelFallbackEnable, int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      // Bit 2 refreshes only the fallback radio pair.
      this.mDirtyFlags |= 2;
    }
    return true;
  }

  private boolean handleAutoFallBackUse(PrefLiveData<Boolean> sharedPreferenceViewModelAutoFallbackEnable, int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      // Bit 4 refreshes only the auto-fallback radio pair.
      this.mDirtyFlags |= 4;
    }
    return true;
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
  public void invalidateAll() {
    synchronized (this) {
      // 256 is in every mask executeBindings tests, so a full invalidation refreshes all three
      // view groups.
      this.mDirtyFlags = 256;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Flags are snapshotted and cleared under the lock so a change arriving mid-pass sets fresh
      // bits for the next pass instead of being lost.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
    // Read once so the whole pass uses one view model even if the setter runs meanwhile.
    SharedPreferenceViewModel sharedPreferenceViewModel = this.sharedPreferenceViewModel;
    boolean sharedPreferenceViewModelFallbackEnableGetValue;
    boolean sharedPreferenceViewModelAutoFallbackEnableGetValue;
    String sharedPreferenceViewModelIcReaderTimeoutToString;
    boolean sharedPreferenceViewModelFallbackEnableInverse;
    boolean sharedPreferenceViewModelAutoFallbackEnableInverse;
    // 327 is the union of all bits in use; if none are set, the defaults below apply and every
    // view write further down is skipped.
    if ((327 & dirtyFlags) != 0) {
      if ((dirtyFlags & 321) != 0) {
        LiveData<Integer> sharedPreferenceViewModelIcReaderTimeout = sharedPreferenceViewModel != null ? sharedPreferenceViewModel.getIcReaderTimeout() : null;
        // Moves the slot 0 observer to the current LiveData, or drops it when the view model is
        // null, so later value changes call onFieldChange with local id 0.
        updateLiveDataRegistration(0, sharedPreferenceViewModelIcReaderTimeout);
        Integer sharedPreferenceViewModelIcReaderTimeoutGetValue = sharedPreferenceViewModelIcReaderTimeout != null ? (Integer) sharedPreferenceViewModelIcReaderTimeout.getValue() : null;
        if (sharedPreferenceViewModelIcReaderTimeoutGetValue != null) {
          // For example a stored timeout of 30 shows as the text 30; a missing value or view model
          // passes null to setText.
          sharedPreferenceViewModelIcReaderTimeoutToString = sharedPreferenceViewModelIcReaderTimeoutGetValue.toString();
        } else {
          sharedPreferenceViewModelIcReaderTimeoutToString = null;
        }
      } else {
        sharedPreferenceViewModelIcReaderTimeoutToString = null;
      }
      if ((dirtyFlags & 322) != 0) {
        LiveData<Boolean> sharedPreferenceViewModelFallbackEnable = sharedPreferenceViewModel != null ? sharedPreferenceViewModel.getFallbackEnable() : null;
        updateLiveDataRegistration(1, sharedPreferenceViewModelFallbackEnable);
        // safeUnbox turns a null value into false, so with no view model or no stored value the
        // Use button is unchecked and the UnUse button checked.
        sharedPreferenceViewModelFallbackEnableGetValue = ViewDataBinding.safeUnbox(sharedPreferenceViewModelFallbackEnable != null ? (Boolean) sharedPreferenceViewModelFallbackEnable.getValue() : null);
        sharedPreferenceViewModelFallbackEnableInverse = ViewDataBinding.safeUnbox(Boolean.valueOf(!sharedPreferenceViewModelFallbackEnableGetValue));
      } else {
        sharedPreferenceViewModelFallbackEnableGetValue = false;
        sharedPreferenceViewModelFallbackEnableInverse = false;
      }
      if ((dirtyFlags & 324) != 0) {
        LiveData<Boolean> sharedPreferenceViewModelAutoFallbackEnable = sharedPreferenceViewModel != null ? sharedPreferenceViewModel.getAutoFallbackEnable() : null;
        updateLiveDataRegistration(2, sharedPreferenceViewModelAutoFallbackEnable);
        sharedPreferenceViewModelAutoFallbackEnableGetValue = ViewDataBinding.safeUnbox(sharedPreferenceViewModelAutoFallbackEnable != null ? (Boolean) sharedPreferenceViewModelAutoFallbackEnable.getValue() : null);
        sharedPreferenceViewModelAutoFallbackEnableInverse = ViewDataBinding.safeUnbox(Boolean.valueOf(!sharedPreferenceViewModelAutoFallbackEnableGetValue));
      } else {
        sharedPreferenceViewModelAutoFallbackEnableGetValue = false;
        sharedPreferenceViewModelAutoFallbackEnableInverse = false;
      }
    } else {
      sharedPreferenceViewModelAutoFallbackEnableGetValue = false;
      sharedPreferenceViewModelFallbackEnableInverse = false;
      sharedPreferenceViewModelFallbackEnableGetValue = false;
      sharedPreferenceViewModelAutoFallbackEnableInverse = false;
      sharedPreferenceViewModelIcReaderTimeoutToString = null;
    }
    // Each pair gets opposite states, e.g. autoFallbackEnable true checks autoFallBackUse and
    // unchecks autoFallBackUnUse.
    if ((dirtyFlags & 324) != 0) {
      CompoundButtonBindingAdapter.setChecked(this.autoFallBackUnUseRadioButton, sharedPreferenceViewModelAutoFallbackEnableInverse);
      CompoundButtonBindingAdapter.setChecked(this.autoFallBackUseRadioButton, sharedPreferenceViewModelAutoFallbackEnableGetValue);
    }
    if ((dirtyFlags & 322) != 0) {
      CompoundButtonBindingAdapter.setChecked(this.fallBackUnUseRadioButton, sharedPreferenceViewModelFallbackEnableInverse);
      CompoundButtonBindingAdapter.setChecked(this.fallBackUseRadioButton, sharedPreferenceViewModelFallbackEnableGetValue);
    }
    // Reached for bits 1, 64 or 256; a fallback-only change (bit 2) leaves the timeout text
    // untouched.
    if ((dirtyFlags & 321) != 0) {
      TextViewBindingAdapter.setText(this.icReaderTimeOutEditText, sharedPreferenceViewModelIcReaderTimeoutToString);
    }
  }
}
