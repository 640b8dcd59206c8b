/*
 * Binds the five TextViews of a DayConsumptionDetailAdapter.DayConHolder (day, start, end,
 * consumption and electricity data) from an inflated cell by id, casting each to its field type;
 * unbind nulls all five.
 */
package com.torretra.hodicloud.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torretra.hodicloud.R;

public class DayConsumptionDetailAdapter$DayConHolder$$ViewBinder<T extends DayConsumptionDetailAdapter.DayConHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id makes the bind fail, with the quoted field named in
    // the error.
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tvStart'");
    target.tvStart = finder.castView(view, R.id.tv_start, "field 'tvStart'");
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd'");
    target.tvEnd = finder.castView(view, R.id.tv_end, "field 'tvEnd'");
    view = finder.findRequiredView(source, R.id.tv_consumption, "field 'tvConsumption'");
    target.tvConsumption = finder.castView(view, R.id.tv_consumption, "field 'tvConsumption'");
    view = finder.findRequiredView(source, R.id.tv_ElectricityData, "field 'tvElectricityData'");
    target.tvElectricityData = finder.castView(view, R.id.tv_ElectricityData, "field 'tvElectricityData'");
  }

  /**
   * Afterwards the holder holds no views until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tvDay = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.tvConsumption = null;
    target.tvElectricityData = null;
  }
}
