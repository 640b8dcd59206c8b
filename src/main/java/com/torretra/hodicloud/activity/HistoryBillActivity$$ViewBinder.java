/*
 * Connects HistoryBillActivity to its layout. bind looks up four views by id and casts each into
 * the matching activity field. It also attaches click listeners that send the back icon to
 * iconClicked and both month arrows to onClick. unbind clears the four view fields again.
 */
package com.torretra.hodicloud.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torretra.hodicloud.R;

public class HistoryBillActivity$$ViewBinder<T extends HistoryBillActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // field or method in that error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_cost, "field 'lvCost'");
    target.lvCost = finder.castView(view, R.id.lv_cost, "field 'lvCost'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'iconClicked'");
    // DebouncingOnClickListener drops clicks that come straight after one it has just handled, so
    // a quick double tap runs iconClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iconClicked(p0);
      }
    });
    // Both arrows call the same onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.iv_month_up, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_month_down, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared; the click listeners set in bind stay on the views.
    target.tvTitle = null;
    target.lvCost = null;
    target.tvDate = null;
    target.tvTotal = null;
  }
}
