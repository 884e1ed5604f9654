// Stand-in for the xckj statistics SDK's event call (its class keeps the SDK's short
// name, as the app calls it): logs through StatAgent.log.
package com.xckj.stat.sdk.b;

import android.content.Context;

import com.xckj.stat.sdk.core.StatAgent;

public final class g {
    private g() {
    }

    /** An event with its id and label. */
    public static void a(Context context, String eventId, String label) {
        StatAgent.log("event " + eventId + " " + label);
    }
}
