/*
 * Binds the four child views of a HourlyPowerUsageBarChartView to its package-visible fields by
 * layout id, and releases them again. bind looks each id up in the source as a required view, then
 * casts it to the field's type; unbind sets all four fields back to null.
 */
package com.torretra.hodicloud.view;

import android.view.View;

import butterknife.ButterKnife;

import com.torretra.hodicloud.R;

public class HourlyPowerUsageBarChartView$$ViewBinder<T extends com.torretra.hodicloud.view.HourlyPowerUsageBarChartView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error ButterKnife reports when this id is absent from
    // the source.
    view = finder.findRequiredView(source, R.id.barchart_hourly, "field 'mChart_hourly'");
    target.mChart_hourly = finder.castView(view, R.id.barchart_hourly, "field 'mChart_hourly'");
    view = finder.findRequiredView(source, R.id.tv_xValue, "field 'tvTimes'");
    target.tvTimes = finder.castView(view, R.id.tv_xValue, "field 'tvTimes'");
    view = finder.findRequiredView(source, R.id.tv_yValue, "field 'tvUseElectr'");
    target.tvUseElectr = finder.castView(view, R.id.tv_yValue, "field 'tvUseElectr'");
    view = finder.findRequiredView(source, R.id.ll_chartview_value_info, "field 'll'");
    target.ll = finder.castView(view, R.id.ll_chartview_value_info, "field 'll'");
  }

  @Override public void unbind(T target) {
    target.mChart_hourly = null;
    target.tvTimes = null;
    target.tvUseElectr = null;
    target.ll = null;
  }
}
