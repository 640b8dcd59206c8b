/*
 * Displays one stored notification passed in the intent and marks it read in the local database.
 * onCreate binds the views, fills the subtitle, date and message from the NotificationData, and
 * records where the notification came from. Both the back key and the back icon go through
 * onBackPressed, which uses that source to reopen the matching notification list when this screen
 * was the task's root.
 */
package com.torretra.hodicloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torretra.hodicloud.R;
import com.torretra.hodicloud.base.MyBaseActivity;
import com.torretra.hodicloud.bean.entity.NotificationData;
import com.torretra.hodicloud.database.DBManager;
import com.torretra.hodicloud.util.StatusBarUtils;
import com.torretra.msqframework.activity.BaseActivity;

import java.text.SimpleDateFormat;

// 告警通知参数

public class WarningNotifyActivity extends BaseActivity {

    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.tv_sub_title) TextView tvSubTitle;
    @Bind(R.id.tv_time) TextView tvTime;
    @Bind(R.id.tv_value) TextView tvValue;
    /**
     * Set from the notification in onCreate and read only by onBackPressed.
     */
    private int notificationSource;   // 消息数据来源


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyBaseActivity.applyLocale(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warning_notify);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.blue_66bfe8));
        tvTitle.setText(getString(R.string.warning_notify));
        DBManager dbManager = DBManager.getInstance(this);
        // When isFormNotify is true, the record is also marked as no longer new; a missing extra
        // defaults to false, so only the read state changes.
        boolean isFormNotify = getIntent().getBooleanExtra("isFormNotify", false);
        NotificationData data = (NotificationData) getIntent().getSerializableExtra("model");
        notificationSource =  data.getSource();
        dbManager.updateReadState(data.getId());
        if (isFormNotify) {
            dbManager.updateNewState(data.getId());
        }
        // Two fixed Chinese titles are replaced by localized resource strings; any other title is
        // shown as sent.
        if (data.getTitle().equals("警告通知") ){
            tvSubTitle.setText(String.format("%s", getString(R.string.warn)));
        }else if(data.getTitle().equals("充值成功")){
            tvSubTitle.setText(String.format("%s", getString(R.string.success_tap)));
        }else{
            tvSubTitle.setText(String.format("%s", data.getTitle()));
        }
        // Only the year, month and day of the send time are shown; the time of day is dropped.
        tvTime.setText(String.format("%s", new SimpleDateFormat("yyyy-MM-dd").format(data.getSendTime())));
        tvValue.setText(String.format("%s", data.getMessage()));
    }

    @Override
    public void onBackPressed() {  // 强制跳转
        super.onBackPressed();
        // super.onBackPressed already closes this screen; when it was the task's only activity, a
        // notification list is started so that the back press does not leave the app.
        if (isTaskRoot()) {
            finish();
            Intent intent;
            // Source 0 opens the system list and 1 the property list; any other value falls back
            // to the system list.
            switch (notificationSource) {
                case 0:
                    intent = new Intent(this, SystemNotificationActivity.class);
                    break;
                case 1:
                    intent = new Intent(this, PropertyNotificationActivity.class);
                    break;
                default:
                    intent = new Intent(this, SystemNotificationActivity.class);
                    break;
            }
            startActivity(intent);
        }
    }

    @OnClick(R.id.iv_back)
    void iconBackClicked() {
        onBackPressed();
    }
}
