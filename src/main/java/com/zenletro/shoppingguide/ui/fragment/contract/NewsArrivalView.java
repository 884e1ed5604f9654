/*
 * Gives other code the parts of a new-arrivals screen through getters: the host activity, the list
 * and its grid layout manager, the swipe layout, the float-count and error layouts, and a cut
 * line. reloadTopNews asks the screen to reload its top news.
 */
package com.zenletro.shoppingguide.ui.fragment.contract;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface NewsArrivalView extends FloatCounterView {
    Activity getHostActivity();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayout getFloatBtnNumLayout();

    View getCutLine();

    LinearLayout getErrorLayout();

    void reloadTopNews();

    GridLayoutManager getLayoutManager();
}
