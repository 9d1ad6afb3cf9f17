/*
 * Holds typed, final references to the views of the activity_new_solo_pay layout and creates
 * instances of that binding through static factories. Every factory passes a fixed id and its own
 * arguments to dispatchBinding. dispatchBinding XORs the id with D.lij() and VV.I1I and switches
 * on the result. Three cases call ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * directly, with a component taken from the arguments. The other three add
 * DataBindingUtil.getDefaultComponent() and call back into a component-taking overload, so such a
 * call passes through dispatchBinding twice. A subclass must supply every view through the
 * protected constructor, and after that the fields never change.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Each instance is tied through ViewDataBinding to one root view. The public final fields below
 * are that layout's views, each typed as the constructor receives it, so callers read them
 * directly.
 */
abstract public class NewSoloPayBinding extends ViewDataBinding {

    @NonNull
    public final Button btnCancelPrev;

    @NonNull
    public final Button btnCashReceiptAppr;

    @NonNull
    public final Button btnCashReceiptCancel;

    @NonNull
    public final Button btnComplete;

    @NonNull
    public final Button btnEasyPayAppr;

    @NonNull
    public final Button btnEasyPayCancel;

    @NonNull
    public final Button btnFinish;

    @NonNull
    public final Button btnIcCardAppr;

    @NonNull
    public final Button btnIcCardCancel;

    @NonNull
    public final Button btnIcCashAppr;

    @NonNull
    public final Button btnIcCashCancel;

    @NonNull
    public final Button btnPrintReceipt;

    /**
     * Declared as a TextView rather than a Button, so callers get only TextView methods. It still
     * accepts click listeners like any View.
     */
    @NonNull
    public final TextView btnSelect;

    @NonNull
    public final Button btnUnLockCard;

    @NonNull
    public final Button btnUnionAuthAppr;

    @NonNull
    public final Button btnUnionAuthCancel;

    /**
     * The EditText fields from here to etUserNumber hold text the user types. This class neither
     * reads nor validates that text.
     */
    @NonNull
    public final EditText etApprInsMon;

    @NonNull
    public final EditText etApprTotAmt;

    @NonNull
    public final EditText etCancelApprDate;

    @NonNull
    public final EditText etCancelApprNo;

    @NonNull
    public final EditText etCancelInsMon;

    @NonNull
    public final EditText etCancelTotAmt;

    @NonNull
    public final EditText etPartCancelAmt;

    @NonNull
    public final EditText etPartRemainAmt;

    @NonNull
    public final EditText etTransNo;

    @NonNull
    public final EditText etUserNumber;

    /**
     * These ConstraintLayout fields are containers. Changing the visibility of one also hides or
     * shows every view inside it.
     */
    @NonNull
    public final ConstraintLayout layoutEnterPaymentInfo;

    @NonNull
    public final ConstraintLayout layoutFullScreen;

    @NonNull
    public final ConstraintLayout layoutPaymentAppr;

    @NonNull
    public final ConstraintLayout layoutPaymentCancel;

    @NonNull
    public final ConstraintLayout layoutResultPaymentInfo;

    @NonNull
    public final ConstraintLayout layoutSelectCashReceipt;

    @NonNull
    public final TextView tvApprDate;

    @NonNull
    public final TextView tvApprDateTitle;

    @NonNull
    public final TextView tvApprInsMonTitle;

    @NonNull
    public final TextView tvApprNo;

    @NonNull
    public final TextView tvApprNoTitle;

    @NonNull
    public final TextView tvApprTime;

    @NonNull
    public final TextView tvApprTimeTitle;

    @NonNull
    public final TextView tvApprTotAmtTitle;

    @NonNull
    public final TextView tvCancelApprDateTitle;

    @NonNull
    public final TextView tvCancelApprNoTitle;

    @NonNull
    public final TextView tvCancelInsMonTitle;

    @NonNull
    public final TextView tvCancelTotAmtTitle;

    /**
     * A CheckBox despite the tv prefix, like tvCashReceipt1 and tvSettingOffPg. Use isChecked()
     * and setChecked() on these rather than text methods.
     */
    @NonNull
    public final CheckBox tvCashReceipt0;

