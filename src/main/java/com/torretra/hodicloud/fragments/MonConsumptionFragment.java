/*
 * Shows monthly consumption as a bar chart and, when the detail icon is tapped, a popup with the
 * highest month and the total. Values come from the activity's monConsumptionValues in
 * onActivityCreated, or from setBarChartData, which also records the time and fills max, max_index
 * and all through getAll. onCreateView draws stored values when there are any. The popup opens
 * only after setBarChartData has supplied a time, and onDestroy dismisses it.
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
import com.torretra.hodicloud.view.BarChartView;
import com.torretra.msqframework.fragment.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MonConsumptionFragment extends BaseFragment {
    @Bind(R.id.view_barchart)
    BarChartView barChartView;

    @Bind(R.id.iv_detail)
    ImageView iv_detail;
    private CheckPowerActivity act;
    private float[] currentValues;
    private float max;
    private float all;
    private int max_index;
    private Date currentTime;
    private PopupWindow pw;




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View monConsumptionLayout = inflater.inflate(R.layout.fragment_mon_consumption, container, false);
        ButterKnife.bind(this, monConsumptionLayout);
        if (currentValues != null) {
            barChartView.setBarChartData(currentValues);
        }
        return monConsumptionLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        act = (CheckPowerActivity) getActivity();
        // onActivityCreated runs after onCreateView, so these values are not drawn here; they
        // appear only when the view is next created, unless setBarChartData draws first.
        currentValues = act.monConsumptionValues;
    }

    /**
     * 设置月用电量数据
     * @param currentTime
     * @param values
     */
    public void setBarChartData(Date currentTime, float[] values) {
        currentValues = null;
        currentValues = values;
        this.currentTime = currentTime;
        // When the view does not exist yet, the values are kept and onCreateView draws them later.
        if (barChartView != null)
            barChartView.setBarChartData(values);
        // getAll starts from values[0], so an empty array throws here.
        all = getAll(values);
    }

    @OnClick({R.id.iv_detail})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_detail:
                showPopupWindow();
                break;
            default:
                break;
        }
    }

    private void showPopupWindow() {
        // 还没有用电数据时不弹出
        if (currentTime == null) {
            return;
        }

        View contentView = LayoutInflater.from(act).inflate(R.layout.layout_popu_detail, null);
        TextView tv_max = (TextView) contentView.findViewById(R.id.tv_max);
        TextView tv_max_time = (TextView) contentView.findViewById(R.id.tv_max_time);

        TextView tv_all = (TextView) contentView.findViewById(R.id.tv_all);
        tv_max.setText(String.format(getResources().getString(R.string.max_power), max));

        // Only year and month are printed, because each value stands for a month.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentTime);
        // Calendar.MONTH counts from zero, so max_index 2 gives the third month of currentTime's
        // year.
        calendar.set(Calendar.MONTH, max_index);
        tv_max_time.setText(String.format(getResources().getString(R.string.power_time),sdf.format(calendar.getTime())));
        tv_all.setText(String.format(getResources().getString(R.string.all_power), all));

        pw = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new ColorDrawable());
        pw.setFocusable(true);
        pw.showAsDropDown(iv_detail, -10, -10);
    }

    private void dismissPw() {
        if (pw != null && pw.isShowing()) {
            pw.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Closes any open popup before the fragment goes away.
        dismissPw();
        super.onDestroy();
    }

    /**
     * Follows the same rules as the hourly version: max covers all values and the earliest index
     * wins ties, while all sums only non-negative months. For {3, 7, -1, 7} it gives max 7,
     * max_index 1 and all 17.
     */
    private float getAll(float[] values) {
        float max = values[0];
        float min = values[0];
        float all = 0;
        int max_index = 0;
        for (int i = 0; i < values.length; i++) {
            if (max < values[i]) {
                max = values[i];
                max_index = i;
            }
            if ((values[i]>=0) && min > values[i]) {
                min = values[i];
            }
            if (values[i]>=0) {
                all += values[i];
            }
        }
        this.max = max;
        this.max_index = max_index;
        return all;
    }
}
