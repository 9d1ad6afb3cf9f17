/*
 * Launches popup activities, shows toasts and wires click listeners from an Activity or a
 * Fragment. Each popup launcher builds an explicit Intent, puts its message or data under
 * BaseActivity or BasePopupActivity extra keys, and starts it for result with a PopupType code, so
 * the answer returns to the host's onActivityResult tagged with that code. Fragment variants
 * forward to the host activity through activity!!, so the fragment must be attached when they run.
 * The host-first wrappers get distinct JVM names via @JvmName. Most launchers that take
 * Serializable data empty the caller's HashMap right after starting.
 */
@file:JvmName("PopupNavigation")

package app.fragment

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.reader.Store
import java.io.Serializable
import kr.co.dratelix.aossecure.newsolopay.NewSoloPayActivity
import kr.co.dratelix.aossecure.util.LogFileWriter
import kr.co.dratelix.aossecure.view.AppShopDialogActivity
import kr.co.dratelix.aossecure.view.MainActivity
import kr.co.dratelix.aossecure.view.PopupAlertActivity
import kr.co.dratelix.aossecure.view.PopupDeployActivity
import kr.co.dratelix.aossecure.view.PopupFallbackCardActivity
import kr.co.dratelix.aossecure.view.PopupInsertCardActivity
import kr.co.dratelix.aossecure.view.PopupKeypadActivity
import kr.co.dratelix.aossecure.view.PopupRemoveCardActivity
import kr.co.dratelix.aossecure.view.PopupScanQrcodeActivity
import kr.co.dratelix.aossecure.view.PopupSelectMethodActivity
import kr.co.dratelix.aossecure.view.PopupSendLogActivity
import kr.co.dratelix.aossecure.view.PopupSignpadActivity
import kr.co.dratelix.aossecure.view.PopupToastActivity
import kr.co.dratelix.aossecure.view.StoreDetailDialogActivity
import kr.co.dratelix.aossecure.view.base.BaseActivity
import kr.co.dratelix.aossecure.view.base.BasePopupActivity

/**
 * The message is written to the log file before the popup starts, so every toast popup leaves a
 * trace.
 */
fun Activity.showToastPopup(message: String) {
    LogFileWriter.log("[showToastPopup] $message");
    val intent = Intent(this, PopupToastActivity::class.java)
    intent.putExtra(BaseActivity.Extras.MESSAGE.key, message)
    startActivityForResult(intent, BaseActivity.PopupType.TOAST.code)
}

/**
 * activity!! throws NullPointerException if the fragment is detached.
 */
fun Fragment.showToastPopup(message: String) {
    return activity!!.showToastPopup(message)
}

// The popup helpers in the forms their callers use: the host first, then the message
@JvmName("showToastPopupOf")
fun showToastPopup(activity: Activity, message: String) = activity.showToastPopup(message)

/**
 * This shares its JVM name with the Activity overload; the two stay apart by parameter type.
 */
@JvmName("showToastPopupOf")
fun showToastPopup(fragment: Fragment, message: String) = fragment.showToastPopup(message)

@JvmName("showAlertPopupOf")
fun showAlertPopup(activity: Activity, message: String) = activity.showAlertPopup(message)

/**
 * Binds the same listener as setOnClickSoloPayment.
 */
fun Fragment.setOnClickMultiTid(view: View, isMultiTid: Boolean) = setOnClickSoloPayment(view, isMultiTid)

@JvmName("setOnClickMultiTidOf")
fun setOnClickMultiTid(fragment: Fragment, view: View, isMultiTid: Boolean) = fragment.setOnClickSoloPayment(view, isMultiTid)

/**
 * Built on the application context and shown at once; the Toast is returned so the caller can
 * cancel it.
 */
fun Activity.showToast(text: CharSequence, isLongLength: Boolean = false): Toast {
    return Toast.makeText(applicationContext, text, if (isLongLength) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).apply {
        show()
    }
}

/**
 * Opens the payment screen immediately rather than binding a click listener.
 */
fun bindSoloPaymentClick(fragment: Fragment, isMultiTid: Boolean, view: View) {
    startSoloPayment(fragment, isMultiTid, view)
}

/**
 * The cast throws ClassCastException unless the host is a MainActivity.
 */
private fun onClickAppVersion(activity: Activity, view: View) {
    activity as MainActivity
    activity.countBackPress()
}

fun Activity.setOnClickAppVersion(view: View) {
    view.setOnClickListener { onClickAppVersion(this, it) }
}

fun Fragment.setOnClickAppVersion(view: View) {
    return activity!!.setOnClickAppVersion(view)
}

/**
 * The cast throws ClassCastException unless the host is a BaseActivity.
 */
private fun onClickFinishApp(activity: Activity, view: View) {
    activity as BaseActivity<*>
    activity.finishApp()
}

fun Activity.setOnClickFinishApp(view: View) {
    view.setOnClickListener { onClickFinishApp(this, it) }
}

fun Fragment.setOnClickFinishApp(view: View) {
    return activity!!.setOnClickFinishApp(view)
}

/**
 * fragment.activity is read at click time, so a click after detaching throws NullPointerException.
 */
private fun onClickSendLogPopup(fragment: Fragment, view: View) {
    fragment.activity!!.showSendLogPopup()
}

fun Fragment.setOnClickSendLogPopup(view: View) {
    view.setOnClickListener { onClickSendLogPopup(this, it) }
}

/**
 * The fragment and the flag are held by FragmentClickListener.
 */
fun Fragment.setOnClickSoloPayment(view: View, isMultiTid: Boolean) {
    view.setOnClickListener(FragmentClickListener(this, isMultiTid))
}

/**
 * Uses plain startActivity, so no result returns to the fragment; the "isMultiTid" key must match
 * what NewSoloPayActivity reads.
 */
