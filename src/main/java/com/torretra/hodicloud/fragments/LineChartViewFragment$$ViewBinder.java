/*
 * Binds the lcv view of the day-consumption layout into LineChartViewFragment.lineChartView and
 * clears that field on unbind; binding fails if the layout lacks the lcv id.
 */
package com.torretra.hodicloud.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.torretra.hodicloud.R;

public class LineChartViewFragment$$ViewBinder<T extends LineChartViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lcv, "field 'lineChartView'");
    target.lineChartView = finder.castView(view, R.id.lcv, "field 'lineChartView'");
  }

  @Override public void unbind(T target) {
    target.lineChartView = null;
  }
}
