/*
 * Connects the eight views of a LineChartView to its package-visible fields. bind looks up each
 * view by resource id in the source, casts it to the field's type and assigns it. unbind clears
 * the same fields. The fields cannot be private, because they are assigned directly from this
 * separate class.
 */
package com.torretra.hodicloud.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torretra.hodicloud.R;

// Generated code from Butter Knife. Do not modify!
public class LineChartView$$ViewBinder<T extends LineChartView> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is a required one. If the layout lacks any of these ids, binding stops with an
   * error, and the quoted string names the field that could not be filled.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tv_tag'");
    target.tv_tag = finder.castView(view, R.id.tv_tag, "field 'tv_tag'");
    view = finder.findRequiredView(source, R.id.tv_p_tag_t, "field 'tv_p_tag_t'");
    target.tv_p_tag_t = finder.castView(view, R.id.tv_p_tag_t, "field 'tv_p_tag_t'");
    view = finder.findRequiredView(source, R.id.tv_p_tag_percent, "field 'tv_p_tag_percent'");
    target.tv_p_tag_percent = finder.castView(view, R.id.tv_p_tag_percent, "field 'tv_p_tag_percent'");
    view = finder.findRequiredView(source, R.id.tv_dec, "field 'tv_dec'");
    target.tv_dec = finder.castView(view, R.id.tv_dec, "field 'tv_dec'");
    view = finder.findRequiredView(source, R.id.ll_three_p, "field 'll_three_p'");
    target.ll_three_p = finder.castView(view, R.id.ll_three_p, "field 'll_three_p'");
    view = finder.findRequiredView(source, R.id.tv_p_tag_A, "field 'tv_p_tag_A'");
    target.tv_p_tag_A = finder.castView(view, R.id.tv_p_tag_A, "field 'tv_p_tag_A'");
    view = finder.findRequiredView(source, R.id.tv_p_tag_B, "field 'tv_p_tag_B'");
    target.tv_p_tag_B = finder.castView(view, R.id.tv_p_tag_B, "field 'tv_p_tag_B'");
    view = finder.findRequiredView(source, R.id.tv_p_tag_C, "field 'tv_p_tag_C'");
    target.tv_p_tag_C = finder.castView(view, R.id.tv_p_tag_C, "field 'tv_p_tag_C'");
  }

  /**
   * Nulls exactly the fields that bind assigned, so the target holds no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tv_tag = null;
    target.tv_p_tag_t = null;
    target.tv_p_tag_percent = null;
    target.tv_dec = null;
    target.ll_three_p = null;
    target.tv_p_tag_A = null;
    target.tv_p_tag_B = null;
    target.tv_p_tag_C = null;
  }
}
