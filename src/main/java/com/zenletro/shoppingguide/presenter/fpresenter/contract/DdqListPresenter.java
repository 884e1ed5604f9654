/*
 * Operations a DdqList presenter offers: updating the position, preparing, and requesting data by
 * code.
 */
package com.zenletro.shoppingguide.presenter.fpresenter.contract;

public interface DdqListPresenter {
    void updatePosition(int position);

    void prepare();

    void requestData(int requestCode);
}
