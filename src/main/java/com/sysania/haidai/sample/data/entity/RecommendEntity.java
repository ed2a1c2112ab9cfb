/*
 * Carries the day's recommendations as two lists: banners from the JSON key banners and articles
 * from the key list. It converts itself to and from JSON with a shared Gson instance.
 */
package com.sysania.haidai.sample.data.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.sysania.haidai.sample.data.core.support.GsonConvertInterface;

import java.util.List;

/**
 * desc   : 今日推荐实体类
 */
public class RecommendEntity implements GsonConvertInterface<RecommendEntity>{

    private static final Gson gson = new Gson();

    @SerializedName("banners")
    private List<BannerEntity> bannerEntities;

    /**
     * The field is named dataEntities, but its getter and setter call it article entities; the
     * JSON key list maps here.
     */
    @SerializedName("list")
    private List<ArticleEntity> dataEntities;

    public List<BannerEntity> getBannerEntities() {
        return bannerEntities;
    }

    public void setBannerEntities(List<BannerEntity> bannerEntities) {
        this.bannerEntities = bannerEntities;
    }

    public List<ArticleEntity> getArticleEntities() {
        return dataEntities;
    }

    public void setArticleEntities(List<ArticleEntity> dataEntities) {
        this.dataEntities = dataEntities;
    }

    @Override
    public String toJsonString() {
        return gson.toJson(this);
    }

    @Override
    public RecommendEntity createFrom(String jsonStr) {
        // Null or empty input returns null; otherwise it parses a new instance, where a missing
        // key leaves that list null.
        return TextUtils.isEmpty(jsonStr)? null:gson.fromJson(jsonStr,RecommendEntity.class);
    }
}
