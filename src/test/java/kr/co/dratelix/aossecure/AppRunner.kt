package kr.co.dratelix.aossecure

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.IcReaderStandIn
import java.time.Duration

/**
 * The README's start command (not one of the tests): starts the app under Robolectric with the stand-ins — the VAN
 * server on loopback, the IC reader (with a card inserted), sign pad and printer on USB — from its launcher Activity, or
 * from the deep link given as -Dlink=..., and prints each screen it shows and the result URI it hands back.
 * Options: -Dcard=<card number> (the card in the reader; -Dcard= for none), -Dpin=<digits> and a signature on the
 * sign pad, -Dqr=<code> (a code shown to the reader's scanner), -Dseconds=<how long to run>.
 */
@RunWith(RobolectricTestRunner::class)
class AppRunner {
    @Test
    fun run() {
        val rig = TestRig()
        System.getProperty("card", "9490940000000007").takeIf { it.isNotEmpty() }?.let {
            rig.reader.insertCard(IcReaderStandIn.Card(it))
        }
        System.getProperty("qr")?.let { rig.reader.presentCode(it) }
        rig.pad.enterKeys(System.getProperty("pin", "1234"))
        rig.pad.sign(arrayOf(intArrayOf(10, 10), intArrayOf(40, 30), intArrayOf(70, 10)))
        val app = RuntimeEnvironment.getApplication()
        val link = System.getProperty("link").orEmpty()
        val driver = AppDriver()
        driver.onScreen = { println("[screen] ${it.javaClass.simpleName}") }
        if (link.isEmpty()) driver.start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        else driver.startLink(link)
        val seconds = System.getProperty("seconds", if (link.isEmpty()) "3" else "40").toLong()
        driver.runUntil(Duration.ofSeconds(seconds)) { link.isNotEmpty() && it.resultUri != null }
        for (screen in driver.screens) {
            println("[shows] ${screen.javaClass.simpleName}: ${driver.screenText(screen).joinToString(" | ")}")
        }
        rig.van.exchanges().forEach { println("[van server] $it") }
        println("[result] ${driver.resultUri ?: "(none sent back)"}")
        driver.finishAll()
        rig.close()
    }
}
