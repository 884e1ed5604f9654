/*
 * Wires the whole-network search view. A click on the right icon or the keyboard's search action
 * reads the box text into a search word and hands it to searchGoods, which opens the result screen
 * through openResult. Pasted words take the same path. openResult is package-visible and is also
 * used by the in-app search presenter, which checks its return value before recording history.
 */
package com.zenletro.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zenletro.shoppingguide.model.db.Goods_Search_Hot_New;
import com.zenletro.shoppingguide.presenter.fpresenter.ipresenter.IAllSearchPresenter;
import com.zenletro.shoppingguide.ui.activity.SearchResultActivity;
import com.zenletro.shoppingguide.ui.fragment.iview.IAllSearchView;

/**
 * Whole-network search: the search icon and the keyboard's search action open the results of the
 * box's text.
 */
public class AllSearchPresenterImpl implements IAllSearchPresenter {
    private final IAllSearchView view;

    public AllSearchPresenterImpl(IAllSearchView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        view.getRightIconSearchLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBox();
            }
        });
        view.getSearchEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false so their default handling still runs.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                searchBox();
                // Returning true consumes the search action.
                return true;
            }
        });
    }

    private void searchBox() {
        // A bare search word with only its name set; describe and act keep their defaults.
        Goods_Search_Hot_New goods = new Goods_Search_Hot_New();
        goods.setName(view.getSearchEditText().getText().toString());
        searchGoods(goods);
    }

    @Override
    public void searchGoods(Goods_Search_Hot_New goods) {
        openResult(view.getHostActivity(), goods.getName());
    }

    @Override
    public void searchPastedGoods(Goods_Search_Hot_New goods) {
        searchGoods(goods);
    }

    /** Opens the results of the trimmed keyword; an empty one does nothing. Says whether it opened. */
    static boolean openResult(Activity activity, String keyword) {
        // Trims first, so "  tv " opens "tv" and "   " opens nothing; a null keyword throws here.
        keyword = keyword.trim();
        if (keyword.isEmpty()) {
            return false;
        }
        // The trimmed keyword travels to the result screen as the "keyword" extra.
        activity.startActivity(new Intent(activity, SearchResultActivity.class).putExtra("keyword", keyword));
        return true;
    }
}
