/*
 * Holds the views of the method-selection popup layout, which are two buttons, two radio buttons
 * and two scalable layouts, and exposes static inflate and bind entry points for that layout.
 * Every public entry point passes its arguments with an integer id into dispatchStaticEvent. Its
 * switch either calls the framework's inflateInternal or bind with the popup layout resource, or
 * re-enters another public wrapper with the default binding component. The views are final and
 * assigned once in the constructor, so a subclass must supply them all in the declared order.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.dratelix.aossecure.R;

public abstract class PopupSelectMethodBinding extends ViewDataBinding {
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final RadioButton cardAuthRadioButton;
    @NonNull
    public final RadioButton cashAuthRadioButton;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final ScalableLayout rootRelativeLayout;
    @NonNull
    public final ScalableLayout scalableLayoutForGravity;
    protected PopupSelectMethodBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button cancelButton
        , RadioButton cardAuthRadioButton
        , RadioButton cashAuthRadioButton
        , Button confirmButton
        , ScalableLayout rootRelativeLayout
        , ScalableLayout scalableLayoutForGravity
    ) {
        // The superclass constructor runs first; the view fields are assigned only after it
        // returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.cardAuthRadioButton = cardAuthRadioButton;
        this.cashAuthRadioButton = cashAuthRadioButton;
        this.confirmButton = confirmButton;
        this.rootRelativeLayout = rootRelativeLayout;
        this.scalableLayoutForGravity = scalableLayoutForGravity;
    }
    /**
     * params must match what the chosen case reads: one View, a View and a component, one
     * LayoutInflater, three values for inflater, parent and attach flag, four when a component
     * follows, or two for inflater and component. A case that reads more entries than were passed
     * throws ArrayIndexOutOfBoundsException, and a wrong type throws ClassCastException.
     */
    public static Object dispatchStaticEvent(int eventId, Object... params)
    {
        // the selector is the event id xor-ed with two runtime constants
        switch (D.jj1() ^ VV.jIi ^ eventId) {
            case 264704385:
                // Reaches bind(View, Object) with the default component, which calls back into
                // this method under that overload's id.
                return bind((View) params[0], DataBindingUtil.getDefaultComponent());
            case 264704401: {
                View view = (View) params[0];
                return (PopupSelectMethodBinding) ViewDataBinding.bind((Object) params[1], view, R.layout.activity_popup_select_method);
            }
            case 264704417:
                // Same two-step route: the one-argument inflate is turned into the
                // inflater-plus-component overload, which dispatches again.
                return inflate((LayoutInflater) params[0], DataBindingUtil.getDefaultComponent());
            case 264704433:
                return inflate((LayoutInflater) params[0], (ViewGroup) params[1], (Boolean) params[2], DataBindingUtil.getDefaultComponent());
            case 264704449:
                // Unboxes params[2]; the wrappers autobox a primitive boolean, so coming from them
                // it is never null.
                return (PopupSelectMethodBinding) ViewDataBinding.inflateInternal((LayoutInflater) params[0], R.layout.activity_popup_select_method, (ViewGroup) params[1], (Boolean) params[2], (Object) params[3]);
            case 264704465:
                return (PopupSelectMethodBinding) ViewDataBinding.inflateInternal((LayoutInflater) params[0], R.layout.activity_popup_select_method, null, false, (Object) params[1]);
        }
        // A selector matching no case yields null, and each wrapper's cast passes that null
        // straight to its caller.
        return null;
    }

    @NonNull
    public static PopupSelectMethodBinding inflate(@NonNull LayoutInflater inflater) {
        return (PopupSelectMethodBinding) dispatchStaticEvent(430443, inflater);
    }

    @NonNull
    public static PopupSelectMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (PopupSelectMethodBinding) dispatchStaticEvent(430459, inflater, root, attachToRoot);
    }

    @Deprecated
    @NonNull
    public static PopupSelectMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object component) {
        return (PopupSelectMethodBinding) dispatchStaticEvent(430347, inflater, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PopupSelectMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PopupSelectMethodBinding) dispatchStaticEvent(430363, inflater, component);
    }

    public static PopupSelectMethodBinding bind(@NonNull View view) {
        return (PopupSelectMethodBinding) dispatchStaticEvent(430411, view);
    }

    @Deprecated
    public static PopupSelectMethodBinding bind(@NonNull View view, @Nullable Object component) {
        return (PopupSelectMethodBinding) dispatchStaticEvent(430427, view, component);
    }
}
