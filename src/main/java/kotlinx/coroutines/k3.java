/*
 * Thread factory that keeps a pool id, a name prefix and a shared AtomicInteger counter, and
 * passes all three with each Runnable to l3.a to make the thread.
 */
package kotlinx.coroutines;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class k3 implements ThreadFactory {
    public final int b;
    public final String e;
    public final AtomicInteger f;

    public k3(int poolId, String namePrefix, AtomicInteger threadCounter) {
        this.b = poolId;
        this.e = namePrefix;
        this.f = threadCounter;
    }

    @Override
    public final Thread newThread(Runnable r) {
        return l3.a(b, e, f, r);
    }
}
