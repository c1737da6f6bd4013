package rx.internal.util;

import java.util.concurrent.ThreadFactory;

/**
 * A ThreadFactory that never returns a Thread but
 * reports an AssertionError.
 */
final class j implements ThreadFactory {

    @Override
    public Thread newThread(Runnable t) {
        // Every call fails with an AssertionError; no thread is ever returned.
        throw new AssertionError("No threads allowed.");
    }
}
