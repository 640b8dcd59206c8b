/*
 * Connects a HourConsumptionDetailAdapter.HourConHolder to its row: bind looks up the time,
 * consumption and electricity text views by id in the source and assigns them to the holder's
 * fields, and unbind sets all three back to null.
 */
package com.torretra.hodicloud.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torretra.hodicloud.R;

public class HourConsumptionDetailAdapter$HourConHolder$$ViewBinder<T extends HourConsumptionDetailAdapter.HourConHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails on a missing id; the quoted field name is what ButterKnife
		// reports in that error.
		view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
		target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
		view = finder.findRequiredView(source, R.id.tv_consumption, "field 'tvConsumption'");
		target.tvConsumption = finder.castView(view, R.id.tv_consumption, "field 'tvConsumption'");
		view = finder.findRequiredView(source, R.id.tv_ElectricityData, "field 'tvElectricityData'");
		target.tvElectricityData = finder.castView(view, R.id.tv_ElectricityData, "field 'tvElectricityData'");
	}

	@Override
	public void unbind(T target) {
		target.tvTime = null;
		target.tvConsumption = null;
		target.tvElectricityData = null;
	}
}
