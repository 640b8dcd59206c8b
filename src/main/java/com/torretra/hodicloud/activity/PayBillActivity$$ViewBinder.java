/*
 * Binds PayBillActivity's views for ButterKnife: bind looks up the title text, the bill list and
 * the back icon, stores the first two in the activity's fields and sends icon clicks to
 * iconClicked; unbind clears those two fields.
 */
package com.torretra.hodicloud.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torretra.hodicloud.R;

public class PayBillActivity$$ViewBinder<T extends PayBillActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_cost, "field 'lvCost'");
    target.lvCost = finder.castView(view, R.id.lv_cost, "field 'lvCost'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'iconClicked'");
    // The debouncing listener ignores a click that follows another too quickly, so a fast double
    // tap calls iconClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.iconClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.lvCost = null;
  }
}
