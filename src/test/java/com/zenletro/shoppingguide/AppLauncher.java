/*
 * Builds IndexActivity, lets its loads run, taps the bottom tab picked by a system property and
 * lets it load. It then lays the window out at 1080 by 1920, prints every shown non-empty text in
 * tree order and draws the window into a PNG.
 */
package com.zenletro.shoppingguide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenletro.shoppingguide.ui.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric against the server already running on its setting, prints the
 * texts on screen and saves a screenshot to target/screenshot.png. Not part of the test run:
 * `mvn test -Dtest=AppLauncher` (README). -Dlaunch.tab=0..3 taps a bottom tab first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        // setup drives the activity through create, start and resume, so its views and fragments
        // exist.
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = controller.get();
        // Gives startup loading 3000 ms before the tab tap, and the tab's own loading the same
        // after it.
        TestSupport.runFor(3000);
        int tab = Integer.getInteger("launch.tab", 0);
        // The tab bar is the parent of the today tab, so launch.tab indexes its children. A value
        // beyond the child count makes getChildAt return null and the click throw.
        ViewGroup bar = (ViewGroup) activity.findViewById(com.dataoke.shoppingguide.app434470.R.id.tab_index_today).getParent();
        bar.getChildAt(tab).performClick();
        TestSupport.runFor(3000);
        View decor = activity.getWindow().getDecorView();
        // Exact specs fix the size whatever the Robolectric display is, so the layout matches the
        // 1080 by 1920 bitmap drawn below.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        printTexts(decor);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // The class's native graphics mode makes draw put real pixels into the bitmap.
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }

    /**
     * Depth-first walk that skips any view that is not shown, together with its subtree. isShown
     * is false when the view or an ancestor is not visible, so a GONE error layout prints none of
     * its texts.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[text] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
