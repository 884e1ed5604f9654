package com.zenletro.shoppingguide.config.prefs;

import android.content.Context;

/**
 * The last clipboard text offered for a search, kept in SharedPreferences.
 */
public final class PastePrefs {
    private static final String PREFS = "paste";
    private static final String KEY_LAST_PASTE = "last_paste";

    private PastePrefs() {
    }

    /** The last paste, "" when none. */
    public static String getLastPaste(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LAST_PASTE, "");
    }

    public static void saveLastPaste(Context context, String paste) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LAST_PASTE, paste).apply();
    }
}
