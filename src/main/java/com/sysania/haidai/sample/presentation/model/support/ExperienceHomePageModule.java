/*
 * Extends the home page section with data for the experience page: two navigation beans taken from
 * ExperienceEntity and a recommendation title, each kept in a plain field with a getter and
 * setter, alongside the inherited item array.
 */
package com.sysania.haidai.sample.presentation.model.support;

import com.sysania.haidai.sample.data.entity.ExperienceEntity;
import com.sysania.haidai.sample.presentation.model.HomePageModule;

public class ExperienceHomePageModule extends HomePageModule {

    /**
     * 第一导航
     */
    private ExperienceEntity.FirstNavBean firstNavBean;

    /**
     * 第二导航
     */
    private ExperienceEntity.SecondNavBean secondNavBean;

    /**
     * 推荐标题
     */
    private String recommendTitle;

    /**
     * No field is initialised, so each getter returns null until its setter has been called.
     */
    public ExperienceEntity.FirstNavBean getFirstNavBean() {
        return firstNavBean;
    }

    public void setFirstNavBean(ExperienceEntity.FirstNavBean firstNavBean) {
        this.firstNavBean = firstNavBean;
    }

    public ExperienceEntity.SecondNavBean getSecondNavBean() {
        return secondNavBean;
    }

    public void setSecondNavBean(ExperienceEntity.SecondNavBean secondNavBean) {
        this.secondNavBean = secondNavBean;
    }

    public String getRecommendTitle() {
        return recommendTitle;
    }

    public void setRecommendTitle(String recommendTitle) {
        this.recommendTitle = recommendTitle;
    }

}
