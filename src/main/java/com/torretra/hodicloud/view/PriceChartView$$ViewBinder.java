/*
 * Binds seven widget fields of a PriceChartView to views looked up by id in the given source, and
 * clears them again on unbind. The view's constructor calls ButterKnife.bind, which reaches this
 * binder, so the fields are set before the view configures its charts.
 */
package com.torretra.hodicloud.view;

import android.view.View;

import butterknife.ButterKnife;

import com.torretra.hodicloud.R;

public class PriceChartView$$ViewBinder<T extends PriceChartView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls first finds the view by id, failing with the quoted field name if no such
    // view exists, then casts it to the declared type of the field it is stored in.
    view = finder.findRequiredView(source, R.id.barchart, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.barchart, "field 'mChart'");
    view = finder.findRequiredView(source, R.id.tv_yaxis_top_label, "field 'tvYAxisTopLabel'");
    target.tvYAxisTopLabel = finder.castView(view, R.id.tv_yaxis_top_label, "field 'tvYAxisTopLabel'");
    view = finder.findRequiredView(source, R.id.tv_axis_bottom_label, "field 'tv_axis_bottom_label'");
    target.tv_axis_bottom_label = finder.castView(view, R.id.tv_axis_bottom_label, "field 'tv_axis_bottom_label'");
    view = finder.findRequiredView(source, R.id.tv_xValue, "field 'tvMonths'");
    target.tvMonths = finder.castView(view, R.id.tv_xValue, "field 'tvMonths'");
    view = finder.findRequiredView(source, R.id.tv_yValue, "field 'tvUseElectr'");
    target.tvUseElectr = finder.castView(view, R.id.tv_yValue, "field 'tvUseElectr'");
    view = finder.findRequiredView(source, R.id.ll_chartview_value_info, "field 'll'");
    target.ll = finder.castView(view, R.id.ll_chartview_value_info, "field 'll'");
    view = finder.findRequiredView(source, R.id.lc, "field 'lc'");
    target.lc = finder.castView(view, R.id.lc, "field 'lc'");
  }

  /**
   * Sets every field assigned in bind back to null, so the target stops holding its views; the
   * fields must not be used again until bind runs.
   */
  @Override public void unbind(T target) {
    target.mChart = null;
    target.tvYAxisTopLabel = null;
    target.tv_axis_bottom_label = null;
    target.tvMonths = null;
    target.tvUseElectr = null;
    target.ll = null;
    target.lc = null;
  }
}
