/*
 * Read-only model of content to share; with no @SerializedName, each field name, img_url included,
 * is its own JSON key.
 */
package com.sysania.haidai.sample.data.entity;

/**
 * desc   : 分享内容
 */
public class ShareContentEntity {

    private String title;
    private String intro;
    private String url;
    private String img_url;

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getUrl() {
        return url;
    }

    public String getImg_url() {
        return img_url;
    }
}
