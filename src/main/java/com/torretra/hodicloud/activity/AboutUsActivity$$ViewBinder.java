/*
 * Binds the about-us screen's views for ButterKnife. bind finds each required view in the source
 * by id and casts it into the matching field of the target activity. It also attaches debounced
 * click listeners to the clickable views, and every one of them calls onItemClicked except the
 * back icon, which calls onBack. unbind clears only the field references, and the listeners stay
 * on the views.
 */
package com.torretra.hodicloud.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torretra.hodicloud.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, so a layout missing any of
    // these views fails here instead of leaving a null field; the description string only names
    // the field or method for that error message.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'tvPhoneNum'");
    target.tvPhoneNum = finder.castView(view, R.id.tv_phone_num, "field 'tvPhoneNum'");
    view = finder.findRequiredView(source, R.id.tv_versions, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_versions, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.tv_versions_state, "field 'tvVersionState'");
    target.tvVersionState = finder.castView(view, R.id.tv_versions_state, "field 'tvVersionState'");
    // A view that is both a field and a click target is looked up once, and that one lookup serves
    // both the cast and the listener.
    view = finder.findRequiredView(source, R.id.tv_official_website, "field 'tvOfficialWebsite' and method 'onItemClicked'");
    target.tvOfficialWebsite = finder.castView(view, R.id.tv_official_website, "field 'tvOfficialWebsite'");
    // DebouncingOnClickListener debounces repeated taps, so a fast double tap on this link
    // produces one onItemClicked call, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_winxin_total_number, "field 'tvWXNumber' and method 'onItemClicked'");
    target.tvWXNumber = finder.castView(view, R.id.tv_winxin_total_number, "field 'tvWXNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_service_clause, "field 'tvServiceClause' and method 'onItemClicked'");
    target.tvServiceClause = finder.castView(view, R.id.tv_service_clause, "field 'tvServiceClause'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    // The back icon and the five row layouts below are bound for clicks only, with no field
    // holding them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // All these rows share onItemClicked, which tells them apart by the clicked view's id.
    view = finder.findRequiredView(source, R.id.ll_function_introduction, "method 'onItemClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_phone, "method 'onItemClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_versions_state, "method 'onItemClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_help_and_feedback, "method 'onItemClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_app_update_note, "method 'onItemClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the eight view fields are nulled so the activity stops referencing its views; listeners
    // set in bind stay in place.
    target.tvTitle = null;
    target.tvPhoneNum = null;
    target.tvVersion = null;
    target.tvVersionState = null;
    target.tvOfficialWebsite = null;
    target.tvWXNumber = null;
    target.tvServiceClause = null;
    target.ivLogo = null;
  }
}
