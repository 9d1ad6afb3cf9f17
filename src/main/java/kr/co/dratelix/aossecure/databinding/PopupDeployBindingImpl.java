/*
 * Concrete binding for activity_popup_deploy that locates four views, hands three to
 * PopupDeployBinding and keeps the root LinearLayout itself. With no variables or expressions, the
 * dirty-flag cycle tracks only the invalidate-all bit. invalidateAll sets 0x1 and requests a
 * rebind, and executeBindings just clears it, after which hasPendingBindings returns false.
 */
package kr.co.dratelix.aossecure.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.dratelix.aossecure.R;

public class PopupDeployBindingImpl extends PopupDeployBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 holds the root, so the views with ids take slots 1 to 3, and mapBindings below is
        // sized 4 to match.
        sViewsWithIds.put(R.id.rootRelativeLayout, 1);
        sViewsWithIds.put(R.id.linearLayoutForGravity, 2);
        sViewsWithIds.put(R.id.progressWheel, 3);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public PopupDeployBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PopupDeployBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass parameter order, 2, 3 and then 1.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (ProgressWheel) bindings[3]
            , (ScalableLayout) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value with 0x1, so one rebind pass runs and clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, resetting the flags is the whole pass; it still runs under the
        // lock like every other access to mDirtyFlags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidateAll
    flag mapping end*/
}
