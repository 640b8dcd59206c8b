/*
 * Wires MainActivity's tab strip, pager, arrow icon and title view for ButterKnife and routes
 * title clicks to titleClicked; unbind clears the four fields.
 */
package com.torretra.hodicloud.activity.app_main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.view.viewpager.JKViewPager;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, so each of these views must exist in the
    // activity's layout; the text names the field for that error message.
    view = (View) finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = (AdvancedPagerSlidingTabStrip) finder.castView(view, R.id.tabs, "field 'tabs'");
    view = (View) finder.findRequiredView(source, R.id.vp_main, "field 'vp'");
    target.vp = (JKViewPager) finder.castView(view, R.id.vp_main, "field 'vp'");
    view = (View) finder.findRequiredView(source, R.id.iv_arrow_down, "field 'ivArrowDown'");
    target.ivArrowDown = (ImageView) finder.castView(view, R.id.iv_arrow_down, "field 'ivArrowDown'");
    // The text names both the field and the click method, since a missing tv_title would break
    // both bindings.
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvParkName' and method 'titleClicked'");
    target.tvParkName = (TextView) finder.castView(view, R.id.tv_title, "field 'tvParkName'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // cannot open the property screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.titleClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tabs = null;
    target.vp = null;
    target.ivArrowDown = null;
    target.tvParkName = null;
  }
}
