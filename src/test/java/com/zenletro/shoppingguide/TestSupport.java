package com.zenletro.shoppingguide;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

import server.GoodsServer;

/**
 * Starts the server stand-in in this process on the app's setting (127.0.0.1:8765), and waits for
 * the app's background requests by running the main looper until a condition holds.
 */
public final class TestSupport {
    private static HttpServer server;

    private TestSupport() {
    }

    public static void startServer() throws Exception {
        if (server == null) {
            server = GoodsServer.start(8765);
        }
    }

    public static void stopServer() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met in 10 s");
    }

    /** Runs the main looper, clock included, for the given time, so answers and animations end. */
    public static void runFor(long millis) throws InterruptedException {
        for (long i = 0; i < millis; i += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
