/*
 * Keeps the sign-pad settings screen in step with a SharedPreferenceViewModel. Three LiveData
 * values drive the views: a timeout shown in an EditText, and sign-pad and unmanned-sign switches
 * each shown as a pair of radio buttons. Setting the model marks every section dirty, and a
 * LiveData change marks only its own section through onFieldChange. executeBindings takes and
 * clears the flags under the lock, then recomputes only the sections whose masks are hit. Each
 * pass re-registers the three LiveData in observer slots 0 to 2, so replacing the model moves
 * observation to the new model's LiveData.
 */
package kr.co.dratelix.aossecure.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;

public class SignPadSettingBinding2 extends SignPadSettingBinding {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
  }

  /**
   * Root of the mapped layout, stored from slot 0 of the bindings array.
   */
  @NonNull
  private final com.ssomai.android.scalablelayout.ScalableLayout rootLayout;

  // 0x1 timeout, 0x2 sign pad enable, 0x4 unmanned sign enable, 0x10 view model, 0x20 all
  private long mDirtyFlags = -1L;

  static {
    // Slots 1 to 5 are missing here because those views carry binding expressions and are found
    // through their layout tags. The ids below fill slots 6 to 19.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(kr.co.dratelix.aossecure.R.id.signPadUseTextView, 6);
    sViewsWithIds.put(kr.co.dratelix.aossecure.R.id.signPadUnUseTextView, 7);
    sViewsWithIds.put(kr.co.dratelix.aossecure.R.id.signPadTimeOutButton, 8);
    sViewsWithIds.put(kr.co.dratelix.aossecure.R.id.ivToolTip, 9);
    sViewsWithIds.put(kr.co.dratelix.aossecure.R.id.unmannedSignUseTextView, 10);
    sViewsWithIds.put(kr.co.dratelix.aossecure.R.id.unmannedSignUnUseTextView, 11);
    sViewsWithIds.put(kr.co.dratelix.aossecure.R.id.devicePathView, 12);
    sViewsWithIds.put(kr.co.dratelix.aossecure.R.id.devicePathTextView, 13);
    sViewsWithIds.put(kr.co.dratelix.aossecure.R.id.searchButton, 14);
    sViewsWithIds.put(kr.co.dratelix.aossecure.R.id.baudrateView, 15);
    sViewsWithIds.put(kr.co.dratelix.aossecure.R.id.baudrateTextView, 16);
    sViewsWithIds.put(kr.co.dratelix.aossecure.R.id.pathEditText, 17);
    sViewsWithIds.put(kr.co.dratelix.aossecure.R.id.pathButton, 18);
    sViewsWithIds.put(kr.co.dratelix.aossecure.R.id.tvTooltip, 19);
  }

  public SignPadSettingBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 20 slots: the root, five tagged views and fourteen ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private SignPadSettingBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three local fields match observer slots 0, 1 and 2, which executeBindings registers and
    // onFieldChange dispatches. The view arguments follow the superclass parameter order, which is
    // alphabetical by id name, not slot order.
    super(bindingComponent, root, 3
        , (android.widget.TextView) bindings[16]
        , (com.ssomai.android.scalablelayout.ScalableLayout) bindings[15]
        , (android.widget.TextView) bindings[13]
        , (com.ssomai.android.scalablelayout.ScalableLayout) bindings[12]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.Button) bindings[18]
        , (android.widget.EditText) bindings[17]
        , (android.widget.Button) bindings[14]
        , (android.widget.Button) bindings[8]
        , (android.widget.EditText) bindings[3]
        , (android.widget.RadioButton) bindings[2]
        , (android.widget.TextView) bindings[7]
        , (android.widget.RadioButton) bindings[1]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[19]
        , (android.widget.RadioButton) bindings[5]
        , (android.widget.TextView) bindings[11]
        , (android.widget.RadioButton) bindings[4]
        , (android.widget.TextView) bindings[10]
        );
    this.rootLayout = (com.ssomai.android.scalablelayout.ScalableLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Clears the tags that marked the bound views for mapBindings.
    this.signPadTimeOutEditText.setTag(null);
    this.signPadUnUseRadioButton.setTag(null);
    this.signPadUseRadioButton.setTag(null);
    this.unmannedSignUnUseRadioButton.setTag(null);
    this.unmannedSignUseRadioButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x20 is part of every section mask (0x31, 0x32, 0x34), so a full invalidate recomputes all
      // three sections.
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
        case 24:
          setSignPadSearchViewModel((kr.co.dratelix.aossecure.viewmodel.SignPadSearchViewModel) variable);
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
  public void setSignPadSearchViewModel(@Nullable kr.co.dratelix.aossecure.viewmodel.SignPadSearchViewModel SignPadSearchViewModel) {
    // Stored only. Its flag is not in any mask, so no view is refreshed by this call.
    this.mSignPadSearchViewModel = SignPadSearchViewModel;
  }
  @Override
  public void setSharedPreferenceViewModel(@Nullable kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel SharedPreferenceViewModel) {
    this.mSharedPreferenceViewModel = SharedPreferenceViewModel;
    // 0x10 is in all three section masks, so a new model rebinds the timeout and both switch pairs
    // in the next pass.
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    // Notifies listeners of bindable property 23, the same id setVariable uses for this model.
    notifyPropertyChanged(23);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateLiveDataRegistration, where 0 is the timeout, 1 the
    // sign-pad switch and 2 the unmanned-sign switch. An unknown slot returns false, so no rebind
    // follows.
    switch (localFieldId) {
      case 0 :
        return onSignPadTimeoutChanged((kr.co.dratelix.aossecure.livedata.PrefLiveData<java.lang.Integer>) object, fieldId);
      case 1 :
        return onSignPadEnableChanged((kr.co.dratelix.aossecure.livedata.PrefLiveData<java.lang.Boolean>) object, fieldId);
      case 2 :
        return onUnmannedSignEnableChanged((kr.co.dratelix.aossecure.livedata.PrefLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onSignPadTimeoutChanged(kr.co.dratelix.aossecure.livedata.PrefLiveData<java.lang.Integer> SignPadTimeout, int fieldId) {
    // fieldId 0 signals a new LiveData value. Setting 0x1 limits the next pass to the timeout
    // section (mask 0x31), and returning true makes the base class request a rebind.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onSignPadEnableChanged(kr.co.dratelix.aossecure.livedata.PrefLiveData<java.lang.Boolean> SignPadEnable, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onUnmannedSignEnableChanged(kr.co.dratelix.aossecure.livedata.PrefLiveData<java.lang.Boolean> UnmannedSignEnable, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copying and clearing under the lock means a change flagged during this pass is not lost,
    // because it sets a fresh bit and leads to another pass.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    SharedPreferenceViewModel sharedPreferenceViewModel = this.mSharedPreferenceViewModel;
    java.lang.String signPadTimeoutToString = null;
    boolean signPadEnable = false;
    boolean signPadEnableNot = false;
    boolean unmannedSignEnable = false;
    boolean unmannedSignEnableNot = false;

    // 0x37 is the union of the three section masks, so a pass with none of their bits does
    // nothing.
    if ((dirtyFlags & 0x37L) != 0) {
        if ((dirtyFlags & 0x31L) != 0) {
            LiveData<java.lang.Integer> signPadTimeout = null;
            if (sharedPreferenceViewModel != null) {
                signPadTimeout = sharedPreferenceViewModel.getSignPadTimeout();
            }
            // Moves observer slot 0 to this LiveData, or drops the observation when the model or
            // its LiveData is null.
            updateLiveDataRegistration(0, signPadTimeout);
            java.lang.Integer signPadTimeoutGetValue = null;
            if (signPadTimeout != null) {
                signPadTimeoutGetValue = signPadTimeout.getValue();
            }
            if (signPadTimeoutGetValue != null) {
                // With no model or no value, the text stays null and the EditText shows nothing.
                signPadTimeoutToString = signPadTimeoutGetValue.toString();
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {
            LiveData<java.lang.Boolean> signPadEnableData = null;
            if (sharedPreferenceViewModel != null) {
                signPadEnableData = sharedPreferenceViewModel.getSignPadEnable();
            }
            updateLiveDataRegistration(1, signPadEnableData);
            // safeUnbox turns a null value into false. With no model, signPadEnable is false and
            // signPadEnableNot is true, so the un-use button ends up checked.
            signPadEnable = ViewDataBinding.safeUnbox(signPadEnableData != null ? signPadEnableData.getValue() : null);
            signPadEnableNot = !signPadEnable;
        }
        if ((dirtyFlags & 0x34L) != 0) {
            LiveData<java.lang.Boolean> unmannedSignEnableData = null;
            if (sharedPreferenceViewModel != null) {
                unmannedSignEnableData = sharedPreferenceViewModel.getUnmannedSignEnable();
            }
            updateLiveDataRegistration(2, unmannedSignEnableData);
            unmannedSignEnable = ViewDataBinding.safeUnbox(unmannedSignEnableData != null ? unmannedSignEnableData.getValue() : null);
            unmannedSignEnableNot = !unmannedSignEnable;
        }
    }
        if ((dirtyFlags & 0x31L) != 0) {
            // Written only when the timeout mask is hit, so a change to a switch alone leaves the
            // typed text untouched.
            TextViewBindingAdapter.setText(this.signPadTimeOutEditText, signPadTimeoutToString);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // Both buttons of the pair take opposite values of one boolean, so exactly one of them
            // is checked after each pass.
            CompoundButtonBindingAdapter.setChecked(this.signPadUnUseRadioButton, signPadEnableNot);
            CompoundButtonBindingAdapter.setChecked(this.signPadUseRadioButton, signPadEnable);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // Same rule for the unmanned-sign pair. With unmannedSignEnable true, the use button
            // is checked and the un-use button is cleared.
            CompoundButtonBindingAdapter.setChecked(this.unmannedSignUnUseRadioButton, unmannedSignEnableNot);
            CompoundButtonBindingAdapter.setChecked(this.unmannedSignUseRadioButton, unmannedSignEnable);
        }
  }
}
