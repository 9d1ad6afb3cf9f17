/*
 * Fixed 32-int array; clear() resets every element to zero.
 */
package app.crypto;

public final class IntBuffer {
    public int[] words = new int[32];

    public final void clear() {
        for (int i = 0; i < this.words.length; ++i) {
            this.words[i] = 0;
        }
    }
}
