/*
 * Holds a product category from JSON; with no annotations, Gson matches the keys cat_id, name and
 * img_url to the field names as written.
 */
package com.sysania.haidai.sample.data.entity;

/**
 * desc   : 商品分类
 */
public class CategoryEntity {

    private int cat_id;
    private String name;
    private String img_url;

    public int getCat_id() {
        return cat_id;
    }

    public String getName() {
        return name;
    }

    public String getImg_url() {
        return img_url;
    }
}
