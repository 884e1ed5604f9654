package com.zenletro.shoppingguide.util.log;

import android.util.Log;

/**
 * Log output of the app, under "LogUtil" or a tag of the caller's.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String message) {
        logTag("LogUtil", message);
    }

    public static void logTag(String tag, String message) {
        Log.i(tag, message);
    }
}
