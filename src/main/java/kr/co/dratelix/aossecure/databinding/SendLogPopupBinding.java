/*
 * Declares the typed binding for the activity_popup_send_log layout. It holds the layout's two
 * buttons, two period radio buttons and two ScalableLayout containers, one bindable
 * SendLogViewModel, and static factories that inflate or bind the layout. The factories and the
 * model getter forward fixed constants to dispatchStatic or getBoundField, which XOR them with
 * values from D and VV and branch on the result; an unmatched value returns null. The view
 * references are final and are set once in the constructor.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.viewmodel.SendLogViewModel;

public abstract class SendLogPopupBinding extends ViewDataBinding  {

    /**
     * These view fields are assigned from constructor parameters of the same type, so swapping two
     * arguments of one type would silently cross the fields.
     */
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final RadioButton lastWeekRadioButton;
    @NonNull
    public final ScalableLayout rootRelativeLayout;
    @NonNull
    public final ScalableLayout scalableLayoutForGravity;
    @NonNull
    public final RadioButton wholePeriodRadioButton;
    /**
     * Starts as null; only the abstract setter, implemented in a subclass, can assign it.
     */
    @Bindable
    protected SendLogViewModel mSendLogViewModel;

    protected SendLogPopupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button cancelButton
        , Button confirmButton
        , RadioButton lastWeekRadioButton
        , ScalableLayout rootRelativeLayout
        , ScalableLayout scalableLayoutForGravity
        , RadioButton wholePeriodRadioButton
    ) {
        // The six view arguments are stored exactly as passed, and none is checked for null
        // despite the @NonNull markers.
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.lastWeekRadioButton = lastWeekRadioButton;
        this.rootRelativeLayout = rootRelativeLayout;
        this.scalableLayoutForGravity = scalableLayoutForGravity;
        this.wholePeriodRadioButton = wholePeriodRadioButton;
    }

    // Returns the bound variable selected by an obfuscated key.
    private Object getBoundField(int key, Object... args) {
        // The only case is the one that returns mSendLogViewModel, so every other key gives null.
        switch (D.lij() ^ VV.ljI ^ key) {
            case 8552576:
                return mSendLogViewModel;
            default:
                return null;
        }
    }

    public static SendLogPopupBinding bind(@NonNull View view) {
        return (SendLogPopupBinding) dispatchStatic(234495, view);
    }

    @Deprecated
    public static SendLogPopupBinding bind(@NonNull View view, @Nullable Object component) {
        return (SendLogPopupBinding) dispatchStatic(234479, view, component);
    }

    @NonNull
    public static SendLogPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return (SendLogPopupBinding) dispatchStatic(234463, inflater);
    }

    @NonNull
    public static SendLogPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (SendLogPopupBinding) dispatchStatic(234447, inflater, root, attachToRoot);
    }

    @Deprecated
    @NonNull
    public static SendLogPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SendLogPopupBinding) dispatchStatic(234431, inflater, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static SendLogPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (SendLogPopupBinding) dispatchStatic(234415, inflater, component);
    }

    // Routes the static bind and inflate calls by an obfuscated key.
    public static Object dispatchStatic(int key, Object... args) {
        // The branch is chosen by the constant XOR D.IIj() XOR VV.jl1, and the cases sit in a
        // different order from the public factories, so match them by label rather than by
        // position.
        switch (D.IIj() ^ VV.jl1 ^ key) {
            case 742530603:
                // Inflates with no parent and no attachment; args[1] carries the component.
                return (SendLogPopupBinding) ViewDataBinding.inflateInternal((LayoutInflater) args[0], R.layout.activity_popup_send_log,
                        null, false, args[1]);
            case 742530619:
                // Inflates into the parent in args[1], attaching only when args[2] is true, with
                // args[3] as the component.
                return (SendLogPopupBinding) ViewDataBinding.inflateInternal((LayoutInflater) args[0], R.layout.activity_popup_send_log,
                        (ViewGroup) args[1], (Boolean) args[2], args[3]);
            case 742530635:
                // Adds the default component and re-enters the four-argument inflate overload.
                return inflate((LayoutInflater) args[0], (ViewGroup) args[1], (Boolean) args[2],
                        DataBindingUtil.getDefaultComponent());
            case 742530651:
                return inflate((LayoutInflater) args[0], DataBindingUtil.getDefaultComponent());
            case 742530667:
                {
                    View view = (View) args[0];
                    // Here args[0] is an inflated view and args[1] the component; the view is
                    // bound as the activity_popup_send_log layout.
                    return (SendLogPopupBinding) ViewDataBinding.bind(args[1], view, R.layout.activity_popup_send_log);
                }
            case 742530683:
                return bind((View) args[0], DataBindingUtil.getDefaultComponent());
            default:
                return null;
        }
    }

    @Nullable
    public SendLogViewModel getSendLogViewModel(){
        // Returns the stored model unchanged, or null if none was set or the key matches no case.
        return (SendLogViewModel) getBoundField(333201);
    }
    public abstract void setSendLogViewModel(@Nullable SendLogViewModel sendLogViewModel);

    // PopupSendLogActivity's names for the two buttons
    @NonNull public Button getSendButton() { return confirmButton; }
    /**
     * Returns the same Button object as cancelButton, so both names act on one view.
     */
    @NonNull public Button getCloseButton() { return cancelButton; }
}
