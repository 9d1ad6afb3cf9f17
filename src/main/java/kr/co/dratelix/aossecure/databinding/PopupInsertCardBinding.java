/*
 * Abstract binding for R.layout.activity_popup_insert_card. It holds typed fields for aniCard,
 * cancel, countdown, desc, tvPopupTotAmt and two ScalableLayout containers, plus two bindable view
 * models. CreditCardPopupBinding extends it: it fills the protected constructor from its
 * mapBindings array and implements both setters. Each static inflate and bind overload hands an
 * integer id to dispatchStatic, and both getters go through readField. In both methods, the id
 * combined with values from D and VV selects the case.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.viewmodel.CreditCardPaymentViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;

public abstract class PopupInsertCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView aniCard;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView countdown;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ScalableLayout rootRelativeLayout;

  @NonNull
  public final ScalableLayout scalableLayoutForGravity;

  @NonNull
  public final TextView tvPopupTotAmt;

  /**
   * CreditCardPopupBinding's dispatcher assigns it. getCreditCardPaymentViewModel reads it back
   * through readField.
   */
  @Bindable
  protected CreditCardPaymentViewModel creditCardPaymentViewModel;

  @Bindable
  protected SharedPreferenceViewModel sharedPreferenceViewModel;

  /**
   * Parameters are stored in declaration order. CreditCardPopupBinding supplies them from its
   * bindings array; for example, aniCard comes from slot 5 and tvPopupTotAmt from slot 4.
   */
  protected PopupInsertCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView aniCard, Button cancel, TextView countdown, TextView desc,
      ScalableLayout rootRelativeLayout, ScalableLayout scalableLayoutForGravity,
      TextView tvPopupTotAmt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aniCard = aniCard;
    this.cancel = cancel;
    this.countdown = countdown;
    this.desc = desc;
    this.rootRelativeLayout = rootRelativeLayout;
    this.scalableLayoutForGravity = scalableLayoutForGravity;
    this.tvPopupTotAmt = tvPopupTotAmt;
  }

  /**
   * Abstract, so the concrete binding decides how the model is stored and whether a rebind
   * follows.
   */
  public abstract void setCreditCardPaymentViewModel(
      @Nullable CreditCardPaymentViewModel creditCardPaymentViewModel);

  @Nullable
  public CreditCardPaymentViewModel getCreditCardPaymentViewModel() {
    // Reads through readField. An id that reaches neither case returns null.
    return (CreditCardPaymentViewModel) readField(220445);
  }

  public abstract void setSharedPreferenceViewModel(
      @Nullable SharedPreferenceViewModel sharedPreferenceViewModel);

  @Nullable
  public SharedPreferenceViewModel getSharedPreferenceViewModel() {
    return (SharedPreferenceViewModel) readField(220429);
  }

  @NonNull
  public static PopupInsertCardBinding inflate(@NonNull LayoutInflater inflater) {
    return (PopupInsertCardBinding) dispatchStatic(337632, inflater);
  }

  @NonNull
  public static PopupInsertCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return (PopupInsertCardBinding) dispatchStatic(337648, inflater, root, attachToRoot);
  }

  @Deprecated
  @NonNull
  public static PopupInsertCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, @Nullable boolean attachToRoot, Object component) {
    return (PopupInsertCardBinding) dispatchStatic(337536, inflater, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PopupInsertCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (PopupInsertCardBinding) dispatchStatic(337552, inflater, component);
  }

  public static PopupInsertCardBinding bind(@NonNull View view) {
    return (PopupInsertCardBinding) dispatchStatic(337600, view);
  }

  @Deprecated
  public static PopupInsertCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (PopupInsertCardBinding) dispatchStatic(337616, view, component);
  }

  // Selects the member by the id combined with the runtime keys in D and VV.
  private Object readField(int id, Object... args) {
    // Two cases, one per view model. Each getter depends on its constant landing on the matching
    // case.
    switch (D.llj() ^ VV.jI1 ^ id) {
      case 2013144486:
        return sharedPreferenceViewModel;
      case 2013144502:
        return creditCardPaymentViewModel;
      default:
        return null;
    }
  }

  // Selects the member by the id combined with the runtime keys in D and VV.
  public static Object dispatchStatic(int id, Object... args) {
    // Three cases forward to a component-taking overload with
    // DataBindingUtil.getDefaultComponent(), which calls back into this method. The other three
    // call ViewDataBinding.bind or ViewDataBinding.inflateInternal with
    // activity_popup_insert_card.
    switch (D.IIj() ^ VV.lil ^ id) {
      case 209632592:
        return bind((View) args[0], DataBindingUtil.getDefaultComponent());
      case 209632608:
        return inflate((LayoutInflater) args[0], (ViewGroup) args[1], (Boolean) args[2], DataBindingUtil.getDefaultComponent());
      case 209632624:
        return inflate((LayoutInflater) args[0], DataBindingUtil.getDefaultComponent());
      case 209632576:
        { View view = (View) args[0];
        // Binds a view tree that is already inflated. The layout id tells the library which
        // binding implementation to create, for example CreditCardPopupBinding.
        return (PopupInsertCardBinding) ViewDataBinding.bind((Object) args[1], view, R.layout.activity_popup_insert_card); }
      case 209632528:
        // args[2] is unboxed from Boolean, so a null in that slot throws NullPointerException.
        return (PopupInsertCardBinding) ViewDataBinding.inflateInternal((LayoutInflater) args[0], R.layout.activity_popup_insert_card, (ViewGroup) args[1], (Boolean) args[2], (Object) args[3]);
      case 209632512:
        // Inflates with no parent and attachToRoot false. The caller must attach the returned root
        // itself.
        return (PopupInsertCardBinding) ViewDataBinding.inflateInternal((LayoutInflater) args[0], R.layout.activity_popup_insert_card, null, false, (Object) args[1]);
      default:
        return null;
    }
  }
}
