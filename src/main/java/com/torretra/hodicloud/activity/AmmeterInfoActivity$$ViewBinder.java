/*
 * Connects each annotated view field of the meter information screen to its view in the inflated
 * layout, and sends taps on the back arrow to the screen's onClick. bind looks up each id, casts
 * the view to the field's type and stores it on the target. unbind clears those same fields so the
 * views can be released. bind has to run after the content view is set, because every lookup is
 * required.
 */
package com.torretra.hodicloud.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torretra.hodicloud.R;

public class AmmeterInfoActivity$$ViewBinder<T extends AmmeterInfoActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails with an error naming the field given in its
   * third argument when the id is absent from the layout. castView fails the same way when the
   * view is of the wrong type. A layout change that drops or retypes one of these ids therefore
   * breaks binding outright instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_ammeterNumber, "field 'tvAmmeterNumber'");
    target.tvAmmeterNumber = finder.castView(view, R.id.tv_ammeterNumber, "field 'tvAmmeterNumber'");
    view = finder.findRequiredView(source, R.id.tv_ammeterAddress, "field 'tvAmmeterAddress'");
    target.tvAmmeterAddress =
        finder.castView(view, R.id.tv_ammeterAddress, "field 'tvAmmeterAddress'");
    view = finder.findRequiredView(source, R.id.tv_ammeterType, "field 'tvAmmeterType'");
    target.tvAmmeterType = finder.castView(view, R.id.tv_ammeterType, "field 'tvAmmeterType'");
    view = finder.findRequiredView(source, R.id.tv_useElectricityModel,
        "field 'tvUseElectricityModel'");
    target.tvUseElectricityModel = finder.castView(view, R.id.tv_useElectricityModel, "field 'tvUseElectricityModel'");
    view = finder.findRequiredView(source, R.id.tv_billingType, "field 'tvBillingType'");
    target.tvBillingType = finder.castView(view, R.id.tv_billingType, "field 'tvBillingType'");
    view =
        finder.findRequiredView(source, R.id.tv_useElectricityStatus, "field 'tvUseElectricityStatus'");
    target.tvUseElectricityStatus =
        finder.castView(view, R.id.tv_useElectricityStatus, "field 'tvUseElectricityStatus'");
    view = finder.findRequiredView(source, R.id.tv_creditLimit, "field 'tvCreditLimit'");
    target.tvCreditLimit = finder.castView(view, R.id.tv_creditLimit, "field 'tvCreditLimit'");
    view =
        finder.findRequiredView(source, R.id.tv_matchElectricityMode, "field 'tvMatchElectricityMode'");
    target.tvMatchElectricityMode =
        finder.castView(view, R.id.tv_matchElectricityMode, "field 'tvMatchElectricityMode'");
    view = finder.findRequiredView(source, R.id.tv_communicationMode, "field 'tvCommunicationMode'");
    target.tvCommunicationMode =
        finder.castView(view, R.id.tv_communicationMode, "field 'tvCommunicationMode'");
    view = finder.findRequiredView(source, R.id.tv_powerRatio, "field 'tvPowerRatio'");
    target.tvPowerRatio = finder.castView(view, R.id.tv_powerRatio, "field 'tvPowerRatio'");
    view = finder.findRequiredView(source, R.id.tv_lastTimeOnline, "field 'tvLastTimeOnline'");
    target.tvLastTimeOnline = finder.castView(view, R.id.tv_lastTimeOnline, "field 'tvLastTimeOnline'");
    view = finder.findRequiredView(source, R.id.tv_lastTimeOffline, "field 'tvLastTimeOffline'");
    target.tvLastTimeOffline =
        finder.castView(view, R.id.tv_lastTimeOffline, "field 'tvLastTimeOffline'");
    // The time rows are bound through their LinearLayout container, because the activity only
    // toggles the whole row's visibility.
    view = finder.findRequiredView(source, R.id.ll_ammeter_info_time, "field 'llTime'");
    target.llTime = finder.castView(view, R.id.ll_ammeter_info_time, "field 'llTime'");
    // The back arrow is not kept in a field. It is looked up only to attach a listener, so its
    // description names the method instead of a field.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // DebouncingOnClickListener drops taps that follow one another too quickly, so a burst of taps
    // on the arrow calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Clears exactly the fourteen fields set in bind; the click listener stays on the back arrow's
   * view. Any field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvAmmeterNumber = null;
    target.tvAmmeterAddress = null;
    target.tvAmmeterType = null;
    target.tvUseElectricityModel = null;
    target.tvBillingType = null;
    target.tvUseElectricityStatus = null;
    target.tvCreditLimit = null;
    target.tvMatchElectricityMode = null;
    target.tvCommunicationMode = null;
    target.tvPowerRatio = null;
    target.tvLastTimeOnline = null;
    target.tvLastTimeOffline = null;
    target.llTime = null;
  }
}
