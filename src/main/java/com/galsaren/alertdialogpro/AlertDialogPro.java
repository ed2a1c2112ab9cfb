/*
 * Collects a dialog's title, message and up to two buttons in a Builder, then create turns them
 * into a dialog themed with the style resource given to the Builder. The Builder only stores
 * values; nothing reaches a dialog until create, and each create call makes a new dialog from the
 * current values.
 */
package com.galsaren.alertdialogpro;

import android.app.AlertDialog;
import android.content.Context;

/**
 * An alert dialog themed by the style given to its Builder, built on the platform AlertDialog.
 */
public class AlertDialogPro extends AlertDialog {

    /**
     * Protected, so dialogs come from the Builder or a subclass; the theme resource goes straight
     * to the platform dialog.
     */
    protected AlertDialogPro(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private final int themeResId;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private OnClickListener positiveListener;
        private CharSequence negativeText;
        private OnClickListener negativeListener;

        /**
         * The context looks up text resources in the resource-id setters and becomes the dialog's
         * context in create.
         */
        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /**
         * Looks the text up at once with context.getText and stores it as the CharSequence
         * overload does; a later call replaces both text and listener.
         */
        public Builder setPositiveButton(int textId, OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        /**
         * A null listener leaves the button only dismissing the dialog.
         */
        public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, OnClickListener listener) {
            return setNegativeButton(context.getText(textId), listener);
        }

        public AlertDialogPro create() {
            AlertDialogPro dialog = new AlertDialogPro(context, themeResId);
            dialog.setTitle(title);
            dialog.setMessage(message);
            // A button is added only when its text was set, so a listener given with null text is
            // dropped. Title and message above are set even when null.
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            return dialog;
        }
    }
}
