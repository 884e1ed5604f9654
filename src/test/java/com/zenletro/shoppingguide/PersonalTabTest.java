package com.zenletro.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app434470.R;
import com.zenletro.shoppingguide.ui.activity.IndexActivity;
import com.zenletro.shoppingguide.ui.activity.WebPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest {
    private IndexActivity activity;

    @Before
    public void setUp() throws Exception {
        // startServer starts a server only when none is held, so calling it before every test is
        // harmless. A test that stops the server leaves it stopped, and the next setUp starts it
        // again.
        TestSupport.startServer();
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    private void openTab() {
        activity.findViewById(R.id.tab_index_personal).performClick();
        // Idling runs the work that the click posted to the main thread, so the cache size and
        // version texts are set before they are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView text(int id) {
        return activity.findViewById(id);
    }

    /** Taps the update row and waits for its answer: a toast or the notification. */
    private void checkUpdate() throws Exception {
        activity.findViewById(R.id.linear_personal_update).performClick();
        // Either outcome ends the wait: a toast for "latest" or for a failure, or the visible
        // notification for a newer version. If neither appears, waitFor throws AssertionError
        // after about 10 s.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                || text(R.id.tv_personal_version_name_notification).getVisibility() == View.VISIBLE);
    }

    @Test
    public void tabShowsCacheSizeAndVersionAndClearCacheEmptiesTheCache() throws Exception {
        File cached = new File(activity.getCacheDir(), "images/a.png");
        cached.getParentFile().mkdirs();
        // 20 * 1024 = 20480 bytes, so the label is 20480 / 1024 = 20.0, shown with one decimal and
        // the KB unit.
        Files.write(cached.toPath(), new byte[20 * 1024]);
        openTab();
        assertEquals("20.0KB", text(R.id.tv_personal_cache_size).getText().toString());
        assertEquals("1.0.0", text(R.id.tv_personal_version_name).getText().toString());

        activity.findViewById(R.id.linear_personal_clear_cache).performClick();
        assertFalse(cached.exists());
        // Clearing deletes what is inside the cache but keeps the cache directory itself.
        assertTrue(activity.getCacheDir().isDirectory());
        assertEquals("0.0KB", text(R.id.tv_personal_cache_size).getText().toString());
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateCheckShowsTheServersNewerVersion() throws Exception {
        openTab();
        assertEquals(View.GONE, text(R.id.tv_personal_version_name_notification).getVisibility());
        checkUpdate();
        assertEquals("New version 1.1.0", text(R.id.tv_personal_version_name_notification).getText().toString());
    }

    @Test
    public void updateCheckComparesVersionsByNumberedParts() throws Exception {
        // "1.1" is "1.1.0": not older than the server's 1.1.0, though unequal as text.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.1";
        openTab();
        checkUpdate();
        // The versionName set above is compared part by part with the server's version, so no
        // notification is shown.
        assertEquals("You have the latest version", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, text(R.id.tv_personal_version_name_notification).getVisibility());
    }

    @Test
    public void updateCheckFailureSaysSo() throws Exception {
        openTab();
        // The server is stopped only after openTab, so only the update request fails. The next
        // test's setUp starts the server again.
        TestSupport.stopServer();
        checkUpdate();
        assertEquals("Update check failed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, text(R.id.tv_personal_version_name_notification).getVisibility());
    }

    @Test
    public void shareOpensAChooserForPlainText() {
        openTab();
        activity.findViewById(R.id.linear_personal_share).performClick();
        // getNextStartedActivity takes the started intents in order, so each click is checked
        // against the intent it started.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.personal_share_text), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rowsOpenTheirPageInTheWebPageScreen() {
        openTab();
        activity.findViewById(R.id.linear_to_logistics).performClick();
        Intent trade = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), trade.getComponent().getClassName());
        // The URL is passed under the extra "url" and points at the local server.
        assertEquals("http://127.0.0.1:8765/page/30003", trade.getStringExtra("url"));
        activity.findViewById(R.id.linear_personal_about_us).performClick();
        Intent personal = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1:8765/page/20008", personal.getStringExtra("url"));

        // The intent that was started is reused to build WebPageActivity, so the page reads the
        // same url extra that its WebView loads.
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, personal).setup().get();
        assertEquals("About us", ((TextView) page.findViewById(R.id.tv_web_page_title)).getText().toString());
        assertEquals("http://127.0.0.1:8765/page/20008", shadowOf((WebView) page.findViewById(R.id.web_view_page)).getLastLoadedUrl());
        page.findViewById(R.id.tv_web_page_back).performClick();
        // The back view finishes the activity rather than going back inside the WebView.
        assertTrue(page.isFinishing());
    }
}
