/*
 * Connects WifiListActivity's annotated fields and handlers to its inflated layout. bind looks up
 * each view by resource id in source, then casts and stores four of them in the target's fields.
 * It also forwards every text change in the password box to onChanged, and routes clicks on the
 * back and scan views to onBack and onScan. unbind clears the four fields but leaves the listeners
 * attached to the views. Every lookup is required, so bind must run after the layout has been set.
 */
package com.torretra.hodicloud.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torretra.hodicloud.R;

public class WifiListActivity$$ViewBinder<T extends com.torretra.hodicloud.activity.WifiListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_wifi_list, "field 'lvWifiList'");
    target.lvWifiList = finder.castView(view, R.id.lv_wifi_list, "field 'lvWifiList'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_scan_wifi, "field 'btnScanWifi'");
    target.btnScanWifi = finder.castView(view, R.id.btn_scan_wifi, "field 'btnScanWifi'");
    // The description names both the field and the handler, so a missing view reports both in the
    // failure message.
    view = finder.findRequiredView(source, R.id.et_input_wifi_pwd, "field 'et_input_wifi_pwd' and method 'onChanged'");
    target.et_input_wifi_pwd = finder.castView(view, R.id.et_input_wifi_pwd, "field 'et_input_wifi_pwd'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    // The debouncing listener drops a repeat click that arrives before the first click's posted
    // reset has run, so a quick double tap runs onBack once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onBack();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_scan, "method 'onScan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onScan();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are released; the text watcher and click listeners set in bind stay on
    // the views.
    target.lvWifiList = null;
    target.tvTitle = null;
    target.btnScanWifi = null;
    target.et_input_wifi_pwd = null;
  }
}
