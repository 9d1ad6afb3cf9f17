/*
 * Binds the remove-card popup layout. The constructor maps the layout's eight view slots into an
 * array, passes seven of them to the parent binding and keeps the root, then marks itself dirty
 * and schedules a rebind. Setting a variable, setting either view model and handling a field
 * change all go through dispatchLocal, which combines a fixed per-method key with runtime values
 * to choose a case. The layout binds no expressions, so executeBindings only clears the dirty
 * flags, and this class never reads the stored view models.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.viewmodel.RemoveCardViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;

public class RemoveCardDialogBinding extends ActivityPopupRemoveCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, so these seven ids
     * plus the root make up the eight slots requested in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rootRelativeLayout, 1);
        sViewsWithIds.put(R.id.scalableLayoutForGravity, 2);
        sViewsWithIds.put(R.id.desc1, 3);
        sViewsWithIds.put(R.id.desc2, 4);
        sViewsWithIds.put(R.id.aniRemove, 5);
        sViewsWithIds.put(R.id.countdown, 6);
        sViewsWithIds.put(R.id.confirm, 7);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public RemoveCardDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills an 8-slot array using the indexes
        // in sViewsWithIds; sIncludes is null because the layout includes no other layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RemoveCardDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields. This layout observes none, which matches
        // the field-change case always returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (ScalableLayout) bindings[1]
            , (ScalableLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root view was located during mapping, and its tag is cleared once it is held in
        // mboundView0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones by this point;
        // invalidateAll overwrites that with 0x4 and schedules the first binding pass.
        invalidateAll();
    }

    // The entry key is mixed with runtime values before a case is chosen
    private Object dispatchLocal(int key, Object... args) {
        // The case chosen depends on the values of D.jj1() and VV.Iii as well as on key.
        // setVariable and onFieldChange unbox the result, so their keys must reach a case that
        // returns a Boolean.
        switch (D.jj1() ^ VV.Iii ^ key) {
            case 767833601:
                // The cases that store a view model only assign the field. They set no dirty flag
                // and request no rebind.
                this.sharedPreferenceViewModel = (SharedPreferenceViewModel) args[0];
                break;
            case 767833617:
                this.removeCardViewModel = (RemoveCardViewModel) args[0];
                break;
            // Variable id 21 is routed to setRemoveCardViewModel and id 23 to
            // setSharedPreferenceViewModel. Any other id returns false, so the caller learns that
            // the variable does not belong to this layout.
            case 767833633: {
                int variableId = (Integer) args[0];
                Object variable = args[1];
                boolean variableSet = true;
                if (21 == variableId) {
                    setRemoveCardViewModel((RemoveCardViewModel) variable);
                }
                else if (23 == variableId) {
                    setSharedPreferenceViewModel((SharedPreferenceViewModel) variable);
                }
                else {
                    variableSet = false;
                }
                return variableSet;
            }
            case 767833649:
                return false;
            default:
                break;
        }
        return null;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // clears it.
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
        return (Boolean) dispatchLocal(402596, variableId, variable);
    }

    @Override
    public void setRemoveCardViewModel(@Nullable RemoveCardViewModel removeCardViewModel) {
        dispatchLocal(402580, removeCardViewModel);
    }
    @Override
    public void setSharedPreferenceViewModel(@Nullable SharedPreferenceViewModel sharedPreferenceViewModel) {
        dispatchLocal(402564, sharedPreferenceViewModel);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return (Boolean) dispatchLocal(402612, localFieldId, object, fieldId);
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing bound, clearing the flags is the whole pass; afterwards
            // hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
