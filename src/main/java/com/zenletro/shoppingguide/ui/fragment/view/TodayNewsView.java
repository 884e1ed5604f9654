/*
 * Gives other code the parts of the today tab through getters: the title logo layout and image,
 * the hot-search text, the host activity and the BaseFragment itself, and a deploy grid. It also
 * gives the pager, its CustomTabLayout and cut-line indicator, a draggable floating ad view with
 * its image, and the error-reload layout.
 */
package com.zenletro.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenletro.shoppingguide.ui.fragment.base.BaseFragment;
import com.zenletro.shoppingguide.ui.widget.DragFloatView;
import com.zenletro.shoppingguide.ui.widget.HackyViewPager;
import com.zenletro.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface TodayNewsView {
    LinearLayout getTitleLogoLayout();

    TextView getHotSearchDescText();

    ImageView getTitleLogoImage();

    Activity getHostActivity();

    BaseFragment getFragment();

    GridView getDeployGridView();

    HackyViewPager getViewPager();

    DragFloatView getFloatAdView();

    CustomTabLayout getCustomTabLayout();

    View getCutLineIndicator();

    LinearLayout getErrorReloadLayout();

    ImageView getFloatAdImage();
}
