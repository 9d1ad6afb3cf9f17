package kr.co.dratelix.aossecure.view

import android.app.Activity
import android.net.Uri
import app.fragment.ResultUriBuilder
import app.reader.PaymentHistory
import app.reader.ReaderSw
import app.reader.Store
import kr.co.dratelix.api.ApiRequester
import kr.co.dratelix.aossecure.AppDriver
import kr.co.dratelix.aossecure.TestRig
import kr.co.dratelix.aossecure.device.SignPad
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel.KEYS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.IcReaderStandIn.Card
import standin.StandIns
import stubs.van.VanServer

/**
 * Card payments another app asks for through the deep links CreditAuthActivity receives. The VAN's reply is filed
 * under hidden key names, so every payment the server answers ends in the code's failure path (result=0): the tests
 * follow it through the popups, the request the server got, the paymentHistory row and the URI sent back.
 */
@RunWith(RobolectricTestRunner::class)
class CreditAuthActivityTest {
    /**
     * Set in open for each test; onSignScreen's default lambda reads rig only when it is invoked,
     * which is after open has run.
     */
    private lateinit var rig: TestRig
    /**
     * The chip every test inserts: its number reappears in the ms_data and emv_data the VAN
     * receives, and its PIN 1234 is what a typed PIN is compared against, so a test that types
     * 9999 sees the reader refuse.
     */
    private val card = Card("9410123456781234").pin("1234")
    /**
     * Query shared by every link; its busi_no and term_id match the Store row open inserts, and
     * each test appends tot_amt and the host's own parameters.
     */
    private val base = "application_id=pos1&callback_url=testpos&service_div=van&busi_no=1234567891&term_id=7000000001"

    /** The PIN the customer types on the sign pad. */
    private var pin = "1234"

    /** What the customer does when the sign screen opens. */
    private var onSignScreen = { rig.pad.sign(arrayOf(intArrayOf(10, 10), intArrayOf(20, 12), intArrayOf(30, 20))) }

    @Before
    fun open() {
        // A new rig per test keeps the VAN exchanges, reader commands and database empty at the
        // start, which the single() and isEmpty() assertions rely on.
        rig = TestRig()
        // the shop as its registration left it: the store and the reader's software row
        rig.onIo {
            // Same busi_no and term_id as base; the third field, 50000, is the amount the
            // signature test goes above with 60000.
            rig.db.storeDao().insert(Store.create("1234567891", "7000000001", "50000", "Shop", "Owner", "Addr", "", "", "van", "", ""))
            rig.db.icReaderSwDao().insert(ReaderSw.create(rig.reader.serialNumber(), "240130", "1000", "STANDINREADR"))
        }
    }

    @After
    fun close() = rig.close()

    /**
     * Screens holds the simple class name of every activity in the order it appeared; query yields
     * null when the run produced no URI.
     */
    private class Run(val screens: List<String>, val result: Uri?) {
        fun query(key: String): String? = result?.getQueryParameter(key)
    }

    /**
     * Each call uses its own driver and screen list, so a test can run two payments in a row
     * (approval then cancel, or the repeated unique key) and inspect each separately.
     */
    private fun pay(link: String): Run {
        val seen = ArrayList<String>()
        val driver = AppDriver()
        // Called once per new activity; screens not matched below, such as CreditAuthActivity
        // itself or the fallback popup, are only recorded.
        driver.onScreen = { screen: Activity ->
            seen.add(screen.javaClass.simpleName)
            when (screen) {
                is PopupInsertCardActivity -> rig.reader.insertCard(card)
                is PopupKeypadActivity -> rig.pad.enterKeys(pin)
                is PopupSignpadActivity -> onSignScreen()
                is PopupAlertActivity -> screen.binding().confirmButton.performClick()
                is PopupSelectMethodActivity -> {
                    // Choosing the cash radio button makes the customer pay from the card's cash
                    // IC account, not by credit.
                    screen.binding.cashAuthRadioButton.isChecked = true
                    screen.binding.confirmButton.performClick()
                }
                is PopupRemoveCardActivity -> {
                    rig.reader.removeCard()
                    screen.viewDataBinding.confirmButton.performClick()
                }
            }
        }
        // The predicate is checked on every pass: the sign screen's confirm button is clicked only
        // once it is enabled, and the run stops as soon as a result URI is set.
        driver.startLink(link).runUntil { d ->
            // the customer confirms the signature once the pad's strokes are on the screen
            (d.top as? PopupSignpadActivity)?.binding?.confirmButton?.let { if (it.isEnabled) it.performClick() }
            d.resultUri != null
        }
        // Closing every remaining screen lets a second pay in the same test start from the link
        // alone.
        driver.finishAll()
        return Run(seen, driver.resultUri)
    }

