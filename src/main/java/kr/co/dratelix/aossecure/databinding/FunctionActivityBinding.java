/*
 * Declares the typed binding for the activity_function layout. It holds five bindable view-model
 * references, static factories that inflate or bind that layout, getters that read the references
 * back, and abstract setters that a concrete subclass implements. Each public factory forwards a
 * fixed constant and its arguments to dispatchStatic, and each getter forwards one to
 * getBoundField. Both XOR the constant with values from D and VV and branch on the result. The
 * constants, the XOR operands and the case labels must therefore change together.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.viewmodel.CreditCardPaymentViewModel;
import kr.co.dratelix.aossecure.viewmodel.FunctionViewModel;
import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel;
import kr.co.dratelix.aossecure.viewmodel.KcpServerQueryViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;

public abstract class FunctionActivityBinding extends ViewDataBinding  {

    /**
     * Bindable references start as null, and only the abstract setters in a subclass assign them;
     * getBoundField reads them back.
     */
    @Bindable
    protected IcReaderSearchViewModel mIcReaderSearchViewModel;
    @Bindable
    protected FunctionViewModel mFunctionViewModel;
    @Bindable
    protected SharedPreferenceViewModel mSharedPreferenceViewModel;
    @Bindable
    protected KcpServerQueryViewModel mKcpServerQueryViewModel;
    @Bindable
    protected CreditCardPaymentViewModel mCreditCardPaymentViewModel;
    // The function the request names (ic_insert_state or unlock), which ActionReceiver runs after the USB grant
    public String selectedFunction;

    /**
     * Passes the component, the root view and the count of observed local fields straight to
     * ViewDataBinding; no views are captured, since this class declares no view fields.
     */
    protected FunctionActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    // Routes the static bind and inflate calls by an obfuscated key.
    public static Object dispatchStatic(int key, Object... args) {
        // The branch is chosen by the caller's constant XOR D.j1I() XOR VV.lI1, so editing any
        // constant, either operand or a case label changes which branch runs; a value matching no
        // label falls to default and returns null.
        switch (D.j1I() ^ VV.lI1 ^ key) {
            case 898753286:
                // Adds the default component and re-enters the two-argument inflate overload,
                // which comes back into this switch with its own constant.
                return inflate((LayoutInflater) args[0], DataBindingUtil.getDefaultComponent());
            case 898753302:
                // Adds the default component and re-enters the four-argument inflate overload,
                // keeping the caller's parent and attach flag.
                return inflate((LayoutInflater) args[0], (ViewGroup) args[1], (Boolean) args[2],
                        DataBindingUtil.getDefaultComponent());
            case 898753318:
                // Adds the default component and re-enters the deprecated bind(View, Object)
                // overload.
                return bind((View) args[0], DataBindingUtil.getDefaultComponent());
            case 898753334:
                {
                    // Here args[0] is an already inflated view and args[1] the component;
                    // ViewDataBinding.bind binds that view as the activity_function layout.
                    View view = (View) args[0];
                    return (FunctionActivityBinding) ViewDataBinding.bind(args[1], view, R.layout.activity_function);
                }
            case 898753382:
                // Inflates into the parent in args[1], attaching only when args[2] is true, with
                // args[3] as the component.
                return (FunctionActivityBinding) ViewDataBinding.inflateInternal((LayoutInflater) args[0], R.layout.activity_function,
                        (ViewGroup) args[1], (Boolean) args[2], args[3]);
            case 898753398:
                // Inflates with no parent and no attachment, so the caller must add the returned
                // root view to a hierarchy itself.
                return (FunctionActivityBinding) ViewDataBinding.inflateInternal((LayoutInflater) args[0], R.layout.activity_function, null,
                        false, args[1]);
            default:
                return null;
        }
    }

    public static FunctionActivityBinding bind(@NonNull View view) {
        // Every factory casts whatever dispatchStatic returns, so a null from the default case is
        // passed through unchanged.
        return (FunctionActivityBinding) dispatchStatic(361124, view);
    }

    @Deprecated
    public static FunctionActivityBinding bind(@NonNull View view, @Nullable Object component) {
        return (FunctionActivityBinding) dispatchStatic(361140, view, component);
    }

    @NonNull
    public static FunctionActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return (FunctionActivityBinding) dispatchStatic(361092, inflater);
    }

    @NonNull
    public static FunctionActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (FunctionActivityBinding) dispatchStatic(361108, inflater, root, attachToRoot);
    }

    @Deprecated
    @NonNull
    public static FunctionActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FunctionActivityBinding) dispatchStatic(361188, inflater, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FunctionActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FunctionActivityBinding) dispatchStatic(361204, inflater, component);
    }

    // Returns the bound variable selected by an obfuscated key.
    private Object getBoundField(int key, Object... args) {
        // Uses the same XOR scheme as dispatchStatic but with D.lij() and VV.iil; the args
        // parameter is never read.
        switch (D.lij() ^ VV.iil ^ key) {
            case 1354846215:
                return mIcReaderSearchViewModel;
            case 1354846231:
                return mKcpServerQueryViewModel;
            case 1354846247:
                return mCreditCardPaymentViewModel;
            case 1354846263:
                return mFunctionViewModel;
            case 1354846311:
                return mSharedPreferenceViewModel;
            default:
                return null;
        }
    }

    @Nullable
    public CreditCardPaymentViewModel getCreditCardPaymentViewModel(){
        // Each getter passes its own constant, the matching case returns the field unchanged, and
        // an unmatched key yields null, which the cast lets through.
        return (CreditCardPaymentViewModel) getBoundField(108160);
    }
    @Nullable
    public FunctionViewModel getFunctionViewModel(){
        return (FunctionViewModel) getBoundField(108176);
    }
    @Nullable
    public IcReaderSearchViewModel getIcReaderSearchViewModel(){
        return (IcReaderSearchViewModel) getBoundField(108192);
    }
    @Nullable
    public KcpServerQueryViewModel getKcpServerQueryViewModel(){
        return (KcpServerQueryViewModel) getBoundField(108208);
    }
    @Nullable
    public SharedPreferenceViewModel getSharedPreferenceViewModel(){
        return (SharedPreferenceViewModel) getBoundField(108224);
    }
    /**
     * Storing a model and any rebinding happen in the concrete subclass; these declarations only
     * fix the signatures the getters pair with.
     */
    public abstract void setCreditCardPaymentViewModel(@Nullable CreditCardPaymentViewModel creditCardPaymentViewModel);
    public abstract void setFunctionViewModel(@Nullable FunctionViewModel functionViewModel);
    public abstract void setIcReaderSearchViewModel(@Nullable IcReaderSearchViewModel icReaderSearchViewModel);
    public abstract void setKcpServerQueryViewModel(@Nullable KcpServerQueryViewModel kcpServerQueryViewModel);
    public abstract void setSharedPreferenceViewModel(@Nullable SharedPreferenceViewModel sharedPreferenceViewModel);
}
