/*
 * Concrete binding for the integrity popup layout that feeds a RecyclerView from an
 * IntegrityViewModel's LiveData list. A new model or a change in that LiveData sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings takes and clears the bits, re-registers the
 * observer on the model's current items LiveData, then passes the model and the current list to
 * RecyclerViewBindings.bindAdapter. Every read and write of mDirtyFlags happens inside
 * synchronized(this).
 */
package kr.co.dratelix.aossecure.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.ssomai.android.scalablelayout.ScalableLayout;

import java.util.List;

import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.viewmodel.IntegrityViewModel;

import app.reader.Integrity;

public class IntegrityBindingImpl extends IntegrityPopupBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only three views are found by id, in slots 2 to 4. Slots 0 and 1 hold the root and the
        // RecyclerView, whose tags the constructor clears, so mapBindings needs 5 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootRelativeLayout, 2);
        sViewsWithIds.put(R.id.scalableLayoutForGravity, 3);
        sViewsWithIds.put(R.id.confirm, 4);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView itemsRecyclerView;

    public IntegrityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private IntegrityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: observer slot 0, used for the items LiveData.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (ScalableLayout) bindings[2]
            , (ScalableLayout) bindings[3]
            );
        // Clears the lookup tags on the root and the list.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.itemsRecyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.itemsRecyclerView.setTag(null);
        // Stores this binding on the root view; invalidateAll then queues the first bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask, so the first pass always reads the items and calls
                // bindAdapter.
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
        boolean variableSet = true;
        // 28 is the only variable id this layout accepts; any other id returns false.
        if (28 == variableId) {
            setIntegrityViewModel((IntegrityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIntegrityViewModel(@Nullable IntegrityViewModel Vm) {
        // Sets bit 0x2 and notifies property 28, so the next pass reads items from the new model.
        this.integrityViewModel = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the items LiveData registered in executeBindings.
            case 0 :
                return onItemsChanged((LiveData<List<Integrity>>) object, fieldId);
        }
        return false;
    }
    private boolean onItemsChanged(LiveData<List<Integrity>> VmItems, int fieldId) {
        switch (fieldId) {
            // fieldId 0 means the LiveData value changed; bit 0x1 is set, and true tells the base
            // class to schedule a rebind.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Takes and resets the bits under the lock, so a change arriving mid-pass leaves its
            // bit for the next pass.
            mDirtyFlags = 0;
        }
        List<Integrity> integrityViewModelItemsGet = null;
        kr.co.dratelix.aossecure.viewmodel.IntegrityViewModel integrityViewModel = this.integrityViewModel;
        LiveData<List<Integrity>> integrityViewModelItems = null;

        // 0x7 covers all three bits, so any of them (items changed, new model, invalidateAll)
        // re-reads the whole list; there is no partial update.
        if ((dirtyFlags & 0x7L) != 0) {


            if (integrityViewModel != null) {
                // read integrityViewModel.items
                integrityViewModelItems = integrityViewModel.getItems();
            }
            // Moves the observer to the current LiveData, or clears the slot when the model is
            // null; a null model or null value leaves the list below null.
            updateLiveDataRegistration(0, integrityViewModelItems);


            if (integrityViewModelItems != null) {
                // read integrityViewModel.items.getValue()
                integrityViewModelItemsGet = integrityViewModelItems.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs on every pass that gets here and receives null for the model and the list when
            // no model is set.
            binding.RecyclerViewBindings.bindAdapter(this.itemsRecyclerView, integrityViewModel, integrityViewModelItemsGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): integrityViewModel.items
        flag 1 (0x2L): integrityViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
