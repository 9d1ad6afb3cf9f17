/*
 * Provides typed access to the views of the fragment_set_etc layout and holds four bindable view
 * models whose setters are left abstract. The static bind and inflate overloads pack their
 * arguments into an Object array and call dispatch with an integer key, which is XORed with
 * D.llj() and VV.Il1 before the switch. Some cases inflate or bind against the layout resource
 * directly. The rest append DataBindingUtil.getDefaultComponent() and call another overload, which
 * enters dispatch again. Each view model getter calls dispatchGet, a second keyed switch that
 * returns one of the four protected fields.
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

import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;
import kr.co.dratelix.aossecure.viewmodel.StoreInfoViewModel;
import kr.co.dratelix.aossecure.viewmodel.VersionViewModel;

/**
 * Abstract: the four view model setters must be implemented by a subclass, and this class never
 * writes the protected model fields itself.
 */
public abstract class FragmentSetEtcBinding extends ViewDataBinding {

    @Bindable
    protected SharedPreferenceViewModel sharedPreferenceViewModel;
    @Bindable
    protected IcReaderSearchViewModel icReaderSearchViewModel;
    /**
     * Named etcSettingViewModel but typed VersionViewModel; setEtcSettingViewModel and
     * getEtcSettingViewModel use the same type.
     */
    @Bindable
    protected VersionViewModel etcSettingViewModel;
    @Bindable
    protected StoreInfoViewModel storeInfoViewModel;

