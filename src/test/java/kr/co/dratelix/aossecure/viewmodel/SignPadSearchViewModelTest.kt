package kr.co.dratelix.aossecure.viewmodel

import android.content.Context
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.device.SignPad
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel.KEYS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.SignPadStandIn
import standin.StandIns

@RunWith(RobolectricTestRunner::class)
class SignPadSearchViewModelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("search-test", Context.MODE_PRIVATE)

    @After
    fun tearDown() {
        SignPad.getInstance().disconnect()
        StandIns.reset()
    }

    @Test
    fun searchFindsThePadThatAcknowledgesTheStatusQueryAndStoresIt() {
        StandIns.attachSignPad(context, SignPadStandIn())
        val model = SignPadSearchViewModel(prefs)

        model.searchDevices(context, R.xml.device_filter)

        val found = model.signPadSetting.await(20) { it.deviceName.isNotEmpty() }
        assertEquals(StandIns.SIGN_PAD_DEVICE, found?.deviceName)
        assertEquals(StandIns.SIGN_PAD_DEVICE, prefs.getString(KEYS.SIGN_PAD_DEVICE_NAME.name, ""))
    }
}
