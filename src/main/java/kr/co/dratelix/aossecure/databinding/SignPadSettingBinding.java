/*
 * Declares the typed binding for the fragment_set_signpad layout. It holds final references to
 * nineteen views, two bindable view models, static factories that inflate or bind the layout,
 * getters for the models, and abstract setters that a subclass implements. The factories forward
 * fixed constants to dispatchStatic and the getters to getBoundField. Each XORs the constant with
 * values from D and VV and branches on the result, so changing a constant, an operand or a case
 * label alters which branch runs. The last two methods give shorter names for the two model
 * getters.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;
import kr.co.dratelix.aossecure.viewmodel.SignPadSearchViewModel;

public abstract class SignPadSettingBinding extends ViewDataBinding  {

    /**
     * The baudrate and device path settings each pair a TextView with a ScalableLayout container.
     */
    @NonNull
    public final TextView baudrateTextView;
    @NonNull
    public final ScalableLayout baudrateView;
    @NonNull
    public final TextView devicePathTextView;
    @NonNull
    public final ScalableLayout devicePathView;
    @NonNull
    public final ImageView ivToolTip;
    /**
     * The path row couples a Button with an EditText, and searchButton stands alone.
     */
    @NonNull
    public final Button pathButton;
    @NonNull
    public final EditText pathEditText;
    @NonNull
    public final Button searchButton;
    /**
     * The sign pad timeout row also pairs a Button with an EditText.
     */
    @NonNull
    public final Button signPadTimeOutButton;
    @NonNull
    public final EditText signPadTimeOutEditText;
    /**
     * The sign pad and unmanned sign choices each come as use and unuse RadioButtons, and each
     * button has its own TextView label.
     */
    @NonNull
    public final RadioButton signPadUnUseRadioButton;
    @NonNull
    public final TextView signPadUnUseTextView;
    @NonNull
    public final RadioButton signPadUseRadioButton;
    @NonNull
    public final TextView signPadUseTextView;
    @NonNull
    public final TextView tvTooltip;
    @NonNull
    public final RadioButton unmannedSignUnUseRadioButton;
    @NonNull
    public final TextView unmannedSignUnUseTextView;
    @NonNull
    public final RadioButton unmannedSignUseRadioButton;
    @NonNull
    public final TextView unmannedSignUseTextView;
    /**
     * Starts as null; it is assigned only through the abstract setter implemented in a subclass.
     */
    @Bindable
    protected SignPadSearchViewModel mSignPadSearchViewModel;
    /**
     * Also starts as null; getBoundField returns it for its own key, separate from the search
     * model.
     */
    @Bindable
    protected SharedPreferenceViewModel mSharedPreferenceViewModel;

    /**
     * Takes nineteen view arguments in the order of the field list, and many share a type, so
     * argument order alone decides which field gets which view.
     */
    protected SignPadSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView baudrateTextView
        , ScalableLayout baudrateView
        , TextView devicePathTextView
        , ScalableLayout devicePathView
        , ImageView ivToolTip
        , Button pathButton
        , EditText pathEditText
        , Button searchButton
        , Button signPadTimeOutButton
        , EditText signPadTimeOutEditText
        , RadioButton signPadUnUseRadioButton
        , TextView signPadUnUseTextView
        , RadioButton signPadUseRadioButton
        , TextView signPadUseTextView
        , TextView tvTooltip
        , RadioButton unmannedSignUnUseRadioButton
        , TextView unmannedSignUnUseTextView
        , RadioButton unmannedSignUseRadioButton
        , TextView unmannedSignUseTextView
    ) {
        // Passes the component, root and observed field count to ViewDataBinding before any view
        // field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        // Each view reference is stored as passed with no null check, so a missing view shows up
        // later as a NullPointerException at its first use.
        this.baudrateTextView = baudrateTextView;
        this.baudrateView = baudrateView;
        this.devicePathTextView = devicePathTextView;
        this.devicePathView = devicePathView;
        this.ivToolTip = ivToolTip;
        this.pathButton = pathButton;
        this.pathEditText = pathEditText;
        this.searchButton = searchButton;
        this.signPadTimeOutButton = signPadTimeOutButton;
        this.signPadTimeOutEditText = signPadTimeOutEditText;
        this.signPadUnUseRadioButton = signPadUnUseRadioButton;
        this.signPadUnUseTextView = signPadUnUseTextView;
        this.signPadUseRadioButton = signPadUseRadioButton;
        this.signPadUseTextView = signPadUseTextView;
        this.tvTooltip = tvTooltip;
        this.unmannedSignUnUseRadioButton = unmannedSignUnUseRadioButton;
        this.unmannedSignUnUseTextView = unmannedSignUnUseTextView;
        this.unmannedSignUseRadioButton = unmannedSignUseRadioButton;
        this.unmannedSignUseTextView = unmannedSignUseTextView;
    }

    public static SignPadSettingBinding bind(@NonNull View view) {
        // The cast passes a null result from the default case through unchanged; the other
        // factories do the same.
        return (SignPadSettingBinding) dispatchStatic(417737, view);
    }

    @Deprecated
    public static SignPadSettingBinding bind(@NonNull View view, @Nullable Object component) {
        return (SignPadSettingBinding) dispatchStatic(417753, view, component);
    }

    @NonNull
    public static SignPadSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return (SignPadSettingBinding) dispatchStatic(417769, inflater);
    }

    @NonNull
    public static SignPadSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (SignPadSettingBinding) dispatchStatic(417785, inflater, root, attachToRoot);
    }

    @Deprecated
    @NonNull
    public static SignPadSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SignPadSettingBinding) dispatchStatic(417673, inflater, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static SignPadSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (SignPadSettingBinding) dispatchStatic(417689, inflater, component);
    }

    // Returns the bound variable selected by an obfuscated key.
    private Object getBoundField(int key, Object... args) {
        // Uses the same scheme as dispatchStatic but with D.llj() and VV.l1i; only two keys match,
        // and all others return null.
        switch (D.llj() ^ VV.l1i ^ key) {
            case 1156736456:
                return mSignPadSearchViewModel;
            case 1156736472:
                return mSharedPreferenceViewModel;
            default:
                return null;
        }
    }

    // Routes the static bind and inflate calls by an obfuscated key.
    public static Object dispatchStatic(int key, Object... args) {
        // The branch is chosen by the constant XOR D.j1I() XOR VV.ilI, and the case order differs
        // from the public factories, so trace each one by its label.
        switch (D.j1I() ^ VV.ilI ^ key) {
            case 935536909:
                // Inflates with no parent and no attachment; args[1] is the component.
                return (SignPadSettingBinding) ViewDataBinding.inflateInternal((LayoutInflater) args[0], R.layout.fragment_set_signpad, null,
                        false, args[1]);
            case 935536925:
                // Inflates into the parent in args[1], attaching only when args[2] is true, with
                // args[3] as the component.
                return (SignPadSettingBinding) ViewDataBinding.inflateInternal((LayoutInflater) args[0], R.layout.fragment_set_signpad,
                        (ViewGroup) args[1], (Boolean) args[2], args[3]);
            case 935536973:
                {
                    View view = (View) args[0];
                    // Here args[0] is an inflated view and args[1] the component; the view is
                    // bound as the fragment_set_signpad layout.
                    return (SignPadSettingBinding) ViewDataBinding.bind(args[1], view, R.layout.fragment_set_signpad);
                }
            case 935536989:
                // Adds the default component and re-enters the deprecated bind(View, Object)
                // overload.
                return bind((View) args[0], DataBindingUtil.getDefaultComponent());
            case 935537005:
                // Adds the default component and re-enters the four-argument inflate overload.
                return inflate((LayoutInflater) args[0], (ViewGroup) args[1], (Boolean) args[2],
                        DataBindingUtil.getDefaultComponent());
            case 935537021:
                // Adds the default component and re-enters the two-argument inflate overload.
                return inflate((LayoutInflater) args[0], DataBindingUtil.getDefaultComponent());
            default:
                return null;
        }
    }

    @Nullable
    public SharedPreferenceViewModel getSharedPreferenceViewModel(){
        // Each getter passes its own constant to getBoundField; the two keys differ by 16, and a
        // key that matches no case yields null.
        return (SharedPreferenceViewModel) getBoundField(420413);
    }
    @Nullable
    public SignPadSearchViewModel getSignPadSearchViewModel(){
        return (SignPadSearchViewModel) getBoundField(420397);
    }
    /**
     * Assigning the models and any rebinding happen in the concrete subclass.
     */
    public abstract void setSharedPreferenceViewModel(@Nullable SharedPreferenceViewModel sharedPreferenceViewModel);
    public abstract void setSignPadSearchViewModel(@Nullable SignPadSearchViewModel signPadSearchViewModel);

    // the short names SetSignPadFragment's helpers call
    @Nullable public SharedPreferenceViewModel preferenceViewModel() { return getSharedPreferenceViewModel(); }
    /**
     * Gives the same result as getSignPadSearchViewModel, including null when no model is bound.
     */
    @Nullable public SignPadSearchViewModel searchViewModel() { return getSignPadSearchViewModel(); }
}
