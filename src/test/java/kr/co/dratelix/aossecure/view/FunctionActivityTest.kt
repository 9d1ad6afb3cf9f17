package kr.co.dratelix.aossecure.view

import kr.co.dratelix.aossecure.AppDriver
import kr.co.dratelix.aossecure.TestRig
import kr.co.dratelix.aossecure.device.IcReader.ResCode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.IcReaderStandIn

/** The reader functions other apps ask for (aossecure://function): the reader's answers go back to the caller. */
@RunWith(RobolectricTestRunner::class)
class FunctionActivityTest {
    private val rig = TestRig()

    @Before
    fun register() = rig.registerTerminal(signPad = false)

    @After
    fun close() = rig.close()

    /**
     * Each call uses a fresh driver: it runs until idle, finishes every screen and returns the
     * result URI, and the non-null assertion fails the test if no callback came back. The query
     * begins with & because it is appended right after callback_url=pos.
     */
    private fun link(query: String) =
        AppDriver().startLink("aossecure://function?application_id=pos&callback_url=pos$query").runUntil().also { it.finishAll() }.resultUri!!

    @Test
    fun icInsertStateAnswersWhetherACardIsInTheReader() {
        val empty = link("&ic_insert_state=$TERM_ID")
        assertEquals("9", empty.getQueryParameter("payment_method"))
        assertEquals("1", empty.getQueryParameter("result"))
        assertEquals("n", empty.getQueryParameter("ic_insert_state"))
        // The query has to reach the reader itself: the last command the reader received must be
        // 0x4A.
        assertEquals(0x4A, rig.reader.commands().last())

        rig.reader.insertCard(IcReaderStandIn.Card("9410123456789012"))
        val inserted = link("&ic_insert_state=$TERM_ID")
        assertEquals("1", inserted.getQueryParameter("result"))
        assertEquals("y", inserted.getQueryParameter("ic_insert_state"))
    }

    @Test
    fun unlockAnswersTheReadersResult() {
        val unlocked = link("&unlock=y")
        assertEquals(0x8A, rig.reader.commands().last())
        assertEquals("1", unlocked.getQueryParameter("result"))
        // ic_insert_state is only part of the answer when it was asked for.
        assertNull(unlocked.getQueryParameter("ic_insert_state"))

        // From now on the reader answers command 0x8A with the code "99". The activity reports
        // this as result 0, with RES_ERR_FUNC_FAILED's code and description joined by a newline.
        rig.reader.setFailure(0x8A, "99")
        val refused = link("&unlock=y")
        assertEquals("0", refused.getQueryParameter("result"))
        assertEquals("${ResCode.RES_ERR_FUNC_FAILED.code}\n${ResCode.RES_ERR_FUNC_FAILED.desc}", refused.getQueryParameter("message"))
    }
}
