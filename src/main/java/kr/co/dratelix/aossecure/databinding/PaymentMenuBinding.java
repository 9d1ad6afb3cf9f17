/*
 * Implements a concrete EasyPaymentAuthBinding for a layout whose only bound view is a root
 * LinearLayout. Each setter, onFieldChange and setVariable forwards a fixed constant to the
 * private dispatch method. That method XORs the constant with values from D and VV and then either
 * stores one view model in an inherited field, answers false, or routes a variable id to the
 * matching setter. executeBindings writes to no views and only clears mDirtyFlags, so setting a
 * model changes stored references and nothing else in this class.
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

import kr.co.dratelix.aossecure.viewmodel.AuthViewModel;
import kr.co.dratelix.aossecure.viewmodel.EasyPaymentViewModel;
import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel;
import kr.co.dratelix.aossecure.viewmodel.KcpServerQueryViewModel;
import kr.co.dratelix.aossecure.viewmodel.NetworkCancelViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;

public class PaymentMenuBinding extends EasyPaymentAuthBinding  {

    /**
     * Both are null because the layout has no included layouts and no extra views with ids, so
     * mapBindings fills only the root slot.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    
    /**
     * The root view, taken from bindings[0], which is the single slot requested from mapBindings.
     */
    @NonNull
    private final LinearLayout mboundView0;

    public PaymentMenuBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns an array of size 1, which the private constructor
        // then unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PaymentMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means this binding observes no fields, which is why
        // onFieldChange has nothing to track.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings matched on this view before setRootTag records the
        // binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers have already set mDirtyFlags to all ones right after super returned;
        // invalidateAll replaces that with 0x40 and schedules a rebind.
        invalidateAll();
    }

    // Routes each call by an obfuscated key to the matching action.
    private Object dispatch(int key, Object... args) {
        // The branch is chosen by the constant XOR D.llj() XOR VV.Ijl; store cases break to the
        // final return null, which the void setters ignore.
        switch (D.llj() ^ VV.Ijl ^ key) {
            case 47762183:
                this.mAuthViewModel = (AuthViewModel) args[0];
                break;
            case 47762199:
                this.mEasyPaymentViewModel = (EasyPaymentViewModel) args[0];
                break;
            case 47762215:
                this.mIcReaderSearchViewModel = (IcReaderSearchViewModel) args[0];
                break;
            case 47762231:
                // Always reports that no data was invalidated, consistent with the zero observed
                // local fields.
                return false;
            case 47762247:
                this.mKcpServerQueryViewModel = (KcpServerQueryViewModel) args[0];
                break;
            case 47762263:
                this.mNetworkCancelViewModel = (NetworkCancelViewModel) args[0];
                break;
            case 47762279:
                this.mSharedPreferenceViewModel = (SharedPreferenceViewModel) args[0];
                break;
            case 47762295:
                {
                    // args[1] is cast according to the id, so a value of the wrong type for a
                    // listed id throws ClassCastException instead of returning false.
                    int variableId = (Integer) args[0];
                    Object variable = args[1];
                    boolean variableSet = true;
                    // Each listed id maps to one setter; for example, id 9 calls
                    // setEasyPaymentViewModel, while an unlisted id such as 2 stores nothing and
                    // yields false.
                    if (1 == variableId) {
                        setAuthViewModel((AuthViewModel) variable);
                    }
                    else if (9 == variableId) {
                        setEasyPaymentViewModel((EasyPaymentViewModel) variable);
                    }
                    else if (23 == variableId) {
                        setSharedPreferenceViewModel((SharedPreferenceViewModel) variable);
                    }
                    else if (16 == variableId) {
                        setKcpServerQueryViewModel((KcpServerQueryViewModel) variable);
                    }
                    else if (19 == variableId) {
                        setNetworkCancelViewModel((NetworkCancelViewModel) variable);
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
    protected void executeBindings() {
        synchronized(this) {
            // The layout has no binding expressions, so running the bindings only marks them done;
            // hasPendingBindings returns false afterwards.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the only bit set, and any nonzero value keeps hasPendingBindings true
                // until executeBindings clears it.
                mDirtyFlags = 0x40L;
        }
        // Schedules executeBindings to run later instead of running it now.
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
    public void setAuthViewModel(@Nullable AuthViewModel authViewModel) {
        // Stores the model through dispatch without raising dirty flags or requesting a rebind.
        dispatch(522120, authViewModel);
    }

    @Override
    public void setEasyPaymentViewModel(@Nullable EasyPaymentViewModel easyPaymentViewModel) {
        dispatch(522136, easyPaymentViewModel);
    }

    @Override
    public void setIcReaderSearchViewModel(@Nullable IcReaderSearchViewModel icReaderSearchViewModel) {
        dispatch(522152, icReaderSearchViewModel);
    }

    /**
     * @return true if the data was invalidated as a result of this update.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Unboxes the Boolean that dispatch returns, which is false from the matching case.
        return (Boolean) dispatch(522168, localFieldId, object, fieldId);
    }

    @Override
    public void setKcpServerQueryViewModel(@Nullable KcpServerQueryViewModel kcpServerQueryViewModel) {
        dispatch(522184, kcpServerQueryViewModel);
    }

    @Override
    public void setNetworkCancelViewModel(@Nullable NetworkCancelViewModel networkCancelViewModel) {
        dispatch(522200, networkCancelViewModel);
    }

    @Override
    public void setSharedPreferenceViewModel(@Nullable SharedPreferenceViewModel sharedPreferenceViewModel) {
        dispatch(522216, sharedPreferenceViewModel);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for the six ids handled in dispatch; any other id returns false and
        // changes nothing.
        return (Boolean) dispatch(522232, variableId, variable);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
