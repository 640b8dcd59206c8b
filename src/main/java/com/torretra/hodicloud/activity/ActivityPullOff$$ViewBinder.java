/*
 * Wires the pull-off screen's views for ButterKnife. bind finds each required view by id, casts it
 * into the activity's field and attaches a debounced listener to the back icon that calls onClick.
 * unbind clears the six view fields but leaves that listener on its view.
 */
package com.torretra.hodicloud.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torretra.hodicloud.R;

public class ActivityPullOff$$ViewBinder<T extends ActivityPullOff> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id, so every one of these views must exist
    // in the source before bind is called.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_tenant, "field 'tvTenant'");
    target.tvTenant = finder.castView(view, R.id.tv_tenant, "field 'tvTenant'");
    view = finder.findRequiredView(source, R.id.cb_off_on, "field 'cbOffOn'");
    target.cbOffOn = finder.castView(view, R.id.cb_off_on, "field 'cbOffOn'");
    view = finder.findRequiredView(source, R.id.tv_ammeterNumber, "field 'tvAmmeterNumber'");
    target.tvAmmeterNumber = finder.castView(view, R.id.tv_ammeterNumber, "field 'tvAmmeterNumber'");
    view = finder.findRequiredView(source, R.id.tv_ammeterAddress, "field 'tvAmmeterAddress'");
    target.tvAmmeterAddress = finder.castView(view, R.id.tv_ammeterAddress, "field 'tvAmmeterAddress'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views; the checkbox's own click
    // listener, set in the activity's initView, is not touched.
    target.tvTitle = null;
    target.tvTenant = null;
    target.cbOffOn = null;
    target.tvAmmeterNumber = null;
    target.tvAmmeterAddress = null;
    target.tvStatus = null;
  }
}
