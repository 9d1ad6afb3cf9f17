/*
 * Runs one request per send. send builds a fresh ReplyBuffer and a ServerSocketHandler configured
 * with the target, payload and that buffer. getReader returns what dispatch gives: the buffer
 * after the handler starts on a new thread, or null after both fields are cleared.
 */
package kr.co.dratelix.api.serversocket;

import android.support.v4.soft.KeyProvider;
import android.support.v4.soft.ConstantPool;

import app.callback.MessageReader;
import app.callback.MessageSocket;

public class ClientSession implements MessageSocket {

    private ServerSocketHandler  worker;
    private ReplyBuffer          receiver;

    private void startWorker() {
        dispatch(71186);
    }

    private Object dispatch(int monitor, Object... args) {
        // The branch depends on the caller's constant XOR the primary key and sessionSalt;
        // unmatched values return null.
        switch (KeyProvider.primaryKey() ^ ConstantPool.sessionSalt ^ monitor) {
            case 1123537568:
                new Thread(worker).start();
                return receiver;
            case 1123537584:
                receiver = null;
                worker = null;
                return null;
        }
        return null;
    }

    @Override
    public final void send(String ip, int ipPort, byte[] source, int len) {
        receiver = new ReplyBuffer();
        (worker = new ServerSocketHandler()).configure(ip, ipPort, source, len, receiver);
    }

    @Override
    public final MessageReader getReader() {
        return (MessageReader) dispatch(71170);
    }

}
