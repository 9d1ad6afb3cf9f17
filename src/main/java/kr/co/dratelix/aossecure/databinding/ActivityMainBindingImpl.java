/*
 * Implements ActivityMainBinding for activity_main: the constructor has
 * ViewDataBinding.mapBindings collect the layout's views into a nine-slot array and hands slots 1
 * to 8 to the base constructor. The layout binds no expressions, so executeBindings only clears
 * the dirty flags, and the onFieldChange case returns false. The variable setters and setVariable
 * go through dispatch3, which combines the given id with D.IIj() and VV.ii1 to pick a case. Those
 * view-model setters only store the reference. mDirtyFlags is read and written under the instance
 * lock.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;
import kr.co.dratelix.aossecure.widget.CheckableView;
import kr.co.dratelix.aossecure.widget.MainViewPager;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    static {

        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 and 1 are absent, so
        // mapBindings fills them from the binding tags on the root RelativeLayout and the
        // indicator FrameLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootRelativeLayout, 2);
        sViewsWithIds.put(R.id.shopInfoView, 3);
        sViewsWithIds.put(R.id.readerSettingView, 4);
        sViewsWithIds.put(R.id.additionalDeviceView, 5);
        sViewsWithIds.put(R.id.etcSettingView, 6);
        sViewsWithIds.put(R.id.viewPager, 7);
        sViewsWithIds.put(R.id.viewDevMode, 8);
    }

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 is the root, 1 the indicator scene root, and 2 to 8 the ids listed in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices follow the static table; for example, R.id.additionalDeviceView was put at
        // 5, so bindings[5] becomes additionalDeviceView. The local field count is 0 because no
        // observable fields are tracked.
        super(bindingComponent, root, 0
                , (CheckableView) bindings[5]
                , (CheckableView) bindings[6]
                , (FrameLayout) bindings[1]
                , (CheckableView) bindings[4]
                , (ScalableLayout) bindings[2]
                , (CheckableView) bindings[3]
                , (TextView) bindings[8]
                , (MainViewPager) bindings[7]
        );
        // Clears the binding tags that mapBindings used to find these two views.
        this.indicatorSceneRoot.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);


        // Stores this binding on the root view so that DataBindingUtil can later look it up from
        // that view.
        setRootTag(root);

        // Replaces the initial -1 with 0x4 and schedules a rebind, so hasPendingBindings stays
        // true until executeBindings runs.
        invalidateAll();
    }

    private Object dispatch3(int id, Object... args) {
        // The setVariable case maps variable id 23 to the preference view model and 13 to the
        // search view model, and returns false for any other id. The two setter cases fall through
        // to the final null, which the void setters ignore.
        switch(D.IIj() ^ VV.ii1 ^ id){
            case 1454800183: { // setVariable
                int variableId = (Integer)args[0];
                Object variableValue = (Object)args[1];
                boolean variableSet = true;
                if (23 == variableId) {
                    setPreferenceViewModel((SharedPreferenceViewModel) variableValue);
                }
                else if (13 == variableId) {
                    setSearchViewModel((IcReaderSearchViewModel) variableValue);
                }
                else {
                    variableSet = false;
                }
                return variableSet;
            }
            case 1454800167: { // onFieldChange
                ((Integer)args[0]).intValue();
                Object managerPtr = (Object)args[1];
                ((Integer)args[2]).intValue();
                return false;
            }
            case 1454800135: { // setSearchViewModel
                this.mSearchViewModel = (IcReaderSearchViewModel) args[0];
                break;
            }
            case 1454800151: { // setPreferenceViewModel
                this.mPreferenceViewModel = (SharedPreferenceViewModel) args[0];
                break;
            }
        }
        return null;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to apply, so a binding pass only marks everything clean, and
            // hasPendingBindings then returns false.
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
                // Assigns rather than ORs, so any earlier bits are replaced by the single bit 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setPreferenceViewModel(@Nullable SharedPreferenceViewModel PreferenceViewModel) {
        dispatch3(609074, PreferenceViewModel); // setPreferenceViewModel
    }
    @Override
    public void setSearchViewModel(@Nullable IcReaderSearchViewModel SearchViewModel) {
        dispatch3(609058, SearchViewModel); // setSearchViewModel
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return (Boolean)dispatch3(609026, localFieldId, object, fieldId); // onFieldChange
    }

    @Override
    public boolean setVariable(@Nullable int variableId, Object variable) {
        // The Boolean tells the caller whether variableId belongs to this layout; an unknown id
        // gives false and changes nothing.
        return (Boolean)dispatch3(609042, variableId, variable); // setVariable
    }

}
