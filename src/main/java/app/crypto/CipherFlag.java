/*
 * Exactly two instances exist: ON holds 1 and OFF holds 0, and the private constructor keeps other
 * code from creating more.
 */
package app.crypto;

public final class CipherFlag {
    private static int defaultValue = 1;
    public static final CipherFlag ON = new CipherFlag(1);
    public static final CipherFlag OFF = new CipherFlag(0);
    private static int instanceCount;

    public int value;

    private CipherFlag(int value) {
        this.value = value;
    }
}
