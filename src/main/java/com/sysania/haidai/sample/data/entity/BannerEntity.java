/*
 * Holds one home page banner that Gson reads from JSON: an id, title, image link and target link.
 * The img_url key maps to imgUrl, and there are no setters.
 */
package com.sysania.haidai.sample.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * desc   : 首页轮播图
 */
public class BannerEntity {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("img_url")
    private String imgUrl;
    @SerializedName("url")
    private String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }
}
