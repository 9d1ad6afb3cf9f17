/*
 * Declares the data-binding base for the TID selection popup. The constructor stores four views,
 * and five protected bindable fields hold view models that only a subclass sets through the
 * abstract setters. Each static bind and inflate overload passes a fixed key to
 * dispatchPopupSelectTid, which XORs it with values from D and VV. The switch then reaches
 * ViewDataBinding.bind or inflateInternal with activity_popup_select_tid, or re-enters another
 * overload with DataBindingUtil's default component. The typed getters read their view model
 * through getBoundField in the same way, and keys that match no case return null.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.viewmodel.MutualAuthenticationViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;
import kr.co.dratelix.aossecure.viewmodel.SignPadSearchViewModel;
import kr.co.dratelix.aossecure.viewmodel.StoreInfoViewModel;

/**
 * Abstract, with final views assigned once in the constructor; subclasses must implement the five
 * setters.
 */
public abstract class PopupSelectTidBinding extends ViewDataBinding {
    @NonNull
    public final Button close;
    @NonNull
    public final TableLayout dataTable;
    @Bindable
    protected kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel icReaderSearchViewModel;
    @Bindable
    protected kr.co.dratelix.aossecure.viewmodel.MutualAuthenticationViewModel mutualAuthenticationViewModel;
    @Bindable
    protected kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel sharedPreferenceViewModel;
    @Bindable
    protected kr.co.dratelix.aossecure.viewmodel.SignPadSearchViewModel signPadSearchViewModel;
    @Bindable
    protected kr.co.dratelix.aossecure.viewmodel.StoreInfoViewModel storeInfoViewModel;
    @NonNull
    public final ScalableLayout rootRelativeLayout;
    @NonNull
    public final TableLayout tableStore;

    /**
     * The two TableLayout arguments share a type, so passing dataTable and tableStore in swapped
     * order would compile but bind each field to the other table.
     */
    protected PopupSelectTidBinding(   Object _bindingComponent,    View _root,     int _localFieldCount     , Button close , TableLayout dataTable , ScalableLayout rootRelativeLayout , TableLayout tableStore    ) {
        super( _bindingComponent, _root, _localFieldCount );
        this.close = close;
        this.dataTable = dataTable;
        this.rootRelativeLayout = rootRelativeLayout;
        this.tableStore = tableStore;
    }

    // Routes the static bind and inflate entry points by key.
    public static Object dispatchPopupSelectTid(int id , Object...args){
        // The key is mixed with D.IIj() and VV.Ill before the switch; cases read args by position,
        // so the key and the argument list must agree or a cast or index fails.
        switch(D.IIj() ^ VV.Ill ^ id){
            case 1103817347 :{
                // Re-enters the three-argument-plus-component inflate with the default component,
                // dispatching again under that overload's key.
                return inflate( (android.view.LayoutInflater) args[0] , (android.view.ViewGroup) args[1], (Boolean) args[2], DataBindingUtil.getDefaultComponent());
            }
            case 1103817363 :{
                return inflate( (android.view.LayoutInflater) args[0] , DataBindingUtil.getDefaultComponent());
            }
            case 1103817379 :{
                android.view.View view = (android.view.View) args[0];
                // Binds an existing view tree to activity_popup_select_tid, taking the component
                // from args[1].
                return (PopupSelectTidBinding) ViewDataBinding.bind( (java.lang.Object) args[1], view, R.layout.activity_popup_select_tid );
            }
            case 1103817395 :{
                return bind( (android.view.View) args[0], DataBindingUtil.getDefaultComponent());
            }
            case 1103817443 :{
                // Inflates with no parent and attach false, so the caller receives a detached tree
                // to place itself.
                return (PopupSelectTidBinding) ViewDataBinding.inflateInternal( (android.view.LayoutInflater) args[0], R.layout.activity_popup_select_tid, null, false, (java.lang.Object) args[1] );
            }
            case 1103817459 :{
                // Honours parent and attach flag; args[2] is unboxed, so a null Boolean throws
                // NullPointerException.
                return (PopupSelectTidBinding) ViewDataBinding.inflateInternal( (android.view.LayoutInflater) args[0], R.layout.activity_popup_select_tid, (android.view.ViewGroup) args[1], (Boolean) args[2], (java.lang.Object) args[3] );
            }
        }
        // No matching case: the public entry points cast this null and return it to their caller.
        return null;
    }

