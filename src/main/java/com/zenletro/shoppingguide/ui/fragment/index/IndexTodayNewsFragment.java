/*
 * Hosts the home page's today tab, which holds a pager of category pages, a pop-up category grid
 * opened from the title bar, a floating button group, a floating ad and an effects web view. Views
 * reach the fragment two ways: inflateView() stores the pager, pop-up and floating-button views in
 * static fields, and ButterKnife.bind in onCreateView fills the @Bind fields once super returns. A
 * TodayNewsPresenter loads data into these views through the TodayNewsView getters, and initView()
 * starts it and wires the clicks. toggleDeployPop() opens and closes the pop-up with animations
 * and tracks the result in popState. Static entry points route back presses, push-driven page
 * jumps and refreshes to whichever instance ran last.
 */
package com.zenletro.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app434470.R;
import com.zenletro.shoppingguide.cache.prefs.PushCidStore;
import com.zenletro.shoppingguide.model.db.Today_Classify;
import com.zenletro.shoppingguide.presenter.fpresenter.TodayNewsPresenter;
import com.zenletro.shoppingguide.ui.activity.IndexActivity;
import com.zenletro.shoppingguide.ui.fragment.view.TodayNewsView;
import com.zenletro.shoppingguide.ui.fragment.base.BaseFragment;
import com.zenletro.shoppingguide.ui.widget.DragFloatView;
import com.zenletro.shoppingguide.ui.widget.HackyViewPager;
import com.zenletro.shoppingguide.ui.widget.XWebView;
import com.zenletro.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.zenletro.shoppingguide.util.log.LogUtil;

import java.util.List;

/**
 * Home "today" tab fragment. The pop-up layer, the pager and the floating-button views are static
 * so that static callers can reach them. Each inflateView() call reassigns them, so the most
 * recently inflated instance owns them.
 */
public class IndexTodayNewsFragment extends BaseFragment implements View.OnClickListener, TodayNewsView {
    /**
     * Assigned in inflateView(). It is the pager that showPushClassifyPage() and selectPage() move
     * to a category page.
     */
    public static HackyViewPager viewPager;
    /**
     * Set in onAttach(). It supplies the context for animation loading and for PushCidStore, and
     * getHostActivity() returns it.
     */
    private static Activity activity;
    @Bind(R.id.image_title_today_logo)
    ImageView imageTitleTodayLogo;
    @Bind(R.id.linear_title_search_rec)
    LinearLayout linearTitleTodayRec;
    @Bind(R.id.linear_index_title_logo)
    LinearLayout linearIndexTitleLogo;
    @Bind(R.id.tv_title_today_hot_search_desc)
    TextView tvTitleTodayHotSearchDesc;
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatIndexAd;
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewIndexAd;
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;
    @Bind(R.id.web_wg_index_effects)
    XWebView web_wg_index_effects;
    @Bind(R.id.relative_web_effects_bac)
    RelativeLayout relative_web_effects_bac;


