/*
 * Gives other code the parts of a goods-list screen through getters: the host activity, the list
 * and its grid layout manager, the category tag, the order bar and the swipe layout, plus the
 * float-count, error and loading layouts and the retry button. onEmptyData tells the screen that
 * its data is empty.
 */
package com.zenletro.shoppingguide.ui.fragment.contract;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zenletro.shoppingguide.ui.widget.BetterRecyclerView;
import com.zenletro.shoppingguide.ui.widget.GoodsListOrderByView;

public interface GoodsListView extends FloatCounterView {
    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    String getCategoryTag();

    GoodsListOrderByView getOrderView();

    SwipeToLoadLayout getSwipeLayout();

    GridLayoutManager getLayoutManager();

    LinearLayout getFloatBtnNumLayout();

    LinearLayout getErrorLayout();

    LinearLayout getLoadingLayout();

    Button getRetryButton();

    void onEmptyData();
}
