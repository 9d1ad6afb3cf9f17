/*
 * Declares the data-binding base for the shop-information layout. Public final fields hold the
 * layout's views, which the constructor hands in once. Five protected bindable fields hold view
 * models that only a subclass can set, through the abstract setters. Every static bind and inflate
 * overload passes its own integer key to dispatchSetShopInfo. That method mixes the key with two
 * values from D and VV and switches on the result to reach ViewDataBinding.bind,
 * ViewDataBinding.inflateInternal, or another overload with DataBindingUtil's default component.
 * The typed getters reach their view model through getBoundField in the same way, and a key that
 * matches no case yields null.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel;
import kr.co.dratelix.aossecure.viewmodel.MutualAuthenticationViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;
import kr.co.dratelix.aossecure.viewmodel.SignPadSearchViewModel;
import kr.co.dratelix.aossecure.viewmodel.StoreInfoViewModel;

/**
 * Abstract: the five setters below must be supplied by a subclass, while every view field is final
 * and assigned only in the constructor, so the view references never change after construction.
 */
public abstract class FragmentSetShopInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnAddShop;
    @NonNull
    public final EditText businessNumberEditText;
    @NonNull
    public final EditText businessOwnerEditText;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final TableLayout dataTable;
    @NonNull
    public final View footer;
    @NonNull
    public final View header;
    /**
     * Nothing in this class writes this field, so it stays null until a subclass stores a view
     * model in it; getIcReaderSearchViewModel reads it back only when getBoundField's switch lands
     * on its case.
     */
    @Bindable
    protected kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel icReaderSearchViewModel;
    @NonNull
    public final ImageView ivNoShopList;
    @NonNull
    public final ScalableLayout layoutMultiTid;
    @NonNull
    public final ScalableLayout layoutSingleTid;
    @NonNull
    public final RadioButton multiMultiTidUnUseRadioButton;
    @NonNull
    public final TextView multiMultiTidUnUseTv;
    @NonNull
    public final RadioButton multiMultiTidUseRadioButton;
    @NonNull
    public final TextView multiMultiTidUseTv;
    @NonNull
    public final EditText multiNoCvmEditText;
    @NonNull
    public final EditText noCvmEditText;
    @NonNull
    public final Button registrationButton;
    @NonNull
    public final RadioButton singleMultiTidUnUseRadioButton;
    @NonNull
    public final TextView singleMultiTidUnUseTv;
    @NonNull
    public final RadioButton singleMultiTidUseRadioButton;
    @NonNull
    public final TextView singleMultiTidUseTv;
    @NonNull
    public final EditText storeAddress;
    @NonNull
    public final EditText storeNameEditText;
    @NonNull
    public final EditText storePhoneNumberEditText;
    @Bindable
    protected MutualAuthenticationViewModel mutualAuthenticationViewModel;
    @Bindable
    protected SharedPreferenceViewModel sharedPreferenceViewModel;
    @Bindable
    protected SignPadSearchViewModel signPadSearchViewModel;
    @Bindable
    protected kr.co.dratelix.aossecure.viewmodel.StoreInfoViewModel storeInfoViewModel;
    @NonNull
    public final TableLayout tableStore;
    @NonNull
    public final EditText termIdEditText;
    @NonNull
    public final TextView tvDetailDesc;
    @NonNull
    public final TextView tvNoShopList;

    /**
     * Component, root and local-field count go straight to ViewDataBinding; each view must arrive
     * in this exact order, because several arguments share a type (EditText, TextView,
     * RadioButton) and a swapped pair would compile and bind the wrong widget.
     */
    protected FragmentSetShopInfoBinding(    Object _bindingComponent,    View _root,     int _localFieldCount     , TextView btnAddShop , EditText businessNumberEditText , EditText businessOwnerEditText , LinearLayout containerLayout , TableLayout dataTable , View footer , View header , ImageView ivNoShopList , ScalableLayout layoutMultiTid , ScalableLayout layoutSingleTid , RadioButton multiMultiTidUnUseRadioButton , TextView multiMultiTidUnUseTv , RadioButton multiMultiTidUseRadioButton , TextView multiMultiTidUseTv , EditText multiNoCvmEditText , EditText noCvmEditText , Button registrationButton , RadioButton singleMultiTidUnUseRadioButton , TextView singleMultiTidUnUseTv , RadioButton singleMultiTidUseRadioButton , TextView singleMultiTidUseTv , EditText storeAddress , EditText storeNameEditText , EditText storePhoneNumberEditText , TableLayout tableStore , EditText termIdEditText , TextView tvDetailDesc , TextView tvNoShopList    ) {
        super( _bindingComponent, _root, _localFieldCount );
        this.btnAddShop = btnAddShop;
        this.businessNumberEditText = businessNumberEditText;
        this.businessOwnerEditText = businessOwnerEditText;
        this.containerLayout = containerLayout;
        this.dataTable = dataTable;
        this.footer = footer;
        this.header = header;
        this.ivNoShopList = ivNoShopList;
        this.layoutMultiTid = layoutMultiTid;
        this.layoutSingleTid = layoutSingleTid;
        this.multiMultiTidUnUseRadioButton = multiMultiTidUnUseRadioButton;
        this.multiMultiTidUnUseTv = multiMultiTidUnUseTv;
        this.multiMultiTidUseRadioButton = multiMultiTidUseRadioButton;
        this.multiMultiTidUseTv = multiMultiTidUseTv;
        this.multiNoCvmEditText = multiNoCvmEditText;
        this.noCvmEditText = noCvmEditText;
        this.registrationButton = registrationButton;
        this.singleMultiTidUnUseRadioButton = singleMultiTidUnUseRadioButton;
        this.singleMultiTidUnUseTv = singleMultiTidUnUseTv;
        this.singleMultiTidUseRadioButton = singleMultiTidUseRadioButton;
        this.singleMultiTidUseTv = singleMultiTidUseTv;
        this.storeAddress = storeAddress;
        this.storeNameEditText = storeNameEditText;
        this.storePhoneNumberEditText = storePhoneNumberEditText;
        this.tableStore = tableStore;
        this.termIdEditText = termIdEditText;
        this.tvDetailDesc = tvDetailDesc;
        this.tvNoShopList = tvNoShopList;
    }

    public static FragmentSetShopInfoBinding bind(@NonNull View view) {
        // Passes only the View; the dispatch case reached must read nothing beyond args[0], or the
        // call fails with ArrayIndexOutOfBoundsException before any binding happens.
        return (FragmentSetShopInfoBinding) dispatchSetShopInfo(225551,view);
    }

    @NonNull
    public static FragmentSetShopInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Hands over just the inflater, so the selected case has to supply the parent, attach flag
        // and component itself; a case reading args[1] here would throw
        // ArrayIndexOutOfBoundsException.
        return (FragmentSetShopInfoBinding) dispatchSetShopInfo(225583,inflater);
    }

    @Deprecated
    @NonNull
    public static FragmentSetShopInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, @Nullable boolean attachToRoot, Object component) {
        // Forwards all four arguments in order, inflater, root, attach flag and component,
        // matching the case that reads args[0] through args[3].
        return (FragmentSetShopInfoBinding) dispatchSetShopInfo(225615,inflater,root,attachToRoot,component);

    }
    // Returns the bound view model for the given key.
    private Object getBoundField(int id , Object...args){
        // The key is XORed with D.llj() and VV.iil before the switch, so a getter's key picks a
        // view model only when that mix equals one of these constants; the varargs are never read.
        switch(D.llj() ^ VV.iil ^ id){
            case 1977540243:{
                return icReaderSearchViewModel;
            }
            case 1977540227:{
                return mutualAuthenticationViewModel;
            }
            case 1977540275:{
                return sharedPreferenceViewModel;
            }
            case 1977540259:{
                return signPadSearchViewModel;
            }
            case 1977540307:{
                return storeInfoViewModel;
            }
        }
        // An unmatched key ends here, and the typed getter's cast passes the null on as an absent
        // view model instead of failing.
        return null;
    }

    @Deprecated

    public static FragmentSetShopInfoBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentSetShopInfoBinding) dispatchSetShopInfo(225567,view,component);

    }
    @NonNull

    public static FragmentSetShopInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (FragmentSetShopInfoBinding) dispatchSetShopInfo(225599, inflater,root,attachToRoot);

    }
    @Deprecated

    @NonNull
    public static FragmentSetShopInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentSetShopInfoBinding) dispatchSetShopInfo(225631, inflater,component);

    }
    // Routes the static bind and inflate entry points by key.
    public static Object  dispatchSetShopInfo(int id , Object...args){
        // Cases cast their arguments by position: args[0] is the inflater or view, args[1] the
        // parent or component, args[2] the attach flag as a Boolean and args[3] the component. A
        // key paired with the wrong argument list throws ClassCastException or
        // ArrayIndexOutOfBoundsException.
        switch (D.llj() ^ VV.j11 ^ id){
            case 600398017 :{
                // Inflates with no parent and attach false, so the caller gets a detached view
                // tree and must add it to a container itself; the component comes from args[1].
                return (FragmentSetShopInfoBinding) ViewDataBinding.inflateInternal( (android.view.LayoutInflater) args[0], R.layout.fragment_set_shop_info, null, false,  (java.lang.Object) args[1]);
            }
            case 600397969 :{
                // Re-enters the public two-argument bind with the default component, which
                // dispatches a second time under a different key.
                return bind((android.view.View) args[0] ,DataBindingUtil.getDefaultComponent());
            }
            case 600397953 :{
                android.view.View view = (android.view.View) args[0];
                // Binds an already-inflated tree to fragment_set_shop_info; the view passed in
                // must come from that layout for the binding's views to be found.
                return (FragmentSetShopInfoBinding) ViewDataBinding.bind( (java.lang.Object) args[1], view, R.layout.fragment_set_shop_info);
            }
            case 600397985 : {
                // args[2] is unboxed from Boolean, so a null attach flag here throws
                // NullPointerException.
                return inflate((android.view.LayoutInflater) args[0], (android.view.ViewGroup) args[1], (Boolean) args[2] ,DataBindingUtil.getDefaultComponent() );
            }
            case 600398001 :{
                return inflate((android.view.LayoutInflater) args[0] ,DataBindingUtil.getDefaultComponent());
            }
            case 600398033 :{
                // The full inflate path: parent and attach flag are both honoured, so with attach
                // true the new views are added to args[1] during inflation.
                return (FragmentSetShopInfoBinding) ViewDataBinding.inflateInternal((android.view.LayoutInflater) args[0], R.layout.fragment_set_shop_info, (android.view.ViewGroup) args[1], (Boolean) args[2],  (java.lang.Object) args[3]);
            }
        }
        // Reached when the mixed key matches no case; every public entry point then returns null
        // rather than a binding.
        return  null;
    }

    /**
     * Each setter is left to the subclass, which decides how the view model reaches the layout;
     * this class only declares the protected fields the setters fill.
     */
    public abstract void setIcReaderSearchViewModel(@Nullable IcReaderSearchViewModel icReaderSearchViewModel);
    public abstract void setMutualAuthenticationViewModel(@Nullable MutualAuthenticationViewModel mutualAuthenticationViewModel);
    public abstract void setSignPadSearchViewModel(@Nullable SignPadSearchViewModel signPadSearchViewModel);
    public abstract void setSharedPreferenceViewModel(@Nullable SharedPreferenceViewModel sharedPreferenceViewModel);
    public abstract void setStoreInfoViewModel(@Nullable StoreInfoViewModel storeInfoViewModel);

    @Nullable

    public IcReaderSearchViewModel getIcReaderSearchViewModel() {
        // Returns null both when no view model has been set and when getBoundField's switch finds
        // no matching case.
        return (IcReaderSearchViewModel) getBoundField(300911);
    }

    @Nullable
    public MutualAuthenticationViewModel getMutualAuthenticationViewModel() {
        return (MutualAuthenticationViewModel) getBoundField(300927);
    }

    @Nullable

    public SharedPreferenceViewModel getSharedPreferenceViewModel() {
        return (SharedPreferenceViewModel) getBoundField(300879);
    }

    @Nullable
    public SignPadSearchViewModel getSignPadSearchViewModel() {
        return (SignPadSearchViewModel) getBoundField(300895);
    }

    @Nullable

    public StoreInfoViewModel getStoreInfoViewModel() {
        return (StoreInfoViewModel) getBoundField(300847);
    }

    // the short names SetShopInfoFragment's helpers call: the reader search view model (USB
    // permission granted: search again) and the mutual authentication view model (store list reset)
    @Nullable public IcReaderSearchViewModel c() { return getIcReaderSearchViewModel(); }
    @Nullable public MutualAuthenticationViewModel authViewModel() { return getMutualAuthenticationViewModel(); }
}
