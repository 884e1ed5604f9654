/*
 * Gives other code the parts of the personal screen through getters: the host activity, the
 * cache-size text, the version-name texts and layout, and the top logo image.
 */
package com.zenletro.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface IndexPersonalView {
    Activity getHostActivity();

    TextView getCacheSizeView();

    TextView getVersionNameRemindView();

    TextView getVersionNameView();

    TextView getVersionNameNotificationView();

    LinearLayout getVersionNameLayout();

    ImageView getTopLogoView();
}
