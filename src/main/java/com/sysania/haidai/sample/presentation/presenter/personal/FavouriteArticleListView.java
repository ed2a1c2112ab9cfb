/*
 * Contract the favourite-articles presenter drives: beyond LoadDataView it renders a page with
 * paging info, opens a clicked article, and ends a pull-to-refresh gesture.
 */
package com.sysania.haidai.sample.presentation.presenter.personal;

import com.sysania.haidai.sample.data.entity.ArticleEntity;
import com.sysania.haidai.sample.data.repository.base.PageInfo;
import com.sysania.haidai.sample.presentation.view.LoadDataView;

import java.util.List;

/**
 * Article List view
 */

public interface FavouriteArticleListView extends LoadDataView {

    void renderFavouriteContentList(List<ArticleEntity> articleEntities, PageInfo pageInfo);

    void viewArticle(ArticleEntity entity);

    void refreshComplete();
}
