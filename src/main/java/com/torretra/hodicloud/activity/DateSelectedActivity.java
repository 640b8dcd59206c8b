/*
 * Lets the user pick either a year and month or a single day from a list, records each pick
 * through an adapter callback, and on confirm returns the latest pick as the result, showing a
 * toast instead while nothing has been picked. The mode is read once from the pattern extra in
 * onCreate; any value but "YM", a missing extra included, gives the day mode. In day mode the
 * adapter is also kept in a static field, so other classes can reach it while the screen is open.
 */
package com.torretra.hodicloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torretra.hodicloud.R;
import com.torretra.hodicloud.adapter.CalendarDayAdapter;
import com.torretra.hodicloud.adapter.CalendarMonAdapter;
import com.torretra.hodicloud.base.MyBaseActivity;
import com.torretra.msqframework.utils.ToastUtils;

/**
 * 日期选择。"pattern"为"YM"时选年月，返回"year"和"month"(1-12)；为"YMD"时选某一天，返回"date"(yyyy-M-d)
 */
public class DateSelectedActivity extends MyBaseActivity {

    /**
     * 按天选择时的适配器；GridViewAdapter点选某天后通过它刷新所有月份的选中状态
     */
    public static CalendarDayAdapter dayAdapter;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_date)
    ListView lvDate;

    private boolean isYM;
    // 当前选中的年月（-1表示未选）或日期（""表示未选）
    private int selYear = -1;
    private int selMonth = -1;
    private String selDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_selected);
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.date_select_title));

        isYM = "YM".equals(getIntent().getStringExtra("pattern"));
        if (isYM) {
            CalendarMonAdapter adapter = new CalendarMonAdapter(this);
            adapter.setOnItemTextCall(new CalendarMonAdapter.OnItemTextViewCall() {
                @Override
                public void onClick(int year, int month) {
                    selYear = year;
                    selMonth = month;
                }
            });
            lvDate.setAdapter(adapter);
        } else {
            dayAdapter = new CalendarDayAdapter(this);
            dayAdapter.setCalendarDayAdapterCellListener(new CalendarDayAdapter.CalendarDayAdapterCellListener() {
                @Override
                public void onClick(String key) {
                    selDate = key;
                }
            });
            lvDate.setAdapter(dayAdapter);
        }
    }

    @OnClick(R.id.btn_confirm)
    void confirm() {
        Intent data = new Intent();
        if (isYM) {
            // Only the year is tested: the month callback sets both together, so a year of -1
            // means nothing was picked yet.
            if (selYear < 0) {
                ToastUtils.showToast(getString(R.string.date_select_none));
                return;
            }
            data.putExtra("year", selYear);
            data.putExtra("month", selMonth);
        } else {
            if (TextUtils.isEmpty(selDate)) {
                ToastUtils.showToast(getString(R.string.date_select_none));
                return;
            }
            data.putExtra("date", selDate);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @OnClick(R.id.iv_back)
    void onBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the static reference lets the adapter, built with this activity as its context,
        // be collected once the screen is gone.
        dayAdapter = null;
    }
}