    /**
     * The assignment happens inside onIo; returning rows afterwards relies on onIo having run the
     * block by the time it returns.
     */
    private fun history(): List<PaymentHistory> {
        var rows = listOf<PaymentHistory>()
        rig.onIo { rows = rig.db.paymentHistoryDao().getAll() }
        return rows
    }

    private fun useSignPad() = rig.prefs.edit().putBoolean(KEYS.SIGN_PAD_ENABLE.name, true)
        .putString(KEYS.SIGN_PAD_DEVICE_NAME.name, StandIns.SIGN_PAD_DEVICE).putString(KEYS.SIGN_PAD_BAUDRATE.name, "115200").commit()

    @Test
    fun creditApprovalReadsTheChipSendsTheRequestWritesTheHistoryAndAnswersTheCaller() {
        val run = pay("aossecure://credit?$base&tot_amt=1004")

        // The alert is the failure path's popup; the remove-card popup follows it because the chip
        // is still inserted.
        assertEquals(listOf("CreditAuthActivity", "PopupInsertCardActivity", "PopupAlertActivity", "PopupRemoveCardActivity"), run.screens)
        assertTrue(rig.reader.commands().contains(0xA7))
        val request = rig.van.exchanges().single()
        assertEquals("A01001", request["proc_code"])
        assertEquals("0100", request["tr_code"])
        assertEquals("30", request["tx_type"])
        // The amount 1004 is sent zero-padded to nine digits, 000001004, and stored the same way
        // in the history row.
        assertEquals("000001004", request["tot_amt"])
        assertEquals("7000000001", request["term_id"])
        assertEquals(rig.reader.serialNumber(), request["reader_sn"])
        assertEquals("9410123456781234=2912201", request["ms_data"])
        assertEquals("5A089410123456781234", request["emv_data"])
        assertEquals("0000", request["res_cd"])
        val row = history().single()
        assertEquals("1", row.payment_method)
        assertEquals("000001004", row.tot_amt)
        assertEquals("VS", row.card_code)
        assertEquals("pos1", row.application_id)
        assertEquals("testpos", run.result?.scheme)
        assertEquals("1", run.query("payment_method"))
        assertEquals("0", run.query("result"))
    }

    @Test
    fun cancelSendsTheApprovalNumberAndDateTheUriGives() {
        pay("aossecure://credit?$base&tot_amt=1004")
        val approval = rig.van.exchanges().single()

        val run = pay("aossecure://creditcancel?$base&tot_amt=1004&app_no=${approval["app_no"]}&tx_dt=${approval["tx_dt"]}")

        val cancel = rig.van.exchanges().last()
        assertEquals("0420", cancel["tr_code"])
        // The original date is the first six characters of the approval's tx_dt, for example
        // 261216 from 261216120000.
        assertEquals(approval["tx_dt"]!!.substring(0, 6), cancel["otx_dt"])
        // the server matched the approval by the number, date and amount the app sent
        assertEquals("0000", cancel["res_cd"])
        assertEquals(approval["app_no"], history().last().app_no)
        assertEquals("2", run.query("payment_method"))
        assertEquals("0", run.query("result"))
    }

