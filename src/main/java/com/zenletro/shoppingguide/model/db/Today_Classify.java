/*
 * Holds a today-tab category's id and name as plain settable strings; both stay null until set.
 */
package com.zenletro.shoppingguide.model.db;

/**
 * A category of the today tab.
 */
public class Today_Classify {
    private String cid;
    private String name;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
