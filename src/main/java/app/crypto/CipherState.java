/*
 * Mutable holder of three four-int arrays, a 32-int IntBuffer and int counters, all public so
 * other code reads and writes them directly. A new instance starts with every field zero: the
 * constructor zeroes the arrays and length, and offset keeps Java's default.
 */
package app.crypto;

public final class CipherState {
    public int[] state = new int[4];
    public IntBuffer buffer = new IntBuffer();
    public int[] keyStream = new int[4];
    public int[] chainBlock = new int[4];
    public int blockIndex = 0;
    public int length;
    public int offset;

    public CipherState() {
        this.state[3] = 0;
        this.state[2] = 0;
        this.state[1] = 0;
        this.state[0] = 0;
        this.buffer.clear();
        this.keyStream[3] = 0;
        this.keyStream[2] = 0;
        this.keyStream[1] = 0;
        this.keyStream[0] = 0;
        this.length = 0;
        this.chainBlock[3] = 0;
        this.chainBlock[2] = 0;
        this.chainBlock[1] = 0;
        this.chainBlock[0] = 0;
    }
}
