/*
 * Binds the printer settings layout, rooted in a ScalableLayout, to a printer view model and a
 * shared-preference view model. A static table maps five view ids to slots 1 to 5 of the array
 * that mapBindings fills. The constructor passes those slots to the superclass in its parameter
 * order and keeps slot 0, the root, for itself. One dirty-flag field is set by invalidateAll, read
 * by hasPendingBindings and cleared by executeBindings under the object's lock, and no view is
 * updated from the models.
 */
package kr.co.dratelix.aossecure.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.viewmodel.PrinterViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;

public class PrinterSettingBindingImpl extends FragmentSetPrinterBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.devicePathView, 1);
        sViewsWithIds.put(R.id.devicePathTextView, 2);
        sViewsWithIds.put(R.id.testPrintButton, 3);
        sViewsWithIds.put(R.id.baudrateView, 4);
        sViewsWithIds.put(R.id.baudrateTextView, 5);
    }
    @NonNull
    private final com.ssomai.android.scalablelayout.ScalableLayout mboundView0;

    public PrinterSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at index 0 plus the five ids from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PrinterSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order, so bindings[5] comes
        // first; reordering either side hands a view to the wrong field or throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (com.ssomai.android.scalablelayout.ScalableLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (com.ssomai.android.scalablelayout.ScalableLayout) bindings[1]
            , (android.widget.Button) bindings[3]
            );
        this.mboundView0 = (com.ssomai.android.scalablelayout.ScalableLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Non-zero, so the binding counts as pending until executeBindings clears it.
                mDirtyFlags = 0x4L;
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
        // Only ids 20 and 23 are recognised; other ids return false without touching any field.
        boolean variableSet = true;
        // variable ids as assigned in BR
        if (20 == variableId) {
            setPrinterViewModel((PrinterViewModel) variable);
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
    public void setPrinterViewModel(@Nullable PrinterViewModel PrinterViewModel) {
        this.printerViewModel = PrinterViewModel;
    }
    @Override
    public void setSharedPreferenceViewModel(@Nullable SharedPreferenceViewModel SharedPreferenceViewModel) {
        this.sharedPreferenceViewModel = SharedPreferenceViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
