/*
 * Shows one tab for each TabEntity in a horizontally scrolling row and keeps it in step with a
 * ViewPager. setViewPager rebuilds the tabs and registers this view as a page listener. A tab tap
 * sets the pager's page, and onPageSelected highlights that page's tab and scrolls it to the left
 * edge.
 */
package com.zenletro.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app434470.R;

import java.util.List;

/**
 * A scrolling strip of text tabs over a ViewPager: one tab per title, the current page's tab
 * selected, and a tap on a tab selects its page.
 */
public class CustomTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * The only child of the scroll view; child i is the tab for pager page i.
     */
    private final LinearLayout tabs;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabs = new LinearLayout(context);
        addView(tabs);
        // Stretches the row to at least the view's width when the tabs are narrower than the view.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
    }

    public void setViewPager(final ViewPager viewPager, List<TabEntity> tabEntities) {
        // Removing before adding keeps repeated calls from registering this view twice on one
        // pager.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        tabs.removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            // Inflated with attachToRoot false so the row's layout params apply, then added once
            // below.
            TextView tab = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_custom_tab, tabs, false);
            tab.setText(tabEntities.get(i).getTitle());
            final int page = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            tabs.addView(tab);
        }
        // Highlights the current page at once, since no selection event fires for the page already
        // shown.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == position);
        }
        // Guards a pager position beyond the tab count. For example, with 5 pages and 3 titles,
        // page 4 clears every tab and no scroll happens.
        if (position < tabs.getChildCount()) {
            smoothScrollTo(tabs.getChildAt(position).getLeft(), 0);
        }
    }

    /**
     * Scroll progress and scroll state are ignored; only a completed selection moves the
     * highlight.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
