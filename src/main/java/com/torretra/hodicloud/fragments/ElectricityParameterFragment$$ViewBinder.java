/*
 * Connects ElectricityParameterFragment to its layout. Five check boxes, the confirm and clear
 * buttons and the result list are found by id and stored in the fragment's fields. Every one of
 * these views except the list forwards its clicks to the single onItemClick, which tells them
 * apart by view id. unbind clears all eight fields.
 */
package com.torretra.hodicloud.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torretra.hodicloud.R;

public class ElectricityParameterFragment$$ViewBinder<T extends ElectricityParameterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each listener is a debouncing one, so a rapid repeated click is dropped instead of reaching
    // onItemClick twice. findRequiredView fails with the quoted description if the id is missing.
    view = finder.findRequiredView(source, R.id.cb_LowPower, "field 'cbLowPower' and method 'onItemClick'");
    target.cbLowPower = finder.castView(view, R.id.cb_LowPower, "field 'cbLowPower'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_money, "field 'cbMoney' and method 'onItemClick'");
    target.cbMoney = finder.castView(view, R.id.cb_money, "field 'cbMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_Electricity, "field 'cbElectricity' and method 'onItemClick'");
    target.cbElectricity = finder.castView(view, R.id.cb_Electricity, "field 'cbElectricity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_Voltage, "field 'cbVoltage' and method 'onItemClick'");
    target.cbVoltage = finder.castView(view, R.id.cb_Voltage, "field 'cbVoltage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_Power, "field 'cbPower' and method 'onItemClick'");
    target.cbPower = finder.castView(view, R.id.cb_Power, "field 'cbPower'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // The result list only gets its field. Its rows come from the fragment's adapter, so it has no
    // click handler.
    view = finder.findRequiredView(source, R.id.lv_degree, "field 'lvDegree'");
    target.lvDegree = finder.castView(view, R.id.lv_degree, "field 'lvDegree'");
    // The confirm and clear buttons share onItemClick with the boxes. On any click, that method
    // first recomputes the confirm button's selected state.
    view = finder.findRequiredView(source, R.id.rb_Ensure, "field 'rbEnsure' and method 'onItemClick'");
    target.rbEnsure = finder.castView(view, R.id.rb_Ensure, "field 'rbEnsure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_Clear, "field 'rbClear' and method 'onItemClick'");
    target.rbClear = finder.castView(view, R.id.rb_Clear, "field 'rbClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  /**
   * ButterKnife.unbind in the fragment's onDestroyView lands here, so the fragment keeps no
   * reference to views that are gone.
   */
  @Override public void unbind(T target) {
    target.cbLowPower = null;
    target.cbMoney = null;
    target.cbElectricity = null;
    target.cbVoltage = null;
    target.cbPower = null;
    target.lvDegree = null;
    target.rbEnsure = null;
    target.rbClear = null;
  }
}
