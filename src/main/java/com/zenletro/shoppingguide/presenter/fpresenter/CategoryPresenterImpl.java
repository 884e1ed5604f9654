/*
 * Adapts a today category fragment to GoodsListLoader. Each getter hands the loader one of the
 * view's widgets, query filters /goods by the view's category id, and the view itself serves as
 * the floating counter. The contract methods only forward: prepare attaches the adapter and scroll
 * paging, prepareExtras sets up the order-by view, requestData loads page 1 and updatePosition
 * moves the counter.
 */
package com.zenletro.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zenletro.shoppingguide.presenter.fpresenter.contract.CategoryPresenter;
import com.zenletro.shoppingguide.ui.fragment.contract.FloatCounterView;
import com.zenletro.shoppingguide.ui.fragment.view.IndexTodayCategoryView;
import com.zenletro.shoppingguide.ui.widget.GoodsListOrderByView;

/**
 * A today category page: the goods of the page's category in the chosen order, with the today
 * tab's floating counter.
 */
public class CategoryPresenterImpl extends GoodsListLoader implements CategoryPresenter {
    private final IndexTodayCategoryView view;

    public CategoryPresenterImpl(IndexTodayCategoryView view) {
        this.view = view;
    }

    @Override
    public void updatePosition(int position) {
        // setCurrentPosition also rebinds the shared to-top button to this page's list, so calling
        // it when the page becomes current makes that button scroll this list.
        setCurrentPosition(position);
    }

    @Override
    public void prepare() {
        initList();
    }

    @Override
    public void prepareExtras() {
        // Ordering is set up here apart from prepare; a change of order reloads page 1 with the
        // loading view shown (code 70002).
        initOrderBy();
    }

    @Override
    public void requestData(int requestCode) {
        request(requestCode);
    }

    @Override
    protected String[] query() {
        // One pair: a category id of 12 gives /goods?cid=12&sort=0&page=1 before any order is
        // chosen.
        return new String[]{"cid", view.getCategoryId()};
    }

    @Override
    protected Activity activity() {
        return view.getHostActivity();
    }

    @Override
    protected RecyclerView recycler() {
        return view.getRecyclerGoodsList();
    }

    @Override
    protected LinearLayoutManager layoutManager() {
        return view.getLayoutManager();
    }

    @Override
    protected SwipeToLoadLayout swipeLayout() {
        return view.getSwipeToLoadLayout();
    }

    @Override
    protected View loadingLayout() {
        return view.getLoadingLayout();
    }

    @Override
    protected View errorLayout() {
        return view.getErrorLayout();
    }

    @Override
    protected View reloadButton() {
        return view.getReloadButton();
    }

    @Override
    protected GoodsListOrderByView orderView() {
        return view.getOrderView();
    }

    @Override
    protected FloatCounterView floatCounter() {
        // The view implements FloatCounterView, so the loader reads the counter texts and buttons
        // straight from it.
        return view;
    }
}
