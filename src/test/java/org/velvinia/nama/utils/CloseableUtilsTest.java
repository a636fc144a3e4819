/*
 * Checks CloseableUtils.closeFinally with a Closeable whose close always records the call and then
 * throws the same IOException. When an error is handed in, the close error must become its only
 * suppressed exception and nothing is thrown. When null is handed in, the close error itself must
 * be thrown.
 */
package org.velvinia.nama.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.Closeable;
import java.io.IOException;

import org.junit.Test;

public class CloseableUtilsTest {

    private static class FailingCloseable implements Closeable {
        /**
         * Kept per instance so the tests can compare the thrown or suppressed exception by
         * identity.
         */
        final IOException error = new IOException("close failed");
        boolean closed;

        @Override
        public void close() throws IOException {
            closed = true;
            throw error;
        }
    }

    @Test
    public void closeErrorIsSuppressedByTheHandedInError() {
        FailingCloseable closeable = new FailingCloseable();
        RuntimeException first = new RuntimeException("first");
        CloseableUtils.closeFinally(closeable, first);
        assertTrue(closeable.closed);
        assertArrayEquals(new Throwable[] {closeable.error}, first.getSuppressed());
    }

    @Test
    public void closeErrorGoesThroughWhenNoneIsHandedIn() {
        FailingCloseable closeable = new FailingCloseable();
        try {
            CloseableUtils.closeFinally(closeable, null);
            fail("the close error must go through");
        } catch (Throwable thrown) {
            assertSame(closeable.error, thrown);
        }
        assertTrue(closeable.closed);
    }
}
