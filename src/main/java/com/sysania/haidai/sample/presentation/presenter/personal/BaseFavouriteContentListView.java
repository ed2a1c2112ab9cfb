/*
 * Generic view contract for favourites lists: beyond LoadDataView it renders a page with its
 * paging info, opens one item, and ends a refresh gesture.
 */
package com.sysania.haidai.sample.presentation.presenter.personal;

import com.sysania.haidai.sample.data.repository.base.PageInfo;
import com.sysania.haidai.sample.presentation.view.LoadDataView;

import java.util.List;

public interface BaseFavouriteContentListView<T> extends LoadDataView {

    void renderFavouriteContentList(List<T> dataEntities, PageInfo pageInfo);

    void viewData(T entity);

    void refreshComplete();
}
