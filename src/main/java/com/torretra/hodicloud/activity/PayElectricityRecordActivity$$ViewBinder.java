/*
 * Wires the record screen's views to the activity's fields and click handlers. bind looks up each
 * view by id in the source, casts it into the matching field of the target, and attaches debounced
 * click listeners that forward to onBack or onClick. unbind clears the five view fields again.
 */
package com.torretra.hodicloud.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torretra.hodicloud.R;

public class PayElectricityRecordActivity$$ViewBinder<T extends PayElectricityRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the given field description if the layout lacks
    // the id, so every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_pay_electricity, "field 'lvPayElectricity'");
    target.lvPayElectricity = finder.castView(view, R.id.lv_pay_electricity, "field 'lvPayElectricity'");
    view = finder.findRequiredView(source, R.id.tv_year_month, "field 'tvYearMonth'");
    target.tvYearMonth = finder.castView(view, R.id.tv_year_month, "field 'tvYearMonth'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBack();
      }
    });
    // Both the month picker row and the tips icon forward to the same onClick, which tells them
    // apart by the clicked view's id.
    view = finder.findRequiredView(source, R.id.linearLayout_years_month, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_tips, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled here; the click listeners stay on the views and still hold the
   * target.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.lvPayElectricity = null;
    target.tvYearMonth = null;
    target.tvTotal = null;
    target.tvBalance = null;
  }
}
