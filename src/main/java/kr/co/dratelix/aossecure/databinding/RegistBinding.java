/*
 * Declares the abstract binding for the registration layout R.layout.activity_regist, which has no
 * view fields and three bindable view models: IC reader search, sign pad search and shared
 * preferences. Every static bind and inflate overload funnels into dispatchStatic. There, branches
 * without a component add DataBindingUtil.getDefaultComponent() and re-enter through another
 * overload, and the rest call ViewDataBinding.bind or inflateInternal. The getters read the
 * protected fields through dispatchGetter, and a subclass implements the setters.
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
import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;
import kr.co.dratelix.aossecure.viewmodel.SignPadSearchViewModel;

public abstract class RegistBinding extends ViewDataBinding {

    /**
     * Only the setters a subclass implements write these protected fields from outside the class
     * hierarchy.
     */
    @Bindable
    protected IcReaderSearchViewModel icReaderSearchViewModel;
    @Bindable
    protected SignPadSearchViewModel signPadSearchViewModel;
    @Bindable
    protected SharedPreferenceViewModel sharedPreferenceViewModel;

    /**
     * Each parameter has the same spelling as its type; inside an implementation that name refers
     * to the parameter wherever an expression is expected.
     */
    public abstract void setIcReaderSearchViewModel(@Nullable IcReaderSearchViewModel IcReaderSearchViewModel);
    public abstract void setSharedPreferenceViewModel(@Nullable SharedPreferenceViewModel SharedPreferenceViewModel);
    public abstract void setSignPadSearchViewModel(@Nullable SignPadSearchViewModel SignPadSearchViewModel);

    /**
     * No views are passed on: only the component, root and local field count reach
     * ViewDataBinding.
     */
    protected RegistBinding(Object bindingComponent, View root, int localFieldCount
    ) {
        super( bindingComponent, root, localFieldCount );
    }

    public static RegistBinding bind(@NonNull View view) {
        return (RegistBinding)   dispatchStatic(301390, view);
    }

    @Deprecated
    public static RegistBinding bind(@NonNull View view, @Nullable Object component) {
        return (RegistBinding)   dispatchStatic(301406, view, component);
    }

    @NonNull
    public static RegistBinding inflate(@NonNull LayoutInflater inflater) {
        return (RegistBinding)   dispatchStatic(301422, inflater);
    }

    @NonNull
    public static RegistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (RegistBinding)   dispatchStatic(301438, inflater,root,attachToRoot);
    }

    @Deprecated
    @NonNull
    public static RegistBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (RegistBinding)   dispatchStatic(301342, inflater,component);
    }

    @Deprecated
    @NonNull
    public static RegistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, @Nullable boolean attachToRoot, Object component) {
        return (RegistBinding)   dispatchStatic(301326, inflater,root,attachToRoot,component);
    }

    // The key, mixed with the runtime values of D and VV, selects which bind or inflate variant runs.
    public static Object dispatchStatic(int key, Object... args) {
        switch(D.lij() ^ VV.iji ^ key){
            case 919821192:
                // Fills in the default component and calls the four-argument inflate, which enters
                // dispatchStatic again.
                return inflate((LayoutInflater) args[0], (ViewGroup) args[1], (Boolean) args[2],
                        DataBindingUtil.getDefaultComponent());
            case 919821208:
                // Re-enters through the two-argument inflate, with the default component added.
                return inflate((LayoutInflater) args[0], DataBindingUtil.getDefaultComponent());
            case 919821224: {
                View view = (View) args[0];
                // ViewDataBinding.bind expects the component before the view, the reverse of the
                // order held in args.
                return (RegistBinding) ViewDataBinding.bind(args[1], view, R.layout.activity_regist);
            }
            case 919821240:
                // Re-enters through the two-argument bind, with the default component.
                return bind((View) args[0], DataBindingUtil.getDefaultComponent());
            case 919821288:
                // Inflates without a parent or attachment; args[1] is the binding component.
                return (RegistBinding) ViewDataBinding.inflateInternal((LayoutInflater) args[0], R.layout.activity_regist, null,
                        false, args[1]);
            case 919821304:
                // Needs four args: the inflater, the parent, a non-null Boolean attach flag and
                // the component.
                return (RegistBinding) ViewDataBinding.inflateInternal((LayoutInflater) args[0], R.layout.activity_regist,
                        (ViewGroup) args[1], (Boolean) args[2], args[3]);
            default:
                // The public overloads pass a null result straight back to their callers.
                return null;
        }
    }

    // The key, mixed with the runtime values of D and VV, selects which view model is returned.
    private Object dispatchGetter(int key, Object... args) {
        // This switch mixes in a different VV value from dispatchStatic, so the key constants of
        // the two dispatchers are not interchangeable.
        switch(D.lij() ^ VV.Ill ^ key){
            case 796487889:
                return signPadSearchViewModel;
            case 796487905:
                return sharedPreferenceViewModel;
            case 796487921:
                return icReaderSearchViewModel;
            default:
                return null;
        }
    }

    public @Nullable IcReaderSearchViewModel getIcReaderSearchViewModel() {
        // Returns null when the view model is unset, or when the key reaches no case.
        return (IcReaderSearchViewModel)   dispatchGetter(85662);
    }
    public @Nullable SharedPreferenceViewModel getSharedPreferenceViewModel() {
        return (SharedPreferenceViewModel)   dispatchGetter(85646);
    }
    public @Nullable SignPadSearchViewModel getSignPadSearchViewModel() {
        return (SignPadSearchViewModel)   dispatchGetter(85694);
    }
}
