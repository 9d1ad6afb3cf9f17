/*
 * Runs IcReaderSearchViewModel.searchDevices with the device filter resource, once with a reader
 * attached and once without. The published deviceInfo is read through await, which idles the main
 * looper until a value passes its check or the time runs out. Each test builds a fresh model on a
 * private preferences file. tearDown disconnects the reader singleton and resets the attached
 * devices.
 */
package kr.co.dratelix.aossecure.viewmodel

import android.content.Context
import kr.co.dratelix.aossecure.R
import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel.KEYS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.IcReaderStandIn
import standin.StandIns

@RunWith(RobolectricTestRunner::class)
class IcReaderSearchViewModelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("search-test", Context.MODE_PRIVATE)

    @After
    fun tearDown() {
        IcReader.getInstance().disconnect()
        StandIns.reset()
    }

    @Test
    fun searchFindsTheReaderThatAnswersTheAckAndStoresIt() {
        StandIns.attachReader(context, IcReaderStandIn("KC12345678", "240130", "1001", "KCPREADER"))
        val model = IcReaderSearchViewModel(prefs)

        model.searchDevices(context, R.xml.device_filter)

        // Waits up to 20 seconds for a value with a non-empty device name; if none arrives, found
        // is null.
        val found = model.deviceInfo.await(20) { it.deviceName.isNotEmpty() }
        assertEquals(StandIns.READER_DEVICE, found?.deviceName)
        assertEquals(StandIns.READER_DEVICE, prefs.getString(KEYS.IC_READER_DEVICE_NAME.name, ""))
        // The stored baud rate must equal the one the model published, whatever rate the search
        // settled on.
        assertEquals(found?.baudrate, prefs.getString(KEYS.IC_READER_BAUDRATE.name, ""))
    }

    @Test
    fun searchWithoutAReaderPublishesTheBlankModel() {
        val model = IcReaderSearchViewModel(prefs)

        model.searchDevices(context, R.xml.device_filter)

        // { true } accepts the first value posted. With no reader, that value carries an empty
        // device name and nothing is stored.
        assertEquals("", model.deviceInfo.await(10) { true }?.deviceName)
        assertEquals("", prefs.getString(KEYS.IC_READER_DEVICE_NAME.name, ""))
    }
}
