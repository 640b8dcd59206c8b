/*
 * Connects a PropertyNotificationAdapter.ViewHolder to its row: bind finds the title, name and
 * value text views and the content layout by id in the source and stores them in the holder, and
 * unbind clears all four fields.
 */
package com.torretra.hodicloud.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torretra.hodicloud.R;

public class PropertyNotificationAdapter$ViewHolder$$ViewBinder<T extends PropertyNotificationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
		target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
		view = finder.findRequiredView(source, R.id.tv_value, "field 'tvValue'");
		target.tvValue = finder.castView(view, R.id.tv_value, "field 'tvValue'");
		// llContent is cast to LinearLayout, so the ll_content view in the layout must be one, or
		// castView fails.
		view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
		target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
	}

	@Override
	public void unbind(T target) {
		target.tvTitle = null;
		target.tvName = null;
		target.tvValue = null;
		target.llContent = null;
	}
}
