/*
 * Declares the binding for the activity_popup_toast layout: three layout view references plus
 * three bindable String messages. A subclass writes the messages through abstract setters. The
 * getters read them back through the private dispatchField, which XORs an id with D.IIj() and
 * VV.iji to pick which field to return. Static factories build instances through dispatchBinding,
 * which selects a case by XORing the id with D.lij() and VV.ijI. Its cases either call the
 * ViewDataBinding internals with an explicit component, or add
 * DataBindingUtil.getDefaultComponent() and re-enter a component-taking overload.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.dratelix.aossecure.R;

abstract public class PopupToastBinding extends ViewDataBinding {

    @Bindable
    protected String upperMessage;

    @Bindable
    protected String bottomMessage;

    @Bindable
    protected String bottomMessage2;

    @NonNull
    public final ScalableLayout bottomMessage2ScalableLayout;

    @NonNull
    public final LinearLayout linearLayoutForGravity;

    @NonNull
    public final ScalableLayout rootRelativeLayout;

    protected PopupToastBinding(Object _bindingComponent, View _root, int _localFieldCount, ScalableLayout bottomMessage2ScalableLayout, LinearLayout linearLayoutForGravity, ScalableLayout rootRelativeLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomMessage2ScalableLayout = bottomMessage2ScalableLayout;
        this.linearLayoutForGravity = linearLayoutForGravity;
        this.rootRelativeLayout = rootRelativeLayout;
    }

    // The case is chosen by the id combined with the runtime keys.
    private Object dispatchField(int id, Object... args) {
        // Each case returns one message field as it stands. An unmatched selector also returns
        // null, so a null result cannot tell an unset message from an unmatched id.
        switch (D.IIj() ^ VV.iji ^ id) {
            case 1483055086:
                return bottomMessage2;
            case 1483055102:
                return bottomMessage;
            case 1483055070:
                return upperMessage;
            default:
                return null;
        }
    }

    @NonNull
    public static PopupToastBinding inflate(@NonNull LayoutInflater inflater) {
        return (PopupToastBinding) dispatchBinding(606384, inflater);
    }

    @NonNull
    public static PopupToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (PopupToastBinding) dispatchBinding(606368, inflater, root, attachToRoot);
    }

    public static PopupToastBinding bind(@NonNull View view) {
        return (PopupToastBinding) dispatchBinding(606352, view);
    }

    @Deprecated
    @NonNull
    public static PopupToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                            @Nullable boolean attachToRoot, Object component) {
        return (PopupToastBinding) dispatchBinding(606416, inflater, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PopupToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PopupToastBinding) dispatchBinding(606400, inflater, component);
    }

    @Deprecated
    public static PopupToastBinding bind(@NonNull View view, @Nullable Object component) {
        return (PopupToastBinding) dispatchBinding(606336, view, component);
    }

    /**
     * The subclass implementation must also store the value in bottomMessage, because
     * getBottomMessage reads that field.
     */
    public abstract void setBottomMessage(@Nullable String bottomMessage);

    // The case is chosen by the id combined with the runtime keys.
    public static Object dispatchBinding(int id, Object... args) {
        // Uses VV.ijI here, not VV.iji, so factory ids are matched against a different key from
        // the getter ids in dispatchField.
        switch (D.lij() ^ VV.ijI ^ id) {
            case 59737921:
                // Inflates unattached with a null parent, taking the component from args[1].
                return (PopupToastBinding) ViewDataBinding.inflateInternal((LayoutInflater) args[0], R.layout.activity_popup_toast, null, false, (Object) args[1]);
            case 59737889:
                return inflate((LayoutInflater) args[0], (ViewGroup) args[1], (Boolean) args[2], DataBindingUtil.getDefaultComponent());
            case 59737873:
                return bind((View) args[0], DataBindingUtil.getDefaultComponent());
            case 59737937:
                // Reads the inflater, parent, boxed attach flag and component from args[0] to
                // args[3]. A null attach flag fails on unboxing.
                return (PopupToastBinding) ViewDataBinding.inflateInternal((LayoutInflater) args[0], R.layout.activity_popup_toast, (ViewGroup) args[1], (Boolean) args[2], (Object) args[3]);
            case 59737905:
                return inflate((LayoutInflater) args[0], DataBindingUtil.getDefaultComponent());
            case 59737857:
                View view = (View) args[0];
                // Binds an existing view, with the component read from args[1].
                return (PopupToastBinding) ViewDataBinding.bind((Object) args[1], view, R.layout.activity_popup_toast);
            default:
                return null;
        }
    }

    public abstract void setBottomMessage2(@Nullable String bottomMessage2);

    public abstract void setUpperMessage(@Nullable String upperMessage);

    @Nullable
    public String getUpperMessage() {
        return (String) dispatchField(332814);
    }

    @Nullable
    public String getBottomMessage() {
        return (String) dispatchField(332846);
    }

    @Nullable
    public String getBottomMessage2() {
        return (String) dispatchField(332862);
    }
}
