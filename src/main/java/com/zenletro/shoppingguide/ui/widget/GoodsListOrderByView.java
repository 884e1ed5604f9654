/*
 * Builds one equal-width TextView for each string in goods_list_order_names and starts with the
 * first one selected. A tap selects only the tapped option and passes its index to the listener.
 */
package com.zenletro.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app434470.R;

/**
 * The bar of goods list orders: default, sales, price, newest (sort 0 to 3). A tap marks the chosen
 * order and reports it to the listener.
 */
public class GoodsListOrderByView extends LinearLayout {
    public interface OnOrderChangeListener {
        void onOrderChange(int sort);
    }

    private OnOrderChangeListener listener;

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String[] names = getResources().getStringArray(R.array.goods_list_order_names);
        for (int i = 0; i < names.length; i++) {
            // The loop index becomes the sort value reported for this option, so the strings'
            // order fixes the sort numbers.
            final int sort = i;
            TextView option = new TextView(context);
            option.setText(names[i]);
            option.setGravity(Gravity.CENTER);
            option.setTextColor(getResources().getColorStateList(R.color.goods_list_order_text, null));
            // The initial selection of option 0 does not call the listener.
            option.setSelected(i == 0);
            option.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(sort);
                }
            });
            // Width 0 with weight 1 splits the bar evenly among the options.
            addView(option, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnOrderChangeListener(OnOrderChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the child at sort selected and clears all others, so one option stays selected. It
     * then notifies the listener, if set, even when the tapped option was already selected.
     */
    private void select(int sort) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == sort);
        }
        if (listener != null) {
            listener.onOrderChange(sort);
        }
    }
}
