package kr.co.dratelix.aossecure.newsolopay

import android.content.Intent
import android.view.View
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import app.reader.ReaderSw
import app.reader.Store
import kr.co.dratelix.aossecure.AppDriver
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.TestRig
import kr.co.dratelix.aossecure.view.MainActivity
import kr.co.dratelix.aossecure.view.PopupAlertActivity
import kr.co.dratelix.aossecure.view.PopupInsertCardActivity
import kr.co.dratelix.aossecure.view.PopupRemoveCardActivity
import kr.co.dratelix.aossecure.view.PopupSelectTidActivity
import kr.co.dratelix.aossecure.view.PopupToastActivity
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.IcReaderStandIn
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NewSoloPayActivityTest {
    private val rig = TestRig()
    private val driver = AppDriver()
    /**
     * handlePopups fills this from each PopupToastActivity's visible text, joined with spaces.
     */
    private val toasts = ArrayList<String>()

    @After
    fun tearDown() {
        driver.finishAll()
        rig.close()
    }

    private fun registerStores(vararg stores: Store) = rig.onIo {
        rig.db.icReaderSwDao().insert(ReaderSw.create(rig.reader.serialNumber(), "240130", "1000", "STANDINREADR"))
        stores.forEach { rig.db.storeDao().insert(it) }
    }

    /**
     * Every store shares business number 1234567891, which the approval test expects back in
     * reserved_1; only the terminal id and name vary.
     */
    private fun store(termId: String, name: String) = Store.create("1234567891", termId, "50000", name, "", "", "", "", "van", "", "")

    // The card goes in when asked for and out when asked to; alerts and notices are read and closed.
    private fun handlePopups() {
        // Set before any screen starts, so the driver calls it for each popup as it opens; a
        // finished toast popup leaves the stack on the driver's next step.
        driver.onScreen = { screen ->
            when (screen) {
                is PopupInsertCardActivity -> rig.reader.insertCard(IcReaderStandIn.Card("9410123456781234"))
                is PopupRemoveCardActivity -> { rig.reader.removeCard(); screen.viewDataBinding.confirmButton.performClick() }
                is PopupAlertActivity -> screen.binding().confirmButton.performClick()
                is PopupToastActivity -> { toasts.add(driver.screenText(screen).joinToString(" ")); screen.finish() }
            }
        }
    }

    /** The launcher's first page with the solo-payment option (and the multi-TID setting) as given; its header button pressed. */
    private fun openFromHeader(multiTid: Boolean): NewSoloPayActivity? {
        // Both flags are set before the launcher starts, because the header button's visibility is
        // checked right after.
        rig.prefs.edit().putBoolean(SharedPreferenceViewModel.KEYS.SOLO_PAYMENT_ENABLE.name, true)
            .putBoolean(SharedPreferenceViewModel.KEYS.MULTI_TID.name, multiTid).commit()
        val app = rig.app
        driver.start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // The first screen is the launcher, since popups opened during start-up stack above it.
        val button = (driver.screens.first() as MainActivity).findViewById<View>(R.id.soloPaymentButton)!!
        // The predicate is always false, so this runs the full two seconds and lets start-up
        // notices open and close through handlePopups.
        driver.runUntil(Duration.ofSeconds(2)) { false } // the page's start-up checks and their notices
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        // Stops once the payment screen is anywhere in the stack, because a TID picker may already
        // sit above it.
        driver.runUntil(Duration.ofSeconds(5)) { it.screens.any { s -> s is NewSoloPayActivity } }
        return driver.screens.firstOrNull { it is NewSoloPayActivity } as NewSoloPayActivity?
    }

    /** A card approval with the amount field set to each of [typed] in turn. */
    private fun pay(screen: NewSoloPayActivity, vararg typed: String) {
        screen.binding.btnIcCardAppr.performClick()
        // One step lets the click's work run before the amount is typed.
        driver.step()
        // Each setText replaces the text, so only the last value is paid; the earlier ones go
        // through the field's formatting first.
        typed.forEach { screen.binding.etApprTotAmt.setText(it) }
        screen.binding.btnComplete.performClick()
        // Stops once the service field is non-empty, which is taken to mean the answer is back.
        driver.runUntil(Duration.ofSeconds(30)) { screen.binding.tvServiceDiv.text.isNotEmpty() }
    }

    @Test
    fun theHeaderButtonOpensTheScreenWhoseCardApprovalGoesOutUnderTheStoresTidAndItsResultIsShown() {
        registerStores(store("8000000001", "Solo"))
        handlePopups()
        val screen = openFromHeader(multiTid = false)!!
        driver.runUntil(Duration.ofSeconds(5)) { screen.binding.tvStoreName.text.isNotEmpty() }
        assertEquals("Solo", screen.binding.tvStoreName.text.toString())
        assertEquals("8000000001", screen.binding.tvTid.text.toString())

        pay(screen, "1234", "1,2345") // a 5 typed behind the amount as formatted so far
        // The field shows 12,345, not 1,2345: the digits of the text set last are regrouped.
        assertEquals("12,345", screen.binding.etApprTotAmt.text.toString())
        val sent = rig.van.exchanges().single()
        // Amounts go out as nine zero-padded digits, and 11223 + 1122 make up the 12345 total;
        // ms_data starts with the card number that handlePopups inserted.
        assertEquals(listOf("8000000001", "1234567891", "000012345", "000011223", "000001122", "9410123456781234=2912201"),
            listOf("term_id", "reserved_1", "tot_amt", "org_amt", "tax_amt", "ms_data").map { sent[it] })
        // the reply's fields are filed under hidden names: the payment screen answers with its failure, which is shown
        assertEquals(listOf("1", "", ""), listOf(screen.binding.tvServiceDiv, screen.binding.tvApprNo, screen.binding.tvTotAmt).map { it.text.toString() })
    }

    @Test
    fun anEmptyAmountIsRefusedByThePaymentScreenBeforeAnyCardIsRead() {
        registerStores(store("8000000001", "Solo"))
        handlePopups()
        // Starts the screen by an explicit intent, which skips the launcher and its header button.
        driver.start(Intent(rig.app, NewSoloPayActivity::class.java))
        val screen = driver.top as NewSoloPayActivity
        driver.runUntil(Duration.ofSeconds(5)) { screen.binding.tvStoreName.text.isNotEmpty() }

        // The empty last value leaves the amount blank.
        pay(screen, "1004", "")
        assertTrue(rig.van.exchanges().isEmpty())
        assertTrue(driver.screens.none { it is PopupInsertCardActivity })
        assertEquals("1", screen.binding.tvServiceDiv.text.toString())
        assertEquals("22\n필드 입력 오류", toasts.last()) // RES_ERR_INPUT_FIELD
        screen.binding.btnPrintReceipt.performClick() // a failure has no receipt
        driver.step()
        // The receipt button opened nothing, so the payment screen is still on top.
        assertTrue(driver.top === screen)
    }

    @Test
    fun withSeveralTidsTheScreenAsksWhichOneToPayUnder() {
        registerStores(store("8000000001", "Solo"), store("8000000002", "Second"))
        handlePopups()
        val screen = openFromHeader(multiTid = true)!!
        // Waits until both stored rows are in the picker's table.
        driver.runUntil(Duration.ofSeconds(5)) { (it.top as? PopupSelectTidActivity)?.findViewById<TableLayout>(R.id.dataTable)?.childCount == 2 }
        val rows = (driver.top as PopupSelectTidActivity).findViewById<TableLayout>(R.id.dataTable)!!
        // Each row's cells read name, business number and terminal id, in the order the stores
        // were inserted.
        assertEquals(listOf(listOf("Solo", "1234567891", "8000000001"), listOf("Second", "1234567891", "8000000002")),
            (0 until rows.childCount).map { (rows.getChildAt(it) as TableRow).let { row -> (0 until row.childCount).map { c -> (row.getChildAt(c) as TextView).text.toString() } } })
        // the pick goes back under hidden extra keys, which come out the same: the screen gets no TID it can load
        rows.getChildAt(1).performClick()
        // Clicking a row finishes the picker, and the driver hands its result back and resumes the
        // payment screen.
        driver.runUntil(Duration.ofSeconds(5)) { it.top === screen }
        assertEquals("", screen.binding.tvStoreName.text.toString())
    }
}
