/*
 * Hosts the four bottom tabs in one container, adding each tab fragment once and switching with
 * hide and show, so each tab keeps its state. Today, 9.9 and personal are added in onCreate. The
 * rush-buy fragment is added only when the /rounds request returns, so slot 1 of tabFragments is
 * null until then and selectTab skips it. A cid extra is saved to PushCidStore and flagged in
 * pushClassifyPending for the today tab. Back presses on the today tab go to
 * IndexTodayNewsFragment first.
 */
package com.zenletro.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.dataoke.shoppingguide.app434470.R;
import com.zenletro.shoppingguide.cache.prefs.PushCidStore;
import com.zenletro.shoppingguide.model.RushBuyRoundBean;
import com.zenletro.shoppingguide.net.ApiClient;
import com.zenletro.shoppingguide.ui.fragment.IndexDdqListFragment;
import com.zenletro.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.zenletro.shoppingguide.ui.fragment.index.IndexPersonalFragment;
import com.zenletro.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The main screen: four bottom tabs (today, rush-buy, 9.9, personal) switched with show/hide.
 * Started with a category id extra ("cid"), it keeps the id for the today tab to open.
 */
public class IndexActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Intent key under which a starting intent passes the category id.
     */
    public static final String EXTRA_CID = "cid";
    /** Set when a category is to be opened once the today tab's categories have loaded. */
    public static boolean pushClassifyPending = false;

    /**
     * The order here fixes each tab's index in tabFragments and currentTab: 0 today, 1 rush-buy, 2
     * 9.9, 3 personal.
     */
    private static final int[] TAB_IDS = {R.id.tab_index_today, R.id.tab_index_rush_buy,
            R.id.tab_index_nine_nine, R.id.tab_index_personal};
    private final Fragment[] tabFragments = new Fragment[TAB_IDS.length];
    /**
     * Starts at 0 because the today fragment is the only one added visible.
     */
    private int currentTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        String cid = getIntent().getStringExtra(EXTRA_CID);
        if (cid != null) {
            // Stored with the application context rather than the activity.
            PushCidStore.setCid(getApplicationContext(), cid);
            pushClassifyPending = true;
        }
        tabFragments[0] = IndexTodayNewsFragment.newInstance(getString(R.string.tab_today));
        tabFragments[2] = new IndexNineNineFragment();
        tabFragments[3] = IndexPersonalFragment.newInstance(getString(R.string.tab_personal));
        // Only the today tab stays visible; the 9.9 and personal fragments are added hidden in the
        // same transaction.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_index_content, tabFragments[0])
                .add(R.id.frame_index_content, tabFragments[2]).hide(tabFragments[2])
                .add(R.id.frame_index_content, tabFragments[3]).hide(tabFragments[3])
                .commit();
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // Marks the today tab selected to match currentTab 0.
        findViewById(TAB_IDS[0]).setSelected(true);
        loadRushBuyRound();
    }

    /** The rush-buy tab shows the server's current round, or its first when none is current. */
    private void loadRushBuyRound() {
        ApiClient.get(this, "/rounds", new ApiClient.Callback() {
            @Override
            public void onSuccess(Object json) {
                JSONArray rounds = (JSONArray) json;
                // Defaults to the first round, and any later entry with current true replaces it,
                // so if several are current the last one wins; an empty array gives null and
                // leaves the bean unset.
                JSONObject chosen = rounds.optJSONObject(0);
                for (int i = 0; i < rounds.length(); i++) {
                    if (rounds.optJSONObject(i).optBoolean("current")) {
                        chosen = rounds.optJSONObject(i);
                    }
                }
                RushBuyRoundBean round = new RushBuyRoundBean();
                if (chosen != null) {
                    round.setRound(chosen.optString("round"));
                    round.setRound_show(chosen.optString("round_show"));
                }
                addRushBuyTab(round);
            }

            @Override
            public void onFailure(Exception e) {
                // On failure the tab is still added, with an empty round bean, so the rush-buy tab
                // gets a fragment.
                addRushBuyTab(new RushBuyRoundBean());
            }
        });
    }

    private void addRushBuyTab(RushBuyRoundBean round) {
        // The reply can arrive after the activity is finishing or has saved its state, when
        // committing would throw; the tab is then not added.
        if (isFinishing() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        tabFragments[1] = IndexDdqListFragment.newInstance(round);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_index_content, tabFragments[1]);
        // If the user already moved to tab 1 before the reply, the fragment stays visible;
        // otherwise it is added hidden like the others.
        if (currentTab != 1) {
            transaction.hide(tabFragments[1]);
        }
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        // The clicked view is mapped back to its tab index by its position in TAB_IDS.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    private void selectTab(int index) {
        // Tapping the current tab again does nothing.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // This is null only for slot 1 before the rounds reply; the other side is still hidden or
        // shown, and addRushBuyTab later checks currentTab itself.
        if (tabFragments[currentTab] != null) {
            transaction.hide(tabFragments[currentTab]);
        }
        if (tabFragments[index] != null) {
            transaction.show(tabFragments[index]);
        }
        transaction.commit();
        findViewById(TAB_IDS[currentTab]).setSelected(false);
        findViewById(TAB_IDS[index]).setSelected(true);
        currentTab = index;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back press is swallowed only on the today tab and only when IndexTodayNewsFragment
        // reports that it handled the key; otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentTab == 0
                && IndexTodayNewsFragment.handleBackKey(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