    // Returns the bound view model for the given key.
    private Object getBoundField(int id , Object...args){
        // Uses the XOR of D.llj() and VV.Ijl with the key; the varargs are ignored, and the
        // getters rely on their keys matching one of these constants.
        switch(D.llj() ^ VV.Ijl ^ id){
            case 47728645 :{
                return mutualAuthenticationViewModel;
            }
            case 47728661 :{
                return icReaderSearchViewModel;
            }
            case 47728677 :{
                return signPadSearchViewModel;
            }
            case 47728693 :{
                return sharedPreferenceViewModel;
            }
            case 47728725 :{
                return storeInfoViewModel;
            }
        }
        // Unmatched keys fall through to null, which the typed getters return as an absent view
        // model.
        return null;
    }

    @Deprecated
    public static PopupSelectTidBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes view and component as args[0] and args[1], matching the binding case that reads
        // both.
        return (PopupSelectTidBinding) dispatchPopupSelectTid(368106 , view,component );
    }
    @Nullable
    public kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel getIcReaderSearchViewModel() {
        // Returns null either when no view model has been stored or when the mixed key misses
        // every case.
        return (kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel) getBoundField( 488602);
    }

    @Nullable
    public MutualAuthenticationViewModel getMutualAuthenticationViewModel() {
        return (MutualAuthenticationViewModel) getBoundField(488586);
    }
    @NonNull

    public static PopupSelectTidBinding inflate(@NonNull LayoutInflater inflater) {
        // Supplies only the inflater, so the case reached must add the default component itself;
        // reading args[1] would throw ArrayIndexOutOfBoundsException.
        return (PopupSelectTidBinding) dispatchPopupSelectTid(368090,inflater);

    }
    @Nullable

    public SharedPreferenceViewModel getSharedPreferenceViewModel() {
        return (SharedPreferenceViewModel) getBoundField(488634);
    }
    @NonNull

    public static PopupSelectTidBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards inflater, parent and the autoboxed attach flag, leaving the component for the
        // re-entered overload to supply.
        return (PopupSelectTidBinding) dispatchPopupSelectTid(368074,inflater,root,attachToRoot);

    }
    @Deprecated
    @NonNull

    public static PopupSelectTidBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,@Nullable boolean attachToRoot, Object component) {
        // Carries all four arguments in the order the full inflateInternal case reads them,
        // args[0] through args[3].
        return (PopupSelectTidBinding) dispatchPopupSelectTid(368058,inflater,root ,attachToRoot, component);

    }
    @Nullable
    public SignPadSearchViewModel getSignPadSearchViewModel() {
        return (SignPadSearchViewModel) getBoundField(488618);
    }
    @Deprecated
    @NonNull

    public static PopupSelectTidBinding inflate(@NonNull LayoutInflater inflater,  @Nullable Object component) {
        return (PopupSelectTidBinding) dispatchPopupSelectTid(368042 ,inflater,component );

    }
    @Nullable
    public StoreInfoViewModel getStoreInfoViewModel() {
        return (kr.co.dratelix.aossecure.viewmodel.StoreInfoViewModel) getBoundField( 488666);
    }

    public static PopupSelectTidBinding bind(@NonNull View view) {
        // One-argument bind: the selected case must read only args[0], the view.
        return (PopupSelectTidBinding) dispatchPopupSelectTid(368122, view );
    }

    /**
     * Declared for subclasses to store each view model; this class reads the fields only through
     * getBoundField.
     */
    public abstract void setIcReaderSearchViewModel(@Nullable kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel icReaderSearchViewModel);
    public abstract void setMutualAuthenticationViewModel(@Nullable MutualAuthenticationViewModel mutualAuthenticationViewModel);
    public abstract void setSignPadSearchViewModel(@Nullable SignPadSearchViewModel signPadSearchViewModel);
    public abstract void setSharedPreferenceViewModel(@Nullable SharedPreferenceViewModel sharedPreferenceViewModel);
    public abstract void setStoreInfoViewModel(@Nullable kr.co.dratelix.aossecure.viewmodel.StoreInfoViewModel storeInfoViewModel);

}
