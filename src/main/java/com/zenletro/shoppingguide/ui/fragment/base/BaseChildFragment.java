package com.zenletro.shoppingguide.ui.fragment.base;

/**
 * Base of the pages that live in a parent fragment's pager.
 */
public abstract class BaseChildFragment extends BaseFragment {
}
