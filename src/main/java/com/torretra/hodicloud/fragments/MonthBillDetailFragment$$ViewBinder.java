/*
 * Connects the views of the month bill detail layout to a MonthBillDetailFragment and wires its
 * pay button. ButterKnife calls bind with the inflated view as source. Each field's view is looked
 * up by resource id, cast to the field's type and stored on the target. btn_pay also gets a click
 * listener that calls the fragment's OnClick. unbind clears every one of those fields again, so
 * bind must come before any use of them and nothing should read them after unbind.
 */
package com.torretra.hodicloud.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torretra.hodicloud.R;

/**
 * T is bounded by MonthBillDetailFragment so that this same-package class can assign the
 * fragment's package-private fields and call its package-private OnClick directly.
 */
public class MonthBillDetailFragment$$ViewBinder<T extends MonthBillDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, which throws when the id is absent from source, so a
   * layout missing any of these ids fails here instead of leaving a null field; the quoted text
   * only names the field in that error. castView likewise fails with that text when the found view
   * is not of the field's type, for example if tv_ct were not a TextView in the layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each find-and-cast pair overwrites it before the
    // next field is handled.
    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_usage_total, "field 'tv_usage_total'");
    target.tv_usage_total = finder.castView(view, R.id.tv_usage_total, "field 'tv_usage_total'");
    view = finder.findRequiredView(source, R.id.tv_start_number, "field 'tv_start_number'");
    target.tv_start_number = finder.castView(view, R.id.tv_start_number, "field 'tv_start_number'");
    view = finder.findRequiredView(source, R.id.tv_end_number, "field 'tv_end_number'");
    target.tv_end_number = finder.castView(view, R.id.tv_end_number, "field 'tv_end_number'");
    view = finder.findRequiredView(source, R.id.tv_end_date, "field 'tv_end_date'");
    target.tv_end_date = finder.castView(view, R.id.tv_end_date, "field 'tv_end_date'");
    view = finder.findRequiredView(source, R.id.tv_avePrice, "field 'tv_avePrice'");
    target.tv_avePrice = finder.castView(view, R.id.tv_avePrice, "field 'tv_avePrice'");
    view = finder.findRequiredView(source, R.id.tv_ave_usage, "field 'tv_ave_usage'");
    target.tv_ave_usage = finder.castView(view, R.id.tv_ave_usage, "field 'tv_ave_usage'");
    view = finder.findRequiredView(source, R.id.tv_Customer, "field 'tv_Customer'");
    target.tv_Customer = finder.castView(view, R.id.tv_Customer, "field 'tv_Customer'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_fee_type, "field 'tv_fee_type'");
    target.tv_fee_type = finder.castView(view, R.id.tv_fee_type, "field 'tv_fee_type'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tv_pay_type'");
    target.tv_pay_type = finder.castView(view, R.id.tv_pay_type, "field 'tv_pay_type'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_money_total, "field 'tv_money_total'");
    target.tv_money_total = finder.castView(view, R.id.tv_money_total, "field 'tv_money_total'");
    view = finder.findRequiredView(source, R.id.tv_price_jian_total, "field 'tv_price_jian_total'");
    target.tv_price_jian_total = finder.castView(view, R.id.tv_price_jian_total, "field 'tv_price_jian_total'");
    view = finder.findRequiredView(source, R.id.tv_usage_jian, "field 'tv_usage_jian'");
    target.tv_usage_jian = finder.castView(view, R.id.tv_usage_jian, "field 'tv_usage_jian'");
    view = finder.findRequiredView(source, R.id.tv_price_jian, "field 'tv_price_jian'");
    target.tv_price_jian = finder.castView(view, R.id.tv_price_jian, "field 'tv_price_jian'");
    view = finder.findRequiredView(source, R.id.tv_price_feng_total, "field 'tv_price_feng_total'");
    target.tv_price_feng_total = finder.castView(view, R.id.tv_price_feng_total, "field 'tv_price_feng_total'");
    view = finder.findRequiredView(source, R.id.tv_usage_feng, "field 'tv_usage_feng'");
    target.tv_usage_feng = finder.castView(view, R.id.tv_usage_feng, "field 'tv_usage_feng'");
    view = finder.findRequiredView(source, R.id.tv_price_feng, "field 'tv_price_feng'");
    target.tv_price_feng = finder.castView(view, R.id.tv_price_feng, "field 'tv_price_feng'");
    view = finder.findRequiredView(source, R.id.tv_price_ping_total, "field 'tv_price_ping_total'");
    target.tv_price_ping_total = finder.castView(view, R.id.tv_price_ping_total, "field 'tv_price_ping_total'");
    view = finder.findRequiredView(source, R.id.tv_usage_ping, "field 'tv_usage_ping'");
    target.tv_usage_ping = finder.castView(view, R.id.tv_usage_ping, "field 'tv_usage_ping'");
    view = finder.findRequiredView(source, R.id.tv_price_ping, "field 'tv_price_ping'");
    target.tv_price_ping = finder.castView(view, R.id.tv_price_ping, "field 'tv_price_ping'");
    view = finder.findRequiredView(source, R.id.tv_price_gu_total, "field 'tv_price_gu_total'");
    target.tv_price_gu_total = finder.castView(view, R.id.tv_price_gu_total, "field 'tv_price_gu_total'");
    view = finder.findRequiredView(source, R.id.tv_usage_gu, "field 'tv_usage_gu'");
    target.tv_usage_gu = finder.castView(view, R.id.tv_usage_gu, "field 'tv_usage_gu'");
    view = finder.findRequiredView(source, R.id.tv_price_gu, "field 'tv_price_gu'");
    target.tv_price_gu = finder.castView(view, R.id.tv_price_gu, "field 'tv_price_gu'");
    view = finder.findRequiredView(source, R.id.tv_ct, "field 'tv_ct'");
    target.tv_ct = finder.castView(view, R.id.tv_ct, "field 'tv_ct'");
    // The description names both the field and OnClick because this one view serves both bindings;
    // the listener below must be attached before view is reassigned for tv_status.
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'OnClick'");
    target.btn_pay = finder.castView(view, R.id.btn_pay, "field 'btn_pay'");
    // DebouncingOnClickListener ignores further clicks until a re-enable it posts to the main
    // thread has run, so a rapid double tap reaches OnClick once and cannot open the payment popup
    // twice from one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // tv_status is required even though the fragment may hide it, because both initView and
    // setPowerData write to it.
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
  }

  /**
   * Clears every bound field, including btn_pay, so the fragment no longer references the old view
   * tree. The click listener set in bind stays attached to the button view itself.
   */
  @Override
  public void unbind(T target) {
    target.scrollView = null;
    target.tv_usage_total = null;
    target.tv_start_number = null;
    target.tv_end_number = null;
    target.tv_end_date = null;
    target.tv_avePrice = null;
    target.tv_ave_usage = null;
    target.tv_Customer = null;
    target.tv_address = null;
    target.tv_fee_type = null;
    target.tv_pay_type = null;
    target.tv_time = null;
    target.tv_money_total = null;
    target.tv_price_jian_total = null;
    target.tv_usage_jian = null;
    target.tv_price_jian = null;
    target.tv_price_feng_total = null;
    target.tv_usage_feng = null;
    target.tv_price_feng = null;
    target.tv_price_ping_total = null;
    target.tv_usage_ping = null;
    target.tv_price_ping = null;
    target.tv_price_gu_total = null;
    target.tv_usage_gu = null;
    target.tv_price_gu = null;
    target.tv_ct = null;
    target.btn_pay = null;
    target.tv_status = null;
  }
}
