/*
 * Connects a SettingActivity to its layout. bind finds the title and the notification check box
 * and stores them in the activity, sends the check box's new state to onCheckChanged, and routes
 * the back view to onBack and the four option rows to onClick. unbind clears only the two stored
 * fields, because the other five views are reached only through their listeners. Every lookup is
 * required, so the layout must contain all seven ids before bind runs.
 */
package com.torretra.hodicloud.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torretra.hodicloud.R;

/**
 * <pre>
 * Description:   SettingActivity$$ViewBinder
 * </pre>
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.cb_accept_notification, "field 'cbAcceptNotification' and method 'onCheckChanged'");
        target.cbAcceptNotification = finder.castView(view, R.id.cb_accept_notification, "field 'cbAcceptNotification'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // Only the new checked state is passed on and the button itself is dropped,
                // because onCheckChanged takes a single boolean.
                target.onCheckChanged(p1);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onBack'");
        // Like the option rows, back uses a debouncing listener, so a second tap before the main
        // thread's next posted task is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBack();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_update_password, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // castParam casts the clicked view to LinearLayout to match onClick's parameter,
                // and fails with the method and argument position in its message if the view is of
                // another type.
                target.onClick((LinearLayout) finder.castParam(view, "doClick", 0, "onClick", 0));
            }
        });
        view = finder.findRequiredView(source, R.id.ll_update_phone, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick((LinearLayout) finder.castParam(view, "doClick", 0, "onClick", 0));
            }
        });
        view = finder.findRequiredView(source, R.id.ll_init_wifi_meter, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick((LinearLayout) finder.castParam(view, "doClick", 0, "onClick", 0));
            }
        });
        view = finder.findRequiredView(source, R.id.ll_language, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick((LinearLayout) finder.castParam(view, "doClick", 0, "onClick", 0));
            }
        });
    }

    /**
     * Clears the two stored fields, so the activity stops referring to those views once unbound.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.cbAcceptNotification = null;
    }
}
