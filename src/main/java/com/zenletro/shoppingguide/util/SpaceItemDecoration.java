package com.zenletro.shoppingguide.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space between list items: the grid types (10001, 10003, 10006) space their two columns and rows,
 * the linear type (10010) puts the space under each item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int type;
    private final int spaceDp;

    public SpaceItemDecoration(int type, int spaceDp) {
        this.type = type;
        this.spaceDp = spaceDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = (int) (spaceDp * parent.getResources().getDisplayMetrics().density);
        if (type == 10010) {
            outRect.set(0, 0, 0, space);
        } else {
            boolean left = parent.getChildAdapterPosition(view) % 2 == 0;
            outRect.set(left ? space : space / 2, space, left ? space / 2 : space, 0);
        }
    }
}
