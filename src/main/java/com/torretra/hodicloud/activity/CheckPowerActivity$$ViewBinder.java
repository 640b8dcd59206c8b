/*
 * Connects CheckPowerActivity's annotated fields and click methods to the views in its inflated
 * layout. bind runs once per target: it looks up each required view, casts it into the matching
 * field, and wraps the click handlers in ButterKnife's debouncing listener so a rapid second click
 * is suppressed. The same activity method serves several views, so the method must read the
 * clicked view's id to tell them apart. unbind clears only the fields that bind filled; views
 * bound purely for clicks have no field to clear.
 */
package com.torretra.hodicloud.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torretra.hodicloud.R;

public class CheckPowerActivity$$ViewBinder<T extends com.torretra.hodicloud.activity.CheckPowerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step reuses the local view: a required-view lookup, then an optional cast into the field,
   * then an optional listener on that same view. The quoted descriptions only label which field or
   * method a missing view was meant for.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The three top-tab labels all route to topTabClick, so that method switches on the view id to
    // pick the tab.
    view = finder.findRequiredView(source, R.id.tv_month_power, "field 'tvMonthPower' and method 'topTabClick'");
    target.tvMonthPower = finder.castView(view, R.id.tv_month_power, "field 'tvMonthPower'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.topTabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_day_power, "field 'tvDayPower' and method 'topTabClick'");
    target.tvDayPower = finder.castView(view, R.id.tv_day_power, "field 'tvDayPower'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.topTabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_integral_power, "field 'tvIntegralPower' and method 'topTabClick'");
    target.tvIntegralPower = finder.castView(view, R.id.tv_integral_power, "field 'tvIntegralPower'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.topTabClick(p0);
      }
    });
    // The navigation bars get fields but no listener; the activity only toggles their visibility.
    view = finder.findRequiredView(source, R.id.tv_nav_bar1, "field 'tvNavBar1'");
    target.tvNavBar1 = finder.castView(view, R.id.tv_nav_bar1, "field 'tvNavBar1'");
    view = finder.findRequiredView(source, R.id.tv_nav_bar2, "field 'tvNavBar2'");
    target.tvNavBar2 = finder.castView(view, R.id.tv_nav_bar2, "field 'tvNavBar2'");
    view = finder.findRequiredView(source, R.id.tv_nav_bar3, "field 'tvNavBar3'");
    target.tvNavBar3 = finder.castView(view, R.id.tv_nav_bar3, "field 'tvNavBar3'");
    // Both bottom radio buttons share bottomTabClick, which checks for radioButton_l and treats
    // any other id as the right button.
    view = finder.findRequiredView(source, R.id.radioButton_l, "field 'radioButtonL' and method 'bottomTabClick'");
    target.radioButtonL = finder.castView(view, R.id.radioButton_l, "field 'radioButtonL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bottomTabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.radioButton_r, "field 'radioButtonR' and method 'bottomTabClick'");
    target.radioButtonR = finder.castView(view, R.id.radioButton_r, "field 'radioButtonR'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bottomTabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_year, "field 'tvYear'");
    target.tvYear = finder.castView(view, R.id.tv_year, "field 'tvYear'");
    // The tv_year_up and tv_year_down ids fill tvDateUp and tvDateDown, and both clicks go to
    // dateSelectedClicked.
    view = finder.findRequiredView(source, R.id.tv_year_up, "field 'tvDateUp' and method 'dateSelectedClicked'");
    target.tvDateUp = finder.castView(view, R.id.tv_year_up, "field 'tvDateUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.dateSelectedClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_year_down, "field 'tvDateDown' and method 'dateSelectedClicked'");
    target.tvDateDown = finder.castView(view, R.id.tv_year_down, "field 'tvDateDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.dateSelectedClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_icon_calendar, "field 'layoutIconCal'");
    target.layoutIconCal = finder.castView(view, R.id.layout_icon_calendar, "field 'layoutIconCal'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.bga_refresh, "field 'bgaRefreshLayout'");
    target.bgaRefreshLayout = finder.castView(view, R.id.bga_refresh, "field 'bgaRefreshLayout'");
    // The back icon and the year selector row get only a listener, with no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout_years_selected, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets to null the 15 fields that bind assigned. The click listeners stay on the views, because
   * nothing here removes them.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvMonthPower = null;
    target.tvDayPower = null;
    target.tvIntegralPower = null;
    target.tvNavBar1 = null;
    target.tvNavBar2 = null;
    target.tvNavBar3 = null;
    target.radioButtonL = null;
    target.radioButtonR = null;
    target.tvYear = null;
    target.tvDateUp = null;
    target.tvDateDown = null;
    target.layoutIconCal = null;
    target.tvTotal = null;
    target.bgaRefreshLayout = null;
  }
}
