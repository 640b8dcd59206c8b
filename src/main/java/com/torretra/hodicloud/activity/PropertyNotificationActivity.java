/*
 * Keeps all list behaviour of SystemNotificationActivity and overrides only the four hooks it
 * calls for source, title, row keys and adapter.
 */
package com.torretra.hodicloud.activity;

import android.widget.BaseAdapter;

import com.torretra.hodicloud.Constant;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.adapter.PropertyNotificationAdapter;

import java.util.List;

/**
 * 物业通知列表（来源1），按天分组，与系统通知列表相同；收到新推送时由NotificationHandler刷新
 */
public class PropertyNotificationActivity extends SystemNotificationActivity {

    @Override
    protected int source() {
        return Constant.NOTIFICATION_TYPE_PROPERTY;
    }

    @Override
    protected int titleRes() {
        return R.string.property_notification;
    }

    @Override
    protected Enum<?>[] keys() {
        // Must keep TYPE, TITLE, MODEL in that order, since the parent indexes rows by keys[0],
        // keys[1] and keys[2].
        return PropertyNotificationAdapter.Message.values();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    protected BaseAdapter createAdapter(List rows) {
        return new PropertyNotificationAdapter(rows, this);
    }
}