    @NonNull
    public final CheckBox tvCashReceipt1;

    @NonNull
    public final TextView tvInsMon;

    @NonNull
    public final TextView tvInsMonTitle;

    @NonNull
    public final TextView tvMethodTitle;

    @NonNull
    public final TextView tvPartCancelAmtTitle;

    @NonNull
    public final TextView tvPartRemainAmtTitle;

    @NonNull
    public final TextView tvResponseTitle;

    @NonNull
    public final TextView tvSelectCashReceipt;

    @NonNull
    public final TextView tvSelectMethod;

    @NonNull
    public final TextView tvServiceDiv;

    @NonNull
    public final TextView tvServiceDivTitle;

    @NonNull
    public final CheckBox tvSettingOffPg;

    @NonNull
    public final TextView tvStoreName;

    @NonNull
    public final TextView tvSvcAmt;

    @NonNull
    public final TextView tvSvcAmtTitle;

    @NonNull
    public final TextView tvTaxAmt;

    @NonNull
    public final TextView tvTaxAmtTitle;

    @NonNull
    public final TextView tvTid;

    @NonNull
    public final TextView tvTotAmt;

    @NonNull
    public final TextView tvTotAmtTitle;

    @NonNull
    public final TextView tvTransNoCancelTitle;

    @NonNull
    public final TextView tvTransNoInfo;

    @NonNull
    public final TextView tvTransNoTitle;

    @NonNull
    public final TextView tvUserNumberTitle;

    /**
     * Typed only as View, so callers get no widget-specific methods without a cast.
     */
    @NonNull
    public final View vMethod;

