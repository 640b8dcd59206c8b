/*
 * Binds the bar chart and detail icon of the monthly layout into MonConsumptionFragment, sending
 * icon clicks through a debouncing listener to onClick. unbind clears both fields, so later calls
 * see null views.
 */
package com.torretra.hodicloud.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torretra.hodicloud.R;

public class MonConsumptionFragment$$ViewBinder<T extends MonConsumptionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_barchart, "field 'barChartView'");
    target.barChartView = finder.castView(view, R.id.view_barchart, "field 'barChartView'");
    // The description names both the field and the click method so that a missing id reports both
    // uses.
    view = finder.findRequiredView(source, R.id.iv_detail, "field 'iv_detail' and method 'onClick'");
    target.iv_detail = finder.castView(view, R.id.iv_detail, "field 'iv_detail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.barChartView = null;
    target.iv_detail = null;
  }
}
