/*
 * Builds server URLs from the base URL resource, a path and query pairs, and runs GETs off the
 * main thread. get reads the whole body on a cached thread pool and parses it with
 * JSONTokener.nextValue. It then posts either the value or the exception back through one
 * main-looper Handler, so callbacks may touch views. Concurrent requests share the pool and
 * handler and finish in no fixed order.
 */
package com.zenletro.shoppingguide.net;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dataoke.shoppingguide.app434470.R;

import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The client of the app's server, whose base URL is the string setting server_base_url. A GET
 * runs on a background thread; the parsed JSON (a JSONObject or a JSONArray) or the failure is
 * handed back on the main looper.
 */
public final class ApiClient {
    public interface Callback {
        void onSuccess(Object json);

        void onFailure(Exception e);
    }

    /**
     * A cached pool gives each concurrent request its own thread and reuses idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so both callback methods run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ApiClient() {
    }

    /** The server's URL of a path, with its query built from name, value pairs. */
    public static String url(Context context, String path, String... params) {
        Uri.Builder builder = Uri.parse(context.getString(R.string.server_base_url) + path).buildUpon();
        // Reads params in pairs; a trailing name without a value is skipped, so ("kw", "tv", "x")
        // adds only kw=tv.
        for (int i = 0; i + 1 < params.length; i += 2) {
            builder.appendQueryParameter(params[i], params[i + 1]);
        }
        return builder.build().toString();
    }

    public static void get(Context context, String path, final Callback callback, String... params) {
        final String url = url(context, path, params);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // nextValue yields a JSONObject or JSONArray depending on the body; a
                    // malformed body throws here and is reported through onFailure.
                    final Object json = new JSONTokener(read(url)).nextValue();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(json);
                        }
                    });
                } catch (final Exception e) {
                    // Any exception ends here, including connection errors and timeouts from read.
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        });
    }

    private static String read(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 5 seconds to connect and 10 per read; going past either throws and becomes onFailure.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which stops the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the response names.
            return out.toString("UTF-8");
        } finally {
            // Runs after try-with-resources has closed the stream, on success and failure alike.
            connection.disconnect();
        }
    }
}
