/*
 * Connects DailyBarChartFragment to its layout. bind finds the chart view and the detail icon by
 * id, stores them in the fragment's fields and forwards icon clicks to the fragment's onClick.
 * unbind clears both fields.
 */
package com.torretra.hodicloud.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torretra.hodicloud.R;

public class DailyBarChartFragment$$ViewBinder<T extends DailyBarChartFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.lcv, "field 'dailyBarChartView'");
    target.dailyBarChartView = finder.castView(view, R.id.lcv, "field 'dailyBarChartView'");
    view = finder.findRequiredView(source, R.id.iv_detail, "field 'iv_detail' and method 'onClick'");
    target.iv_detail = finder.castView(view, R.id.iv_detail, "field 'iv_detail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.dailyBarChartView = null;
    target.iv_detail = null;
  }
}
