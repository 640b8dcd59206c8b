/*
 * Binds three views of a BLEActivity from a layout source into its fields and clears them again,
 * so bind must run before the activity reads lvDevices, tvConnState or tvContent.
 */
package com.torretra.hodicloud.bluetooth;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torretra.hodicloud.R;

public class BLEActivity$$ViewBinder<T extends BLEActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted field name appears
    // in that error message.
    view = finder.findRequiredView(source, R.id.lv_ble_devices, "field 'lvDevices'");
    target.lvDevices = finder.castView(view, R.id.lv_ble_devices, "field 'lvDevices'");
    view = finder.findRequiredView(source, R.id.tv_ble_conn_state, "field 'tvConnState'");
    target.tvConnState = finder.castView(view, R.id.tv_ble_conn_state, "field 'tvConnState'");
    view = finder.findRequiredView(source, R.id.tv_ble_chat_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_ble_chat_content, "field 'tvContent'");
  }

  /**
   * Setting the fields to null lets the target stop holding the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.lvDevices = null;
    target.tvConnState = null;
    target.tvContent = null;
  }
}
