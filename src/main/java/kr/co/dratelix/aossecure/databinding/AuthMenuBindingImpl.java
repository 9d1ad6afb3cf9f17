/*
 * Binds a layout whose only tracked view is its root LinearLayout to four view models. Callers
 * hand those models in by typed setter or by numeric id through setVariable. The constructor maps
 * the root, clears its tag, tags the root and then calls invalidateAll, so a rebind is queued from
 * the start. One dirty-flag field is the shared state: invalidateAll sets it, hasPendingBindings
 * reads it and executeBindings clears it, each under the object's lock, while no view is written
 * from the models.
 */
package kr.co.dratelix.aossecure.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dratelix.aossecure.viewmodel.AuthViewModel;
import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel;
import kr.co.dratelix.aossecure.viewmodel.KcpServerQueryViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;

public class AuthMenuBindingImpl extends CashAuthBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AuthMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for one slot and given no id table, so bindings holds just the root
        // at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AuthMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero is passed as the count of observed local fields, which is why onFieldChange has
        // nothing to react to.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings report true until executeBindings
                // runs.
                mDirtyFlags = 0x10L;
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
        // Ids 1, 23, 16 and 13 are accepted; any other id changes nothing and returns false so the
        // caller knows this layout has no such variable. A value of the wrong type for a matched
        // id throws ClassCastException at the cast, while null passes through and clears the
        // stored model.
        boolean variableSet = true;
        // variable ids as assigned in BR
        if (1 == variableId) {
            setAuthViewModel((AuthViewModel) variable);
        }
        else if (23 == variableId) {
            setSharedPreferenceViewModel((SharedPreferenceViewModel) variable);
        }
        else if (16 == variableId) {
            setKcpServerQueryViewModel((KcpServerQueryViewModel) variable);
        }
        else if (13 == variableId) {
            setIcReaderSearchViewModel((IcReaderSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAuthViewModel(@Nullable AuthViewModel AuthViewModel) {
        this.authViewModel = AuthViewModel;
    }
    @Override
    public void setSharedPreferenceViewModel(@Nullable SharedPreferenceViewModel SharedPreferenceViewModel) {
        // Each setter stores only, with no rebind.
        this.sharedPreferenceViewModel = SharedPreferenceViewModel;
    }
    @Override
    public void setKcpServerQueryViewModel(@Nullable KcpServerQueryViewModel KcpServerQueryViewModel) {
        this.kcpServerQueryViewModel = KcpServerQueryViewModel;
    }
    @Override
    public void setIcReaderSearchViewModel(@Nullable IcReaderSearchViewModel IcReaderSearchViewModel) {
        this.icReaderSearchViewModel = IcReaderSearchViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the framework that no observed field change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag is reset; nothing is pushed into mboundView0 or any other view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
