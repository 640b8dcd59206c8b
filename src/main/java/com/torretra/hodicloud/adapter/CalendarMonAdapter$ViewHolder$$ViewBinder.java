/*
 * Fills the year TextView and the twelve month TextViews of a CalendarMonAdapter.ViewHolder from
 * an inflated row and clears them again. bind finds each view by id through the finder and casts
 * it to its field's type, taking the year first and then the months from 12 down to 1. unbind
 * nulls the same thirteen fields.
 */
package com.torretra.hodicloud.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torretra.hodicloud.R;

public class CalendarMonAdapter$ViewHolder$$ViewBinder<T extends CalendarMonAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is missing from the row, and the quoted text names the
    // field in that failure, so all thirteen ids must exist in the row layout.
    view = finder.findRequiredView(source, R.id.tv_item_year, "field 'tvItemYear'");
    target.tvItemYear = finder.castView(view, R.id.tv_item_year, "field 'tvItemYear'");
    // Each lookup only sets its own field, so the order of these lookups does not matter.
    view = finder.findRequiredView(source, R.id.tv_month_12, "field 'tvMonth12'");
    target.tvMonth12 = finder.castView(view, R.id.tv_month_12, "field 'tvMonth12'");
    view = finder.findRequiredView(source, R.id.tv_month_11, "field 'tvMonth11'");
    target.tvMonth11 = finder.castView(view, R.id.tv_month_11, "field 'tvMonth11'");
    view = finder.findRequiredView(source, R.id.tv_month_10, "field 'tvMonth10'");
    target.tvMonth10 = finder.castView(view, R.id.tv_month_10, "field 'tvMonth10'");
    view = finder.findRequiredView(source, R.id.tv_month_9, "field 'tvMonth9'");
    target.tvMonth9 = finder.castView(view, R.id.tv_month_9, "field 'tvMonth9'");
    view = finder.findRequiredView(source, R.id.tv_month_8, "field 'tvMonth8'");
    target.tvMonth8 = finder.castView(view, R.id.tv_month_8, "field 'tvMonth8'");
    view = finder.findRequiredView(source, R.id.tv_month_7, "field 'tvMonth7'");
    target.tvMonth7 = finder.castView(view, R.id.tv_month_7, "field 'tvMonth7'");
    view = finder.findRequiredView(source, R.id.tv_month_6, "field 'tvMonth6'");
    target.tvMonth6 = finder.castView(view, R.id.tv_month_6, "field 'tvMonth6'");
    view = finder.findRequiredView(source, R.id.tv_month_5, "field 'tvMonth5'");
    target.tvMonth5 = finder.castView(view, R.id.tv_month_5, "field 'tvMonth5'");
    view = finder.findRequiredView(source, R.id.tv_month_4, "field 'tvMonth4'");
    target.tvMonth4 = finder.castView(view, R.id.tv_month_4, "field 'tvMonth4'");
    view = finder.findRequiredView(source, R.id.tv_month_3, "field 'tvMonth3'");
    target.tvMonth3 = finder.castView(view, R.id.tv_month_3, "field 'tvMonth3'");
    view = finder.findRequiredView(source, R.id.tv_month_2, "field 'tvMonth2'");
    target.tvMonth2 = finder.castView(view, R.id.tv_month_2, "field 'tvMonth2'");
    view = finder.findRequiredView(source, R.id.tv_month_1, "field 'tvMonth1'");
    target.tvMonth1 = finder.castView(view, R.id.tv_month_1, "field 'tvMonth1'");
  }

  /**
   * After unbind the holder keeps no reference to any of its views, so the fields must be bound
   * again before CalendarMonAdapter reads them.
   */
  @Override public void unbind(T target) {
    target.tvItemYear = null;
    target.tvMonth12 = null;
    target.tvMonth11 = null;
    target.tvMonth10 = null;
    target.tvMonth9 = null;
    target.tvMonth8 = null;
    target.tvMonth7 = null;
    target.tvMonth6 = null;
    target.tvMonth5 = null;
    target.tvMonth4 = null;
    target.tvMonth3 = null;
    target.tvMonth2 = null;
    target.tvMonth1 = null;
  }
}
