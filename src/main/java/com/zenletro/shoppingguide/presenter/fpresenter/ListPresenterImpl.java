/*
 * Fills the new-arrivals page by handing GoodsListLoader the widgets of its NewsArrivalView and an
 * empty query. refreshData runs the loader's request with code 70001. The loader's reload hook is
 * redirected to the view's reloadTopNews, and the view doubles as the floating counter.
 */
package com.zenletro.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app434470.R;
import com.zenletro.shoppingguide.presenter.fpresenter.contract.ListPresenter;
import com.zenletro.shoppingguide.ui.fragment.contract.FloatCounterView;
import com.zenletro.shoppingguide.ui.fragment.contract.NewsArrivalView;

/**
 * The new arrivals page: all goods, newest first. Its reload reloads the today tab's header.
 */
public class ListPresenterImpl extends GoodsListLoader implements ListPresenter {
    private final NewsArrivalView view;

    public ListPresenterImpl(NewsArrivalView view) {
        this.view = view;
    }

    @Override
    public void refreshData() {
        request(70001);
    }

    /** The header's reload refreshes this page too, as the page shown. */
    @Override
    protected void onReload() {
        view.reloadTopNews();
    }

    @Override
    protected String[] query() {
        // No parameter pairs; the search results pass kw and the keyword here, while this list
        // adds no filter.
        return new String[0];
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
    protected View errorLayout() {
        return view.getErrorLayout();
    }

    @Override
    protected View reloadButton() {
        // The button is looked up inside the error layout on each call, so that layout must
        // contain btn_error_reload.
        return view.getErrorLayout().findViewById(R.id.btn_error_reload);
    }

    @Override
    protected FloatCounterView floatCounter() {
        // The fragment view itself implements FloatCounterView, so the loader drives the parent's
        // floating counter and back-to-top control through it.
        return view;
    }
}
