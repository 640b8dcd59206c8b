/*
 * Fills the seven view fields of a PieChartView from the views with matching ids inside source,
 * and clears them again on unbind. findRequiredView fails with a message naming the field when an
 * id is missing, and castView converts the found view to the field's type. bind runs when
 * PieChartView calls ButterKnife.bind(this), before its fields are read.
 */
package com.torretra.hodicloud.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.torretra.hodicloud.R;

public class PieChartView$$ViewBinder<T extends PieChartView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each field is looked up and then cast in two steps, reusing the single view variable.
    view = finder.findRequiredView(source, R.id.pc, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.pc, "field 'mChart'");
    view = finder.findRequiredView(source, R.id.tv_jian_value, "field 'tvJianValue'");
    target.tvJianValue = finder.castView(view, R.id.tv_jian_value, "field 'tvJianValue'");
    view = finder.findRequiredView(source, R.id.tv_feng_value, "field 'tvFengValue'");
    target.tvFengValue = finder.castView(view, R.id.tv_feng_value, "field 'tvFengValue'");
    view = finder.findRequiredView(source, R.id.tv_ping_value, "field 'tvPingValue'");
    target.tvPingValue = finder.castView(view, R.id.tv_ping_value, "field 'tvPingValue'");
    view = finder.findRequiredView(source, R.id.tv_gu_value, "field 'tvGuValue'");
    target.tvGuValue = finder.castView(view, R.id.tv_gu_value, "field 'tvGuValue'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvMonTotal'");
    target.tvMonTotal = finder.castView(view, R.id.tv_total, "field 'tvMonTotal'");
    view = finder.findRequiredView(source, R.id.tv_ave, "field 'tvAve'");
    target.tvAve = finder.castView(view, R.id.tv_ave, "field 'tvAve'");
  }

  /**
   * Sets the same seven fields to null so the target stops holding its views.
   */
  @Override public void unbind(T target) {
    target.mChart = null;
    target.tvJianValue = null;
    target.tvFengValue = null;
    target.tvPingValue = null;
    target.tvGuValue = null;
    target.tvMonTotal = null;
    target.tvAve = null;
  }
}