private fun startSoloPayment(fragment: Fragment, isMultiTid: Boolean, view: View) {
    val intent = Intent(fragment.activity, NewSoloPayActivity::class.java)
    intent.putExtra("isMultiTid", isMultiTid)
    fragment.startActivity(intent)
}
fun Activity.showAppShopDialog() {
    val intent = Intent(this, AppShopDialogActivity::class.java)
    startActivityForResult(intent, BaseActivity.PopupType.APP_SHOP.code)
}

/**
 * Passes six Store fields as separate string extras instead of the Store object.
 */
fun Activity.showStoreDetailPopup(store: Store) {
    val intent = Intent(this, StoreDetailDialogActivity::class.java)
    intent.putExtra(BasePopupActivity.StoreExtras.M_NAME.key, store.mNameValue)
    intent.putExtra(BasePopupActivity.StoreExtras.O_NAME.key, store.oNameValue)
    intent.putExtra(BasePopupActivity.StoreExtras.M_TELNO.key, store.mtelnoValue)
    intent.putExtra(BasePopupActivity.StoreExtras.M_ADDR.key, store.mAddrValue)
    intent.putExtra(BasePopupActivity.StoreExtras.BUSI_NO.key, store.busiNoValue)
    intent.putExtra(BasePopupActivity.StoreExtras.TERM_ID.key, store.termIdValue)
    this.startActivityForResult(intent, BaseActivity.PopupType.STORE_DETAIL.code)
}

fun Activity.showAlertPopup(message: String) {
    LogFileWriter.log("[showAlertPopup] $message")
    val intent = Intent(this, PopupAlertActivity::class.java)
    intent.putExtra(BaseActivity.Extras.MESSAGE.key, message)
    startActivityForResult(intent, BaseActivity.PopupType.ALERT.code)
}

fun Activity.showSendLogPopup() {
    val intent = Intent(this, PopupSendLogActivity::class.java)
    startActivityForResult(intent, BaseActivity.PopupType.SEND_LOG.code)
}

/**
 * After starting, the extra is removed from the local intent and the caller's map is emptied, so
 * callers must not reuse it. The cast throws ClassCastException if data is not a HashMap.
 */
fun Activity.showSelectMethodPopup(data: Serializable) {
    val intent = Intent(this, PopupSelectMethodActivity::class.java)
    intent.putExtra(BaseActivity.Extras.DATA.key, data)
    startActivityForResult(intent, BaseActivity.PopupType.SELECT_METHOD.code)
    intent.removeExtra(BaseActivity.Extras.DATA.key)
    (data as HashMap<*, *>).clear()
}

/**
 * Follows the same start-then-clear pattern as showSelectMethodPopup.
 */
fun Activity.showInsertCardPopup(data: Serializable) {
    val intent = Intent(this, PopupInsertCardActivity::class.java)
    intent.putExtra(BaseActivity.Extras.DATA.key, data)
    startActivityForResult(intent, BaseActivity.PopupType.INSERT_CARD.code)
    intent.removeExtra(BaseActivity.Extras.DATA.key)
    (data as HashMap<*, *>).clear()
}

/**
 * Unlike the Serializable launchers, the Parcelable data is neither removed nor cleared.
 */
fun Activity.showDeployPopup(data: Parcelable) {
    val intent = Intent(this, PopupDeployActivity::class.java)
    intent.putExtra(BaseActivity.Extras.DATA.key, data)
    startActivityForResult(intent, BaseActivity.PopupType.DEPLOY.code)
}

fun Activity.showScanQrcodePopup(data: Serializable) {
    val intent = Intent(this, PopupScanQrcodeActivity::class.java)
    intent.putExtra(BaseActivity.Extras.DATA.key, data)
    startActivityForResult(intent, BaseActivity.PopupType.SCAN_QRCODE.code)
    intent.removeExtra(BaseActivity.Extras.DATA.key)
    (data as HashMap<*, *>).clear()
}

fun Activity.showSignpadPopup(data: Serializable) {
    val intent = Intent(this, PopupSignpadActivity::class.java)
    intent.putExtra(BaseActivity.Extras.DATA.key, data)
    startActivityForResult(intent, BaseActivity.PopupType.SIGNPAD.code)
    intent.removeExtra(BaseActivity.Extras.DATA.key)
    (data as HashMap<*, *>).clear()
}

fun Activity.showRemoveCardPopup(data: Serializable) {
    val intent = Intent(this, PopupRemoveCardActivity::class.java)
    intent.putExtra(BaseActivity.Extras.DATA.key, data)
    startActivityForResult(intent, BaseActivity.PopupType.REMOVE_CARD.code)
    intent.removeExtra(BaseActivity.Extras.DATA.key)
    (data as HashMap<*, *>).clear()
}

fun Activity.showFallbackCardPopup(data: Serializable) {
    val intent = Intent(this, PopupFallbackCardActivity::class.java)
    intent.putExtra(BaseActivity.Extras.DATA.key, data)
    startActivityForResult(intent, BaseActivity.PopupType.FALLBACK_CARD.code)
    intent.removeExtra(BaseActivity.Extras.DATA.key)
    (data as HashMap<*, *>).clear()
}

/**
 * Only the DATA extra is removed and only data is cleared; type is left untouched.
 */
fun Activity.showKeypadPopup(type: Serializable, data: Serializable) {
    val intent = Intent(this, PopupKeypadActivity::class.java)
    intent.putExtra(BaseActivity.Extras.TYPE.key, type)
    intent.putExtra(BaseActivity.Extras.DATA.key, data)
    startActivityForResult(intent, BaseActivity.PopupType.KEYPAD.code)
    intent.removeExtra(BaseActivity.Extras.DATA.key)
    (data as HashMap<*, *>).clear()
}
