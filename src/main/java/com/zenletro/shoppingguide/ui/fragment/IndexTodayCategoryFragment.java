/*
 * Shows the goods of one category as a two-column pull-to-refresh grid whose loading is run by a
 * CategoryPresenter. newInstance puts the category id into the arguments and inflateView reads it
 * back. onCreateView binds the views, then initView sets up the grid and triggers the first
 * lazyLoad. lazyLoad prepares the presenter and fetches only while the grid has no adapter; later
 * visits just pass on the first visible position. The presenter gets its views through the
 * IndexTodayCategoryView getters, and the floating-button and cut-line getters hand over views
 * held statically by IndexTodayNewsFragment.
 */
package com.zenletro.shoppingguide.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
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
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app434470.R;
import com.zenletro.shoppingguide.presenter.fpresenter.CategoryPresenterImpl;
import com.zenletro.shoppingguide.presenter.fpresenter.contract.CategoryPresenter;
import com.zenletro.shoppingguide.ui.fragment.base.BaseFragment;
import com.zenletro.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.zenletro.shoppingguide.ui.fragment.view.IndexTodayCategoryView;
import com.zenletro.shoppingguide.ui.widget.BetterRecyclerView;
import com.zenletro.shoppingguide.ui.widget.GoodsListOrderByView;
import com.zenletro.shoppingguide.util.SpaceItemDecoration;
import com.xckj.stat.sdk.core.StatAgent;

/**
 * @desc 今日分类商品页Fragment
 */
public class IndexTodayCategoryFragment extends BaseFragment
        implements OnRefreshListener, OnItemClickListener,
        IndexTodayCategoryView {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;//排序方式View

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    private CategoryPresenter presenter;
    private GridLayoutManager layoutManager;

    /**
     * Stays empty when the cid argument is null or empty, so getCategoryId and the recorded page
     * name then carry an empty id.
     */
    private String categoryId = "";

    /**
     * Only the category id is put into the arguments bundle, where it survives re-creation of the
     * fragment.
     */
    public static IndexTodayCategoryFragment newInstance(String tabName,String categoryId) {
        Bundle arguments = new Bundle();
        arguments.putString("cid", categoryId);
        IndexTodayCategoryFragment fragment = new IndexTodayCategoryFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (hasBeenVisible) {
            StatAgent.report();
        }
    }

    /**
     * Does nothing until the page is both visible and prepared. The first visit runs prepare,
     * prepareExtras and request code 70002. Once the adapter exists, the default position 1 is
     * overwritten with the first visible item, which is -1 if no item is on screen.
     */
    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared) {
            presenter.updatePosition(1);
            if (recyclerGoodsList.getAdapter() == null) {//列表尚未设置Adapter时首次加载
                presenter.prepare();
                presenter.prepareExtras();
                presenter.requestData(70002);

            } else {
                presenter.updatePosition(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);//提高RecyclerView的性能
        // Two columns. Kept in a field because lazyLoad reads the first visible position from it.
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        //添加item间距
        SpaceItemDecoration spaceItemDecoration =
                new SpaceItemDecoration(10003, 8);
        recyclerGoodsList.addItemDecoration(spaceItemDecoration);
        // Attached before the first lazyLoad, so pull-to-refresh is live as soon as the view is
        // set up.
        mSwipeToLoadLayout.setOnRefreshListener(this);

        // Must be set before lazyLoad, or the first call returns without loading.
        isPrepared = true;
        lazyLoad();

    }

    @Override
    public void initPresenter() {
        presenter = new CategoryPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * The floating-button getters below return the today tab's views, held statically by
     * IndexTodayNewsFragment, not views from this page's own layout.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The view fields are null before this call, because binding needs the root returned by
        // super.onCreateView.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public GoodsListOrderByView getOrderView() {
        return orderView;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public View getCutLine() {
        // Like the floating-button getters, the cut line comes from IndexTodayNewsFragment's
        // static accessor rather than from this page's layout.
        return IndexTodayNewsFragment.getCutLine();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false since the fragment framework attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_toady_category, container, false);
        // getArguments() is non-null only when the fragment came from newInstance; otherwise this
        // line throws.
        String cid = getArguments().getString("cid");
        // TextUtils.isEmpty covers both null and "", so either case leaves the default empty id.
        if (!TextUtils.isEmpty(cid)){
            categoryId = cid;
        }
        Log.e("tabName------------>>>","cid"+categoryId);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh uses request code 70001, which differs from the 70002 of the first load.
        presenter.requestData(70001);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // For category id 12 the recorded page is IndexTodayCategoryFragment_cid=12, and an empty
        // id gives IndexTodayCategoryFragment_cid=.
        StatAgent.recordPage(
                getClass().getSimpleName() + "_cid=" + categoryId);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view fields after the view hierarchy is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        // Unlike in IndexDdqListFragment, resume and pause here leave
        // IndexDdqListFragment.visibleFlag untouched.
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
