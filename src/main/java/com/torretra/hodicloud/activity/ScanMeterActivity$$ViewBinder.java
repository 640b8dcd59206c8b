/*
 * Connects a ScanMeterActivity to its layout. bind looks up each required view by resource id,
 * casts it into the activity's matching field, and attaches listeners that pass user input back to
 * the activity; unbind clears those fields. All five check boxes forward to checkChanged with the
 * button and its new state, the confirm and reset views both forward to onItemClick, and the back
 * view calls onBack without being stored. bind must run after the activity's content view is set,
 * because each lookup is required and a missing id is reported using the description string.
 */
package com.torretra.hodicloud.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torretra.hodicloud.R;

/**
 * ScanMeterActivity$$ViewBinder
 * 扫描电表，绑定ScanMeterActivity视图
 */
public class ScanMeterActivity$$ViewBinder<T extends ScanMeterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The third argument only names the field or method in the error raised when the id is
        // absent from the layout.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.lv_degree, "field 'lvDegree'");
        target.lvDegree = finder.castView(view, R.id.lv_degree, "field 'lvDegree'");
        // The same view object is both stored and given a listener, so the field and the callback
        // always refer to one check box.
        view = finder.findRequiredView(source, R.id.cb_money, "field 'cb_money' and method 'checkChanged'");
        target.cb_money = finder.castView(view, R.id.cb_money, "field 'cb_money'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.checkChanged(p0, p1);
            }
        });
        // The view with id cb_LowPower goes into the field cb_degree, and the description string
        // uses the field name rather than the id.
        view = finder.findRequiredView(source, R.id.cb_LowPower, "field 'cb_degree' and method 'checkChanged'");
        target.cb_degree = finder.castView(view, R.id.cb_LowPower, "field 'cb_degree'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.checkChanged(p0, p1);
            }
        });
        view = finder.findRequiredView(source, R.id.cb_Electricity, "field 'cb_Electricity' and method 'checkChanged'");
        target.cb_Electricity = finder.castView(view, R.id.cb_Electricity, "field 'cb_Electricity'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.checkChanged(p0, p1);
            }
        });
        view = finder.findRequiredView(source, R.id.cb_Voltage, "field 'cb_Voltage' and method 'checkChanged'");
        target.cb_Voltage = finder.castView(view, R.id.cb_Voltage, "field 'cb_Voltage'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.checkChanged(p0, p1);
            }
        });
        view = finder.findRequiredView(source, R.id.cb_Power, "field 'cb_Power' and method 'checkChanged'");
        target.cb_Power = finder.castView(view, R.id.cb_Power, "field 'cb_Power'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.checkChanged(p0, p1);
            }
        });
        // A DebouncingOnClickListener ignores clicks from any debounced view until the main thread
        // has run its next posted task, so a fast double tap on confirm or reset reaches
        // onItemClick once.
        view = finder.findRequiredView(source, R.id.rb_Ensure, "field 'rb_Ensure' and method 'onItemClick'");
        target.rb_Ensure = finder.castView(view, R.id.rb_Ensure, "field 'rb_Ensure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onItemClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_Clear, "field 'rb_Clear' and method 'onItemClick'");
        target.rb_Clear = finder.castView(view, R.id.rb_Clear, "field 'rb_Clear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onItemClick(view);
            }
        });
        // The back view is only given a listener and is never stored in a field, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBack();
            }
        });
    }

    /**
     * Sets every stored view field to null so the activity drops its references; the listeners
     * attached in bind stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.tv_title = null;
        target.lvDegree = null;
        target.cb_money = null;
        target.cb_degree = null;
        target.cb_Electricity = null;
        target.cb_Voltage = null;
        target.cb_Power = null;
        target.rb_Ensure = null;
        target.rb_Clear = null;
    }
}
