/*
 * Wires the customization button from an inflated layout into a CustomizationFragment field and
 * clears that field again on unbind.
 */
package com.sysania.haidai.sample.presentation.view.fragment.customization;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.sysania.haidai.R;

public class CustomizationFragment$$ViewBinder<T extends CustomizationFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from source, so bind either fills the
        // field or fails.
        view = finder.findRequiredView(source, R.id.btn_customization, "field 'btnCustomization'");
        target.btnCustomization = finder.castView(view, R.id.btn_customization, "field 'btnCustomization'");
    }

    @Override
    public void unbind(T target) {
        target.btnCustomization = null;
    }
}
