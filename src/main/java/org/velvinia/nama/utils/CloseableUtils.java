/*
 * Supports closing a resource in a finally block while the body's own failure stays the one that
 * propagates.
 */
package org.velvinia.nama.utils;

import java.io.Closeable;

public abstract class CloseableUtils {
    /**
     * Closes closeable if it is non-null. When closeException is set, a failure from close is
     * kept as suppressed by it instead of being thrown.
     */
    public static final void closeFinally(Closeable closeable, Throwable closeException) {
        try {
            if (closeable != null) {
                if (closeException == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable closeError) {
                    // If the body threw A and close throws B, A keeps B in getSuppressed() and
                    // closeFinally returns normally.
                    closeException.addSuppressed(closeError);
                }
            }
        } catch (Throwable thrown) {
            // Rethrows whatever escaped, checked exceptions included, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure removes the cast to T, so the Throwable is thrown unchanged; the return type
        // only lets callers write throw.
        throw (T) thrown;
    }
}
