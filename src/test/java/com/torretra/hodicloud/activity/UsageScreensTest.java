package com.torretra.hodicloud.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.torretra.hodicloud.AppHost;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.view.BarChartView;
import com.torretra.hodicloud.view.LineChart.MyLineChart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Supplier;

import stubs.cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 查用电、电价、用电监测：Home 的 5、7、6 号按钮打开的三个页面，数据来自云端替身的电表读数 */
@RunWith(RobolectricTestRunner.class)
public class UsageScreensTest {
    /**
     * One hour in milliseconds; hour() adds it to a midnight to get the start of an hour.
     */
    private static final long HOUR = 3600_000L;
    private CloudServer cloud;
    /** meter-1 (the seed user's meter) hourly register readings: time → {F0..F4} */
    private TreeMap<Long, double[]> readings;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        readings = cloud.readings.get("meter-1");
    }

    @After
    public void tearDown() {
        // settle() 也让 ButterKnife 在点击后投递的“恢复点击”跑完，否则下一个测试的点击都被吞掉
        AppHost.settle();
        // Clears the interceptors on the shared HTTP client so that none added during one test
        // carry into the next.
        AppHost.http().interceptors().clear();
        // Stopped last, after the main looper has settled, so no work still pending from the test
        // reaches a server that is already gone.
        cloud.stop();
    }

    @Test
    public void usageAnalysisShowsTheHoursOfADayAndItsTotalFromTheReadings() {
        Activity cp = openUsage(AppHost.login("13800138000", "123456"));
        Calendar yesterday = midnight(-1);
        click(cp, R.id.tv_year_up);
        assertEquals(format("yyyy-MM-dd", yesterday), text(cp, R.id.tv_year));
        // Yesterday's total is the sum of 24 hourly slots, each the rounded difference of
        // consecutive readings.
        assertShows(total(yesterday, Calendar.HOUR_OF_DAY, 24), cp, R.id.tv_total);

        // 小时柱状图：每小时的用电量，按分时时段着色（尖红、峰黄、平蓝、谷绿）
        BarDataSet bars = ((BarChart) cp.findViewById(R.id.barchart_hourly)).getData().getDataSetByIndex(0);
        // Bar x-index 9 is the 9:00-10:00 slot; the float comparison allows 1e-4 because the chart
        // stores floats while slot is a two-decimal BigDecimal.
        assertEquals(slot(yesterday, Calendar.HOUR_OF_DAY, 9).floatValue(), bars.getEntryForXIndex(9).getVal(), 1e-4);
        int red = color(R.color.theme_red), yellow = color(R.color.theme_yellow), blue = color(R.color.theme_blue), green = color(R.color.theme_green);
        // Sample hours chosen one or two per time-of-use band, matching the bands the price screen
        // lists: valley 0-8 and 22-24, peak 8-11 and 19-22, sharp 11-13 and 17-19, flat 13-17.
        int[] hours = {3, 9, 12, 14, 18, 20, 23};
        int[] colors = {green, yellow, red, blue, red, yellow, green};
        for (int i = 0; i < hours.length; i++) {
            assertEquals("hour " + hours[i], colors[i], (int) bars.getColor(hours[i]));
        }
        assertEquals(cp.getString(R.string.Explanation_hour), text(cp, R.id.tv_com));

        click(cp, R.id.radioButton_r);
        ListView lv = shownList(cp);
        assertEquals(24, lv.getAdapter().getCount());
        // Row 9 shows its hour range, that hour's consumption, and the register reading at 10:00
        // (the end of the hour) rounded to two decimals.
        assertEquals(Arrays.asList("9:00-10:00", slot(yesterday, Calendar.HOUR_OF_DAY, 9).toPlainString(), twoDecimals(at(hour(yesterday, 10)))),
                texts(row(lv, 9), R.id.tv_time, R.id.tv_consumption, R.id.tv_ElectricityData));

        // 电表读数变了，下拉刷新后总量和明细跟着变
        String before = text(cp, R.id.tv_total);
        // Adding 5 to every reading from 10:00 on raises only slot 9 (10:00 reading minus 9:00
        // reading) by 5; each later slot has both ends raised, so it is unchanged and the day
        // total grows by exactly 5.
        for (Map.Entry<Long, double[]> e : readings.tailMap(hour(yesterday, 10)).entrySet()) {
            e.getValue()[0] += 5;
        }
        ((BGARefreshLayout) cp.findViewById(R.id.bga_refresh)).beginRefreshing();
        // Scale 2 keeps the expected string in the same two-decimal form as the displayed total,
        // e.g. "12.30" rather than "12.3".
        assertShows(new BigDecimal(before).add(new BigDecimal(5)).setScale(2).toPlainString(), cp, R.id.tv_total);
        // Once the refresh has landed, the total must also equal a fresh sum over the edited
        // readings, not just the old total plus 5.
        assertEquals(total(yesterday, Calendar.HOUR_OF_DAY, 24), text(cp, R.id.tv_total));
        assertEquals(slot(yesterday, Calendar.HOUR_OF_DAY, 9).toPlainString(), texts(row(shownList(cp), 9), R.id.tv_consumption).get(0));

        click(cp, R.id.tv_year_down);
        // Stepping forward from yesterday reaches today.
        assertEquals(format("yyyy-MM-dd", midnight(0)), text(cp, R.id.tv_year));
    }

    @Test
    public void eachTabSumsItsSlotsAndStopsAtThePresent() {
        Activity cp = openUsage(AppHost.login("13800138000", "123456"));
        Calendar today = midnight(0);
        // On the hour tab today is the last selectable day, so stepping forward again leaves the
        // date on today.
        click(cp, R.id.tv_year_down);
        assertEquals(format("yyyy-MM-dd", today), text(cp, R.id.tv_year));

        // 日：本月每天一行，周末的柱子是绿色
        Calendar month = midnight(0);
        month.set(Calendar.DATE, 1);
        // Number of days in the current month, which is both the bar count and the detail-row
        // count on the day tab.
        int days = month.getActualMaximum(Calendar.DATE);
        click(cp, R.id.tv_day_power);
        assertEquals(format("yyyy-MM", month), text(cp, R.id.tv_year));
        assertShows(total(month, Calendar.DATE, days), cp, R.id.tv_total);
        AppHost.waitFor(() -> ((BarChart) cp.findViewById(R.id.barchart_daily)).getData() != null);
        BarDataSet bars = ((BarChart) cp.findViewById(R.id.barchart_daily)).getData().getDataSetByIndex(0);
        Calendar d = (Calendar) month.clone();
        // d walks one day per bar, so bar i is the (i + 1)th day of the month.
        for (int i = 0; i < days; i++, d.add(Calendar.DATE, 1)) {
            int dow = d.get(Calendar.DAY_OF_WEEK);
            boolean weekend = dow == Calendar.SATURDAY || dow == Calendar.SUNDAY;
            // Weekend days are expected in pure green and weekdays in the light blue; both are
            // fixed ARGB values, not colour resources.
            assertEquals("day " + (i + 1), weekend ? 0xff00ff00 : 0xff66bee8, (int) bars.getColor(i));
        }
        click(cp, R.id.radioButton_r);
        assertEquals(days, shownList(cp).getAdapter().getCount());
        // The current month is the latest, so stepping forward does not move past it.
        click(cp, R.id.tv_year_down);
        assertEquals(format("yyyy-MM", month), text(cp, R.id.tv_year));
        click(cp, R.id.tv_year_up);
        month.add(Calendar.MONTH, -1);
        assertEquals(format("yyyy-MM", month), text(cp, R.id.tv_year));
        // The previous month can have a different length, so its own maximum day count is used for
        // the expected total.
        assertShows(total(month, Calendar.DATE, month.getActualMaximum(Calendar.DATE)), cp, R.id.tv_total);

        // 月：本年每月一行
        Calendar year = midnight(0);
        year.set(Calendar.DAY_OF_YEAR, 1);
        click(cp, R.id.tv_month_power);
        assertEquals(format("yyyy", year), text(cp, R.id.tv_year));
        assertShows(total(year, Calendar.MONTH, 12), cp, R.id.tv_total);
        int m = today.get(Calendar.MONTH);
        Calendar thisMonth = (Calendar) year.clone();
        thisMonth.set(Calendar.MONTH, m);
        BarDataSet months = ((BarChart) cp.findViewById(R.id.barchart)).getData().getDataSetByIndex(0);
        // Month bar m holds slot 0 from the first day of month m, i.e. that month's whole
        // consumption; the month tab tolerance is 1e-3.
        assertEquals(slot(thisMonth, Calendar.MONTH, 0).floatValue(), months.getEntryForXIndex(m).getVal(), 1e-3);
        click(cp, R.id.radioButton_r);
        ListView lv = shownList(cp);
        assertEquals(12, lv.getAdapter().getCount());
        // Month rows are labelled one-based, so Calendar month m is shown as (m + 1) followed by
        // 月.
        assertEquals(Arrays.asList((m + 1) + "月", slot(thisMonth, Calendar.MONTH, 0).toPlainString()),
                texts(row(lv, m), R.id.tv_time, R.id.tv_consumption));
    }

    @Test
    public void detailsTappedWhileNoReplyHasComeShowANilTotal() {
        Activity main = AppHost.login("13800138000", "123456");
        // Settled before the stop so Home's own startup requests finish while the server still
        // answers.
        AppHost.settle();
        // 网络断了：查用电的请求都没有回复
        cloud.stop();
        Activity cp = open(main, R.id.layout_button_5);
        int[] tabs = {R.id.tv_integral_power, R.id.tv_day_power, R.id.tv_month_power};
        for (int tab : tabs) {
            click(cp, tab);
            click(cp, R.id.radioButton_r);
            // With no reply ever arriving, both the detail view and the chart view of every tab
            // show the zero total formatted to two decimals.
            assertEquals("0.00", text(cp, R.id.tv_total));
            click(cp, R.id.radioButton_l);
            assertEquals("0.00", text(cp, R.id.tv_total));
        }
    }

    @Test
    public void datePickerResultsMoveThePeriod() {
        Activity cp = openUsage(AppHost.login("13800138000", "123456"));

        // 日页签：年月选择，选两个月前
        Calendar month = midnight(0);
        month.set(Calendar.DATE, 1);
        click(cp, R.id.tv_day_power);
        assertShows(total(month, Calendar.DATE, month.getActualMaximum(Calendar.DATE)), cp, R.id.tv_total);
        month.add(Calendar.MONTH, -2);
        Activity picker = startPicker(cp, R.id.linearLayout_years_selected, "YM");
        click(picker, R.id.btn_confirm);
        // Confirming before any month is chosen keeps the picker open.
        assertFalse(picker.isFinishing());
        ListView years = picker.findViewById(R.id.lv_date);
        // Picker rows run one per year with row 0 for the current year, so the row index is the
        // number of years back; the cell is that month's view.
        row(years, midnight(0).get(Calendar.YEAR) - month.get(Calendar.YEAR)).findViewById(MONTH_CELLS[month.get(Calendar.MONTH)]).performClick();
        returnResult(cp, picker);
        assertEquals(format("yyyy-MM", month), text(cp, R.id.tv_year));
        assertShows(total(month, Calendar.DATE, month.getActualMaximum(Calendar.DATE)), cp, R.id.tv_total);

        // 月页签（明细）：选去年的某月即看去年
        Calendar year = midnight(0);
        year.set(Calendar.DAY_OF_YEAR, 1);
        click(cp, R.id.tv_month_power);
        assertShows(total(year, Calendar.MONTH, 12), cp, R.id.tv_total);
        click(cp, R.id.radioButton_r);
        picker = startPicker(cp, R.id.linearLayout_years_selected, "YM");
        // Row 1 is last year and the cell is June; on the month tab only the year of the choice
        // matters, so the whole of last year is shown.
        row(picker.<ListView>findViewById(R.id.lv_date), 1).findViewById(R.id.tv_month_6).performClick();
        returnResult(cp, picker);
        Calendar lastYear = (Calendar) year.clone();
        lastYear.add(Calendar.YEAR, -1);
        assertEquals(format("yyyy", lastYear), text(cp, R.id.tv_year));
        assertShows(total(lastYear, Calendar.MONTH, 12), cp, R.id.tv_total);

        // 时页签：按天选择，选前天
        click(cp, R.id.tv_integral_power);
        // Returning to the hour tab shows today again after the other tabs moved their own
        // periods.
        assertShows(total(midnight(0), Calendar.HOUR_OF_DAY, 24), cp, R.id.tv_total);
        Calendar day = midnight(-2);
        picker = startPicker(cp, R.id.linearLayout_years_selected, "YMD");
        pickDay(picker, day);
        returnResult(cp, picker);
        assertEquals(format("yyyy-MM-dd", day), text(cp, R.id.tv_year));
        assertShows(total(day, Calendar.HOUR_OF_DAY, 24), cp, R.id.tv_total);
    }

    @Test
    public void detailIconsShowThePeakOnceTheChartHasData() {
        Activity main = AppHost.login("13800138000", "123456");
        AppHost.settle();
        // 替身答不出读数：小时图还没有数据，点详情不弹窗
        TreeMap<Long, double[]> held = cloud.readings.remove("meter-1");
        Activity cp = open(main, R.id.layout_button_5);
        AppHost.settle();
        click(shown(cp, R.id.iv_detail));
        // With no chart data, tapping the detail icon opens no popup at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // 月图：详情弹窗给出用电最多的月份
        cloud.readings.put("meter-1", held);
        Calendar year = midnight(0);
        year.set(Calendar.DAY_OF_YEAR, 1);
        click(cp, R.id.tv_month_power);
        assertShows(total(year, Calendar.MONTH, 12), cp, R.id.tv_total);
        Calendar peak = (Calendar) year.clone();
        // Scans months 1 to 11 against the current best; the strict comparison keeps the earliest
        // month when two months tie.
        for (int m = 1; m < 12; m++) {
            if (slot(year, Calendar.MONTH, m).compareTo(slot(year, Calendar.MONTH, peak.get(Calendar.MONTH))) > 0) {
                peak.set(Calendar.MONTH, m);
            }
        }
        click(shown(cp, R.id.iv_detail));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup shows the peak amount through the max_power format and the peak month through
        // power_time, formatted as year and month.
        assertEquals(Arrays.asList(String.format(cp.getString(R.string.max_power), slot(peak, Calendar.MONTH, 0).floatValue()),
                String.format(cp.getString(R.string.power_time), format("yyyy年MM月", peak))), texts(popup, R.id.tv_max, R.id.tv_max_time));

        // 颜色跟着柱子走：0 不画柱子，-1 的柱子是红的
        BarChartView chart = (BarChartView) shown(cp, R.id.view_barchart);
        // Zero is expected to produce no bar, so the data set holds three bars for 2, -1 and 3:
        // blue, red and blue.
        chart.setBarChartData(new float[]{0, 2, -1, 3});
        BarDataSet bars = chart.getChart().getData().getDataSetByIndex(0);
        assertEquals(Arrays.asList(0xff66bee8, 0xffff6d6d, 0xff66bee8), Arrays.asList(bars.getColor(0), bars.getColor(1), bars.getColor(2)));
    }

    @Test
    public void anEighthPriceBarIsOpaque() {
        JSONArray periods = cloud.db.getJSONArray("FeeRates").getJSONObject(1).getJSONArray("Periods");
        // Replacing the first period and inserting one after it yields eight periods, hence eight
        // bars on the price chart.
        periods.set(0, JSON.parseArray("[4,0,6]"));
        periods.add(1, JSON.parseArray("[4,6,8]"));
        Activity price = open(AppHost.login("13800138000", "123456"), R.id.layout_button_7);
        AppHost.waitFor(() -> ((BarChart) price.findViewById(R.id.barchart)).getData() != null);
        BarDataSet bars = ((BarChart) price.findViewById(R.id.barchart)).getData().getDataSetByIndex(0);
        assertEquals(8, bars.getEntryCount());
        // Bar 6 is expected to have alpha 250 and bar 7 to be fully opaque at 255.
        assertEquals(Arrays.asList(250, 255), Arrays.asList(Color.alpha(bars.getColor(6)), Color.alpha(bars.getColor(7))));
    }

    @Test
    public void electricityPriceShowsTheTimeOfUseBarsAndRows() {
        // Raising this rate's first price to 1.5 shows up in the sharp row and in the 17-19 bar.
        cloud.db.getJSONArray("FeeRates").getJSONObject(1).put("Price1", 1.5);
        Activity price = open(AppHost.login("13800138000", "123456"), R.id.layout_button_7);
        AppHost.waitFor(() -> ((BarChart) price.findViewById(R.id.barchart)).getData() != null);
        assertTrue(price.findViewById(R.id.barchart).isShown());
        assertFalse(price.findViewById(R.id.lc).isShown());
        assertEquals(price.getString(R.string.fee_rate_2), text(price, R.id.tv_fee_type));
        String unit = price.getString(R.string.unit_3);
        // Each band row starts with a comma, then its comma-joined ranges; prices print without
        // trailing zeros, e.g. 0.4, followed by the unit string.
        assertEquals(Arrays.asList(",11:00-13:00,17:00-19:00", "1.5" + unit, ",08:00-11:00,19:00-22:00", "1.05" + unit,
                ",13:00-17:00", "0.75" + unit, ",00:00-08:00,22:00-00:00", "0.4" + unit),
                texts(price.getWindow().getDecorView(), R.id.tv_j_tag_m, R.id.tv_j_tag, R.id.tv_f_tag_m, R.id.tv_f_tag,
                        R.id.tv_p_tag_m, R.id.tv_p_tag, R.id.tv_g_tag_m, R.id.tv_g_tag));
        BarChart bars = price.findViewById(R.id.barchart);
        assertEquals(Arrays.asList("0-8", "8-11", "11-13", "13-17", "17-19", "19-22", "22-0"), bars.getXAxis().getValues());
        // X-index 4 is the 17-19 slot, a sharp band, so its bar carries the 1.5 price.
        assertEquals(1.5f, bars.getData().getDataSetByIndex(0).getEntryForXIndex(4).getVal(), 1e-6);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aFlatRateIsOneLineAndLeavesTheHoursUncoloured() {
        // Points the first meter at the flat rate, which the screen shows as a single line instead
        // of bars.
        cloud.db.getJSONArray("Meters").getJSONObject(0).put("FeeRate", "rate-flat");
        Activity main = AppHost.login("13800138000", "123456");
        Activity price = open(main, R.id.layout_button_7);
        // This test and the monitor test fix the screen size, which gives the charts a real width
        // and height for tap to draw and hit.
        AppHost.waitFor(() -> price.<MyLineChart>findViewById(R.id.lc).getLineData() != null);
        assertFalse(price.findViewById(R.id.barchart).isShown());
        assertFalse(price.findViewById(R.id.ll_bottom).isShown());
        assertEquals(price.getString(R.string.fee_rate_1), text(price, R.id.tv_fee_type));
        LineDataSet line = price.<MyLineChart>findViewById(R.id.lc).getLineData().getDataSetByIndex(0);
        assertEquals(24, line.getEntryCount());
        for (Entry e : line.getYVals()) {
            // A flat rate gives every one of the 24 hourly points the same 0.85 price.
            assertEquals(0.85f, e.getVal(), 1e-6);
        }
        tap(price.findViewById(R.id.lc), 5, 0.85f);
        // Tapping hour 5 writes the hour into the x label and the price with the currency suffix
        // into the y label.
        assertEquals(price.getString(R.string.val_time) + "5", text(price, R.id.tv_xValue));
        assertEquals(price.getString(R.string.value) + "0.85" + price.getString(R.string.yuanyuan), text(price, R.id.tv_yValue));

        Activity cp = open(main, R.id.layout_button_5);
        AppHost.waitFor(() -> ((BarChart) cp.findViewById(R.id.barchart_hourly)).getData() != null);
        assertEquals(cp.getString(R.string.Description_hour), text(cp, R.id.tv_com));
        // Under a flat rate, hour 12 on the usage screen uses the single day colour instead of a
        // time-of-use band colour.
        assertEquals(color(R.color.day), (int) ((BarChart) cp.findViewById(R.id.barchart_hourly)).getData().getDataSetByIndex(0).getColor(12));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void electricityMonitorDrawsADaysCurvesAndReadsTheMeterLive() {
        Activity em = open(AppHost.login("13800138000", "123456"), R.id.layout_button_6);
        MyLineChart chart = em.findViewById(R.id.lc);
        assertEquals(format("yyyy-MM-dd", midnight(0)), text(em, R.id.tv_date));
        // Today's curves must load before navigating, otherwise the later values could come from
        // today's reply.
        AppHost.waitFor(() -> chart.getLineData() != null);

        // 前一天：每小时一个采样点，有功功率是前一小时的用电量
        click(em, R.id.bottombar_actp);
        Calendar yesterday = midnight(-1);
        click(em, R.id.tv_up);
        assertEquals(format("yyyy-MM-dd", yesterday), text(em, R.id.tv_date));
        List<Float> power = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            // The point at hour h shows the consumption of the hour before it, so h = 0 uses slot
            // -1, the last hour of the day before.
            power.add((float) slot(yesterday, Calendar.HOUR_OF_DAY, h - 1).doubleValue());
        }
        // assertSoon compares the whole list of points and waits for yesterday's reply to replace
        // today's curve.
        assertSoon(power, () -> values(chart));
        click(em, R.id.bottombar_vol);
        // The voltage curve is expected to stay at 220 V; index 5 is the 5:00 sample.
        assertEquals(220f, chart.getLineData().getDataSetByIndex(0).getYVals().get(5).getVal(), 1e-6);

        // 点曲线上的点，标记显示时间与“标签 值 单位”
        tap(chart, 12, 220f);
        View marker = markerOf(chart);
        assertEquals(em.getString(R.string.val_time) + "12:00", ((TextView) marker.findViewById(R.id.tv_marker_x)).getText().toString());
        // The marker's y text reads the label, a colon, the value with one decimal, and the unit.
        assertEquals(em.getString(R.string.vol) + ":220.0V", ((TextView) marker.findViewById(R.id.tv_marker_y)).getText().toString());

        // 日期选择：前天
        Calendar day = midnight(-2);
        Activity picker = startPicker(em, R.id.linearLayout_date_selector, "YMD");
        pickDay(picker, day);
        returnResult(em, picker);
        assertEquals(format("yyyy-MM-dd", day), text(em, R.id.tv_date));

        // 实时参数：勾选电量和余额，读表
        readings.lastEntry().getValue()[0] = 1500.25;
        click(em, R.id.rb_parameter);
        click(em, R.id.cb_LowPower);
        click(em, R.id.cb_money);
        ListView lv = em.findViewById(R.id.lv_degree);
        click(em, R.id.rb_Ensure);
        // Two boxes are ticked, so the list is complete once it has two rows.
        AppHost.waitFor(() -> lv.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("正向有功总电能", "1500.25kWh"), texts(row(lv, 0), R.id.tv_name, R.id.tv_value));
        assertEquals(Arrays.asList("剩余金额", "256.80元"), texts(row(lv, 1), R.id.tv_name, R.id.tv_value));
    }

    @Test
    public void liveReadingRowsFollowTheTickedBoxesAndSkipUnansweredReadings() {
        Activity em = open(AppHost.login("13800138000", "123456"), R.id.layout_button_6);
        // 最近一小时用了 0.418 度：单相 220V、功率因数 0.95 时电流 2A
        double[] last = readings.lastEntry().getValue();
        // Setting the last reading 0.418 above the one before it gives active power 0.418 kW,
        // shown rounded as 0.42kW.
        last[0] = readings.lowerEntry(readings.lastKey()).getValue()[0] + 0.418;
        click(em, R.id.rb_parameter);
        ListView lv = em.findViewById(R.id.lv_degree);
        click(em, R.id.cb_Electricity);
        click(em, R.id.cb_Voltage);
        click(em, R.id.cb_Power);
        click(em, R.id.rb_Ensure);
        AppHost.waitFor(() -> lv.getAdapter().getCount() == 3);
        // Rows follow the order of the boxes ticked: current, voltage, power.
        assertEquals(Arrays.asList("A相电流", "2.0A", "A相电压", "220.0V", "A相有功功率", "0.42kW"),
                texts(lv, R.id.tv_name, R.id.tv_value));

        // Clicking the box again unticks voltage, so the next read returns only the other two
        // rows.
        click(em, R.id.cb_Voltage);
        click(em, R.id.rb_Ensure);
        AppHost.waitFor(() -> lv.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("A相电流", "A相有功功率"), texts(lv, R.id.tv_name));

        click(em, R.id.rb_Clear);
        // Clear empties the list at once, without waiting for a reply.
        assertEquals(0, lv.getAdapter().getCount());

        // 终端离线：网关答不出任何一项，列表为空
        click(em, R.id.rb_Ensure);
        AppHost.waitFor(() -> lv.getAdapter().getCount() == 2);
        cloud.db.getJSONObject("Terminals").put("T0001", false);
        click(em, R.id.rb_Ensure);
        AppHost.waitFor(() -> lv.getAdapter().getCount() == 0);
    }

    @Test
    public void aRecreatedMonitorKeepsOneOfEachPageAndSendsItsTickedBoxes() {
        Activity main = AppHost.login("13800138000", "123456");
        click(main, R.id.layout_button_6);
        // 旋转时当天曲线的回复还没到：回复在重建之后才到
        AppHost.hold("loadprofiledatasvc");
        ActivityController<ElectricityMonitorActivity> c = Robolectric.buildActivity(ElectricityMonitorActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        click(c.get(), R.id.rb_parameter);
        click(c.get(), R.id.cb_Voltage);
        // 旋转：页面由系统恢复，勾选的框还勾着
        c.recreate();
        AppHost.settle();
        Activity em = c.get();
        // After recreation, layout_content must hold exactly two pages, not a second copy of each.
        assertEquals(2, ((ViewGroup) em.findViewById(R.id.layout_content)).getChildCount());
        click(em, R.id.rb_Ensure);
        ListView lv = (ListView) shown(em, R.id.lv_degree);
        AppHost.waitFor(() -> lv.getAdapter().getCount() == 1);
        // The voltage box ticked before recreation is still the only one sent, so exactly one row
        // comes back.
        assertEquals(Arrays.asList("A相电压"), texts(lv, R.id.tv_name));
    }

    // ---- 操作 ----

    /** 点一下，再让主线程跑完点击引起的事（ButterKnife 的点击要等这之后才接受下一次） */
    private static void click(Activity a, int id) {
        // Looks the view up on the activity and clicks it through the overload that also idles the
        // looper.
        click(a.findViewById(id));
    }

    private static void click(View v) {
        // performClick runs the listener synchronously; idling then runs whatever it posted,
        // including the re-enabling of clicks.
        v.performClick();
        // Without this idle, posted work would still be queued and the next click in the test
        // could be ignored.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home 上的按钮，点后打开的页面 */
    private static Activity open(Activity main, int button) {
        click(main, button);
        // getNextStartedActivity consumes the intent Home started, so each call opens the screen
        // from the latest button click.
        return AppHost.start(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Month cells of one picker row, indexed by Calendar month number 0 to 11.
     */
    private static final int[] MONTH_CELLS = {R.id.tv_month_1, R.id.tv_month_2, R.id.tv_month_3, R.id.tv_month_4, R.id.tv_month_5, R.id.tv_month_6,
            R.id.tv_month_7, R.id.tv_month_8, R.id.tv_month_9, R.id.tv_month_10, R.id.tv_month_11, R.id.tv_month_12};

    /** 查用电页：先显示今天各小时的用电 */
    private Activity openUsage(Activity main) {
        Activity cp = open(main, R.id.layout_button_5);
        // Waits for today's hourly chart data so every caller starts from a loaded page.
        AppHost.waitFor(() -> ((BarChart) cp.findViewById(R.id.barchart_hourly)).getData() != null);
        assertEquals(format("yyyy-MM-dd", midnight(0)), text(cp, R.id.tv_year));
        assertEquals(total(midnight(0), Calendar.HOUR_OF_DAY, 24), text(cp, R.id.tv_total));
        return cp;
    }

    /** 点开日期选择，返回打开的选择页 */
    private static Activity startPicker(Activity screen, int opener, String pattern) {
        click(screen, opener);
        // Peek leaves the started intent queued; returnResult later takes it with
        // getNextStartedActivityForResult to pair the result with it.
        Intent intent = shadowOf(screen).peekNextStartedActivityForResult().intent;
        // The pattern extra tells the picker which fields to offer; callers pass "YM" for month
        // pickers and "YMD" for day pickers.
        assertEquals(pattern, intent.getStringExtra("pattern"));
        return AppHost.start(intent);
    }

    /** 在按天选择的页上点某一天：第 0 行是本月，往下每行早一个月 */
    private static void pickDay(Activity picker, Calendar day) {
        Calendar now = Calendar.getInstance();
        // Whole months between now and the chosen day, e.g. picking 30 December from 2 January
        // gives 1 * 12 + 0 - 11 = 1 row down.
        int monthsBack = (now.get(Calendar.YEAR) - day.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - day.get(Calendar.MONTH);
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DATE, 1);
        AbsListView grid = row(picker.<ListView>findViewById(R.id.lv_date), monthsBack).findViewById(R.id.gridView_dateSelected);
        // Cells before the 1st fill the weekdays ahead of it, with Sunday = 1 giving none: a month
        // starting on Wednesday (4) puts day 10 at 3 + 9 = 12.
        row(grid, first.get(Calendar.DAY_OF_WEEK) - 1 + day.get(Calendar.DATE) - 1).performClick();
    }

    /** 确认选择，把选择页的结果交回打开它的页面 */
    private static void returnResult(Activity screen, Activity picker) {
        click(picker, R.id.btn_confirm);
        // Confirming with a choice made must finish the picker; otherwise no result has been set.
        assertTrue(picker.isFinishing());
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // Robolectric does not deliver results between activities on its own, so the picker's code
        // and data are handed to the opener's onActivityResult here.
        shadowOf(screen).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** 画一次图表后点在某个数据点上 */
    private static void tap(Chart<?> chart, int xIndex, float value) {
        // Drawing once onto an off-screen bitmap sets up the chart's pixel mapping for the tap;
        // createBitmap needs a non-zero size, so the chart must already be laid out.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        float[] p = {xIndex, value};
        ((MyLineChart) chart).getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(p);
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        // Down and up at the same pixel, 50 ms apart, form a tap at that point rather than a drag.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p[0], p[1], 0));
    }

    private static View markerOf(Chart<?> chart) {
        try {
            // The marker view is held in a private field of Chart, so reflection reads it; any
            // lookup failure becomes a test failure.
            java.lang.reflect.Field f = Chart.class.getDeclaredField("mMarkerView");
            f.setAccessible(true);
            return (View) f.get(chart);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // ---- 读屏 ----

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 等回复到达后该文字应显示的值 */
    private static void assertShows(String expected, Activity a, int id) {
        // Used for text that changes only once a network reply arrives.
        assertSoon(expected, () -> text(a, id));
    }

    private static <T> void assertSoon(T expected, Supplier<T> actual) {
        try {
            // Polls until the value matches; if waitFor gives up with an AssertionError, the
            // direct assertEquals below fails instead, naming both expected and actual values.
            AppHost.waitFor(() -> expected.equals(actual.get()));
        } catch (AssertionError e) {
            assertEquals(expected, actual.get());
        }
    }

    /** 折线图第一条线的各点 */
    private static List<Float> values(MyLineChart chart) {
        List<Float> out = new ArrayList<>();
        // Returns an empty list while no line data exists, so assertSoon can keep polling before
        // the first reply.
        if (chart.getLineData() != null) {
            for (Entry e : chart.getLineData().getDataSetByIndex(0).getYVals()) {
                out.add(e.getVal());
            }
        }
        return out;
    }

    /** 内容区里正在显示的明细列表 */
    private static ListView shownList(Activity a) {
        // Finds the detail list on whichever tab page is visible; each page can hold its own list
        // with the same id.
        return (ListView) shown(a, R.id.lv);
    }

    /** 内容区里正在显示的那一页上的视图 */
    private static View shown(Activity a, int id) {
        ViewGroup content = a.findViewById(R.id.layout_content);
        // Each child of layout_content is a page; the first one whose matching view is shown wins.
        for (int i = 0; i < content.getChildCount(); i++) {
            View v = content.getChildAt(i).findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        // Names the id by its resource entry name, so a failure shows which view was not found.
        throw new AssertionError("not shown: " + a.getResources().getResourceEntryName(id));
    }

    /** 列表某一行：屏上有就用屏上的，滚出屏外的由适配器做出 */
    private static View row(AbsListView lv, int position) {
        // getChildAt returns null when the row is scrolled out of view, and the first-visible
        // check covers rows above the top.
        View v = lv.getChildAt(position - lv.getFirstVisiblePosition());
        // Off-screen rows are built by the adapter with no recycled view, which gives the same
        // content without scrolling.
        return v != null && position >= lv.getFirstVisiblePosition() ? v : lv.getAdapter().getView(position, null, lv);
    }

    private static List<String> texts(View v, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) {
            out.add(((TextView) v.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** 列表每一行的这些文字，依次排开 */
    private static List<String> texts(ListView lv, int... ids) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Flattens row by row, so two ids over three rows give six strings in row order.
            out.addAll(texts(row(lv, i), ids));
        }
        return out;
    }

    private static int color(int res) {
        // Resolves a colour resource to its ARGB int, in the same form as BarDataSet.getColor
        // returns.
        return RuntimeEnvironment.getApplication().getResources().getColor(res);
    }

    // ---- 替身的数据 ----

    private double at(long t) {
        // Register value at or before t; callers keep t at or after the first key, so floorEntry
        // always finds an entry.
        return readings.floorEntry(t).getValue()[0];
    }

    /** 第 n 个时段（小时、天或月）的用电量，替身按读数算、保留两位；没有读数的时段算 0 */
    private BigDecimal slot(Calendar start, int field, int n) {
        Calendar c = (Calendar) start.clone();
        c.add(field, n);
        long a = c.getTimeInMillis();
        c.add(field, 1);
        // A slot that starts before the first reading or at or after the last one has nothing to
        // subtract, so it counts as zero.
        if (a < readings.firstKey() || a >= readings.lastKey()) {
            return BigDecimal.ZERO.setScale(2);
        }
        // The end is clamped to the last reading, so the current partial hour is measured up to
        // now, e.g. 100.004 - 99.5 gives 0.50.
        return new BigDecimal(at(Math.min(c.getTimeInMillis(), readings.lastKey())) - at(a)).setScale(2, RoundingMode.HALF_UP);
    }

    /** 页面上的合计：各时段的用电量相加 */
    private String total(Calendar start, int field, int slots) {
        // Starting at scale 2 keeps the string in the two-decimal form even when every slot is
        // zero, e.g. "0.00".
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (int i = 0; i < slots; i++) {
            sum = sum.add(slot(start, field, i));
        }
        return sum.toPlainString();
    }

    /** 替身给的读数保留两位，页面再按两位显示 */
    private static String twoDecimals(double v) {
        return String.format("%.02f", new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue());
    }

    /** 今天加 days 天的零点 */
    private static Calendar midnight(int days) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Clock fields are zeroed before the day shift, so midnight(-1) is the start of yesterday.
        c.add(Calendar.DATE, days);
        return c;
    }

    private static long hour(Calendar day, int h) {
        // A fixed number of hours after the given midnight, e.g. hour(yesterday, 10) is yesterday
        // at 10:00.
        return day.getTimeInMillis() + h * HOUR;
    }

    private static String format(String pattern, Calendar c) {
        // Uses the default locale and time zone, the same ones Calendar.getInstance uses in
        // midnight.
        return new SimpleDateFormat(pattern).format(c.getTime());
    }
}
