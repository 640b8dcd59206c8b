package com.torretra.hodicloud.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torretra.hodicloud.R;

public class WifiListAdapter$MyViewHolder$$ViewBinder<T extends WifiListAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_wifi_name, "field 'tvItemWifiName'");
    target.tvItemWifiName = finder.castView(view, R.id.tv_item_wifi_name, "field 'tvItemWifiName'");
    view = finder.findRequiredView(source, R.id.tv_item_wifi_status, "field 'tvItemWifiStatus'");
    target.tvItemWifiStatus = finder.castView(view, R.id.tv_item_wifi_status, "field 'tvItemWifiStatus'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'iv_right'");
    target.iv_right = finder.castView(view, R.id.iv_right, "field 'iv_right'");
  }

  @Override public void unbind(T target) {
    target.tvItemWifiName = null;
    target.tvItemWifiStatus = null;
    target.iv_right = null;
  }
}
