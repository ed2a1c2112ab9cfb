/*
 * Holds one article as Gson reads it from JSON: a title, an image link and a page link, with the
 * keys image_url and h5_url mapped to camel-case fields.
 */
package com.sysania.haidai.sample.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * desc   : 文章信息
 */
public class ArticleEntity {

    @SerializedName("title")
    private String title;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("h5_url")
    private String h5Url;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getH5Url() {
        return h5Url;
    }
}
