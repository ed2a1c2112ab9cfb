/*
 * Contract for tracking which Photo items are selected: toggling, clearing, checking, listing and
 * counting them.
 */
package com.galsaren.photopicker.event;

import com.galsaren.photopicker.entity.Photo;

import java.util.List;

public interface Selectable {
    void toggleSelection(Photo photo);

    void clearSelection();

    boolean isSelected(Photo photo);

    List<Photo> getSelectedPhotos();

    int getSelectedItemCount();

}
