/*
 * A search screen fragment whose view widgets are bound by ButterKnife in onCreateView and
 * released in onDestroyView. The work is handed to an AllSearchPresenterImpl, which gets this
 * fragment as its view and reaches the widgets through the IAllSearchView getters. Data loads
 * through lazyLoad only once initView has set isPrepared and the fragment is visible to the user.
 * On resume it compares the clipboard text with the last paste it saved, and if the text is new it
 * offers a dialog to search it. Both that dialog and searchKeyword wrap the keyword in a
 * Goods_Search_Hot_New with act 1 before passing it to the presenter, and PageStat page start and
 * end follow onResume and onInvisible.
 */
package com.zenletro.shoppingguide.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app434470.R;
import com.zenletro.shoppingguide.config.prefs.PastePrefs;
import com.zenletro.shoppingguide.model.db.Goods_Search_Hot_New;
import com.zenletro.shoppingguide.presenter.fpresenter.AllSearchPresenterImpl;
import com.zenletro.shoppingguide.presenter.fpresenter.ipresenter.IAllSearchPresenter;
import com.zenletro.shoppingguide.ui.fragment.base.BaseFragment;
import com.zenletro.shoppingguide.ui.fragment.iview.IAllSearchView;
import com.zenletro.shoppingguide.ui.widget.CleanableEditText;
import com.zenletro.shoppingguide.ui.widget.dialog.CommonDialog;
import com.zenletro.shoppingguide.util.sys.ClipboardUtil;
import com.zenletro.shoppingguide.util.sys.KeyboardUtil;
import com.xckj.stat.sdk.page.PageStat;

public class AllSearchFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, IAllSearchView {
    /**
     * Class simple name, used as the page name given to PageStat.onPageStart.
     */
    private static String TAG = AllSearchFragment.class.getSimpleName();
    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.linear_right_icon_search_all)
    LinearLayout linearRightIconSearchAll;

    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;
    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;

    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;

    private IAllSearchPresenter presenter; //p层的接口对象
    /**
     * Set in onResume and cleared only in onInvisible, not in onStop; onStart checks the clipboard
     * only while it is still true from an earlier resume.
     */
    private boolean resumed = false;

    /**
     * 检测剪切板
     */
    private void checkClipboard() {
        //1剪切板内容与上次记录值相同,就不显示
        String editPaste = PastePrefs.getLastPaste(this.activity.getApplicationContext());
        String paste = ClipboardUtil.getText(activity);
        // Shows the dialog only for non-empty clipboard text that differs from the stored last
        // paste. For example, if the stored paste is "abc", a clipboard of "abc" shows nothing,
        // while "abd" shows the dialog once and is then stored, so the next check stays silent.
        if (editPaste.equals(paste) || paste == null || paste.equals("")) {
            //一样
        } else {
            //不一样,显示
            showSearchDialog(paste);
            // Saved right after showing, before the user answers, so declining the dialog also
            // keeps the same text from prompting again.
            PastePrefs.saveLastPaste(activity.getApplicationContext(), paste);
        }
    }

    /**
     * Puts category_tag into the arguments bundle under the same key; setArguments keeps it with
     * the fragment across recreation by the system.
     */
    public static AllSearchFragment newInstance(String category_tag) {
        Bundle args = new Bundle();
        args.putString("category_tag", category_tag);
        AllSearchFragment fragment = new AllSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 剪切板内容搜索对话框
     */
    private void showSearchDialog(final String keyword) {
        // Does nothing when the fragment has no host activity, so no dialog is built without a
        // context.
        if (activity != null) {
            String copyString = "" + keyword + "";
            SpannableString spannableString = new SpannableString(copyString);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(""));
            spannableString.setSpan(colorSpan, 6, copyString.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            CommonDialog.Builder builder = new CommonDialog.Builder(activity);
            builder.setMessage(spannableString);
            // Accepting dismisses the dialog and sends the pasted text to
            // presenter.searchPastedGoods, not searchGoods, with the keyword as both name and
            // describe; the search is skipped if no presenter is set.
            builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Goods_Search_Hot_New gshn = new Goods_Search_Hot_New();
                    gshn.setAct(1);
                    gshn.setName(keyword);
                    gshn.setDescribe(keyword);
                    if (presenter != null) presenter.searchPastedGoods(gshn);
                }
            });
            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Ends the PageStat page only if the fragment has been visible, which pairs with onPageStart
     * in onResume. It also clears resumed so that a later onStart does not recheck the clipboard.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (hasBeenVisible) {
            PageStat.onPageEnd();
        }
        resumed = false;
    }

    /**
     * No loaded flag is kept here, so each call with isPrepared and isVisibleToUser both true
     * calls presenter.loadData again.
     */
    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisibleToUser) {
            presenter.loadData();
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
        // Must be set before lazyLoad runs, or that call would skip loading. If the fragment is
        // not yet visible, loading waits for a later lazyLoad call.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Creates the presenter with this fragment as its view. lazyLoad and searchKeyword call the
     * presenter with no null check, so this must run before them.
     */
    @Override
    public void initPresenter() {
        presenter = new AllSearchPresenterImpl(this);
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
        rootView = inflater.inflate(R.layout.fragment_search_all, container, false);
    }

    /**
     * Binds the annotated fields against the view that BaseFragment.onCreateView returns, so they
     * are null until this returns and null again once onDestroyView unbinds them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * This and the other getters hand the bound widgets to the presenter through IAllSearchView;
     * outside the bind and unbind window they return null.
     */
    @Override
    public CleanableEditText getSearchEditText() {
        return edtSearchKeyword;
    }

    @Override
    public LinearLayout getRightIconSearchLayout() {
        return linearRightIconSearchAll;
    }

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
        // The cursor index equals the keyword length, for example 5 for "shoes", which places the
        // cursor after the last character.
        edtSearchKeyword.setSelection(keyword.length());
        presenter.searchGoods(gshn);
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Checks the clipboard on every resume, then sets resumed and starts the PageStat page under
     * TAG.
     */
    @Override
    public void onResume() {
        super.onResume();
        //检测剪切板,弹出搜索框
        checkClipboard();
        resumed = true;
        PageStat.onPageStart(TAG);
    }

    @Override
    public void onStart() {
        super.onStart();
        //检测剪切板,弹出搜索框
        if (resumed) checkClipboard();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
