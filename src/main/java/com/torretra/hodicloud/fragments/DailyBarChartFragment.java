/*
 * Shows a month of daily power usage as a bar chart, and opens a popup from a detail icon with the
 * peak day's value, its date and the month's total. setConsumptionValues stores the year, the
 * zero-based month, the values and the error flags, and draws them if the chart already exists. It
 * also runs getAll, which computes the total and the peak. onCreateView redraws the stored values
 * whenever the view is rebuilt. The popup reads max, max_index and all, so it reflects the last
 * setConsumptionValues call, or zeros before any.
 */
package com.torretra.hodicloud.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torretra.hodicloud.R;
import com.torretra.hodicloud.activity.CheckPowerActivity;
import com.torretra.hodicloud.view.DailyPowerUsageBartChartView;
import com.torretra.msqframework.fragment.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DailyBarChartFragment extends BaseFragment {

    @Bind(R.id.lcv)
    DailyPowerUsageBartChartView dailyBarChartView;

    private float[] currentValues;
    private int[] currentDataError;
    private int currentYear;
    private int currentMonth;

    @Bind(R.id.iv_detail)
    ImageView iv_detail;

    /**
     * Largest value and sum of non-negative values from the last getAll run; showPopupWindow reads
     * both.
     */
    private float max;
    private float all;

    private int max_index;
    private int min_index;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View dailyConsumptionLayout = inflater.inflate(R.layout.fragment_daily_powerusage, container, false);
        ButterKnife.bind(this, dailyConsumptionLayout);

        // The month is stored zero-based, as Calendar uses it, and is passed one-based to the
        // chart.
        if (currentValues != null)
            dailyBarChartView.setBarChartData(currentYear, currentMonth + 1, currentValues, currentDataError);

        return dailyConsumptionLayout;
    }

    @OnClick(R.id.iv_detail)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_detail:
                showPopupWindow();
                break;
        }

    }

    private PopupWindow pw = null;

    private CheckPowerActivity act;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a CheckPowerActivity or this cast throws. onActivityCreated runs after
        // onCreateView, so values taken here are drawn only when the view is next created.
        act = (CheckPowerActivity) getActivity();
        currentValues = act.dayConsumptionValues;

    }

    public void setConsumptionValues(int year, int month, float[] values, int[] dataError) {
        currentYear = year;
        this.currentMonth = month;
        this.currentValues = values;
        this.currentDataError = dataError;
        if (dailyBarChartView != null)
            dailyBarChartView.setBarChartData(year, month + 1, values, dataError);
        all = getAll(values);
    }

    private void showPopupWindow() {
        View view = LayoutInflater.from(act)
                .inflate(R.layout.layout_popu_detail, null);
        TextView tv_max = (TextView) view.findViewById(R.id.tv_max);
        TextView tv_max_time = (TextView) view.findViewById(R.id.tv_max_time);
        TextView tv_all = (TextView) view.findViewById(R.id.tv_all);
        tv_max.setText(String.format(getResources().getString(
                R.string.max_power), max));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Calendar date = Calendar.getInstance();
        // Calendar months are zero-based and days one-based, so index 0 of the values is day 1. A
        // peak at index 14 with currentMonth 2 gives the 15th of March.
        date.set(currentYear, currentMonth, max_index + 1);
        tv_max_time.setText(String.format(getResources().getString(
                R.string.power_time), sdf.format(date.getTime())));
        tv_all.setText(String.format(getResources().getString(
                R.string.all_power), all));
        pw = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable, a background drawable and focus together let a tap outside the popup
        // or Back close it.
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new ColorDrawable());
        pw.setFocusable(true);
        // Anchored below the detail icon, shifted 5 px right and 15 px up.
        pw.showAsDropDown(iv_detail, 5, -15);
    }

    private void dismissPw() {
        if (pw != null && pw.isShowing()) {
            pw.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Closing the popup here keeps its window from outliving the fragment.
        dismissPw();
        super.onDestroy();
    }

    /**
     * Sums only the non-negative entries. As a side effect it sets max and max_index to the
     * largest entry, keeping the first on ties, for the popup. For {2.5, -1, 4} it returns 6.5
     * with max 4 at index 2. callData needs at least one entry, since callData[0] seeds max.
     */
    private float getAll(float[] callData) {
        int count = callData.length;
        float all = 0;
        max_index = min_index = 0;
        float min;
        max = min = callData[0];
        for (int i = 0; i < count; i++) {
            if (max < callData[i]) {
                max = callData[i];
                max_index = i;
            }
            if (callData[i] >= 0 && min > callData[i]) {
                min = callData[i];
                min_index = i;
            }
            if (callData[i] >= 0)
                all += callData[i];
        }
        return all;
    }
}
