/*
 * Callback that receives the tapped view, its position and the showCamera flag.
 */
package com.galsaren.photopicker.event;

import android.view.View;

public interface OnPhotoClickListener {
    void onClick(View v, int position, boolean showCamera);

}
