/*
 * Gives typed access to the twelve views of R.layout.fragment_set_barcode and to two bindable view
 * models, BarcodeViewModel and SharedPreferenceViewModel. Callers get instances through the static
 * inflate and bind overloads. Each overload hands an integer id and its arguments to
 * dispatchStatic, and the resulting switch value picks a case that calls
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. The two view-model getters go through
 * readField in the same way. Both setters are abstract and belong to a concrete subclass. The
 * short getters at the end return the same view fields under the names another screen uses.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.viewmodel.BarcodeViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;

public abstract class BarcodeSettingsBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox barcodeEnableSerialCheckBox;

  @NonNull
  public final TextView barcodeEnableSerialTextView;

  @NonNull
  public final TextView baudrateTextView;

  @NonNull
  public final ScalableLayout baudrateView;

  @NonNull
  public final TextView devicePathTextView;

  @NonNull
  public final ScalableLayout devicePathView;

  @NonNull
  public final EditText etHiddenScan;

  @NonNull
  public final ScalableLayout serialOptionContainer;

  @NonNull
  public final SwitchCompat switchExternalBarcode;

  @NonNull
  public final TextView tvBaudrateTitle;

  @NonNull
  public final TextView tvDevicePathTitle;

  @NonNull
  public final TextView tvExternalBarcode;

  /**
   * This class never assigns it; getBarcodeViewModel reads it back through readField.
   */
  @Bindable
  protected BarcodeViewModel barcodeViewModel;

  @Bindable
  protected SharedPreferenceViewModel sharedPreferenceViewModel;

  /**
   * _localFieldCount is passed to ViewDataBinding unchanged as the number of observable fields the
   * concrete binding tracks. Each view argument is stored as given.
   */
  protected BarcodeSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox barcodeEnableSerialCheckBox, TextView barcodeEnableSerialTextView,
      TextView baudrateTextView, ScalableLayout baudrateView, TextView devicePathTextView,
      ScalableLayout devicePathView, EditText etHiddenScan, ScalableLayout serialOptionContainer,
      SwitchCompat switchExternalBarcode, TextView tvBaudrateTitle, TextView tvDevicePathTitle,
      TextView tvExternalBarcode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeEnableSerialCheckBox = barcodeEnableSerialCheckBox;
    this.barcodeEnableSerialTextView = barcodeEnableSerialTextView;
    this.baudrateTextView = baudrateTextView;
    this.baudrateView = baudrateView;
    this.devicePathTextView = devicePathTextView;
    this.devicePathView = devicePathView;
    this.etHiddenScan = etHiddenScan;
    this.serialOptionContainer = serialOptionContainer;
    this.switchExternalBarcode = switchExternalBarcode;
    this.tvBaudrateTitle = tvBaudrateTitle;
    this.tvDevicePathTitle = tvDevicePathTitle;
    this.tvExternalBarcode = tvExternalBarcode;
  }

  /**
   * Abstract, so the concrete binding decides how the model is stored and whether a rebind
   * follows.
   */
  public abstract void setBarcodeViewModel(@Nullable BarcodeViewModel barcodeViewModel);

  @Nullable
  public BarcodeViewModel getBarcodeViewModel() {
    // Returns barcodeViewModel only when this constant lands on readField's matching case. Any
    // other switch value gives null.
    return (BarcodeViewModel) readField(200894);
  }

  public abstract void setSharedPreferenceViewModel(
      @Nullable SharedPreferenceViewModel sharedPreferenceViewModel);

  @Nullable
  public SharedPreferenceViewModel getSharedPreferenceViewModel() {
    return (SharedPreferenceViewModel) readField(200878);
  }

  @NonNull
  public static BarcodeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return (BarcodeSettingsBinding) dispatchStatic(499463, inflater);
  }

  @NonNull
  public static BarcodeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return (BarcodeSettingsBinding) dispatchStatic(499479, inflater, root, attachToRoot);
  }

  @Deprecated
  @NonNull
  public static BarcodeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, @Nullable boolean attachToRoot, Object component) {
    return (BarcodeSettingsBinding) dispatchStatic(499559, inflater, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BarcodeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (BarcodeSettingsBinding) dispatchStatic(499575, inflater, component);
  }

  public static BarcodeSettingsBinding bind(@NonNull View view) {
    return (BarcodeSettingsBinding) dispatchStatic(499495, view);
  }

  @Deprecated
  public static BarcodeSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (BarcodeSettingsBinding) dispatchStatic(499511, view, component);
  }

  // Selects the member by the id combined with the runtime keys in D and VV.
  private Object readField(int id, Object... args) {
    // The switch value is the XOR of three ints. A caller's constant therefore reaches its case
    // only while D.IIj() and VV.ijj keep the values the case labels match.
    switch (D.IIj() ^ VV.ijj ^ id) {
      case 389644407:
        return barcodeViewModel;
      case 389644391:
        return sharedPreferenceViewModel;
      default:
        return null;
    }
  }

  // Selects the member by the id combined with the runtime keys in D and VV.
  public static Object dispatchStatic(int id, Object... args) {
    // Some cases call inflate or bind with DataBindingUtil.getDefaultComponent(). They re-enter
    // this method through the component-taking overloads, so those requests cross the switch
    // twice. The other cases end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
    // R.layout.fragment_set_barcode.
    switch (D.jj1() ^ VV.Il1 ^ id) {
      case 1774287846:
        // Inflates with no parent and attachToRoot false. The caller must add the returned root
        // view to a hierarchy itself.
        return (BarcodeSettingsBinding) ViewDataBinding.inflateInternal((LayoutInflater) args[0], R.layout.fragment_set_barcode, null, false, (Object) args[1]);
      case 1774287798:
        return bind((View) args[0], DataBindingUtil.getDefaultComponent());
      case 1774287782:
        { View view = (View) args[0];
        // Binds a view tree that is already inflated, using the component in args[1]. The layout
        // id tells the library which binding implementation to create.
        return (BarcodeSettingsBinding) ViewDataBinding.bind((Object) args[1], view, R.layout.fragment_set_barcode); }
      case 1774287766:
        return inflate((LayoutInflater) args[0], DataBindingUtil.getDefaultComponent());
      case 1774287862:
        // args[2] is unboxed from Boolean, so a null in that slot throws NullPointerException
        // before inflation starts.
        return (BarcodeSettingsBinding) ViewDataBinding.inflateInternal((LayoutInflater) args[0], R.layout.fragment_set_barcode, (ViewGroup) args[1], (Boolean) args[2], (Object) args[3]);
      case 1774287750:
        return inflate((LayoutInflater) args[0], (ViewGroup) args[1], (Boolean) args[2], DataBindingUtil.getDefaultComponent());
      // An id that matches no case yields null, and the public overload casts and returns that
      // null.
      default:
        return null;
    }
  }

  // SetBarcodeFragment's names for the same views
  @NonNull public SwitchCompat getFirstSwitch() { return switchExternalBarcode; }
  /**
   * Returns a CheckBox, not a SwitchCompat, even though it is named as a switch. Callers must
   * treat it as a CheckBox.
   */
  @NonNull public CheckBox getSecondSwitch() { return barcodeEnableSerialCheckBox; }
  @NonNull public ScalableLayout getDeviceButton() { return devicePathView; }
  @NonNull public ScalableLayout getTypeButton() { return baudrateView; }
  @NonNull public TextView getDeviceView() { return devicePathTextView; }
  @NonNull public TextView getTypeView() { return baudrateTextView; }
  @NonNull public ScalableLayout getDetailLayout() { return serialOptionContainer; }
}
