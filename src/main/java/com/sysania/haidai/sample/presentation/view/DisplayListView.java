/*
 * Extends the loading-state view contract with what a presenter calls for the display list: ending
 * a refresh, opening one article, and rendering a module together with one page of articles.
 */
package com.sysania.haidai.sample.presentation.view;

import com.sysania.haidai.sample.data.entity.ArticleEntity;
import com.sysania.haidai.sample.data.repository.base.PageInfo;
import com.sysania.haidai.sample.presentation.model.HomePageModule;

import java.util.List;

public interface DisplayListView extends LoadDataView {
    /**
     * 刷新页面
     */
    void refreshComplete();
    /**
     * 查看广告详情
     */
    void viewDisplay(ArticleEntity news);
    /**
     * 渲染广告列表，用来显示广告数据
     *
     * @param homePageModule
     */
    void renderDisplayList(HomePageModule homePageModule, List<ArticleEntity> articles, PageInfo pageInfo);
}
