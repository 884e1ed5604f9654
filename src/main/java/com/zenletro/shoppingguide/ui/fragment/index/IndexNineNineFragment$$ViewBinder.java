/*
 * Copies the four views that IndexNineNineFragment marks with @Bind out of an inflated hierarchy
 * into that fragment's fields, and clears them again. ButterKnife.bind passes the fragment's root
 * view as source, and ButterKnife.unbind calls unbind.
 */
package com.zenletro.shoppingguide.ui.fragment.index;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app434470.R;

public class IndexNineNineFragment$$ViewBinder<T extends IndexNineNineFragment> implements ButterKnife.ViewBinder<T> {
    public IndexNineNineFragment$$ViewBinder() {
    }

    /**
     * Every lookup is required, so a missing id or a view of the wrong type stops the bind with an
     * error quoting the field description.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tab = (FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.tab, "field 'tab'"), R.id.tab, "field 'tab'");
        target.viewCutLine = (View)finder.findRequiredView(source, R.id.view_cut_line, "field 'viewCutLine'");
        target.linearTab = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.linear_tab, "field 'linearTab'"), R.id.linear_tab, "field 'linearTab'");
        target.viewpager = (ViewPager)finder.castView((View)finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
    }

    /**
     * Nulling drops the fragment's references to the destroyed views.
     */
    public void unbind(T target) {
        target.tab = null;
        target.viewCutLine = null;
        target.linearTab = null;
        target.viewpager = null;
    }
}
