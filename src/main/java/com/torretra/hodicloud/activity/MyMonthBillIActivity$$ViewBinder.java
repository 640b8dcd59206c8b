/*
 * Wires the month-bill activity's views into its fields and routes their clicks to it. bind looks
 * up each required view in the source by id, casts it into the target's field, and attaches
 * debouncing click listeners that forward to the target's onClick or iconClicked. unbind clears
 * the same six fields. bind must run after the activity's content view is set, or the lookups
 * fail.
 */
package com.torretra.hodicloud.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torretra.hodicloud.R;

public class MyMonthBillIActivity$$ViewBinder<T extends com.torretra.hodicloud.activity.MyMonthBillIActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up by id and cast into the target field; the string names the member in
    // the error raised when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.fl_month_bill, "field 'flMonthBill'");
    target.flMonthBill = finder.castView(view, R.id.fl_month_bill, "field 'flMonthBill'");
    view = finder.findRequiredView(source, R.id.rl_not, "field 'rlNot'");
    target.rlNot = finder.castView(view, R.id.rl_not, "field 'rlNot'");
    // tvTu is both a field and a click source, so the same view is cast into the field and wired
    // to onClick, and the description names both.
    view = finder.findRequiredView(source, R.id.tv_tu, "field 'tvTu' and method 'onClick'");
    target.tvTu = finder.castView(view, R.id.tv_tu, "field 'tvTu'");
    // ButterKnife's debouncing listener collapses rapid repeat clicks before calling doClick,
    // which forwards the clicked view to the activity.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_ming, "field 'tvMing' and method 'onClick'");
    target.tvMing = finder.castView(view, R.id.tv_ming, "field 'tvMing'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_year_month, "field 'tvYearMonth'");
    target.tvYearMonth = finder.castView(view, R.id.tv_year_month, "field 'tvYearMonth'");
    // The back icon and both month arrows bind only methods, with no field, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'iconClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.iconClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_month_up, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_month_down, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.flMonthBill = null;
    target.rlNot = null;
    target.tvTu = null;
    target.tvMing = null;
    target.tvYearMonth = null;
  }
}
