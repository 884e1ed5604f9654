/*
 * Binds a list of goods to RecyclerView rows. setGoods fills or extends the held list and redraws
 * it. onCreateViewHolder inflates one item layout per row, and onBindViewHolder writes a goods
 * item's title plus its price, coupon and sales through formatted string resources. Each holder
 * looks up its four text views once, so binding only sets text.
 */
package com.zenletro.shoppingguide.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app434470.R;
import com.zenletro.shoppingguide.model.GoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods of a list; each item shows the title, price, coupon and sales.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.ViewHolder> {
    /**
     * The adapter owns this list; setGoods copies the given goods into it element by element, so
     * the caller's list is not kept.
     */
    private final List<GoodsBean> goodsList = new ArrayList<>();

    /** Replaces the goods shown, or adds these after them. */
    public void setGoods(List<GoodsBean> goods, boolean append) {
        // With append false the old goods are dropped first, so a page-1 answer replaces the list:
        // two pages of 20 give 40 rows, and a new page 1 brings it back to 20.
        if (!append) {
            goodsList.clear();
        }
        goodsList.addAll(goods);
        // Redraws every row, since both replacing and appending change the list.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_goods_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GoodsBean goods = goodsList.get(position);
        Context context = holder.itemView.getContext();
        holder.title.setText(goods.getTitle());
        // The string resource does the number formatting; the raw double is passed as its
        // argument.
        holder.price.setText(context.getString(R.string.goods_list_price, goods.getPrice()));
        holder.coupon.setText(context.getString(R.string.goods_list_coupon, goods.getCoupon()));
        holder.sales.setText(context.getString(R.string.goods_list_sales, goods.getSales()));
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView price;
        final TextView coupon;
        final TextView sales;

        /**
         * The four ids must exist in item_goods_list, or the fields are null and binding throws.
         */
        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_goods_item_title);
            price = itemView.findViewById(R.id.tv_goods_item_price);
            coupon = itemView.findViewById(R.id.tv_goods_item_coupon);
            sales = itemView.findViewById(R.id.tv_goods_item_sales);
        }
    }
}
