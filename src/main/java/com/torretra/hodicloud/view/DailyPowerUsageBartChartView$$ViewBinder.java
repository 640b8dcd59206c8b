/*
 * Copies the chart, two text views and the value-info row from an inflated hierarchy into the
 * matching package-visible fields of a DailyPowerUsageBartChartView, and unbind sets them back to
 * null. bind can only succeed after the layout holding these ids has been inflated.
 */
package com.torretra.hodicloud.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torretra.hodicloud.R;
import com.torretra.hodicloud.view.BarChart.MyBarChart;

public class DailyPowerUsageBartChartView$$ViewBinder<T extends DailyPowerUsageBartChartView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView looks each id up in source and fails, naming the quoted field, if it is
    // absent, so every id here must exist in the layout.
    view = finder.findRequiredView(source, R.id.barchart_daily, "field 'mChart_daily'");
    target.mChart_daily = finder.castView(view, R.id.barchart_daily, "field 'mChart_daily'");
    view = finder.findRequiredView(source, R.id.tv_xValue, "field 'tvDatas'");
    target.tvDatas = finder.castView(view, R.id.tv_xValue, "field 'tvDatas'");
    view = finder.findRequiredView(source, R.id.tv_yValue, "field 'tvUseElectr'");
    target.tvUseElectr = finder.castView(view, R.id.tv_yValue, "field 'tvUseElectr'");
    view = finder.findRequiredView(source, R.id.ll_chartview_value_info, "field 'll'");
    target.ll = finder.castView(view, R.id.ll_chartview_value_info, "field 'll'");
  }

  @Override public void unbind(T target) {
    target.mChart_daily = null;
    target.tvDatas = null;
    target.tvUseElectr = null;
    target.ll = null;
  }
}
