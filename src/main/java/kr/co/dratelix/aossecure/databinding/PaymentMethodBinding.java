/*
 * Builds the binding object for a payment screen layout. The public constructor has mapBindings
 * walk the root view into a 71-slot array, using SPARSE_INT_ARRAY to place each view id at its
 * slot. The private constructor then casts those slots and hands the views to NewSoloPayBinding.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under a lock on this.
 * setVariable and onFieldChange both route through dispatchBindingCall, and executeBindings writes
 * nothing to the views.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.co.dratelix.aossecure.R;

/**
 * Supplies the mapped views to NewSoloPayBinding and tracks whether a rebind is pending; it keeps
 * only the root layout as its own view field.
 */
public class PaymentMethodBinding extends NewSoloPayBinding  {

    /**
     * Passing null to mapBindings means no included layouts are resolved for this screen.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_BINDINGS = null;
    /**
     * Maps each R.id to its slot in the array that mapBindings fills. Slot 0 is left for the root
     * layout, so indexes run from 1 to 70, and 71 is passed as the array size.
     */
    @Nullable
    private static final android.util.SparseIntArray SPARSE_INT_ARRAY;
    static {
        SPARSE_INT_ARRAY = new android.util.SparseIntArray();
        SPARSE_INT_ARRAY.put(R.id.layoutFullScreen, 1);
        SPARSE_INT_ARRAY.put(R.id.layoutEnterPaymentInfo, 2);
        SPARSE_INT_ARRAY.put(R.id.tvMethodTitle, 3);
        SPARSE_INT_ARRAY.put(R.id.vMethod, 4);
        SPARSE_INT_ARRAY.put(R.id.tvTid, 5);
        SPARSE_INT_ARRAY.put(R.id.tvStoreName, 6);
        SPARSE_INT_ARRAY.put(R.id.btnSelect, 7);
        SPARSE_INT_ARRAY.put(R.id.btnComplete, 8);
        SPARSE_INT_ARRAY.put(R.id.tvSelectMethod, 9);
        SPARSE_INT_ARRAY.put(R.id.layoutSelectCashReceipt, 10);
        SPARSE_INT_ARRAY.put(R.id.tvSelectCashReceipt, 11);
        SPARSE_INT_ARRAY.put(R.id.tvCashReceipt0, 12);
        SPARSE_INT_ARRAY.put(R.id.tvCashReceipt1, 13);
        SPARSE_INT_ARRAY.put(R.id.layoutPaymentAppr, 14);
        SPARSE_INT_ARRAY.put(R.id.tvApprTotAmtTitle, 15);
        SPARSE_INT_ARRAY.put(R.id.etApprTotAmt, 16);
        SPARSE_INT_ARRAY.put(R.id.tvApprInsMonTitle, 17);
        SPARSE_INT_ARRAY.put(R.id.etApprInsMon, 18);
        SPARSE_INT_ARRAY.put(R.id.layoutPaymentCancel, 19);
        SPARSE_INT_ARRAY.put(R.id.tvCancelApprDateTitle, 20);
        SPARSE_INT_ARRAY.put(R.id.etCancelApprDate, 21);
        SPARSE_INT_ARRAY.put(R.id.tvCancelApprNoTitle, 22);
        SPARSE_INT_ARRAY.put(R.id.etCancelApprNo, 23);
        SPARSE_INT_ARRAY.put(R.id.tvTransNoCancelTitle, 24);
        SPARSE_INT_ARRAY.put(R.id.etTransNo, 25);
        SPARSE_INT_ARRAY.put(R.id.tvPartRemainAmtTitle, 26);
        SPARSE_INT_ARRAY.put(R.id.etPartRemainAmt, 27);
        SPARSE_INT_ARRAY.put(R.id.tvCancelTotAmtTitle, 28);
        SPARSE_INT_ARRAY.put(R.id.etCancelTotAmt, 29);
        SPARSE_INT_ARRAY.put(R.id.tvCancelInsMonTitle, 30);
        SPARSE_INT_ARRAY.put(R.id.etCancelInsMon, 31);
        SPARSE_INT_ARRAY.put(R.id.tvUserNumberTitle, 32);
        SPARSE_INT_ARRAY.put(R.id.etUserNumber, 33);
        SPARSE_INT_ARRAY.put(R.id.tvPartCancelAmtTitle, 34);
        SPARSE_INT_ARRAY.put(R.id.etPartCancelAmt, 35);
        SPARSE_INT_ARRAY.put(R.id.btnIcCardAppr, 36);
        SPARSE_INT_ARRAY.put(R.id.btnIcCardCancel, 37);
        SPARSE_INT_ARRAY.put(R.id.btnCashReceiptAppr, 38);
        SPARSE_INT_ARRAY.put(R.id.btnCashReceiptCancel, 39);
        SPARSE_INT_ARRAY.put(R.id.btnUnionAuthAppr, 40);
        SPARSE_INT_ARRAY.put(R.id.btnUnionAuthCancel, 41);
        SPARSE_INT_ARRAY.put(R.id.btnIcCashAppr, 42);
        SPARSE_INT_ARRAY.put(R.id.btnIcCashCancel, 43);
        SPARSE_INT_ARRAY.put(R.id.btnEasyPayAppr, 44);
        SPARSE_INT_ARRAY.put(R.id.btnEasyPayCancel, 45);
        SPARSE_INT_ARRAY.put(R.id.layoutResultPaymentInfo, 46);
        SPARSE_INT_ARRAY.put(R.id.tvResponseTitle, 47);
        SPARSE_INT_ARRAY.put(R.id.tvServiceDivTitle, 48);
        SPARSE_INT_ARRAY.put(R.id.tvServiceDiv, 49);
        SPARSE_INT_ARRAY.put(R.id.tvTotAmtTitle, 50);
        SPARSE_INT_ARRAY.put(R.id.tvTotAmt, 51);
        SPARSE_INT_ARRAY.put(R.id.tvTaxAmtTitle, 52);
        SPARSE_INT_ARRAY.put(R.id.tvTaxAmt, 53);
        SPARSE_INT_ARRAY.put(R.id.tvSvcAmtTitle, 54);
        SPARSE_INT_ARRAY.put(R.id.tvSvcAmt, 55);
        SPARSE_INT_ARRAY.put(R.id.tvTransNoTitle, 56);
        SPARSE_INT_ARRAY.put(R.id.tvTransNoInfo, 57);
        SPARSE_INT_ARRAY.put(R.id.tvApprDateTitle, 58);
        SPARSE_INT_ARRAY.put(R.id.tvApprDate, 59);
        SPARSE_INT_ARRAY.put(R.id.tvApprTimeTitle, 60);
        SPARSE_INT_ARRAY.put(R.id.tvApprTime, 61);
        SPARSE_INT_ARRAY.put(R.id.tvInsMonTitle, 62);
        SPARSE_INT_ARRAY.put(R.id.tvInsMon, 63);
        SPARSE_INT_ARRAY.put(R.id.tvApprNoTitle, 64);
        SPARSE_INT_ARRAY.put(R.id.tvApprNo, 65);
        SPARSE_INT_ARRAY.put(R.id.tvSettingOffPg, 66);
        SPARSE_INT_ARRAY.put(R.id.btnUnLockCard, 67);
        SPARSE_INT_ARRAY.put(R.id.btnPrintReceipt, 68);
        SPARSE_INT_ARRAY.put(R.id.btnCancelPrev, 69);
        SPARSE_INT_ARRAY.put(R.id.btnFinish, 70);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;
    /**
     * The root view itself, read from slot 0 rather than handed to the superclass.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * mapBindings must run before the private constructor, because every view passed upward is
     * read out of the array it returns; the size 71 is one more than the highest mapped index.
     */
    public PaymentMethodBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 71 , INCLUDED_BINDINGS, SPARSE_INT_ARRAY));
    }
    private PaymentMethodBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the NewSoloPayBinding constructor parameter by parameter.
        // For example, slot 69 (btnCancelPrev) comes first, not slot 1, and if the view at a slot
        // is not the cast type, construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[69]
            , (android.widget.Button) bindings[38]
            , (android.widget.Button) bindings[39]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[44]
            , (android.widget.Button) bindings[45]
            , (android.widget.Button) bindings[70]
            , (android.widget.Button) bindings[36]
            , (android.widget.Button) bindings[37]
            , (android.widget.Button) bindings[42]
            , (android.widget.Button) bindings[43]
            , (android.widget.Button) bindings[68]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[67]
            , (android.widget.Button) bindings[40]
            , (android.widget.Button) bindings[41]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[16]
            , (android.widget.EditText) bindings[21]
            , (android.widget.EditText) bindings[23]
            , (android.widget.EditText) bindings[31]
            , (android.widget.EditText) bindings[29]
            , (android.widget.EditText) bindings[35]
            , (android.widget.EditText) bindings[27]
            , (android.widget.EditText) bindings[25]
            , (android.widget.EditText) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[46]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[28]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.CheckBox) bindings[13]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[48]
            , (android.widget.CheckBox) bindings[66]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[32]
            , (android.view.View) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings has already read from this view.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil.getBinding can later find
        // it from the view.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs at least once
        // after construction.
        invalidateAll();
    }

    // The key, mixed with the runtime values of D and VV, selects the result for setVariable or onFieldChange.
    private Object dispatchBindingCall(int key, Object ... args) {
        switch(D.IIj() ^ VV.iil ^ key){
            // Unboxing args[0] throws NullPointerException if it is null, before true is returned.
            case 1047608237: {
                ((Integer) args[0]).intValue();
                Object variable = args[1];
                return true;
            }
            // Reads its three arguments by position as integer, object, integer, the same order as
            // onFieldChange's parameters, and answers false.
            case 1047608253: {
                ((Integer) args[0]).intValue();
                Object object = args[1];
                ((Integer) args[2]).intValue();
                return false;
            }
            // A null result here makes the Boolean unboxing in onFieldChange or setVariable throw
            // NullPointerException, so each caller's key has to reach one of the cases above.
            default:
                return null;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is set, because hasPendingBindings checks only for a nonzero value.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings to run later instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the writers use, so a flag cleared by executeBindings on
            // another thread is seen.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The arguments are passed in parameter order because the dispatch branch reads them by
        // position.
        return (Boolean) dispatchBindingCall(427068, localFieldId, object, fieldId);
    }


    @Override
    public boolean setVariable(@Nullable int variableId, Object variable) {
        // The variable id is boxed into the varargs array and unboxed again inside the dispatcher.
        return (Boolean) dispatchBindingCall(427052, variableId, variable);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock marks the pending rebind as done; hasPendingBindings returns
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
