package kr.co.dratelix.aossecure.newsolopay

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import app.reader.Store
import kr.co.dratelix.aossecure.db.dao.StoreDao
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.standalone.StandAloneContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewSoloPayActivityTest {

    private fun idle(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end && !until()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aCardApprovalGoesOutUnderTheStoresTidAndItsResultIsShown() {
        val storeDao = StandAloneContext.getKoin().get<StoreDao>()
        Thread { storeDao.deleteAll(); storeDao.insert(Store.create("1234567891", "8000000001", "50000", "Solo", "", "", "", "", "van", "", "")) }
            .apply { start() }.join()
        val controller = Robolectric.buildActivity(NewSoloPayActivity::class.java).setup()
        val activity = controller.get()
        idle { activity.binding.tvStoreName.text.isNotEmpty() }
        assertEquals("Solo", activity.binding.tvStoreName.text.toString())

        activity.binding.btnIcCardAppr.performClick()
        idle { activity.binding.layoutPaymentAppr.visibility == View.VISIBLE }
        activity.binding.etApprTotAmt.setText("1004")
        activity.binding.btnComplete.performClick()
        val request = shadowOf(activity).nextStartedActivity.data!!
        assertEquals("credit", request.host)
        assertEquals("8000000001", request.getQueryParameter("term_id"))
        assertEquals("1004", request.getQueryParameter("tot_amt"))

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("solopayment://default?payment_method=1&result=0&app_no=30001234&tot_amt=1004&tx_dt=240101123000")))
        idle { activity.binding.tvApprNo.text.isNotEmpty() }
        assertEquals("30001234", activity.binding.tvApprNo.text.toString())
        assertEquals("240101", activity.binding.tvApprDate.text.toString())
    }
}
