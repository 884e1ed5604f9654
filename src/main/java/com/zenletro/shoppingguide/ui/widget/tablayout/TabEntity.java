package com.zenletro.shoppingguide.ui.widget.tablayout;

/**
 * One tab of a CustomTabLayout: its title.
 */
public class TabEntity {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
