/*
 * Gives other code the parts of a search screen through getters: the host activity, the clearable
 * search box, the bar layouts and the keyword view. The hot, category and history sections each
 * come as a layout plus a TagFlowLayout of tags. It also gives the clear-history layout, the
 * search-word layout with its ListView of related words, and an Intent.
 */
package com.zenletro.shoppingguide.ui.fragment.iview;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenletro.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

public interface IDtkSearchView {
    Activity getHostActivity();

    CleanableEditText getSearchEditText();

    LinearLayout getRightIconSearchLayout();

    LinearLayout getSearchTvBackLayout();

    TextView getSearchKeywordView();

    LinearLayout getHotListLayout();

    LinearLayout getCategoryListLayout();

    LinearLayout getHistoryListLayout();

    TagFlowLayout getHotTagLayout();

    TagFlowLayout getCategoryTagLayout();

    TagFlowLayout getHistoryTagLayout();

    LinearLayout getClearHistoryLayout();

    RelativeLayout getSearchWordLayout();

    ListView getRelativeWordList();

    Intent getIntent();
}
