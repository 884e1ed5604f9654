package com.zenletro.shoppingguide.ui.fragment.contract;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** A goods list's view of its parent's floating "current / total" counter and back-to-top control. */
public interface FloatCounterView {
    RelativeLayout getFloatBtnLayout();

    TextView getCurrentNumText();

    TextView getTotalNumText();

    LinearLayout getFloatBtnToTopLayout();
}
