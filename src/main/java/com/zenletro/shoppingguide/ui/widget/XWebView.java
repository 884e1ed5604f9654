/*
 * Subclasses WebView without changing any of its behaviour.
 */
package com.zenletro.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's web view.
 */
public class XWebView extends WebView {
    /**
     * Used when a layout inflates it.
     */
    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
