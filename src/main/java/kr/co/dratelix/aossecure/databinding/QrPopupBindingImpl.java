/*
 * Binds the QR-code scan popup, rooted in a RelativeLayout, to an easy-payment view model and a
 * shared-preference view model. A static id table places eight views of the layout in slots 1 to 8
 * of the mapBindings array. The constructor casts each view to its widget type and passes them to
 * the superclass in its parameter order, keeping slot 0 for the root. The dirty-flag field is set
 * in invalidateAll, read by hasPendingBindings and cleared in executeBindings, each step under the
 * object's lock.
 */
package kr.co.dratelix.aossecure.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.viewmodel.EasyPaymentViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;

public class QrPopupBindingImpl extends ActivityPopupScanQrcodeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rootRelativeLayout, 1);
        sViewsWithIds.put(R.id.scalableLayoutForGravity, 2);
        sViewsWithIds.put(R.id.desc, 3);
        sViewsWithIds.put(R.id.tvPopupTotAmt, 4);
        sViewsWithIds.put(R.id.aniQrcode, 5);
        sViewsWithIds.put(R.id.countdown, 6);
        sViewsWithIds.put(R.id.cancel, 7);
        sViewsWithIds.put(R.id.etHiddenScan, 8);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public QrPopupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: index 0 for the root and 1 to 8 from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private QrPopupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so aniQrcode from slot 5 goes first and
        // the cancel Button from slot 7 second; a view whose widget type differs from its cast
        // throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[8]
            , (com.ssomai.android.scalablelayout.ScalableLayout) bindings[1]
            , (com.ssomai.android.scalablelayout.ScalableLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 9 sets the easy-payment model and id 23 the shared-preference model; any other id
        // returns false and changes nothing.
        boolean variableSet = true;
        // variable ids as assigned in BR
        if (9 == variableId) {
            setEasyPaymentViewModel((EasyPaymentViewModel) variable);
        }
        else if (23 == variableId) {
            setSharedPreferenceViewModel((SharedPreferenceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEasyPaymentViewModel(@Nullable EasyPaymentViewModel EasyPaymentViewModel) {
        this.easyPaymentViewModel = EasyPaymentViewModel;
    }
    @Override
    public void setSharedPreferenceViewModel(@Nullable SharedPreferenceViewModel SharedPreferenceViewModel) {
        this.sharedPreferenceViewModel = SharedPreferenceViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, since the count given to super is zero, so there is
        // never a change to answer.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to zero is the whole rebind; the text views and the QR image keep whatever
            // the layout gave them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
