package com.zenletro.shoppingguide.model.db;

/**
 * A search word: the name searched, the text shown for it, and its kind of action.
 */
public class Goods_Search_Hot_New {
    private String name;
    private String describe;
    private int act;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setAct(int act) {
        this.act = act;
    }
}
