/*
 * Checks that SendLogViewModel mails the log files and the payment history of a date range. setUp
 * points the app's mail preferences at a local MailServer, builds an in-memory Room database and
 * initialises LogFileWriter; the model is then built from that database's DAOs. The test writes
 * one log file and two payments, one dated today and one dated 990101. It expects the log as an
 * attachment and only today's payment in the body.
 */
package kr.co.dratelix.aossecure.viewmodel

import android.content.Context
import androidx.room.Room
import app.reader.PaymentHistory
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kr.co.dratelix.aossecure.application.BaseApplication
import kr.co.dratelix.aossecure.db.AppDatabase
import kr.co.dratelix.aossecure.util.LogFileWriter
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel.KEYS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.mail.MailServer

@RunWith(RobolectricTestRunner::class)
class SendLogViewModelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Formatted as yyMMdd to match the first six digits of tx_dt. For example, today + "101010"
     * forms a twelve-digit timestamp on today's date.
     */
    private val today = SimpleDateFormat("yyMMdd", Locale.US).format(Date())
    private lateinit var mail: MailServer
    private lateinit var db: AppDatabase

    @Before
    fun setUp() {
        mail = MailServer(0)
        BaseApplication.getInstance().preferences().edit()
            .putString(KEYS.LOG_MAIL_URL.name, mail.baseUrl())
            .putString(KEYS.LOG_MAIL_RECEIVER.name, "support@127.0.0.1")
            .commit()
        // Main-thread queries are allowed because the test inserts rows on its own thread.
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        // Must run before getLogPath is used, so the log directory exists when the file is
        // written.
        LogFileWriter.init(context, 30)
    }

    @After
    fun tearDown() {
        mail.close()
        db.close()
    }

    private fun model() = SendLogViewModel(db.icReaderSwDao(), db.storeDao(), db.paymentHistoryDao())

    @Test
    fun sendLogMailsTheLogFilesAndThePaymentHistoryOfThePeriod() {
        File(LogFileWriter.getLogPath(), "today.log").writeText("reader connected\n")
        db.paymentHistoryDao().insert(PaymentHistory.fromMap(mapOf("app_no" to "12345678", "tx_dt" to today + "101010")))
        db.paymentHistoryDao().insert(PaymentHistory.fromMap(mapOf("app_no" to "87654321", "tx_dt" to "990101101010")))
        val model = model()

        // The range runs from today to today, so only payments dated today fall inside it.
        model.sendLog(context, "week", today, today)

        assertEquals("로그 전송이\n완료되었습니다.", model.result.await(20) { true })
        val sent = mail.mails().single()
        assertEquals(listOf("support@127.0.0.1"), sent.receivers)
        assertEquals("reader connected\n", sent.attachments["today.log"])
        assertTrue(sent.body.contains("12345678"))
        // The 990101 payment lies outside the range and must not appear in the body.
        assertTrue(!sent.body.contains("87654321"))
    }
}
