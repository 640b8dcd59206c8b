/*
 * Binds WelcomeActivity's splash ImageView: bind finds the required view by id and casts it into
 * ivWelcomePage, and unbind clears that field.
 */
package com.torretra.hodicloud.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torretra.hodicloud.R;

@SuppressWarnings("ALL")
public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_welcome_page, "field 'ivWelcomePage'");
    target.ivWelcomePage = (ImageView) finder.castView(view, R.id.iv_welcome_page, "field 'ivWelcomePage'");
  }

  /**
   * Clearing the field releases the activity's reference to the view.
   */
  @Override public void unbind(T target) {
    target.ivWelcomePage = null;
  }
}
