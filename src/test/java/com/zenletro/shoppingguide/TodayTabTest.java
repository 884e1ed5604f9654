/*
 * Robolectric tests for the today tab of IndexActivity (IndexTodayNewsFragment) and for the
 * nine-nine tab. They cover tabs built from the server's categories, the deploy grid of pages,
 * starting at a category id, pull-to-refresh, and recovery after failed requests. setUp builds the
 * expected titles from "New arrivals" plus each name in the server's /classify list, which it
 * reads directly over HTTP. start builds the activity and waits until the tab strip holds that
 * many tabs. Some tests stop the local server so that requests fail, then restart it in finally so
 * that later steps and tests find it running.
 */
package com.zenletro.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app434470.R;
import com.zenletro.shoppingguide.ui.activity.IndexActivity;
import com.zenletro.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.zenletro.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class TodayTabTest {
    /**
     * The expected tab order is "New arrivals" first, then the /classify names in server order, so
     * page n > 0 is category n - 1.
     */
    private final List<String> titles = new ArrayList<>();
    private IndexActivity activity;
    private View today;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        titles.add("New arrivals");
        // The titles are read from the same server the app uses, so the expected tabs follow the
        // server's data, not fixed strings.
        JSONArray classify = serverArray("/classify");
        for (int i = 0; i < classify.length(); i++) {
            titles.add(classify.getJSONObject(i).getString("name"));
        }
    }

    private static JSONArray serverArray(String path) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:8765" + path).openStream()) {
            // The body is decoded as UTF-8 and must be a JSON array, or the JSONArray constructor
            // throws JSONException.
            return new JSONArray(new String(in.readAllBytes(), "UTF-8"));
        }
    }

    private void start(Intent intent) throws Exception {
        activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        today = fragment(IndexTodayNewsFragment.class).getView();
        // The tabs are filled after the category request answers, so the wait compares counts. The
        // tests compare the contents afterwards.
        TestSupport.waitFor(() -> tabs(today).size() == titles.size());
    }

    private Fragment fragment(Class<?> type) {
        // Returns the first attached fragment of the given type. If there is none, it fails with
        // an AssertionError that names the type.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(type);
    }

    private static ViewGroup tabStrip(View root) {
        // The tab view's first child holds one TextView per tab.
        return (ViewGroup) ((ViewGroup) root.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
    }

    private static List<String> tabs(View root) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tabStrip(root).getChildCount(); i++) {
            texts.add(((TextView) tabStrip(root).getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private void assertPage(int page) {
        assertEquals(page, ((ViewPager) today.findViewById(R.id.viewpager)).getCurrentItem());
        // The pager and the tab strip must agree, so a page change that leaves the old tab
        // selected fails here.
        assertTrue(tabStrip(today).getChildAt(page).isSelected());
    }

    private static Fragment page(View root, int page) {
        ViewPager pager = root.findViewById(R.id.viewpager);
        // The assertSame checks below rely on the app's adapter returning its held fragment from
        // getItem.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
    }

    private View pop() {
        return today.findViewById(R.id.layout_today_pop);
    }

    @Test
    public void headerAndTabsComeFromTheServerAndARefreshKeepsThePages() throws Exception {
        start(new Intent());
        assertEquals(serverArray("/hot").getJSONObject(0).getString("name"),
                ((TextView) today.findViewById(R.id.tv_title_today_hot_search_desc)).getText().toString());
        assertEquals(titles, tabs(today));
        assertPage(0);
        // The floating ad view is hidden when the tab starts.
        assertEquals(View.GONE, today.findViewById(R.id.drag_float_view_index_ad).getVisibility());

        Fragment arrivals = page(today, 0);
        RecyclerView list = arrivals.getView().findViewById(R.id.swipe_target);
        // The list's adapter may be set only after the goods answer arrives, hence the null check.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The observer is registered before the pull so that it catches the reload's change.
        // Waiting on it proves that the refresh reloaded the list.
        AtomicBoolean reloaded = TestSupport.changeOf(list);
        TestSupport.pull(arrivals.getView().findViewById(R.id.swipeToLoadLayout));
        TestSupport.waitFor(reloaded::get);
        // runFor lets the refresh's posted and timed work finish before the test checks that the
        // tabs, page 0's fragment and its list were kept rather than rebuilt.
        TestSupport.runFor(100);
        assertEquals(titles, tabs(today));
        assertSame(arrivals, page(today, 0));
        assertSame(list, arrivals.getView().findViewById(R.id.swipe_target));

        tabStrip(today).getChildAt(2).performClick();
        assertPage(2);
    }

    @Test
    public void deployGridListsThePagesAPickOpensItAndCloseOrBackHidesIt() throws Exception {
        start(new Intent());
        View deploy = today.findViewById(R.id.linear_today_deploy);
        GridView grid = today.findViewById(R.id.grid_today_deploy_pop);
        deploy.performClick();
        assertEquals(View.VISIBLE, pop().getVisibility());
        // The pop opens on the looper's clock, so the clock is advanced 300 ms before the grid's
        // cells are read.
        TestSupport.runFor(300);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            cells.add(((TextView) grid.getChildAt(i)).getText().toString());
        }
        // The grid shows the same titles, in the same order, as the tab strip.
        assertEquals(titles, cells);

        // Picking cell 3 selects page 3 and hides the pop.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        TestSupport.runFor(300);
        assertEquals(View.GONE, pop().getVisibility());
        assertPage(3);

        deploy.performClick();
        today.findViewById(R.id.view_pop_close).performClick();
        TestSupport.runFor(300);
        assertEquals(View.GONE, pop().getVisibility());

        deploy.performClick();
        TestSupport.runFor(300);
        // With the pop open, back is consumed: onKeyDown returns true, the pop hides and the
        // activity keeps running.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        TestSupport.runFor(300);
        assertEquals(View.GONE, pop().getVisibility());
        assertFalse(activity.isFinishing());
        // Once the pop is hidden, handleBackKey returns false for back.
        assertFalse(IndexTodayNewsFragment.handleBackKey(KeyEvent.KEYCODE_BACK, null));
    }

    @Test
    public void startWithACategoryIdOpensThatCategory() throws Exception {
        // The cid of the third /classify entry selects page 3, because page 0 is "New arrivals"
        // and page n is entry n - 1.
        start(new Intent().putExtra("cid", serverArray("/classify").getJSONObject(2).getString("cid")));
        assertPage(3);
    }

    @Test
    public void nineNineTabShowsAGoodsPagePerPriceTab() throws Exception {
        start(new Intent());
        activity.findViewById(R.id.tab_index_nine_nine).performClick();
        TestSupport.runFor(100);
        View nine = fragment(IndexNineNineFragment.class).getView();
        // The nine-nine tab's strip shows the titles 9.9 and 19.9.
        assertEquals(List.of("9.9", "19.9"), tabs(nine));
        tabStrip(nine).getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) nine.findViewById(R.id.viewpager)).getCurrentItem());
        // Once its tab is selected, page 1's fragment has a view, and its goods list fills from
        // the server.
        RecyclerView list = page(nine, 1).getView().findViewById(R.id.swipe_target);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void aPageLeftBeforeItsGoodsArriveAsksAgainWhenShownAgain() throws Exception {
        start(new Intent());
        TestSupport.runFor(300);
        TestSupport.stopServer();
        // A plain ServerSocket takes the port in place of the stopped server. It accepts page 1's
        // request and never answers it, so that request stays pending. accept gives up after 10 s.
        try (ServerSocket slow = new ServerSocket(8765, 50, InetAddress.getByName("127.0.0.1"))) {
            slow.setSoTimeout(10000);
            tabStrip(today).getChildAt(1).performClick();
            Socket pageOne = slow.accept();
            // Jumping to tab 5 makes the pager drop page 1's view. The loop advances up to 100
            // frames of 20 ms until that view is gone.
            tabStrip(today).getChildAt(5).performClick();
            ViewPager pager = today.findViewById(R.id.viewpager);
            for (int frame = 0; frame < 100 && page(today, 1).getView() != null; frame++) {
                TestSupport.runFor(20);
                pager.computeScroll(); // the frames of the pager's scroll, which the test does not draw
            }
            assertNull(page(today, 1).getView());
            pageOne.close(); // its answer, a failure, comes after the page's views are gone
            // The failed answer reaches the app only after page 1's views are gone.
            TestSupport.runFor(300);
        } finally {
            // The resources of try-with-resources close before finally runs, so the port is free
            // when the server restarts, even after a failed assertion.
            TestSupport.startServer();
        }
        // Page 1's first request failed while the page was hidden, so showing it again must repeat
        // the request. The list filling proves that it did.
        tabStrip(today).getChildAt(1).performClick();
        RecyclerView list = page(today, 1).getView().findViewById(R.id.swipe_target);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void failedCategoriesShowTheErrorAndReloadBringsTheTabs() throws Exception {
        // With the server stopped, the category request fails, the error layout appears and no
        // tabs are built.
        TestSupport.stopServer();
        try {
            activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
            today = fragment(IndexTodayNewsFragment.class).getView();
            View error = today.findViewById(R.id.linear_error_reload);
            TestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
            assertEquals(0, tabs(today).size());
        } finally {
            TestSupport.startServer();
        }
        // The reload button repeats the category request against the restarted server, which fills
        // the tabs and hides the error layout.
        today.findViewById(R.id.btn_error_reload).performClick();
        TestSupport.waitFor(() -> tabs(today).size() == titles.size());
        assertEquals(View.GONE, today.findViewById(R.id.linear_error_reload).getVisibility());
        assertEquals(titles, tabs(today));
    }
}
