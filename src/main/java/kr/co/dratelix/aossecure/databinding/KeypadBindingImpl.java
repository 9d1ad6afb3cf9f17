/*
 * Implements PopupKeypadBinding for a keypad popup layout whose bindings never update any view,
 * since executeBindings only clears the dirty flags. The constructor maps seven view ids to array
 * slots, hands those views to the superclass, tags the root and calls invalidateAll, which marks
 * the binding dirty and requests a rebind. Setters, setVariable and onFieldChange all route
 * through the private dispatch, whose key is XORed with D.jj1() and VV.ll1 before the switch.
 * Setter cases store the model, setVariable maps binding variable ids to setters, and
 * onFieldChange reports no change.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.viewmodel.CashIcViewModel;
import kr.co.dratelix.aossecure.viewmodel.CashReceiptViewModel;
import kr.co.dratelix.aossecure.viewmodel.KeypadViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;
import kr.co.dratelix.aossecure.viewmodel.SignPadSearchViewModel;

public class KeypadBindingImpl extends PopupKeypadBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Values are indexes into the array mapBindings returns; slot 0 holds the root, which is why
     * eight slots are requested for seven ids.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewIdMap = new android.util.SparseIntArray();

    static {
        sViewIdMap.put(R.id.rootRelativeLayout, 1);
        sViewIdMap.put(R.id.keypadContainer, 2);
        sViewIdMap.put(R.id.subTitleTextView, 3);
        sViewIdMap.put(R.id.inputDescTextView, 4);
        sViewIdMap.put(R.id.inputKeysEditText, 5);
        sViewIdMap.put(R.id.cancel, 6);
        sViewIdMap.put(R.id.confirm, 7);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public KeypadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // sIncludes is null, so mapBindings resolves no included layouts and only fills the slots
        // named in sViewIdMap plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewIdMap));
    }

    private KeypadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go in superclass parameter order, not slot order: cancel (6), confirm (7), input
        // description (4), input keys (5), keypad container (2), root relative layout (1),
        // subtitle (3). A change to sViewIdMap must move these indexes with it, and the 0 local
        // field count matches onFieldChange never tracking observables.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[6], (android.widget.Button) bindings[7], (android.widget.TextView) bindings[4], (android.widget.EditText) bindings[5]
                , (com.ssomai.android.scalablelayout.ScalableLayout) bindings[2], (com.ssomai.android.scalablelayout.ScalableLayout) bindings[1], (android.widget.TextView) bindings[3]);

        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag mapBindings read from the root; setRootTag then attaches this binding to
        // the root view.
        this.rootLayout.setTag(null);

        setRootTag(root);

        // Runs after all views are stored, because the rebind it requests leads to
        // executeBindings.
        invalidateAll();
    }

    // Dispatches by key; the key is combined with runtime values before the cases are matched.
    private Object dispatch(int dispatchKey, Object... objects) {
        switch (D.jj1() ^ VV.ll1 ^ dispatchKey) {
            case 384645909:
                // No fields are observed, so every change is reported as unchanged and nothing is
                // invalidated.
                int localFieldId = (int) objects[0];
                Object object = (Object) objects[1];
                int fieldId = (int) objects[2];
                boolean changed = false;

                return changed;

            case 384645941:
                int variableId = (int) objects[0];
                Object variable = (Object) objects[1];
                boolean handled = false;
                // Ids 24, 6, 17, 5 and 23 select the five setters; any other id leaves handled
                // false so the caller knows the variable does not belong to this layout.
                if (24 == variableId) {
                    setSignPadSearchViewModel((SignPadSearchViewModel) variable);
                    handled = true;
                } else if (6 == variableId) {
                    setCashReceiptViewModel((CashReceiptViewModel) variable);
                    handled = true;
                } else if (17 == variableId) {
                    setKeypadViewModel((KeypadViewModel) variable);
                    handled = true;
                } else if (5 == variableId) {
                    setCashIcViewModel((CashIcViewModel) variable);
                    handled = true;
                } else if (23 == variableId) {
                    setSharedPreferenceViewModel((SharedPreferenceViewModel) variable);
                    handled = true;
                }

                return handled;

            case 384645893:
                // Each setter case only stores the model and breaks, so dispatch returns null,
                // which the setters discard; no dirty bit is set and no rebind is requested.
                this.mSignPadSearchViewModel = (SignPadSearchViewModel) objects[0];

                break;

            case 384645957:
                this.mCashReceiptViewModel = (CashReceiptViewModel) objects[0];

                break;

            case 384645973:
                this.mCashIcViewModel = (CashIcViewModel) objects[0];

                break;

            case 384645989:
                this.mSharedPreferenceViewModel = (SharedPreferenceViewModel) objects[0];

                break;

            case 384646005:
                this.mKeypadViewModel = (KeypadViewModel) objects[0];

                break;

            }

        // Also reached by a key with no case; onFieldChange and setVariable unbox the result, so
        // for them a null here would throw NullPointerException.
        return null;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing under the lock pairs with hasPendingBindings and invalidateAll, which read
            // and write dirtyFlags on the same monitor.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the initial -1L with the single bit 32L; any nonzero value makes
            // hasPendingBindings return true until executeBindings runs.
            dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public void setCashIcViewModel(@Nullable CashIcViewModel CashIcViewModel) {
        dispatch(568197, CashIcViewModel);
    }

    @Override
    public void setCashReceiptViewModel(@Nullable CashReceiptViewModel CashReceiptViewModel) {
        dispatch(568213, CashReceiptViewModel);
    }

    @Override
    public void setKeypadViewModel(@Nullable KeypadViewModel KeypadViewModel) {
        dispatch(568229, KeypadViewModel);
    }

    @Override
    public void setSharedPreferenceViewModel(@Nullable SharedPreferenceViewModel SharedPreferenceViewModel) {
        dispatch(568245, SharedPreferenceViewModel);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return (boolean) dispatch(568261, localFieldId, object, fieldId);
    }

    @Override
    public void setSignPadSearchViewModel(@Nullable SignPadSearchViewModel SignPadSearchViewModel) {
        dispatch(568277, SignPadSearchViewModel);
    }

    @Override
    public boolean setVariable(@Nullable int variableId, Object variable) {
        return (boolean) dispatch(568293, variableId, variable);
    }

    // dirty flag
    private  long dirtyFlags = -1L;
}
