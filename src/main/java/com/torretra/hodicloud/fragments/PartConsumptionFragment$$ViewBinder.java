/*
 * Binds the fragment's list view: `bind` looks up the required view with id `lv` in the source and
 * stores it in the target's `lv` field, and `unbind` clears that field.
 */
package com.torretra.hodicloud.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.torretra.hodicloud.R;

public class PartConsumptionFragment$$ViewBinder<T extends com.torretra.hodicloud.fragments.PartConsumptionFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` is used because the layout must contain this id; the description string
    // names the field being bound.
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
  }

  @Override
  public void unbind(T target) {
    target.lv = null;
  }
}
