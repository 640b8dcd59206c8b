/*
 * Wires WarningNotifyActivity's four text views and back icon to the inflated layout. bind looks
 * up each required id through the Finder and casts it into the target's field, then gives the back
 * icon a debounced click listener. unbind clears the text fields afterward.
 */
package com.torretra.hodicloud.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torretra.hodicloud.R;

@SuppressWarnings("ALL")
public class WarningNotifyActivity$$ViewBinder<T extends WarningNotifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle'");
    target.tvSubTitle = (TextView) finder.castView(view, R.id.tv_sub_title, "field 'tvSubTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_value, "field 'tvValue'");
    target.tvValue = (TextView) finder.castView(view, R.id.tv_value, "field 'tvValue'");
    // The back icon is looked up only to attach its listener, so no field holds it and unbind has
    // nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'iconBackClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.iconBackClicked();
      }
    });
  }

  /**
   * Nulling the fields drops the activity's references to the views; the listener set in bind
   * stays on its view.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvTime = null;
    target.tvValue = null;
  }
}