    /**
     * A subclass must pass the views in exactly this parameter order. Many neighbouring parameters
     * share a type, such as the runs of TextViews and EditTexts, so a misordered argument would
     * land in the wrong field without any compile error.
     */
    protected NewSoloPayBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnCancelPrev, Button btnCashReceiptAppr, Button btnCashReceiptCancel, Button btnComplete, Button btnEasyPayAppr, Button btnEasyPayCancel, Button btnFinish, Button btnIcCardAppr, Button btnIcCardCancel, Button btnIcCashAppr, Button btnIcCashCancel, Button btnPrintReceipt, TextView btnSelect, Button btnUnLockCard, Button btnUnionAuthAppr, Button btnUnionAuthCancel, EditText etApprInsMon, EditText etApprTotAmt, EditText etCancelApprDate, EditText etCancelApprNo, EditText etCancelInsMon, EditText etCancelTotAmt, EditText etPartCancelAmt, EditText etPartRemainAmt, EditText etTransNo, EditText etUserNumber, ConstraintLayout layoutEnterPaymentInfo, ConstraintLayout layoutFullScreen, ConstraintLayout layoutPaymentAppr, ConstraintLayout layoutPaymentCancel, ConstraintLayout layoutResultPaymentInfo, ConstraintLayout layoutSelectCashReceipt, TextView tvApprDate, TextView tvApprDateTitle, TextView tvApprInsMonTitle, TextView tvApprNo, TextView tvApprNoTitle, TextView tvApprTime, TextView tvApprTimeTitle, TextView tvApprTotAmtTitle, TextView tvCancelApprDateTitle, TextView tvCancelApprNoTitle, TextView tvCancelInsMonTitle, TextView tvCancelTotAmtTitle, CheckBox tvCashReceipt0, CheckBox tvCashReceipt1, TextView tvInsMon, TextView tvInsMonTitle, TextView tvMethodTitle, TextView tvPartCancelAmtTitle, TextView tvPartRemainAmtTitle, TextView tvResponseTitle, TextView tvSelectCashReceipt, TextView tvSelectMethod, TextView tvServiceDiv, TextView tvServiceDivTitle, CheckBox tvSettingOffPg, TextView tvStoreName, TextView tvSvcAmt, TextView tvSvcAmtTitle, TextView tvTaxAmt, TextView tvTaxAmtTitle, TextView tvTid, TextView tvTotAmt, TextView tvTotAmtTitle, TextView tvTransNoCancelTitle, TextView tvTransNoInfo, TextView tvTransNoTitle, TextView tvUserNumberTitle, View vMethod) {
        // The first three arguments go to ViewDataBinding, which keeps the root view and tracks
        // _localFieldCount observable local fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancelPrev = btnCancelPrev;
        this.btnCashReceiptAppr = btnCashReceiptAppr;
        this.btnCashReceiptCancel = btnCashReceiptCancel;
        this.btnComplete = btnComplete;
        this.btnEasyPayAppr = btnEasyPayAppr;
        this.btnEasyPayCancel = btnEasyPayCancel;
        this.btnFinish = btnFinish;
        this.btnIcCardAppr = btnIcCardAppr;
        this.btnIcCardCancel = btnIcCardCancel;
        this.btnIcCashAppr = btnIcCashAppr;
        this.btnIcCashCancel = btnIcCashCancel;
        this.btnPrintReceipt = btnPrintReceipt;
        this.btnSelect = btnSelect;
        this.btnUnLockCard = btnUnLockCard;
        this.btnUnionAuthAppr = btnUnionAuthAppr;
        this.btnUnionAuthCancel = btnUnionAuthCancel;
        this.etApprInsMon = etApprInsMon;
        this.etApprTotAmt = etApprTotAmt;
        this.etCancelApprDate = etCancelApprDate;
        this.etCancelApprNo = etCancelApprNo;
        this.etCancelInsMon = etCancelInsMon;
        this.etCancelTotAmt = etCancelTotAmt;
        this.etPartCancelAmt = etPartCancelAmt;
        this.etPartRemainAmt = etPartRemainAmt;
        this.etTransNo = etTransNo;
        this.etUserNumber = etUserNumber;
        this.layoutEnterPaymentInfo = layoutEnterPaymentInfo;
        this.layoutFullScreen = layoutFullScreen;
        this.layoutPaymentAppr = layoutPaymentAppr;
        this.layoutPaymentCancel = layoutPaymentCancel;
        this.layoutResultPaymentInfo = layoutResultPaymentInfo;
        this.layoutSelectCashReceipt = layoutSelectCashReceipt;
        this.tvApprDate = tvApprDate;
        this.tvApprDateTitle = tvApprDateTitle;
        this.tvApprInsMonTitle = tvApprInsMonTitle;
        this.tvApprNo = tvApprNo;
        this.tvApprNoTitle = tvApprNoTitle;
        this.tvApprTime = tvApprTime;
        this.tvApprTimeTitle = tvApprTimeTitle;
        this.tvApprTotAmtTitle = tvApprTotAmtTitle;
        this.tvCancelApprDateTitle = tvCancelApprDateTitle;
        this.tvCancelApprNoTitle = tvCancelApprNoTitle;
        this.tvCancelInsMonTitle = tvCancelInsMonTitle;
        this.tvCancelTotAmtTitle = tvCancelTotAmtTitle;
        this.tvCashReceipt0 = tvCashReceipt0;
        this.tvCashReceipt1 = tvCashReceipt1;
        this.tvInsMon = tvInsMon;
        this.tvInsMonTitle = tvInsMonTitle;
        this.tvMethodTitle = tvMethodTitle;
        this.tvPartCancelAmtTitle = tvPartCancelAmtTitle;
        this.tvPartRemainAmtTitle = tvPartRemainAmtTitle;
        this.tvResponseTitle = tvResponseTitle;
        this.tvSelectCashReceipt = tvSelectCashReceipt;
        this.tvSelectMethod = tvSelectMethod;
        this.tvServiceDiv = tvServiceDiv;
        this.tvServiceDivTitle = tvServiceDivTitle;
        this.tvSettingOffPg = tvSettingOffPg;
        this.tvStoreName = tvStoreName;
        this.tvSvcAmt = tvSvcAmt;
        this.tvSvcAmtTitle = tvSvcAmtTitle;
        this.tvTaxAmt = tvTaxAmt;
        this.tvTaxAmtTitle = tvTaxAmtTitle;
        this.tvTid = tvTid;
        this.tvTotAmt = tvTotAmt;
        this.tvTotAmtTitle = tvTotAmtTitle;
        this.tvTransNoCancelTitle = tvTransNoCancelTitle;
        this.tvTransNoInfo = tvTransNoInfo;
        this.tvTransNoTitle = tvTransNoTitle;
        this.tvUserNumberTitle = tvUserNumberTitle;
        this.vMethod = vMethod;
    }

    /**
     * Inflates with no parent. Only the inflater is packed into args, so the case the combined key
     * selects must read args[0] alone.
     */
    @NonNull
    public static NewSoloPayBinding inflate(@NonNull LayoutInflater inflater) {
        return (NewSoloPayBinding) dispatchBinding(409338, inflater);
    }

    /**
     * Packs the inflater, parent and attach flag as args[0] to args[2]. attachToRoot is boxed to
     * Boolean here and unboxed again by the case that reads it.
     */
    @NonNull
    public static NewSoloPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (NewSoloPayBinding) dispatchBinding(409322, inflater, root, attachToRoot);
    }

    /**
     * Binds a view tree that has already been inflated instead of inflating a new one. The view
     * travels in args[0].
     */
    public static NewSoloPayBinding bind(@NonNull View view) {
        return (NewSoloPayBinding) dispatchBinding(409306, view);
    }

    /**
     * The component travels in args[3], after the three inflate arguments.
     */
    @Deprecated
    @NonNull
    public static NewSoloPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                            @Nullable boolean attachToRoot, Object component) {
        return (NewSoloPayBinding) dispatchBinding(409242, inflater, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, with the given component in args[1].
     */
    @Deprecated
    @NonNull
    public static NewSoloPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (NewSoloPayBinding) dispatchBinding(409226, inflater, component);
    }

    /**
     * The view goes in args[0] and the component in args[1], the order in which the cases read
     * them.
     */
    @Deprecated
    public static NewSoloPayBinding bind(@NonNull View view, @Nullable Object component) {
        return (NewSoloPayBinding) dispatchBinding(409290, view, component);
    }

    // The case is chosen by the id combined with the runtime keys.
    public static Object dispatchBinding(int id, Object... args) {
        // XOR is its own inverse, so while D.lij() and VV.I1I stay fixed, each id yields exactly
        // one selector and two different ids never share one. If either key changes, the same id
        // reaches a different case or the default.
        switch (D.lij() ^ VV.I1I ^ id) {
            case 1720897129:
                // Reads four args in order: inflater, parent, attach flag and component. args[2]
                // is unboxed, so a null there throws NullPointerException.
                return (NewSoloPayBinding) ViewDataBinding.inflateInternal((LayoutInflater) args[0], kr.co.dratelix.aossecure.R.layout.activity_new_solo_pay, (ViewGroup) args[1], (Boolean) args[2], (Object) args[3]);
            case 1720897049:
                // Adds the default component and re-enters the four-argument inflate overload,
                // which calls dispatchBinding again with its own id.
                return inflate((LayoutInflater) args[0], (ViewGroup) args[1], (Boolean) args[2], DataBindingUtil.getDefaultComponent());
            case 1720897081:
                // Needs only the view and the component. It returns whatever ViewDataBinding.bind
                // produces for that view with this layout id.
                View view = (View) args[0];
                return (NewSoloPayBinding) ViewDataBinding.bind((Object) args[1], view, kr.co.dratelix.aossecure.R.layout.activity_new_solo_pay);
            case 1720897065:
                // Adds the default component and re-enters bind(View, Object).
                return bind((View) args[0], DataBindingUtil.getDefaultComponent());
            case 1720897033:
                // Adds the default component and re-enters inflate(LayoutInflater, Object).
                return inflate((LayoutInflater) args[0], DataBindingUtil.getDefaultComponent());
            case 1720897145:
                // Inflates with a null parent and the attach flag fixed to false, so the new tree
                // comes back unattached. The component is read from args[1].
                return (NewSoloPayBinding) ViewDataBinding.inflateInternal((LayoutInflater) args[0], kr.co.dratelix.aossecure.R.layout.activity_new_solo_pay, null, false, (Object) args[1]);
            // Any other selector returns null, and each factory's cast passes that null on to its
            // caller unchanged.
            default:
                return null;
        }
    }
}
