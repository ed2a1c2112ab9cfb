/*
 * Binds BasicListFragment's ptrLayout and listView fields to the views with the ptr_layout and
 * list_view IDs found in source, and clears both fields on unbind.
 */
package com.sysania.haidai.sample.presentation.view.fragment.base;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.melritia.pulltorefresh.PtrLayout;
import com.sysania.haidai.R;

public class BasicListFragment$$ViewBinder<T extends BasicListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error ButterKnife raises when the view is
    // missing.
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'ptrLayout'");
    target.ptrLayout = finder.castView(view, R.id.ptr_layout, "field 'ptrLayout'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.ptrLayout = null;
    target.listView = null;
  }
}
