package kr.co.dratelix.aossecure.view

import android.os.Looper
import android.view.View
import app.codec.AppConfig
import kr.co.dratelix.aossecure.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SetEtcFragmentTest {

    private fun idle(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end && !until()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theServerSettingPointsTheRequestEngineAndTheVersionTapsSwitchItBack() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val etc = main.supportFragmentManager.fragments.filterIsInstance<SetEtcFragment>().first()

        etc.binding.serverTestButton.performClick()
        idle { etc.binding.serverInputContainer.visibility == View.VISIBLE }
        etc.binding.devServerAddressEditText.setText("127.0.0.1:23456")
        etc.binding.saveDevServerAddressButton.performClick()
        idle { AppConfig.getServerAddress() == "127.0.0.1:23456" }
        assertEquals("127.0.0.1:23456", AppConfig.getServerAddress())

        etc.binding.serverRealButton.performClick()
        idle { etc.binding.serverInputContainer.visibility == View.GONE }
        assertEquals(AppConfig.DEFAULT_SERVER_ADDRESS, AppConfig.getServerAddress())

        val version = etc.binding.footer.findViewById<View>(R.id.aos_secure_ver_container)!!
        repeat(3) { version.performClick() }
        idle { etc.binding.serverInputContainer.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, etc.binding.serverInputContainer.visibility)
        assertEquals("127.0.0.1:23456", AppConfig.getServerAddress())
    }
}
