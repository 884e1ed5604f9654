/*
 * Gives other code the parts of a category page through getters: the host activity, the goods list
 * and its grid layout manager, and the category id. It also gives the swipe layout, the
 * float-count, error and loading layouts, the order bar, the reload button and the cut line.
 */
package com.zenletro.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zenletro.shoppingguide.ui.fragment.contract.FloatCounterView;
import com.zenletro.shoppingguide.ui.widget.BetterRecyclerView;
import com.zenletro.shoppingguide.ui.widget.GoodsListOrderByView;

public interface IndexTodayCategoryView extends FloatCounterView {
    Activity getHostActivity();

    BetterRecyclerView getRecyclerGoodsList();

    String getCategoryId();

    SwipeToLoadLayout getSwipeToLoadLayout();

    GridLayoutManager getLayoutManager();

    LinearLayout getFloatBtnNumLayout();

    LinearLayout getErrorLayout();

    LinearLayout getLoadingLayout();

    GoodsListOrderByView getOrderView();

    Button getReloadButton();

    View getCutLine();
}
