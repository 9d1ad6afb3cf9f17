/*
 * Starts the app through its launcher intent and checks that it really is a BaseApplication. It
 * then clicks the main screen's four tabs in order, and after each click checks the view pager
 * index, the class of the fragment on screen and that the fragment's view was inflated.
 */
package kr.co.dratelix.aossecure.view

import android.content.Intent
import kr.co.dratelix.aossecure.AppDriver
import kr.co.dratelix.aossecure.application.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun theLauncherStartsTheAppAndEachTabOpensItsPage() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is BaseApplication)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Because the predicate is always false, the driver runs the full two seconds and startup
        // settles before any tab is clicked.
        val driver = AppDriver().start(launch).runUntil(Duration.ofSeconds(2)) { false }
        val main = driver.screens.first() as MainActivity
        val pages = listOf(SetShopInfoFragment::class.java, SetReaderFragment::class.java,
            SetDeviceFragment::class.java, SetEtcFragment::class.java)
        listOf(main.binding.firstTab, main.binding.secondTab, main.binding.thirdTab, main.binding.fourthTab)
            .forEachIndexed { index, tab ->
                tab.performClick()
                // step lets the click's page change go through before the pager index is read.
                driver.step()
                assertEquals(index, main.binding.viewPager.currentItem)
                // The pager may keep several fragments attached; the page on screen is the one
                // that is both visible and has userVisibleHint set.
                val shown = main.supportFragmentManager.fragments.first { it.isVisible && it.userVisibleHint }
                assertEquals(pages[index], shown.javaClass)
                assertNotNull(shown.view)
            }
        driver.finishAll()
    }
}
