package kr.co.dratelix.aossecure.solopayment

import android.app.Activity
import android.app.AlertDialog
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import app.reader.ReaderSw
import app.reader.Store
import kr.co.dratelix.aossecure.AppDriver
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.TestRig
import kr.co.dratelix.aossecure.view.PopupAlertActivity
import kr.co.dratelix.aossecure.view.PopupInsertCardActivity
import kr.co.dratelix.aossecure.view.PopupRemoveCardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.IcReaderStandIn
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SoloPaymentActivityTest {
    private val rig = TestRig()
    private val driver = AppDriver()
    /**
     * Set by openPos, and every helper reads from it, so openPos must run first in each test.
     */
    private lateinit var pos: Activity
    /**
     * Holds one entry per started screen: its intent's data URI, or null when it has none.
     */
    private val requests = ArrayList<Uri?>()

    @After
    fun tearDown() {
        driver.finishAll()
        rig.close()
    }

    // The POS's own terminal is registered; the card goes in when asked for and out when asked to.
    private fun openPos() {
        rig.onIo {
            rig.db.icReaderSwDao().insert(ReaderSw.create(rig.reader.serialNumber(), "240130", "1000", "STANDINREADR"))
            // This store's business number 1138521083 and terminal 1002189855 are what the tests
            // expect as reserved_1 and term_id.
            rig.db.storeDao().insert(Store.create("1138521083", "1002189855", "50000", "Shop", "Owner", "Addr", "", "", "van", "", ""))
        }
        // Installed before startLink, so the POS itself is recorded in requests too.
        driver.onScreen = { screen ->
            requests.add(screen.intent.data)
            when (screen) {
                is PopupInsertCardActivity -> rig.reader.insertCard(IcReaderStandIn.Card("9410123456781234"))
                is PopupRemoveCardActivity -> { rig.reader.removeCard(); screen.viewDataBinding.confirmButton.performClick() }
                is PopupAlertActivity -> screen.binding().confirmButton.performClick()
            }
        }
        driver.startLink("solopayment://default")
        pos = driver.top as SoloPaymentActivity
    }

    private fun text(id: Int) = pos.findViewById<TextView>(id)!!.text.toString()

    private fun press(id: Int) = pos.findViewById<TextView>(id)!!.performClick()

    private fun chooseInDialog(item: Int) {
        // Clicks the item at that index in the dialog the pressed field just opened; index 2 gives
        // 3개월, and index 1 gives card_gbn 1 on a cash request.
        shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(item)
    }

    /** Runs until the payment screen's answer is back on the POS (its raw result line is filled in). */
    private fun runUntilAnswered() = driver.runUntil(Duration.ofSeconds(30)) { it.top === pos && text(R.id.result_view).isNotEmpty() }

    @Test
    fun aCreditRequestBuiltFromThePosFieldsIsPaidAndItsResultAndReceiptAreShown() {
        openPos()
        // auto tax: the total 1000 splits into 909 + 91; a duty-free part leaves the VAT on the rest
        assertEquals(listOf("909", "91"), listOf(text(R.id.orgAmtEditText), text(R.id.taxAmtEditText)))
        pos.findViewById<EditText>(R.id.dutyAmtEditText)!!.setText("100")
        // 1000 minus the 100 duty-free leaves 900 taxable, which splits into 818 + 82.
        assertEquals(listOf("1000", "818", "100", "82"), listOf(R.id.totAmtEditText, R.id.orgAmtEditText, R.id.dutyAmtEditText, R.id.taxAmtEditText).map { text(it) })
        press(R.id.ins_month)
        chooseInDialog(2)
        assertEquals("3개월", text(R.id.ins_month))

        press(R.id.credit_auth_btn)
        runUntilAnswered()

        val sent = rig.van.exchanges().single()
        // ins_mon goes out as 03 for the third dialog item, and svc_amt is zero because no service
        // amount was entered.
        assertEquals(listOf("1002189855", "1138521083", "000001000", "000000818", "000000100", "000000082", "000000000", "03", "9410123456781234=2912201"),
            listOf("term_id", "reserved_1", "tot_amt", "org_amt", "duty_amt", "tax_amt", "svc_amt", "ins_mon", "ms_data").map { sent[it] })
        // the reply's fields are filed under hidden names: the payment screen answers with its failure
        assertTrue(text(R.id.result_view).startsWith("solopayment://default?payment_method=1&result=0"))
        assertEquals(listOf("신용승인(code:1)", "실패(code:0)", ""), listOf(text(R.id.payment_method), text(R.id.result), text(R.id.app_no)))

        press(R.id.receiptView)
        // One step starts the receipt screen, which then sits on top.
        driver.step()
        val receipt = driver.top as ReceiptActivity
        assertEquals("신용승인전표", receipt.findViewById<TextView>(R.id.receiptTitleTextView)!!.text.toString())
        val lines = receipt.findViewById<TextView>(R.id.receiptTextView)!!.text.lines()
        // The approval number line is blank because the answer failed; the business number prints
        // grouped 3-2-5.
        assertTrue(lines.containsAll(listOf("단말기번호 : 1002189855", "할부기간 : 일시불", "과세금액   : 818원", "면세금액   : 100원", "부  가  세 : 82원",
            "합      계 : 1,000원", "승인번호 :   ", "사업자번호 : 113-85-21083 사업자명 표시")))
    }

    @Test
    fun aCancelGoesOutOnlyForTheLastApprovalWithItsNumberAndDate() {
        openPos()
        press(R.id.credit_auth_cancel_btn)
        // With no approval recorded, the cancel is refused with a toast and no screen opens.
        driver.step()
        assertEquals("승인 내역이 없습니다.", ShadowToast.getTextOfLatestToast())
        assertSame(pos, driver.top)

        // an approval comes back on the callback, then a failed answer: the cancel still targets the approval
        driver.startLink("solopayment://default?payment_method=1&result=1&app_no=30001234&tx_dt=261216101010&message=ok")
        // tot_amt and ins_mon are not in the link, yet they show 1000 and 00, the values the later
        // cancel sends.
        assertEquals(listOf("성공(code:1)", "30001234", "1000", "00"), listOf(text(R.id.result), text(R.id.app_no), text(R.id.tot_amt), text(R.id.ins_mon)))
        driver.startLink("solopayment://default?payment_method=3&result=0&message=no")
        assertEquals("실패(code:0)", text(R.id.result))
        // The only approval recorded is a credit one (payment_method 1), and the cash answer
        // failed, so the cash cancel finds nothing.
        press(R.id.cash_auth_cancel_btn)
        assertEquals("승인 내역이 없습니다.", ShadowToast.getTextOfLatestToast())

        press(R.id.credit_auth_cancel_btn)
        runUntilAnswered()
        // The last request to the app's aossecure scheme is the cancel the POS sent.
        val cancel = requests.last { it?.scheme == "aossecure" }!!
        assertEquals(listOf("creditcancel", "30001234", "261216101010", "1000", "00"),
            listOf(cancel.host, cancel.getQueryParameter("app_no"), cancel.getQueryParameter("tx_dt"), cancel.getQueryParameter("tot_amt"), cancel.getQueryParameter("ins_mon")))
        val sent = rig.van.exchanges().single()
        // tr_code 0420 went out with otx_dt 261216, the first six digits of the callback's tx_dt
        // 261216101010.
        assertEquals(listOf("0420", "261216", "000001000"), listOf(sent["tr_code"], sent["otx_dt"], sent["tot_amt"]))
        // The answer to the cancel comes back with payment_method 2.
        assertTrue(text(R.id.result_view).startsWith("solopayment://default?payment_method=2&result=0"))
    }

    @Test
    fun aUnionApprovalIsCancelledAsUnion() {
        openPos()
        // payment_method 5 records the approval as a union one, so the union cancel button targets
        // it.
        driver.startLink("solopayment://default?payment_method=5&result=1&app_no=30001234&tx_dt=261216101010&message=ok")
        press(R.id.union_auth_cancel_btn)
        // One step lets the cancel request start, so it is recorded in requests.
        driver.step()
        val cancel = requests.last { it?.scheme == "aossecure" }!!
        assertEquals(listOf("unioncancel", "30001234"), listOf(cancel.host, cancel.getQueryParameter("app_no")))
    }

    @Test
    fun theCashOptionChosenIsTheReceiptKindSent() {
        openPos()
        press(R.id.cash_auth_btn)
        chooseInDialog(1)
        runUntilAnswered()
        assertEquals(listOf("현금승인(code:3)", "실패(code:0)"), listOf(text(R.id.payment_method), text(R.id.result)))
        // Picks the POS's cash request; 909 and 91 are its default split of the 1000 total.
        val cash = requests.last { it?.host == "cash" }!!
        assertEquals(listOf("1", "1000", "909", "91", "1002189855"),
            listOf("card_gbn", "tot_amt", "org_amt", "tax_amt", "term_id").map { cash.getQueryParameter(it) })
    }
}
