/*
 * Connects MePageFragment to its inflated view: bind looks up the mobile text view and the eight
 * menu rows inside source, stores the text view in the target's field, and sends clicks on every
 * row through one shared listener to onItemClicked; unbind clears only that field.
 */
package com.torretra.hodicloud.activity.app_fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torretra.hodicloud.R;

public class MePageFragment$$ViewBinder<T extends MePageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the view tree, so each of these ids must
    // exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    // 每一行都由onItemClicked按id处理
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    };
    view = finder.findRequiredView(source, R.id.tv_my_property, "method 'onItemClicked'");
    view.setOnClickListener(listener);
    view = finder.findRequiredView(source, R.id.tv_system_notification, "method 'onItemClicked'");
    view.setOnClickListener(listener);
    view = finder.findRequiredView(source, R.id.tv_property_notification, "method 'onItemClicked'");
    view.setOnClickListener(listener);
    view = finder.findRequiredView(source, R.id.tv_setting, "method 'onItemClicked'");
    view.setOnClickListener(listener);
    view = finder.findRequiredView(source, R.id.tv_about_us, "method 'onItemClicked'");
    view.setOnClickListener(listener);
    view = finder.findRequiredView(source, R.id.tv_pull_off, "method 'onItemClicked'");
    view.setOnClickListener(listener);
    view = finder.findRequiredView(source, R.id.tv_wifi_meter, "method 'onItemClicked'");
    view.setOnClickListener(listener);
    view = finder.findRequiredView(source, R.id.tv_logout, "method 'onItemClicked'");
    view.setOnClickListener(listener);
  }

  @Override
  public void unbind(T target) {
    // The row listeners stay attached; only the field reference is released.
    target.tvMobile = null;
  }
}