    /**
     * Many neighbouring parameters share a type, mostly RadioButton and TextView pairs, so a
     * caller that swaps two of them would still compile and the fields would point at the wrong
     * views.
     */
    protected FragmentSetEtcBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.ssomai.android.scalablelayout.ScalableLayout captureTypeContainer
        , android.widget.RadioButton captureUnUseRadioButton, android.widget.TextView captureUnUseTextView
        , android.widget.RadioButton captureUseRadioButton, android.widget.TextView captureUseTextView
        , android.widget.RadioButton cashIcUnUseRadioButton, android.widget.TextView cashIcUnUseTextView
        , android.widget.RadioButton cashIcUseRadioButton, android.widget.TextView cashIcUseTextView
        , android.widget.TextView currentVersionTextView, android.widget.EditText devServerAddressEditText
        , com.ssomai.android.scalablelayout.ScalableLayout deviceTypeContainer
        , android.widget.RadioButton easyPaymentUnUseRadioButton, android.widget.TextView easyPaymentUnUseTextView
        , android.widget.RadioButton easyPaymentUseRadioButton, android.widget.TextView easyPaymentUseTextView
        , android.view.View footer, android.view.View header, android.widget.ImageView ivToolTipPad
        , android.widget.ImageView ivToolTipPopup, android.widget.TextView latestMessageTextView
        , com.ssomai.android.scalablelayout.ScalableLayout layout
        , android.widget.RadioButton multiPadRadioButton, android.widget.TextView multiPadTextView
        , android.widget.RadioButton popUpBottomRadioButton, android.widget.TextView popUpBottomTextView
        , android.widget.RadioButton popUpCenterRadioButton, android.widget.TextView popUpCenterTextView
        , com.ssomai.android.scalablelayout.ScalableLayout popUpLocationContainer
        , android.widget.RadioButton readerRadioButton, android.widget.TextView readerTextView
        , android.widget.Button saveDevServerAddressButton
        , android.widget.RadioButton serialUnUseRadioButton, android.widget.TextView serialUnUseTextView
        , android.widget.RadioButton serialUseRadioButton, android.widget.TextView serialUseTextView
        , com.ssomai.android.scalablelayout.ScalableLayout serverInputContainer
        , android.widget.Button serverRealButton, android.widget.Button serverTestButton
        , com.ssomai.android.scalablelayout.ScalableLayout soloPaymentContainer
        , android.widget.RadioButton soloPaymentUnUseRadioButton, android.widget.TextView soloPaymentUnUseTextView
        , android.widget.RadioButton soloPaymentUseRadioButton, android.widget.TextView soloPaymentUseTextView
        , android.widget.TextView tvTooltipPad, android.widget.TextView tvTooltipPopup
        , android.widget.Button updateButton, android.widget.TextView updateMessageTextView
    ) {
        // super receives the binding component, the root view and the number of observed local
        // fields before any view is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.captureTypeContainer = captureTypeContainer;
        this.captureUnUseRadioButton = captureUnUseRadioButton;
        this.captureUnUseTextView = captureUnUseTextView;
        this.captureUseRadioButton = captureUseRadioButton;
        this.captureUseTextView = captureUseTextView;
        this.cashIcUnUseRadioButton = cashIcUnUseRadioButton;
        this.cashIcUnUseTextView = cashIcUnUseTextView;
        this.cashIcUseRadioButton = cashIcUseRadioButton;
        this.cashIcUseTextView = cashIcUseTextView;
        this.currentVersionTextView = currentVersionTextView;
        this.devServerAddressEditText = devServerAddressEditText;
        this.deviceTypeContainer = deviceTypeContainer;
        this.easyPaymentUnUseRadioButton = easyPaymentUnUseRadioButton;
        this.easyPaymentUnUseTextView = easyPaymentUnUseTextView;
        this.easyPaymentUseRadioButton = easyPaymentUseRadioButton;
        this.easyPaymentUseTextView = easyPaymentUseTextView;
        this.footer = footer;
        this.header = header;
        this.ivToolTipPad = ivToolTipPad;
        this.ivToolTipPopup = ivToolTipPopup;
        this.latestMessageTextView = latestMessageTextView;
        // The only view whose field name differs from its parameter: layout is kept as
        // layoutContainer.
        this.layoutContainer = layout;
        this.multiPadRadioButton = multiPadRadioButton;
        this.multiPadTextView = multiPadTextView;
        this.popUpBottomRadioButton = popUpBottomRadioButton;
        this.popUpBottomTextView = popUpBottomTextView;
        this.popUpCenterRadioButton = popUpCenterRadioButton;
        this.popUpCenterTextView = popUpCenterTextView;
        this.popUpLocationContainer = popUpLocationContainer;
        this.readerRadioButton = readerRadioButton;
        this.readerTextView = readerTextView;
        this.saveDevServerAddressButton = saveDevServerAddressButton;
        this.serialUnUseRadioButton = serialUnUseRadioButton;
        this.serialUnUseTextView = serialUnUseTextView;
        this.serialUseRadioButton = serialUseRadioButton;
        this.serialUseTextView = serialUseTextView;
        this.serverInputContainer = serverInputContainer;
        this.serverRealButton = serverRealButton;
        this.serverTestButton = serverTestButton;
        this.soloPaymentContainer = soloPaymentContainer;
        this.soloPaymentUnUseRadioButton = soloPaymentUnUseRadioButton;
        this.soloPaymentUnUseTextView = soloPaymentUnUseTextView;
        this.soloPaymentUseRadioButton = soloPaymentUseRadioButton;
        this.soloPaymentUseTextView = soloPaymentUseTextView;
        this.tvTooltipPad = tvTooltipPad;
        this.tvTooltipPopup = tvTooltipPopup;
        this.updateButton = updateButton;
        this.updateMessageTextView = updateMessageTextView;
    }

    // Dispatches by key; the key is combined with runtime values before the cases are matched.
    public static Object dispatch(int dispatchKey, Object... objects) {
        // The case reached depends on dispatchKey XORed with D.llj() and VV.Il1, so a key only
        // selects a case together with those runtime values.
        switch (D.llj() ^ VV.Il1 ^ dispatchKey) {
            case 699339265:
                // Two-element array: inflater and component; inflated with no parent and not
                // attached.
                return (FragmentSetEtcBinding) ViewDataBinding.inflateInternal((LayoutInflater) objects[0],
                        kr.co.dratelix.aossecure.R.layout.fragment_set_etc, null, false, (Object) objects[1]);

            case 699339281:
                // Four-element array: inflater, parent, Boolean attach flag and component; the
                // flag is unboxed, so a null would throw NullPointerException.
                return (FragmentSetEtcBinding) ViewDataBinding.inflateInternal((LayoutInflater) objects[0],
                        kr.co.dratelix.aossecure.R.layout.fragment_set_etc, (ViewGroup) objects[1], (Boolean) objects[2],
                        (Object) objects[3]);

            case 699339329: {
                // objects[0] is the view and objects[1] the component, which may be null; the view
                // is bound as the fragment_set_etc layout.
                View view = (View) objects[0];
                return (FragmentSetEtcBinding) ViewDataBinding.bind((Object) objects[1], view,
                        kr.co.dratelix.aossecure.R.layout.fragment_set_etc);
            }

            case 699339345:
                // Adds the default component and calls the two-argument bind, which calls dispatch
                // again with its own key.
                return bind((View) objects[0], DataBindingUtil.getDefaultComponent());

            case 699339361:
                // Adds the default component to inflater, parent and flag, then re-enters dispatch
                // through the four-argument inflate.
                return inflate((LayoutInflater) objects[0], (ViewGroup) objects[1], (Boolean) objects[2],
                        DataBindingUtil.getDefaultComponent());

            case 699339377:
                // Adds the default component to the inflater alone, then re-enters dispatch
                // through the two-argument inflate.
                return inflate((LayoutInflater) objects[0], DataBindingUtil.getDefaultComponent());

            default:
                // A combined value with no case yields null, which every public overload casts and
                // returns as is.
                return null;
        }
    }

    /**
     * Each public overload packs its arguments in the order the cases read them, so an argument
     * added to an overload must also be read at its new index in dispatch.
     */
    public static FragmentSetEtcBinding bind(@NonNull android.view.View view) {
        return (FragmentSetEtcBinding) dispatch(506619, view);
    }

    @Deprecated
    public static FragmentSetEtcBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        return (FragmentSetEtcBinding) dispatch(506603, view, component);
    }

    @NonNull
    public static FragmentSetEtcBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return (FragmentSetEtcBinding) dispatch(506587, inflater);
    }

    @NonNull
    public static FragmentSetEtcBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return (FragmentSetEtcBinding) dispatch(506571, inflater, root, attachToRoot);
    }

    @Deprecated
    @NonNull
    public static FragmentSetEtcBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, @Nullable boolean attachToRoot
        , Object component
    ) {
        return (FragmentSetEtcBinding) dispatch(506555, inflater, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentSetEtcBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        return (FragmentSetEtcBinding) dispatch(506539, inflater, component);
    }

    // Returns one of the bound view models, selected by key.
    private Object dispatchGet(int dispatchKey, Object... objects) {
        // Uses D.j1I() and VV.Ill, the same pair that ActivityPopupRemoveCardBinding.dispatch XORs
        // with, but its case values differ, so keys from one switch select nothing in the other.
        switch (D.j1I() ^ VV.Ill ^ dispatchKey) {
            case 1599055918:
                return icReaderSearchViewModel;

            case 1599055886:
                return storeInfoViewModel;

            case 1599055902:
                return sharedPreferenceViewModel;

            case 1599055934:
                return etcSettingViewModel;

        }

        // An unmatched key returns null, which matches what a getter returns when its model was
        // never set.
        return null;
    }

    /**
     * Abstract: the subclass decides how the model is stored and whether views are rebound
     * afterwards.
     */
    public abstract void setSharedPreferenceViewModel(@Nullable  SharedPreferenceViewModel vm);
    /**
     * The capture option is a container plus used and unused RadioButtons, each with its own label
     * TextView; the same radio-plus-label pattern repeats for cash IC, easy payment, serial and
     * solo payment.
     */
    @NonNull
    public final com.ssomai.android.scalablelayout.ScalableLayout captureTypeContainer;
    @NonNull
    public final android.widget.RadioButton captureUnUseRadioButton;
    @NonNull
    public final android.widget.TextView captureUnUseTextView;
    @NonNull
    public final android.widget.RadioButton captureUseRadioButton;
    @NonNull
    public final android.widget.TextView captureUseTextView;
    @Nullable
    public SharedPreferenceViewModel getSharedPreferenceViewModel() {
        // Casts whatever dispatchGet returns, so it gives null both when the model is unset and
        // when the key matches no case.
        return (SharedPreferenceViewModel) dispatchGet(479750);
    }
    @NonNull
    public final android.widget.RadioButton cashIcUnUseRadioButton;
    @NonNull
    public final android.widget.TextView cashIcUnUseTextView;
    @NonNull
    public final android.widget.RadioButton cashIcUseRadioButton;
    @NonNull
    public final android.widget.TextView cashIcUseTextView;
    @NonNull
    public final android.widget.TextView currentVersionTextView;
    /**
     * The only EditText in the binding, read together with saveDevServerAddressButton.
     */
    @NonNull
    public final android.widget.EditText devServerAddressEditText;
    @NonNull
    public final com.ssomai.android.scalablelayout.ScalableLayout deviceTypeContainer;
    @NonNull
    public final android.widget.RadioButton easyPaymentUnUseRadioButton;
    @NonNull
    public final android.widget.TextView easyPaymentUnUseTextView;
    @NonNull
    public final android.widget.RadioButton easyPaymentUseRadioButton;
    @NonNull
    public final android.widget.TextView easyPaymentUseTextView;
    /**
     * footer and header are typed as plain View, so no widget methods are available on them
     * without a cast.
     */
    @NonNull
    public final android.view.View footer;
    @NonNull
    public final android.view.View header;
    /**
     * The tooltip ImageViews are paired by suffix with the tvTooltipPad and tvTooltipPopup
     * TextViews further down.
     */
    @NonNull
    public final android.widget.ImageView ivToolTipPad;
    @NonNull
    public final android.widget.ImageView ivToolTipPopup;
    @NonNull
    public final android.widget.TextView latestMessageTextView;
    /**
     * Holds the constructor's layout argument under a different name.
     */
    @NonNull
    public final com.ssomai.android.scalablelayout.ScalableLayout layoutContainer;
    /**
     * Unlike the used and unused pairs, multi pad and reader each have a single RadioButton with
     * its label.
     */
    @NonNull
    public final android.widget.RadioButton multiPadRadioButton;
    @NonNull
    public final android.widget.TextView multiPadTextView;
    /**
     * Popup location has two choices, bottom and centre, grouped under popUpLocationContainer.
     */
    @NonNull
    public final android.widget.RadioButton popUpBottomRadioButton;
    @NonNull
    public final android.widget.TextView popUpBottomTextView;
    @NonNull
    public final android.widget.RadioButton popUpCenterRadioButton;
    @NonNull
    public final android.widget.TextView popUpCenterTextView;
    @NonNull
    public final com.ssomai.android.scalablelayout.ScalableLayout popUpLocationContainer;
    @NonNull
    public final android.widget.RadioButton readerRadioButton;
    @NonNull
    public final android.widget.TextView readerTextView;
    @NonNull
    public final android.widget.Button saveDevServerAddressButton;
    @NonNull
    public final android.widget.RadioButton serialUnUseRadioButton;
    @NonNull
    public final android.widget.TextView serialUnUseTextView;
    @NonNull
    public final android.widget.RadioButton serialUseRadioButton;
    @NonNull
    public final android.widget.TextView serialUseTextView;
    @NonNull
    public final com.ssomai.android.scalablelayout.ScalableLayout serverInputContainer;
    /**
     * Two separate Buttons, real and test, sit beside serverInputContainer.
     */
    @NonNull
    public final android.widget.Button serverRealButton;
    @NonNull
    public final android.widget.Button serverTestButton;
    @NonNull
    public final com.ssomai.android.scalablelayout.ScalableLayout soloPaymentContainer;
    @NonNull
    public final android.widget.RadioButton soloPaymentUnUseRadioButton;
    @NonNull
    public final android.widget.TextView soloPaymentUnUseTextView;
    @NonNull
    public final android.widget.RadioButton soloPaymentUseRadioButton;
    @NonNull
    public final android.widget.TextView soloPaymentUseTextView;
    @NonNull
    public final android.widget.TextView tvTooltipPad;
    @NonNull
    public final android.widget.TextView tvTooltipPopup;
    /**
     * updateButton and updateMessageTextView sit with currentVersionTextView and
     * latestMessageTextView, fields read through the binding.
     */
    @NonNull
    public final android.widget.Button updateButton;
    @NonNull
    public final android.widget.TextView updateMessageTextView;
    /**
     * Three more abstract setters; with setSharedPreferenceViewModel above, a subclass must
     * implement all four.
     */
    public abstract void setEtcSettingViewModel(@Nullable  VersionViewModel vm);
    public abstract void setStoreInfoViewModel(@Nullable  StoreInfoViewModel vm);
    public abstract void setIcReaderSearchViewModel(@Nullable  IcReaderSearchViewModel vm);
    @Nullable
    public VersionViewModel getEtcSettingViewModel() {
        // Each of these getters passes its own key to dispatchGet and casts the result to the
        // declared model type; a key that reaches the wrong case would fail that cast with
        // ClassCastException.
        return (VersionViewModel) dispatchGet(479782);
    }
    @Nullable
    public StoreInfoViewModel getStoreInfoViewModel() {
        return (StoreInfoViewModel) dispatchGet(479766);
    }
    @Nullable
    public IcReaderSearchViewModel getIcReaderSearchViewModel() {
        return (IcReaderSearchViewModel) dispatchGet(479798);
    }
}
