/*
 * Operations of an all-search presenter: loading data, and searching for a Goods_Search_Hot_New
 * entry, with a separate call for pasted entries.
 */
package com.zenletro.shoppingguide.presenter.fpresenter.ipresenter;

import com.zenletro.shoppingguide.model.db.Goods_Search_Hot_New;

public interface IAllSearchPresenter {
    void loadData();

    void searchGoods(Goods_Search_Hot_New goods);

    void searchPastedGoods(Goods_Search_Hot_New goods);
}
