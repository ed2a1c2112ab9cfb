package com.galsaren.photopicker.event;

import com.galsaren.photopicker.entity.Photo;

/**
 * Called when a photo's checked state changes, with the count of selected items.
 */
public interface OnItemCheckListener {
    /**
     * @param position 条目位置
     * @param photo 照片
     * @param isCheck 是否选中
     * @param selectedItemCount 已选数量
     */
    boolean OnItemCheck(int position, Photo photo, boolean isCheck, int selectedItemCount);
}
