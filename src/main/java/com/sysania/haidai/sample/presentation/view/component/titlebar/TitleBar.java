/*
 * Builds a title bar with left, center and right ImageTextButtons, inflated from widget_title_bar
 * and added as the only child of this vertical LinearLayout. Each button starts hidden. The three
 * setters fill in a button's text, icon and listener, and show the button only when it has text or
 * a positive icon ID. TitleBarStyle constants recolor the inflated layout and all three buttons,
 * while hiding or showing acts on the whole bar.
 */
package com.sysania.haidai.sample.presentation.view.component.titlebar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sysania.haidai.R;
import com.sysania.haidai.sample.presentation.view.component.ImageTextButton;

/**
 * 自定义标题栏布局
 */
public class TitleBar extends LinearLayout{

  /**
   * The inflated root is kept so a style can change its background and find title_line inside it.
   */
  private View titleBarLayout;
  private ImageTextButton itbLeftTitle;
  private ImageTextButton itbCenterTitle;
  private ImageTextButton itbRightTitle;

  public TitleBar(Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    titleBarLayout = layoutInflater.inflate(R.layout.widget_title_bar, null);

    setOrientation(VERTICAL);
    // The layout must be attached before init(), since findViewById on this view searches only its
    // children.
    addView(titleBarLayout);

    init();
  }

  /**
   * Looks up the three buttons and hides each one until a setter gives it content.
   */
  private void init() {
    //左边TitleBar文字
    itbLeftTitle = ((ImageTextButton)findViewById(R.id.itb_left_title));
    itbLeftTitle.setVisibility(GONE);

    //中间TitleBar文字
    itbCenterTitle = ((ImageTextButton) findViewById(R.id.itb_center_title));
    itbCenterTitle.setVisibility(GONE);

    //右边TitleBar文字
    itbRightTitle = ((ImageTextButton) findViewById(R.id.itb_right_title));
    itbRightTitle.setVisibility(GONE);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

  }

  /**
   * 设置左边TitleBar的文字和监听器
   * @param text
   */
  public void setLeftTitle(String text, int imgId, OnClickListener clickListener){
    // Text and icon are applied even when empty, so a later call can clear what an earlier one
    // set.
    itbLeftTitle.setButtonText(text);
    itbLeftTitle.setIcon(imgId);
    // A null listener leaves any earlier listener in place rather than removing it.
    if (clickListener != null)
      itbLeftTitle.setOnClickListener(clickListener);
    // The button is hidden only when both text and icon are missing: (null, 0) or ("", -1) give
    // GONE, while ("Back", 0) or (null, a positive ID) give VISIBLE.
    itbLeftTitle.setVisibility(TextUtils.isEmpty(text) && imgId <= 0 ? GONE : VISIBLE);
  }

  public ImageTextButton getLeftTitle() {
    return itbLeftTitle;
  }

  /**
   * 设置中间TitleBar的文字和监听器
   * @param text
   */
  public void setCenterTitle(String text, int imgId, OnClickListener clickListener){
    // Same rules as setLeftTitle, applied to the center button.
    itbCenterTitle.setButtonText(text);
    itbCenterTitle.setIcon(imgId);
    if (clickListener != null)
      itbCenterTitle.setOnClickListener(clickListener);
    itbCenterTitle.setVisibility(TextUtils.isEmpty(text) && imgId <= 0 ? GONE : VISIBLE);
  }

  public ImageTextButton getCenterTitle() {
    return itbCenterTitle;
  }

  /**
   * 设置右边TitleBar的文字和监听器
   * @param text
   */
  public void setRightTitle(String text, int imgId, OnClickListener clickListener){
    itbRightTitle.setButtonText(text);
    itbRightTitle.setIcon(imgId);
    if (clickListener != null)
      itbRightTitle.setOnClickListener(clickListener);
    itbRightTitle.setVisibility(TextUtils.isEmpty(text) && imgId <= 0 ? GONE : VISIBLE);
  }

  public ImageTextButton getRightTitle() {
    return itbRightTitle;
  }

  /**
   * 设置TitleBar风格
   * @param style
   */
  public void setTitleBarStyle(TitleBarStyle style) {
    // Only TRANSPARENT touches title_line, so once that style hides it, a later BLUE or WHITE
    // style leaves it hidden.
    style.setStyleForTitleBar(titleBarLayout, itbLeftTitle, itbCenterTitle, itbRightTitle);
  }

  /**
   * 隐藏标题栏
   */
  public void hideTitleBar(){
    // Hides this whole view, not just the inflated layout, so the bar takes no space until
    // showTitleBar is called.
    this.setVisibility(View.GONE);
  }

  /**
   * 显示标题栏
   */
  public void showTitleBar(){
    this.setVisibility(View.VISIBLE);
  }

  /**
   * Each constant implements the package-private setStyleForTitleBar. Colors are passed as
   * resource IDs, and WHITE passes a color selector resource instead of a plain color.
   */
  public enum TitleBarStyle {

    /**
     * 蓝底白字
     */
    BLUE {
      @Override
      void setStyleForTitleBar(View titleBar, ImageTextButton leftTitleBtn, ImageTextButton centerTitleBtn, ImageTextButton rightTitleBtn) {
        titleBar.setBackgroundResource(R.color.title_blue);
        leftTitleBtn.setButtonTextColor(R.color.font_white);
        centerTitleBtn.setButtonTextColor(R.color.font_white);
        rightTitleBtn.setButtonTextColor(R.color.font_white);
      }
    },

    /**
     * 白底，文字使用选择器颜色
     */
    WHITE {
      @Override
      void setStyleForTitleBar(View titleBar, ImageTextButton leftTitleBtn, ImageTextButton centerTitleBtn, ImageTextButton rightTitleBtn) {
        titleBar.setBackgroundResource(R.color.title_white);
        leftTitleBtn.setButtonTextColor(R.color.white_title_bar_text_selector);
        centerTitleBtn.setButtonTextColor(R.color.white_title_bar_text_selector);
        rightTitleBtn.setButtonTextColor(R.color.white_title_bar_text_selector);
      }
    },

    /**
     * 透明底白字，隐藏分隔线
     */
    TRANSPARENT{
      @Override
      void setStyleForTitleBar(View titleBar, ImageTextButton leftTitleBtn, ImageTextButton centerTitleBtn, ImageTextButton rightTitleBtn) {
        titleBar.findViewById(R.id.title_line).setVisibility(View.GONE);
        titleBar.setBackgroundResource(android.R.color.transparent);
        leftTitleBtn.setButtonTextColor(R.color.font_white);
        centerTitleBtn.setButtonTextColor(R.color.font_white);
        rightTitleBtn.setButtonTextColor(R.color.font_white);
      }
    };

    abstract void setStyleForTitleBar(View titleBar, ImageTextButton leftTitleBtn, ImageTextButton centerTitleBtn, ImageTextButton rightTitleBtn);
  }
}
