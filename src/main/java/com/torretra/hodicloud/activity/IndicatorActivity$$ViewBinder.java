/*
 * Binds the indicator screen's pager: bind finds the required viewpager view in the source and
 * assigns it to the target's viewPager field, and unbind clears that field again.
 */
package com.torretra.hodicloud.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.torretra.hodicloud.R;

public class IndicatorActivity$$ViewBinder<T extends com.torretra.hodicloud.activity.IndicatorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
  }
}
