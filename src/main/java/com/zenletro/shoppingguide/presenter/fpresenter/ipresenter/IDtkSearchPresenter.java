/*
 * Operations of a DtkSearch presenter: setting up data, loading, refreshing, and searching for a
 * Goods_Search_Hot_New entry.
 */
package com.zenletro.shoppingguide.presenter.fpresenter.ipresenter;

import com.zenletro.shoppingguide.model.db.Goods_Search_Hot_New;

public interface IDtkSearchPresenter {
    void initData();

    void loadData();

    void refreshData();

    void searchGoods(Goods_Search_Hot_New goods);
}
