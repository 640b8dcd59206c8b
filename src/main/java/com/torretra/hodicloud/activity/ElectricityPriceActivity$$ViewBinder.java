/*
 * Connects the price screen's layout to its activity: bind looks up each view by resource id in
 * the given source, casts it and stores it in the matching field of the target, then attaches a
 * click handler to the back icon. unbind clears those same fields so the activity no longer holds
 * the views. The activity's fields must therefore not be used before bind runs or after unbind
 * runs.
 */
package com.torretra.hodicloud.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torretra.hodicloud.R;

public class ElectricityPriceActivity$$ViewBinder<T extends ElectricityPriceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted description names the field or method, so a missing view in the layout produces an
   * error that says which binding failed; fields are filled in the order they appear here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.barChartView, "field 'priceChartView'");
    target.priceChartView = finder.castView(view, R.id.barChartView, "field 'priceChartView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_addr_type, "field 'tvAddrType'");
    target.tvAddrType = finder.castView(view, R.id.tv_addr_type, "field 'tvAddrType'");
    view = finder.findRequiredView(source, R.id.tv_fee_type, "field 'tvFeeType'");
    target.tvFeeType = finder.castView(view, R.id.tv_fee_type, "field 'tvFeeType'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'");
    target.tvPayType = finder.castView(view, R.id.tv_pay_type, "field 'tvPayType'");
    view = finder.findRequiredView(source, R.id.tv_j_tag_m, "field 'tvJTagM'");
    target.tvJTagM = finder.castView(view, R.id.tv_j_tag_m, "field 'tvJTagM'");
    view = finder.findRequiredView(source, R.id.tv_j_tag, "field 'tvJTag'");
    target.tvJTag = finder.castView(view, R.id.tv_j_tag, "field 'tvJTag'");
    view = finder.findRequiredView(source, R.id.tv_f_tag_m, "field 'tvFTagM'");
    target.tvFTagM = finder.castView(view, R.id.tv_f_tag_m, "field 'tvFTagM'");
    view = finder.findRequiredView(source, R.id.tv_f_tag, "field 'tv_f_tag'");
    target.tv_f_tag = finder.castView(view, R.id.tv_f_tag, "field 'tv_f_tag'");
    view = finder.findRequiredView(source, R.id.tv_p_tag_m, "field 'tv_p_tag_m'");
    target.tv_p_tag_m = finder.castView(view, R.id.tv_p_tag_m, "field 'tv_p_tag_m'");
    view = finder.findRequiredView(source, R.id.tv_p_tag, "field 'tv_p_tag'");
    target.tv_p_tag = finder.castView(view, R.id.tv_p_tag, "field 'tv_p_tag'");
    view = finder.findRequiredView(source, R.id.tv_g_tag_m, "field 'tv_g_tag_m'");
    target.tv_g_tag_m = finder.castView(view, R.id.tv_g_tag_m, "field 'tv_g_tag_m'");
    view = finder.findRequiredView(source, R.id.tv_g_tag, "field 'tv_g_tag'");
    target.tv_g_tag = finder.castView(view, R.id.tv_g_tag, "field 'tv_g_tag'");
    view = finder.findRequiredView(source, R.id.tv_ave, "field 'tv_ave'");
    target.tv_ave = finder.castView(view, R.id.tv_ave, "field 'tv_ave'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    // The back icon gets no field; it is looked up only to attach the listener, whose debouncing
    // drops repeated taps that arrive before the first click is handled.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  /**
   * Only the view fields are cleared; the click listener set in bind stays on the back icon view.
   */
  @Override public void unbind(T target) {
    target.priceChartView = null;
    target.tvTitle = null;
    target.tvAddrType = null;
    target.tvFeeType = null;
    target.tvPayType = null;
    target.tvJTagM = null;
    target.tvJTag = null;
    target.tvFTagM = null;
    target.tv_f_tag = null;
    target.tv_p_tag_m = null;
    target.tv_p_tag = null;
    target.tv_g_tag_m = null;
    target.tv_g_tag = null;
    target.tv_ave = null;
    target.ll_bottom = null;
  }
}
