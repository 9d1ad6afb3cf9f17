/*
 * Implements the popup toast binding: it locates the layout's views, keeps the three message
 * strings, and copies them into three TextViews when the binding runs. Each setter stores its
 * string, sets one dirtyFlags bit under the instance lock, announces the property change and
 * requests a rebind. executeBindings later takes and clears the bits and rewrites only the
 * TextViews whose bit, or the rebind-all bit, is set. setVariable and onFieldChange both go
 * through dispatchVariable, which selects a case by XORing the id with D.lij() and VV.IjI.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.dratelix.aossecure.R;

public class PopupToastBindingImpl extends PopupToastBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Maps view ids to slots 4 to 6 of the array returned by mapBindings. The constructor reads
     * those slots back as the three base-class layout views.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.rootRelativeLayout, 4);
        VIEWS_WITH_IDS.put(R.id.linearLayoutForGravity, 5);
        VIEWS_WITH_IDS.put(R.id.bottomMessage2ScalableLayout, 6);
    }

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    private final TextView upperMessageText;

    @NonNull
    private final TextView bottomMessageText;

    @NonNull
    private final TextView bottomMessage2Text;
    /**
     * Bit 1 marks upperMessage, bit 2 bottomMessage2, bit 4 bottomMessage, and bit 8 rebinds
     * everything. Read and written only inside synchronized (this).
     */
    private long dirtyFlags;

    public PopupToastBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests a seven-slot array: slots 0 to 3 hold the root and the three message TextViews,
        // and slots 4 to 6 come from VIEWS_WITH_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
    }

    private PopupToastBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bind) {
        // Passes the slots in the base constructor's parameter order, 6 then 5 then 4. The
        // observable field count is 0 because the messages are plain Strings.
        super(bindingComponent, root, 0, (ScalableLayout) bind[6], (LinearLayout) bind[5], (ScalableLayout) bind[4]);
        this.dirtyFlags = -1L;
        this.rootLayout = (RelativeLayout) bind[0];
        this.rootLayout.setTag(null);
        this.upperMessageText = (TextView) bind[1];
        this.upperMessageText.setTag(null);
        this.bottomMessageText = (TextView) bind[2];
        this.bottomMessageText.setTag(null);
        this.bottomMessage2Text = (TextView) bind[3];
        this.bottomMessage2Text.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the -1 set above with 8, so the first executeBindings fills all three
        // TextViews.
        invalidateAll();
    }

    // The case is chosen by the id combined with the runtime keys.
    private Object dispatchVariable(int id, Object... args) {
        switch (D.lij() ^ VV.IjI ^ id) {
            case 1738436330:
                // This case ignores its args and always returns false.
                return false;
            case 1738436346:
                // The variable ids 27, 4 and 3 match those the setters pass to
                // notifyPropertyChanged. The value is cast to String, so a non-String value for
                // one of these ids throws ClassCastException.
                boolean ret = true;
                int variableId = (Integer) args[0];
                Object variable = args[1];
                if (27 == variableId) {
                    setUpperMessage((String) variable);
                } else if (4 == variableId) {
                    setBottomMessage2((String) variable);
                } else if (3 == variableId) {
                    setBottomMessage((String) variable);
                } else {
                    // Any other variable id changes nothing and reports false.
                    ret = false;
                }
                return ret;
            default:
                return null;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return (Boolean) dispatchVariable(575870, localFieldId, object, fieldId);
    }

    @Override
    public void setBottomMessage(@Nullable String BottomMessage) {
        this.bottomMessage = BottomMessage;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags2;
        // Copies and clears the flags in one locked step. A setter that runs during the update
        // then sets bits for the next pass, and its change is not lost.
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String upperMessage = this.upperMessage;
        String bottomMessage2 = this.bottomMessage2;
        String bottomMessage = this.bottomMessage;
        // Mask 9 is bit 1 or bit 8, mask 12 is 4 or 8, and mask 10 is 2 or 8. For example, after
        // only setBottomMessage the flags are 4: 4&9 and 4&10 are 0 while 4&12 is 4, so only
        // bottomMessageText is rewritten.
        if ((dirtyFlags2 & 9) != 0) {
            TextViewBindingAdapter.setText(this.upperMessageText, upperMessage);
        }
        if ((dirtyFlags2 & 12) != 0) {
            TextViewBindingAdapter.setText(this.bottomMessageText, bottomMessage);
        }
        if ((dirtyFlags2 & 10) != 0) {
            TextViewBindingAdapter.setText(this.bottomMessage2Text, bottomMessage2);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which clears any single-field bits. Bit 8 alone already
            // matches all three masks in executeBindings.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setter or invalidateAll call until executeBindings clears the flags.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setBottomMessage2(@Nullable String BottomMessage2) {
        this.bottomMessage2 = BottomMessage2;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setUpperMessage(@Nullable String UpperMessage) {
        this.upperMessage = UpperMessage;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(@Nullable int variableId, Object variable) {
        // Passes variableId and the value as args[0] and args[1] for the case that routes to a
        // setter.
        return (Boolean) dispatchVariable(575854, variableId, variable);
    }
}
