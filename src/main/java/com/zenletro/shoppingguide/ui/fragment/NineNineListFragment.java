/*
 * Shows one category of goods as a two-column grid with a sort bar, loading and error panels and
 * pull-to-refresh. A GoodsListPresenterImpl does the requests and paging and gets this fragment as
 * its GoodsListView. The category arrives as the "category_tag" argument from newInstance and is
 * copied into categoryTag in inflateView. initView sets up the grid, marks the fragment prepared
 * and calls lazyLoad, which acts only while the fragment is visible and prepared. The first time,
 * with no adapter yet and an activity present, lazyLoad initializes and loads the list; afterwards
 * it only reports the first visible position. Floating-button views come from static getters on
 * IndexNineNineFragment, and onVisible and onInvisible open and close a PageStat page named after
 * the category.
 */
package com.zenletro.shoppingguide.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zenletro.shoppingguide.presenter.fpresenter.GoodsListPresenterImpl;
import com.zenletro.shoppingguide.presenter.fpresenter.contract.GoodsListPresenter;
import com.zenletro.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.zenletro.shoppingguide.ui.fragment.contract.GoodsListView;
import com.zenletro.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.zenletro.shoppingguide.ui.widget.BetterRecyclerView;
import com.zenletro.shoppingguide.ui.widget.GoodsListOrderByView;
import com.zenletro.shoppingguide.util.SpaceItemDecoration;
import com.zenletro.shoppingguide.util.log.DebugLog;
import com.xckj.stat.sdk.page.PageStat;

public class NineNineListFragment extends BaseChildFragment implements OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener,
        GoodsListView {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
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
    @Bind(R.id.order_view_nine_nine_list)
    GoodsListOrderByView orderView;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    /**
     * Argument key written by newInstance and read back in inflateView.
     */
    private static final String CATEGORY_TAG = "category_tag";

    private GridLayoutManager layoutManager;

    /**
     * Stays empty when the argument is missing or empty, because inflateView only overwrites it
     * with a non-empty value.
     */
    private String categoryTag = "";

    private GoodsListPresenter presenter;

    /**
     * Used as the prefix of the PageStat page name; the local tag in inflateView shadows it.
     */
    private static String tag = NineNineListFragment.class.getSimpleName();

    public static void init() {
    }

    /**
     * A null categoryTag is stored as is; the TextUtils.isEmpty check in inflateView then leaves
     * the field at its default.
     */
    public static NineNineListFragment newInstance(String categoryTag) {
        Bundle bundle = new Bundle();
        bundle.putString(CATEGORY_TAG, categoryTag);
        NineNineListFragment pagerFragment = new NineNineListFragment();
        pagerFragment.setArguments(bundle);
        return pagerFragment;
    }

    /**
     * Here onInvisible only ends the page stat. Loading the list is done in lazyLoad.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (hasBeenVisible) {
            DebugLog.log("STAT_LOG_TAG-END-isVisible>" + IndexNineNineFragment.tabActive);
            DebugLog.log("STAT_LOG_TAG-onInvisible->" + categoryTag);

            PageStat.onPageEnd();
        }
    }

    @Override
    protected void lazyLoad() {

        if (isVisibleToUser && isPrepared) {
            DebugLog.log("STAT_LOG_TAG-->" + categoryTag);

            // Reset to 1 on each visible load; the revisit branch replaces it with the scroll
            // position.
            presenter.setCurrentPosition(1);

            if (recyclerGoodsList.getAdapter() == null) {//只有初次加载的时候执行
                // With no activity nothing is requested and the adapter stays null, so the next
                // lazyLoad tries the first load again.
                if (activity != null) {
                    presenter.initList();
                    // The first load passes 70002, while pull-to-refresh in onRefresh passes
                    // 70001.
                    presenter.refreshData(70002);
                }

            } else {
                // Passes RecyclerView.NO_POSITION, -1, unchanged when no row is laid out.
                presenter.setCurrentPosition(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }


    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }


    /**
     * Empty until inflateView has read the argument.
     */
    @Override
    public String getCategoryTag() {
        return categoryTag;
    }

    @Override
    public GoodsListOrderByView getOrderView() {
        return orderView;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * The floating-button views come from static getters on IndexNineNineFragment, not from this
     * layout.
     */
    @Override
    public RelativeLayout getFloatBtnLayout() {
        return IndexNineNineFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return IndexNineNineFragment.getLinearFloatBtnToTop();
    }

    @Override
    public TextView getCurrentNumText() {
        return IndexNineNineFragment.getTvFloatBtnNumCurrent();
    }

    @Override
    public TextView getTotalNumText() {
        return IndexNineNineFragment.getTvFloatBtnNumTotal();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int i) {

    }

    /**
     * onAttach and onCreate add nothing beyond the superclass calls.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * This is also a static view of IndexNineNineFragment, like the floating-button getters above.
     */
    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexNineNineFragment.getLinearFloatBtnNum();
    }

    /**
     * The error panel, loading panel and retry button returned below come from this fragment's own
     * layout and are null after onDestroyView.
     */
    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getRetryButton() {
        return btnErrorReload;
    }

    /**
     * layoutManager must exist before lazyLoad, which reads it on a revisit. isPrepared must be
     * true before the call, or lazyLoad does nothing.
     */
    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10006, 8));
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    /**
     * Must run before initView, since lazyLoad there dereferences presenter without a null check.
     */
    @Override
    public void initPresenter() {
        presenter = new GoodsListPresenterImpl(this);
    }

    @Override
    public void onEmptyData() {
    }

    @Override
    public void onVisible() {
        super.onVisible();
        DebugLog.log("STAT_LOG_TAG-isVisible->" + IndexNineNineFragment.tabActive);
        DebugLog.log("STAT_LOG_TAG-onVisible->" + categoryTag);

        // The literal "categoryTag" sits between the class name and the value, so category "5"
        // gives the page "NineNineListFragment_categoryTag=5".
        PageStat.onPageStart(tag + "_" + "categoryTag" + "=" + categoryTag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nine_nine_list, container, false);
        // getArguments is non-null when the fragment comes from newInstance; a fragment created
        // without arguments throws here. This local tag shadows the static tag field.
        String tag = getArguments().getString(CATEGORY_TAG);
        if (!TextUtils.isEmpty(tag))
            categoryTag = tag;
    }

    @Override
    public void onRefresh() {
        // Only this page's data is refreshed; no parent fragment list is reloaded here.
        presenter.refreshData(70001);
    }

    @Override
    public void onStart() {
        // onStart, onResume and onPause only log the category and hold no state.
        super.onStart();
        DebugLog.log("STAT_LOG_TAG-onStart->" + categoryTag);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the eight bound views, including the order view and loading panel returned by the
        // getters.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.log("STAT_LOG_TAG-onResume->" + categoryTag);
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugLog.log("STAT_LOG_TAG-onPause->" + categoryTag);

    }
}
