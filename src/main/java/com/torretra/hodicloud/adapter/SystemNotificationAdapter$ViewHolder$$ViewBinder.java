/*
 * Binds the seven views of a notification row holder. bind looks up each view by its resource id
 * in the source, casts it to the field's type and stores it in the matching holder field. unbind
 * sets the same seven fields back to null. findRequiredView fails when an id is absent, so the row
 * layout must contain every one of these ids.
 */
package com.torretra.hodicloud.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torretra.hodicloud.R;

public class SystemNotificationAdapter$ViewHolder$$ViewBinder<T extends SystemNotificationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names its target field, so a missing or wrongly typed view is reported
   * against that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_icon, "field 'tvIcon'");
    target.tvIcon = finder.castView(view, R.id.tv_icon, "field 'tvIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_value, "field 'tvValue'");
    target.tvValue = finder.castView(view, R.id.tv_value, "field 'tvValue'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
  }

  /**
   * Clearing the fields drops the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvTime = null;
    target.tvIcon = null;
    target.tvName = null;
    target.tvValue = null;
    target.llContent = null;
    target.llTitle = null;
  }
}
