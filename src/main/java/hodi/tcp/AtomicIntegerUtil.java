/*
 * Thread-safe process-wide counter: the first id is 1, then 2, 3 and so on.
 */
package hodi.tcp;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 进程内递增的编号
 */
public class AtomicIntegerUtil {

    private static final AtomicInteger COUNTER = new AtomicInteger();

    public static int getIncrementID() {
        return COUNTER.incrementAndGet();
    }
}
