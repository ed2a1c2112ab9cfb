/*
 * Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview), compiled with the
 * app in place of the library. A small working options dialog with one column: a list of the
 * options' texts (toString), the selected one checked; choosing an option reports its index and
 * closes the dialog.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.OnDismissListener;

import java.util.ArrayList;

public class OptionsPickerView<T> {

    private final Context context;
    private ArrayList<T> items = new ArrayList<T>();
    private int selectedOption;
    private OnOptionsSelectListener optionsSelectListener;
    private OnDismissListener onDismissListener;
    private AlertDialog dialog;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<T> options) {
        items = options;
    }

    /**
     * Whether the wheel wraps around; a list has no wheel to wrap.
     */
    public void setCyclic(boolean cyclic) {
    }

    public void setSelectOptions(int option1) {
        selectedOption = option1;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        optionsSelectListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    public void show() {
        CharSequence[] texts = new CharSequence[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        dialog = new AlertDialog.Builder(context)
                .setSingleChoiceItems(texts, selectedOption, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        selectedOption = which;
                        if (optionsSelectListener != null) {
                            // One column: the second and third wheels are absent and report 0.
                            optionsSelectListener.onOptionsSelect(which, 0, 0);
                        }
                        dismiss();
                    }
                })
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(OptionsPickerView.this);
                }
            }
        });
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
