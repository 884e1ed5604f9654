/*
 * A chrome client for the fragment's effects web view, installed in initView(). It keeps the
 * fragment, ignores progress updates and defers titles to WebChromeClient.
 */
package com.zenletro.shoppingguide.ui.fragment.index;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class IndexTodayNewsWebChromeClient extends WebChromeClient {
    final IndexTodayNewsFragment fragment;
    IndexTodayNewsWebChromeClient(IndexTodayNewsFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
