/*
 * Implements FragmentSetDeviceBinding for a layout holding header, footer, tab layout, tooltip
 * views and a ViewPager2, and binds no expressions, since executeBindings only resets the dirty
 * flags. The constructor resolves six ids into slots, passes the views to the superclass, tags the
 * root and invalidates. The setter, setVariable and onFieldChange all go through a private
 * dispatch whose key is XORed with D.jj1() and VV.Ijl. Only the shared preference view model is
 * accepted as a variable.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;

public class MenuTabBindingImpl extends FragmentSetDeviceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewIdMap = new android.util.SparseIntArray();

    static {
        sViewIdMap.put(R.id.header, 1);
        sViewIdMap.put(R.id.footer, 2);
        sViewIdMap.put(R.id.menuTabLayout, 3);
        sViewIdMap.put(R.id.ivToolTip, 4);
        sViewIdMap.put(R.id.viewpager, 5);
        sViewIdMap.put(R.id.tvTooltip, 6);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public MenuTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: slot 0 is the root LinearLayout and slots 1 to 6 come from sViewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewIdMap));
    }

    private MenuTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass order is footer (2), header (1), tooltip image (4), tab layout (3), tooltip
        // text (6), view pager (5); these indexes must follow sViewIdMap.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[2], (android.view.View) bindings[1], (android.widget.ImageView) bindings[4], (com.google.android.material.tabs.TabLayout) bindings[3]
                , (android.widget.TextView) bindings[6], (androidx.viewpager2.widget.ViewPager2) bindings[5]);

        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    // Dispatches by key; the key is combined with runtime values before the cases are matched.
    private Object dispatch(int dispatchKey, Object... objects) {
        switch (D.jj1() ^ VV.Ijl ^ dispatchKey) {
            case 1118858369:
                int variableId = (int) objects[0];
                Object variable = (Object) objects[1];
                boolean handled = false;
                // Only variable id 23 is accepted, the same id KeypadBindingImpl maps to
                // setSharedPreferenceViewModel; every other id returns false.
                if (23 == variableId) {
                    setSharedPreferenceViewModel((SharedPreferenceViewModel) variable);
                    handled = true;
                }

                return handled;

            case 1118858417:
                int localFieldId = (int) objects[0];
                Object object = (Object) objects[1];
                int fieldId = (int) objects[2];
                boolean changed = false;

                // No observables are tracked, so field changes never trigger a rebind.
                return changed;

            case 1118858401:
                // Stores the model only; the switch breaks to return null, which the setter
                // ignores.
                this.mSharedPreferenceViewModel = (SharedPreferenceViewModel) objects[0];

                break;

            }

        return null;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public void setSharedPreferenceViewModel(@Nullable SharedPreferenceViewModel SharedPreferenceViewModel) {
        dispatch(72725, SharedPreferenceViewModel);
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
            // 2L is the only bit this binding sets; it stays set until executeBindings clears it.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The result is unboxed, so this depends on dispatch reaching the case that returns a
        // Boolean.
        return (boolean) dispatch(72709, localFieldId, object, fieldId);
    }
    @Override
    public boolean setVariable(@Nullable int variableId, Object variable) {
        return (boolean) dispatch(72757, variableId, variable);
    }

    // dirty flag
    private  long dirtyFlags = -1L;
}
