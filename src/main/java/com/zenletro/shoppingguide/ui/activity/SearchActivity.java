/*
 * Sets up a two-page search pager: page 0 is the Dtk search fragment and page 1 the all-search
 * fragment, with one tab entity per title in the same order. When the user switches pages, the
 * page now shown runs searchKeyword with the keyword read from the other page. A keyword typed on
 * one tab therefore carries over.
 */
package com.zenletro.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.dataoke.shoppingguide.app434470.R;
import com.zenletro.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.zenletro.shoppingguide.ui.fragment.search.AllSearchFragment;
import com.zenletro.shoppingguide.ui.fragment.search.DtkSearchFragment;
import com.zenletro.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.zenletro.shoppingguide.ui.widget.tablayout.TabEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The search screen: in-app search (tab 0) and whole-network search (tab 1) in a pager; moving to
 * the other tab searches there the keyword of the tab left.
 */
public class SearchActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ViewPager pager = findViewById(R.id.viewpager_search);
        CustomTabLayout tabLayout = findViewById(R.id.tablayout_search);
        final DtkSearchFragment dtkSearch = DtkSearchFragment.newInstance("dtk");
        final AllSearchFragment allSearch = AllSearchFragment.newInstance("all");
        // Titles and fragments are given in the same order, so index 0 is the Dtk page and index 1
        // the all-search page in both the adapter and the tab strip.
        List<String> titles = Arrays.asList(getString(R.string.search_tab_dtk), getString(R.string.search_tab_all));
        BaseChildFragmentAdapter adapter = new BaseChildFragmentAdapter(getSupportFragmentManager());
        adapter.setData(titles, Arrays.asList(dtkSearch, allSearch));
        pager.setAdapter(adapter);
        List<TabEntity> tabs = new ArrayList<>();
        for (String title : titles) {
            TabEntity tab = new TabEntity();
            tab.setTitle(title);
            tabs.add(tab);
        }
        tabLayout.setViewPager(pager, tabs);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is the page now shown, so the keyword is read from the page just left;
                // this runs on every page change.
                if (position == 0) {
                    dtkSearch.searchKeyword(allSearch.getKeyword());
                } else {
                    allSearch.searchKeyword(dtkSearch.getKeyword());
                }
            }
        });
    }
}
