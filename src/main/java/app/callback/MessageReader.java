/*
 * Callback that reads a reply into a buffer, returning an int code.
 */
package app.callback;

public interface MessageReader {
    int read(byte[] buffer);
}
