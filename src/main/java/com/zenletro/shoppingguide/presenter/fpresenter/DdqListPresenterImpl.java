/*
 * Adapts a rush-buy round fragment to GoodsListLoader, filtering /goods by the round key of the
 * view's RushBuyRoundBean. Unlike the category page it maps no order-by view or floating counter,
 * so those getters return null in the loader and sort stays 0. It does supply an empty layout,
 * which the loader's default onEmpty shows when the answer's total is 0.
 */
package com.zenletro.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zenletro.shoppingguide.presenter.fpresenter.contract.DdqListPresenter;
import com.zenletro.shoppingguide.ui.fragment.view.IndexDdqView;

/**
 * The rush-buy list: the goods of the page's round, with an empty layout when the round has none.
 */
public class DdqListPresenterImpl extends GoodsListLoader implements DdqListPresenter {
    private final IndexDdqView view;

    public DdqListPresenterImpl(IndexDdqView view) {
        this.view = view;
    }

    @Override
    public void updatePosition(int position) {
        // With no floating counter this only records the position; the loader skips the counter
        // and to-top button.
        setCurrentPosition(position);
    }

    @Override
    public void prepare() {
        initList();
    }

    @Override
    public void requestData(int requestCode) {
        request(requestCode);
    }

    @Override
    protected String[] query() {
        // The round is read from the view on every load, so each request, including the next page,
        // uses the view's current round.
        return new String[]{"round", view.getRushBuyRound().getRound()};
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
    protected View emptyLayout() {
        // The default onEmpty shows this layout and hides the loading and error ones.
        return view.getEmptyBaseLayout();
    }
}
