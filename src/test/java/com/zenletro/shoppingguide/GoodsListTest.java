/*
 * Robolectric tests of the goods lists against the server that TestSupport starts. They open
 * IndexActivity tabs and pager pages, wait until a list holds an exact item count, and compare the
 * items' title, price, coupon and sales texts. Two tests host a rush-buy fragment alone in a plain
 * FragmentActivity to reach its error and empty states. One test opens the search results activity
 * with a keyword extra.
 */
package com.zenletro.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app434470.R;
import com.zenletro.shoppingguide.model.RushBuyRoundBean;
import com.zenletro.shoppingguide.ui.activity.IndexActivity;
import com.zenletro.shoppingguide.ui.activity.SearchResultActivity;
import com.zenletro.shoppingguide.ui.fragment.IndexDdqListFragment;
import com.zenletro.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {
    /**
     * Built fresh before each test, after the server is up.
     */
    private IndexActivity activity;

    @Before
    public void setUp() throws Exception {
        // Started before the activity so that the activity's first loads can reach it.
        TestSupport.startServer();
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Title, price, coupon and sales of the item at the position, as the user reads them. */
    private static String item(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
        // callers ask only for items on screen.
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return text(item, R.id.tv_goods_item_title) + " " + text(item, R.id.tv_goods_item_price) + " "
                + text(item, R.id.tv_goods_item_coupon) + " " + text(item, R.id.tv_goods_item_sales);
    }

    /**
     * Requires exactly count items plus some attached rows. For example, 20 after the first load
     * and 40 after loading more.
     */
    private static void waitForItems(RecyclerView list, int count) throws Exception {
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && list.getChildCount() > 0);
    }

    /** Taps a bottom tab, opens page i of its pager and returns that page's view. */
    private View page(int tabId, int i) throws Exception {
        // The tab click switches fragments through a transaction, which is run at once so that
        // getFragments reflects it.
        activity.findViewById(tabId).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment tab = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Ends with the last visible fragment, which is the tab's fragment while one tab shows
            // at a time.
            tab = fragment.isVisible() ? fragment : tab;
        }
        ViewPager pager = tab.getView().findViewById(R.id.viewpager);
        // The pager's adapter and pages can appear after the tab shows, so this waits until page i
        // exists.
        TestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > i);
        pager.setCurrentItem(i);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        // The page's view exists only once the pager has attached that fragment.
        TestSupport.waitFor(() -> page.getView() != null);
        return page.getView();
    }

    @Test
    public void newArrivalsShowNewestFirstWithCounterAndBackToTop() throws Exception {
        // Page 0 of the today tab is the new-arrivals list, which is expected to hold 20 items at
        // first.
        RecyclerView list = page(R.id.tab_index_today, 0).findViewById(R.id.swipe_target);
        waitForItems(list, 20);
        assertEquals("运动速干短裤男 ¥89.00 Coupon ¥5 14061 sold", item(list, 0));

        // Scrolling to the last loaded item makes the list load more, taking the count from 20 to
        // 40.
        list.scrollToPosition(19);
        waitForItems(list, 40);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // After the scroll the float counter is visible. Its current number is the last visible
        // position plus one, so position 19 reads "20".
        assertEquals(View.VISIBLE, IndexTodayNewsFragment.getFloatBtnLayout().getVisibility());
        assertEquals(String.valueOf(layout.findLastVisibleItemPosition() + 1),
                IndexTodayNewsFragment.getCurrentNumText().getText().toString());
        assertEquals("48", IndexTodayNewsFragment.getTotalNumText().getText().toString());

        // The back-to-top button must bring position 0 back into view and hide the counter again.
        IndexTodayNewsFragment.getFloatBtnToTopLayout().performClick();
        TestSupport.waitFor(() -> layout.findFirstVisibleItemPosition() == 0);
        assertEquals(View.GONE, IndexTodayNewsFragment.getFloatBtnLayout().getVisibility());
    }

    @Test
    public void categoryPageResortsByPriceFromTheOrderBar() throws Exception {
        // Page 1 of the today tab is a category page expected to show 8 items in default order.
        View page = page(R.id.tab_index_today, 1);
        RecyclerView list = page.findViewById(R.id.swipe_target);
        waitForItems(list, 8);
        assertEquals("夏季新款碎花连衣裙 ¥25.90 Coupon ¥3 21379 sold", item(list, 0));

        ViewGroup order = page.findViewById(R.id.order_view_today_category);
        // Child 2 of the order bar is the Price option, which reports sort value 2.
        assertEquals("Price", ((TextView) order.getChildAt(2)).getText().toString());
        order.getChildAt(2).performClick();
        // The selection changes on the tap itself, before any reload arrives.
        assertTrue(order.getChildAt(2).isSelected() && !order.getChildAt(0).isSelected());
        // Waits for the reordered list: the ¥5.90 item first and the ¥6.80 item third.
        TestSupport.waitFor(() -> item(list, 0).startsWith("高腰阔腿牛仔裤女 ¥5.90"));
        assertTrue(item(list, 2).startsWith("宽松百搭白色T恤女 ¥6.80"));
    }

    @Test
    public void rushBuyTabShowsTheCurrentRound() throws Exception {
        // Once all four tab fragments are added, index 3 is taken as the rush-buy tab's fragment.
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().getFragments().size() == 4);
        activity.findViewById(R.id.tab_index_rush_buy).performClick();
        RecyclerView list = activity.getSupportFragmentManager().getFragments().get(3).getView()
                .findViewById(R.id.swipe_target);
        waitForItems(list, 10);
        assertEquals("雪纺衬衫长袖女 ¥49.90 Coupon ¥5 4106 sold", item(list, 0));
    }

    @Test
    public void nineNinePageKeepsItsCeilingAndPullRefreshReloadsIt() throws Exception {
        View page = page(R.id.tab_index_nine_nine, 1);
        RecyclerView list = page.findViewById(R.id.swipe_target);
        // Page 1 of the nine-nine tab; every item on screen must cost at most 19.9.
        waitForItems(list, 20);
        for (int i = 0; i < list.getChildCount(); i++) {
            // substring(1) drops the leading ¥, so "¥12.90" parses as 12.9.
            String price = text(list.getChildAt(i), R.id.tv_goods_item_price).substring(1);
            assertTrue(price, Double.parseDouble(price) <= 19.9);
        }

        // The flag from TestSupport.changeOf is taken before the pull and waited on after it, so a
        // change during the pull is not missed.
        AtomicBoolean reloaded = TestSupport.changeOf(list);
        TestSupport.pull(page.findViewById(R.id.swipeToLoadLayout));
        // A pull refresh keeps the full-screen loading layout hidden.
        assertEquals(View.GONE, page.findViewById(R.id.linear_loading).getVisibility());
        TestSupport.waitFor(reloaded::get);
    }

    /**
     * Hosts the rush-buy list for one round outside IndexActivity. commitNow makes the fragment's
     * view exist when this returns.
     */
    private IndexDdqListFragment hostRushBuy(String round) {
        RushBuyRoundBean bean = new RushBuyRoundBean();
        bean.setRound(round);
        IndexDdqListFragment page = IndexDdqListFragment.newInstance(bean);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @Test
    public void failedLoadShowsErrorWhoseReloadAsksAgain() throws Exception {
        // With the server stopped, the page's first load cannot succeed.
        TestSupport.stopServer();
        View page = hostRushBuy("15:00").getView();
        View error = page.findViewById(R.id.linear_error_reload);
        RecyclerView list = page.findViewById(R.id.swipe_target);
        // The error layout takes the list's place: the list is GONE and the reminder text is
        // shown.
        TestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("Could not load the goods", text(page, R.id.tv_error_reminder));

        // The server is back before the reload tap, so the repeated request gets goods.
        TestSupport.startServer();
        page.findViewById(R.id.btn_error_reload).performClick();
        // The tap swaps error for loading at once, before the request returns. Loading hides again
        // once the 10 items arrive.
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_loading).getVisibility());
        waitForItems(list, 10);
        assertEquals(View.GONE, page.findViewById(R.id.linear_loading).getVisibility());
    }

    @Test
    public void roundWithoutGoodsShowsTheEmptyText() throws Exception {
        // The 09:00 round yields no goods, so the empty base layout shows, and its first child
        // holds the text.
        View page = hostRushBuy("09:00").getView();
        TestSupport.waitFor(() -> page.findViewById(R.id.relative_empty_base).getVisibility() == View.VISIBLE);
        TextView empty = (TextView) ((ViewGroup) page.findViewById(R.id.relative_empty_base)).getChildAt(0);
        assertEquals("No goods in this round yet", empty.getText().toString());
    }

    @Test
    public void searchResultsShowTheKeywordAndItsGoods() throws Exception {
        // The keyword goes in the "keyword" extra and appears as the result title.
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("keyword", "男装")).setup().get();
        assertEquals("男装", text(results.getWindow().getDecorView(), R.id.tv_search_result_title));
        RecyclerView list = results.findViewById(R.id.recycler_search_result);
        waitForItems(list, 8);
        assertEquals("男士纯棉短袖T恤 ¥19.90 Coupon ¥10 5972 sold", item(list, 0));
        assertTrue(item(list, 1).startsWith("休闲直筒牛仔裤男 ¥12.90"));
        // The back text finishes the activity.
        results.findViewById(R.id.tv_search_result_back).performClick();
        assertTrue(results.isFinishing());
    }
}
