/*
 * Shows search results for the keyword extra by handing GoodsListLoader an anonymous subclass.
 * That subclass supplies this activity's grid, its loading and error views, and the query pair kw
 * with the keyword. onCreate sets the title and back control, gives the recycler a two-column
 * GridLayoutManager, then calls initList and after it request with code 70002. The grid manager is
 * returned where the loader asks for a LinearLayoutManager, which works because GridLayoutManager
 * extends it.
 */
package com.zenletro.shoppingguide.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app434470.R;
import com.zenletro.shoppingguide.presenter.fpresenter.GoodsListLoader;
import com.zenletro.shoppingguide.util.SpaceItemDecoration;

/**
 * Search results: the goods whose titles hold the "keyword" extra, in a two-column grid under a
 * title bar with the keyword and a back control.
 */
public class SearchResultActivity extends Activity {
    private RecyclerView recycler;
    private GridLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        // Final so the anonymous loader can read it in query; the same keyword titles the bar.
        final String keyword = getIntent().getStringExtra("keyword");
        ((TextView) findViewById(R.id.tv_search_result_title)).setText(keyword);
        findViewById(R.id.tv_search_result_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recycler = (RecyclerView) findViewById(R.id.recycler_search_result);
        // Two columns; the loader reaches this same manager through layoutManager().
        layoutManager = new GridLayoutManager(this, 2);
        recycler.setLayoutManager(layoutManager);
        recycler.addItemDecoration(new SpaceItemDecoration(10001, 8));
        GoodsListLoader loader = new GoodsListLoader() {
            @Override
            protected Activity activity() {
                return SearchResultActivity.this;
            }

            @Override
            protected RecyclerView recycler() {
                return recycler;
            }

            @Override
            protected LinearLayoutManager layoutManager() {
                return layoutManager;
            }

            @Override
            protected String[] query() {
                // A flat array read as name then value, here the parameter kw and the keyword.
                return new String[]{"kw", keyword};
            }

            @Override
            protected View loadingLayout() {
                return findViewById(R.id.linear_loading);
            }

            @Override
            protected View errorLayout() {
                return findViewById(R.id.linear_error_reload);
            }

            @Override
            protected View reloadButton() {
                return findViewById(R.id.btn_error_reload);
            }
        };
        loader.initList();
        loader.request(70002);
    }
}
