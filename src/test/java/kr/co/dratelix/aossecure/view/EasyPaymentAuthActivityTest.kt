package kr.co.dratelix.aossecure.view

import app.reader.PaymentHistory
import kr.co.dratelix.aossecure.AppDriver
import kr.co.dratelix.aossecure.TestRig
import kr.co.dratelix.aossecure.device.IcReader.ResCode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Easy payments other apps ask for (aossecure://easypayment, easypaymentcancel): the customer's code, typed by a
 * barcode scanner into the scan popup's hidden field or scanned by the reader (9A), picks the request by its prefix.
 * The app can't read the VAN's reply (its keys are hidden), so the caller gets the code's failure result after the
 * server answered; the server's own answer shows whether the request it got was right.
 */
@RunWith(RobolectricTestRunner::class)
class EasyPaymentAuthActivityTest {
    private val rig = TestRig()

    @Before
    fun register() = rig.registerTerminal(signPad = false)

    @After
    fun close() = rig.close()

    /** Runs the link to its result URI: the scanner types [typed] into the scan popup; a failure's alert is confirmed. */
    private fun link(host: String, query: String, typed: String?): AppDriver {
        val driver = AppDriver()
        driver.onScreen = {
            if (it is PopupScanQrcodeActivity && typed != null) it.binding().etHiddenScan.setText(typed + "\n")
            if (it is PopupAlertActivity) it.binding().confirmButton.performClick()
        }
        return driver.startLink("aossecure://$host?application_id=pos&callback_url=pos&service_div=VAN" +
            "&term_id=$TERM_ID&busi_no=$BUSI_NO&tot_amt=1000$query").runUntil().also { it.finishAll() }
    }

    private fun history(): List<PaymentHistory> {
        var rows = listOf<PaymentHistory>()
        rig.onIo { rows = rig.db.paymentHistoryDao().getAll() }
        return rows
    }

    @Test
    fun aCodeTypedIntoTheScanPopupGoesToTheVanAndItsCancelCancelsThatPayment() {
        val code = "281006123456789012345678"
        val driver = link("easypayment", "", code)
        val payment = rig.van.exchanges().single()
        assertEquals("A16200", payment["proc_code"])
        assertEquals("0100", payment["tr_code"])
        assertEquals("80", payment["tx_type"])
        assertEquals(code, payment["ms_data"])
        assertEquals("000001000", payment["tot_amt"])
        assertEquals("0000", payment["res_cd"])
        assertEquals("10", history().single().payment_method)
        assertEquals("0", driver.resultUri?.getQueryParameter("result"))

        val cancelled = link("easypaymentcancel", "&app_no=${payment["app_no"]}&tx_dt=${payment["tx_dt"]}", code)
        val cancel = rig.van.exchanges().last()
        assertEquals("A16200", cancel["proc_code"])
        assertEquals("0420", cancel["tr_code"])
        assertEquals(payment["tx_dt"]!!.substring(0, 6), cancel["otx_dt"])
        assertEquals("0000", cancel["res_cd"])
        assertEquals(listOf("10", "11"), history().map { it.payment_method })
        assertEquals("11", cancelled.resultUri?.getQueryParameter("payment_method"))
        assertEquals("0", cancelled.resultUri?.getQueryParameter("result"))
    }

    @Test
    fun anEmvQrCodeTheReaderScansGoesAsAQrPayment() {
        val code = "hQVDUFYwMWEaTwegAAAAQQQQ"
        rig.reader.presentCode(code)
        link("easypayment", "", null)
        assertEquals(0x9A, rig.reader.commands().last())
        val payment = rig.van.exchanges().single()
        assertEquals("A01200", payment["proc_code"])
        assertEquals("90", payment["tx_type"])
        assertEquals(code, payment["emv_data"])
        assertEquals("", payment["ms_data"])
    }

    @Test
    fun aCodeWithAPrefixTheViewModelRejectsReturnsItsError() {
        val driver = link("easypayment", "", "1234567890")
        assertTrue(rig.van.exchanges().isEmpty())
        assertEquals("0", driver.resultUri?.getQueryParameter("result"))
        assertEquals("${ResCode.RES_ERR_NOT_SUPPORT_EASY_PAYMENT.code}\n${ResCode.RES_ERR_NOT_SUPPORT_EASY_PAYMENT.desc}",
            driver.resultUri?.getQueryParameter("message"))
    }
}
