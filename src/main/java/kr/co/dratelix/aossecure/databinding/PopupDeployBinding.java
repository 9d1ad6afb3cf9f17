/*
 * Exposes the three views of activity_popup_deploy that carry ids, a LinearLayout, a ProgressWheel
 * and a ScalableLayout, and offers static inflate and bind factories for that layout. The
 * factories hand the layout id to ViewDataBinding, which creates the concrete subclass, and that
 * subclass passes the located views to the protected constructor. No variables are declared, so
 * the binding gives view access only.
 */
package kr.co.dratelix.aossecure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.dratelix.aossecure.R;

public abstract class PopupDeployBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final ProgressWheel progressWheel;
    @NonNull
    public final ScalableLayout rootRelativeLayout;

    /**
     * The linearLayoutForGravity view is stored under the shorter field name linearLayout; all
     * three references are final and set once.
     */
    protected PopupDeployBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout linearLayoutForGravity, ProgressWheel progressWheel, ScalableLayout rootRelativeLayout) {
        super(_bindingComponent, _root, _localFieldCount );
        this.linearLayout = linearLayoutForGravity;
        this.progressWheel = progressWheel;
        this.rootRelativeLayout = rootRelativeLayout;
    }

    @NonNull
    public static PopupDeployBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The two- and three-argument forms fill in DataBindingUtil's default component and
        // delegate to the deprecated overloads, which do the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopupDeployBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PopupDeployBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast succeeds only when the inflated layout maps to a PopupDeployBinding subclass;
        // otherwise it throws ClassCastException.
        return (PopupDeployBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_popup_deploy, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PopupDeployBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PopupDeployBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_popup_deploy, null, false, component);
    }

    /**
     * Binds to an existing view from activity_popup_deploy instead of inflating a new one.
     */
    public static PopupDeployBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PopupDeployBinding bind(@NonNull View view, @Nullable Object component) {
        return (PopupDeployBinding) ViewDataBinding.bind(component, view, R.layout.activity_popup_deploy);
    }
}
