package com.zenletro.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zenletro.shoppingguide.adapter.GoodsListAdapter;
import com.zenletro.shoppingguide.model.GoodsBean;
import com.zenletro.shoppingguide.net.ApiClient;
import com.zenletro.shoppingguide.ui.fragment.contract.FloatCounterView;
import com.zenletro.shoppingguide.ui.widget.GoodsListOrderByView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The code every goods list shares: asks the server's /goods for the list's filter, order and page,
 * fills the list (the next page when it is scrolled to its end while more remain), shows the
 * loading, error and empty states, and drives the parent's floating "current / total" counter and
 * its back-to-top control. A list maps its views onto the getters below; those it lacks stay null.
 */
public abstract class GoodsListLoader {
    private final GoodsListAdapter adapter = new GoodsListAdapter();
    private int sort;
    private int page;
    private int total;
    private int position;
    private boolean loading;

    protected abstract Activity activity();

    protected abstract RecyclerView recycler();

    protected abstract LinearLayoutManager layoutManager();

    /** The list's filter, as name, value pairs of the /goods query. */
    protected abstract String[] query();

    protected SwipeToLoadLayout swipeLayout() {
        return null;
    }

    protected View loadingLayout() {
        return null;
    }

    protected View errorLayout() {
        return null;
    }

    protected View reloadButton() {
        return null;
    }

    protected View emptyLayout() {
        return null;
    }

    protected GoodsListOrderByView orderView() {
        return null;
    }

    /** The parent's floating counter; null for a list without one. */
    protected FloatCounterView floatCounter() {
        return null;
    }

    /** Called when the answer holds no goods at all; shows the empty layout. */
    protected void onEmpty() {
        show(emptyLayout());
    }

    /** Called by the error layout's reload button: asks again. */
    protected void onReload() {
        request(70002);
    }

    /** Sets the adapter, the paging and counter on scroll, and the error layout's reload. */
    public void initList() {
        recycler().setAdapter(adapter);
        recycler().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int last = layoutManager().findLastVisibleItemPosition();
                if (!loading && last == adapter.getItemCount() - 1 && total > adapter.getItemCount()) {
                    load(page + 1);
                }
                position = last + 1;
                showCounter();
            }
        });
        if (reloadButton() != null) {
            reloadButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReload();
                }
            });
        }
    }

    /** Makes the order-by view ask again in the chosen order. */
    public void initOrderBy() {
        orderView().setOnOrderChangeListener(new GoodsListOrderByView.OnOrderChangeListener() {
            @Override
            public void onOrderChange(int sort) {
                GoodsListLoader.this.sort = sort;
                request(70002);
            }
        });
    }

    /** Records the position the counter shows and points the to-top control at this list. */
    public void setCurrentPosition(int position) {
        this.position = position;
        FloatCounterView counter = floatCounter();
        if (counter != null && counter.getFloatBtnToTopLayout() != null) {
            counter.getFloatBtnToTopLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recycler().scrollToPosition(0);
                }
            });
        }
        showCounter();
    }

    /** Loads page 1: 70001 is a pull refresh, a first load (70002, 70004) shows the loading view. */
    public void request(int requestCode) {
        if (requestCode != 70001) {
            show(loadingLayout());
        }
        load(1);
    }

    private void load(final int page) {
        loading = true;
        List<String> params = new ArrayList<>(Arrays.asList(query()));
        Collections.addAll(params, "sort", String.valueOf(sort), "page", String.valueOf(page));
        ApiClient.get(activity(), "/goods", new ApiClient.Callback() {
            @Override
            public void onSuccess(Object json) {
                if (viewsGone()) {
                    return;
                }
                JSONObject answer = (JSONObject) json;
                JSONArray list = answer.optJSONArray("list");
                List<GoodsBean> goods = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    goods.add(GoodsBean.fromJson(list.optJSONObject(i)));
                }
                GoodsListLoader.this.page = page;
                total = answer.optInt("total");
                adapter.setGoods(goods, page > 1);
                finish(null);
                if (total == 0) {
                    onEmpty();
                }
                showCounter();
            }

            @Override
            public void onFailure(Exception e) {
                if (!viewsGone()) {
                    finish(errorLayout());
                }
            }
        }, params.toArray(new String[0]));
    }

    /** Whether the page's views are gone; then the load just ends, to be asked again when shown. */
    private boolean viewsGone() {
        if (recycler() != null) {
            return false;
        }
        loading = false;
        return true;
    }

    /** Ends a load: ends a pull refresh and shows the given state (none for null). */
    private void finish(View state) {
        loading = false;
        if (swipeLayout() != null) {
            swipeLayout().setRefreshing(false);
        }
        show(state);
    }

    /** Shows one of the loading, error and empty layouts (none for null); the error hides the list. */
    private void show(View state) {
        for (View layout : new View[]{loadingLayout(), errorLayout(), emptyLayout()}) {
            if (layout != null) {
                layout.setVisibility(layout == state ? View.VISIBLE : View.GONE);
            }
        }
        recycler().setVisibility(state != null && state == errorLayout() ? View.GONE : View.VISIBLE);
    }

    /** Writes "current / total" into the counter, shown while the list is past its first screen. */
    private void showCounter() {
        FloatCounterView counter = floatCounter();
        if (counter != null && counter.getCurrentNumText() != null) {
            counter.getCurrentNumText().setText(String.valueOf(position));
            counter.getTotalNumText().setText(String.valueOf(total));
            counter.getFloatBtnLayout().setVisibility(layoutManager().findFirstVisibleItemPosition()
                    >= layoutManager().getChildCount() ? View.VISIBLE : View.GONE);
        }
    }
}
