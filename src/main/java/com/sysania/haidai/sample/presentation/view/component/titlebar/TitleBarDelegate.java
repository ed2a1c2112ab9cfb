/*
 * Declares setters for the left, center and right titles, taking the same text, icon ID and
 * listener arguments as TitleBar's methods.
 */
package com.sysania.haidai.sample.presentation.view.component.titlebar;

import android.view.View;

public interface TitleBarDelegate {

    void setLeftTitle(String text, int imgId, View.OnClickListener clickListener);

    void setCenterTitle(String text, int imgId, View.OnClickListener clickListener);

    void setRightTitle(String text, int imgId, View.OnClickListener clickListener);
}
