/*
 * Drives the home today tab through its TodayNewsView, fetching /hot for the search hint,
 * /classify for the categories and /ad for the float ad. A classify load rebuilds titles and pages
 * with new arrivals first and one page per category, reusing fragments by category id. Both lists
 * then go to the pager adapter, the tab strip and, through setDeployGridData, the category grid,
 * so one index means the same page everywhere. After that it publishes the categories in
 * todayClassifyList and calls IndexTodayNewsFragment.showPushClassifyPage. A failed classify load
 * shows the error layout, whose button, wired by initErrorReload, repeats the header and classify
 * loads.
 */
package com.zenletro.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ArrayAdapter;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.dataoke.shoppingguide.app434470.R;
import com.zenletro.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.zenletro.shoppingguide.model.db.Today_Classify;
import com.zenletro.shoppingguide.net.ApiClient;
import com.zenletro.shoppingguide.ui.activity.SearchActivity;
import com.zenletro.shoppingguide.ui.fragment.IndexTodayCategoryFragment;
import com.zenletro.shoppingguide.ui.fragment.IndexTodayNewsArrivalFragment;
import com.zenletro.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.zenletro.shoppingguide.ui.fragment.view.TodayNewsView;
import com.zenletro.shoppingguide.ui.widget.tablayout.TabEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter of the home "today" tab: the header, the pager of new arrivals and one page per
 * category with its tab strip, the category grid, the float ad and the error reload.
 */
public class TodayNewsPresenter {
    /** The categories of the last load, in pager order after page 0. */
    public static List<Today_Classify> todayClassifyList;
    private final TodayNewsView view;
    /**
     * Created on the first showPages and kept, since the pager then already holds it.
     */
    private BaseChildFragmentAdapter adapter;
    /**
     * titles and pages are parallel, so entry i of each is the same pager page; both are replaced
     * with new lists at each classify load.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> pages = new ArrayList<>();
    /** Pages made so far, by category id ("" for new arrivals), so a reload keeps them. */
    private final Map<String, Fragment> pagesByCid = new HashMap<>();

    public TodayNewsPresenter(TodayNewsView view) {
        this.view = view;
    }

    public void initTitle() {
        view.getTitleLogoImage().setImageResource(R.drawable.today_title_logo);
        ApiClient.get(view.getHostActivity(), "/hot", new ApiClient.Callback() {
            @Override
            public void onSuccess(Object json) {
                // Only the first hot entry's name becomes the hint; an empty array leaves the
                // current hint.
                JSONArray hot = (JSONArray) json;
                if (hot.length() > 0) {
                    view.getHotSearchDescText().setText(hot.optJSONObject(0).optString("name"));
                }
            }

            // A failed fetch leaves the hint as it was.
            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    public void loadClassifyList() {
        ApiClient.get(view.getHostActivity(), "/classify", new ApiClient.Callback() {
            @Override
            public void onSuccess(Object json) {
                JSONArray array = (JSONArray) json;
                List<Today_Classify> classifyList = new ArrayList<>();
                titles = new ArrayList<>();
                pages = new ArrayList<>();
                // Page 0 is new arrivals under the empty id, so category i of the response sits at
                // pager index i + 1 and at index i of todayClassifyList.
                addPage("", view.getHostActivity().getString(R.string.today_new_arrivals));
                for (int i = 0; i < array.length(); i++) {
                    Today_Classify classify = new Today_Classify();
                    classify.setCid(array.optJSONObject(i).optString("cid"));
                    classify.setName(array.optJSONObject(i).optString("name"));
                    classifyList.add(classify);
                    addPage(classify.getCid(), classify.getName());
                }
                // Assigned before showPages and the push step run.
                todayClassifyList = classifyList;
                showPages();
                // Runs only after the pager holds the new pages.
                IndexTodayNewsFragment.showPushClassifyPage();
            }

            @Override
            public void onFailure(Exception e) {
                // Only the error layout is shown; tabs from an earlier successful load stay in
                // place.
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
            }
        });
    }

    private void addPage(String cid, String title) {
        // A reload reuses the fragment already made for this id, so a category that comes back
        // keeps its page instance.
        Fragment page = pagesByCid.get(cid);
        if (page == null) {
            // The empty id marks new arrivals, which gets the parent fragment; every other id gets
            // a category page.
            page = cid.isEmpty() ? IndexTodayNewsArrivalFragment.newInstance(title, view.getFragment())
                    : IndexTodayCategoryFragment.newInstance(title, cid);
            pagesByCid.put(cid, page);
        }
        titles.add(title);
        pages.add(page);
    }

    private void showPages() {
        // The adapter is null only before the first successful load; later loads keep the adapter
        // and replace its data.
        if (view.getViewPager().getAdapter() == null) {
            adapter = new BaseChildFragmentAdapter(view.getFragment().getChildFragmentManager());
            view.getViewPager().setAdapter(adapter);
        }
        adapter.setData(titles, pages);
        List<TabEntity> tabEntities = new ArrayList<>();
        for (String title : titles) {
            TabEntity tabEntity = new TabEntity();
            tabEntity.setTitle(title);
            tabEntities.add(tabEntity);
        }
        // One TabEntity per title, in the same order as the pages.
        view.getCustomTabLayout().setViewPager(view.getViewPager(), tabEntities);
    }

    public void initErrorReload() {
        view.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error layout is hidden before the retry; a second failure shows it again
                // through onFailure.
                view.getErrorReloadLayout().setVisibility(View.GONE);
                initTitle();
                loadClassifyList();
            }
        });
    }

    public void loadFloatAd() {
        ApiClient.get(view.getHostActivity(), "/ad", new ApiClient.Callback() {
            @Override
            public void onSuccess(Object json) {
                // Any non-empty ad object shows the float ad and an empty one hides it; a failure
                // leaves it as it was.
                view.getFloatAdView().setVisibility(((JSONObject) json).length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /** The grid lists the pager's titles in pager order, so a grid position is a page index. */
    public void setDeployGridData() {
        view.getDeployGridView().setAdapter(new ArrayAdapter<>(view.getHostActivity(), R.layout.item_today_deploy_grid, titles));
    }

    public void toSearch() {
        Activity activity = view.getHostActivity();
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }

    public void refreshCurrentPage() {
        // Call only after a classify load: before then pages is empty and get throws.
        Fragment page = pages.get(view.getViewPager().getCurrentItem());
        // Only pages that implement OnRefreshListener are refreshed; others are left alone.
        if (page instanceof OnRefreshListener) {
            ((OnRefreshListener) page).onRefresh();
        }
    }
}
