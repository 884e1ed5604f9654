/*
 * Operations of a goods list presenter: setting the current position, setting up the list, and
 * refreshing by a request code.
 */
package com.zenletro.shoppingguide.presenter.fpresenter.contract;

public interface GoodsListPresenter {
    void setCurrentPosition(int position);

    void initList();

    void refreshData(int requestCode);
}
