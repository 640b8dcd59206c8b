/*
 * Fills HourConsumptionDetailListFragment's lv field from the inflated view during bind and sets
 * it back to null in unbind.
 */
package com.torretra.hodicloud.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.torretra.hodicloud.R;

public class HourConsumptionDetailListFragment$$ViewBinder<T extends HourConsumptionDetailListFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A layout without the lv id makes bind fail with an error naming this field.
        view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
        target.lv = finder.castView(view, R.id.lv, "field 'lv'");
      }

  @Override public void unbind(T target) {
    target.lv = null;
  }
}
