/*
 * Shows its right compound drawable only while the field has text, and clears the text when a
 * touch is released inside that drawable's strip.
 */
package com.zenletro.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText showing its right compound drawable as a clear control while it has text; a tap on
 * the control clears the text.
 */
public class CleanableEditText extends EditText {
    private Drawable clear;

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The right drawable (index 2) from the layout is kept as the clear control; showClear
        // then removes it while the field is empty.
        clear = getCompoundDrawables()[2];
        showClear();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // clear is still null while the super constructor runs, and it stays null when the layout
        // gave no right drawable; in both cases the drawables are left untouched.
        if (clear != null) {
            showClear();
        }
    }

    private void showClear() {
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables. For example, text "ab" has length 2, so clear
        // shows; deleting both letters puts null in its place.
        setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? clear : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a release at or right of width minus the total right padding clears the text, and
        // only while a right drawable is shown. Every other touch goes to the EditText as usual.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
