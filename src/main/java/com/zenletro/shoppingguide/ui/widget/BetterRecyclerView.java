/*
 * A RecyclerView that has only the layout-inflation constructor and adds no behavior to its base
 * class.
 */
package com.zenletro.shoppingguide.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView of the goods lists.
 */
public class BetterRecyclerView extends RecyclerView {
    /**
     * Takes the XML attributes, so layout files can declare the view.
     */
    public BetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
