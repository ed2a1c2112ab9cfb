/*
 * Connects CustomActivity's layout to its fields and click handlers. For each of eight views it
 * looks the view up by id in source, stores it in the matching field of target, and sends its
 * clicks to the matching method. unbind clears the same eight fields, so the fields can be used
 * only between bind and unbind.
 */
package com.sysania.haidai.sample.presentation.view.activity.customization;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysania.haidai.R;
import com.sysania.haidai.sample.presentation.view.cell.customization.DzInfoItemView;

public class CustomActivity$$ViewBinder<T extends CustomActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required: findRequiredView fails with the quoted description when the id is
   * absent from source. Binding then stops at that view, and the views after it are left unbound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_dz_type, "field 'rlDzType' and method 'clickType'");
    target.rlDzType = finder.castView(view, R.id.rl_dz_type, "field 'rlDzType'");
    // DebouncingOnClickListener drops repeat clicks until the main thread has re-enabled it with a
    // posted step, so a fast double tap on a row runs the handler once and opens one picker, not
    // two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickType(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_dz_date, "field 'rlDzDate' and method 'clickDate'");
    target.rlDzDate = finder.castView(view, R.id.rl_dz_date, "field 'rlDzDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickDate(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_dz_days, "field 'rlDzDays' and method 'clickDays'");
    target.rlDzDays = finder.castView(view, R.id.rl_dz_days, "field 'rlDzDays'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickDays(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_dz_peoples, "field 'rlDzPeoples' and method 'clickPeoples'");
    target.rlDzPeoples = finder.castView(view, R.id.rl_dz_peoples, "field 'rlDzPeoples'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickPeoples(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_dz_budgets, "field 'rlDzBudgets' and method 'clickBudgets'");
    target.rlDzBudgets = finder.castView(view, R.id.rl_dz_budgets, "field 'rlDzBudgets'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBudgets(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_dz_compact, "field 'rlDzCompact' and method 'clickCompact'");
    target.rlDzCompact = finder.castView(view, R.id.rl_dz_compact, "field 'rlDzCompact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickCompact(p0);
      }
    });
    // The back-arrow field is wired to clickCancel, not to a method named after the field.
    view = finder.findRequiredView(source, R.id.prev_button, "field 'prevButton' and method 'clickCancel'");
    target.prevButton = finder.castView(view, R.id.prev_button, "field 'prevButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickCancel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next_button, "field 'nextButton' and method 'clickNext'");
    target.nextButton = finder.castView(view, R.id.next_button, "field 'nextButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickNext(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay on the views and still hold
   * target through their captured reference.
   */
  @Override public void unbind(T target) {
    target.rlDzType = null;
    target.rlDzDate = null;
    target.rlDzDays = null;
    target.rlDzPeoples = null;
    target.rlDzBudgets = null;
    target.rlDzCompact = null;
    target.prevButton = null;
    target.nextButton = null;
  }
}
