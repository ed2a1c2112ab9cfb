package com.sysania.haidai.sample.presentation.presenter.destination;

import com.sysania.haidai.sample.data.entity.DestEntity;
import com.sysania.haidai.sample.presentation.view.LoadDataView;

import java.util.List;

/**
 * View contract for the destination picker. It adds list rendering to the LoadDataView states.
 */
public interface ChooseDestinationView extends LoadDataView {
    /**
     * Render a destination list in the UI.
     *
     * @param destList The collection of {@link DestEntity} that will be shown.
     */
    void renderDestList(List<DestEntity> destList);
}
