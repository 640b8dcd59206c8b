/*
 * Shows a meter's electricity use for one hour-by-hour day, one day-by-day month or one
 * month-by-month year. The top tab picks the period and the bottom radio pair picks chart or
 * detail list. setCalendar turns the tab's calendar into a start/end window and sends a request
 * tagged with the tab's request id. onResponse parses the reply on the UI thread, stores the rows
 * and derived arrays, and calls refreshChartData, which fills whichever of six stacked fragments
 * setTabFragment left visible and updates the total. The arrows, the date picker reply and
 * pull-down refresh all feed back into setCalendar or requestData with the same window fields.
 */
package com.torretra.hodicloud.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.dravonia.hodicloudnetworkservice.RequestFactory;
import cn.dravonia.hodicloudnetworkservice.datas.MeterFeeRateData;
import cn.dravonia.hodicloudnetworkservice.datas.UnitData;
import cn.dravonia.hodicloudnetworkservice.datas.UsageElectricityDataDataEx;
import cn.dravonia.hodicloudnetworkservice.response.ResponseObject;

import com.alibaba.fastjson.JSON;
import com.torretra.hodicloud.Constant;
import com.torretra.hodicloud.Global;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.base.MyBaseActivity;
import com.torretra.hodicloud.database.DBManager;
import com.torretra.hodicloud.fragments.DailyBarChartFragment;
import com.torretra.hodicloud.fragments.DailyConsumptionDetailListFragment;
import com.torretra.hodicloud.fragments.HourConsumptionDetailListFragment;
import com.torretra.hodicloud.fragments.HourlyBarChartFragment;
import com.torretra.hodicloud.fragments.LineChartViewFragment;
import com.torretra.hodicloud.fragments.MonConsumptionFragment;
import com.torretra.hodicloud.fragments.PartConsumptionFragment;
import com.torretra.hodicloud.model.DayConsumptionModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 查用电
 * <p/>
 * 月消耗量历史数据、日消耗量历史数据、小时消耗量历史数据
 */
