/*
 * Forwards each title setter, unchanged, to the TitleBar given at construction. When that bar is
 * null, every call is silently skipped, so the setters can be called without a bar and simply do
 * nothing.
 */
package com.sysania.haidai.sample.presentation.view.component.titlebar;

import android.view.View;

public class TitleBarDelegateImpl implements TitleBarDelegate {

  private TitleBar titleBar;

  public TitleBarDelegateImpl(TitleBar titleBar) {
    this.titleBar = titleBar;
  }

  @Override
  public void setLeftTitle(String text, int imgId, View.OnClickListener clickListener) {
    if (titleBar != null)
      titleBar.setLeftTitle(text, imgId, clickListener);
  }

  @Override
  public void setCenterTitle(String text, int imgId, View.OnClickListener clickListener) {
    if (titleBar != null)
      titleBar.setCenterTitle(text, imgId, clickListener);
  }

  @Override
  public void setRightTitle(String text, int imgId, View.OnClickListener clickListener) {
    if (titleBar != null)
      titleBar.setRightTitle(text, imgId, clickListener);
  }

}
