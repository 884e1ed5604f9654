package com.zenletro.shoppingguide.cache.prefs;

import android.content.Context;

/**
 * Keeps the category id a push asked to open, on SharedPreferences; "-1" when there is none.
 */
public final class PushCidStore {
    private static final String PREFS = "push_cid";
    private static final String KEY_CID = "cid";

    private PushCidStore() {
    }

    public static String getCid(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CID, "-1");
    }

    public static void setCid(Context context, String cid) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_CID, cid).apply();
    }
}
