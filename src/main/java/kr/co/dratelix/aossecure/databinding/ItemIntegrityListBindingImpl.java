/*
 * Copies five string properties of an Integrity item into five TextViews. setItem stores the item,
 * sets dirty bit 0x2 and requests a rebind, while invalidateAll sets bit 0x4. executeBindings
 * takes and clears the flags under the lock, then reads the item and sets the texts when either
 * bit was set. The view model and setVariable go through dispatch2, keyed by XOR of the id with
 * D.jj1() and VV.ljj. Storing the view model sets no dirty bit and feeds no view, and the
 * onFieldChange case returns false.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ssomai.android.scalablelayout.ScalableLayout;

import app.reader.Integrity;
import kr.co.dratelix.aossecure.viewmodel.IntegrityViewModel;

public class ItemIntegrityListBindingImpl extends ItemIntegrityListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    @NonNull
    private final ScalableLayout rootLayout;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView subtitleView;
    @NonNull
    private final TextView detailView;
    @NonNull
    private final TextView labelView;
    @NonNull
    private final TextView valueView;

    public ItemIntegrityListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the ScalableLayout root at 0 and the five TextViews at 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemIntegrityListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.rootLayout = (ScalableLayout) bindings[0];
        // Each setTag(null) removes the binding tag that mapBindings matched.
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.detailView = (TextView) bindings[3];
        this.detailView.setTag(null);
        this.labelView = (TextView) bindings[4];
        this.labelView.setTag(null);
        this.valueView = (TextView) bindings[5];
        this.valueView.setTag(null);


        setRootTag(root);

        invalidateAll();
    }

    private Object dispatch2(int id, Object... args) {
        // The setVariable case maps variable id 28 to setViewModel and 15 to setItem; 15 is also
        // the id setItem announces through notifyPropertyChanged. Other ids return false. The
        // setViewModel case only assigns mViewModel.
        switch(D.jj1() ^ VV.ljj ^ id){
            case 938983230: { // setVariable
                int variableId = (Integer)args[0];
                Object variableValue = (Object)args[1];
                boolean variableSet = true;
                if (28 == variableId) {
                    setViewModel((IntegrityViewModel) variableValue);
                }
                else if (15 == variableId) {
                    setItem((Integrity) variableValue);
                }
                else {
                    variableSet = false;
                }
                return variableSet;
            }
            case 938983182: { // onFieldChange
                ((Integer)args[0]).intValue();
                Object managerPtr = (Object)args[1];
                ((Integer)args[2]).intValue();
                return false;
            }
            case 938983198: { // setViewModel
                this.mViewModel = (IntegrityViewModel) args[0];
                break;
            }
        }
        return null;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then zeroing under the lock means a setItem that arrives during the pass
        // sets its bit again for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mItem is read once, so all five texts come from the same object even if setItem replaces
        // it during the pass.
        Integrity item = mItem;
        String subtitleValueMsgValue = null;
        String detailValueCodeValue = null;
        String itemDateValue = null;
        String itemResYnValue = null;
        String itemTypeValue = null;

                // The mask 0x6 covers both bits. For example, after construction (0x4) and one
                // setItem (0x2) the flags are 0x6, and 0x6 & 0x6 is nonzero, so the values are
                // read. A pass with flags 0 skips both blocks and leaves the views unchanged.
                if ((dirtyFlags & 0x6L) != 0) {



                            // With a null item the five locals stay null, and each TextView is
                            // then given null.
                            if (item != null) {
                                // read item.msgValue
                                subtitleValueMsgValue = item.getMsgValue();
                                // read item.typeValue
                                itemTypeValue = item.getTypeValue();
                                // read item.dateValue
                                itemDateValue = item.getDateValue();
                                // read item.resYnValue
                                itemResYnValue = item.getResYnValue();
                                // read item.codeValue
                                detailValueCodeValue = item.getCodeValue();
                            }
                    }
                // titleView shows dateValue, subtitleView typeValue, detailView codeValue,
                // labelView msgValue (through the local named subtitleValueMsgValue) and valueView
                // resYnValue.
                if ((dirtyFlags & 0x6L) != 0) {

                    // TextViewBindingAdapter.setText leaves a view untouched when its text has not
                    // changed.
                    TextViewBindingAdapter.setText(this.titleView, itemDateValue);
                    TextViewBindingAdapter.setText(this.subtitleView, itemTypeValue);
                    TextViewBindingAdapter.setText(this.detailView, detailValueCodeValue);
                    TextViewBindingAdapter.setText(this.labelView, subtitleValueMsgValue);
                    TextViewBindingAdapter.setText(this.valueView, itemResYnValue);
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
    public void setItem(@Nullable Integrity item) {
        // The field is written before the flag is set and the rebind requested, so the pass reads
        // the new item; notifyPropertyChanged(15) tells this binding's listeners that the item
        // property changed.
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x4, which alone satisfies the 0x6 mask, so the next pass
                // re-reads the item.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable IntegrityViewModel ViewModel) {
        dispatch2(105675, ViewModel); // setViewModel
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The matched case returns false because no field is observed.
        return (Boolean)dispatch2(105691, localFieldId, object, fieldId); // onFieldChange
    }

    @Override
    public boolean setVariable(@Nullable int variableId, Object variable) {
        return (Boolean)dispatch2(105707, variableId, variable); // setVariable
    }

}
