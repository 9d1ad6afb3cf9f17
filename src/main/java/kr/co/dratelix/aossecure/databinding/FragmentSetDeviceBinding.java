/*
 * Declares the typed binding for the fragment_set_device layout. It holds six non-null view
 * references (header and footer views, a tooltip image and text, a TabLayout and a ViewPager2) and
 * one nullable SharedPreferenceViewModel field that only an implementing subclass can fill,
 * through the abstract setter. The static inflate and bind methods go through ViewDataBinding with
 * the default or a given component and return the binding for this layout.
 */
package kr.co.dratelix.aossecure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;

public abstract class FragmentSetDeviceBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected SharedPreferenceViewModel mSharedPreferenceViewModel;

    /**
     * Stores the views the subclass found, in argument order; the base constructor sizes its
     * observer slots from _localFieldCount.
     */
    protected FragmentSetDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View footer, View header, android.widget.ImageView ivToolTip, com.google.android.material.tabs.TabLayout menuTabLayout, android.widget.TextView tvTooltip, androidx.viewpager2.widget.ViewPager2 viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footerView = footer;
        this.headerView = header;
        this.toolTipImageView = ivToolTip;
        this.menuTabLayout = menuTabLayout;
        this.tooltipTextView = tvTooltip;
        this.viewPager = viewpager;
    }
    public abstract void setSharedPreferenceViewModel(@Nullable SharedPreferenceViewModel SharedPreferenceViewModel);


    /**
     * Returns the stored model as is, null until the subclass setter stores one.
     */
    @Nullable
    public SharedPreferenceViewModel getSharedPreferenceViewModel() {
        return mSharedPreferenceViewModel;
    }

    @NonNull
    public final View footerView;
    @NonNull
    public final View headerView;
    @NonNull
    public final android.widget.ImageView toolTipImageView;
    @NonNull
    public final com.google.android.material.tabs.TabLayout menuTabLayout;
    @NonNull
    public final android.widget.TextView tooltipTextView;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    /**
     * Uses the default component and inflates with no parent, so no container layout params apply.
     */
    @NonNull
    public static FragmentSetDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot true the inflated view is added to root; with false, root only supplies
     * layout params.
     */
    @NonNull
    public static FragmentSetDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentSetDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The deprecated overloads take the component as Object and both end in inflateInternal
        // with R.layout.fragment_set_device.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_set_device, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static FragmentSetDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, @Nullable boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_set_device, root, attachToRoot, bindingComponent);
    }
    /**
     * Binds a view already inflated from fragment_set_device; the cast in the overload below
     * relies on the lookup returning this layout's binding.
     */
    public static FragmentSetDeviceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSetDeviceBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentSetDeviceBinding)bind(bindingComponent, view, R.layout.fragment_set_device);
    }
}
