/*
 * Concrete binding for the barcode settings layout that keeps a checkbox and a switch in step with
 * two Boolean LiveData values of a SharedPreferenceViewModel. A new view model or a LiveData
 * change sets bits in mDirtyFlags and requests a rebind. executeBindings later takes and clears
 * those bits, re-reads only the affected LiveData, re-registers observers on them and pushes the
 * unboxed values into the two widgets. Every access to mDirtyFlags is inside synchronized(this),
 * because setters and observers can run apart from the bind pass.
 */
package kr.co.dratelix.aossecure.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.viewmodel.BarcodeViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;

public class BarcodeSettingBindingImpl extends BarcodeSettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 12 hold views found by id. Slots 0 to 2 hold the root, switch and checkbox,
        // whose tags the constructor clears. The array size 13 passed to mapBindings must cover
        // the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etHiddenScan, 3);
        sViewsWithIds.put(R.id.tvExternalBarcode, 4);
        sViewsWithIds.put(R.id.barcodeEnableSerialTextView, 5);
        sViewsWithIds.put(R.id.serialOptionContainer, 6);
        sViewsWithIds.put(R.id.tvDevicePathTitle, 7);
        sViewsWithIds.put(R.id.devicePathView, 8);
        sViewsWithIds.put(R.id.devicePathTextView, 9);
        sViewsWithIds.put(R.id.tvBaudrateTitle, 10);
        sViewsWithIds.put(R.id.baudrateView, 11);
        sViewsWithIds.put(R.id.baudrateTextView, 12);
    }
    // views
    @NonNull
    private final ScalableLayout rootLayout;

    public BarcodeSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the view tree once with mapBindings into a 13-slot array, then hands the array to
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private BarcodeSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 as the local field count, one observer slot for each LiveData registered in
        // executeBindings (slots 0 and 1). The casts pick views by slot, so their order must match
        // the parent constructor's parameter list.
        super(bindingComponent, root, 2
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (ScalableLayout) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (ScalableLayout) bindings[8]
            , (android.widget.EditText) bindings[3]
            , (ScalableLayout) bindings[6]
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags that mapBindings used to find these views.
        this.barcodeEnableSerialCheckBox.setTag(null);
        this.rootLayout = (ScalableLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.switchExternalBarcode.setTag(null);
        // Stores this binding on the root view so a later lookup on that view finds it;
        // invalidateAll then queues the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x10. Every mask in executeBindings includes
                // that bit, so the next pass updates both widgets.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any change until the next executeBindings clears the bits.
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
        // Ids 2 and 23 are the two variables this layout declares; any other id returns false so
        // the caller knows the variable is not handled here.
        if (2 == variableId) {
            setBarcodeViewModel((BarcodeViewModel) variable);
        }
        else if (23 == variableId) {
            setSharedPreferenceViewModel((SharedPreferenceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBarcodeViewModel(@Nullable BarcodeViewModel BarcodeViewModel) {
        this.barcodeViewModel = BarcodeViewModel;
    }
    @Override
    public void setSharedPreferenceViewModel(@Nullable SharedPreferenceViewModel SharedPreferenceViewModel) {
        // Sets bit 0x8, which both inner masks of executeBindings test, notifies listeners of
        // property 23, then schedules a rebind.
        this.sharedPreferenceViewModel = SharedPreferenceViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. Slot 0 is the
        // serial-enable LiveData and slot 1 the enable LiveData.
        switch (localFieldId) {
            case 0 :
                return onExternalBarcodeSerialEnableChanged((kr.co.dratelix.aossecure.livedata.PrefLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onExternalBarcodeEnableChanged((kr.co.dratelix.aossecure.livedata.PrefLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onExternalBarcodeSerialEnableChanged(kr.co.dratelix.aossecure.livedata.PrefLiveData<java.lang.Boolean> SharedPreferenceViewModelExternalBarcodeSerialEnable, int fieldId) {
        switch (fieldId) {
            // fieldId 0 reports a change to the LiveData value as a whole. Only then is bit 0x1
            // set, and returning true tells the base class to rebind.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onExternalBarcodeEnableChanged(kr.co.dratelix.aossecure.livedata.PrefLiveData<java.lang.Boolean> SharedPreferenceViewModelExternalBarcodeEnable, int fieldId) {
        switch (fieldId) {
            // Same as above for slot 1, setting bit 0x2.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits under the lock, so a change that arrives during this pass
            // sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxSharedPreferenceViewModelExternalBarcodeSerialEnableGet = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> SharedPreferenceViewModelExternalBarcodeSerialEnable = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> sharedPreferenceViewModelExternalBarcodeEnableGet = null;
        kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel sharedPreferenceViewModel = this.sharedPreferenceViewModel;
        java.lang.Boolean sharedPreferenceViewModelExternalBarcodeSerialEnableGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxSharedPreferenceViewModelExternalBarcodeEnableGet = false;
        java.lang.Boolean sharedPreferenceViewModelExternalBarcodeEnableGetValue = null;

        // 0x1b is the union of every bit used here (0x1, 0x2, 0x8, 0x10). 0x19 selects the
        // checkbox and 0x1a the switch. Example: a serial-enable change sets only 0x1, so 0x1 &
        // 0x19 is nonzero while 0x1 & 0x1a is 0, and the switch is left alone. A new view model
        // sets 0x8, which matches both.
        if ((dirtyFlags & 0x1bL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    if (sharedPreferenceViewModel != null) {
                        // read sharedPreferenceViewModel.externalBarcodeSerialEnable
                        SharedPreferenceViewModelExternalBarcodeSerialEnable = sharedPreferenceViewModel.getExternalBarcodeSerialEnable();
                    }
                    // Moves the slot-0 observer to the current LiveData instance. With a null view
                    // model it passes null, leaving the slot without a source.
                    updateLiveDataRegistration(0, SharedPreferenceViewModelExternalBarcodeSerialEnable);


                    // A null LiveData or a null value reaches safeUnbox as null, which yields
                    // false, so the checkbox shows unchecked.
                    if (SharedPreferenceViewModelExternalBarcodeSerialEnable != null) {
                        // read sharedPreferenceViewModel.externalBarcodeSerialEnable.getValue()
                        sharedPreferenceViewModelExternalBarcodeSerialEnableGetValue = SharedPreferenceViewModelExternalBarcodeSerialEnable.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(sharedPreferenceViewModel.externalBarcodeSerialEnable.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxSharedPreferenceViewModelExternalBarcodeSerialEnableGet = androidx.databinding.ViewDataBinding.safeUnbox(sharedPreferenceViewModelExternalBarcodeSerialEnableGetValue);
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (sharedPreferenceViewModel != null) {
                        // read sharedPreferenceViewModel.externalBarcodeEnable
                        sharedPreferenceViewModelExternalBarcodeEnableGet = sharedPreferenceViewModel.getExternalBarcodeEnable();
                    }
                    // Slot 1 is re-registered the same way, and the same null handling applies, so
                    // a missing model unchecks the switch.
                    updateLiveDataRegistration(1, sharedPreferenceViewModelExternalBarcodeEnableGet);


                    if (sharedPreferenceViewModelExternalBarcodeEnableGet != null) {
                        // read sharedPreferenceViewModel.externalBarcodeEnable.getValue()
                        sharedPreferenceViewModelExternalBarcodeEnableGetValue = sharedPreferenceViewModelExternalBarcodeEnableGet.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(sharedPreferenceViewModel.externalBarcodeEnable.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxSharedPreferenceViewModelExternalBarcodeEnableGet = androidx.databinding.ViewDataBinding.safeUnbox(sharedPreferenceViewModelExternalBarcodeEnableGetValue);
            }
        }
        // Writes to a widget only when its own mask matched. The library adapter calls setChecked
        // only when the state differs, so an unchanged value fires no checked-change listener.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.barcodeEnableSerialCheckBox, androidxDatabindingViewDataBindingSafeUnboxSharedPreferenceViewModelExternalBarcodeSerialEnableGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchExternalBarcode, androidxDatabindingViewDataBindingSafeUnboxSharedPreferenceViewModelExternalBarcodeEnableGet);
        }
    }


    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sharedPreferenceViewModel.externalBarcodeSerialEnable
        flag 1 (0x2L): sharedPreferenceViewModel.externalBarcodeEnable
        flag 3 (0x8L): sharedPreferenceViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
