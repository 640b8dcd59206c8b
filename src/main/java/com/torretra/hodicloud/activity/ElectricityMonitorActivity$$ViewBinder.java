/*
 * Binds the monitor screen's radio group, its curve radio button and its title text to the
 * activity, and sends back-arrow taps to onBack through a debouncing listener. Every lookup is
 * required, so a missing or retyped id makes binding fail. unbind clears only the three fields.
 */
package com.torretra.hodicloud.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torretra.hodicloud.R;

public class ElectricityMonitorActivity$$ViewBinder<T extends ElectricityMonitorActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.rg_radioGroup, "field 'radioGroup'");
    // The field rbLeft is bound to the rb_curve id, which is the curve tab's button.
    view = finder.findRequiredView(source, R.id.rb_curve, "field 'rbLeft'");
    target.rbLeft = finder.castView(view, R.id.rb_curve, "field 'rbLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.radioGroup = null;
    target.rbLeft = null;
    target.tvTitle = null;
  }
}
