package kr.co.dratelix.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.cat.CatTerminal;

/** The CAT terminal path of the engine (validateRequest) against the terminal stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CatRequestTest {

    private CatTerminal terminal;

    @Before
    public void startTerminal() throws Exception {
        terminal = new CatTerminal(0).start();
    }

    @After
    public void stopTerminal() throws Exception {
        terminal.close();
    }

    private HashMap<String, String> printRequest() {
        HashMap<String, String> req = new HashMap<>();
        req.put("con_mode", "LAN");
        req.put("con_info1", "127.0.0.1");
        req.put("con_info2", Integer.toString(terminal.getPort()));
        req.put("cat_mode", "6");
        req.put("header_code", "0001");
        req.put("header_data", "1002189855");
        return req;
    }

    @Test
    public void printRequestReachesTheTerminal() {
        HashMap<String, String> res = new HashMap<>();
        // The engine fills res in place and returns its verdict; the checks then read both res and
        // what the terminal recorded of the exchange.
        assertTrue(EncoderRegistry.getDefaultTextEncoder().validateRequest(printRequest(), res));

        assertEquals(1, terminal.printed().size());
        assertArrayEquals(new byte[]{0x1B, 0x40}, terminal.printed().get(0));
        assertEquals("0000", res.get("res_cd"));
        assertEquals("2", res.get("resmsg2"));
    }

    @Test
    public void replyThatArrivesInTwoSegmentsIsReadWhole() {
        terminal.setFault(CatTerminal.Fault.SPLIT);
        HashMap<String, String> res = new HashMap<>();
        assertTrue(EncoderRegistry.getDefaultTextEncoder().validateRequest(printRequest(), res));
        assertEquals("0000", res.get("res_cd"));
    }

    @Test
    public void serialConnectionIsRefusedAsABadRequest() {
        HashMap<String, String> req = printRequest();
        req.put("con_mode", "SERIAL");
        HashMap<String, String> res = new HashMap<>();
        // The serial mode is refused before anything is sent: false, code XX01, and the terminal's
        // print list stays empty.
        assertFalse(EncoderRegistry.getDefaultTextEncoder().validateRequest(req, res));

        assertEquals("XX01", res.get("res_cd"));
        assertTrue(terminal.printed().isEmpty());
    }

    @Test
    public void replyWithBadLrcIsRefused() {
        terminal.setFault(CatTerminal.Fault.BAD_LRC);
        HashMap<String, String> res = new HashMap<>();
        assertFalse(EncoderRegistry.getDefaultTextEncoder().validateRequest(printRequest(), res));

        assertEquals("XX17", res.get("res_cd"));
        assertTrue(terminal.controls().contains((byte) 0x15));
    }
}
