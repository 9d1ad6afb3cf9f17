/*
 * Runs one payment exchange. initialize picks the codec, socket, host and port. runTransaction
 * validates and builds the request, sends it, reads the reply and may send a follow-up message.
 * release drops the references afterwards. initialize must be called first. Most outcomes are
 * written into the response map through ResponseMapper.buildResponse and returned: 0 means the
 * first reply parsed, and 4 means a follow-up was answered.
 */
package app.request;

import app.callback.MessageReader;
import app.callback.MessageSocket;
import app.callback.SpecProcessor;
import app.codec.AppConfig;
import app.codec.EscPosUtils;
import app.codec.FileLogger;
import app.codec.ResponseMapper;
import app.crypto.CryptoCodec;

import java.util.HashMap;

import kr.co.dratelix.api.catsocket.Connection;
import kr.co.dratelix.api.catspec.CatSpecCodec;
import kr.co.dratelix.api.serversocket.ClientSession;
import kr.co.dratelix.api.serverspec.ServerSpecCodec;

public class PaymentSession {
    private SpecProcessor spec;
    private MessageSocket socket;
    private MessageReader reader;
    private HashMap requestParams;
    private HashMap responseParams;
    private String host;
    private int connectionPort;
    private int status;
    private String connectionMode;
    private EscPosUtils byteUtil = new EscPosUtils();
    private CryptoCodec cryptoCodec = new CryptoCodec();

    public final int initialize(HashMap requestMap, HashMap responseMap, boolean serverMode) {
        this.requestParams = requestMap;
        this.responseParams = responseMap;
        if (serverMode) {
            this.spec = new ServerSpecCodec();
            this.socket = new ClientSession();
            // The server path needs only con_mode, and AppConfig resolves the host and port for
            // it; spec and socket are already set even when this check fails.
            if (requestMap.get("con_mode") == null) {
                ResponseMapper.buildResponse(responseMap, -1);
                return -1;
            }
            String mode = (String) requestMap.get("con_mode");
            host = AppConfig.resolveHost(mode);
            connectionPort = AppConfig.resolvePort(mode);
            return 0;
        }
        // The terminal path needs all three keys, and con_info2 must be a decimal string, or
        // parseInt throws NumberFormatException.
        if (requestMap.get("con_mode") == null || requestMap.get("con_info1") == null || requestMap.get("con_info2") == null) {
            ResponseMapper.buildResponse(responseMap, -1);
            return -1;
        }
        this.spec = new CatSpecCodec();
        String mode = (String) requestMap.get("con_mode");
        host = (String) requestMap.get("con_info1");
        connectionPort = Integer.parseInt((String) requestMap.get("con_info2"));
        // SERIAL leaves socket null, so runTransaction returns -1 before building any message.
        socket = mode.equals("SERIAL") ? null : new Connection();
        return 0;
    }

    public final int runTransaction() {
        int socketType;
        if (this.socket == null) {
            ResponseMapper.buildResponse(responseParams, -1);
            return -1;
        }
        if (false == this.spec.checkSpec(requestParams)) {
            ResponseMapper.buildResponse(responseParams, -1);
            return -1;
        }
        FileLogger.writeLog("[POS->JAR]", "=== CheckReqSpec OK");
        // The code read here is passed to send as the message type of the first request.
        status = this.spec.getResultCode();
        this.spec.getSignData();
        byte[] encryptedPayload = new byte[0];
        byte[] requestBytes = this.spec.buildRequest();
        if (requestBytes.length > 0) {
            FileLogger.writeLog("[POS->JAR]", "=== MakeReqSpec OK");
            // Requests that pass hasKp10Header are wrapped by CryptoCodec.encrypt; if it throws,
            // the stack trace is printed and the empty encryptedPayload is sent.
            if (EscPosUtils.hasKp10Header(requestBytes)) {
                try {
                    encryptedPayload = cryptoCodec.encrypt(requestBytes);
                } catch (Exception err) {
                    err.printStackTrace();
                }
                this.socket.send(this.host, connectionPort, encryptedPayload, status);
            } else {
                this.socket.send(this.host, connectionPort, requestBytes, status);
            }
        } else {
            // An empty request from buildRequest means nothing is sent and -2 is returned.
            ResponseMapper.buildResponse(responseParams, -2);
            return -2;
        }
        FileLogger.writeLog("[POS->JAR]", "=== svProcess setData OK");
        this.reader = this.socket.getReader();
        byte[] responseBuffer = new byte[4096];
        // A read code of 3 means parse the reply and finish with 0; 5 means parse it and send a
        // follow-up; any other code is returned as the result itself.
        socketType = this.reader.read(responseBuffer);
        if (socketType == 3) {
            FileLogger.writeLog("[JAR->KCP]", "=== ServerQuery OK");
            if (spec.parseResponse(responseBuffer, this.responseParams)) {
                FileLogger.writeLog("[JAR->KCP]", "=== MakeResMap OK");
                return 0;
            }
            ResponseMapper.buildResponse(responseParams, -3);
            return -3;
        }
        if (socketType != 5) {
            ResponseMapper.buildResponse(responseParams, socketType);
            return socketType;
        }
        byte[] followUp = new byte[4096];
        if (!this.spec.parseResponse(responseBuffer, this.responseParams)) {
            ResponseMapper.buildResponse(responseParams, -3);
            return -3;
        }
        String procCode = (String) requestParams.get("proc_code");
        // When proc_code starts with A11, the follow-up goes ahead only for fallback 03 or 04;
        // otherwise -12 is returned and the response map is not written.
        if (procCode.substring(0, 3).equals("A11")) {
            String fallbackCode = (String) requestParams.get("fallback");
            if (!fallbackCode.equals("03") && !fallbackCode.equals("04")) {
                return -12;
            }
        }
        // parseResponse must have put app_no and tx_dt in the response map, because their bytes
        // feed makeResponseMap.
        byte[] messageNumber = ((String) responseParams.get("app_no")).getBytes();
        byte[] transactionTime = ((String) responseParams.get("tx_dt")).getBytes();
        byte[] responsePayload = this.spec.makeResponseMap(messageNumber, transactionTime);
        // A new ClientSession sends the follow-up with message type 4 to the same host and port,
        // whichever socket sent the first request.
        this.socket = new ClientSession();
        if (EscPosUtils.hasKp10Header(responsePayload)) {
            try {
                encryptedPayload = cryptoCodec.encrypt(responsePayload);
            } catch (Exception err2) {
                err2.printStackTrace();
            }
            this.socket.send(this.host, connectionPort, encryptedPayload, 4);
        } else {
            this.socket.send(this.host, connectionPort, responsePayload, 4);
        }
        this.reader = this.socket.getReader();
        // Read code 3 on the follow-up gives 4; anything else gives -16.
        if (this.reader.read(followUp) == 3) {
            ResponseMapper.buildResponse(responseParams, 4);
            return 4;
        }
        ResponseMapper.buildResponse(responseParams, -16);
        return -16;
    }

    /**
     * Only the codec, socket and both maps are cleared; host, port, status and reader keep their
     * values until the next initialize.
     */
    public final void release() {
        spec = null;
        socket = null;
        requestParams = null;
        responseParams = null;
    }
}
