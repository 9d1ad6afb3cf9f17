// Stand-in for a CAT payment terminal on loopback: answers the catsocket client's frames (and device.Cat's reader-style requests) from what it is sent.
package stubs.cat;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kr.co.dratelix.aossecure.device.Cat;

/**
 * Two kinds of frame, both STX | length (2 bytes, total - 4) | ... | ETX | LRC:
 * <ul>
 * <li>the catsocket client's: byte 3 is D0 (request: header code 4, command code 6, header data 10,
 * 22 spaces, FS fields) or a control byte ACK/NAK/EOT; LRC = XOR after STX through ETX, OR 0x20.
 * A request is answered ACK (NAK on a bad LRC), then a reply frame with the same header and the
 * fields res_cd, resmsg1, resmsg2, app_no, tx_dt; after the client's ACK, EOT.</li>
 * <li>device.Cat's (the IC reader's framing, LRC without OR 0x20): byte 3 is the command; the
 * merchant-information request is answered with "00" and the terminal's merchant data.</li>
 * </ul>
 * A print request (one field starting with ESC) is "printed": its ESC/POS bytes are kept.
 */
public class CatTerminal implements Closeable {

    /** Ways to misbehave, set by a test; NONE by default. */
    public enum Fault { NONE, NAK_ONCE, BAD_LRC, NO_ANSWER, DROP_EOT, SPLIT }

    private static final byte STX = 0x02, ETX = 0x03, EOT = 0x04, ACK = 0x06, NAK = 0x15, FS = 0x1C, ESC = 0x1B;
    private static final int BODY = 46;

    private final ServerSocket server;
    private volatile Fault fault = Fault.NONE;
    private final List<byte[]> printed = Collections.synchronizedList(new ArrayList<>());
    private final List<Byte> controls = Collections.synchronizedList(new ArrayList<>());
    private String busiNo = "", termId = "", merchantName = "";
    private int sequence;

