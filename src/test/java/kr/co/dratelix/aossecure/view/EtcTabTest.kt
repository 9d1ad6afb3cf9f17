package kr.co.dratelix.aossecure.view

import android.app.Activity
import android.os.Process
import android.view.View
import android.widget.RadioButton
import app.codec.AppConfig
import app.reader.Store
import kr.co.dratelix.aossecure.AppDriver
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.TestRig
import kr.co.dratelix.aossecure.util.LogFileWriter
import kr.co.dratelix.aossecure.view.base.BaseActivity
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel.KEYS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowProcess
import stubs.mail.MailServer
import java.io.File
import java.time.Duration

/**
 * The etc tab (MainActivity's fourth) with the header and footer every tab shares: the options, the server the VAN
 * requests go to, the version check against the update server stand-in, sending the logs to the mail service
 * stand-in, the debug-mode taps and finishing the app.
 */
@RunWith(RobolectricTestRunner::class)
class EtcTabTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own rig, driver and screen log.
     */
    private val rig = TestRig()
    private val driver = AppDriver()
    /**
     * One pair per activity shown: its class and its MESSAGE extra, null when it has none.
     */
    private val shown = ArrayList<Pair<Class<*>, String?>>()

    init {
        // Set in init so screens are logged from the very first launch onward.
        driver.onScreen = { shown.add(it.javaClass to it.intent.getStringExtra(BaseActivity.Extras.MESSAGE.key)) }
    }

    @After
    fun tearDown() {
        driver.finishAll()
        rig.close()
    }

    /** Starts the app from its launcher and opens the etc tab. */
    private fun startEtcTab(): SetEtcFragment {
        // Times out after 5 seconds if the reader is never contacted.
        driver.start(rig.app.packageManager.getLaunchIntentForPackage(rig.app.packageName)!!)
            .runUntil(Duration.ofSeconds(5)) { rig.reader.commands().isNotEmpty() }
        // The main activity is the first screen the launcher intent started.
        val main = driver.screens.first() as MainActivity
        main.binding.fourthTab.performClick()
        // A predicate that is never true makes runUntil run the full second, giving the tab switch
        // time to attach the fragment; first() throws if it is still missing.
        driver.runUntil(Duration.ofSeconds(1)) { false }
        return main.supportFragmentManager.fragments.filterIsInstance<SetEtcFragment>().first()
    }

    /** Waits until the notices shown over the main screen have closed (the header is under them until then). */
    private fun noticesClosed() = driver.runUntil(Duration.ofSeconds(5)) { it.screens.size == 1 }

    /**
     * Messages of one activity class, in the order those screens appeared.
     */
    private fun messages(type: Class<*>) = shown.filter { it.first == type }.map { it.second }

    @Test
    fun changedOptionsSurviveReopeningTheTab() {
        var etc = startEtcTab()
        // A lambda, not a list, because after reopening the tab the buttons belong to a new
        // fragment; the fixed order lets the boolean lists be compared by position.
        val pairs: (SetEtcFragment) -> List<Pair<RadioButton, RadioButton>> = {
            with(it.binding) {
                listOf(cashIcUseRadioButton to cashIcUnUseRadioButton, serialUseRadioButton to serialUnUseRadioButton,
                    soloPaymentUseRadioButton to soloPaymentUnUseRadioButton, captureUseRadioButton to captureUnUseRadioButton,
                    easyPaymentUseRadioButton to easyPaymentUnUseRadioButton, popUpCenterRadioButton to popUpBottomRadioButton,
                    readerRadioButton to multiPadRadioButton)
            }
        }
        // each option is switched to the choice it does not have
        val chosen = pairs(etc).map { (first, second) -> (if (first.isChecked) second else first).also { it.performClick() } }
        // True where the first button was the one clicked: an option on "use" gets its "unuse"
        // button clicked, so its entry is false.
        val expected = pairs(etc).map { (first, _) -> first in chosen }
        driver.runUntil(Duration.ofSeconds(1)) { false }
        assertEquals(expected, pairs(etc).map { it.first.isChecked })
        assertEquals(expected.map { !it }, pairs(etc).map { it.second.isChecked })

        // Closing every screen and launching again makes the tab read the options back, so equal
        // results show they were stored.
        driver.finishAll()
        etc = startEtcTab()
        assertEquals(expected, pairs(etc).map { it.first.isChecked })
        assertEquals(expected.map { !it }, pairs(etc).map { it.second.isChecked })
    }

    @Test
    fun theServerSettingPointsTheRequestEngineTheBannerFollowsAndTheVersionTapsSwitchIt() {
        val etc = startEtcTab()
        val main = driver.screens.first() as MainActivity
        // At the start the server address field and the main screen's banner are both visible.
        assertEquals(View.VISIBLE, etc.binding.serverInputContainer.visibility)
        assertEquals(View.VISIBLE, main.binding.viewDevMode.visibility)

        etc.binding.devServerAddressEditText.setText("127.0.0.1:23456")
        etc.binding.saveDevServerAddressButton.performClick()
        // Saving takes effect asynchronously, so the address is polled for up to 2 seconds before
        // the assertions.
        driver.runUntil(Duration.ofSeconds(2)) { AppConfig.getServerAddress() == "127.0.0.1:23456" }
        assertEquals("127.0.0.1:23456", AppConfig.getServerAddress())
        assertEquals("127.0.0.1:23456", rig.prefs.getString(KEYS.SERVER_NAME.name, ""))

        // Choosing the real server sets AppConfig to DEFAULT_SERVER_ADDRESS and hides both the
        // field and the banner.
        etc.binding.serverRealButton.performClick()
        driver.runUntil(Duration.ofSeconds(2)) { etc.binding.serverInputContainer.visibility == View.GONE }
        assertEquals(AppConfig.DEFAULT_SERVER_ADDRESS, AppConfig.getServerAddress())
        assertEquals(View.GONE, main.binding.viewDevMode.visibility)

        // three quick taps on the footer's version switch debug mode on: back to the test server
        val version = etc.binding.footer.findViewById<View>(R.id.aos_secure_ver_container)!!
        repeat(3) { version.performClick() }
        driver.runUntil(Duration.ofSeconds(2)) { etc.binding.serverInputContainer.visibility == View.VISIBLE }
        assertEquals("127.0.0.1:23456", AppConfig.getServerAddress())
        assertEquals(View.VISIBLE, main.binding.viewDevMode.visibility)

        // Pressing the test button keeps the address already set.
        etc.binding.serverTestButton.performClick()
        driver.runUntil(Duration.ofSeconds(1)) { false }
        assertEquals("127.0.0.1:23456", AppConfig.getServerAddress())
    }

    @Test
    fun theVersionCheckAsksTheUpdateServerAndWithoutItShowsTheError() {
        val etc = startEtcTab()
        // The version check starts when the tab opens: one request is counted before any button is
        // pressed.
        driver.runUntil(Duration.ofSeconds(3)) { etc.binding.latestMessageTextView.visibility == View.VISIBLE }
        assertEquals("1.0.6", etc.binding.currentVersionTextView.text.toString())
        assertEquals(1, rig.versions.requests())
        assertEquals("1.0.6", etc.binding.latestMessageTextView.text.toString())
        assertEquals(View.GONE, etc.binding.updateMessageTextView.visibility)

        // a newer release: the version served arrives, but the comparison splits on a hidden delimiter, so it
        // is shown as the latest too
        rig.versions.release("1.0.7", rig.app.packageName)
        // Each press of the update button makes one more request.
        etc.binding.updateButton.performClick()
        driver.runUntil(Duration.ofSeconds(3)) { etc.binding.etcSettingViewModel!!.versionLiveData.value?.version == "1.0.7" }
        assertEquals(2, rig.versions.requests())
        assertEquals("1.0.7", etc.binding.etcSettingViewModel!!.versionLiveData.value?.version)
        assertEquals(View.VISIBLE, etc.binding.latestMessageTextView.visibility)

        rig.versions.close()
        val toasts = messages(PopupToastActivity::class.java).size
        etc.binding.updateButton.performClick()
        // (other notices of the page may come in between)
        val refused = { messages(PopupToastActivity::class.java).drop(toasts).any { it!!.startsWith("Failed to connect to /127.0.0.1:") } }
        driver.runUntil(Duration.ofSeconds(10)) { refused() }
        // On failure the whole screen log is the assertion message.
        assertTrue(shown.toString(), refused())
    }

    @Test
    fun theHeadersSendLogSendsTheLogFilesAndTheHistoryAndShowsARefusal() {
        val mail = MailServer(0)
        rig.prefs.edit().putString(KEYS.LOG_MAIL_URL.name, mail.baseUrl())
            .putString(KEYS.LOG_MAIL_RECEIVER.name, "support@127.0.0.1").commit()
        // the file LogFileWriter would write (its file name is hidden) and a registered store
        File(LogFileWriter.getLogPath()).mkdirs()
        // This text must come back unchanged as the app.log attachment.
        File(LogFileWriter.getLogPath(), "app.log").writeText("reader connected\n")
        // The store's term_id is expected in the mail body as a JSON field.
        rig.onIo { rig.db.storeDao().insert(Store.create("1234567891", "7000000001", "50000", "First", "", "", "", "", "van", "", "")) }
        val etc = startEtcTab()
        noticesClosed()

        etc.binding.header.findViewById<View>(R.id.sendLogButton)!!.performClick()
        driver.runUntil(Duration.ofSeconds(3)) { it.top is PopupSendLogActivity }
        (driver.top as PopupSendLogActivity).binding().sendButton.performClick()
        // The send counts as finished only when a mail has arrived and the send popup has closed.
        driver.runUntil(Duration.ofSeconds(10)) { mail.mails().isNotEmpty() && driver.screens.none { it is PopupSendLogActivity } }
        val sent = mail.mails().single()
        assertEquals(listOf("support@127.0.0.1"), sent.receivers)
        assertEquals("reader connected\n", sent.attachments["app.log"])
        assertTrue(sent.body.contains("\"term_id\":\"7000000001\""))
        driver.runUntil(Duration.ofSeconds(2)) { messages(PopupToastActivity::class.java).contains("로그 전송이\n완료되었습니다.") }
        assertTrue(messages(PopupToastActivity::class.java).contains("로그 전송이\n완료되었습니다."))

        mail.refuse("quota exceeded")
        noticesClosed()
        etc.binding.header.findViewById<View>(R.id.sendLogButton)!!.performClick()
        driver.runUntil(Duration.ofSeconds(3)) { it.top is PopupSendLogActivity }
        val popup = driver.top as PopupSendLogActivity
        popup.binding().sendButton.performClick()
        driver.runUntil(Duration.ofSeconds(10)) { messages(PopupAlertActivity::class.java).isNotEmpty() }
        assertTrue(messages(PopupAlertActivity::class.java).single()!!.endsWith("quota exceeded"))
        assertEquals(1, mail.mails().size)
        mail.close()
    }

    @Test
    fun theHeadersFinishButtonEndsTheApp() {
        val etc = startEtcTab()
        val main = driver.screens.first()
        etc.binding.header.findViewById<View>(R.id.finishAppButton)!!.performClick()
        // The finish button finishes the main screen and kills the app's own process;
        // ShadowProcess records the kill instead of ending the test run.
        driver.runUntil(Duration.ofSeconds(2)) { ShadowProcess.wasKilled(Process.myPid()) }
        assertTrue(main.isFinishing)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }
}
