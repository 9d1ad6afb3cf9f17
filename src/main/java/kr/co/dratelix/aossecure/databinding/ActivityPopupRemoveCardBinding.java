/*
 * Provides typed access to the views of the activity_popup_remove_card layout and holds two
 * bindable view models whose setters are left abstract. Every static bind and inflate overload
 * packs its arguments into an Object array and calls dispatch with an integer key. dispatch XORs
 * that key with values read from D and VV and switches on the result. Some cases call
 * ViewDataBinding.bind or inflateInternal with the layout resource directly. Others add
 * DataBindingUtil.getDefaultComponent() and re-enter dispatch through another overload, and the
 * view model getters use the same scheme through the private dispatchGet.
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
import kr.co.dratelix.aossecure.viewmodel.RemoveCardViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;

/**
 * Abstract, so instances come from a subclass that implements both view model setters; this class
 * declares the protected model fields but never assigns them.
 */
public abstract class ActivityPopupRemoveCardBinding extends ViewDataBinding {

    /**
     * Read back by getRemoveCardViewModel through dispatchGet, which returns null until something
     * assigns it.
     */
    @Bindable
    protected RemoveCardViewModel removeCardViewModel;
    @Bindable
    protected SharedPreferenceViewModel sharedPreferenceViewModel;

    /**
     * Stores each view in a final field, renaming several: aniRemove becomes removeAnimationView,
     * confirm becomes confirmButton, countdown becomes countdownTextView, desc1 and desc2 become
     * firstDescTextView and secondDescTextView, and scalableLayoutForGravity becomes
     * gravityLayout. Swapping two arguments of the same type would still compile and bind the
     * wrong views.
     */
    protected ActivityPopupRemoveCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView aniRemove, android.widget.Button confirm
        , android.widget.TextView countdown, android.widget.TextView desc1
        , android.widget.TextView desc2, com.ssomai.android.scalablelayout.ScalableLayout rootRelativeLayout
        , com.ssomai.android.scalablelayout.ScalableLayout scalableLayoutForGravity
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.removeAnimationView = aniRemove;
        this.confirmButton = confirm;
        this.countdownTextView = countdown;
        this.firstDescTextView = desc1;
        this.secondDescTextView = desc2;
        this.rootRelativeLayout = rootRelativeLayout;
        this.gravityLayout = scalableLayoutForGravity;
    }

    // Dispatches by key; the key is combined with runtime values before the cases are matched.
    public static Object dispatch(int dispatchKey, Object... objects) {
        // The case reached depends on dispatchKey XORed with D.j1I() and VV.Ill, so a caller's key
        // selects a case only together with those runtime values; a change to any of the three
        // changes which case it hits.
        switch (D.j1I() ^ VV.Ill ^ dispatchKey) {
            case 1599046404:
                // objects[0] must be a View; the default component is added and the two-argument
                // bind is called, which enters dispatch again with its own key.
                return bind((View) objects[0], DataBindingUtil.getDefaultComponent());

            // objects[0] is the view and objects[1] the binding component, which may be null; the
            // view is bound as the activity_popup_remove_card layout.
            case 1599046420: {
                View view = (View) objects[0];
                return (ActivityPopupRemoveCardBinding) ViewDataBinding.bind((Object) objects[1], view, R.layout.activity_popup_remove_card);
            }

            case 1599046436:
                // objects[0] is the inflater; the default component is appended and dispatch is
                // re-entered through the two-argument inflate.
                return inflate((LayoutInflater) objects[0], DataBindingUtil.getDefaultComponent());

            case 1599046452:
                // Expects inflater, parent and a Boolean attach flag; the flag is unboxed on the
                // call, so a null flag would throw NullPointerException.
                return inflate((LayoutInflater) objects[0], (ViewGroup) objects[1], (Boolean) objects[2],
                        DataBindingUtil.getDefaultComponent());

            case 1599046468:
                // Four-element array: inflater, parent, Boolean attach flag and component,
                // inflated straight from the layout resource.
                return (ActivityPopupRemoveCardBinding) ViewDataBinding.inflateInternal((LayoutInflater) objects[0],
                        R.layout.activity_popup_remove_card, (ViewGroup) objects[1], (Boolean) objects[2], (Object) objects[3]);

            case 1599046484:
                // Two-element array: inflater and component; the null parent and false attach flag
                // return the new view tree unattached.
                return (ActivityPopupRemoveCardBinding) ViewDataBinding.inflateInternal((LayoutInflater) objects[0],
                        R.layout.activity_popup_remove_card, null, false, (Object) objects[1]);

            default:
                // Any combined value without a case yields null, which the public overloads cast
                // and return unchanged.
                return null;
        }
    }

    public static ActivityPopupRemoveCardBinding bind(@NonNull android.view.View view) {
        return (ActivityPopupRemoveCardBinding) dispatch(489756, view);
    }

    @Deprecated
    public static ActivityPopupRemoveCardBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        return (ActivityPopupRemoveCardBinding) dispatch(489740, view, component);
    }

    @NonNull
    public static ActivityPopupRemoveCardBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return (ActivityPopupRemoveCardBinding) dispatch(489788, inflater);
    }

    @NonNull
    public static ActivityPopupRemoveCardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return (ActivityPopupRemoveCardBinding) dispatch(489772, inflater, root, attachToRoot);
    }

    @Deprecated
    @NonNull
    public static ActivityPopupRemoveCardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, @Nullable boolean attachToRoot
        , Object component
    ) {
        return (ActivityPopupRemoveCardBinding) dispatch(489820, inflater, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityPopupRemoveCardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        return (ActivityPopupRemoveCardBinding) dispatch(489804, inflater, component);
    }

    // Returns one of the bound view models, selected by key.
    private Object dispatchGet(int dispatchKey, Object... objects) {
        // Uses D.IIj() and VV.IjI, a different pair from dispatch, so its keys and cases are
        // independent of the factory switch.
        switch (D.IIj() ^ VV.IjI ^ dispatchKey) {
            case 153616238:
                return removeCardViewModel;

            case 153616254:
                return sharedPreferenceViewModel;

        }

        // An unmatched key returns null, the same result a getter gives when no model has been
        // set.
        return null;
    }

    public abstract void setRemoveCardViewModel(@Nullable  RemoveCardViewModel vm);
    @NonNull
    public final android.widget.ImageView removeAnimationView;
    @NonNull
    public final android.widget.Button confirmButton;
    @NonNull
    public final android.widget.TextView countdownTextView;
    @NonNull
    public final android.widget.TextView firstDescTextView;
    @NonNull
    public final android.widget.TextView secondDescTextView;
    @NonNull
    public final com.ssomai.android.scalablelayout.ScalableLayout rootRelativeLayout;
    @Nullable
    public RemoveCardViewModel getRemoveCardViewModel() {
        return (RemoveCardViewModel) dispatchGet(397788);
    }
    @NonNull
    public final com.ssomai.android.scalablelayout.ScalableLayout gravityLayout;
    public abstract void setSharedPreferenceViewModel(@Nullable  SharedPreferenceViewModel vm);
    @Nullable
    public SharedPreferenceViewModel getSharedPreferenceViewModel() {
        return (SharedPreferenceViewModel) dispatchGet(397772);
    }
}
