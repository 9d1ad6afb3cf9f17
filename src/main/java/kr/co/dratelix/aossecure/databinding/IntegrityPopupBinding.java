/*
 * Gives typed access to the confirm button and the two ScalableLayout containers of
 * R.layout.activity_popup_integrity, plus one bindable IntegrityViewModel. Every static inflate
 * and bind overload passes an integer id and its arguments to dispatchStatic. The selected case
 * either calls ViewDataBinding.inflateInternal or ViewDataBinding.bind for that layout, or
 * re-enters a component-taking overload with DataBindingUtil.getDefaultComponent().
 * getIntegrityViewModel reads the field through readField in the same way. The setter is abstract
 * and belongs to a concrete subclass.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.viewmodel.IntegrityViewModel;

public abstract class IntegrityPopupBinding extends ViewDataBinding {
  @NonNull
  public final Button confirm;

  @NonNull
  public final ScalableLayout rootRelativeLayout;

  @NonNull
  public final ScalableLayout scalableLayoutForGravity;

  /**
   * This class never assigns it; getIntegrityViewModel reads it through readField.
   */
  @Bindable
  protected IntegrityViewModel integrityViewModel;

  /**
   * Stores the three views exactly as passed. _localFieldCount is handed to ViewDataBinding
   * unchanged.
   */
  protected IntegrityPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirm, ScalableLayout rootRelativeLayout, ScalableLayout scalableLayoutForGravity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirm = confirm;
    this.rootRelativeLayout = rootRelativeLayout;
    this.scalableLayoutForGravity = scalableLayoutForGravity;
  }

  /**
   * Abstract, so the concrete binding chooses how to store the model and whether to request a
   * rebind.
   */
  public abstract void setIntegrityViewModel(@Nullable IntegrityViewModel integrityViewModel);

  @Nullable
  public IntegrityViewModel getIntegrityViewModel() {
    // Returns integrityViewModel only when the id lands on readField's single case. Otherwise it
    // returns null.
    return (IntegrityViewModel) readField(319284);
  }

  @NonNull
  public static IntegrityPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return (IntegrityPopupBinding) dispatchStatic(617863, inflater);
  }

  @NonNull
  public static IntegrityPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return (IntegrityPopupBinding) dispatchStatic(617879, inflater, root, attachToRoot);
  }

  @Deprecated
  @NonNull
  public static IntegrityPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, @Nullable boolean attachToRoot, Object component) {
    return (IntegrityPopupBinding) dispatchStatic(617959, inflater, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static IntegrityPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (IntegrityPopupBinding) dispatchStatic(617975, inflater, component);
  }

  public static IntegrityPopupBinding bind(@NonNull View view) {
    return (IntegrityPopupBinding) dispatchStatic(617895, view);
  }

  @Deprecated
  public static IntegrityPopupBinding bind(@NonNull View view, @Nullable Object component) {
    return (IntegrityPopupBinding) dispatchStatic(617911, view, component);
  }

  // Selects the member by the id combined with the runtime keys in D and VV.
  private Object readField(int id, Object... args) {
    // There is one case, so any switch value other than 948107942 returns null.
    switch (D.j1I() ^ VV.Iii ^ id) {
      case 948107942:
        return integrityViewModel;
      default:
        return null;
    }
  }

  // Selects the member by the id combined with the runtime keys in D and VV.
  public static Object dispatchStatic(int id, Object... args) {
    switch (D.lij() ^ VV.Ijl ^ id) {
      case 667741795:
        { View view = (View) args[0];
        // Binds a view tree that is already inflated to activity_popup_integrity, using the
        // component in args[1].
        return (IntegrityPopupBinding) ViewDataBinding.bind((Object) args[1], view, R.layout.activity_popup_integrity); }
      case 667741763:
        // Re-enters through the four-argument inflate, so this request crosses the switch a second
        // time with the default component.
        return inflate((LayoutInflater) args[0], (ViewGroup) args[1], (Boolean) args[2], DataBindingUtil.getDefaultComponent());
      case 667741747:
        // args[2] is unboxed from Boolean, so a null in that slot throws NullPointerException.
        return (IntegrityPopupBinding) ViewDataBinding.inflateInternal((LayoutInflater) args[0], R.layout.activity_popup_integrity, (ViewGroup) args[1], (Boolean) args[2], (Object) args[3]);
      case 667741779:
        return inflate((LayoutInflater) args[0], DataBindingUtil.getDefaultComponent());
      case 667741811:
        return bind((View) args[0], DataBindingUtil.getDefaultComponent());
      case 667741731:
        // No parent and attachToRoot false, so the returned root is not attached anywhere until
        // the caller adds it.
        return (IntegrityPopupBinding) ViewDataBinding.inflateInternal((LayoutInflater) args[0], R.layout.activity_popup_integrity, null, false, (Object) args[1]);
      default:
        return null;
    }
  }
}
