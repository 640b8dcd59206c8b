/*
 * Binds the ListView with id lv into DailyConsumptionDetailListFragment's lv field, failing if the
 * layout lacks it, and clears the field again on unbind.
 */
package com.torretra.hodicloud.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.torretra.hodicloud.R;

public class DailyConsumptionDetailListFragment$$ViewBinder<T extends DailyConsumptionDetailListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
  }

  @Override public void unbind(T target) {
    target.lv = null;
  }
}
