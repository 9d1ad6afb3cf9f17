/*
 * Binds the settings fragment layout and keeps five use/unuse radio-button pairs in step with the
 * Boolean LiveData values of a SharedPreferenceViewModel. The constructor maps 49 view slots,
 * clears the tags of the bound views and marks everything dirty. Setting that view model raises
 * flag 0x80, and each of the five LiveData values, once executeBindings has registered it, raises
 * its own flag through onFieldChange. executeBindings takes and clears the flags under the lock,
 * reloads only the values whose masks match, and sets each pair so that exactly one button is
 * checked. Other view models and variable ids go through dispatchLocal, which combines a fixed key
 * with runtime values to choose a case.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.livedata.PrefLiveData;
import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;
import kr.co.dratelix.aossecure.viewmodel.StoreInfoViewModel;
import kr.co.dratelix.aossecure.viewmodel.VersionViewModel;

public class SettingsFragmentBinding extends FragmentSetEtcBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds ids only for views that have no binding expression, at slots 11-48. Slots 1-10 are the
     * bound radio buttons and slot 0 is the root; mapBindings finds those through their layout
     * tags rather than through this table.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.header, 11);
        sViewsWithIds.put(R.id.footer, 12);
        sViewsWithIds.put(R.id.layout, 13);
        sViewsWithIds.put(R.id.cashIcUseTextView, 14);
        sViewsWithIds.put(R.id.cashIcUnUseTextView, 15);
        sViewsWithIds.put(R.id.ivToolTipPad, 16);
        sViewsWithIds.put(R.id.serialUseTextView, 17);
        sViewsWithIds.put(R.id.serialUnUseTextView, 18);
        sViewsWithIds.put(R.id.soloPaymentContainer, 19);
        sViewsWithIds.put(R.id.soloPaymentUseTextView, 20);
        sViewsWithIds.put(R.id.soloPaymentUnUseTextView, 21);
        sViewsWithIds.put(R.id.popUpLocationContainer, 22);
        sViewsWithIds.put(R.id.popUpCenterRadioButton, 23);
        sViewsWithIds.put(R.id.popUpCenterTextView, 24);
        sViewsWithIds.put(R.id.popUpBottomRadioButton, 25);
        sViewsWithIds.put(R.id.popUpBottomTextView, 26);
        sViewsWithIds.put(R.id.ivToolTipPopup, 27);
        sViewsWithIds.put(R.id.serverInputContainer, 28);
        sViewsWithIds.put(R.id.devServerAddressEditText, 29);
        sViewsWithIds.put(R.id.saveDevServerAddressButton, 30);
        sViewsWithIds.put(R.id.serverRealButton, 32);
        sViewsWithIds.put(R.id.serverTestButton, 31);
        sViewsWithIds.put(R.id.deviceTypeContainer, 33);
        sViewsWithIds.put(R.id.readerRadioButton, 34);
        sViewsWithIds.put(R.id.readerTextView, 35);
        sViewsWithIds.put(R.id.multiPadRadioButton, 36);
        sViewsWithIds.put(R.id.multiPadTextView, 37);
        sViewsWithIds.put(R.id.captureTypeContainer, 38);
        sViewsWithIds.put(R.id.captureUseTextView, 39);
        sViewsWithIds.put(R.id.captureUnUseTextView, 40);
        sViewsWithIds.put(R.id.easyPaymentUseTextView, 41);
        sViewsWithIds.put(R.id.easyPaymentUnUseTextView, 42);
        sViewsWithIds.put(R.id.tvTooltipPad, 43);
        sViewsWithIds.put(R.id.tvTooltipPopup, 44);
        sViewsWithIds.put(R.id.currentVersionTextView, 45);
        sViewsWithIds.put(R.id.updateButton, 46);
        sViewsWithIds.put(R.id.updateMessageTextView, 47);
        sViewsWithIds.put(R.id.latestMessageTextView, 48);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public SettingsFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 49 slots are the root at slot 0 plus slots 1-48.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    private SettingsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local fields, one for each LiveData registered at ids
        // 0-4 in executeBindings.
        super(bindingComponent, root, 5
            , (ScalableLayout) bindings[38]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.TextView) bindings[40]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.TextView) bindings[39]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[45]
            , (android.widget.EditText) bindings[29]
            , (ScalableLayout) bindings[33]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.TextView) bindings[42]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.TextView) bindings[41]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[11]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.TextView) bindings[48]
            , (ScalableLayout) bindings[13]
            , (android.widget.RadioButton) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.RadioButton) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.RadioButton) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (ScalableLayout) bindings[22]
            , (android.widget.RadioButton) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.Button) bindings[30]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (ScalableLayout) bindings[28]
            , (android.widget.Button) bindings[32]
            , (android.widget.Button) bindings[31]
            , (ScalableLayout) bindings[19]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.TextView) bindings[21]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[44]
            , (android.widget.Button) bindings[46]
            , (android.widget.TextView) bindings[47]
            );
        // These ten buttons and the root were located through their tags during mapping, so the
        // tags are cleared once the views are held in fields.
        this.captureUnUseRadioButton.setTag(null);
        this.captureUseRadioButton.setTag(null);
        this.cashIcUnUseRadioButton.setTag(null);
        this.cashIcUseRadioButton.setTag(null);
        this.easyPaymentUnUseRadioButton.setTag(null);
        this.easyPaymentUseRadioButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.serialUnUseRadioButton.setTag(null);
        this.serialUseRadioButton.setTag(null);
        this.soloPaymentUnUseRadioButton.setTag(null);
        this.soloPaymentUseRadioButton.setTag(null);
        setRootTag(root);
        // Sets flag 0x200. That bit is in every mask in executeBindings, so the first pass reads
        // and registers all five values.
        invalidateAll();
    }

    // The entry key is mixed with runtime values before a case is chosen
    private Object dispatchLocal(int key, Object... args) {
        // The case chosen depends on D.jj1() and VV.lli as well as on key. Callers that unbox the
        // result need a key that reaches a case returning a Boolean.
        switch (D.jj1() ^ VV.lli ^ key) {
            case 1572848385:
                // Storing this model or the next two sets no dirty flag. executeBindings reads
                // none of these three, so storing them starts no rebind.
                this.etcSettingViewModel = (VersionViewModel) args[0];
                break;
            case 1572848401:
                this.icReaderSearchViewModel = (IcReaderSearchViewModel) args[0];
                break;
            case 1572848417:
                this.storeInfoViewModel = (StoreInfoViewModel) args[0];
                break;
            // localFieldId is the slot that executeBindings passed to updateLiveDataRegistration,
            // so slots 0-4 go to the handlers for easyPayment, capture, serial, soloPayment and
            // cashIc in that order. Any other slot returns false.
            case 1572848433: {
                int localFieldId = (Integer) args[0];
                Object object = args[1];
                int fieldId = (Integer) args[2];
                switch (localFieldId) {
                    case 0 :
                        return onEasyPaymentEnableChanged((PrefLiveData<Boolean>) object, fieldId);
                    case 1 :
                        return onCaptureEnableChanged((PrefLiveData<Boolean>) object, fieldId);
                    case 2 :
                        return onSerialEnableChanged((PrefLiveData<Boolean>) object, fieldId);
                    case 3 :
                        return onSoloPaymentEnableChanged((PrefLiveData<Boolean>) object, fieldId);
                    case 4 :
                        return onCashIcEnableChanged((PrefLiveData<Boolean>) object, fieldId);
                }
                return false;
            }
            // Variable ids 8, 26, 23 and 13 are routed to their setters, and any other id returns
            // false. Id 23 is the same property id that setSharedPreferenceViewModel announces
            // through notifyPropertyChanged.
            case 1572848449: {
                int variableId = (Integer) args[0];
                Object variable = args[1];
                boolean variableSet = true;
                if (8 == variableId) {
                    setEtcSettingViewModel((VersionViewModel) variable);
                }
                else if (26 == variableId) {
                    setStoreInfoViewModel((StoreInfoViewModel) variable);
                }
                else if (23 == variableId) {
                    setSharedPreferenceViewModel((SharedPreferenceViewModel) variable);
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
                // 0x200 is part of every mask tested in executeBindings; for example, 0x200 &
                // 0x281 is nonzero, so all five pairs are refreshed.
                mDirtyFlags = 0x200L;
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
        // The mixed key must reach the variable-id case. That case returns a Boolean, and the
        // result is unboxed here.
        return (Boolean) dispatchLocal(375018, variableId, variable);
    }

    @Override
    public void setEtcSettingViewModel(@Nullable VersionViewModel EtcSettingViewModel) {
        dispatchLocal(374954, EtcSettingViewModel);
    }
    @Override
    public void setStoreInfoViewModel(@Nullable StoreInfoViewModel storeInfoViewModel) {
        dispatchLocal(374922, storeInfoViewModel);
    }
    @Override
    public void setSharedPreferenceViewModel(@Nullable SharedPreferenceViewModel sharedPreferenceViewModel) {
        // Unlike the other setters, this one bypasses dispatchLocal. Flag 0x80 is part of all five
        // masks, so setting a new model reloads every pair and moves the five LiveData
        // registrations to the new model's values.
        this.sharedPreferenceViewModel = sharedPreferenceViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Notifies listeners of this binding under property id 23, the same id that setVariable
        // routes to this setter.
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setIcReaderSearchViewModel(@Nullable IcReaderSearchViewModel icReaderSearchViewModel) {
        dispatchLocal(374970, icReaderSearchViewModel);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The data binding library calls this when a registered LiveData changes. A true result
        // makes it schedule a rebind; false leaves the flags untouched.
        return (Boolean) dispatchLocal(374938, localFieldId, object, fieldId);
    }
    /**
     * Only fieldId 0 marks the capture flag 0x2. 0x2 matches mask 0x282 but not the other four
     * pair masks, so only the capture pair is reloaded; any other fieldId returns false.
     */
    private boolean onCaptureEnableChanged(PrefLiveData<Boolean> captureEnable, int fieldId) {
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
    /**
     * Same rule as onCaptureEnableChanged, using flag 0x1, which matches only mask 0x281.
     */
    private boolean onEasyPaymentEnableChanged(PrefLiveData<Boolean> easyPaymentEnable, int fieldId) {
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
    /**
     * Same rule, using flag 0x4, which matches only mask 0x284.
     */
    private boolean onSerialEnableChanged(PrefLiveData<Boolean> serialEnable, int fieldId) {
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
    /**
     * Same rule, using flag 0x8, which matches only mask 0x288.
     */
    private boolean onSoloPaymentEnableChanged(PrefLiveData<Boolean> soloPaymentEnable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same rule, using flag 0x10, which matches only mask 0x290.
     */
    private boolean onCashIcEnableChanged(PrefLiveData<Boolean> cashIcEnable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock. A change that arrives during the pass
        // sets fresh bits and triggers another rebind instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once, so the whole pass works against a single model even if the
        // setter runs concurrently.
        SharedPreferenceViewModel sharedPreferenceViewModel = this.sharedPreferenceViewModel;
        boolean cashIcEnNot = false;
        boolean easyPaymentEnableBoolean = false;
        boolean serialEnableNot = false;
        boolean captureEnableNot = false;
        LiveData<Boolean> easyPaymentEnable = null;
        boolean easyPaymentEnableNot = false;
        boolean cashIcEnableBoolean = false;
        boolean soloPaymentEnableBoolean = false;
        boolean serialEnableBoolean = false;
        LiveData<Boolean> cashIcEnable = null;
        boolean soloPaymentEnableNot = false;
        boolean captureEnableBoolean = false;
        LiveData<Boolean> captureEnable = null;
        LiveData<Boolean> serialEnable = null;
        LiveData<Boolean> soloPaymentEnable = null;


        // 0x29f combines the five field flags 0x1f, the model flag 0x80 and the invalidate flag
        // 0x200. If none of them is set, nothing is read.
        if ((dirtyFlags & 0x29fL) != 0) {
            // Each pair's mask is its own field flag plus 0x80 and 0x200. For example, a capture
            // change leaves dirty at 0x2: 0x2 & 0x281 is 0, so this block is skipped, while 0x2 &
            // 0x282 is 0x2, so the capture block runs.
            if ((dirtyFlags & 0x281L) != 0) {

                    if (sharedPreferenceViewModel != null) {
                        // read sharedPreferenceViewModel.easyPaymentEnable
                        easyPaymentEnable = sharedPreferenceViewModel.getEasyPaymentEnable();
                    }
                    // Registers the current LiveData at slot 0 so that its changes reach
                    // onFieldChange with localFieldId 0. If the model is null, easyPaymentEnable
                    // stays null here.
                    updateLiveDataRegistration(0, easyPaymentEnable);
                    // read sharedPreferenceViewModel.easyPaymentEnable.getValue()
                    easyPaymentEnableBoolean = androidx.databinding.ViewDataBinding.safeUnbox(easyPaymentEnable != null ? easyPaymentEnable.getValue() : null);
                    // read !sharedPreferenceViewModel.easyPaymentEnable.getValue()
                    easyPaymentEnableNot = !easyPaymentEnableBoolean;
            }
            if ((dirtyFlags & 0x282L) != 0) {

                    if (sharedPreferenceViewModel != null) {
                        // read sharedPreferenceViewModel.captureEnable
                        captureEnable = sharedPreferenceViewModel.getCaptureEnable();
                    }
                    // Slot 1 must stay in step with case 1 of the localFieldId switch in
                    // dispatchLocal, or capture changes would reach the wrong handler.
                    updateLiveDataRegistration(1, captureEnable);
                    // read sharedPreferenceViewModel.captureEnable.getValue()
                    captureEnableBoolean = androidx.databinding.ViewDataBinding.safeUnbox(captureEnable != null ? captureEnable.getValue() : null);
                    // read !sharedPreferenceViewModel.captureEnable.getValue()
                    captureEnableNot = !captureEnableBoolean;
            }
            if ((dirtyFlags & 0x284L) != 0) {

                    if (sharedPreferenceViewModel != null) {
                        // read sharedPreferenceViewModel.serialEnable
                        serialEnable = sharedPreferenceViewModel.getSerialEnable();
                    }
                    // Slot 2 pairs with onSerialEnableChanged and flag 0x4.
                    updateLiveDataRegistration(2, serialEnable);
                    // read sharedPreferenceViewModel.serialEnable.getValue()
                    serialEnableBoolean = androidx.databinding.ViewDataBinding.safeUnbox(serialEnable != null ? serialEnable.getValue() : null);
                    // read !sharedPreferenceViewModel.serialEnable.getValue()
                    serialEnableNot = !serialEnableBoolean;
            }
            if ((dirtyFlags & 0x288L) != 0) {

                    if (sharedPreferenceViewModel != null) {
                        // read sharedPreferenceViewModel.soloPaymentEnable
                        soloPaymentEnable = sharedPreferenceViewModel.getSoloPaymentEnable();
                    }
                    // Slot 3 pairs with onSoloPaymentEnableChanged and flag 0x8.
                    updateLiveDataRegistration(3, soloPaymentEnable);
                    // read sharedPreferenceViewModel.soloPaymentEnable.getValue()
                    soloPaymentEnableBoolean = androidx.databinding.ViewDataBinding.safeUnbox(soloPaymentEnable != null ? soloPaymentEnable.getValue() : null);
                    // read !sharedPreferenceViewModel.soloPaymentEnable.getValue()
                    soloPaymentEnableNot = !soloPaymentEnableBoolean;
            }
            if ((dirtyFlags & 0x290L) != 0) {

                    if (sharedPreferenceViewModel != null) {
                        // read sharedPreferenceViewModel.cashIcEnable
                        cashIcEnable = sharedPreferenceViewModel.getCashIcEnable();
                    }
                    // Slot 4 pairs with onCashIcEnableChanged and flag 0x10.
                    updateLiveDataRegistration(4, cashIcEnable);
                    // read sharedPreferenceViewModel.cashIcEnable.getValue()
                    cashIcEnableBoolean = androidx.databinding.ViewDataBinding.safeUnbox(cashIcEnable != null ? cashIcEnable.getValue() : null);
                    // read !sharedPreferenceViewModel.cashIcEnable.getValue()
                    cashIcEnNot = !cashIcEnableBoolean;
            }
        }
        // Each pair is written only under the same mask that computed its values. The false
        // defaults of a skipped pair are never pushed onto its buttons.
        if ((dirtyFlags & 0x282L) != 0) {

            // The UnUse button gets the negated value and the Use button the value itself, so
            // exactly one of the two is checked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.captureUnUseRadioButton, captureEnableNot);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.captureUseRadioButton, captureEnableBoolean);
        }
        if ((dirtyFlags & 0x290L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cashIcUnUseRadioButton, cashIcEnNot);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cashIcUseRadioButton, cashIcEnableBoolean);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.easyPaymentUnUseRadioButton, easyPaymentEnableNot);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.easyPaymentUseRadioButton, easyPaymentEnableBoolean);
        }
        if ((dirtyFlags & 0x284L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.serialUnUseRadioButton, serialEnableNot);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.serialUseRadioButton, serialEnableBoolean);
        }
        if ((dirtyFlags & 0x288L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.soloPaymentUnUseRadioButton, soloPaymentEnableNot);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.soloPaymentUseRadioButton, soloPaymentEnableBoolean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sharedPreferenceViewModel.easyPaymentEnable
        flag 1 (0x2L): sharedPreferenceViewModel.captureEnable
        flag 2 (0x4L): sharedPreferenceViewModel.serialEnable
        flag 3 (0x8L): sharedPreferenceViewModel.soloPaymentEnable
        flag 4 (0x10L): sharedPreferenceViewModel.cashIcEnable
        flag 7 (0x80L): sharedPreferenceViewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