    /** Listens on 127.0.0.1 at the port (0: any free port). */
    public CatTerminal(int port) throws IOException {
        server = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void setFault(Fault fault) {
        this.fault = fault;
    }

    /** The merchant this terminal is set up for (its answer to the merchant-information request). */
    public void setMerchant(String busiNo, String termId, String merchantName) {
        this.busiNo = busiNo;
        this.termId = termId;
        this.merchantName = merchantName;
    }

    /** The ESC/POS bytes of each print request, in order. */
    public List<byte[]> printed() {
        synchronized (printed) {
            return new ArrayList<>(printed);
        }
    }

    /** The control bytes (ACK, NAK, EOT) the client sent, in order. */
    public List<Byte> controls() {
        synchronized (controls) {
            return new ArrayList<>(controls);
        }
    }

    public CatTerminal start() {
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread session = new Thread(() -> serve(socket), "cat-session");
                    session.setDaemon(true);
                    session.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "cat-terminal");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(70000);
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            boolean nakSent = false;
            byte[] reply = null;
            while (true) {
                byte[] frame = readFrame(in);
                if (frame == null) {
                    return;
                }
                Fault f = fault;
                if (frame[3] != (byte) 0xD0 && frame.length == 6) {
                    byte code = frame[3];
                    controls.add(code);
                    if (code == NAK && reply != null) {
                        send(out, reply);
                    } else if (code == ACK && f != Fault.DROP_EOT) {
                        send(out, control(EOT));
                    }
                } else if (frame[3] != (byte) 0xD0) {
                    send(out, readerReply(frame));
                } else if (f == Fault.NO_ANSWER) {
                    // takes the request and says nothing
                } else if (lrc(frame, true) != frame[frame.length - 1] || (f == Fault.NAK_ONCE && !nakSent)) {
                    nakSent = true;
                    send(out, control(NAK));
                } else {
                    send(out, control(ACK));
                    reply = reply(frame);
                    if (f == Fault.BAD_LRC) {
                        reply[reply.length - 1] ^= 0x01;
                    }
                    Thread.sleep(200); // the terminal at work; keeps the reply apart from the ACK
                    if (f == Fault.SPLIT) {
                        // the reply in two TCP segments, the second a little later
                        out.write(reply, 0, reply.length / 2);
                        out.flush();
                        Thread.sleep(300);
                        out.write(reply, reply.length / 2, reply.length - reply.length / 2);
                        out.flush();
                    } else {
                        send(out, reply);
                    }
                }
            }
        } catch (IOException | InterruptedException e) {
            // the client closed or went silent: the exchange ends
        }
    }

    private static void send(OutputStream out, byte[] frame) throws IOException {
        out.write(frame);
        out.flush();
    }

    /** A whole frame by its length field; null when the stream ends. */
    private static byte[] readFrame(DataInputStream in) throws IOException {
        int b;
        while ((b = in.read()) >= 0 && b != STX) {
            // bytes before STX are skipped
        }
        if (b < 0) {
            return null;
        }
        int high = in.read(), low = in.read();
        if (high < 0 || low < 0) {
            return null;
        }
        byte[] frame = new byte[((high << 8) | low) + 4];
        frame[0] = STX;
        frame[1] = (byte) high;
        frame[2] = (byte) low;
        in.readFully(frame, 3, frame.length - 3);
        return frame;
    }

    /** XOR of the bytes after STX through ETX (the byte before the LRC), OR 0x20 for catsocket frames. */
    private static byte lrc(byte[] frame, boolean catsocket) {
        byte x = 0;
        for (int i = 1; i < frame.length - 1; i++) {
            x ^= frame[i];
        }
        return catsocket ? (byte) (x | 0x20) : x;
    }

    private static byte[] control(byte code) {
        byte[] frame = {STX, 0x00, 0x02, code, ETX, 0};
        frame[5] = lrc(frame, true);
        return frame;
    }

    /** The fields of a request after its header: between FS separators up to the ETX. */
    private static List<byte[]> fields(byte[] frame) {
        List<byte[]> fields = new ArrayList<>();
        if (frame.length <= BODY + 2 || frame[BODY] != FS) {
            return fields;
        }
        int end = frame.length - 2; // the ETX
        if (frame[BODY + 1] == ESC) { // ESC/POS bytes may hold any value: the whole body is one field
            fields.add(Arrays.copyOfRange(frame, BODY + 1, end));
            return fields;
        }
        int start = BODY + 1;
        for (int i = start; i <= end; i++) {
            if (i == end || frame[i] == FS) {
                fields.add(Arrays.copyOfRange(frame, start, i));
                start = i + 1;
            }
        }
        return fields;
    }

    private byte[] reply(byte[] request) {
        List<byte[]> fields = fields(request);
        String resCd, message, detail = "", appNo = "", txDt = "";
        if (fields.size() == 1 && fields.get(0).length > 0 && fields.get(0)[0] == ESC) {
            printed.add(fields.get(0));
            resCd = "0000";
            message = "출력완료";
            detail = Integer.toString(fields.get(0).length);
        } else if (fields.size() >= 10) {
            String amount = new String(fields.get(5), StandardCharsets.US_ASCII).trim();
            if (amount.isEmpty() || !amount.chars().allMatch(Character::isDigit) || Long.parseLong(amount) <= 0) {
                resCd = "8001";
                message = "금액 오류";
            } else {
                synchronized (this) {
                    appNo = String.format("%08d", ++sequence);
                }
                txDt = new SimpleDateFormat("yyMMddHHmmss").format(new Date());
                resCd = "0000";
                message = "정상승인";
                detail = amount;
            }
        } else {
            resCd = "0000";
            message = "정상";
            detail = new String(request, 8, 6, StandardCharsets.US_ASCII).trim();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(request, 0, BODY);
        for (String field : new String[]{resCd, message, detail, appNo, txDt}) {
            out.write(FS);
            byte[] bytes = field.getBytes(StandardCharsets.UTF_8);
            out.write(bytes, 0, bytes.length);
        }
        out.write(ETX);
        out.write(0);
        byte[] frame = out.toByteArray();
        frame[1] = (byte) ((frame.length - 4) >> 8);
        frame[2] = (byte) (frame.length - 4);
        frame[frame.length - 1] = lrc(frame, true);
        return frame;
    }

    /** device.Cat's request: "00" and the merchant data for the merchant-information command, "01" else. */
    private byte[] readerReply(byte[] request) {
        byte command = request[3];
        boolean known = command == Cat.MERCHANT_INFO && lrc(request, false) == request[request.length - 1];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(STX);
        out.write(0);
        out.write(0);
        out.write(command);
        byte[] status = (known ? "00" : "01").getBytes(StandardCharsets.US_ASCII);
        out.write(status, 0, 2);
        if (known) {
            for (String field : new String[]{busiNo, termId, merchantName}) {
                out.write(FS);
                byte[] bytes = field.getBytes(StandardCharsets.UTF_8);
                out.write(bytes, 0, bytes.length);
            }
        }
        out.write(FS);
        out.write(ETX);
        out.write(0);
        byte[] frame = out.toByteArray();
        frame[1] = (byte) ((frame.length - 4) >> 8);
        frame[2] = (byte) (frame.length - 4);
        frame[frame.length - 1] = lrc(frame, false);
        return frame;
    }

    /** Runs the terminal until killed: java stubs.cat.CatTerminal [port]. */
    public static void main(String[] args) throws IOException, InterruptedException {
        CatTerminal terminal = new CatTerminal(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("CAT terminal on 127.0.0.1:" + terminal.getPort());
        Thread.currentThread().join();
    }
}
