/*
 * Sends a payload to host and port; getReader yields the reply reader.
 */
package app.callback;

public interface MessageSocket {
    void send(String hostName, int port, byte[] payload, int messageType);

    MessageReader getReader();
}
