/*
 * Plain Gson model of one goods item that can write itself to JSON and read another from JSON.
 * Fields without @SerializedName use their own names as JSON keys, so goods_id reads the key
 * "goods_id". Keys missing from the JSON leave null or 0.
 */
package com.sysania.haidai.sample.data.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.sysania.haidai.sample.data.core.support.GsonConvertInterface;

/**
 * desc   : 商品信息，价格单位为分
 */
public class GoodsEntity implements GsonConvertInterface<GoodsEntity> {

    /**
     * Static, so one Gson serves every instance for both toJsonString and createFrom.
     */
    private static final Gson gson = new Gson();

    private String goods_id;
    private String name;
    private String descr;
    private String img_url;
    private int price;
    private int sold;
    @SerializedName("html_url")
    private String htmlUrl;

    public String getGoods_id() {
        return goods_id;
    }

    public String getName() {
        return name;
    }

    public String getDescr() {
        return descr;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getPrice() {
        return price;
    }

    public int getSold() {
        return sold;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    @Override
    public String toJsonString() {
        return gson.toJson(this);
    }

    @Override
    public GoodsEntity createFrom(String jsonStr) {
        // Ignores this object's fields and returns a new instance; null or "" gives null without
        // calling Gson.
        return TextUtils.isEmpty(jsonStr) ? null : gson.fromJson(jsonStr, GoodsEntity.class);
    }
}
