/*
 * Binds the fragment_set_printer layout: it keeps five views (two TextViews, two ScalableLayouts
 * and a Button) as final fields, beside two bindable view models whose setters a subclass
 * supplies. Public getters, inflate and bind calls all pass a numeric selector to dispatchGetter
 * or dispatch, which XOR it with runtime values from D and VV before switching; an unmatched value
 * gives null. Dispatch branches without a component forward through the overloads that take
 * DataBindingUtil's default component, and those end in ViewDataBinding.inflateInternal or bind
 * with R.layout.fragment_set_printer.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.viewmodel.PrinterViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;

public abstract class FragmentSetPrinterBinding extends ViewDataBinding {
  @NonNull
  public final TextView baudrateTextView;

  @NonNull
  public final ScalableLayout baudrateView;

  @NonNull
  public final TextView devicePathTextView;

  @NonNull
  public final ScalableLayout devicePathView;

  @NonNull
  public final Button testPrintButton;

  @Bindable
  protected PrinterViewModel printerViewModel;

  @Bindable
  protected SharedPreferenceViewModel sharedPreferenceViewModel;

  protected FragmentSetPrinterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView baudrateTextView, ScalableLayout baudrateView, TextView devicePathTextView,
      ScalableLayout devicePathView, Button testPrintButton) {
    // The super call comes first, as Java requires; each view is then stored once in its final
    // field.
    super(_bindingComponent, _root, _localFieldCount);
    this.baudrateTextView = baudrateTextView;
    this.baudrateView = baudrateView;
    this.devicePathTextView = devicePathTextView;
    this.devicePathView = devicePathView;
    this.testPrintButton = testPrintButton;
  }

  public abstract void setPrinterViewModel(@Nullable PrinterViewModel printerViewModel);

  @Nullable
  public PrinterViewModel getPrinterViewModel() {
    // Null can come from an unset model or from a selector that dispatchGetter does not match.
    return (PrinterViewModel) dispatchGetter(224229);
  }

  public abstract void setSharedPreferenceViewModel(
      @Nullable SharedPreferenceViewModel sharedPreferenceViewModel);

  @Nullable
  public SharedPreferenceViewModel getSharedPreferenceViewModel() {
    return (SharedPreferenceViewModel) dispatchGetter(224245);
  }

  @NonNull
  public static FragmentSetPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return (FragmentSetPrinterBinding) dispatch(233689, inflater);
  }

  @NonNull
  public static FragmentSetPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return (FragmentSetPrinterBinding) dispatch(233673, inflater, root, attachToRoot);
  }

  @Deprecated
  @NonNull
  public static FragmentSetPrinterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentSetPrinterBinding) dispatch(233641, inflater, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSetPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, @Nullable boolean attachToRoot, Object component) {
    // attachToRoot travels boxed in the varargs array.
    return (FragmentSetPrinterBinding) dispatch(233657, inflater, root, attachToRoot, component);
  }

  public static FragmentSetPrinterBinding bind(@NonNull View view) {
    return (FragmentSetPrinterBinding) dispatch(233721, view);
  }

  @Deprecated
  public static FragmentSetPrinterBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSetPrinterBinding) dispatch(233705, view, component);
  }

  private Object dispatchGetter(int _id, Object... _args) {
    // Masked with D.llj() and VV.l1i, unlike dispatch below, which uses D.lij() and VV.IjI.
    switch (D.llj() ^ VV.l1i ^ _id) {
      case 1157063680: {
        return printerViewModel;
      }
      case 1157063696: {
        return sharedPreferenceViewModel;
      }
    }
    return null;
  }

  // The selector is masked with runtime values before it is matched.
  public static Object dispatch(int _id, Object... _args) {
    // Cases are listed in a different order from the public methods; a switch ignores case order,
    // and only the masked value decides the branch.
    switch (D.lij() ^ VV.IjI ^ _id) {
      case 1737832301: {
        View view = (View) _args[0];
        // Re-enters this switch through the two-argument bind, passing the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
      }
      case 1737832317: {
        View view = (View) _args[0];
        Object component = _args[1];
        // ViewDataBinding.bind takes the component before the view and the layout id.
        return (FragmentSetPrinterBinding)ViewDataBinding.<FragmentSetPrinterBinding>bind(component, view, R.layout.fragment_set_printer);
      }
      case 1737832269: {
        LayoutInflater inflater = (LayoutInflater) _args[0];
        // Re-enters this switch through the component overload, which inflates without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
      }
      case 1737832285: {
        LayoutInflater inflater = (LayoutInflater) _args[0];
        ViewGroup root = (ViewGroup) _args[1];
        boolean attachToRoot = ((Boolean) _args[2]).booleanValue();
        // Unboxing _args[2] throws if that element is null or not a Boolean.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
      }
      case 1737832253: {
        LayoutInflater inflater = (LayoutInflater) _args[0];
        Object component = _args[1];
        // With a null root and attachToRoot false, the inflated view is left unattached.
        return (FragmentSetPrinterBinding)ViewDataBinding.<FragmentSetPrinterBinding>inflateInternal(inflater, R.layout.fragment_set_printer, null, false, component);
      }
      case 1737832237: {
        LayoutInflater inflater = (LayoutInflater) _args[0];
        ViewGroup root = (ViewGroup) _args[1];
        boolean attachToRoot = ((Boolean) _args[2]).booleanValue();
        Object component = _args[3];
        // End of the four-argument chain, inflating with the caller's root and attach flag.
        return (FragmentSetPrinterBinding)ViewDataBinding.<FragmentSetPrinterBinding>inflateInternal(inflater, R.layout.fragment_set_printer, root, attachToRoot, component);
      }
    }
    // Reached when no case matches; callers return this null as is.
    return null;
  }
}
