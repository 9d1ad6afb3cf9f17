/*
 * Declares the binding for the activity_credit_auth layout: eight bindable view-model fields that
 * subclasses fill in through the abstract setters, plus static factories that inflate or bind that
 * layout. Each public inflateFrom and fromView overload packs its arguments into dispatchStatic
 * with a selector, and each getter asks getFieldValue for its field the same way. Both dispatchers
 * switch on the selector XORed with a runtime key and a mask, and return null when nothing
 * matches. The branches serving the overloads without a component call back into the
 * component-taking overloads with the default DataBindingComponent, so those calls pass through
 * dispatchStatic twice.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.ConstantPool;
import android.support.v4.soft.KeyProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.viewmodel.AuthViewModel;
import kr.co.dratelix.aossecure.viewmodel.CashIcViewModel;
import kr.co.dratelix.aossecure.viewmodel.CreditCardPaymentViewModel;
import kr.co.dratelix.aossecure.viewmodel.EmvFullChipViewModel;
import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel;
import kr.co.dratelix.aossecure.viewmodel.KcpServerQueryViewModel;
import kr.co.dratelix.aossecure.viewmodel.NetworkCancelViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;

public abstract class CreditAuthBinding extends ViewDataBinding {
    @Bindable
    protected IcReaderSearchViewModel icReaderSearchViewModel;
    @Bindable
    protected AuthViewModel authViewModel;
    @Bindable
    protected KcpServerQueryViewModel kcpServerQueryViewModel;
    @Bindable
    protected NetworkCancelViewModel networkCancelViewModel;
    @Bindable
    protected SharedPreferenceViewModel sharedPreferenceViewModel;
    @Bindable
    protected EmvFullChipViewModel emvFullChipViewModel;
    @Bindable
    protected CashIcViewModel cashIcViewModel;
    @Bindable
    protected CreditCardPaymentViewModel creditCardPaymentViewModel;

    // The selector is decoded with runtime keys to pick the bound view model.
    private Object getFieldValue(int selector, Object... args) {
        // Returns the field whose case matches the decoded selector; args is ignored, and null
        // means either an unset field or no match.
        switch (KeyProvider.creditAuthKey() ^ ConstantPool.creditAuthGetterMask ^ selector) {
            case 197438977:
                return this.cashIcViewModel;
            case 197438993:
                return this.authViewModel;
            case 197439009:
                return this.emvFullChipViewModel;
            case 197439025:
                return this.creditCardPaymentViewModel;
            case 197439041:
                return this.kcpServerQueryViewModel;
            case 197439057:
                return this.icReaderSearchViewModel;
            case 197439073:
                return this.sharedPreferenceViewModel;
            case 197439089:
                return this.networkCancelViewModel;
            default:
                return null;
        }
    }

    // The selector is decoded with runtime keys to pick the inflate or bind variant.
    public static Object dispatchStatic(int selector, Object... args) {
        // Each branch reads args by position: inflater first, then parent, attach flag and
        // component where present, or for the bind branches the view followed by the component.
        switch (KeyProvider.creditAuthKey() ^ ConstantPool.creditAuthFactoryMask ^ selector) {
            case 722877711:
                // Supplies the default component and re-enters through the four-argument
                // inflateFrom, which dispatches again with its own selector.
                return inflateFrom((LayoutInflater) args[0], (ViewGroup) args[1], (Boolean) args[2],
                        DataBindingUtil.getDefaultComponent());
            case 722877727:
                return inflateFrom((LayoutInflater) args[0], DataBindingUtil.getDefaultComponent());
            case 722877743:
                {
                    View view = (View) args[0];
                    // Binds an already inflated view hierarchy to activity_credit_auth using the
                    // component in args[1] instead of inflating.
                    return (CreditAuthBinding) ViewDataBinding.bind(args[1], view, R.layout.activity_credit_auth);
                }
            case 722877759:
                return fromView((View) args[0], DataBindingUtil.getDefaultComponent());
            case 722877807:
                // Inflates with no parent and does not attach, so the caller adds the root view
                // itself.
                return (CreditAuthBinding) ViewDataBinding.inflateInternal((LayoutInflater) args[0],
                        R.layout.activity_credit_auth, null, false, args[1]);
            case 722877823:
                // Full form: inflates into the given parent and attaches only when the flag is
                // true.
                return (CreditAuthBinding) ViewDataBinding.inflateInternal((LayoutInflater) args[0],
                        R.layout.activity_credit_auth, (ViewGroup) args[1], (Boolean) args[2], args[3]);
            default:
                return null;
        }
    }

    @NonNull
    public static CreditAuthBinding inflateFrom(@NonNull LayoutInflater inflater) {
        // Parent-less inflation with the default component; the cast yields null if the selector
        // matches no branch.
        return (CreditAuthBinding) dispatchStatic(381388, inflater);
    }

    @NonNull
    public static CreditAuthBinding inflateFrom(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (CreditAuthBinding) dispatchStatic(381404, inflater, root, Boolean.valueOf(attachToRoot));
    }

    @Deprecated
    @NonNull
    public static CreditAuthBinding inflateFrom(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, @Nullable boolean attachToRoot, Object component) {
        return (CreditAuthBinding) dispatchStatic(381356, inflater, root, Boolean.valueOf(attachToRoot), component);
    }

    @Deprecated
    @NonNull
    public static CreditAuthBinding inflateFrom(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (CreditAuthBinding) dispatchStatic(381372, inflater, component);
    }

    /**
     * Binds an existing view instead of inflating; the dispatched branch fills in the default
     * component.
     */
    public static CreditAuthBinding fromView(@NonNull View view) {
        return (CreditAuthBinding) dispatchStatic(381420, view);
    }

    @Deprecated
    public static CreditAuthBinding fromView(@NonNull View view, @Nullable Object component) {
        return (CreditAuthBinding) dispatchStatic(381436, view, component);
    }

    protected CreditAuthBinding(Object component, View root, int localFieldCount) {
        // Passes localFieldCount on to ViewDataBinding, which sizes its per-field observer storage
        // from it.
        super(component, root, localFieldCount);
    }

    @Nullable
    public IcReaderSearchViewModel getIcReaderSearchViewModel() {
        // Each getter casts whatever getFieldValue returns, so a non-matching selector reads as
        // null just like an unset view model.
        return (IcReaderSearchViewModel) getFieldValue(463895);
    }

    public abstract void setIcReaderSearchViewModel(@Nullable IcReaderSearchViewModel icReaderSearchViewModel);

    @Nullable
    public SharedPreferenceViewModel getSharedPreferenceViewModel() {
        return (SharedPreferenceViewModel) getFieldValue(463911);
    }

    public abstract void setSharedPreferenceViewModel(@Nullable SharedPreferenceViewModel sharedPreferenceViewModel);

    @Nullable
    public NetworkCancelViewModel getNetworkCancelViewModel() {
        return (NetworkCancelViewModel) getFieldValue(463927);
    }

    public abstract void setNetworkCancelViewModel(@Nullable NetworkCancelViewModel networkCancelViewModel);

    @Nullable
    public CashIcViewModel getCashIcViewModel() {
        return (CashIcViewModel) getFieldValue(463943);
    }

    public abstract void setCashIcViewModel(@Nullable CashIcViewModel cashIcViewModel);

    @Nullable
    public EmvFullChipViewModel getEmvFullChipViewModel() {
        return (EmvFullChipViewModel) getFieldValue(463975);
    }

    public abstract void setEmvFullChipViewModel(@Nullable EmvFullChipViewModel emvFullChipViewModel);

    @Nullable
    public CreditCardPaymentViewModel getCreditCardPaymentViewModel() {
        return (CreditCardPaymentViewModel) getFieldValue(463991);
    }

    public abstract void setCreditCardPaymentViewModel(@Nullable CreditCardPaymentViewModel creditCardPaymentViewModel);

    @Nullable
    public KcpServerQueryViewModel getKcpServerQueryViewModel() {
        return (KcpServerQueryViewModel) getFieldValue(463879);
    }

    public abstract void setKcpServerQueryViewModel(@Nullable KcpServerQueryViewModel kcpServerQueryViewModel);

    @Nullable
    public AuthViewModel getAuthViewModel() {
        return (AuthViewModel) getFieldValue(463959);
    }

    public abstract void setAuthViewModel(@Nullable AuthViewModel authViewModel);
}
