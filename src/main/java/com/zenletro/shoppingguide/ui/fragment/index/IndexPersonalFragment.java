/*
 * Shows a personal-center screen of clickable rows plus text and image views, and delegates all
 * behaviour to an IndexPersonalPresenter. initPresenter creates the presenter with this fragment
 * as its view, and onCreateView binds the fields. initView registers the click listeners, marks
 * the fragment prepared and tries the lazy load. lazyLoad asks the presenter for data once the
 * fragment is both visible and prepared. onClick turns each row into a presenter call with a fixed
 * page code, and the IndexPersonalView getters hand the bound views back to the presenter.
 */
package com.zenletro.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app434470.R;
import com.zenletro.shoppingguide.presenter.fpresenter.contract.IndexPersonalPresenter;
import com.zenletro.shoppingguide.ui.fragment.view.IndexPersonalView;
import com.zenletro.shoppingguide.ui.fragment.base.BaseFragment;

public class IndexPersonalFragment extends BaseFragment implements View.OnClickListener, IndexPersonalView {
    //  View Define
    @Bind(R.id.linear_to_myorder)
    LinearLayout linearToMyorder;
    @Bind(R.id.linear_to_mycar)
    LinearLayout linearToMycar;
    @Bind(R.id.linear_to_logistics)
    LinearLayout linearToLogistics;
    @Bind(R.id.linear_to_after_sale)
    LinearLayout linearToAfterSale;
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;
    @Bind(R.id.linear_personal_clear_cache)
    LinearLayout linearPersonalClearCache;
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;
    @Bind(R.id.linear_personal_update)
    LinearLayout linearPersonalUpdate;
    @Bind(R.id.image_personal_top_logo)
    ImageView imagePersonalTopLogo;
    @Bind(R.id.tv_personal_cache_size)
    TextView tvPersonalCacheSize;
    @Bind(R.id.tv_personal_version_name_remind)
    TextView tvPersonalVersionNameRemind;
    @Bind(R.id.tv_personal_version_name)
    TextView tvPersonalVersionName;
    @Bind(R.id.tv_personal_version_name_notification)
    TextView tvPersonalVersionNameNotification;
    @Bind(R.id.linear_version_name)
    LinearLayout linearVersionName;

    /**
     * Set only by initPresenter. It must exist before lazyLoad passes its guard or a row is
     * clicked, because both call it without a null check.
     */
    private IndexPersonalPresenter presenter;

    // Factory
    public static IndexPersonalFragment newInstance(String title) {
        // The title goes into the arguments bundle under the key "tag", which Android keeps when
        // it recreates the fragment.
        Bundle args = new Bundle();
        args.putString("tag", title);

        IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(args);

        return fragment;
    }

    // Intercept Keyboard -- Back Keyboard
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Returns false only for KEYCODE_BACK and true for every other code; for example,
        // KEYCODE_MENU gives true.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return false;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void lazyLoad() {
        // Loading needs both flags, so it happens on whichever comes last. If the fragment is
        // visible before initView, the call at the end of initView does the load. If initView runs
        // while the fragment is hidden, this returns early and the load waits for a later call
        // made while it is visible.
        if (!isVisibleToUser || !isPrepared) {
            return;
        }

        presenter.loadData();
    }

    @Override
    protected void initView() {
        linearToMyorder.setOnClickListener(this);
        linearToMycar.setOnClickListener(this);
        linearToLogistics.setOnClickListener(this);
        linearToAfterSale.setOnClickListener(this);
        linearPersonalFoot.setOnClickListener(this);
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        linearPersonalAboutUs.setOnClickListener(this);
        linearPersonalClearCache.setOnClickListener(this);
        linearPersonalShare.setOnClickListener(this);
        linearPersonalUpdate.setOnClickListener(this);

        // Set before calling lazyLoad so that its guard can pass right away when the fragment is
        // already visible.
        isPrepared = true;

        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new com.zenletro.shoppingguide.presenter.fpresenter.IndexPersonalPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        // Returns null while the fragment is not attached to an activity.
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_personal, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, so the getters below return null until the next onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Personal-page rows pass 20005 to 20008 and trade rows pass 30001 to 30004. Any id not
        // listed falls to default and does nothing.
        switch (v.getId()) {
            case R.id.linear_personal_foot:
                presenter.toPersonalPage(20005);
                break;
            case R.id.linear_personal_suggestion:
                presenter.toPersonalPage(20006);
                break;
            case R.id.linear_personal_service:
                presenter.toPersonalPage(20007);
                break;
            case R.id.linear_personal_clear_cache:
                presenter.clearCache();
                break;
            case R.id.linear_personal_share:
                presenter.share();
                break;
            case R.id.linear_personal_update:
                presenter.checkUpdate();
                break;
            case R.id.linear_personal_about_us:
                presenter.toPersonalPage(20008);
                break;

            case R.id.linear_to_myorder:
                // The order row maps to 30002, and the car row below it maps to 30001.
                presenter.toTradePage(30002);
                break;
            case R.id.linear_to_mycar:
                presenter.toTradePage(30001);
                break;
            case R.id.linear_to_logistics:
                presenter.toTradePage(30003);
                break;
            case R.id.linear_to_after_sale:
                presenter.toTradePage(30004);
                break;
            default:
                break;
        }
    }

    //region getters of IndexPersonalView
    @Override
    public TextView getCacheSizeView() {
        // Each getter returns the bound field directly, so it holds a view only between
        // onCreateView and onDestroyView.
        return tvPersonalCacheSize;
    }

    @Override
    public TextView getVersionNameRemindView() {
        return tvPersonalVersionNameRemind;
    }

    @Override
    public TextView getVersionNameView() {
        return tvPersonalVersionName;
    }

    @Override
    public TextView getVersionNameNotificationView() {
        return tvPersonalVersionNameNotification;
    }

    @Override
    public LinearLayout getVersionNameLayout() {
        return linearVersionName;
    }

    @Override
    public ImageView getTopLogoView() {
        return imagePersonalTopLogo;
    }
    //endregion
}
