/*
 * Wires the Wi-Fi meter setup screen. bind finds the title, result text, result comment and result
 * image views and stores them in the target's fields. It also sets a debounced click listener on
 * iv_back that calls target.onBack. unbind nulls the four view fields but leaves the click
 * listener on the back view.
 */
package com.torretra.hodicloud.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torretra.hodicloud.R;

public class InitWifiMeterActivity$$ViewBinder<T extends com.torretra.hodicloud.activity.InitWifiMeterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_setResult, "field 'tvSetResult'");
    target.tvSetResult = finder.castView(view, R.id.tv_setResult, "field 'tvSetResult'");
    view = finder.findRequiredView(source, R.id.tv_setResultComment, "field 'tvSetResultComment'");
    target.tvSetResultComment = finder.castView(view, R.id.tv_setResultComment, "field 'tvSetResultComment'");
    // The id is img_stResult while the field is imgSetResult; the description string carries the
    // field name for the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.img_stResult, "field 'imgSetResult'");
    target.imgSetResult = finder.castView(view, R.id.img_stResult, "field 'imgSetResult'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvSetResult = null;
    target.tvSetResultComment = null;
    target.imgSetResult = null;
  }
}