    @Test
    fun unionPayTakesThePinOnTheSignPad() {
        useSignPad()
        pin = "123456"

        val run = pay("aossecure://union?$base&tot_amt=1004")

        assertTrue(run.screens.contains("PopupKeypadActivity"))
        assertEquals(listOf("비밀번호", "입력해주세요."), rig.pad.screen().take(2))
        val cardNo = "941012******1234"
        // The expected PIN block is computed on the test side with the same KCPEncrypt call, over
        // the masked number (first six and last four digits kept) and the six-digit PIN.
        assertEquals(ApiRequester.getAndroidInstance().KCPEncrypt(cardNo, cardNo.length, 0, pin, pin.length),
            rig.van.exchanges().single()["pass_wd"])
        assertEquals("5", run.query("payment_method"))
        assertEquals("0", run.query("result"))
    }

    @Test
    fun cashIcReadsTheAccountWithThePinTypedOnTheSignPad() {
        useSignPad()
        rig.reader.insertCard(card)

        val run = pay("aossecure://cashic?$base&tot_amt=1004")

        // Exactly three reader commands: the cash IC path never issues 0xA7, the command the
        // credit path reads the chip with.
        assertEquals(listOf(0xA0, 0x1A, 0x2A), rig.reader.commands())
        assertEquals(listOf("비밀번호", "입력해주세요."), rig.pad.screen().take(2))
        val request = rig.van.exchanges().single()
        assertEquals("C02001", request["proc_code"])
        assertEquals("0100", request["tr_code"])
        assertEquals("9410123456781234=2912201", request["ms_data"])
        assertEquals("7", history().single().payment_method)
        assertEquals("7", run.query("payment_method"))
        assertEquals("0", run.query("result"))
    }

    @Test
    fun cashIcPinTheReaderRefusesNeverReachesTheVan() {
        useSignPad()
        rig.reader.insertCard(card)
        // A PIN that differs from the card's 1234: the reader refuses it at 0x2A, so no request is
        // sent and no history row is written.
        pin = "9999"

        val run = pay("aossecure://cashic?$base&tot_amt=1004")

        assertTrue(rig.reader.commands().contains(0x2A))
        assertTrue(rig.van.exchanges().isEmpty())
        assertTrue(history().isEmpty())
        assertEquals("0", run.query("result"))
    }

    @Test
    fun signatureOverTheNoCvmLimitIsDrawnOnTheSignPadAndSent() {
        useSignPad()

        val run = pay("aossecure://credit?$base&tot_amt=60000")

        assertTrue(run.screens.contains("PopupSignpadActivity"))
        // The pad's first screen line is the amount with thousands grouping and the won suffix.
        assertEquals("60,000원", rig.pad.screen().first())
        assertTrue(rig.van.exchanges().single()["sign_img"]!!.isNotEmpty())
        assertEquals("0", run.query("result"))
    }

    @Test
    fun signPadUnpluggedWhileAskingForTheSignatureEndsThePaymentWithItsError() {
        useSignPad()
        // unplugged once the pad shows the amount: the pad's reader fails
        onSignScreen = { Thread { while (rig.pad.screen().isEmpty()) Thread.sleep(10); rig.pad.detach() }.start() }

        val run = pay("aossecure://credit?$base&tot_amt=60000")

        // the pad's failure, not the sign screen's timeout
        val failure = SignPad.ResCode.RES_ERR_SIGNPAD_INIT_FAIL
        // Error messages come back as the code, a newline, then the description.
        assertEquals("${failure.code}\n${failure.desc}", run.query("message"))
        assertTrue(rig.van.exchanges().isEmpty())
    }

