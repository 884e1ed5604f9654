/*
 * Operations a category page presenter offers: tracking a position, preparing, and requesting data
 * by a request code.
 */
package com.zenletro.shoppingguide.presenter.fpresenter.contract;

public interface CategoryPresenter {
    void updatePosition(int position);

    void prepare();

    void prepareExtras();

    void requestData(int requestCode);
}
