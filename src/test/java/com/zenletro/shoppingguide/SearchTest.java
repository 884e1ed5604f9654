/*
 * Robolectric tests for SearchActivity's two search tabs: the in-app tab (DtkSearchFragment) and
 * the whole-network tab. The in-app tab has hot and category tag rows, related words and a search
 * history. start builds the activity and takes each tab's root view from the support fragment
 * manager. searched reads the next started intent to learn which keyword was sent to
 * SearchResultActivity. Tag rows and related words come from the local server, so those tests wait
 * with TestSupport.waitFor. Calling start again shows that the history outlives the activity.
 */
package com.zenletro.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app434470.R;
import com.zenletro.shoppingguide.ui.activity.SearchActivity;
import com.zenletro.shoppingguide.ui.activity.SearchResultActivity;
import com.zenletro.shoppingguide.ui.fragment.search.DtkSearchFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private SearchActivity activity;
    private View dtk;
    private View all;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        start(new Intent());
    }

    private void start(Intent intent) {
        activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Any fragment that is not a DtkSearchFragment is taken as the whole-network tab, so the
        // loop expects the activity to hold exactly these two fragments.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DtkSearchFragment) {
                dtk = fragment.getView();
            } else {
                all = fragment.getView();
            }
        }
    }

    private EditText box(View page) {
        return page.findViewById(R.id.edt_search_keyword);
    }

    private void tapTab(int position) {
        // The tab layout's first child is taken as the strip with one view per tab. Position 0 is
        // the in-app tab and 1 is the whole-network tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tablayout_search)).getChildAt(0);
        tabs.getChildAt(position).performClick();
    }

    private List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        // Every child must be a TextView, or the cast throws ClassCastException.
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private List<String> tags(int id) {
        return texts(dtk.findViewById(id));
    }

    private int visibility(int id) {
        return dtk.findViewById(id).getVisibility();
    }

    /** The keyword of the results screen the last action opened, or null when none opened. */
    private String searched() {
        // Each call consumes one started intent, so a test calls searched once per search it
        // expects. A call with no new search gives null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("keyword");
    }

    @Test
    public void inAppSearchShowsTagRowsAndRecordsAndClearsTheHistory() throws Exception {
        TestSupport.waitFor(() -> tags(R.id.flowlayout_search_hot).size() > 0
                && tags(R.id.flowlayout_search_category).size() > 0);
        assertEquals(Arrays.asList("连衣裙", "T恤", "面膜", "充电宝", "零食", "牛仔裤"),
                tags(R.id.flowlayout_search_hot));
        assertEquals(Arrays.asList("女装", "男装", "美食", "美妆", "居家", "数码"),
                tags(R.id.flowlayout_search_category));
        assertEquals(View.GONE, visibility(R.id.linear_history_list));

        // The spaces around the keyword are trimmed before the search, as the expected keyword
        // below shows.
        box(dtk).setText(" 充电宝 ");
        dtk.findViewById(R.id.linear_right_icon_search).performClick();
        // The keyword search also records 充电宝 in the history.
        assertEquals("充电宝", searched());
        ((ViewGroup) dtk.findViewById(R.id.flowlayout_search_hot)).getChildAt(2).performClick();
        // Index 2 of the hot row is 面膜, as the list asserted above shows.
        assertEquals("面膜", searched());
        ((ViewGroup) dtk.findViewById(R.id.flowlayout_search_history)).getChildAt(1).performClick();
        // The history lists the newest first. After searching 充电宝 and then 面膜 it is [面膜, 充电宝], so
        // index 1 is 充电宝. Searching that again moves it to the front without a duplicate, giving
        // [充电宝, 面膜].
        assertEquals("充电宝", searched());
        assertEquals(View.VISIBLE, visibility(R.id.linear_history_list));
        assertEquals(Arrays.asList("充电宝", "面膜"), tags(R.id.flowlayout_search_history));

        // A rebuilt activity shows the same history, so the history is stored beyond the activity.
        // After clearing, another rebuild still shows none.
        start(new Intent());
        assertEquals(Arrays.asList("充电宝", "面膜"), tags(R.id.flowlayout_search_history));
        dtk.findViewById(R.id.linear_clear_history).performClick();
        assertEquals(View.GONE, visibility(R.id.linear_history_list));
        start(new Intent());
        assertEquals(View.GONE, visibility(R.id.linear_history_list));
    }

    @Test
    public void typingShowsRelatedWordsAndTappingOneSearchesIt() throws Exception {
        ListView words = dtk.findViewById(R.id.list_relative_search_word);
        box(dtk).setText("牛仔");
        // Related words arrive from the server, so the test waits until their layout is shown.
        TestSupport.waitFor(() -> visibility(R.id.layout_search_word_relative) == View.VISIBLE);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < words.getAdapter().getCount(); i++) {
            shown.add((String) words.getAdapter().getItem(i));
        }
        assertEquals(Arrays.asList("牛仔裤", "高腰阔腿牛仔裤女", "休闲直筒牛仔裤男"), shown);
        // Position 1 picks the second word. performItemClick with a null view still calls the
        // list's item click listener.
        words.performItemClick(null, 1, 1);
        assertEquals("高腰阔腿牛仔裤女", searched());
        assertEquals("高腰阔腿牛仔裤女", tags(R.id.flowlayout_search_history).get(0));

        box(dtk).setText("");
        // Emptying the box hides the related words at once, with no wait.
        assertEquals(View.GONE, visibility(R.id.layout_search_word_relative));
    }

    @Test
    public void emptyKeywordIsIgnored() {
        // Whitespace-only keywords in both tabs, given by button or by the keyboard's search
        // action, open no results screen and add nothing to the history.
        box(dtk).setText("   ");
        dtk.findViewById(R.id.linear_right_icon_search).performClick();
        tapTab(1);
        all.findViewById(R.id.linear_right_icon_search_all).performClick();
        box(all).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(searched());
        assertEquals(View.GONE, visibility(R.id.linear_history_list));
    }

    @Test
    public void wholeNetworkSearchShowsResultsAndTheKeywordCarriesOverBetweenTabs() throws Exception {
        // The keyword extra fills the in-app box on start. Switching tabs copies the keyword into
        // the other tab's box and, as asserted below, starts a search for it.
        start(new Intent().putExtra("keyword", "充电宝"));
        assertEquals("充电宝", box(dtk).getText().toString());
        tapTab(1);
        assertEquals("充电宝", box(all).getText().toString());
        assertEquals("充电宝", searched());

        box(all).setText("耳机");
        // IME_ACTION_SEARCH runs the same search as the button.
        box(all).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("耳机", searched());

        box(all).setText("面膜");
        all.findViewById(R.id.linear_right_icon_search_all).performClick();
        assertEquals("面膜", searched());
        tapTab(0);
        assertEquals("面膜", box(dtk).getText().toString());
        // Switching back to tab 0 carries the latest keyword over and searches it too.
        assertEquals("面膜", searched());
    }
}
