/*
 * Gives other code the parts of a rush-buy list screen through getters: the host activity, the
 * goods list and its linear layout manager, and its RushBuyRoundBean. It also gives the swipe
 * layout, the empty-state base, top and list layouts with their title and text views, the error
 * and error-reload layouts, the loading layout and the reload button.
 */
package com.zenletro.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zenletro.shoppingguide.model.RushBuyRoundBean;
import com.zenletro.shoppingguide.ui.widget.BetterRecyclerView;

public interface IndexDdqView {
    Activity getHostActivity();

    BetterRecyclerView getRecyclerGoodsList();

    RushBuyRoundBean getRushBuyRound();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyBaseLayout();

    RelativeLayout getEmptyTopLayout();

    LinearLayout getEmptyListLayout();

    TextView getEmptyTitleView();

    TextView getEmptyTextView();

    LinearLayout getErrorReloadLayout();

    LinearLayout getErrorLayout();

    LinearLayout getLoadingLayout();

    Button getReloadButton();
}
