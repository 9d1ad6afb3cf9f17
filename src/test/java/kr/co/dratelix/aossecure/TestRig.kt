package kr.co.dratelix.aossecure

import android.content.SharedPreferences
import app.codec.AppConfig
import io.reactivex.schedulers.Schedulers
import kr.co.dratelix.aossecure.db.AppDatabase
import kr.co.dratelix.aossecure.device.IcReader
import kr.co.dratelix.aossecure.device.SignPad
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel
import org.koin.standalone.StandAloneContext
import org.robolectric.RuntimeEnvironment
import standin.IcReaderStandIn
import standin.PrinterStandIn
import standin.SignPadStandIn
import standin.StandIns
import stubs.van.VanServer
import java.io.Closeable

/**
 * What a job's test runs against: the VAN server stand-in on loopback with the app's server setting (test server on,
 * its address) pointing at it, the IC reader, sign pad and printer stand-ins on Robolectric's USB, and empty tables.
 */
class TestRig(attachDevices: Boolean = true) : Closeable {
    val app = RuntimeEnvironment.getApplication()
    val van: VanServer = VanServer(0).start()
    val reader = IcReaderStandIn()
    val pad = SignPadStandIn()
    val printer = PrinterStandIn()
    val prefs: SharedPreferences = StandAloneContext.getKoin().get()
    val db: AppDatabase = StandAloneContext.getKoin().get()

    init {
        StandIns.reset()
        // no device open yet, as in a new app process (the device singletons outlive a test)
        IcReader.getInstance().disconnect()
        SignPad.getInstance().disconnect()
        prefs.edit()
            .putBoolean(SharedPreferenceViewModel.KEYS.TEST_MODE.name, true)
            .putString(SharedPreferenceViewModel.KEYS.SERVER_NAME.name, "127.0.0.1:${van.port}")
            .commit()
        AppConfig.setServerAddress("127.0.0.1:${van.port}")
        onIo { db.clearAllTables() }
        if (attachDevices) {
            StandIns.attachReader(app, reader)
            StandIns.attachSignPad(app, pad)
            StandIns.attachPrinter(app, printer)
        }
    }

    /** Runs Room work off the main thread, as the app does. */
    fun onIo(block: () -> Unit) {
        var failure: Throwable? = null
        Thread { try { block() } catch (e: Throwable) { failure = e } }.apply { start() }.join()
        failure?.let { throw it }
    }

    override fun close() {
        van.close()
        // the app lets go of its ports before they go (a port lost under it starts a new device search), and
        // work still running on its threads ends with the test
        IcReader.getInstance().disconnect()
        SignPad.getInstance().disconnect()
        StandIns.reset()
        Schedulers.shutdown()
        Schedulers.start()
    }
}
