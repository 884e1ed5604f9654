/*
 * Gives other code the parts of a search screen through getters: the host activity, the clearable
 * search box, the two search-bar layouts and the keyword text view.
 */
package com.zenletro.shoppingguide.ui.fragment.iview;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenletro.shoppingguide.ui.widget.CleanableEditText;

public interface IAllSearchView {
    Activity getHostActivity();

    CleanableEditText getSearchEditText();

    LinearLayout getRightIconSearchLayout();

    LinearLayout getSearchTvBackLayout();

    TextView getSearchKeywordView();
}
