package kr.co.dratelix.aossecure.device;

/**
 * The TCP link to a CAT terminal: the plain socket client of this package, with its listener under
 * the name the callers use.
 */
public class TcpClient extends SocketClient {

    public interface CatListener extends SocketClient.SocketListener {
    }
}
