/*
 * Wires MessagePageFragment's views for ButterKnife: bind looks up the notification list and the
 * empty-state text in the inflated view, casts each to its field type and assigns it, and unbind
 * clears both fields so the fragment no longer refers to those views.
 */
package com.torretra.hodicloud.activity.app_fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torretra.hodicloud.R;
import com.torretra.hodicloud.view.PinnedSectionListView;

public class MessagePageFragment$$ViewBinder<T extends MessagePageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_notification, "field 'lvNotification'");
    target.lvNotification = (PinnedSectionListView) finder.castView(view, R.id.lv_notification, "field 'lvNotification'");
    view = (View) finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = (TextView) finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
  }

  @Override public void unbind(T target) {
    target.lvNotification = null;
    target.tvDesc = null;
  }
}
