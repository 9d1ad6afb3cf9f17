/*
 * Builds a sign-pad binding on top of SignPadPopupBinding. The constructor lets mapBindings gather
 * seven views, keeps the RelativeLayout root itself and passes the other six to the superclass
 * constructor. The three view-model setters and setVariable run through dispatch, which keys on
 * XOR of the id with D.IIj() and VV.l1i. The setters only store into fields inherited from the
 * superclass. No expressions are bound, so executeBindings only clears mDirtyFlags, and the
 * onFieldChange case returns false.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;
import kr.co.dratelix.aossecure.viewmodel.SignPadSearchViewModel;
import kr.co.dratelix.aossecure.viewmodel.SignPadViewModel;
import kr.co.dratelix.aossecure.widget.SignPadView;

public class SignPadBinding extends SignPadPopupBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    static {

        sIncludes = null;
        // Slots 1 to 6 come from these view ids; slot 0, the root, is found by its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootRelativeLayout, 1);
        sViewsWithIds.put(R.id.scalableLayoutForGravity, 2);
        sViewsWithIds.put(R.id.viewSignPad, 3);
        sViewsWithIds.put(R.id.countdown, 4);
        sViewsWithIds.put(R.id.cancel, 5);
        sViewsWithIds.put(R.id.confirm, 6);
    }

    public SignPadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 and the six id-mapped views at 1 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private SignPadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the static table: cancel (5) and confirm (6) as Buttons, countdown (4) as a
        // TextView, rootRelativeLayout (1) and scalableLayoutForGravity (2) as ScalableLayouts,
        // and viewSignPad (3) as a SignPadView. A view of another type at one of these ids fails
        // its cast with ClassCastException.
        super(bindingComponent, root, 0
                , (Button) bindings[5]
                , (Button) bindings[6]
                , (TextView) bindings[4]
                , (ScalableLayout) bindings[1]
                , (ScalableLayout) bindings[2]
                , (SignPadView) bindings[3]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Removes the root's binding tag once mapBindings has used it.
        this.rootLayout.setTag(null);


        // Ties this binding to root so that it can be found from that view.
        setRootTag(root);

        // The flags go from -1 to 0x8, and a rebind is queued.
        invalidateAll();
    }

    private Object dispatch(int id, Object... args) {
        // In the setVariable case, 23 selects the shared-preference view model (the same id
        // ActivityMainBindingImpl uses for its preference view model), 24 the search view model
        // and 25 the sign-pad view model; other ids return false. The setter cases assign a field
        // and fall through to the final null.
        switch(D.IIj() ^ VV.l1i ^ id){
            case 257848901: { // setVariable
                int variableId = (Integer)args[0];
                Object variableValue = (Object)args[1];
                boolean variableSet = true;
                if (23 == variableId) {
                    setSharedPreferenceViewModel((SharedPreferenceViewModel) variableValue);
                }
                else if (24 == variableId) {
                    setSignPadSearchViewModel((SignPadSearchViewModel) variableValue);
                }
                else if (25 == variableId) {
                    setSignPadViewModel((SignPadViewModel) variableValue);
                }
                else {
                    variableSet = false;
                }
                return variableSet;
            }
            case 257848885: { // onFieldChange
                ((Integer)args[0]).intValue();
                Object managerPtr = (Object)args[1];
                ((Integer)args[2]).intValue();
                return false;
            }
            case 257848869: { // setSignPadViewModel
                this.mSignPadViewModel = (SignPadViewModel) args[0];
                break;
            }
            case 257848853: { // setSignPadSearchViewModel
                this.mSignPadSearchViewModel = (SignPadSearchViewModel) args[0];
                break;
            }
            case 257848837: { // setSharedPreferenceViewModel
                this.mSharedPreferenceViewModel = (SharedPreferenceViewModel) args[0];
                break;
            }
        }
        return null;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to apply, so a pass only marks the binding clean.
            mDirtyFlags = 0;
        }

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
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x8 replaces any earlier value.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void setSharedPreferenceViewModel(@Nullable SharedPreferenceViewModel SharedPreferenceViewModel) {
        dispatch(495517, SharedPreferenceViewModel); // setSharedPreferenceViewModel
    }
    @Override
    public void setSignPadSearchViewModel(@Nullable SignPadSearchViewModel SignPadSearchViewModel) {
        dispatch(495501, SignPadSearchViewModel); // setSignPadSearchViewModel
    }
    @Override
    public void setSignPadViewModel(@Nullable SignPadViewModel SignPadViewModel) {
        dispatch(495549, SignPadViewModel); // setSignPadViewModel
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return (Boolean)dispatch(495533, localFieldId, object, fieldId); // onFieldChange
    }

    @Override
    public boolean setVariable(@Nullable int variableId, Object variable) {
        // Returns whether variableId was 23, 24 or 25; for any other id nothing is stored.
        return (Boolean)dispatch(495581, variableId, variable); // setVariable
    }

}
