/*
 * Declares the data-binding contract for the activity_main layout: final references to eight of
 * its views, two bindable view-model slots, and static factories that inflate or bind the layout.
 * The view-model getters and the static factories pass a numeric method id to a dispatcher, which
 * combines it with values from D and VV to choose a switch case. dispatchGet reads the view-model
 * fields, and dispatch performs the inflation. The factory overloads without a component re-enter
 * the component-taking ones with the library's default component, and those call
 * ViewDataBinding.bind or inflateInternal with R.layout.activity_main. The setters are abstract,
 * so what writing a view model does depends on the concrete subclass.
 */
package kr.co.dratelix.aossecure.databinding;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ssomai.android.scalablelayout.ScalableLayout;

import kr.co.dratelix.aossecure.R;
import kr.co.dratelix.aossecure.viewmodel.IcReaderSearchViewModel;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;
import kr.co.dratelix.aossecure.widget.CheckableView;
import kr.co.dratelix.aossecure.widget.MainViewPager;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final CheckableView additionalDeviceView;

  @NonNull
  public final CheckableView etcSettingView;

  @NonNull
  public final FrameLayout indicatorSceneRoot;

  @NonNull
  public final CheckableView readerSettingView;

  @NonNull
  public final ScalableLayout rootRelativeLayout;

  @NonNull
  public final CheckableView shopInfoView;

  @NonNull
  public final TextView viewDevMode;

  @NonNull
  public final MainViewPager viewPager;

  /**
   * Read back through dispatchGet; it is protected so the subclass's setter can assign it.
   */
  @Bindable protected IcReaderSearchViewModel mSearchViewModel;

  @Bindable protected SharedPreferenceViewModel mPreferenceViewModel;

  /**
   * Receives views already looked up by the subclass and keeps them in the final fields; the
   * parameter spelled indecatorSceneRoot fills indicatorSceneRoot, and _localFieldCount goes
   * straight to ViewDataBinding.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckableView additionalDeviceView, CheckableView etcSettingView,
      FrameLayout indecatorSceneRoot, CheckableView readerSettingView,
      ScalableLayout rootRelativeLayout, CheckableView shopInfoView, TextView viewDevMode,
      MainViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additionalDeviceView = additionalDeviceView;
    this.etcSettingView = etcSettingView;
    this.indicatorSceneRoot = indecatorSceneRoot;
    this.readerSettingView = readerSettingView;
    this.rootRelativeLayout = rootRelativeLayout;
    this.shopInfoView = shopInfoView;
    this.viewDevMode = viewDevMode;
    this.viewPager = viewPager;
  }

  public abstract void setSearchViewModel(@Nullable IcReaderSearchViewModel searchViewModel);

  @Nullable
  public IcReaderSearchViewModel getSearchViewModel() {
    // Yields null both when the view model is unset and when the key computed in dispatchGet
    // matches neither of its cases.
    return (IcReaderSearchViewModel) dispatchGet(443795);
  }

  public abstract void setPreferenceViewModel(@Nullable SharedPreferenceViewModel preferenceViewModel);

  @Nullable
  public SharedPreferenceViewModel getPreferenceViewModel() {
    return (SharedPreferenceViewModel) dispatchGet(443779);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return (ActivityMainBinding) dispatch(231680, inflater, root, attachToRoot);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return (ActivityMainBinding) dispatch(231696, inflater);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return (ActivityMainBinding) dispatch(231728, view);
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, @Nullable boolean attachToRoot, Object component) {
    return (ActivityMainBinding) dispatch(231792, inflater, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityMainBinding) dispatch(231776, inflater, component);
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMainBinding) dispatch(231712, view, component);
  }

  /**
   * The switch key is _methodId ^ D.lij() ^ VV.jIl, and a key with no case returns null. The three
   * cases whose arguments carry no component add DataBindingUtil.getDefaultComponent() and recurse
   * into the static overloads that take one. The three cases with a component call
   * ViewDataBinding.bind or inflateInternal with R.layout.activity_main.
   */
  public static Object dispatch(int _methodId, Object... _args) {
    switch (D.lij() ^ VV.jIl ^ _methodId) {
      case 1639275395:  {
          View arg0 = (View) _args[0];
          // ViewDataBinding.bind takes the component first, so the view from _args[0] and the
          // component from _args[1] are reordered for it.
          return (ActivityMainBinding) ViewDataBinding.bind((Object) _args[1], arg0, R.layout.activity_main);
      }
      case 1639275411:  {
          return bind((View) _args[0], DataBindingUtil.getDefaultComponent());
      }
      case 1639275427:  {
          // (Boolean) unboxes the attachToRoot flag, which was boxed when it went into the varargs
          // array.
          return inflate((LayoutInflater) _args[0], (ViewGroup) _args[1], (Boolean) _args[2],
              DataBindingUtil.getDefaultComponent());
      }
      case 1639275443:  {
          return inflate((LayoutInflater) _args[0], DataBindingUtil.getDefaultComponent());
      }
      case 1639275459:  {
          // No parent is given, so null and false are passed and the inflated layout comes back
          // detached.
          return (ActivityMainBinding) ViewDataBinding.inflateInternal((LayoutInflater) _args[0],
              R.layout.activity_main, null, false, (Object) _args[1]);
      }
      case 1639275475:  {
          // The parent from _args[1] and the flag from _args[2] go to inflateInternal, so a true
          // flag adds the layout to that parent.
          return (ActivityMainBinding) ViewDataBinding.inflateInternal((LayoutInflater) _args[0],
              R.layout.activity_main, (ViewGroup) _args[1], (Boolean) _args[2], (Object) _args[3]);
      }
    }
    return null;
  }

  private Object dispatchGet(int _methodId, Object... _args) {
    // Same selection scheme with D.j1I() and VV.lI1; the two cases return the stored view-model
    // references, and any other key gives null.
    switch (D.j1I() ^ VV.lI1 ^ _methodId) {
      case 898802689:  {
          return mPreferenceViewModel;
      }
      case 898802705:  {
          return mSearchViewModel;
      }
    }
    return null;
  }

  // MainActivity's names: the tabs in page order (shop info, reader, additional devices, etc)
  // and the preference view model.
  @NonNull public CheckableView getFirstTab() { return shopInfoView; }
  @NonNull public CheckableView getSecondTab() { return readerSettingView; }
  @NonNull public CheckableView getThirdTab() { return additionalDeviceView; }
  @NonNull public CheckableView getFourthTab() { return etcSettingView; }
  /**
   * Both aliases work through the preference view model: getViewModel returns what
   * getPreferenceViewModel returns, and setViewModel runs the subclass's setPreferenceViewModel.
   */
  @Nullable public SharedPreferenceViewModel getViewModel() { return getPreferenceViewModel(); }
  public void setViewModel(@Nullable SharedPreferenceViewModel viewModel) { setPreferenceViewModel(viewModel); }
}
