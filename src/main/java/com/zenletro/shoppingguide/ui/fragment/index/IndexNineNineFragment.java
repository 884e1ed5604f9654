/*
 * Hosts two pages of NineNineListFragment in a ViewPager under a custom tab strip, and exposes the
 * floating-button views and a visibility flag through static members. inflateView inflates the
 * layout and stores the floating-button views in static fields. onCreateView then binds the
 * annotated fields, and initView builds the tab strip, the pages and the adapter. onDestroyView
 * unbinds and nulls the statics. onVisible and onInvisible switch tabActive and log start and end
 * markers, and onVisible also calls NineNineListFragment.init.
 */
package com.zenletro.shoppingguide.ui.fragment.index;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app434470.R;
import com.zenletro.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.zenletro.shoppingguide.ui.fragment.NineNineListFragment;
import com.zenletro.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.zenletro.shoppingguide.ui.fragment.base.BaseFragment;
import com.zenletro.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.zenletro.shoppingguide.ui.widget.tablayout.TabEntity;
import com.zenletro.shoppingguide.util.log.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndexNineNineFragment extends BaseFragment implements View.OnClickListener {
    // region View Define
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.view_cut_line)
    View viewCutLine;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    //  悬浮按钮组件布局
    private static RelativeLayout relativeFloatBtn;
    //  悬浮按钮中的当前页码
    private static TextView tvFloatBtnNumCurrent;
    //  悬浮按钮中的总页码
    private static TextView tvFloatBtnNumTotal;
    //  悬浮按钮中数字布局
    private static LinearLayout linearFloatBtnNum;
    //  悬浮按钮中回到顶部布局
    private static LinearLayout linearFloatBtnToTop;

    /**
     * The static getters return the views from the most recent inflation, and null while no view
     * exists.
     */
    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }
    // endregion
    // 当前Tab是否处于可见状态
    public static boolean tabActive = false;
    // region others
    private CustomTabLayout tabLayout;

    /**
     * Read from the nine_nine_tab_name array in initView: every name gets a tab entity, but only
     * the first two get a page.
     */
    private String[] tabNames;

    private BaseChildFragmentAdapter pagerAdapter;

    /**
     * Both lists are only appended to and never cleared, so each initView call on the same
     * instance adds more pages and tabs.
     */
    private List<TabEntity> tabItems = new ArrayList<>();
    private List<BaseChildFragment> childFragments = new ArrayList<>();
    // endregion

    //region override methods

    @Override
    protected void onVisible() {
        super.onVisible();
        tabActive = true;
        DebugLog.log("STAT_LOG_TAG-START->tab_nine");
        NineNineListFragment.init();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Without this guard, an invisible callback that arrives before any visible one would log
        // an END marker with no matching START.
        if (hasBeenVisible) {
            DebugLog.log("STAT_LOG_TAG-END->tab_nine");
            tabActive = false;
        }
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void initView() {
        // The indicator layout is inflated with attachToRoot false and then added by hand, so the
        // custom tab layout inside it can be found in tab on the next line.
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine, tab, false));
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);

        // The array must hold at least two names, or tabNames[1] below throws
        // ArrayIndexOutOfBoundsException.
        tabNames = getResources().getStringArray(R.array.nine_nine_tab_name);

        childFragments.add(NineNineListFragment.newInstance(tabNames[0]));
        childFragments.add(NineNineListFragment.newInstance(tabNames[1]));

        // The child fragment manager ties the pages to this fragment's lifecycle instead of the
        // activity's.
        pagerAdapter = new BaseChildFragmentAdapter(getChildFragmentManager());
        List<String> tabNameList = Arrays.asList(tabNames);
        // Names and fragments are matched by index, so page 0 gets tabNames[0] and page 1 gets
        // tabNames[1].
        pagerAdapter.setData(tabNameList, childFragments);
        viewpager.setAdapter(pagerAdapter);
        for (String tabName : tabNameList) {
            TabEntity tabItem = new TabEntity();
            tabItem.setTitle(tabName);
            tabItems.add(tabItem);
        }
        tabLayout.setViewPager(viewpager, tabItems);

        // With a limit of 2, pages up to two positions from the current one stay created, so
        // neither page is destroyed when switching between them.
        viewpager.setOffscreenPageLimit(2);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @Bind fields are filled from the view returned by the base class and stay usable
        // until onDestroyView unbinds them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The floating-button views are found here with findViewById rather than @Bind. Each new
        // inflation overwrites the static fields, so the getters always return the views of the
        // most recently inflated instance.
        rootView = inflater.inflate(R.layout.fragment_index_nine_nine, container, false);

        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
    }

    @Override
    public void onStart() {
        super.onStart();
        DebugLog.log("STAT_LOG_TAG-onStart->tab_nine");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the statics after unbinding keeps them from holding the destroyed hierarchy,
        // and the static getters return null until the next inflation.
        ButterKnife.unbind(this);
        relativeFloatBtn = null;
        tvFloatBtnNumCurrent = null;
        tvFloatBtnNumTotal = null;
        linearFloatBtnNum = null;
        linearFloatBtnToTop = null;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.log("STAT_LOG_TAG-onResume->tab_nine");
    }


    @Override
    public void onPause() {
        super.onPause();
        DebugLog.log("STAT_LOG_TAG-onPause->tab_nine");
    }

    //endregion
}
