/*
 * Holds one intro slide as a pair of drawable resource IDs: a background image and a foreground
 * image. IntroPageItemView loads them into its two image views in onAttachData.
 */
package com.sysania.haidai.sample.presentation.view.activity.intro;

public class IntroPage {

    private int bgImgRes;

    private int fgImgRes;

    public IntroPage(int bgImgRes, int fgImgRes) {
        this.bgImgRes = bgImgRes;
        this.fgImgRes = fgImgRes;
    }

    public int getBgImgRes() {
        return bgImgRes;
    }

    public void setBgImgRes(int bgImgRes) {
        this.bgImgRes = bgImgRes;
    }

    public int getFgImgRes() {
        return fgImgRes;
    }

    public void setFgImgRes(int fgImgRes) {
        this.fgImgRes = fgImgRes;
    }
}
