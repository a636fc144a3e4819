/*
 * A JUnit rule that ties the stub server's life to each test, plus static helpers that tests call
 * while the server runs. before() starts the server on port 0, so the system picks a free port,
 * and then commits that address to the app_config preferences. after() stops the server. logIn
 * sets LOGGED and the user id in the same preferences, and waitFor polls a condition while running
 * the main looper.
 */
package org.velvinia.nama;

import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Test rule: starts the stub backend in-process on a free loopback port and points the app's
 * SERVER_URL setting at it; waitFor idles the main looper until Retrofit's answers have arrived.
 */
public class StubBackend extends ExternalResource {

    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start(0);
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, unlike apply(), so the address is stored before a test
        // builds an activity.
        context.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                .putString("SERVER_URL", "http://127.0.0.1:" + server.port() + "/").commit();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public static void logIn(String userId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                .putBoolean("LOGGED", true).putString("USER_COLUMN_USER_ID", userId).commit();
    }

    public static void waitFor(BooleanSupplier condition) {
        // Each pass runs the pending main-looper tasks and then sleeps 10 ms. A final idle after
        // the condition holds runs the callbacks posted by the last answer.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling; the 30-second deadline still ends
                // the loop.
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
