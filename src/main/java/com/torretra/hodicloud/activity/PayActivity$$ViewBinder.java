/*
 * Wires the views of a PayActivity into its fields and click handlers by resource id. bind looks
 * up each required view in the source, casts it to the field's type and stores it on the target,
 * and attaches listeners that forward clicks to the activity's onClick or payMoneyTypeTapped.
 * unbind clears the stored view fields.
 */
package com.torretra.hodicloud.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torretra.hodicloud.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails when its id is missing from the layout, and its description
   * string names the field or method that needed it. Every listener is a
   * DebouncingOnClickListener, so a quick repeat tap is dropped instead of calling the handler
   * twice.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_pay_input, "field 'etPayInput'");
    target.etPayInput = finder.castView(view, R.id.et_pay_input, "field 'etPayInput'");
    // One lookup serves two purposes here: the same view is stored as btnPayConfirm and given the
    // onClick listener.
    view = finder.findRequiredView(source, R.id.btn_pay_confirm, "field 'btnPayConfirm' and method 'onClick'");
    target.btnPayConfirm = finder.castView(view, R.id.btn_pay_confirm, "field 'btnPayConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay_unitNumber, "field 'tvPayUnitNumber'");
    target.tvPayUnitNumber = finder.castView(view, R.id.tv_pay_unitNumber, "field 'tvPayUnitNumber'");
    view = finder.findRequiredView(source, R.id.tv_pay_ammeterNumber, "field 'tvPayAmmeterNumber'");
    target.tvPayAmmeterNumber = finder.castView(view, R.id.tv_pay_ammeterNumber, "field 'tvPayAmmeterNumber'");
    view = finder.findRequiredView(source, R.id.tv_pay_currentBalance, "field 'tvPayCurrentBalance'");
    target.tvPayCurrentBalance = finder.castView(view, R.id.tv_pay_currentBalance, "field 'tvPayCurrentBalance'");
    view = finder.findRequiredView(source, R.id.tv_Customer, "field 'tv_Customer'");
    target.tv_Customer = finder.castView(view, R.id.tv_Customer, "field 'tv_Customer'");
    view = finder.findRequiredView(source, R.id.tv_alarm, "field 'tvAlarm'");
    target.tvAlarm = finder.castView(view, R.id.tv_alarm, "field 'tvAlarm'");
    // The back icon only gets a listener and has no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All six preset buttons share payMoneyTypeTapped, which picks the amount from the clicked
    // view's id.
    view = finder.findRequiredView(source, R.id.btn_pay_20, "method 'payMoneyTypeTapped'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payMoneyTypeTapped(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay_50, "method 'payMoneyTypeTapped'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payMoneyTypeTapped(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay_100, "method 'payMoneyTypeTapped'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payMoneyTypeTapped(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay_150, "method 'payMoneyTypeTapped'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payMoneyTypeTapped(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay_250, "method 'payMoneyTypeTapped'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payMoneyTypeTapped(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay_300, "method 'payMoneyTypeTapped'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payMoneyTypeTapped(p0);
      }
    });
  }

  /**
   * Only the eight view fields are nulled. The click listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.etPayInput = null;
    target.btnPayConfirm = null;
    target.tvPayUnitNumber = null;
    target.tvPayAmmeterNumber = null;
    target.tvPayCurrentBalance = null;
    target.tv_Customer = null;
    target.tvAlarm = null;
  }
}
