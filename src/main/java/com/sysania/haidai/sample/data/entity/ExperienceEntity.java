/*
 * Holds the experience page as Gson reads it from one JSON object: a category list, two navigation
 * links, a recommendation title and the recommended goods. JSON keys match the field names as
 * written.
 */
package com.sysania.haidai.sample.data.entity;

import java.util.List;

/**
 * desc   : 体验页：分类、两个导航、推荐标题与推荐商品
 */
public class ExperienceEntity {

    private List<CategoryEntity> cats;
    private FirstNavBean first_nav;
    private SecondNavBean second_nav;
    private String recommend_title;
    /**
     * Gson builds CategoryEntity and GoodsEntity elements from each list's declared element type;
     * a key missing from the JSON leaves its field null.
     */
    private List<GoodsEntity> recommends;

    public List<CategoryEntity> getCats() {
        return cats;
    }

    public FirstNavBean getFirst_nav() {
        return first_nav;
    }

    public SecondNavBean getSecond_nav() {
        return second_nav;
    }

    public String getRecommend_title() {
        return recommend_title;
    }

    public List<GoodsEntity> getRecommends() {
        return recommends;
    }

    /**
     * Both nav classes have the same name and url fields but are separate types, one for each JSON
     * key.
     */
    public static class FirstNavBean {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class SecondNavBean {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
