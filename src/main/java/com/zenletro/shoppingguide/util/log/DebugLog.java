package com.zenletro.shoppingguide.util.log;

import android.util.Log;

/**
 * Debug output of the app under the tag "DebugLog".
 */
public final class DebugLog {
    private static final String TAG = "DebugLog";

    private DebugLog() {
    }

    public static void print(String message) {
        Log.d(TAG, message);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
