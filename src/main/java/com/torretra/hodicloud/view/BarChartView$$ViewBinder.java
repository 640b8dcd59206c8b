/*
 * Wires the child views of a BarChartView from its inflated layout. bind looks up each required
 * view by resource id and casts it into the matching field of the target. unbind sets those same
 * seven fields back to null. bind must run after the layout has been inflated into the source,
 * because every lookup here is a required one.
 */
package com.torretra.hodicloud.view;

import android.view.View;

import butterknife.ButterKnife;

import com.torretra.hodicloud.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class BarChartView$$ViewBinder<T extends BarChartView> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted text passed with each lookup names the target field, and Butter Knife uses it only
   * to describe the error when a view is absent or of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.iv_detail, "field 'iv_detail'");
    target.iv_detail = finder.castView(view, R.id.iv_detail, "field 'iv_detail'");
  }

  /**
   * Only drops the target's references to the views; the views themselves stay attached to the
   * layout.
   */
  @Override public void unbind(T target) {
    target.mChart = null;
    target.tvYAxisTopLabel = null;
    target.tv_axis_bottom_label = null;
    target.tvMonths = null;
    target.tvUseElectr = null;
    target.ll = null;
    target.iv_detail = null;
  }
}
