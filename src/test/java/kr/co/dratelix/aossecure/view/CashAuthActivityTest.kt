package kr.co.dratelix.aossecure.view

import app.reader.PaymentHistory
import kr.co.dratelix.aossecure.AppDriver
import kr.co.dratelix.aossecure.TestRig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.IcReaderStandIn

/**
 * Cash receipts other apps ask for (aossecure://cash, cashcancel): the customer number keyed on the sign pad's keypad
 * (or a receipt card read at the reader) goes to the VAN as C01000. The app can't read the VAN's reply (its keys are
 * hidden), so the caller gets the code's failure result after the server answered; the server's own answer shows
 * whether the request it got was right.
 */
@RunWith(RobolectricTestRunner::class)
class CashAuthActivityTest {
    private val rig = TestRig()

    @Before
    fun register() = rig.registerTerminal()

    @After
    fun close() = rig.close()

    /** Runs the link to its result URI; the alert that shows a failure is confirmed as the user would. */
    private fun link(host: String, query: String): AppDriver {
        val driver = AppDriver()
        driver.onScreen = { if (it is PopupAlertActivity) it.binding().confirmButton.performClick() }
        return driver.startLink("aossecure://$host?application_id=pos&callback_url=pos&service_div=VAN" +
            "&term_id=$TERM_ID&busi_no=$BUSI_NO&tot_amt=1000&card_gbn=0$query").runUntil().also { it.finishAll() }
    }

    private fun history(): List<PaymentHistory> {
        var rows = listOf<PaymentHistory>()
        rig.onIo { rows = rig.db.paymentHistoryDao().getAll() }
        return rows
    }

    @Test
    fun aKeyedCustomerNumberGoesToTheVanAndItsCancelWithAReasonCancelsThatReceipt() {
        rig.pad.enterKeys("01012345678")
        val driver = link("cash", "")
        val receipt = rig.van.exchanges().single()
        assertEquals("C01000", receipt["proc_code"])
        assertEquals("0100", receipt["tr_code"])
        assertEquals("01012345678", receipt["ms_data"])
        assertEquals("10", receipt["tx_type"]) // keyed
        assertEquals("00", receipt["pass_wd"]) // income tax deduction, approval
        assertEquals("000001000", receipt["tot_amt"])
        assertEquals("0000", receipt["res_cd"])
        assertEquals(listOf(0xA0, 0xA0, 0xA3), rig.pad.commands())
        assertEquals("3", history().single().payment_method)
        assertEquals("pos", driver.resultUri?.scheme)
        assertEquals("0", driver.resultUri?.getQueryParameter("result"))

        rig.pad.enterKeys("01012345678")
        val cancelled = link("cashcancel", "&cancel_reason=1&app_no=${receipt["app_no"]}&tx_dt=${receipt["tx_dt"]}")
        val cancel = rig.van.exchanges().last()
        assertEquals("C01000", cancel["proc_code"])
        assertEquals("0420", cancel["tr_code"])
        assertEquals("01", cancel["pass_wd"]) // cancel reason 1
        assertEquals(receipt["tx_dt"]!!.substring(0, 6), cancel["otx_dt"])
        assertEquals("0000", cancel["res_cd"])
        assertEquals(listOf("3", "4"), history().map { it.payment_method })
        assertEquals("4", cancelled.resultUri?.getQueryParameter("payment_method"))
        assertEquals("0", cancelled.resultUri?.getQueryParameter("result"))
    }

    @Test
    fun aReceiptCardReadAtTheReaderGoesAsASwipedReceipt() {
        rig.reader.insertCard(IcReaderStandIn.Card("9410123456789012"))
        link("cash", "")
        val receipt = rig.van.exchanges().single()
        assertEquals("20", receipt["tx_type"])
        assertEquals("9410123456789012=2912201", receipt["ms_data"])
    }

    @Test
    fun aCancelByTransactionNumberGoesStraightToTheVan() {
        val driver = link("cashcancel", "&trans_no=T0000001&cancel_reason=2&app_no=00000001&tx_dt=261216120000")
        val cancel = rig.van.exchanges().single()
        assertEquals("C01040", cancel["proc_code"])
        assertEquals("0420", cancel["tr_code"])
        assertEquals("02", cancel["pass_wd"])
        assertEquals("T0000001", cancel["trans_no"])
        assertEquals("", cancel["ms_data"])
        assertEquals("8002", cancel["res_cd"]) // the server knows no such receipt
        assertTrue(rig.reader.commands().isEmpty() && rig.pad.commands().isEmpty())
        assertEquals("T0000001", history().single().trans_no)
        assertEquals("0", driver.resultUri?.getQueryParameter("result"))
    }

    @Test
    fun anEmptyCustomerNumberIsRefusedByTheRequestCheck() {
        rig.pad.enterKeys("")
        val driver = link("cash", "")
        assertTrue(rig.van.exchanges().isEmpty())
        val row = history().single()
        assertEquals("XX01", row.res_cd)
        assertEquals("0", driver.resultUri?.getQueryParameter("result"))
    }
}
