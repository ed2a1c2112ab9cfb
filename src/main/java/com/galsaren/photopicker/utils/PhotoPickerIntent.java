package com.galsaren.photopicker.utils;

import android.content.Context;
import android.content.Intent;

import com.galsaren.photopicker.PhotoPickerActivity;

/**
 * Opens the photo picker; its result carries the chosen paths under
 * PhotoPickerActivity.KEY_SELECTED_PHOTOS.
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    /** How many photos may be chosen; with 1 a new choice replaces the last one. */
    public void setPhotoCount(int photoCount) {
        putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, photoCount);
    }

    /** Whether the first grid item takes a new photo with the camera. */
    public void setShowCamera(boolean showCamera) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
    }
}
