/*
 * Tests the additional-devices pages nested inside the main screen's third tab, and the QR scan
 * popup. The rig starts with no devices attached, so each test attaches only the device it needs.
 * Each test reaches its page through devicePage, which records every toast screen through the
 * driver's onScreen hook and clears the list once the page is up. List dialogs are answered
 * through Robolectric's ShadowDialog. tearDown finishes the screens and then disconnects the
 * SignPad, IcReader and Printer singletons, so a connection opened in one test does not carry over
 * to the next.
 */
package kr.co.dratelix.aossecure.view

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.support.v4.soft.D
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.reader.ReaderSw
import androidx.fragment.app.Fragment
import kr.co.dratelix.aossecure.AppDriver
import kr.co.dratelix.aossecure.TestRig
import kr.co.dratelix.aossecure.device.Barcode
import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.device.Printer
import kr.co.dratelix.aossecure.device.SignPad
import kr.co.dratelix.aossecure.view.base.BaseActivity
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel.KEYS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.SerialStandIn
import standin.StandIns
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SetDeviceFragmentTest {
    // each test plugs in the device it needs once the app runs: the start's reader search probes
    // every device the filter lists
    private val rig = TestRig(attachDevices = false)
    private val driver = AppDriver()
    /**
     * Holds the messages of the PopupToastActivity screens in the order they appeared.
     */
    private val toasts = ArrayList<String>()

    @After
    fun tearDown() {
        driver.finishAll()
        SignPad.getInstance().disconnect()
        IcReader.getInstance().disconnect()
        Printer.getInstance().disconnect()
        rig.close()
    }

    /** The page of the additional devices tab at position (sign pad, barcode, printer). */
    private inline fun <reified T : Fragment> devicePage(position: Int): T {
        // The hook is set before start so that startup toasts are caught too; they are dropped at
        // the clear below.
        driver.onScreen = { if (it is PopupToastActivity) toasts.add(it.intent.getStringExtra(BaseActivity.Extras.MESSAGE.key)!!) }
        driver.start(rig.app.packageManager.getLaunchIntentForPackage(rig.app.packageName)!!).runUntil(Duration.ofSeconds(1)) { false }
        val main = driver.screens.first() as MainActivity
        main.binding.thirdTab.performClick()
        driver.step()
        val devices = main.supportFragmentManager.fragments.filterIsInstance<SetDeviceFragment>().first()
        // Setting currentItem on the nested pager selects the page directly, without a swipe.
        devices.binding.viewPager.currentItem = position
        // The child fragment may not exist, or may have no view yet, right after the page change,
        // so the driver runs for up to two seconds until one of type T has a view. The is T check
        // needs a reified T, which is why the function is inline.
        driver.runUntil(Duration.ofSeconds(2)) { devices.childFragmentManager.fragments.any { it is T && it.view != null } }
        toasts.clear()
        return devices.childFragmentManager.fragments.filterIsInstance<T>().first()
    }

    private fun chooseInDialog(item: String) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Reads the adapter's items as text so the item can be clicked by its exact label rather
        // than by a fixed position.
        val items = (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() }
        dialog.listView.performItemClick(null, items.indexOf(item), 0)
        driver.step()
    }

    @Test
    fun theSignPadTabSearchesAndConnectsThePadStoresItsOptionsAndWithoutAPadShowsNone() {
        val page = devicePage<SetSignPadFragment>(0)
        // The pad is attached only after the page exists. The returned handle is kept so the same
        // device can be detached later for the no-device search.
        val usb = StandIns.attachSignPad(rig.app, rig.pad)
        page.binding.searchButton.performClick()
        // The search can take a long time because it probes devices, so the wait allows up to 20
        // seconds.
        driver.runUntil(Duration.ofSeconds(20)) { page.binding.devicePathTextView.text == StandIns.SIGN_PAD_DEVICE }

        assertEquals(StandIns.SIGN_PAD_DEVICE, page.binding.devicePathTextView.text.toString())
        assertEquals("115200", page.binding.baudrateTextView.text.toString())
        assertEquals(StandIns.SIGN_PAD_DEVICE, rig.prefs.getString(KEYS.SIGN_PAD_DEVICE_NAME.name, ""))
        assertTrue(rig.prefs.getBoolean(KEYS.SIGN_PAD_ENABLE.name, false))
        assertTrue(page.binding.signPadUseRadioButton.isChecked)
        // A successful search sent the pad exactly one command, 0xA0.
        assertEquals(listOf(0xA0), rig.pad.commands())

        // The timeout is stored only when its button is pressed. The unmanned-sign option is
        // toggled by clicking its text view.
        page.binding.signPadTimeOutEditText.setText("45")
        page.binding.signPadTimeOutButton.performClick()
        page.binding.unmannedSignUseTextView.performClick()
        // Storage read permission is granted before the path button is pressed. That button opens
        // a platform AlertDialog, not an androidx one, hence the different type at the wait and
        // cast below.
        shadowOf(rig.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        page.binding.pathButton.performClick()
        driver.runUntil(Duration.ofSeconds(5)) { ShadowDialog.getLatestDialog() is android.app.AlertDialog }
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        driver.step()
        // The folder accepted through the positive button is expected to be the app's external
        // files directory. It must appear both in IMAGE_PATH and in the path field.
        val folder = rig.app.getExternalFilesDir(null)!!.absolutePath
        assertEquals(45, rig.prefs.getInt(KEYS.SIGN_PAD_TIMEOUT.name, 0))
        assertTrue(rig.prefs.getBoolean(KEYS.UNMANNED_SIGN_ENABLE.name, false))
        assertEquals(folder, rig.prefs.getString(KEYS.IMAGE_PATH.name, ""))
        assertEquals(folder, page.binding.pathEditText.text.toString())

        StandIns.detach(rig.app, usb)
        page.binding.searchButton.performClick()
        // After detaching the pad, the second search ends once the path field no longer shows the
        // pad's device name.
        driver.runUntil(Duration.ofSeconds(20)) { page.binding.devicePathTextView.text != StandIns.SIGN_PAD_DEVICE }
        // the code's no-device text on both fields
        assertEquals(D.Iil("2181"), page.binding.devicePathTextView.text.toString())
        assertEquals(D.Iil("2181"), page.binding.baudrateTextView.text.toString())
    }

    @Test
    fun theTestPrintReachesTheChosenPrinterAndWithoutOneShowsThePrintError() {
        // Position 2 of the nested pager holds SetSecureFragment, the page with the printer
        // settings.
        val page = devicePage<SetSecureFragment>(2)
        StandIns.attachPrinter(rig.app, rig.printer)
        page.binding.testPrintButton.performClick()
        // With a printer attached but none chosen on the page, a test print shows exactly one
        // toast, PRINT_ERROR's message.
        driver.runUntil(Duration.ofSeconds(5)) { toasts.isNotEmpty() }
        assertEquals(listOf(Printer.ResCode.PRINT_ERROR.desc), toasts)

        // The device path view opens a list dialog of devices; picking the printer's name makes
        // the next test print reach it.
        page.binding.devicePathView.performClick()
        driver.runUntil(Duration.ofSeconds(5)) { ShadowDialog.getLatestDialog() is AlertDialog }
        chooseInDialog(StandIns.PRINTER_DEVICE)
        page.binding.testPrintButton.performClick()
        driver.runUntil(Duration.ofSeconds(5)) { rig.printer.cuts() > 0 }

        // One test print produces exactly one paper cut, and the printed text includes the chosen
        // device's name.
        assertEquals(1, rig.printer.cuts())
        assertTrue(rig.printer.text().contains(StandIns.PRINTER_DEVICE))
    }

    @Test
    fun theBarcodeOptionsAreStoredAndTheSerialScannerIsChosenAmongTheSerialPorts() {
        // a serial scanner on a tty of its own: the tab lists it among the host's serial ports
        StandIns.attachTty(SCANNER_TTY, object : SerialStandIn() {
            override fun receive(data: ByteArray) {}
        })
        val page = devicePage<SetBarcodeFragment>(1)
        // External barcode is switched on first, then its serial option, which makes the serial
        // option container visible.
        page.binding.switchExternalBarcode.performClick()
        page.binding.barcodeEnableSerialCheckBox.performClick()
        driver.runUntil(Duration.ofSeconds(5)) { toasts.isNotEmpty() }

        assertTrue(rig.prefs.getBoolean(KEYS.EXTERNAL_BARCODE_ENABLE.name, false))
        assertTrue(rig.prefs.getBoolean(KEYS.EXTERNAL_BARCODE_SERIAL_ENABLE.name, false))
        assertEquals(View.VISIBLE, page.binding.serialOptionContainer.visibility)
        // no scanner chosen yet
        assertEquals(listOf(Barcode.ResCode.NO_DEVICE.desc), toasts.distinct())

        page.binding.devicePathView.performClick()
        driver.runUntil(Duration.ofSeconds(5)) { ShadowDialog.getLatestDialog() is AlertDialog }
        // Choosing the tty shows it in the path field and stores it under BARCODE_DEVICE.
        chooseInDialog(SCANNER_TTY)
        assertEquals(SCANNER_TTY, page.binding.devicePathTextView.text.toString())
        assertEquals(SCANNER_TTY, rig.prefs.getString(KEYS.BARCODE_DEVICE.name, ""))
    }

    @Test
    fun aCodeTheScannerTypesIntoTheScanPopupIsDelivered() {
        // A reader software row is stored before the popup starts.
        rig.onIo { rig.db.icReaderSwDao().insert(ReaderSw.create("SI00000001", "240130", "1000", "STANDINREADR")) }
        lateinit var popup: Activity
        // Each new screen overwrites popup, so after start it holds the scan popup.
        driver.onScreen = { popup = it }
        // The popup takes its input as a HashMap in the DATA extra, here an amount of 1004 and a
        // terminal id.
        driver.start(Intent(rig.app, PopupScanQrcodeActivity::class.java)
            .putExtra(BaseActivity.Extras.DATA.key, hashMapOf("tot_amt" to "1004", "term_id" to "7000000001")))
        driver.step()

        (popup as PopupScanQrcodeActivity).binding.etHiddenScan.setText("281006123456789012345678\n")
        driver.runUntil(Duration.ofSeconds(5)) { popup.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(popup).resultCode)
        @Suppress("UNCHECKED_CAST")
        val data = shadowOf(popup).resultIntent.getSerializableExtra(BaseActivity.Extras.DATA.key) as HashMap<String, String>
        // The code comes back in the DATA map without the newline, as ms_data, and with proc_code
        // A16200.
        assertEquals("281006123456789012345678", data["ms_data"])
        assertEquals("A16200", data["proc_code"])
    }

    private companion object {
        const val SCANNER_TTY = "/dev/ttyStandInScanner"
    }
}
