package com.sysania.haidai.sample.presentation.view.component;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Title bar button showing an optional icon to the left of an optional text.
 */
public class ImageTextButton extends TextView {

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setButtonText(String text) {
        setText(text);
    }

    /**
     * A resource id of 0 or less removes the icon.
     */
    public void setIcon(int imgId) {
        setCompoundDrawablesWithIntrinsicBounds(imgId > 0 ? ContextCompat.getDrawable(getContext(), imgId) : null,
                null, null, null);
    }

    /**
     * Takes a colour resource id, either a plain colour or a colour state list (selector).
     */
    public void setButtonTextColor(int colorResId) {
        setTextColor(ContextCompat.getColorStateList(getContext(), colorResId));
    }
}
