/*
 * Binds WifiMeterActivity's views and clicks. It looks up each view by id, casts it into the
 * activity's fields, and attaches debounced click listeners that call viewTapped and onBack.
 * unbind clears the three view fields.
 */
package com.torretra.hodicloud.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torretra.hodicloud.R;

public class WifiMeterActivity$$ViewBinder<T extends WifiMeterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the inflated layout, and the quoted
    // description names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_config_wifi_meter, "field 'btn_config_wifi_meter' and method 'viewTapped'");
    target.btn_config_wifi_meter = finder.castView(view, R.id.btn_config_wifi_meter, "field 'btn_config_wifi_meter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewTapped(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_wifi_list, "field 'lv_wifi_list'");
    target.lv_wifi_list = finder.castView(view, R.id.lv_wifi_list, "field 'lv_wifi_list'");
    // The back icon has no field on the activity, so only its click listener is wired.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  /**
   * Only the field references are cleared here; the listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.btn_config_wifi_meter = null;
    target.lv_wifi_list = null;
  }
}
