/*
 * Declares the binding for the reader settings fragment layout. It holds the final view fields
 * that a subclass fills through the constructor, and five @Bindable view-model fields that
 * subclasses set through the abstract setters. Reads of the view models go through the private
 * dispatchGet, which picks a field by a selector computed from the getter's id. Static inflate and
 * bind calls go through dispatchStaticEvent in the same way and end in the framework's
 * inflateInternal or bind with R.layout.fragment_set_reader. Because the selectors depend on
 * values read at run time, each getter id and wrapper id must keep landing on its matching case
 * when either side changes.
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
import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel;
import kr.co.dratelix.aossecure.viewmodel.IntegrityViewModel;
import kr.co.dratelix.aossecure.viewmodel.MutualAuthenticationViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;
import kr.co.dratelix.aossecure.viewmodel.StoreInfoViewModel;

public abstract class SetReaderBinding extends ViewDataBinding {
    @Bindable
    protected IcReaderSearchViewModel icReaderSearchViewModel;

    @Bindable
    protected MutualAuthenticationViewModel mutualAuthenticationViewModel;

    @Bindable
    protected IntegrityViewModel integrityViewModel;

    @Bindable
    protected StoreInfoViewModel storeInfoViewModel;

    @Bindable
    protected SharedPreferenceViewModel sharedPreferenceViewModel;
    /**
     * View fields are final and non-null by contract, set once in the constructor and never
     * reassigned.
     */
    @NonNull
    public final RadioButton autoFallBackUnUseRadioButton;
    @NonNull
    public final TextView autoFallBackUnUseTextView;
    @NonNull
    public final RadioButton autoFallBackUseRadioButton;
    @NonNull
    public final TextView autoFallBackUseTextView;
    @NonNull
    public final TextView baudrateTextView;
    @NonNull
    public final ScalableLayout baudrateView;
    @NonNull
    public final TextView devicePathTextView;
    @NonNull
    public final ScalableLayout devicePathView;
    @NonNull
    public final Button encKeyDownloadButton;
    @NonNull
    public final RadioButton fallBackUnUseRadioButton;
    @NonNull
    public final TextView fallBackUnUseTextView;
    @NonNull
    public final RadioButton fallBackUseRadioButton;
    @NonNull
    public final TextView fallBackUseTextView;
    @NonNull
    public final View footer;
    @NonNull
    public final View header;
    @NonNull
    public final Button icReaderTimeOutButton;
    @NonNull
    public final EditText icReaderTimeOutEditText;
    @NonNull
    public final Button integrityButton;
    @NonNull
    public final Button integrityCheckListButton;
    @NonNull
    public final TextView integrityResMessageTextView;
    @NonNull
    public final ImageView toolTipImageView;
    @NonNull
    public final EditText readerCertNumberEditText;
    @NonNull
    public final EditText readerFirmwareVersionEditText;
    @NonNull
    public final EditText readerSerialNumberEditText;
    @NonNull
    public final Button searchButton;
    @NonNull
    public final TextView tooltipTextView;
    /**
     * Parameters arrive in the order the subclass casts its bindings array. ivToolTip is stored in
     * toolTipImageView and tvTooltip in tooltipTextView, so for those two the parameter name does
     * not match the field name.
     */
    protected SetReaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RadioButton autoFallBackUnUseRadioButton
        , TextView autoFallBackUnUseTextView
        , RadioButton autoFallBackUseRadioButton
        , TextView autoFallBackUseTextView
        , TextView baudrateTextView
        , ScalableLayout baudrateView
        , TextView devicePathTextView
        , ScalableLayout devicePathView
        , Button encKeyDownloadButton
        , RadioButton fallBackUnUseRadioButton
        , TextView fallBackUnUseTextView
        , RadioButton fallBackUseRadioButton
        , TextView fallBackUseTextView
        , View footer
        , View header
        , Button icReaderTimeOutButton
        , EditText icReaderTimeOutEditText
        , Button integrityButton
        , Button integrityCheckListButton
        , TextView integrityResMessageTextView
        , ImageView ivToolTip
        , EditText readerCertNumberEditText
        , EditText readerFirmwareVersionEditText
        , EditText readerSerialNumberEditText
        , Button searchButton
        , TextView tvTooltip
    ) {
        // The superclass constructor runs before any view field is set, so nothing it does can see
        // these views.
        super(_bindingComponent, _root, _localFieldCount);
        this.autoFallBackUnUseRadioButton = autoFallBackUnUseRadioButton;
        this.autoFallBackUnUseTextView = autoFallBackUnUseTextView;
        this.autoFallBackUseRadioButton = autoFallBackUseRadioButton;
        this.autoFallBackUseTextView = autoFallBackUseTextView;
        this.baudrateTextView = baudrateTextView;
        this.baudrateView = baudrateView;
        this.devicePathTextView = devicePathTextView;
        this.devicePathView = devicePathView;
        this.encKeyDownloadButton = encKeyDownloadButton;
        this.fallBackUnUseRadioButton = fallBackUnUseRadioButton;
        this.fallBackUnUseTextView = fallBackUnUseTextView;
        this.fallBackUseRadioButton = fallBackUseRadioButton;
        this.fallBackUseTextView = fallBackUseTextView;
        this.footer = footer;
        this.header = header;
        this.icReaderTimeOutButton = icReaderTimeOutButton;
        this.icReaderTimeOutEditText = icReaderTimeOutEditText;
        this.integrityButton = integrityButton;
        this.integrityCheckListButton = integrityCheckListButton;
        this.integrityResMessageTextView = integrityResMessageTextView;
        this.toolTipImageView = ivToolTip;
        this.readerCertNumberEditText = readerCertNumberEditText;
        this.readerFirmwareVersionEditText = readerFirmwareVersionEditText;
        this.readerSerialNumberEditText = readerSerialNumberEditText;
        this.searchButton = searchButton;
        this.tooltipTextView = tvTooltip;
    }

    /**
     * Setters are left to the subclass, which decides whether storing a model also requests a
     * rebind; the getters below only read the fields.
     */
    public abstract void setIcReaderSearchViewModel(@Nullable IcReaderSearchViewModel icReaderSearchViewModel);

    public abstract void setMutualAuthenticationViewModel(@Nullable MutualAuthenticationViewModel mutualAuthenticationViewModel);

    public abstract void setIntegrityViewModel(@Nullable IntegrityViewModel integrityViewModel);

    public abstract void setStoreInfoViewModel(@Nullable StoreInfoViewModel storeInfoViewModel);

    public abstract void setSharedPreferenceViewModel(@Nullable SharedPreferenceViewModel sharedPreferenceViewModel);

    /**
     * Returns null when the model was never set, or when the selector built from id 133277 matches
     * no case in dispatchGet.
     */
    @Nullable
    public StoreInfoViewModel getStoreInfoViewModel() {
        return (StoreInfoViewModel) dispatchGet(133277);
    }
    /**
     * Same route as the other getters: id 133373 goes through dispatchGet, and a miss there gives
     * null rather than an exception.
     */
    @Nullable
    public MutualAuthenticationViewModel getMutualAuthenticationViewModel() {
        return (MutualAuthenticationViewModel) dispatchGet(133373);
    }
    @Nullable
    public IntegrityViewModel getIntegrityViewModel() {
        return (IntegrityViewModel) dispatchGet(133325);
    }
    @Nullable
    public IcReaderSearchViewModel getIcReaderSearchViewModel() {
        return (IcReaderSearchViewModel) dispatchGet(133341);
    }
    @Nullable
    public SharedPreferenceViewModel getSharedPreferenceViewModel() {
        return (SharedPreferenceViewModel) dispatchGet(133357);
    }

    /**
     * The result is whatever the matched case returns, cast to SetReaderBinding; a selector with
     * no case gives null, which the cast passes through.
     */
    @NonNull
    public static SetReaderBinding inflate(@NonNull LayoutInflater inflater) {
        return (SetReaderBinding) dispatchStaticEvent(592559, inflater);
    }

    @NonNull
    public static SetReaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (SetReaderBinding) dispatchStaticEvent(592575, inflater, root, attachToRoot);
    }

    @Deprecated
    @NonNull
    public static SetReaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object component) {
        return (SetReaderBinding) dispatchStaticEvent(592591, inflater, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static SetReaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (SetReaderBinding) dispatchStaticEvent(592607, inflater, component);
    }

    /**
     * Works on an already inflated view; the case that handles a single View re-enters the
     * two-argument bind with the default component.
     */
    public static SetReaderBinding bind(@NonNull View view) {
        return (SetReaderBinding) dispatchStaticEvent(592527, view);
    }

    @Deprecated
    public static SetReaderBinding bind(@NonNull View view, @Nullable Object component) {
        return (SetReaderBinding) dispatchStaticEvent(592543, view, component);
    }

    /**
     * The cases read params by position. For binding they expect one View, or a View and a
     * component. For inflating they expect one LayoutInflater, three values (inflater, parent,
     * attach flag), four when a component follows, or two for inflater and component. Passing
     * fewer entries than a case reads throws ArrayIndexOutOfBoundsException, and a mismatched type
     * throws ClassCastException.
     */
    public static Object dispatchStaticEvent(int eventId, Object... params) {
        // the selector is the event id xor-ed with two runtime constants
        switch (D.lij() ^ VV.IIl ^ eventId) {
            case 1201331981:
                // Delegates to bind(View, Object) with the default component, which comes back
                // into this method under that overload's id.
                return bind((View) params[0], DataBindingUtil.getDefaultComponent());
            case 1201331997: {
                View view = (View) params[0];
                return (SetReaderBinding) ViewDataBinding.bind((Object) params[1], view, R.layout.fragment_set_reader);
            }
            case 1201332013:
                return inflate((LayoutInflater) params[0], DataBindingUtil.getDefaultComponent());
            case 1201332029:
                // Unboxing params[2] turns the attach flag back into a primitive; the wrappers
                // autobox a boolean, so coming from them it is never null.
                return inflate((LayoutInflater) params[0], (ViewGroup) params[1], (Boolean) params[2], DataBindingUtil.getDefaultComponent());
            case 1201332045:
                return (SetReaderBinding) ViewDataBinding.inflateInternal((LayoutInflater) params[0], R.layout.fragment_set_reader, (ViewGroup) params[1], (Boolean) params[2], (Object) params[3]);
            case 1201332061:
                // No parent and attach set to false, so the inflated view is left detached for the
                // caller to place.
                return (SetReaderBinding) ViewDataBinding.inflateInternal((LayoutInflater) params[0], R.layout.fragment_set_reader, null, false, (Object) params[1]);
            default:
                return null;
        }
    }
    /**
     * params is accepted but no case reads it, so the result depends on the selector alone. Each
     * getter passes its own id, and the default branch returns null instead of throwing.
     */
    private Object dispatchGet(int eventId, Object... params) {
        // the selector is the event id xor-ed with two runtime constants
        switch (D.llj() ^ VV.Iii ^ eventId) {
            case 1840141939:
                // The cases are not in field order; only the label decides the field, so a label
                // changed here must still match its getter's id after the same xor.
                return integrityViewModel;
            case 1840141923:
                return icReaderSearchViewModel;
            case 1840141907:
                return sharedPreferenceViewModel;
            case 1840141891:
                return mutualAuthenticationViewModel;
            case 1840141859:
                return storeInfoViewModel;
            default:
                return null;
        }
    }
}
