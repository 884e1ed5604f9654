/*
 * Subclasses ViewPager without changing any of its behaviour.
 */
package com.zenletro.shoppingguide.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the today tab.
 */
public class HackyViewPager extends ViewPager {
    /**
     * The constructor layout inflation calls, passing the XML attributes on.
     */
    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
