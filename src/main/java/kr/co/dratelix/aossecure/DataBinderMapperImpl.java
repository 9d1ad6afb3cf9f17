package kr.co.dratelix.aossecure;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.co.dratelix.aossecure.databinding.*;

/**
 * The app's binding mapper, in the shape the data binding compiler generates: each layout id to its
 * hand-kept binding class, the root tag "layout/<name>_0" to the layout id, and the BR ids (the
 * variable ids the bindings' setVariable use) to their names.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITY_CASH_AUTH = 1;
  private static final int LAYOUT_ACTIVITY_CREDIT_AUTH = 2;
  private static final int LAYOUT_ACTIVITY_EASY_PAYMENT_AUTH = 3;
  private static final int LAYOUT_ACTIVITY_FUNCTION = 4;
  private static final int LAYOUT_ACTIVITY_MAIN = 5;
  private static final int LAYOUT_ACTIVITY_NEW_SOLO_PAY = 6;
  private static final int LAYOUT_ACTIVITY_POPUP_ALERT = 7;
  private static final int LAYOUT_ACTIVITY_POPUP_DEPLOY = 8;
  private static final int LAYOUT_ACTIVITY_POPUP_FALLBACK_CARD = 9;
  private static final int LAYOUT_ACTIVITY_POPUP_INSERT_CARD = 10;
  private static final int LAYOUT_ACTIVITY_POPUP_INTEGRITY = 11;
  private static final int LAYOUT_ACTIVITY_POPUP_KEYPAD = 12;
  private static final int LAYOUT_ACTIVITY_POPUP_REMOVE_CARD = 13;
  private static final int LAYOUT_ACTIVITY_POPUP_SCAN_QRCODE = 14;
  private static final int LAYOUT_ACTIVITY_POPUP_SELECT_METHOD = 15;
  private static final int LAYOUT_ACTIVITY_POPUP_SELECT_TID = 16;
  private static final int LAYOUT_ACTIVITY_POPUP_SEND_LOG = 17;
  private static final int LAYOUT_ACTIVITY_POPUP_SIGNPAD = 18;
  private static final int LAYOUT_ACTIVITY_POPUP_TOAST = 19;
  private static final int LAYOUT_ACTIVITY_REGIST = 20;
  private static final int LAYOUT_ACTIVITY_USBDEVICE_ATTACHED = 21;
  private static final int LAYOUT_DIALOG_APP_SHOP = 22;
  private static final int LAYOUT_DIALOG_STORE_DETAIL = 23;
  private static final int LAYOUT_FRAGMENT_SET_BARCODE = 24;
  private static final int LAYOUT_FRAGMENT_SET_DEVICE = 25;
  private static final int LAYOUT_FRAGMENT_SET_ETC = 26;
  private static final int LAYOUT_FRAGMENT_SET_PRINTER = 27;
  private static final int LAYOUT_FRAGMENT_SET_READER = 28;
  private static final int LAYOUT_FRAGMENT_SET_SHOP_INFO = 29;
  private static final int LAYOUT_FRAGMENT_SET_SIGNPAD = 30;
  private static final int LAYOUT_ITEM_INTEGRITY_LIST = 31;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(31);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cash_auth, LAYOUT_ACTIVITY_CASH_AUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_credit_auth, LAYOUT_ACTIVITY_CREDIT_AUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_easy_payment_auth, LAYOUT_ACTIVITY_EASY_PAYMENT_AUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_function, LAYOUT_ACTIVITY_FUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITY_MAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_solo_pay, LAYOUT_ACTIVITY_NEW_SOLO_PAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_popup_alert, LAYOUT_ACTIVITY_POPUP_ALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_popup_deploy, LAYOUT_ACTIVITY_POPUP_DEPLOY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_popup_fallback_card, LAYOUT_ACTIVITY_POPUP_FALLBACK_CARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_popup_insert_card, LAYOUT_ACTIVITY_POPUP_INSERT_CARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_popup_integrity, LAYOUT_ACTIVITY_POPUP_INTEGRITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_popup_keypad, LAYOUT_ACTIVITY_POPUP_KEYPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_popup_remove_card, LAYOUT_ACTIVITY_POPUP_REMOVE_CARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_popup_scan_qrcode, LAYOUT_ACTIVITY_POPUP_SCAN_QRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_popup_select_method, LAYOUT_ACTIVITY_POPUP_SELECT_METHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_popup_select_tid, LAYOUT_ACTIVITY_POPUP_SELECT_TID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_popup_send_log, LAYOUT_ACTIVITY_POPUP_SEND_LOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_popup_signpad, LAYOUT_ACTIVITY_POPUP_SIGNPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_popup_toast, LAYOUT_ACTIVITY_POPUP_TOAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_regist, LAYOUT_ACTIVITY_REGIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_usbdevice_attached, LAYOUT_ACTIVITY_USBDEVICE_ATTACHED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_app_shop, LAYOUT_DIALOG_APP_SHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_store_detail, LAYOUT_DIALOG_STORE_DETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_barcode, LAYOUT_FRAGMENT_SET_BARCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_device, LAYOUT_FRAGMENT_SET_DEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_etc, LAYOUT_FRAGMENT_SET_ETC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_printer, LAYOUT_FRAGMENT_SET_PRINTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_reader, LAYOUT_FRAGMENT_SET_READER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_shop_info, LAYOUT_FRAGMENT_SET_SHOP_INFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_signpad, LAYOUT_FRAGMENT_SET_SIGNPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_integrity_list, LAYOUT_ITEM_INTEGRITY_LIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_ACTIVITY_CASH_AUTH: {
          if ("layout/activity_cash_auth_0".equals(tag)) {
            return new AuthMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cash_auth is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITY_CREDIT_AUTH: {
          if ("layout/activity_credit_auth_0".equals(tag)) {
            return new MainViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_credit_auth is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITY_EASY_PAYMENT_AUTH: {
          if ("layout/activity_easy_payment_auth_0".equals(tag)) {
            return new PaymentMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_easy_payment_auth is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITY_FUNCTION: {
          if ("layout/activity_function_0".equals(tag)) {
            return new FunctionMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_function is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITY_MAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITY_NEW_SOLO_PAY: {
          if ("layout/activity_new_solo_pay_0".equals(tag)) {
            return new PaymentMethodBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_solo_pay is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITY_POPUP_ALERT: {
          if ("layout/activity_popup_alert_0".equals(tag)) {
            return new MessageViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_popup_alert is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITY_POPUP_DEPLOY: {
          if ("layout/activity_popup_deploy_0".equals(tag)) {
            return new PopupDeployBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_popup_deploy is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITY_POPUP_FALLBACK_CARD: {
          if ("layout/activity_popup_fallback_card_0".equals(tag)) {
            return new PopupFallbackCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_popup_fallback_card is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITY_POPUP_INSERT_CARD: {
          if ("layout/activity_popup_insert_card_0".equals(tag)) {
            return new CreditCardPopupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_popup_insert_card is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITY_POPUP_INTEGRITY: {
          if ("layout/activity_popup_integrity_0".equals(tag)) {
            return new IntegrityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_popup_integrity is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITY_POPUP_KEYPAD: {
          if ("layout/activity_popup_keypad_0".equals(tag)) {
            return new KeypadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_popup_keypad is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITY_POPUP_REMOVE_CARD: {
          if ("layout/activity_popup_remove_card_0".equals(tag)) {
            return new RemoveCardDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_popup_remove_card is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITY_POPUP_SCAN_QRCODE: {
          if ("layout/activity_popup_scan_qrcode_0".equals(tag)) {
            return new QrPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_popup_scan_qrcode is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITY_POPUP_SELECT_METHOD: {
          if ("layout/activity_popup_select_method_0".equals(tag)) {
            return new CardAuthBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_popup_select_method is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITY_POPUP_SELECT_TID: {
          if ("layout/activity_popup_select_tid_0".equals(tag)) {
            return new StoreInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_popup_select_tid is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITY_POPUP_SEND_LOG: {
          if ("layout/activity_popup_send_log_0".equals(tag)) {
            return new PeriodSelectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_popup_send_log is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITY_POPUP_SIGNPAD: {
          if ("layout/activity_popup_signpad_0".equals(tag)) {
            return new SignPadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_popup_signpad is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITY_POPUP_TOAST: {
          if ("layout/activity_popup_toast_0".equals(tag)) {
            return new PopupToastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_popup_toast is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITY_REGIST: {
          if ("layout/activity_regist_0".equals(tag)) {
            return new RegistContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_regist is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITY_USBDEVICE_ATTACHED: {
          if ("layout/activity_usbdevice_attached_0".equals(tag)) {
            return new UsbDeviceAttachedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_usbdevice_attached is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOG_APP_SHOP: {
          if ("layout/dialog_app_shop_0".equals(tag)) {
            return new AddShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_app_shop is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOG_STORE_DETAIL: {
          if ("layout/dialog_store_detail_0".equals(tag)) {
            return new StoreInfoBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_store_detail is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENT_SET_BARCODE: {
          if ("layout/fragment_set_barcode_0".equals(tag)) {
            return new BarcodeSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set_barcode is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENT_SET_DEVICE: {
          if ("layout/fragment_set_device_0".equals(tag)) {
            return new MenuTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set_device is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENT_SET_ETC: {
          if ("layout/fragment_set_etc_0".equals(tag)) {
            return new SettingsFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set_etc is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENT_SET_PRINTER: {
          if ("layout/fragment_set_printer_0".equals(tag)) {
            return new PrinterSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set_printer is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENT_SET_READER: {
          if ("layout/fragment_set_reader_0".equals(tag)) {
            return new IcReaderSettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set_reader is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENT_SET_SHOP_INFO: {
          if ("layout/fragment_set_shop_info_0".equals(tag)) {
            return new ShopRegistrationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set_shop_info is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENT_SET_SIGNPAD: {
          if ("layout/fragment_set_signpad_0".equals(tag)) {
            return new SignPadSettingBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set_signpad is invalid. Received: " + tag);
        }
        case LAYOUT_ITEM_INTEGRITY_LIST: {
          if ("layout/item_integrity_list_0".equals(tag)) {
            return new ItemIntegrityListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_integrity_list is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(29);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "authViewModel");
      sKeys.put(2, "barcodeViewModel");
      sKeys.put(3, "bottomMessage");
      sKeys.put(4, "bottomMessage2");
      sKeys.put(5, "cashIcViewModel");
      sKeys.put(6, "cashReceiptViewModel");
      sKeys.put(7, "creditCardPaymentViewModel");
      sKeys.put(8, "etcSettingViewModel");
      sKeys.put(9, "easyPaymentViewModel");
      sKeys.put(10, "emvFullChipViewModel");
      sKeys.put(11, "fallBackViewModel");
      sKeys.put(12, "functionViewModel");
      sKeys.put(13, "icReaderSearchViewModel");
      sKeys.put(14, "integrityViewModel");
      sKeys.put(15, "item");
      sKeys.put(16, "kcpServerQueryViewModel");
      sKeys.put(17, "keypadViewModel");
      sKeys.put(18, "mutualAuthenticationViewModel");
      sKeys.put(19, "networkCancelViewModel");
      sKeys.put(20, "printerViewModel");
      sKeys.put(21, "removeCardViewModel");
      sKeys.put(22, "sendLogViewModel");
      sKeys.put(23, "sharedPreferenceViewModel");
      sKeys.put(24, "signPadSearchViewModel");
      sKeys.put(25, "signPadViewModel");
      sKeys.put(26, "storeInfoViewModel");
      sKeys.put(27, "upperMessage");
      sKeys.put(28, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(31);

    static {
      sKeys.put("layout/activity_cash_auth_0", R.layout.activity_cash_auth);
      sKeys.put("layout/activity_credit_auth_0", R.layout.activity_credit_auth);
      sKeys.put("layout/activity_easy_payment_auth_0", R.layout.activity_easy_payment_auth);
      sKeys.put("layout/activity_function_0", R.layout.activity_function);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_new_solo_pay_0", R.layout.activity_new_solo_pay);
      sKeys.put("layout/activity_popup_alert_0", R.layout.activity_popup_alert);
      sKeys.put("layout/activity_popup_deploy_0", R.layout.activity_popup_deploy);
      sKeys.put("layout/activity_popup_fallback_card_0", R.layout.activity_popup_fallback_card);
      sKeys.put("layout/activity_popup_insert_card_0", R.layout.activity_popup_insert_card);
      sKeys.put("layout/activity_popup_integrity_0", R.layout.activity_popup_integrity);
      sKeys.put("layout/activity_popup_keypad_0", R.layout.activity_popup_keypad);
      sKeys.put("layout/activity_popup_remove_card_0", R.layout.activity_popup_remove_card);
      sKeys.put("layout/activity_popup_scan_qrcode_0", R.layout.activity_popup_scan_qrcode);
      sKeys.put("layout/activity_popup_select_method_0", R.layout.activity_popup_select_method);
      sKeys.put("layout/activity_popup_select_tid_0", R.layout.activity_popup_select_tid);
      sKeys.put("layout/activity_popup_send_log_0", R.layout.activity_popup_send_log);
      sKeys.put("layout/activity_popup_signpad_0", R.layout.activity_popup_signpad);
      sKeys.put("layout/activity_popup_toast_0", R.layout.activity_popup_toast);
      sKeys.put("layout/activity_regist_0", R.layout.activity_regist);
      sKeys.put("layout/activity_usbdevice_attached_0", R.layout.activity_usbdevice_attached);
      sKeys.put("layout/dialog_app_shop_0", R.layout.dialog_app_shop);
      sKeys.put("layout/dialog_store_detail_0", R.layout.dialog_store_detail);
      sKeys.put("layout/fragment_set_barcode_0", R.layout.fragment_set_barcode);
      sKeys.put("layout/fragment_set_device_0", R.layout.fragment_set_device);
      sKeys.put("layout/fragment_set_etc_0", R.layout.fragment_set_etc);
      sKeys.put("layout/fragment_set_printer_0", R.layout.fragment_set_printer);
      sKeys.put("layout/fragment_set_reader_0", R.layout.fragment_set_reader);
      sKeys.put("layout/fragment_set_shop_info_0", R.layout.fragment_set_shop_info);
      sKeys.put("layout/fragment_set_signpad_0", R.layout.fragment_set_signpad);
      sKeys.put("layout/item_integrity_list_0", R.layout.item_integrity_list);
    }
  }
}
