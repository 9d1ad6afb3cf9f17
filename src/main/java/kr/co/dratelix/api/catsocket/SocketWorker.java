package kr.co.dratelix.api.catsocket;

/**
 * One exchange with a CAT terminal, run on its own thread: connect, send the request frame and
 * wait for the terminal's ACK (resent on NAK), read the reply frame (a bad LRC is answered with
 * NAK and read again), answer ACK, wait for the terminal's EOT. The result goes to the
 * ResponseHolder: 3 with the reply frame, or the negative code of the step that failed (-20 when
 * the terminal refused the request three times, -21 when the EOT did not come).
 */
public class SocketWorker extends SocketClient implements Runnable {

    private static final byte ACK = 0x06;
    private static final byte NAK = 0x15;

    private byte[] packet;
    private int kind;
    private ResponseHolder holder;

    public final void submit(String ip, int port, byte[] packet, int kind, ResponseHolder holder) {
        setEndpoint(ip, port);
        this.packet = packet;
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void run() {
        byte[] reply = new byte[4096];
        int status = readStatus();
        if (status == 1) {
            status = exchange(reply);
        }
        close();
        holder.setResult(status, reply, reply.length);
    }

    private int exchange(byte[] reply) {
        int ret;
        for (int attempt = 1; ; attempt++) {
            if (!write(packet, packet.length)) {
                return -14;
            }
            ret = readHeader();
            if (ret == 2) {
                break;
            }
            if (ret != -13) {
                return ret;
            }
            if (attempt == 3) {
                return -20;
            }
        }
        for (int attempt = 1; ; attempt++) {
            // a card transaction (mode 3) waits for the customer: the long read
            ret = kind == 3 ? readAck(reply) : readPacket(reply);
            if (ret == 2) {
                break;
            }
            if ((ret != -10 && ret != -19) || attempt == 3) {
                return ret;
            }
            byte[] nak = control(NAK);
            write(nak, nak.length);
        }
        byte[] ack = control(ACK);
        if (!write(ack, ack.length)) {
            return -14;
        }
        return readLength() == 2 ? 3 : -21;
    }

    /** A control frame: STX, length 2, the control byte, ETX, LRC (XOR after STX through ETX, OR 0x20). */
    static byte[] control(byte code) {
        byte[] frame = {0x02, 0x00, 0x02, code, 0x03, 0};
        frame[5] = (byte) ((frame[1] ^ frame[2] ^ frame[3] ^ frame[4]) | 0x20);
        return frame;
    }
}
