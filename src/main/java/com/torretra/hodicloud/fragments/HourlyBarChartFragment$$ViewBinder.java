/*
 * Wires the views of an inflated hourly layout into a HourlyBarChartFragment's package-visible
 * fields, and clears them again. bind looks up each required id, casts the view into the matching
 * field and gives the detail icon a debouncing click listener that forwards to the fragment's
 * onClick. unbind nulls the same three fields.
 */
package com.torretra.hodicloud.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torretra.hodicloud.R;

public class HourlyBarChartFragment$$ViewBinder<T extends HourlyBarChartFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so the layout
    // must contain lcv, iv_detail and tv_com.
    view = finder.findRequiredView(source, R.id.lcv, "field 'hourlyBarChartView'");
    target.hourlyBarChartView = finder.castView(view, R.id.lcv, "field 'hourlyBarChartView'");
    view = finder.findRequiredView(source, R.id.iv_detail, "field 'iv_detail' and method 'onClick'");
    target.iv_detail = finder.castView(view, R.id.iv_detail, "field 'iv_detail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_com, "field 'tv_com'");
    target.tv_com = finder.castView(view, R.id.tv_com, "field 'tv_com'");
  }

  /**
   * After this the fragment's view fields are null again, which is why the fragment checks the
   * chart view before drawing.
   */
  @Override public void unbind(T target) {
    target.hourlyBarChartView = null;
    target.iv_detail = null;
    target.tv_com = null;
  }
}
