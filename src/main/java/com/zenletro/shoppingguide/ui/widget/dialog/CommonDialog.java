/*
 * Makes a dialog from the dialog_common layout. The Builder collects a message and each button's
 * text and listener. create sets the content, fills the message and wires each button to call its
 * listener with the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE. Nothing here dismisses the
 * dialog on a tap, so the listener must do that.
 */
package com.zenletro.shoppingguide.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dataoke.shoppingguide.app434470.R;

/**
 * A dialog with a message, a positive and a negative button, made by its Builder.
 */
public class CommonDialog extends Dialog {
    public CommonDialog(Context context) {
        super(context);
    }

    /**
     * Setters return the Builder so calls chain, and create may be called more than once for
     * separate dialogs.
     */
    public static class Builder {
        private final Context context;
        private CharSequence message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog(context);
            // The content must be set before the findViewById calls below, which search it.
            dialog.setContentView(R.layout.dialog_common);
            ((TextView) dialog.findViewById(R.id.tv_dialog_message)).setText(message);
            // Both buttons are always wired, and their click calls the listener with no null
            // check, so both setPositiveButton and setNegativeButton need a listener before
            // create. The constants come from DialogInterface through the enclosing Dialog
            // subclass.
            setButton(dialog, R.id.btn_dialog_positive, positiveText, positiveListener, BUTTON_POSITIVE);
            setButton(dialog, R.id.btn_dialog_negative, negativeText, negativeListener, BUTTON_NEGATIVE);
            return dialog;
        }

        /**
         * which is captured per button so one listener can tell the two buttons apart.
         */
        private static void setButton(final CommonDialog dialog, int id, String text,
                final DialogInterface.OnClickListener listener, final int which) {
            Button button = dialog.findViewById(id);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}
