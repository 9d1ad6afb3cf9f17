/*
 * Binding base for activity_usbdevice_attached, whose layout has no views with ids and no
 * variables, so it holds no fields. Its static inflate and bind factories pass that layout id to
 * ViewDataBinding and cast the result to this type. The two- and three-argument forms fill in the
 * default component and delegate to the deprecated overloads.
 */
package kr.co.dratelix.aossecure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.dratelix.aossecure.R;

public abstract class UsbDeviceAttachedBinding extends ViewDataBinding {
    /**
     * Only forwards to ViewDataBinding; the subclass chooses the local field count.
     */
    protected UsbDeviceAttachedBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount );
    }

    @NonNull
    public static UsbDeviceAttachedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UsbDeviceAttachedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static UsbDeviceAttachedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, the parent only supplies layout parameters and the view is not
        // added to it.
        return (UsbDeviceAttachedBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_usbdevice_attached, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static UsbDeviceAttachedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (UsbDeviceAttachedBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_usbdevice_attached, null, false, component);
    }

    public static UsbDeviceAttachedBinding bind(@NonNull View view) {
        // Wraps a view already inflated from activity_usbdevice_attached, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UsbDeviceAttachedBinding bind(@NonNull View view, @Nullable Object component) {
        return (UsbDeviceAttachedBinding) ViewDataBinding.bind(component, view, R.layout.activity_usbdevice_attached);
    }
}
