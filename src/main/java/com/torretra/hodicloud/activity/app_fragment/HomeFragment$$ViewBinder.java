/*
 * Binds a HomeFragment's view fields and click handling to its inflated layout through
 * ButterKnife. bind looks up each required view by id in source and stores it in the matching
 * field of target. It then gives the nine layout buttons and the detail text each a debouncing
 * listener, and every listener forwards the clicked view to target.onClick. unbind clears only the
 * ten view fields. bind must run before the fragment reads any of those fields.
 */
package com.torretra.hodicloud.activity.app_fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torretra.hodicloud.R;

@SuppressWarnings("unchecked")
public class HomeFragment$$ViewBinder<T extends com.torretra.hodicloud.activity.app_fragment.HomeFragment>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * findRequiredView fails with an exception when the id is not in source, so a layout without
	 * one of these ids breaks binding at once instead of leaving a field null. The quoted text
	 * names the field or method in that error message.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		// The same local is reused for every lookup; each value is used only before the next
		// lookup overwrites it.
		View view;
		view = finder.findRequiredView(source, R.id.bga_refresh, "field 'bgaRefreshLayout'");
		// castView casts to the type of the target field, so a layout view of the wrong class
		// fails here rather than at first use.
		target.bgaRefreshLayout = finder.castView(view, R.id.bga_refresh, "field 'bgaRefreshLayout'");
		view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
		target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
		view = finder.findRequiredView(source, R.id.tv_room, "field 'tvRoom'");
		target.tvRoom = finder.castView(view, R.id.tv_room, "field 'tvRoom'");
		view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
		target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
		view = finder.findRequiredView(source, R.id.tv_footer_01, "field 'tvFooter01'");
		target.tvFooter01 = finder.castView(view, R.id.tv_footer_01, "field 'tvFooter01'");
		view = finder.findRequiredView(source, R.id.tv_footer_02, "field 'tvFooter02'");
		target.tvFooter02 = finder.castView(view, R.id.tv_footer_02, "field 'tvFooter02'");
		view = finder.findRequiredView(source, R.id.tv_footer_03, "field 'tvFooter03'");
		target.tvFooter03 = finder.castView(view, R.id.tv_footer_03, "field 'tvFooter03'");
		view = finder.findRequiredView(source, R.id.tv_footer_04, "field 'tvFooter04'");
		target.tvFooter04 = finder.castView(view, R.id.tv_footer_04, "field 'tvFooter04'");
		view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
		target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
		view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
		target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
		// All ten click targets share the one target.onClick, which tells them apart by
		// view.getId().
		view = finder.findRequiredView(source, R.id.layout_button_0, "method 'onClick'");
		view.setOnClickListener(
				new butterknife.internal.DebouncingOnClickListener() {
					@Override
					public void doClick(
							android.view.View p0) {
						target.onClick(p0);
					}
				});
		view = finder.findRequiredView(source, R.id.layout_button_1, "method 'onClick'");
		view.setOnClickListener(
				new butterknife.internal.DebouncingOnClickListener() {
					@Override
					public void doClick(
							android.view.View p0) {
						target.onClick(p0);
					}
				});
		view = finder.findRequiredView(source, R.id.layout_button_2, "method 'onClick'");
		view.setOnClickListener(
				new butterknife.internal.DebouncingOnClickListener() {
					@Override
					public void doClick(
							android.view.View p0) {
						target.onClick(p0);
					}
				});
		view = finder.findRequiredView(source, R.id.layout_button_3, "method 'onClick'");
		view.setOnClickListener(
				new butterknife.internal.DebouncingOnClickListener() {
					@Override
					public void doClick(
							android.view.View p0) {
						target.onClick(p0);
					}
				});
		view = finder.findRequiredView(source, R.id.layout_button_4, "method 'onClick'");
		view.setOnClickListener(
				new butterknife.internal.DebouncingOnClickListener() {
					@Override
					public void doClick(
							android.view.View p0) {
						target.onClick(p0);
					}
				});
		view = finder.findRequiredView(source, R.id.layout_button_5, "method 'onClick'");
		view.setOnClickListener(
				new butterknife.internal.DebouncingOnClickListener() {
					@Override
					public void doClick(
							android.view.View p0) {
						target.onClick(p0);
					}
				});
		view = finder.findRequiredView(source, R.id.layout_button_6, "method 'onClick'");
		view.setOnClickListener(
				new butterknife.internal.DebouncingOnClickListener() {
					@Override
					public void doClick(
							android.view.View p0) {
						target.onClick(p0);
					}
				});
		view = finder.findRequiredView(source, R.id.layout_button_7, "method 'onClick'");
		view.setOnClickListener(
				new butterknife.internal.DebouncingOnClickListener() {
					@Override
					public void doClick(
							android.view.View p0) {
						target.onClick(p0);
					}
				});
		view = finder.findRequiredView(source, R.id.layout_button_8, "method 'onClick'");
		view.setOnClickListener(
				new butterknife.internal.DebouncingOnClickListener() {
					@Override
					public void doClick(
							android.view.View p0) {
						target.onClick(p0);
					}
				});
		// The detail text is not stored in a field; it only gets the click listener.
		view = finder.findRequiredView(source, R.id.tv_detail, "method 'onClick'");
		view.setOnClickListener(
				new butterknife.internal.DebouncingOnClickListener() {
					@Override
					public void doClick(
							android.view.View p0) {
						target.onClick(p0);
					}
				});
	}

	/**
	 * Nulls the ten view fields so the fragment stops holding its views. The click listeners set
	 * in bind stay on those views and still point at target.
	 */
	@Override
	public void unbind(T target) {
		target.bgaRefreshLayout = null;
		target.tvBalance = null;
		target.tvRoom = null;
		target.tvStatus = null;
		target.tvFooter01 = null;
		target.tvFooter02 = null;
		target.tvFooter03 = null;
		target.tvFooter04 = null;
		target.tvTag = null;
		target.rlTop = null;
	}
}
