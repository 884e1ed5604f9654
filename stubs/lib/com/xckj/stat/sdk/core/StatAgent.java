// Stand-in for the xckj page-statistics SDK, which is not served anywhere we reach: every call is
// logged through log() under the tag "StatAgent" instead of being sent to the statistics service.
package com.xckj.stat.sdk.core;

import android.util.Log;

public final class StatAgent {
    public static final String TAG = "StatAgent";

    private StatAgent() {
    }

    /** The one place where this stand-in's classes record an event. */
    public static void log(String event) {
        Log.i(TAG, event);
    }

    public static void report() {
        log("report");
    }

    public static void recordPage(String page) {
        log("recordPage " + page);
    }
}
