/*
 * Copies views from an inflated layout into the fields of a MonthBillFragment, and clears those
 * fields again. bind looks up each view by its resource id through the Finder, casts it to the
 * field's type and stores it on the target. unbind sets the same fields back to null. The fragment
 * calls ButterKnife.bind right after inflating its layout, and that call leads here, so the fields
 * can only be used once it has run.
 */
package com.torretra.hodicloud.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.torretra.hodicloud.R;

public class MonthBillFragment$$ViewBinder<T extends com.torretra.hodicloud.fragments.MonthBillFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines first finds the view with findRequiredView, which fails with the quoted
   * field description if the id is not in source. castView then converts the view to the field's
   * declared type, so R.id.pc becomes the PieChart in target.pc. The pairs follow the order of the
   * field declarations, and no pair depends on another.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_title, "field 'll_title'");
    target.ll_title = finder.castView(view, R.id.ll_title, "field 'll_title'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // pc and lc get their cast type from the fields, so the layout must hold a PieChart at R.id.pc
    // and a LineChart at R.id.lc.
    view = finder.findRequiredView(source, R.id.pc, "field 'pc'");
    target.pc = finder.castView(view, R.id.pc, "field 'pc'");
    view = finder.findRequiredView(source, R.id.lc, "field 'lc'");
    target.lc = finder.castView(view, R.id.lc, "field 'lc'");
    view = finder.findRequiredView(source, R.id.tv_usage_total, "field 'tv_usage_total'");
    target.tv_usage_total = finder.castView(view, R.id.tv_usage_total, "field 'tv_usage_total'");
    // The view at R.id.tv_percent_last_month is stored into tv_month_money. The fragment writes
    // the month's total money into that field, so changing this id in the layout moves where that
    // amount is shown.
    view = finder.findRequiredView(source, R.id.tv_percent_last_month, "field 'tv_month_money'");
    target.tv_month_money = finder.castView(view, R.id.tv_percent_last_month, "field 'tv_month_money'");
    view = finder.findRequiredView(source, R.id.tv_start_number, "field 'tv_start_number'");
    target.tv_start_number = finder.castView(view, R.id.tv_start_number, "field 'tv_start_number'");
    view = finder.findRequiredView(source, R.id.tv_end_number, "field 'tv_end_number'");
    target.tv_end_number = finder.castView(view, R.id.tv_end_number, "field 'tv_end_number'");
    view = finder.findRequiredView(source, R.id.tv_axis_bottom_label, "field 'tv_axis_bottom_label'");
    target.tv_axis_bottom_label = finder.castView(view, R.id.tv_axis_bottom_label, "field 'tv_axis_bottom_label'");
    view = finder.findRequiredView(source, R.id.tv_end_date, "field 'tv_end_date'");
    target.tv_end_date = finder.castView(view, R.id.tv_end_date, "field 'tv_end_date'");
    view = finder.findRequiredView(source, R.id.tv_avgPrice, "field 'tv_avgPrice'");
    target.tv_avgPrice = finder.castView(view, R.id.tv_avgPrice, "field 'tv_avgPrice'");
    view = finder.findRequiredView(source, R.id.tv_max_tag_t, "field 'tv_max_tag_t'");
    target.tv_max_tag_t = finder.castView(view, R.id.tv_max_tag_t, "field 'tv_max_tag_t'");
    view = finder.findRequiredView(source, R.id.tv_max_tag, "field 'tv_max_tag'");
    target.tv_max_tag = finder.castView(view, R.id.tv_max_tag, "field 'tv_max_tag'");
    view = finder.findRequiredView(source, R.id.tv_max_tag_percent, "field 'tv_max_tag_percent'");
    target.tv_max_tag_percent = finder.castView(view, R.id.tv_max_tag_percent, "field 'tv_max_tag_percent'");
    view = finder.findRequiredView(source, R.id.tv_min_tag_t, "field 'tv_min_tag_t'");
    target.tv_min_tag_t = finder.castView(view, R.id.tv_min_tag_t, "field 'tv_min_tag_t'");
    view = finder.findRequiredView(source, R.id.tv_min_tag, "field 'tv_min_tag'");
    target.tv_min_tag = finder.castView(view, R.id.tv_min_tag, "field 'tv_min_tag'");
    view = finder.findRequiredView(source, R.id.tv_min_tag_percent, "field 'tv_min_tag_percent'");
    target.tv_min_tag_percent = finder.castView(view, R.id.tv_min_tag_percent, "field 'tv_min_tag_percent'");
    view = finder.findRequiredView(source, R.id.tv_time_tag, "field 'tv_time_tag'");
    target.tv_time_tag = finder.castView(view, R.id.tv_time_tag, "field 'tv_time_tag'");
    view = finder.findRequiredView(source, R.id.tv_time_percent, "field 'tv_time_percent'");
    target.tv_time_percent = finder.castView(view, R.id.tv_time_percent, "field 'tv_time_percent'");
    view = finder.findRequiredView(source, R.id.tv_time_usage, "field 'tv_time_usage'");
    target.tv_time_usage = finder.castView(view, R.id.tv_time_usage, "field 'tv_time_usage'");
    view = finder.findRequiredView(source, R.id.tv_time_tag_min, "field 'tv_time_tag_min'");
    target.tv_time_tag_min = finder.castView(view, R.id.tv_time_tag_min, "field 'tv_time_tag_min'");
    view = finder.findRequiredView(source, R.id.tv_time_percent_min, "field 'tv_time_percent_min'");
    target.tv_time_percent_min = finder.castView(view, R.id.tv_time_percent_min, "field 'tv_time_percent_min'");
    view = finder.findRequiredView(source, R.id.tv_time_usage_min, "field 'tv_time_usage_min'");
    target.tv_time_usage_min = finder.castView(view, R.id.tv_time_usage_min, "field 'tv_time_usage_min'");
    view = finder.findRequiredView(source, R.id.tv_ave_usage, "field 'tv_ave_usage'");
    target.tv_ave_usage = finder.castView(view, R.id.tv_ave_usage, "field 'tv_ave_usage'");
    // ll_line is the container the fragment hides when there is no per-entry data, so it must
    // exist in the layout even when that section ends up empty.
    view = finder.findRequiredView(source, R.id.ll_line, "field 'll_line'");
    target.ll_line = finder.castView(view, R.id.ll_line, "field 'll_line'");
  }

  /**
   * Nulls every field that bind assigned, one per line and in the same order, so the fragment
   * keeps no references into the old view tree. Any code that touches these fields after this
   * call, and before a new bind, sees null.
   */
  @Override public void unbind(T target) {
    target.ll_title = null;
    target.scrollView = null;
    target.pc = null;
    target.lc = null;
    target.tv_usage_total = null;
    target.tv_month_money = null;
    target.tv_start_number = null;
    target.tv_end_number = null;
    target.tv_axis_bottom_label = null;
    target.tv_end_date = null;
    target.tv_avgPrice = null;
    target.tv_max_tag_t = null;
    target.tv_max_tag = null;
    target.tv_max_tag_percent = null;
    target.tv_min_tag_t = null;
    target.tv_min_tag = null;
    target.tv_min_tag_percent = null;
    target.tv_time_tag = null;
    target.tv_time_percent = null;
    target.tv_time_usage = null;
    target.tv_time_tag_min = null;
    target.tv_time_percent_min = null;
    target.tv_time_usage_min = null;
    target.tv_ave_usage = null;
    target.ll_line = null;
  }
}
