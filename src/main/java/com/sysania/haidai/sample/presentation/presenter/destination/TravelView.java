package com.sysania.haidai.sample.presentation.presenter.destination;

import com.sysania.haidai.sample.data.entity.CategoryEntity;
import com.sysania.haidai.sample.presentation.view.LoadDataView;

import java.util.List;

/**
 * View contract for the travel category screen. It adds category rendering to the LoadDataView
 * states.
 */
public interface TravelView extends LoadDataView {
    /**
     * Render a category list in the UI.
     *
     * @param categoryEntityList The collection of {@link CategoryEntity} that will be shown.
     */
    void renderCategoryList(List<CategoryEntity> categoryEntityList);
}
