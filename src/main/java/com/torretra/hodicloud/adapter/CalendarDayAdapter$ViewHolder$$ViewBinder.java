/*
 * Binds the month label TextView and the day GridView of a CalendarDayAdapter.ViewHolder from an
 * inflated row, each looked up by id and cast to its field type; unbind nulls both fields so the
 * holder drops its views.
 */
package com.torretra.hodicloud.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torretra.hodicloud.R;

public class CalendarDayAdapter$ViewHolder$$ViewBinder<T extends CalendarDayAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_year_month, "field 'tvItemYearMonth'");
    target.tvItemYearMonth = finder.castView(view, R.id.tv_item_year_month, "field 'tvItemYearMonth'");
    view = finder.findRequiredView(source, R.id.gridView_dateSelected, "field 'gvText'");
    target.gvText = finder.castView(view, R.id.gridView_dateSelected, "field 'gvText'");
  }

  @Override public void unbind(T target) {
    target.tvItemYearMonth = null;
    target.gvText = null;
  }
}