    /**
     * Shown while the category grid is open. handleBackKey() and toggleDeployPop() dereference it,
     * so they need inflateView() to have run first.
     */
    private static LinearLayout todayPopLayout;//今日爆品置顶层
    private static ImageView deployImage;
    private static GridView deployGridView;//今日爆品
    private static Animation deployRotateAnimation, popAnimation, popDismissAnimation;
    private static TextView chosenTypeText;//今日悬浮选中的分类
    private static View popCloseView;//今日爆品关闭区域
    private static int popState;//0-已关闭，1-已弹出；
    /**
     * Recomputed on every showPushClassifyPage() call and reset to false in onDestroyView().
     */
    public static boolean popPending = false;//是否需要跳转到推送的分类
    private CustomTabLayout customTabLayout;
    private static LinearLayout titleTodayNewLayout;
    private static RelativeLayout floatBtnLayout;//置顶悬浮布局
    private static View cutLine;//分割线
    private static LinearLayout floatBtnNumLayout;//悬浮按钮中当前商品数的数字布局
    private static LinearLayout floatBtnToTopLayout;//悬浮按钮中跳回第一条位置的布局
    private static TextView currentNumText, totalNumText;
    /**
     * These static getters return the floating-button views found by inflateView(). They stay null
     * until the first inflate.
     */
    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static View getCutLine() {
        return cutLine;
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static TextView getCurrentNumText() {
        return currentNumText;
    }

    public static TextView getTotalNumText() {
        return totalNumText;
    }

    public static LinearLayout getFloatBtnToTopLayout() {
        return floatBtnToTopLayout;
    }

    /**
     * Static and assigned in initPresenter(). refreshList() and refreshAll() need it to be
     * non-null, and the newest instance replaces it.
     */
    private static TodayNewsPresenter presenter;
    private VisibilityListener visibilityListener;

    public interface VisibilityListener {
        void onVisibilityChange(boolean visible);
    }

    /**
     * Reloads only the category list, through the most recently created presenter.
     */
    public static void refreshList(){
        presenter.loadClassifyList();
    }

    /**
     * Refreshes the title, the category list and the current page, in that order, through the most
     * recently created presenter.
     */
    public static void refreshAll(){
        presenter.initTitle();
        presenter.loadClassifyList();
        presenter.refreshCurrentPage();
    }

    /**
     * 显示推送分类对应的页面
     */
    public static void showPushClassifyPage() {
        // The jump runs only if the pop-up layer exists, meaning inflateView() has run, and
        // IndexActivity has flagged a push.
        popPending = todayPopLayout != null && IndexActivity.pushClassifyPending;
        if (popPending) {
            // The grid is closed first so it does not stay over the page being switched to. If it
            // is already closed, this call does nothing.
            toggleDeployPop(false);
            List<Today_Classify> todayClassifyList = TodayNewsPresenter.todayClassifyList;
            int currentPage = 0;
            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                LogUtil.log("push-todayClassifyList-->" + todayClassifyList.size());
                String currentCid = PushCidStore.getCid(activity.getApplicationContext());
                // Every entry is checked and none stops the loop, so the last matching cid wins.
                // With no match, or an empty or null list, the pager goes to page 0. For example,
                // a match at list index 2 selects page 3.
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    if (todayClassifyList.get(i).getCid().equals(currentCid)) {
                        currentPage = i + 1;//要在-1的基础上加1
                    }
                }
            }

            LogUtil.log("push-currentPage-->" + currentPage);
            // The flag is cleared before the jump so that a repeated call does not jump again.
            IndexActivity.pushClassifyPending = false;
            viewPager.setCurrentItem(currentPage, true);
        }
    }

    /**
     * 今日爆品点击进入分类
     */
    private void selectPage(int position) {
        toggleDeployPop(false);
        viewPager.setCurrentItem(position, true);
    }

    /**
     * 监听回退键，关闭今日爆品
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        boolean backHandled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // isShown() also requires every ancestor to be visible. A layer hidden only because
            // its parent is hidden therefore leaves the back key unhandled.
            if (todayPopLayout.isShown()) {
                toggleDeployPop(false);
            } else {
                backHandled = false;
            }
        }
        return backHandled;
    }

    /**
     * 绑定分类点击事件
     */
    private void bindDeployGridClicks() {
        // The presenter refills the grid every time the pop-up opens, and the item listener is
        // replaced each time as well.
        presenter.setDeployGridData();
        deployGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is passed to the pager unchanged, and the floating button
                // group is hidden after the jump.
                selectPage(position);
                floatBtnLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 搜索点击事件
     */
    private void onSearchClicked() {
        com.xckj.stat.sdk.b.g.a(activity, "linear_click_index_to_search", "index_to_search");
        // The pop-up is closed before the presenter leaves for search.
        toggleDeployPop(false);
        presenter.toSearch();
    }

    /**
     * 获取今日新品Fragment实例
     */
    public static IndexTodayNewsFragment newInstance(String tag) {
        // The tag is stored under the "tag" key. Nothing in this class reads it back.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexTodayNewsFragment fragment = new IndexTodayNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 今日爆品悬浮层显示隐藏
     */
    private static void toggleDeployPop(boolean show) {
        // The open path calls reset() on deployRotateAnimation, so that animation must already be
        // loaded. The deploy click handler in initView() loads it before calling this.
        if (show) {
            deployRotateAnimation.reset();//清除动画
            deployRotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            deployImage.startAnimation(deployRotateAnimation);
            todayPopLayout.setVisibility(View.VISIBLE);
            popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            deployGridView.startAnimation(popAnimation);
            chosenTypeText.setVisibility(View.VISIBLE);
            popState = 1;
        } else {
            // Closing acts only when the layer is shown, so closing an already-closed pop-up is a
            // no-op. showPushClassifyPage(), selectPage() and search all rely on this.
            if (todayPopLayout.isShown()) {
                deployRotateAnimation.reset();//清除动画
                deployRotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
                deployImage.startAnimation(deployRotateAnimation);
                popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                deployGridView.startAnimation(popAnimation);
                popDismissAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
                // The layer is hidden only when the grid's dismiss animation ends, so the grid
                // animates out while still visible. The type label is hidden as soon as that
                // animation starts.
                popAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        chosenTypeText.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        popCloseView.setClickable(true);
                        todayPopLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // popState becomes 0 straight away, so the next deploy click takes the open branch
                // even if the dismiss animation is still running.
                popState = 0;
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChange(false);
        }
        // The end log is written only after a show, so it pairs with the start log in onVisible().
        if (hasBeenVisible) {
            LogUtil.log("STAT_LOG_TAG-END->tab_today");
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView() {
        // The layout is inflated without attaching and then added once. customTabLayout is then
        // looked up inside that added layout.
        tab.addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false));
        customTabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        // These presenter calls need initPresenter() to have run, because presenter is null until
        // it does.
        presenter.initTitle();
        presenter.loadClassifyList();
        presenter.initErrorReload();
        presenter.loadFloatAd();
        linearTitleTodayRec.setOnClickListener(this);
        // popState is static and can still hold a previous instance's value, so each new view
        // starts from closed.
        popState = 0;

        /*关闭今日爆品点击事件*/
        popCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDeployPop(false);
            }
        });

        /*展开今日爆品点击事件*/
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rotation is loaded before toggling so that toggleDeployPop() can reset a
                // non-null animation in either branch.
                deployRotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                deployImage.setAnimation(deployRotateAnimation);
                if (popState == 0) {
                    bindDeployGridClicks();//绑定GridView的item点击事件
                    toggleDeployPop(true);
                } else if (popState == 1) {
                    toggleDeployPop(false);
                    // Closing from the deploy row also makes the pager non-focusable.
                    viewPager.setFocusable(false);
                }
            }
        });

        // A color of 0 is fully transparent ARGB, so whatever is behind the web view shows
        // through.
        web_wg_index_effects.setBackgroundColor(0);
        web_wg_index_effects.setWebChromeClient(new IndexTodayNewsWebChromeClient(this));
    }

    @Override
    public void initPresenter() {
        presenter = new TodayNewsPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Bound fields stay null until this bind runs after super returns. The static views, by
        // contrast, are set during inflateView().
        ButterKnife.bind(this, view);
        LogUtil.logTag("Frag_status------->", "onCreateView");
        return view;
    }


    @Override
    public LinearLayout getTitleLogoLayout() {
        return linearIndexTitleLogo;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The context is cast to Activity, so attaching with any other context throws
        // ClassCastException.
        IndexTodayNewsFragment.activity = (Activity) activity;
    }

    @Override
    public TextView getHotSearchDescText() {
        return tvTitleTodayHotSearchDesc;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_today, container, false);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        //获得分类覆盖控件
        todayPopLayout = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        deployImage = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        deployGridView = (GridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        chosenTypeText = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        popCloseView = rootView.findViewById(R.id.view_pop_close);
        //浮动按钮
        currentNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        totalNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);//浮动按钮数字布局
        floatBtnToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);//浮动按钮回到顶部布局
        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        titleTodayNewLayout = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);
        cutLine = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    public ImageView getTitleLogoImage() {
        return imageTitleTodayLogo;
    }



    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.log("STAT_LOG_TAG-START->tab_today");
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChange(true);
        }
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls only the @Bind fields. The static views keep their references until the
        // next inflateView().
        ButterKnife.unbind(this);
        LogUtil.logTag("Frag_status------->", "onDestroyView");
        // The stored push cid is overwritten and popPending cleared so that a pending jump does
        // not carry over into the next view.
        PushCidStore.setCid(activity.getApplicationContext(), "-1");
        popPending = false;
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public GridView getDeployGridView() {
        return deployGridView;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public DragFloatView getFloatAdView() {
        return dragFloatViewIndexAd;
    }

    @Override
    public CustomTabLayout getCustomTabLayout() {
        return customTabLayout;
    }

    @Override
    public View getCutLineIndicator() {
        return viewCutLineIndicator;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public ImageView getFloatAdImage() {
        return imageFloatIndexAd;
    }

    @Override
    public void onClick(View v) {
        // Only the search row registers this listener in initView(). Any other id falls through
        // without action.
        switch (v.getId()) {
            case R.id.linear_title_search_rec://搜索
                onSearchClicked();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logTag("Frag_status------->", "onResume");
    }

}
