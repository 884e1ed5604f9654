/*
 * Shows newly arrived goods as a two-column grid inside a pager, with an error panel and
 * pull-to-refresh, while a ListPresenterImpl does the requests and paging and gets this fragment
 * as its NewsArrivalView. ButterKnife fills the view fields in onCreateView. initView then sets up
 * the grid, marks the fragment prepared and calls lazyLoad, which acts only while the page is
 * visible and prepared. The first such call initializes and loads the list, and later ones only
 * report the first visible position. Floating-button views come from static getters on
 * IndexTodayNewsFragment, and pull-to-refresh reloads that fragment's list as well as this one.
 */
package com.zenletro.shoppingguide.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app434470.R;
import com.zenletro.shoppingguide.presenter.fpresenter.ListPresenterImpl;
import com.zenletro.shoppingguide.presenter.fpresenter.contract.ListPresenter;
import com.zenletro.shoppingguide.ui.fragment.base.BaseFragment;
import com.zenletro.shoppingguide.ui.fragment.contract.NewsArrivalView;
import com.zenletro.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.zenletro.shoppingguide.util.SpaceItemDecoration;
import com.zenletro.shoppingguide.util.log.DebugLog;
import com.xckj.stat.sdk.page.PageStat;

/**
 * 功能： 首页Item 今日上新
 */

public class IndexTodayNewsArrivalFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener,
        AdapterView.OnItemClickListener,
        OnRefreshListener,
        NewsArrivalView {

    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * Dereferenced in lazyLoad and onRefresh without a null check.
     */
    private ListPresenter presenter;
    /**
     * Set true by the load branch of lazyLoad and never cleared in this class; the shown code only
     * logs it.
     */
    private boolean isOtherBuyTimerStart = false;
    /**
     * True from onVisible or a load in lazyLoad until onInvisible; in this class only the log
     * lines read it.
     */
    private boolean isShowTop = false;

    /**
     * Built in initView and null until then; lazyLoad reads it when the page returns to an already
     * filled list.
     */
    private GridLayoutManager layoutManager;
    private boolean isDataRequested = false;

    /**
     * Only name is stored, under the argument key "tag"; the fragment argument does not reach the
     * new instance.
     */
    public static IndexTodayNewsArrivalFragment newInstance(String name, BaseFragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", name);
        IndexTodayNewsArrivalFragment pagerFragment = new IndexTodayNewsArrivalFragment();
        pagerFragment.setArguments(bundle);
        return pagerFragment;
    }

    /**
     * Clears the top flag when the page is hidden. Page end is reported only when hasBeenVisible is
     * set.
     */
    @Override
    protected void onInvisible() {
        // Logged before the flag is cleared, so the log shows the state while the page was still
        // shown.
        DebugLog
                .log("page_status--->onInvisible\n"
                        + "isShowTop--" + isShowTop + "\n"
                        + "isOtherBuyTimerStart--" + isOtherBuyTimerStart
                );
        super.onInvisible();
        isShowTop = false;
        if (hasBeenVisible) {
            PageStat.onPageEnd();
        }
    }

    @Override
    protected void lazyLoad() {

        if (isVisibleToUser && isPrepared) {
            // Reset to the first position on every visible load; the revisit branch then replaces
            // it with the scroll position.
            presenter.setCurrentPosition(1);
            isOtherBuyTimerStart = true;
            isDataRequested = true;
            isShowTop = true;

            if (recyclerNewsArrival.getAdapter() == null) {//只有初次加载的时候执行
                presenter.initList();
                presenter.refreshData();
            } else {
                // findFirstVisibleItemPosition gives RecyclerView.NO_POSITION, -1, when no row is
                // laid out, and that -1 is passed on unchanged.
                presenter.setCurrentPosition(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNewsArrival;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    /**
     * The getters from here to getCutLine return views held statically by
     * IndexTodayNewsFragment, not views from this fragment's own layout.
     */
    @Override
    public RelativeLayout getFloatBtnLayout() {
        return IndexTodayNewsFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexTodayNewsFragment.getFloatBtnNumLayout();
    }

    @Override
    public TextView getCurrentNumText() {
        return IndexTodayNewsFragment.getCurrentNumText();
    }

    @Override
    public TextView getTotalNumText() {
        return IndexTodayNewsFragment.getTotalNumText();
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return IndexTodayNewsFragment.getFloatBtnToTopLayout();
    }

    @Override
    public View getCutLine() {
        return IndexTodayNewsFragment.getCutLine();
    }

    /**
     * Unlike the floating-button views, the error panel belongs to this fragment's own layout.
     */
    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The presenter gets this fragment as its NewsArrivalView. It must be created before initView,
     * whose lazyLoad call dereferences it.
     */
    @Override
    public void initPresenter() {
        presenter = new ListPresenterImpl(this);
    }

    /**
     * The page-change and item-click callbacks in this class are empty, so those events change
     * nothing here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    /**
     * Delegates to the static refreshAll of IndexTodayNewsFragment rather than refreshing this
     * list alone.
     */
    @Override
    public void reloadTopNews() {
        IndexTodayNewsFragment.refreshAll();
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void initView() {
        recyclerNewsArrival.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        recyclerNewsArrival.addItemDecoration(new SpaceItemDecoration(10001, 8));
        // isPrepared must be set before lazyLoad, which otherwise returns at once. layoutManager
        // must exist before it too, because a revisit reads it.
        isPrepared = true;
        lazyLoad();
        // Pull-to-refresh reaches onRefresh only from here on, after the initial lazyLoad call.
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root goes into the inherited rootView; the "tag" argument is not read here.
        rootView = inflater.inflate(R.layout.fragment_today_news_arrival, container, false);
    }

    @Override
    public void onRefresh() {
        // The parent fragment's list is refreshed first, then this page's data through the
        // presenter.
        IndexTodayNewsFragment.refreshList();
        presenter.refreshData();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        DebugLog
                .log("page_status--->onVisible\n"
                        + "isShowTop--" + isShowTop + "\n"
                        + "isOtherBuyTimerStart--" + isOtherBuyTimerStart
                );
        isShowTop = true;
        // The page name is the simple class name plus "_cid=shangxin", for example
        // "IndexTodayNewsArrivalFragment_cid=shangxin".
        PageStat.onPageStart(getClass().getSimpleName() + "_cid=shangxin");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the six bound views; getRecyclerView, getSwipeLayout and getErrorLayout return
        // null until the view is created again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        // onResume and onPause only log the two flags and change no state.
        super.onResume();
        DebugLog
                .log("page_status--->onResume\n"
                        + "isShowTop--" + isShowTop + "\n"
                        + "isOtherBuyTimerStart--" + isOtherBuyTimerStart
                );

    }

    @Override
    public void onPause() {
        super.onPause();
        DebugLog
                .log("page_status--->onPause\n"
                        + "isShowTop--" + isShowTop + "\n"
                        + "isOtherBuyTimerStart--" + isOtherBuyTimerStart
                );
    }
}
