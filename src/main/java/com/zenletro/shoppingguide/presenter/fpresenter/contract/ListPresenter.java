/*
 * Operations of the new-arrivals list presenter: setting the current position, setting up the
 * list, and refreshing without a request code.
 */
package com.zenletro.shoppingguide.presenter.fpresenter.contract;

public interface ListPresenter {
    void setCurrentPosition(int position);

    void initList();

    void refreshData();
}