    @Test
    fun uriTheCodeRefusesAnswersItsErrorAtOnce() {
        // The first link has no term_id and the second a five-digit one; each is refused before
        // any popup, reader command or request.
        for (link in listOf("aossecure://credit?application_id=pos1&callback_url=testpos&service_div=van&busi_no=1234567891&tot_amt=1004",
            "aossecure://unioncancel?application_id=pos1&callback_url=testpos&service_div=van&busi_no=1234567891&term_id=70001&tot_amt=1004")) {
            val run = pay(link)

            assertEquals(listOf("CreditAuthActivity"), run.screens)
            assertEquals("22\n필드 입력 오류", run.query("message"))
            assertEquals("0", run.query("result"))
        }
        assertTrue(rig.reader.commands().isEmpty())
        assertTrue(rig.van.exchanges().isEmpty())
    }

    @Test
    fun cardThatAlsoHoldsACashIcAccountLetsTheCustomerPayFromTheAccount() {
        useSignPad()
        rig.prefs.edit().putBoolean(KEYS.CASH_IC_ENABLE.name, true).commit()
        // The reader answers 0xA7 with 04; together with CASH_IC_ENABLE this leads to the method
        // popup.
        rig.reader.setFailure(0xA7, "04")

        val run = pay("aossecure://credit?$base&tot_amt=1004")

        // subList(1, 4) skips CreditAuthActivity and checks the next three screens in order.
        assertEquals(listOf("PopupInsertCardActivity", "PopupSelectMethodActivity", "PopupKeypadActivity"), run.screens.subList(1, 4))
        assertEquals(listOf(0xA7, 0x1A, 0x2A), rig.reader.commands().takeLast(3))
        assertEquals("C02001", rig.van.exchanges().single()["proc_code"])
        assertEquals("7", history().single().payment_method)
        // the caller hears back about the method it asked for
        assertEquals("1", run.query("payment_method"))
        assertEquals("0", run.query("result"))
    }

    @Test
    fun chipTheReaderCannotReadOpensTheFallbackPopup() {
        // A 03 answer to 0xA7 opens the fallback popup, after which the last reader command is
        // 0xA8.
        rig.reader.setFailure(0xA7, "03")

        val run = pay("aossecure://credit?$base&tot_amt=1004")

        assertTrue(run.screens.contains("PopupFallbackCardActivity"))
        assertEquals(0xA8, rig.reader.commands().last())
        assertEquals("0", run.query("result"))
    }

    @Test
    fun replyWithABadLrcIsTheErrorTheHistoryKeeps() {
        rig.van.setFault(VanServer.Fault.BAD_LRC)

        val run = pay("aossecure://credit?$base&tot_amt=1004")

        val row = history().single()
        assertEquals("XX22", row.res_cd)
        assertEquals("통신오류", row.resmsg1)
        assertEquals("0", run.query("result"))
    }

    @Test
    fun repeatedUniqueKeyAsksForTheEarlierPayment() {
        pay("aossecure://credit?$base&tot_amt=1004&unique_key=K123")
        // The same unique_key again: the second request goes as A15001 and carries the key as
        // trans_no, not a new approval.
        pay("aossecure://credit?$base&tot_amt=1004&unique_key=K123")

        val (first, second) = rig.van.exchanges()
        assertEquals("A01001", first["proc_code"])
        assertEquals("A15001", second["proc_code"])
        assertEquals("K123", second["trans_no"])
        assertEquals(listOf("K123", "K123"), history().map { it.unique_key })
    }

    @Test
    fun successOfEveryCardMethodAnswersInTheCardLayout() {
        // buildResultUri is called directly here, with no activity; for each of these methods a
        // success map gives result=1 and echoes payment_method and app_no.
        for (method in listOf("1", "2", "5", "6", "7", "8")) {
            val uri = ResultUriBuilder.buildResultUri(mapOf("callback_url" to "testpos", "payment_method" to method,
                "proc_code" to "A01001", "app_no" to "00000001"))

            assertNotEquals(Uri.EMPTY, uri)
            assertEquals("1", uri.getQueryParameter("result"))
            assertEquals(method, uri.getQueryParameter("payment_method"))
            assertEquals("00000001", uri.getQueryParameter("app_no"))
        }
    }
}
