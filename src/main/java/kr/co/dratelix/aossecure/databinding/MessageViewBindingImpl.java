/*
 * Pushes three nullable strings into three TextViews of a popup layout as a subclass of
 * PopupAlertBinding. Each setter stores its string in an inherited field, sets one bit in
 * mDirtyFlags, raises a property-change notification and requests a rebind. executeBindings later
 * takes and clears the flags, then copies only the strings whose bits are set, or all three when
 * the invalidate-all bit is present. All reads and writes of mDirtyFlags happen inside
 * synchronized(this) blocks.
 */
package kr.co.dratelix.aossecure.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.dratelix.aossecure.R;

public class MessageViewBindingImpl extends PopupAlertBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids of views that no expression touches to their slots in the bindings array; slots
        // 0 to 3 hold the root and the three bound TextViews, so these start at 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootRelativeLayout, 4);
        sViewsWithIds.put(R.id.linearLayoutForGravity, 5);
        sViewsWithIds.put(R.id.bottomMessage2ScalableLayout, 6);
        sViewsWithIds.put(R.id.confirm, 7);
    }
    @NonNull
    private final LinearLayout rootLayout2;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;

    public MessageViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the bindings array size, covering slots 0 through 7 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MessageViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 fits onFieldChange always returning false, since no observable
        // objects are watched; the slots are reordered to the superclass parameter order.
        super(bindingComponent, root, 0
            , (ScalableLayout) bindings[6]
            , (Button) bindings[7]
            , (LinearLayout) bindings[5]
            , (ScalableLayout) bindings[4]
            );
        this.rootLayout2 = (LinearLayout) bindings[0];
        // Clearing each tag removes the marker that mapBindings used to find the view.
        this.rootLayout2.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with just 0x8, so the first executeBindings sets all
        // three texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR drops any pending single bits, which loses nothing
                // because 0x8 is part of every mask in executeBindings.
                mDirtyFlags = 0x8L;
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
        // These ids are the same values the setters pass to notifyPropertyChanged. An unknown id
        // returns false, and a value that is not a String throws ClassCastException at the cast.
        if (27 == variableId) {
            setButtonText((String) variable);
        }
        else if (4 == variableId) {
            setMessageText((String) variable);
        }
        else if (3 == variableId) {
            setTitleText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitleText(@Nullable String BottomMessage) {
        // The target view follows the code, not the setter name. This string reaches mboundView2
        // through bit 0x4.
        this.titleText = BottomMessage;
        synchronized(this) {
            // OR keeps bits set by the other setters pending until the next executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setMessageText(@Nullable String BottomMessage2) {
        // Written to mboundView3 through bit 0x2.
        this.messageText = BottomMessage2;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setButtonText(@Nullable String UpperMessage) {
        // Written to mboundView1 through bit 0x1.
        this.buttonText = UpperMessage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock, so a setter that runs during the view
        // updates sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String upperMessage = this.buttonText;
        String bottomMessage2 = this.messageText;
        String bottomMessage = this.titleText;
        // 0x9 is bit 0x1 plus the invalidate-all bit 0x8; after setButtonText alone dirtyFlags is
        // 0x1, so only this branch runs, while after invalidateAll (0x8) all three run.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, upperMessage);
        }
        // 0xc is 0x4 plus 0x8.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, bottomMessage);
        }
        // 0xa is 0x2 plus 0x8.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, bottomMessage2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): upperMessage
        flag 1 (0x2L): bottomMessage2
        flag 2 (0x4L): bottomMessage
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
