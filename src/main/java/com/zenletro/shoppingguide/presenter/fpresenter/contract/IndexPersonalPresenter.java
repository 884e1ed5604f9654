/*
 * Operations of the personal tab presenter that IndexPersonalPresenterImpl implements: loading,
 * opening personal and trade pages, cache clearing, sharing and the update check.
 */
package com.zenletro.shoppingguide.presenter.fpresenter.contract;

public interface IndexPersonalPresenter {
    void loadData();

    void toPersonalPage(int code);

    void toTradePage(int code);

    void clearCache();

    void share();

    void checkUpdate();
}
