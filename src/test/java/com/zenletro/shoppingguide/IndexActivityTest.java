/*
 * Robolectric tests of IndexActivity's bottom tabs and of page loading in a pager. They check that
 * the start tab and each tab show their own fragment. They also check that a page loads only once
 * it both has a view and is visible, loads only once, and logs pageEnd only after it started.
 * Events are counted from the StatAgent lines that ShadowLog captures.
 */
package com.zenletro.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app434470.R;
import com.zenletro.shoppingguide.ui.activity.IndexActivity;
import com.zenletro.shoppingguide.ui.fragment.IndexDdqListFragment;
import com.zenletro.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.zenletro.shoppingguide.ui.fragment.index.IndexPersonalFragment;
import com.zenletro.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {
    private IndexActivity activity;
    private FragmentManager fragments;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Drops logs from earlier tests, so statLogs counts only this activity's events.
        ShadowLog.clear();
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        fragments = activity.getSupportFragmentManager();
        // Waits for all four tab fragments so that shown() checks every one of them.
        TestSupport.waitFor(() -> fragments.getFragments().size() == 4);
    }

    private Fragment shown() {
        Fragment shown = null;
        for (Fragment fragment : fragments.getFragments()) {
            if (fragment.isVisible()) {
                // Fails when two fragments are visible at the same time.
                assertNull("one tab at a time", shown);
                shown = fragment;
            }
        }
        return shown;
    }

    @Test
    public void launchShowsTodayThenEachBottomTabShowsItsFragment() {
        assertEquals(IndexTodayNewsFragment.class, shown().getClass());
        // tabs[i] must show pages[i]; today comes last to check the way back to the start tab.
        int[] tabs = {R.id.tab_index_rush_buy, R.id.tab_index_nine_nine, R.id.tab_index_personal, R.id.tab_index_today};
        Class<?>[] pages = {IndexDdqListFragment.class, IndexNineNineFragment.class, IndexPersonalFragment.class,
                IndexTodayNewsFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            fragments.executePendingTransactions();
            assertEquals(pages[i], shown().getClass());
        }
    }

    /**
     * Counts StatAgent lines whose message equals the event exactly.
     */
    private long statLogs(String event) {
        return ShadowLog.getLogsForTag("StatAgent").stream().filter(log -> log.msg.equals(event)).count();
    }

    @Test
    public void pagerPageLoadsOnceVisibleAndPreparedAndEndsOnlyAfterStart() throws Exception {
        activity.findViewById(R.id.tab_index_nine_nine).performClick();
        fragments.executePendingTransactions();
        ViewPager pager = shown().getView().findViewById(R.id.viewpager);
        Fragment second = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        TestSupport.waitFor(() -> second.getView() != null);
        RecyclerView list = second.getView().findViewById(R.id.swipe_target);
        // Page 1 has a view but is not current, so its list must still have no adapter.
        assertNull("prepared but not visible: nothing loaded", list.getAdapter());
        assertEquals("hidden without a start: no end", 0, statLogs("pageEnd"));

        pager.setCurrentItem(1);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The switch to page 1 takes the pageEnd count from 0 to exactly 1.
        assertEquals(1, statLogs("pageEnd"));

        // With the server down, a second request from page 1 would show its error layout. The
        // layout staying GONE after leaving and returning proves that no request was made.
        TestSupport.stopServer();
        try {
            pager.setCurrentItem(0);
            pager.setCurrentItem(1);
            // Gives any request 300 ms to fail and show its error.
            TestSupport.runFor(300);
            assertEquals("no second request", View.GONE,
                    second.getView().findViewById(R.id.linear_error_reload).getVisibility());
        } finally {
            // Restarted in finally, so a failed assertion still leaves the server running.
            TestSupport.startServer();
        }
    }
}
