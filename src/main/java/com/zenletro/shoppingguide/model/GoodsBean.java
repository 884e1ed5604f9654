/*
 * Holds one goods item parsed from a JSON object with the opt getters, so a missing key gives an
 * empty title, NaN for price or coupon, and 0 for sales rather than throwing.
 */
package com.zenletro.shoppingguide.model;

import org.json.JSONObject;

/**
 * One goods item of a list, as the server sends it.
 */
public class GoodsBean {
    private String title;
    private double price;
    private double coupon;
    private int sales;

    public static GoodsBean fromJson(JSONObject json) {
        GoodsBean goods = new GoodsBean();
        goods.title = json.optString("title");
        goods.price = json.optDouble("price");
        goods.coupon = json.optDouble("coupon");
        goods.sales = json.optInt("sales");
        return goods;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public double getCoupon() {
        return coupon;
    }

    public int getSales() {
        return sales;
    }
}
