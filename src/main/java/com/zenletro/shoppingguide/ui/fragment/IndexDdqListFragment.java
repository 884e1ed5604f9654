/*
 * Shows the goods of one rush-buy round as a vertical pull-to-refresh list whose loading is driven
 * by a DdqListPresenter. newInstance stores the round in the arguments and inflateView reads it
 * back. onCreateView binds the views, then initView sets up the list and triggers the first
 * lazyLoad. lazyLoad only fetches while the list has no adapter; on later visits it just passes
 * the first visible position to the presenter. The presenter reaches the views through the
 * IndexDdqView getters, several of which return null, and the visibility callbacks record and
 * report page statistics.
 */
package com.zenletro.shoppingguide.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.zenletro.shoppingguide.model.RushBuyRoundBean;
import com.zenletro.shoppingguide.presenter.fpresenter.DdqListPresenterImpl;
import com.zenletro.shoppingguide.presenter.fpresenter.contract.DdqListPresenter;
import com.zenletro.shoppingguide.ui.fragment.base.BaseFragment;
import com.zenletro.shoppingguide.ui.fragment.view.IndexDdqView;
import com.zenletro.shoppingguide.ui.widget.BetterRecyclerView;
import com.zenletro.shoppingguide.util.SpaceItemDecoration;
import com.zenletro.shoppingguide.util.log.DebugLog;
import com.xckj.stat.sdk.core.StatAgent;

/**
 * 首页抢购场次商品列表Fragment
 */
public class IndexDdqListFragment extends BaseFragment
        implements OnRefreshListener, OnItemClickListener,
        IndexDdqView {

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

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;

    /**
     * Replaced in inflateView by the round from newInstance. onVisible dereferences it, so that
     * argument has to be present.
     */
    private RushBuyRoundBean rushBuyRound = new RushBuyRoundBean();
    private int position = 0;
    /**
     * Created in initView; lazyLoad reads it on every visit after the adapter is set.
     */
    private LinearLayoutManager layoutManager;
    private DdqListPresenter presenter;
    /**
     * Static, so one value is shared by every instance. onResume sets it to 0 and onPause sets it to 1.
     */
    public static int visibleFlag = 0;

    /**
     * The round goes into the arguments bundle rather than a field, so it is restored when the
     * system re-creates the fragment.
     */
    public static IndexDdqListFragment newInstance(RushBuyRoundBean firstRound) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("rushBuyRound", firstRound);
        IndexDdqListFragment fragment = new IndexDdqListFragment();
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
     * Acts only when the page is both visible and prepared, so calls before initView do nothing.
     * The position defaults to 1. Once an adapter exists it is replaced by the first visible row,
     * for example 12 when twelve rows are scrolled above the screen.
     */
    @Override
    protected void lazyLoad() {
        DebugLog.print("isVisibleToUser-->" + isVisibleToUser);
        if (isVisibleToUser && isPrepared) {
            presenter.updatePosition(1);
            if (recyclerGoodsList.getAdapter() == null) {//列表尚未设置Adapter时首次加载
                // The first request is skipped while activity is null.
                if (activity != null) {
                    presenter.prepare();
                    presenter.requestData(70004);
                }
            } else {
                // findFirstVisibleItemPosition gives -1 (RecyclerView.NO_POSITION) when no row is
                // on screen, and that value is passed on as is.
                presenter.updatePosition(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);//提高RecyclerView的性能
        // Vertical and not reversed. Kept in a field because lazyLoad queries it for the scroll
        // position.
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);

        //添加item间距
        SpaceItemDecoration spaceItemDecoration =
                new SpaceItemDecoration(10010, 0);
        recyclerGoodsList.addItemDecoration(spaceItemDecoration);

        // Must be set before lazyLoad, or the first call returns without loading. The refresh
        // listener is only attached after that first load.
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {
        presenter = new DdqListPresenterImpl(this);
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
    public RushBuyRoundBean getRushBuyRound() {
        return rushBuyRound;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyBaseLayout() {
        return relativeEmptyBase;
    }

    /**
     * Like the other empty-state getters apart from getEmptyBaseLayout, this returns null because
     * the layout binds no such view.
     */
    @Override
    public RelativeLayout getEmptyTopLayout() {
        return null;
    }

    @Override
    public LinearLayout getEmptyListLayout() {
        return null;
    }

    @Override
    public TextView getEmptyTitleView() {
        return null;
    }

    @Override
    public TextView getEmptyTextView() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The view fields are null until this call, since binding needs the root view returned by
        // super.onCreateView.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return null;
    }

    /**
     * The bound error container is exposed here, while getErrorReloadLayout returns null.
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
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_ddq_goods_list, container, false);

        // Requires the bundle set by newInstance; without it getArguments() is null and this line
        // throws.
        rushBuyRound = (RushBuyRoundBean) getArguments().
                getSerializable("rushBuyRound");
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh uses request code 70001, which differs from the 70004 of the first load.
        presenter.requestData(70001);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each round is recorded as its own page, named IndexDdqListFragment_ followed by the
        // round's show value.
        StatAgent.recordPage(
                getClass().getSimpleName() + "_" + rushBuyRound.getRound_show());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view hierarchy is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // visibleFlag is shared by all instances, so the last one to resume or pause decides it.
        // For example, pausing page A and then resuming page B leaves it at 0.
        visibleFlag = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        visibleFlag = 1;
    }
}
