/*
 * Adapts a 9.9 fragment to GoodsListLoader, filtering /goods by the view's category tag. initList
 * sets up the order-by view together with the list. The view's retry button serves as the loader's
 * reload button. An empty answer goes to the view's onEmptyData, since this page maps no empty
 * layout.
 */
package com.zenletro.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zenletro.shoppingguide.presenter.fpresenter.contract.GoodsListPresenter;
import com.zenletro.shoppingguide.ui.fragment.contract.FloatCounterView;
import com.zenletro.shoppingguide.ui.fragment.contract.GoodsListView;
import com.zenletro.shoppingguide.ui.widget.GoodsListOrderByView;

/**
 * A 9.9 page: the goods at or under the page's price ceiling (its category tag) in the chosen
 * order; an empty answer is handed to the view.
 */
public class GoodsListPresenterImpl extends GoodsListLoader implements GoodsListPresenter {
    private final GoodsListView view;

    public GoodsListPresenterImpl(GoodsListView view) {
        this.view = view;
    }

    @Override
    public void initList() {
        // The superclass attaches the adapter, scroll paging and reload first; ordering follows,
        // so one call prepares both.
        super.initList();
        initOrderBy();
    }

    @Override
    public void refreshData(int requestCode) {
        // Code 70001 from a pull refresh keeps the loading view hidden; other codes show it before
        // page 1 loads.
        request(requestCode);
    }

    @Override
    protected void onEmpty() {
        // Replaces the default, which would show the empty layout this page lacks; it runs after
        // finish has ended the load.
        view.onEmptyData();
    }

    @Override
    protected String[] query() {
        // A tag of 9 gives tag=9 followed by the loader's sort and page pairs.
        return new String[]{"tag", view.getCategoryTag()};
    }

    @Override
    protected Activity activity() {
        return view.getHostActivity();
    }

    @Override
    protected RecyclerView recycler() {
        return view.getRecyclerView();
    }

    @Override
    protected LinearLayoutManager layoutManager() {
        return view.getLayoutManager();
    }

    @Override
    protected SwipeToLoadLayout swipeLayout() {
        return view.getSwipeLayout();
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
        return view.getRetryButton();
    }

    @Override
    protected GoodsListOrderByView orderView() {
        return view.getOrderView();
    }

    @Override
    protected FloatCounterView floatCounter() {
        // The view implements FloatCounterView, so it supplies the counter texts and the to-top
        // button.
        return view;
    }
}
