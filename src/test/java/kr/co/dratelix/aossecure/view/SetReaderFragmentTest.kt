/*
 * Tests the reader settings tab, which is the main screen's second tab. It covers the reader
 * search, the integrity check with its record list, and the errors the check shows when the reader
 * refuses or is gone. readerTab starts the app, opens the tab, clears the startup toasts and
 * returns the fragment; toasts shown after that are collected for the assertions. storeReader
 * writes the reader's device name and a baud rate of 115200 to preferences, so the check has a
 * stored reader to connect to.
 */
package kr.co.dratelix.aossecure.view

import android.hardware.usb.UsbManager
import kr.co.dratelix.aossecure.AppDriver
import kr.co.dratelix.aossecure.TestRig
import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.device.IcReader.ResCode
import kr.co.dratelix.aossecure.view.base.BaseActivity
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel.KEYS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandIns
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SetReaderFragmentTest {
    private val rig = TestRig()
    private val driver = AppDriver()
    private val toasts = ArrayList<String>()

    @After
    fun tearDown() {
        driver.finishAll()
        // Disconnects the IcReader singleton so its connection does not leak into the next test.
        IcReader.getInstance().disconnect()
        rig.close()
    }

    private fun readerTab(): SetReaderFragment {
        driver.onScreen = { if (it is PopupToastActivity) toasts.add(it.intent.getStringExtra(BaseActivity.Extras.MESSAGE.key)!!) }
        driver.start(rig.app.packageManager.getLaunchIntentForPackage(rig.app.packageName)!!).runUntil(Duration.ofSeconds(1)) { false }
        val main = driver.screens.first() as MainActivity
        main.binding.secondTab.performClick()
        driver.step()
        toasts.clear()
        return main.supportFragmentManager.fragments.filterIsInstance<SetReaderFragment>().first()
    }

    private fun storeReader() {
        rig.prefs.edit().putString(KEYS.IC_READER_DEVICE_NAME.name, StandIns.READER_DEVICE)
            .putString(KEYS.IC_READER_BAUDRATE.name, "115200").commit()
    }

    @Test
    fun theSearchFindsTheReaderAtItsBaudRateAndShowsItsSerialNumberAndVersion() {
        // The reader answers only at 57600. The search therefore has to find that rate, and the
        // baud field must show 57600, not the 115200 used elsewhere.
        rig.reader.setBaudRate(57600)
        val page = readerTab()
        page.binding.searchButton.performClick()
        // The wait ends once a serial number is shown and allows up to 30 seconds for the search.
        driver.runUntil(Duration.ofSeconds(30)) { page.binding.readerSerialNumberEditText.text.isNotEmpty() }

        assertEquals(StandIns.READER_DEVICE, page.binding.devicePathTextView.text.toString())
        assertEquals("57600", page.binding.baudrateTextView.text.toString())
        assertEquals("SI00000001", page.binding.readerSerialNumberEditText.text.toString())
        assertEquals("240130", page.binding.readerFirmwareVersionEditText.text.toString())
        // The certification number is the reader name followed by its version: STANDINREADR plus
        // 1000 gives STANDINREADR1000.
        assertEquals("STANDINREADR1000", page.binding.readerCertNumberEditText.text.toString())
        assertEquals(StandIns.READER_DEVICE, rig.prefs.getString(KEYS.IC_READER_DEVICE_NAME.name, ""))
    }

    @Test
    fun theIntegrityCheckStoresANormalResultAndTheListPopupShowsIt() {
        storeReader()
        val page = readerTab()
        page.binding.integrityButton.performClick()
        // the message goes out before the check's record and flag are stored
        driver.runUntil(Duration.ofSeconds(10)) { rig.prefs.getBoolean(KEYS.IS_INTEGRITY_NORMAL_STATE.name, false) }

        assertTrue("무결성 점검\n성공하였습니다." in toasts)
        // A normal check ends with the commands 0xA1 and then 0xA2.
        assertEquals(listOf(0xA1, 0xA2), rig.reader.commands().takeLast(2))
        assertTrue(rig.prefs.getBoolean(KEYS.IS_INTEGRITY_NORMAL_STATE.name, false))
        assertTrue(page.binding.integrityResMessageTextView.text.endsWith("리더기 상태 정상"))

        page.binding.integrityCheckListButton.performClick()
        // The list popup fills in after it opens, so the wait also requires more than three texts
        // on the screen before the slice below is read.
        driver.runUntil(Duration.ofSeconds(5)) { driver.top is PopupIntegrityActivity && driver.screenText().size > 3 }
        // date, manual run, result code, normal
        assertEquals(listOf("수동", "00", "Y"), driver.screenText().subList(2, 5))
    }

    @Test
    fun aReaderThatAnswersAFailureCodeAndNoReaderAtAllEachShowTheCodesError() {
        storeReader()
        // With the integrity result "01", the check shows RES_ERR_SELF_PROTECTION's message and
        // leaves IS_INTEGRITY_NORMAL_STATE false.
        rig.reader.setIntegrityResult("01")
        val page = readerTab()
        page.binding.integrityButton.performClick()
        driver.runUntil(Duration.ofSeconds(10)) { ResCode.RES_ERR_SELF_PROTECTION.desc in toasts }
        assertTrue(ResCode.RES_ERR_SELF_PROTECTION.desc in toasts)
        assertEquals(false, rig.prefs.getBoolean(KEYS.IS_INTEGRITY_NORMAL_STATE.name, false))

        // The reader is detached by looking up its device name in UsbManager's device list. The
        // next check must then show RES_ERR_IC_READER_NOT_FOUND.
        StandIns.detach(rig.app, rig.app.getSystemService(UsbManager::class.java)!!.deviceList[StandIns.READER_DEVICE]!!)
        page.binding.integrityButton.performClick()
        driver.runUntil(Duration.ofSeconds(10)) { ResCode.RES_ERR_IC_READER_NOT_FOUND.desc in toasts }
        assertTrue(ResCode.RES_ERR_IC_READER_NOT_FOUND.desc in toasts)
    }
}
