/*
 * Folds a long into an int by XORing its upper and lower 32-bit halves.
 */
package kotlinx.coroutines;

public final class o0_2 {
    public static int a(long x) {
        return (int)(x ^ (x >>> 32));
    }
}