public class CheckPowerActivity extends MyBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * These fields are filled by the generated view binder when ButterKnife.bind runs in onCreate,
     * so they are null before that call.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_month_power)
    TextView tvMonthPower;
    @Bind(R.id.tv_day_power)
    TextView tvDayPower;
    @Bind(R.id.tv_integral_power)
    TextView tvIntegralPower;
    @Bind(R.id.tv_nav_bar1)
    TextView tvNavBar1;
    @Bind(R.id.tv_nav_bar2)
    TextView tvNavBar2;
    @Bind(R.id.tv_nav_bar3)
    TextView tvNavBar3;
    @Bind(R.id.radioButton_l)
    RadioButton radioButtonL;
    @Bind(R.id.radioButton_r)
    RadioButton radioButtonR;
    @Bind(R.id.tv_year)
    TextView tvYear;
    @Bind(R.id.tv_year_up)
    TextView tvDateUp;
    @Bind(R.id.tv_year_down)
    TextView tvDateDown;
    @Bind(R.id.layout_icon_calendar)
    LinearLayout layoutIconCal;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.bga_refresh)
    BGARefreshLayout bgaRefreshLayout;
    // 数据库管理
    private DBManager dbManager;
    // 顶部Tab类型标志
    private static final int T_TAB_DAY_SUM = 0;
    /**
     * The top-tab values 0, 1 and 2 are also the request codes for the date picker and, as
     * strings, the data type sent with each usage request.
     */
    private static final int T_TAB_MON_SUM = 1;
    private static final int T_TAB_HOUR_SUM = 2;
    // 底部Tab类型标志
    private static final int B_TAB_LEFT = 3;
    /**
     * The bottom-tab values 3 and 4 do not overlap the top-tab values, but they are compared only
     * with currentBottomTabFlag.
     */
    private static final int B_TAB_RIGHT = 4;
    // 当前所选择的底部Tab
    private int currentBottomTabFlag = B_TAB_LEFT;
    // 当前所选择的顶部Tab
    private int currentTopTabFlag = T_TAB_HOUR_SUM;
    // 日历
    private Calendar calYear = Calendar.getInstance();
    /**
     * calYear, calMon and calDay hold the start of the shown year, month and day, one for each top
     * tab, so switching tabs keeps each tab's own position. calNow ends up holding the end of the
     * last built window, which the next arrow compares with the current time.
     */
    private Calendar calMon = Calendar.getInstance();
    private Calendar calDay = Calendar.getInstance();
    private Calendar calNow = Calendar.getInstance();

    /**
     * The three lists hold the rows of the last successful reply for hour, day and month data, and
     * are replaced whole on each reply.
     */
    private List<UsageElectricityDataDataEx> hourPower = new ArrayList<>();

    private List<UsageElectricityDataDataEx> dayPower = new ArrayList<>();

    private List<UsageElectricityDataDataEx> monthPower = new ArrayList<>();

    // 显示的开始时间
    private String startTime;
    // 显示的结束时间
    private String endTime;
    // 当前递交请求的标志
    private int currentTag;

    /**
     * Twelve values, one per month, filled from the month reply with missing or negative amounts
     * set to 0. The array is null until the first month reply.
     */
    public float[] monConsumptionValues;

    /**
     * One value per day of calMon's month, so a 30-day month gives 30 entries. Missing or negative
     * amounts become 0.
     */
    public float[] dayConsumptionValues;

    /**
     * Parallel to dayConsumptionValues. Each entry holds the row's error value, or 0 when the
     * reply had no row for that day.
     */
    public int[] dataError;

    private FragmentManager fragmentManager;
    // Fragment的容器
    private static final int FRAGMENT_CONTAINER = R.id.layout_content;

    /**
     * Each fragment is created and added once, in initFragments, and afterwards is only shown or
     * hidden.
     */
    private MonConsumptionFragment monConsumptionFragment;
    private PartConsumptionFragment partConsumptionFragment;
    private DailyBarChartFragment dayConsumptionFragment;
    private DailyConsumptionDetailListFragment dayConsumptionDetailListFragment;
    private HourConsumptionDetailListFragment hourConsumptionDetailListFragment;
    private HourlyBarChartFragment hourConsumptionFragment;

    /**
     * Comes from the local database cache or, failing that, from the fee-rate reply's row with
     * sequence number 0. It stays null if neither supplies one, and the hourly chart receives it
     * as is.
     */
    private MeterFeeRateData meterFeeRateData;

    private UnitData unitData;

    /**
     * setCalendar adds op straight to the tab's calendar field as a count. OPE_INIT adds nothing.
     * For OPE_SELECTOR the shift is overwritten by the parsed selected date, except on the month
     * tab, where that date is not read.
     */
    public static final int OPE_INIT = 0;
    public static final int OPE_ADD = 1;
    public static final int OPE_SUB = 2;
    public static final int OPE_SELECTOR = 3;

    /**
     * Binding must come before initView, because initView dereferences the bound views at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_power);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * requestCode is the top-tab flag that was current when the picker opened, and replies other
     * than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case T_TAB_DAY_SUM:
                    // The defaults fall back to calMon's own year and month. One is added because
                    // Calendar.MONTH counts from 0 while the string is parsed with the 1-based
                    // "yyyy-MM" pattern, so MONTH 3 becomes "…-4".
                    int rY = data.getIntExtra("year", calMon.get(Calendar.YEAR));
                    int rM = data.getIntExtra("month", calMon.get(Calendar.MONTH) + 1);
                    setCalendar(currentTopTabFlag, OPE_SELECTOR, rY + "-" + rM);
                    break;
                case T_TAB_HOUR_SUM:
                    // The picker's date string is parsed with "yyyy-MM-dd" inside setCalendar, and
                    // a parse failure is caught there, so no request is sent.
                    setCalendar(currentTopTabFlag, OPE_SELECTOR, data.getStringExtra("date"));
                    break;
                case T_TAB_MON_SUM:
                    // 月页签按年显示，只取所选的年份
                    calYear.set(Calendar.YEAR, data.getIntExtra("year", calYear.get(Calendar.YEAR)));
                    setCalendar(currentTopTabFlag, OPE_INIT, null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The meter id comes from the launching intent, and the unit is looked up in the local
     * database. If either is missing, the method returns after setting the title and refresh
     * layout, so no window is built and no request is sent.
     */
    private void initView() {
        tvTitle.setText(getString(R.string.check_power));
        initRefreshLayout();
        dbManager = DBManager.getInstance(this);
        String meterId = getIntent().getStringExtra("meter_id");
        if (meterId != null) {
            unitData = dbManager.getUnitDataByMeterId(meterId);
        } else {
            return;
        }
        if (unitData == null) {
            return;
        }
        // initTime must run before selectTopTab, because selectTopTab builds the first request
        // window from the truncated calendars.
        initTime();
        fragmentManager = getFragmentManager();
        // The fee-rate lookup is started before the first data request so the hourly chart can
        // receive the rate once it is known.
        requestMeterFeeRate(unitData.getMeterId());
        selectTopTab(currentTopTabFlag);
    }

    /**
     * Truncates each tab calendar to the start of its period: the year to January 1, the month to
     * day 1, the day to midnight, all to seconds. The request strings use a seconds-level format,
     * so the unset milliseconds do not show.
     */
    private void initTime() {
        calYear.set(Calendar.MONTH, Calendar.JANUARY);
        calYear.set(Calendar.DAY_OF_MONTH, 1);
        calYear.set(Calendar.HOUR_OF_DAY, 0);
        calYear.set(Calendar.MINUTE, 0);
        calYear.set(Calendar.SECOND, 0);
        calMon.set(Calendar.DAY_OF_MONTH, 1);
        calMon.set(Calendar.HOUR_OF_DAY, 0);
        calMon.set(Calendar.MINUTE, 0);
        calMon.set(Calendar.SECOND, 0);
        calDay.set(Calendar.HOUR_OF_DAY, 0);
        calDay.set(Calendar.MINUTE, 0);
        calDay.set(Calendar.SECOND, 0);
        calNow.setTime(calDay.getTime());
    }

    // 初始化下拉刷新控件
    private void initRefreshLayout() {
        // The activity is its own refresh delegate, so a pull-down calls
        // onBGARefreshLayoutBeginRefreshing below.
        bgaRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setPullDownRefreshText(getResources().getString(R.string.pulldownRefreshText));
        refreshViewHolder.setReleaseRefreshText(getResources().getString(R.string.releaseRefreshText));
        bgaRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    /**
     * Hides every fragment that exists so that the caller can show exactly one. The null checks
     * keep the transaction from naming fragments that were never created.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (monConsumptionFragment != null) {
            transaction.hide(monConsumptionFragment);
        }
        if (partConsumptionFragment != null) {
            transaction.hide(partConsumptionFragment);
        }
        if (dayConsumptionFragment != null) {
            transaction.hide(dayConsumptionFragment);
        }
        if (hourConsumptionFragment != null) {
            transaction.hide(hourConsumptionFragment);
        }
        if (dayConsumptionDetailListFragment != null) {
            transaction.hide(dayConsumptionDetailListFragment);
        }
        if (hourConsumptionDetailListFragment != null) {
            transaction.hide(hourConsumptionDetailListFragment);
        }
    }

    /**
     * Because of the null checks, only the first call adds fragments, and later calls leave the
     * transaction untouched. The day chart is the only one given a TYPE argument, set to the
     * day-consumption chart type.
     */
    private void initFragments(FragmentTransaction transaction) {
        if (monConsumptionFragment == null) {
            monConsumptionFragment = new MonConsumptionFragment();
            transaction.add(FRAGMENT_CONTAINER, monConsumptionFragment);
        }
        if (partConsumptionFragment == null) {
            partConsumptionFragment = new PartConsumptionFragment();
            transaction.add(FRAGMENT_CONTAINER, partConsumptionFragment);
        }
        if (dayConsumptionFragment == null) {
            dayConsumptionFragment = new DailyBarChartFragment();
            Bundle data = new Bundle();
            data.putSerializable("TYPE", LineChartViewFragment.LineChartType.DAY_CONSUMPTION);
            dayConsumptionFragment.setArguments(data);
            transaction.add(FRAGMENT_CONTAINER, dayConsumptionFragment);
        }
        if (hourConsumptionFragment == null) {
            hourConsumptionFragment = new HourlyBarChartFragment();
            transaction.add(FRAGMENT_CONTAINER, hourConsumptionFragment);
        }
        if (dayConsumptionDetailListFragment == null) {
            dayConsumptionDetailListFragment = new DailyConsumptionDetailListFragment();
            transaction.add(FRAGMENT_CONTAINER, dayConsumptionDetailListFragment);
        }
        if (hourConsumptionDetailListFragment == null) {
            hourConsumptionDetailListFragment = new HourConsumptionDetailListFragment();
            transaction.add(FRAGMENT_CONTAINER, hourConsumptionDetailListFragment);
        }
    }

    /**
     * Adding, hiding and showing happen in one transaction, so after the commit exactly one
     * fragment in the container is visible for the tab pair, or none if the top flag matches no
     * case.
     */
    private void setTabFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        initFragments(transaction);
        hideFragments(transaction);
        switch (currentTopTabFlag) {
            case T_TAB_HOUR_SUM:
                layoutIconCal.setVisibility(View.VISIBLE);
                if (currentBottomTabFlag == B_TAB_LEFT) {
                    transaction.show(hourConsumptionFragment);
                } else {
                    transaction.show(hourConsumptionDetailListFragment);
                }
                break;
            case T_TAB_DAY_SUM:
                layoutIconCal.setVisibility(View.VISIBLE);
                if (currentBottomTabFlag == B_TAB_LEFT) {
                    transaction.show(dayConsumptionFragment);
                } else {
                    transaction.show(dayConsumptionDetailListFragment);
                }
                break;
            case T_TAB_MON_SUM:
                // The calendar icon is hidden for the month chart because onClick opens no picker
                // for the month tab with the left bottom tab.
                layoutIconCal.setVisibility(currentBottomTabFlag == B_TAB_LEFT ? View.GONE : View.VISIBLE);
                if (currentBottomTabFlag == B_TAB_LEFT) {
                    transaction.show(monConsumptionFragment);
                } else {
                    transaction.show(partConsumptionFragment);
                }
                break;
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * Switches the whole top tab. It sets the labels, rebuilds the tab's
     * window with OPE_INIT (which sends a data request), resets the bottom tab to the chart side
     * and shows the matching fragment.
     */
    private void selectTopTab(int currentTopTabFlag) {
        // 顶部Tab栏
        switch (currentTopTabFlag) {
            case T_TAB_DAY_SUM:
                tvMonthPower.setTextColor(getResources().getColor(R.color.gray_a1));
                tvDayPower.setTextColor(getResources().getColor(R.color.blue_66bfe8));
                tvIntegralPower.setTextColor(getResources().getColor(R.color.gray_a1));
                tvNavBar1.setVisibility(View.INVISIBLE);
                tvNavBar2.setVisibility(View.VISIBLE);
                tvNavBar3.setVisibility(View.INVISIBLE);
                tvDateUp.setText(getResources().getString(R.string.previous_month));
                tvDateDown.setText(getResources().getString(R.string.next_month));
                radioButtonL.setText(getResources().getString(R.string.show_charts));
                radioButtonR.setText(getResources().getString(R.string.show_details));
                break;
            case T_TAB_MON_SUM:
                tvMonthPower.setTextColor(getResources().getColor(R.color.blue_66bfe8));
                tvDayPower.setTextColor(getResources().getColor(R.color.gray_a1));
                tvIntegralPower.setTextColor(getResources().getColor(R.color.gray_a1));
                tvNavBar1.setVisibility(View.INVISIBLE);
                tvNavBar2.setVisibility(View.INVISIBLE);
                tvNavBar3.setVisibility(View.VISIBLE);
                tvDateUp.setText(getResources().getString(R.string.previous_year));
                tvDateDown.setText(getResources().getString(R.string.next_year));
                radioButtonL.setText(getResources().getString(R.string.show_charts));
                radioButtonR.setText(getResources().getString(R.string.show_details));
                break;
            case T_TAB_HOUR_SUM:
                tvMonthPower.setTextColor(getResources().getColor(R.color.gray_a1));
                tvDayPower.setTextColor(getResources().getColor(R.color.gray_a1));
                tvIntegralPower.setTextColor(getResources().getColor(R.color.blue_66bfe8));
                tvNavBar1.setVisibility(View.VISIBLE);
                tvNavBar2.setVisibility(View.INVISIBLE);
                tvNavBar3.setVisibility(View.INVISIBLE);
                tvDateUp.setText(getResources().getString(R.string.previous_day));
                tvDateDown.setText(getResources().getString(R.string.next_day));
                radioButtonL.setText(getResources().getString(R.string.show_charts));
                radioButtonR.setText(getResources().getString(R.string.show_details));
                break;
            default:
                break;
        }
        // The window is rebuilt and its request sent before the bottom tab is reset and the
        // fragment shown.
        setCalendar(currentTopTabFlag, OPE_INIT, null);
        // 底部Tab栏
        currentBottomTabFlag = B_TAB_LEFT;
        radioButtonL.setTextColor(getResources().getColor(R.color.white));
        radioButtonR.setTextColor(getResources().getColor(R.color.gray_a1));
        // 设置默认选中
        radioButtonL.setChecked(true);
        radioButtonR.setChecked(false);
        setTabFragment();
    }

    /**
     * Moves or sets the calendar for the given tab, rebuilds startTime and endTime as a half-open
     * window of one period, shows the period in tvYear, sets currentTag to the matching request id
     * and sends the request. A parse failure is caught and printed, and the request is then
     * skipped, while the window fields keep the values set before the failure.
     */
    private void setCalendar(int currentTopTabFlag, int op, String selectedDate) {
        Calendar calendar = Calendar.getInstance();
        try {
            switch (currentTopTabFlag) {
                case T_TAB_DAY_SUM:
                    // op is a month count here, so -1 and 1 step back or forward one month. A
                    // non-null selectedDate then replaces the result.
                    calMon.add(Calendar.MONTH, op);
                    if (selectedDate != null) {
                        calMon.setTime(new SimpleDateFormat("yyyy-MM").parse(selectedDate));
                    }
                    calNow.setTime(calMon.getTime());
                    // Starting from day 1 of a month at 00:00:00, the window runs to day 1 of the
                    // next month at 00:00:00, both as 14-digit "yyyyMMddHHmmss" strings. calNow is
                    // left at that end.
                    startTime = timeByFormat("yyyyMMddHHmmss", calMon);
                    calendar.setTime(calMon.getTime());
                    calendar.add(Calendar.MONTH, 1);
                    calNow.setTime(calendar.getTime());
                    endTime = timeByFormat("yyyyMMddHHmmss", calendar);
                    tvYear.setText(new SimpleDateFormat("yyyy-MM").format(calMon.getTime()));
                    currentTag = Constant.REQUEST_GET_DAY_DATA;
                    break;
                case T_TAB_MON_SUM:
                    // The month tab only shifts calYear by op and never reads selectedDate, so
                    // onActivityResult sets the year itself before calling here with OPE_INIT.
                    calYear.add(Calendar.YEAR, op);
                    tvYear.setText(new SimpleDateFormat("yyyy").format(calYear.getTime()));
                    startTime = timeByFormat("yyyyMMddHHmmss", calYear);
                    calendar.setTime(calYear.getTime());
                    calendar.add(Calendar.YEAR, 1);
                    calNow.setTime(calendar.getTime());
                    endTime = timeByFormat("yyyyMMddHHmmss", calendar);
                    currentTag = Constant.REQUEST_GET_MONTH_DATA;
                    break;
                case T_TAB_HOUR_SUM:
                    // op counts days, and the window runs from calDay's midnight to the next
                    // midnight, which is also left in calNow.
                    calDay.add(Calendar.DAY_OF_MONTH, op);
                    if (selectedDate != null) {
                        calDay.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(selectedDate));
                    }
                    calNow.setTime(calMon.getTime());
                    startTime = timeByFormat("yyyyMMddHHmmss", calDay);
                    calendar.setTime(calDay.getTime());
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    calNow.setTime(calendar.getTime());
                    endTime = timeByFormat("yyyyMMddHHmmss", calendar);
                    tvYear.setText(new SimpleDateFormat("yyyy-MM-dd").format(calDay.getTime()));
                    currentTag = Constant.REQUEST_GET_HOUR_DATA;
                    break;
                default:
                    break;
            }
            // The request goes out for any flag. With an unknown flag, the window fields and
            // currentTag are the ones from the previous call.
            requestData(unitData.getCustomerId(), unitData.getMeterId(), startTime, endTime, currentTopTabFlag, currentTag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new SimpleDateFormat is made for each call, so no formatter instance is shared between
     * calls.
     */
    private String timeByFormat(String format, Calendar calendar) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(calendar.getTime());
    }

    /**
     * index is the top tab flag (0 day, 1 month, 2 hour), and the bottom tab chooses between chart
     * and detail list. A reply for a top tab no longer shown draws nothing, so its sum does not
     * replace the shown tab's total.
     */
    private void refreshChartData(int index) {
        if (index != currentTopTabFlag) {
            return;
        }
        switch (index) {
            case T_TAB_DAY_SUM:
                if (currentBottomTabFlag == B_TAB_LEFT) {
                    try {
                        dayConsumptionFragment.setConsumptionValues(calMon.get(Calendar.YEAR), calMon.get(Calendar.MONTH), dayConsumptionValues, dataError);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Builds one row per day in the reply, labelled from "1" upward by position.
                    // The values are the amount, given twice, and the end reading with two
                    // decimals, so an amount of 3.5 and a reading of 120.456 give 3.5, 3.5 and
                    // "120.46".
                    ArrayList<DayConsumptionModel> tempList = new ArrayList<>();
                    for (int i = 0; i < dayPower.size(); i++) {
                        // A negative amount or end reading marks the row as having no data: it
                        // gets -1 for both values and "--" as its text.
                        if (dayPower.get(i).getF0Amount() < 0 || dayPower.get(i).getEndF0Value() < 0) {
                            tempList.add(new DayConsumptionModel("" + (i + 1), -1, -1, "--"));
                        } else {
                            tempList.add(new DayConsumptionModel("" + (i + 1),
                                            (float) (dayPower.get(i).getF0Amount()),
                                            (float) (dayPower.get(i).getF0Amount()),
                                            String.format("%.02f", dayPower.get(i).getEndF0Value()))
                            );
                        }

                    }
                    dayConsumptionDetailListFragment.refreshData(tempList);
                }
                refreshTotal(dayConsumptionValues);
                break;
            case T_TAB_MON_SUM:
                if (currentBottomTabFlag == B_TAB_LEFT) {
                    try {
                        monConsumptionFragment.setBarChartData(calYear.getTime(), monConsumptionValues);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    partConsumptionFragment.refreshData(monthPower);
                }
                refreshTotal(monConsumptionValues);
                break;
            case T_TAB_HOUR_SUM:
                // hourPower holds the rows in hour order; hours past its last row (none before the
                // first reply) stay 0.
                float[] hourConsumptionValues = new float[24];
                // On the chart side, an hour whose row time is still later than now is drawn as 0,
                // so those rows add nothing to the total either.
                if (currentBottomTabFlag == B_TAB_LEFT) {
                    Date now = new Date();
                    for (int i = 0; i < hourConsumptionValues.length && i < hourPower.size(); i++) {
                        if (now.compareTo(hourPower.get(i).getDataTime()) < 0) {
                            hourConsumptionValues[i] = 0;
                        } else {
                            hourConsumptionValues[i] = (float) hourPower.get(i).getF0Amount();
                        }
                    }
                    hourConsumptionFragment.setConsumptionValues(calDay.getTime(), hourConsumptionValues, meterFeeRateData);
                } else {

                    // The list side fills the array from every row up to 24, including later
                    // hours, and passes the full reply list to the fragment. refreshTotal then
                    // skips any negative amounts.
                    for (int i = 0; i < hourConsumptionValues.length && i < hourPower.size(); i++) {
                        hourConsumptionValues[i] = (float) hourPower.get(i).getF0Amount();
                    }
                    hourConsumptionDetailListFragment.refreshData(hourPower);
                }
                refreshTotal(hourConsumptionValues);
                break;
            default:
                break;
        }
    }

    /**
     * Negative entries are skipped and the sum is shown with two decimals; for example, 1.25, -1
     * and 2.5 give "3.75". Before the tab's first reply values is null and the total stays 0.00.
     */
    private void refreshTotal(float[] values) {
        tvTotal.setText("0.00");
        if (values == null) {
            return;
        }
        float total = 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i] < 0) {
                continue;
            }
            total += values[i];
        }
        tvTotal.setText(String.format("%.2f", total));
    }

    /**
     * dataType is the top-tab flag sent as a string. requestID tags the call so that onResponse
     * can route the reply by the same id.
     */
    private void requestData(final String customerId, final String meterId, final String startTime, final String endTime, final int dataType, final int requestID) {
        RequestFactory.getInstance(this).getElectricityDataSvc(requestID, Global.getRequestServerAddress()).GetUsagePowerDataEx(customerId, meterId, startTime, endTime, String.valueOf(dataType));
    }

    /**
     * The network lookup is made only when the database has no cached rate. Its reply is handled
     * in onResponse under REQUEST_METER_FEE_RATE.
     */
    private void requestMeterFeeRate(final String meterId) {
        meterFeeRateData = dbManager.getMeterFeeRateData();
        if (meterFeeRateData == null) {
            RequestFactory.getInstance(this).getMeterFeeRateSvc(Constant.REQUEST_METER_FEE_RATE, Global.getRequestServerAddress()).GetByMeterId(meterId);
        }
    }

    /**
     * Clicking the tab already shown does nothing. Otherwise the flags change first, because
     * selectTopTab and setCalendar read them.
     */
    @OnClick({R.id.tv_month_power, R.id.tv_day_power, R.id.tv_integral_power})
    void topTabClick(View v) {
        switch (v.getId()) {
            case R.id.tv_month_power:
                if (currentTopTabFlag != T_TAB_MON_SUM) {
                    currentBottomTabFlag = B_TAB_LEFT;
                    currentTopTabFlag = T_TAB_MON_SUM;
                    selectTopTab(currentTopTabFlag);
                }
                break;
            case R.id.tv_day_power:
                if (currentTopTabFlag != T_TAB_DAY_SUM) {
                    currentBottomTabFlag = B_TAB_LEFT;
                    currentTopTabFlag = T_TAB_DAY_SUM;
                    selectTopTab(currentTopTabFlag);
                }
                break;
            case R.id.tv_integral_power:
                if (currentTopTabFlag != T_TAB_HOUR_SUM) {
                    currentBottomTabFlag = B_TAB_LEFT;
                    currentTopTabFlag = T_TAB_HOUR_SUM;
                    selectTopTab(currentTopTabFlag);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Switching chart and list redraws from the arrays and lists already held, without a new
     * request. Before any reply, the hourly views get zeros and the totals show 0.00.
     */
    @OnClick({R.id.radioButton_l, R.id.radioButton_r})
    void bottomTabClick(View v) {
        if (v.getId() == R.id.radioButton_l) {
            currentBottomTabFlag = B_TAB_LEFT;
            radioButtonL.setTextColor(getResources().getColor(R.color.white));
            radioButtonR.setTextColor(getResources().getColor(R.color.gray_a1));
        } else {
            currentBottomTabFlag = B_TAB_RIGHT;
            radioButtonR.setTextColor(getResources().getColor(R.color.white));
            radioButtonL.setTextColor(getResources().getColor(R.color.gray_a1));
        }
        setTabFragment();
        refreshChartData(currentTopTabFlag);
    }

    /**
     * The picker's request code is the current top flag, which onActivityResult uses to parse the
     * result. It asks for year and month on the day tab, and on the month tab with the list shown;
     * it asks for a full date on the hour tab. On the month tab with the chart shown, nothing
     * opens.
     */
    @OnClick({R.id.iv_back, R.id.linearLayout_years_selected})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.linearLayout_years_selected:
                Intent toIntent = new Intent(this, DateSelectedActivity.class);
                if (currentTopTabFlag == T_TAB_MON_SUM && currentBottomTabFlag == B_TAB_RIGHT
                        || currentTopTabFlag == T_TAB_DAY_SUM) {
                    toIntent.putExtra("pattern", "YM");
                    startActivityForResult(toIntent, currentTopTabFlag);
                } else if (currentTopTabFlag == T_TAB_HOUR_SUM) {
                    toIntent.putExtra("pattern", "YMD");
                    startActivityForResult(toIntent, currentTopTabFlag);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The previous arrow always steps back one period. The next arrow steps forward only when the
     * end of the shown window (calNow) is not later than now, so it stops at the period that
     * contains the present. For today's hour view, the window ends at the next midnight, which is
     * after now, so nothing moves.
     */
    @OnClick({R.id.tv_year_up, R.id.tv_year_down})
    public void dateSelectedClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_year_up:
                setCalendar(currentTopTabFlag, -1, null);
                break;
            case R.id.tv_year_down:
                Calendar calendar = Calendar.getInstance();
                if (calNow.getTime().compareTo(calendar.getTime()) <= 0) {
                    setCalendar(currentTopTabFlag, 1, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The handling is posted to the UI thread because every branch updates views or fragments.
     */
    @Override
    public void onResponse(final int requestId, final String result) {
        super.onResponse(requestId, result);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any reply is first parsed as a generic ResponseObject, and each branch reads its
                // list as that request's row type.
                ResponseObject responseObject = JSON.parseObject(result, ResponseObject.class);
                switch (requestId) {
                    case Constant.REQUEST_METER_FEE_RATE:
                        // 费率(租户单元用电配置)
                        if (responseObject.getCode() == 0) {
                            List<MeterFeeRateData> meterFeeRateDataList = responseObject.getList();
                            if (meterFeeRateDataList.size() > 0) {
                                Iterator<MeterFeeRateData> iterator = meterFeeRateDataList.iterator();
                                while (iterator.hasNext()) {
                                    MeterFeeRateData data = iterator.next();
                                    // The first row whose sequence number is 0 becomes the fee
                                    // rate and is cached in the database, and the search stops
                                    // there. With no such row, meterFeeRateData keeps its old
                                    // value.
                                    if (Integer.valueOf(data.getSeqNo()) == 0) {
                                        meterFeeRateData = data;
                                        dbManager.saveMeterFeeRateData(meterFeeRateData);
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    case Constant.REQUEST_GET_MONTH_DATA:
                        if (responseObject.getCode() == 0) {
                            List<UsageElectricityDataDataEx> datas = responseObject.getList();
                            try {
                                monthPower = datas;
                                // For example, rows of 5.0, -1 and 2.0 give 5, 0, 2 and then nine
                                // zeros. Entries beyond the reply become -1 and are then set to 0,
                                // so every stored value is non-negative.
                                monConsumptionValues = new float[12];
                                for (int i = 0; i < monConsumptionValues.length; i++) {
                                    if (datas.size() > i) {
                                        monConsumptionValues[i] = (float) (datas.get(i).getF0Amount());
                                    } else {
                                        monConsumptionValues[i] = -1;
                                    }
                                    if (monConsumptionValues[i] < 0) {
                                        monConsumptionValues[i] = 0;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            refreshChartData(T_TAB_MON_SUM);
                        }
                        // The refresh spinner is stopped for every reply, including error codes,
                        // while the fee-rate reply leaves it untouched.
                        bgaRefreshLayout.endRefreshing();
                        break;
                    case Constant.REQUEST_GET_DAY_DATA:
                        if (responseObject.getCode() == 0) {
                            try {
                                List<UsageElectricityDataDataEx> dayPow = responseObject.getList();
                                // The array length is the day count of calMon's month at the time
                                // the reply is handled, so each day of that month has a slot even
                                // if fewer rows arrive.
                                int maximum = calMon.getActualMaximum(Calendar.DATE);
                                dayConsumptionValues = new float[maximum];
                                dayPower = dayPow;
                                dataError = new int[dayConsumptionValues.length];
                                for (int i = 0; i < dayConsumptionValues.length; i++) {
                                    if (i >= dayPow.size()) {
                                        dayConsumptionValues[i] = -1;
                                        dataError[i] = 0;
                                    } else {
                                        dayConsumptionValues[i] = (float) dayPow.get(i).getF0Amount();
                                        dataError[i] = dayPow.get(i).getDataError();
                                    }
                                    if (dayConsumptionValues[i] < 0) {
                                        dayConsumptionValues[i] = 0;
                                    }
                                }
                                refreshChartData(T_TAB_DAY_SUM);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        bgaRefreshLayout.endRefreshing();
                        break;
                    case Constant.REQUEST_GET_HOUR_DATA:
                        if (responseObject.getCode() == 0) {
                            // Stored as is; refreshChartData then reads up to 24 rows from it.
                            hourPower = responseObject.getList();
                            refreshChartData(T_TAB_HOUR_SUM);
                        }
                        bgaRefreshLayout.endRefreshing();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down re-sends the last window and request id that setCalendar built, without
        // moving any calendar.
        requestData(unitData.getCustomerId(), unitData.getMeterId(), startTime, endTime, currentTopTabFlag, currentTag);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

}
