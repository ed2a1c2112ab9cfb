package com.sysania.haidai.sample.presentation.presenter.customization;

import com.sysania.haidai.sample.data.entity.ResourceEntity;
import com.sysania.haidai.sample.presentation.view.LoadDataView;

import java.util.List;

/**
 * Interface representing a View in a model view presenter (MVP) pattern.
 * In this case is used as a view showing a resource list.
 */
public interface CustomView extends LoadDataView {

    /**
     * Shows the resource list of the given type.
     *
     * @param resourceList The collection of {@link ResourceEntity} that will be shown.
     */
    void showResourceWindow(String type, List<ResourceEntity> resourceList);
}
