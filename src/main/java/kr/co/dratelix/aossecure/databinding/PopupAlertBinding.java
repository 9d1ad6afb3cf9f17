/*
 * Declares the abstract binding for the alert popup layout R.layout.activity_popup_alert. It
 * exposes four views set once by a subclass constructor, plus three bindable strings for the
 * title, message and button text. Each static bind and inflate overload forwards to
 * dispatchStatic. Its branches either add DataBindingUtil.getDefaultComponent() and call another
 * overload, or call ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id.
 * The getters read the protected fields through dispatchGetter, while subclasses implement the
 * setters.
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

public abstract class PopupAlertBinding extends ViewDataBinding {

    @NonNull
    public final com.ssomai.android.scalablelayout.ScalableLayout bottomMessageLayout;
    @NonNull
    public final android.widget.Button confirmButton;
    @NonNull
    public final android.widget.LinearLayout gravityLayout;
    @NonNull
    public final com.ssomai.android.scalablelayout.ScalableLayout rootLayout;
    /**
     * Being protected, these fields change from outside only through the subclass setters.
     */
    @Bindable
    protected String buttonText;
    @Bindable
    protected String messageText;
    @Bindable
    protected String titleText;

    public abstract void setTitleText(@Nullable String titleText);
    public abstract void setMessageText(@Nullable String messageText);
    public abstract void setButtonText(@Nullable String buttonText);

    /**
     * The parameter names differ from the fields they fill; for example, rootRelativeLayout
     * becomes rootLayout and linearLayoutForGravity becomes gravityLayout.
     */
    protected PopupAlertBinding(Object bindingComponent, View root, int localFieldCount
        , com.ssomai.android.scalablelayout.ScalableLayout bottomMessage2ScalableLayout
        , android.widget.Button confirm
        , android.widget.LinearLayout linearLayoutForGravity
        , com.ssomai.android.scalablelayout.ScalableLayout rootRelativeLayout
    ) {
        super( bindingComponent, root, localFieldCount );
        this.bottomMessageLayout = bottomMessage2ScalableLayout;
        this.confirmButton = confirm;
        this.gravityLayout = linearLayoutForGravity;
        this.rootLayout = rootRelativeLayout;
    }

    public static PopupAlertBinding bind(@NonNull View view) {
        return (PopupAlertBinding)   dispatchStatic(209645, view);
    }

    @Deprecated
    public static PopupAlertBinding bind(@NonNull View view, @Nullable Object component) {
        return (PopupAlertBinding)   dispatchStatic(209661, view, component);
    }

    @NonNull
    public static PopupAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return (PopupAlertBinding)   dispatchStatic(209613, inflater);
    }

    @NonNull
    public static PopupAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (PopupAlertBinding)   dispatchStatic(209629, inflater,root,attachToRoot);
    }

    @Deprecated
    @NonNull
    public static PopupAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PopupAlertBinding)   dispatchStatic(209597, inflater,component);
    }

    @Deprecated
    @NonNull
    public static PopupAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, @Nullable boolean attachToRoot, Object component) {
        return (PopupAlertBinding)   dispatchStatic(209581, inflater,root,attachToRoot,component);
    }

    // The key, mixed with the runtime values of D and VV, selects which bind or inflate variant runs.
    public static Object dispatchStatic(int key, Object... args) {
        switch(D.jj1() ^ VV.iji ^ key){
            case 1402995499:
                // Inflates with no parent and no attachment, using args[1] as the binding
                // component. The cast fails if the layout yields a binding of another type.
                return (PopupAlertBinding) ViewDataBinding.inflateInternal((LayoutInflater) args[0], R.layout.activity_popup_alert,
                        null, false, args[1]);
            case 1402995515:
                // Reads the parent, attach flag and component from args[1] to args[3], so args
                // must hold four entries and the flag must be a non-null Boolean.
                return (PopupAlertBinding) ViewDataBinding.inflateInternal((LayoutInflater) args[0], R.layout.activity_popup_alert,
                        (ViewGroup) args[1], (Boolean) args[2], args[3]);
            case 1402995531:
                // Adds the default component and calls the four-argument inflate, so this path
                // passes through dispatchStatic a second time.
                return inflate((LayoutInflater) args[0], (ViewGroup) args[1], (Boolean) args[2],
                        DataBindingUtil.getDefaultComponent());
            case 1402995547:
                // Likewise re-enters dispatchStatic through the two-argument inflate, with the
                // default component filled in.
                return inflate((LayoutInflater) args[0], DataBindingUtil.getDefaultComponent());
            case 1402995563: {
                View view = (View) args[0];
                // ViewDataBinding.bind takes the component first and the view second, which is the
                // reverse of the order held in args.
                return (PopupAlertBinding) ViewDataBinding.bind(args[1], view, R.layout.activity_popup_alert);
            }
            case 1402995579:
                // Re-enters dispatchStatic through the two-argument bind, with the default
                // component.
                return bind((View) args[0], DataBindingUtil.getDefaultComponent());
            default:
                // A null result is returned unchanged by every public overload, including the ones
                // marked @NonNull.
                return null;
        }
    }

    // The key, mixed with the runtime values of D and VV, selects which text is returned.
    private Object dispatchGetter(int key, Object... args) {
        // The key is a constant in each getter, so each getter always asks for the same one of the
        // three fields.
        switch(D.llj() ^ VV.ljj ^ key){
            case 2005926477:
                return titleText;
            case 2005926493:
                return messageText;
            case 2005926525:
                return buttonText;
            default:
                return null;
        }
    }

    public @Nullable String getMessageText() {
        // Returns null both when no text has been set and when the key reaches no case.
        return (String)   dispatchGetter(552371);
    }
    public @Nullable String getTitleText() {
        return (String)   dispatchGetter(552355);
    }
    public @Nullable String getButtonText() {
        return (String)   dispatchGetter(552339);
    }
}
