/*
 * A search screen fragment that binds its search bar, related-word list and the hot, category and
 * history tag sections with ButterKnife, and hands them to a DtkSearchPresenterImpl. The presenter
 * reaches these widgets, and the host activity's intent, through the IDtkSearchView getters.
 * Initial data loads just once, through a dataLoaded guard in lazyLoad, after initView has set
 * isPrepared and the fragment is visible. Every onStart also asks the presenter to refresh. A
 * typed or chosen keyword is shown in both search fields and passed on as a Goods_Search_Hot_New
 * with act 1.
 */
package com.zenletro.shoppingguide.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app434470.R;
import com.zenletro.shoppingguide.model.db.Goods_Search_Hot_New;
import com.zenletro.shoppingguide.presenter.fpresenter.DtkSearchPresenterImpl;
import com.zenletro.shoppingguide.presenter.fpresenter.ipresenter.IDtkSearchPresenter;
import com.zenletro.shoppingguide.ui.fragment.base.BaseFragment;
import com.zenletro.shoppingguide.ui.fragment.iview.IDtkSearchView;
import com.zenletro.shoppingguide.ui.widget.CleanableEditText;
import com.zenletro.shoppingguide.util.sys.KeyboardUtil;
import com.xckj.stat.sdk.page.PageStat;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DtkSearchFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, IDtkSearchView {
    /**
     * Class simple name, used as the page name given to PageStat.onPageStart in onResume.
     */
    private static String TAG = DtkSearchFragment.class.getSimpleName();
    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.linear_right_icon_search)
    LinearLayout linearRightIconSearch;

    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;
    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;

    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;

    @Bind(R.id.layout_search_word_relative)
    RelativeLayout layout_search_word_relative;
    @Bind(R.id.list_relative_search_word)
    ListView list_relative_search_word;

    @Bind(R.id.search_history_scrollview)
    ScrollView searchHistoryScrollview;
    //热门搜索
    @Bind(R.id.linear_hot_list)
    LinearLayout linearHotList;
    @Bind(R.id.tv_search_hot)
    TextView tvSearchHot;
    @Bind(R.id.flowlayout_search_hot)
    TagFlowLayout flowlayoutSearchHot;
    //产品分类
    @Bind(R.id.linear_category_list)
    LinearLayout linearCategoryList;
    @Bind(R.id.tv_search_category)
    TextView tvSearchCategory;
    @Bind(R.id.flowlayout_search_category)
    TagFlowLayout flowlayoutSearchCategory;
    //搜索历史
    @Bind(R.id.linear_history_list)
    LinearLayout linearHistoryList;
    @Bind(R.id.tv_search_history)
    TextView tvSearchHistory;
    @Bind(R.id.flowlayout_search_history)
    TagFlowLayout flowlayoutSearchHistory;
    @Bind(R.id.linear_clear_history)
    LinearLayout linearClearHistory;


    private IDtkSearchPresenter presenter; //p层的接口对象
    /**
     * Set after the first successful lazyLoad and never reset in this class, so later visibility
     * changes do not reload; later updates come from refreshData in onStart.
     */
    private boolean dataLoaded = false;

    /**
     * Puts category_tag into the arguments bundle under the same key, and setArguments keeps it
     * across recreation by the system.
     */
    public static DtkSearchFragment newInstance(String category_tag) {
        Bundle args = new Bundle();
        args.putString("category_tag", category_tag);
        DtkSearchFragment fragment = new DtkSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Ends the PageStat page only if the fragment has been visible, to pair with onPageStart in
     * onResume; unlike the other search fragment, it keeps no resume state to reset.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (hasBeenVisible) {
            PageStat.onPageEnd();
        }
    }

    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisibleToUser && !dataLoaded) {
            // initData is called before loadData, and both happen inside the guard, so neither
            // runs again once dataLoaded is true.
            presenter.initData();
            presenter.loadData();
            dataLoaded = true;
        }
    }

    /**
     * Wires the back button to hide the soft keyboard, if the edit box is still bound, and then
     * finish the host activity.
     */
    @Override
    protected void initView() {
        //左回退按钮
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtSearchKeyword != null) {
                    KeyboardUtil.hideSoftInput(edtSearchKeyword, 0);
                }
                activity.finish();
            }
        });
        // Must be set before the lazyLoad call, or that call would skip loading; if the fragment
        // is not yet visible, loading waits for a later lazyLoad call.
        isPrepared = true;
        lazyLoad();
    }


    /**
     * Creates the presenter with this fragment as its view. lazyLoad, searchKeyword and onStart
     * call it with no null check, so this must run first.
     */
    @Override
    public void initPresenter() {
        presenter = new DtkSearchPresenterImpl(this);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    /**
     * Returns the edit box text trimmed, for example "  shoes " becomes "shoes", or an empty
     * string while the box is not bound.
     */
    public String getKeyword() {
        String keyword = "";
        if (edtSearchKeyword != null) {
            keyword = keyword + edtSearchKeyword.getText().toString();
            keyword = keyword.trim();
        }
        return keyword;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
    }

    /**
     * Binds the annotated fields against the view that BaseFragment.onCreateView returns, so all
     * nineteen are null until this returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public CleanableEditText getSearchEditText() {
        return edtSearchKeyword;
    }

    @Override
    public LinearLayout getRightIconSearchLayout() {
        return linearRightIconSearch;
    }

    /**
     * Unbinds after super, so from then on the fields and every getter below return null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public LinearLayout getSearchTvBackLayout() {
        return linearSearchTvBac;
    }

    @Override
    public TextView getSearchKeywordView() {
        return tvSearchKeyword;
    }

    public void searchKeyword(String keyword) {
        // Skips null or empty input but does not trim, so a keyword of only spaces is still
        // searched.
        if (keyword == null || keyword.equals("") || keyword.length() <= 0) return;
        //实例化并赋值
        Goods_Search_Hot_New gshn = new Goods_Search_Hot_New();
        gshn.setAct(1);
        gshn.setName(keyword);
        gshn.setDescribe(keyword);
        //编辑搜索框
        edtSearchKeyword.setText(keyword);
        tvSearchKeyword.setText(keyword);
        // The cursor index equals the keyword length, for example 5 for "shoes", which places it
        // after the last character.
        edtSearchKeyword.setSelection(keyword.length());
        presenter.searchGoods(gshn);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the PageStat page under TAG on every resume; onInvisible ends it.
        PageStat.onPageStart(TAG);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Asks the presenter to refresh on every start, including a return from another screen, in
        // addition to the one-time load in lazyLoad.
        presenter.refreshData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The section getters hand the containers and tag layouts to the presenter, which can fill or
     * hide each section through them.
     */
    @Override
    public LinearLayout getHotListLayout() {
        return linearHotList;
    }

    @Override
    public LinearLayout getCategoryListLayout() {
        return linearCategoryList;
    }

    @Override
    public LinearLayout getHistoryListLayout() {
        return linearHistoryList;
    }

    @Override
    public TagFlowLayout getHotTagLayout() {
        return flowlayoutSearchHot;
    }

    @Override
    public TagFlowLayout getCategoryTagLayout() {
        return flowlayoutSearchCategory;
    }

    @Override
    public TagFlowLayout getHistoryTagLayout() {
        return flowlayoutSearchHistory;
    }

    @Override
    public LinearLayout getClearHistoryLayout() {
        return linearClearHistory;
    }

    /**
     * The related-word container and its list come as a pair, so the presenter can show
     * suggestions in place of the scroll view of sections.
     */
    @Override
    public RelativeLayout getSearchWordLayout() {
        return layout_search_word_relative;
    }

    @Override
    public ListView getRelativeWordList() {
        return list_relative_search_word;
    }


    /**
     * Returns the host activity's intent so the presenter can read what launched the screen;
     * activity must be non-null when this is called.
     */
    @Override
    public Intent getIntent() {
        return activity.getIntent();
    }

}
