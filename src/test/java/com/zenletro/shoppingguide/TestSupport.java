package com.zenletro.shoppingguide;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import server.GoodsServer;

/**
 * Starts the server stand-in in this process on the app's setting (127.0.0.1:8765), and waits for
 * the app's background requests by running the main looper until a condition holds; pulls a view
 * down as a finger does.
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

    /** A finger's pull down from near the view's top, as a user starts a refresh. */
    public static void pull(View view) {
        long time = SystemClock.uptimeMillis();
        int[][] steps = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 400}};
        for (int[] step : steps) {
            MotionEvent event = MotionEvent.obtain(time, time, step[0], view.getWidth() / 2f, step[1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Becomes true when the list's adapter next reports that its items changed. */
    public static AtomicBoolean changeOf(RecyclerView list) {
        final AtomicBoolean changed = new AtomicBoolean();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed.set(true);
            }
        });
        return changed;
    }
}
