/*
 * Attaches and detaches the tv_item_day text view of a GridViewAdapter.ViewHolder: bind looks it
 * up in the source view and stores it in tvItemDay, and unbind clears that field.
 */
package com.torretra.hodicloud.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torretra.hodicloud.R;

public class GridViewAdapter$ViewHolder$$ViewBinder<T extends GridViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_item_day, "field 'tvItemDay'");
		target.tvItemDay = finder.castView(view, R.id.tv_item_day, "field 'tvItemDay'");
	}

	@Override
	public void unbind(T target) {
		target.tvItemDay = null;
	}
}
