/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), compiled with the app in place of the
 * library: told when a picker closes, with the picker.
 */
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {

    void onDismiss(Object o);
}
