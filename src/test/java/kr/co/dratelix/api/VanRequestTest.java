package kr.co.dratelix.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.codec.AppConfig;
import app.callback.MessageSocket;
import kr.co.dratelix.api.serversocket.ClientSession;
import kr.co.dratelix.api.serverspec.ServerSpecCodec;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.van.VanServer;

/** A request through ApiRequester to the VAN server stand-in, and the client's error paths. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VanRequestTest {

    private VanServer server;

    @Before
    public void startServer() throws Exception {
        server = new VanServer(0).start();
        AppConfig.setServerAddress("127.0.0.1:" + server.getPort());
    }

    @After
    public void stopServer() throws Exception {
        server.close();
        AppConfig.setServerAddress(null);
    }

    /**
     * Amounts are zero-padded to nine digits and add up: tot_amt 1004 is org_amt 913 plus tax_amt
     * 91; trans_no is twelve digits.
     */
    private static HashMap<String, String> approval() {
        HashMap<String, String> req = new HashMap<>();
        req.put("proc_code", "A01001");
        req.put("tr_code", "0100");
        req.put("busi_cd", "ANSC");
        req.put("term_id", "1002189855");
        req.put("sw_cert", "AOSSECUREPOS");
        req.put("sw_ver", "1000");
        req.put("con_mode", "REAL_LAN");
        req.put("tx_type", "30");
        req.put("ins_mon", "00");
        req.put("tot_amt", "000001004");
        req.put("org_amt", "000000913");
        req.put("tax_amt", "000000091");
        req.put("trans_no", "000000000042");
        return req;
    }

    @Test
    public void approvalComesBackFromTheServer() {
        HashMap<String, String> res = new HashMap<>();
        assertTrue(ApiRequester.getInstance().request(approval(), res));

        // Only one exchange is recorded, carrying the request fields as the server parsed them
        // plus the res_cd it answered with.
        List<Map<String, String>> seen = server.exchanges();
        assertEquals(1, seen.size());
        assertEquals("A01001", seen.get(0).get("proc_code"));
        assertEquals("1002189855", seen.get(0).get("term_id"));
        assertEquals("000001004", seen.get(0).get("tot_amt"));
        assertEquals("0000", seen.get(0).get("res_cd"));
        // no error code mapped in: the reply was read as the server sent it (RecordParser files its
        // fields under hidden key names, which come out empty)
        assertFalse(res.containsKey("res_cd"));
    }

    @Test
    public void replyThatArrivesInTwoSegmentsIsReadWhole() {
        server.setFault(VanServer.Fault.SPLIT);
        assertTrue(ApiRequester.getInstance().request(approval(), new HashMap<>()));
        assertEquals(1, server.exchanges().size());
    }

    @Test
    public void requestRefusedOnceIsSentAgain() {
        server.setFault(VanServer.Fault.NAK_ONCE);
        // NAK_ONCE refuses the first send; the client sends again, and since only the accepted one
        // is recorded, the count stays at one.
        assertTrue(ApiRequester.getInstance().request(approval(), new HashMap<>()));
        assertEquals(1, server.exchanges().size());
    }

    @Test
    public void replyWithBadLrcIsRefusedUntilTheClientGivesUp() {
        server.setFault(VanServer.Fault.BAD_LRC);
        HashMap<String, String> res = new HashMap<>();
        // With BAD_LRC every reply is spoiled, so the client refuses each one until it stops
        // trying and reports XX22.
        assertFalse(ApiRequester.getInstance().request(approval(), res));
        assertEquals("XX22", res.get("res_cd"));
    }

    @Test
    public void silentServerGivesTheNoDataCode() {
        server.setFault(VanServer.Fault.NO_ANSWER);
        HashMap<String, String> res = new HashMap<>();
        // NO_ANSWER leaves the server silent, which the client reports as XX15 with a false
        // result.
        assertFalse(ApiRequester.getInstance().request(approval(), res));
        assertEquals("XX15", res.get("res_cd"));
    }

    @Test
    public void lostEotIsReportedAndTheNetCancelCancelsTheApproval() {
        server.setFault(VanServer.Fault.DROP_EOT);
        HashMap<String, String> res = new HashMap<>();
        // The approval itself reached the server, which recorded it as exchange 0, but the EOT
        // that ends the exchange is lost; the client reports XX19.
        assertFalse(ApiRequester.getInstance().request(approval(), res));
        assertEquals("XX19", res.get("res_cd"));

        // the net cancel PaymentSession sends for it: built by the spec codec, sent as type 4
        Map<String, String> approved = server.exchanges().get(0);
        // The cancel is built from the same approval fields, then given the app_no and tx_dt the
        // server recorded for the approval, so it points at that approval.
        ServerSpecCodec spec = new ServerSpecCodec();
        assertTrue(spec.checkSpec(approval()));
        spec.buildRequest();
        byte[] cancel = spec.makeResponseMap(approved.get("app_no").getBytes(), approved.get("tx_dt").getBytes());
        MessageSocket socket = new ClientSession();
        socket.send("127.0.0.1", server.getPort(), cancel, 4);
        // A net cancel the server accepts gives 3 from the reader, against -13 in the next test,
        // where it never is accepted.
        assertEquals(3, socket.getReader().read(new byte[4096]));

        // The accepted cancel is the second recorded exchange, marked netcancel and carrying the
        // approval's app_no.
        Map<String, String> netCancel = server.exchanges().get(1);
        assertEquals("netcancel", netCancel.get("kind"));
        assertEquals(approved.get("app_no"), netCancel.get("app_no"));
        assertEquals("0000", netCancel.get("res_cd"));
    }

    @Test
    public void netCancelTheServerAsksForAThirdTimeIsAFailure() {
        ServerSpecCodec spec = new ServerSpecCodec();
        assertTrue(spec.checkSpec(approval()));
        spec.buildRequest();
        // No approval precedes this cancel, so its approval number and date are fixed strings.
        byte[] cancel = spec.makeResponseMap("000012345678".getBytes(), "241216120000".getBytes());
        cancel[cancel.length - 1] ^= 0x01; // its LRC is off: the server asks for it again each time
        MessageSocket socket = new ClientSession();
        socket.send("127.0.0.1", server.getPort(), cancel, 4);
        // The server keeps asking again for the spoiled cancel; the reader gives -13 and nothing
        // is recorded, since no cancel was accepted.
        assertEquals(-13, socket.getReader().read(new byte[4096]));
        assertTrue(server.exchanges().isEmpty());
    }
}
