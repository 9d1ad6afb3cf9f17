/*
 * Concrete binding for the registration layout. mapBindings fills a single slot holding the root
 * LinearLayout, since SPARSE_INT_ARRAY is null. The three view model setters, setVariable and
 * onFieldChange all route through dispatchBindingCall. The setter branches store the value in the
 * field inherited from RegistBinding, and the setVariable branch picks a setter by variable id.
 * mDirtyFlags is shared by invalidateAll, hasPendingBindings and executeBindings under a lock on
 * this.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;
import kr.co.dratelix.aossecure.viewmodel.SignPadSearchViewModel;

public class RegistContentBinding extends RegistBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_BINDINGS = null;
    @Nullable
    private static final android.util.SparseIntArray SPARSE_INT_ARRAY;
    static {
        // With no id-to-slot map, mapBindings finds only the root view at slot 0, which matches
        // the array size of 1 passed below.
        SPARSE_INT_ARRAY = null;
    }

    /**
     * All bits are set at first, so a rebind reads as pending until executeBindings clears the
     * flags.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public RegistContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings must run first, because the private constructor reads the root from the
        // array it returns.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1 , INCLUDED_BINDINGS, SPARSE_INT_ARRAY));
    }
    private RegistContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings has already read from the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings after setRootTag has stored this binding on the root
        // view.
        invalidateAll();
    }

    // The key, mixed with the runtime values of D and VV, selects setVariable, onFieldChange or a view model setter.
    private Object dispatchBindingCall(int key, Object ... args) {
        switch(D.j1I() ^ VV.lil ^ key){
            case 318496932: {
                // Variable ids come from the generated BR class.
                int variableId = (Integer) args[0];
                Object variable = args[1];
                boolean variableSet;
                // A value of the wrong type throws ClassCastException in the cast rather than
                // returning false. Each setter then re-enters this method with its own key.
                if (24 == variableId) {
                    setSignPadSearchViewModel((SignPadSearchViewModel) variable);
                    variableSet = true;
                } else if (23 == variableId) {
                    setSharedPreferenceViewModel((SharedPreferenceViewModel) variable);
                    variableSet = true;
                } else if (13 != variableId) {
                    variableSet = false;
                } else {
                    setIcReaderSearchViewModel((IcReaderSearchViewModel) variable);
                    variableSet = true;
                }
                return variableSet;
            }
            case 318496964:
                // Writes the field inherited from RegistBinding, which that class's getter reads
                // back.
                signPadSearchViewModel = (SignPadSearchViewModel) args[0];
                break;
            case 318496980: {
                ((Integer) args[0]).intValue();
                Object object = args[1];
                ((Integer) args[2]).intValue();
                // Reads its arguments by position in onFieldChange's order and answers false.
                return false;
            }
            case 318496996:
                icReaderSearchViewModel = (IcReaderSearchViewModel) args[0];
                break;
            case 318497012:
                sharedPreferenceViewModel = (SharedPreferenceViewModel) args[0];
                break;
            default:
                break;
        }
        // The setter branches fall through to this null, which their void callers ignore; only the
        // setVariable and onFieldChange branches return a Boolean that their callers unbox.
        return null;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x8; any nonzero value makes hasPendingBindings return true.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // If the key reaches no case, the Boolean cast unboxes null and throws
        // NullPointerException.
        return (Boolean) dispatchBindingCall(521749, localFieldId, object, fieldId);
    }

    @Override
    public void setIcReaderSearchViewModel(@Nullable IcReaderSearchViewModel IcReaderSearchViewModel) {
        dispatchBindingCall(521765, IcReaderSearchViewModel);
    }

    @Override
    public void setSharedPreferenceViewModel(@Nullable SharedPreferenceViewModel SharedPreferenceViewModel) {
        dispatchBindingCall(521781, SharedPreferenceViewModel);
    }

    @Override
    public void setSignPadSearchViewModel(@Nullable SignPadSearchViewModel SignPadSearchViewModel) {
        dispatchBindingCall(521733, SignPadSearchViewModel);
    }

    @Override
    public boolean setVariable(@Nullable int variableId, Object variable) {
        // Returns whether the id matched one of the three view model setters.
        return (Boolean) dispatchBindingCall(521829, variableId, variable);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock marks the pending rebind as done until invalidateAll runs
            // again.
            mDirtyFlags = 0;
        }
    }
}
