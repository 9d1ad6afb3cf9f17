/*
 * Connection sends a packet by pairing a new SocketWorker with a new ResponseHolder, and hands
 * that holder back as the MessageReader. getReader passes an opcode to dispatch, whose one case
 * starts the worker on a new thread and returns the holder; any other computed key returns null.
 * send must run before getReader, since the thread is built from the worker field.
 */
package kr.co.dratelix.api.catsocket;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

import app.callback.MessageReader;
import app.callback.MessageSocket;

public class Connection implements MessageSocket {

    private ResponseHolder  response    = null;
    private SocketWorker    worker      = null;

    @Override
    public final void send(final String ip, final int port, final byte packet[], final int length) {
        // Each send replaces both fields, so a reader taken after an earlier send still points at
        // the earlier holder.
        response = new ResponseHolder();
        worker = new SocketWorker();
        worker.submit(ip, port, packet, length, response);
    }

    @Override
    public final MessageReader getReader() {
        return (MessageReader) dispatch(348730);
    }


    // The case selector is the opcode XORed with runtime keys
    private Object dispatch(int opcode, Object... params) {
        int switchKey = (int) ((VV.jji ^ D.lij())^opcode);
        switch (switchKey) {
            case 1166119818:
                // The worker is started only here, so nothing goes out on the network until
                // getReader selects this case.
                Thread worker_ = new Thread(worker);
                worker_.start();
                return this.response;
            default:
        }
        return null;
    }
}
