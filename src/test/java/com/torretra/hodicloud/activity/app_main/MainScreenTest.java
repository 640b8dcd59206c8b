/*
 * Robolectric tests that log in to a CloudServer started afresh for each test and check the main
 * screen: its tabs and title, the unread dot, the update dialog, the two-press back exit, the home
 * meter figures and buttons, the unit picker, the meter detail screen, the Me tab and logout. Each
 * test may edit cloud.db or cloud.readings before or after login, drives views through click, tap,
 * drag and settle, and uses AppHost.waitFor for text filled in by replies. Expected figures are
 * not fixed numbers but are worked out from the same readings the server holds, through reading,
 * monthStart and r2, so they hold on any date.
 */
package com.torretra.hodicloud.activity.app_main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torretra.hodicloud.AppHost;
import com.torretra.hodicloud.Constant;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.activity.AboutUsActivity;
import com.torretra.hodicloud.activity.ActivityPullOff;
import com.torretra.hodicloud.activity.CheckPowerActivity;
import com.torretra.hodicloud.activity.ElectricityMonitorActivity;
import com.torretra.hodicloud.activity.ElectricityPriceActivity;
import com.torretra.hodicloud.activity.HistoryBillActivity;
import com.torretra.hodicloud.activity.LoginActivity;
import com.torretra.hodicloud.activity.MyMonthBillIActivity;
import com.torretra.hodicloud.activity.MyPropertyActivity;
import com.torretra.hodicloud.activity.PayActivity;
import com.torretra.hodicloud.activity.PayBillActivity;
import com.torretra.hodicloud.activity.PayElectricityRecordActivity;
import com.torretra.hodicloud.activity.PropertyNotificationActivity;
import com.torretra.hodicloud.activity.SettingActivity;
import com.torretra.hodicloud.activity.SystemNotificationActivity;
import com.torretra.hodicloud.activity.WifiListActivity;
import com.torretra.hodicloud.bean.entity.NotificationData;
import com.torretra.hodicloud.database.DBManager;
import com.torretra.msqframework.utils.SharedPreferencesUtils;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import cn.jpush.android.api.JPushInterface;
import stubs.cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main, Home, the property picker, meter information and the Me tab, after logging in against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server; tests change its
     * db JSON and its per-meter readings map directly.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
    }

    @After
    public void tearDown() {
        // settle runs while the server is still up so pending work can finish against it; the
        // finally clears the interceptors and stops the server even when settle throws, so neither
        // leaks into the next test.
        try {
            AppHost.settle();
        } finally {
            AppHost.http().interceptors().clear();
            cloud.stop();
        }
    }

    @Test
    public void mainShowsTabsParkTitleUnreadDotUpdatePromptAndLeavesOnSecondBack() {
        // Set before login, so the version check after login sees a server version newer than the
        // installed one and raises the dialog checked below.
        cloud.db.getJSONArray("Versions").getJSONObject(0).put("CurrentVersion", "4.6.2004090");
        Activity main = login();
        ViewPager pager = main.findViewById(R.id.vp_main);
        ViewGroup tabs = main.findViewById(R.id.tabs);
        assertEquals(Arrays.asList(main.getString(R.string.tab_home_name), main.getString(R.string.tab_message_name), main.getString(R.string.tab_profile_name)),
                Arrays.asList(tabText(tabs, 0), tabText(tabs, 1), tabText(tabs, 2)));
        assertEquals("示例科技园", text(main, R.id.tv_title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_arrow_down).getVisibility());
        assertFalse(JPushInterface.isPushStopped(main));
        // The dialog comes from a reply, so the test waits until the latest AlertDialog exists and
        // belongs to this activity, not to a screen shown earlier.
        AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && owner(ShadowAlertDialog.getLatestAlertDialog()) == main);
        assertEquals(main.getString(R.string.update_message, "4.6.2004090"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // click only idles the looper; the pager scrolls smoothly, so settle has to run the scroll
        // frames before getCurrentItem shows the new page.
        click(tabs.getChildAt(1));
        settle(pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(main.getString(R.string.system_notification), text(main, R.id.tv_title));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_arrow_down).getVisibility());
        swipeLeft(pager);
        settle(pager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(main.getString(R.string.my_center), text(main, R.id.tv_title));
        // Only the title is checked after going back to Home, so the pager is not settled here.
        click(tabs.getChildAt(0));
        assertEquals("示例科技园", text(main, R.id.tv_title));

        // 未读消息在回到主页时显示在消息标签的圆点上
        NotificationData unread = new NotificationData();
        unread.setId("n-1");
        unread.setSource(0);
        unread.setNotifyId(1);
        unread.setSendTime(new Date());
        unread.setTitle("停电通知");
        unread.setMessage("明日9:00-12:00检修停电");
        DBManager.getInstance(main).saveNotificationData2DB(unread);
        // Pausing and then resuming the activity is what shows the notification just saved to the
        // database as the unread count on the dot.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        // The dot is the third child of the message tab's first child; tabText reads the tab label
        // as each tab's second child.
        TextView dot = (TextView) ((ViewGroup) ((ViewGroup) tabs.getChildAt(1)).getChildAt(0)).getChildAt(2);
        assertTrue(dot.isShown());
        assertEquals("1", dot.getText().toString());

        // The first back press only shows the key_down_toast and leaves the activity running; the
        // second one finishes it.
        pressBack(main);
        assertEquals(main.getString(R.string.key_down_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeShowsThePrepaidMeterOfTheStandInAndItsButtonsOpenTheirScreens() {
        Activity main = login();
        waitForHome(main);
        // latest is the newest reading of meter-1, since floorEntry of Long.MAX_VALUE returns the
        // last entry. usage rounds both readings before subtracting the reading at the start of
        // this month: for example, 1234.567 and 1200.004 give 1234.57 - 1200.00 = 34.57.
        double[] latest = reading("meter-1", Long.MAX_VALUE);
        double usage = r2(latest[0]) - r2(reading("meter-1", monthStart().getTimeInMillis())[0]);
        assertEquals("A栋101", text(main, R.id.tv_room));
        assertEquals("已连接", text(main, R.id.tv_status));
        assertEquals("电表余额(元)", text(main, R.id.tv_tag));
        assertEquals("256.80", text(main, R.id.tv_balance));
        // A double joined to a String uses Double.toString, so a rounded value such as 1234.5 is
        // expected as "1234.5度", without a trailing zero.
        assertEquals(r2(latest[0]) + "度", text(main, R.id.tv_footer_01));
        assertEquals(String.format("%.2f度", usage), text(main, R.id.tv_footer_02));
        assertEquals(R.mipmap.ic_home_main_1, header(main));

        // Buttons 0 to 7 pair by index with the screens array below, so both arrays must keep the
        // same length and order.
        int[] buttons = {R.id.layout_button_0, R.id.layout_button_1, R.id.layout_button_2, R.id.layout_button_3, R.id.layout_button_4,
                R.id.layout_button_5, R.id.layout_button_6, R.id.layout_button_7};
        Class<?>[] screens = {PayActivity.class, PayElectricityRecordActivity.class, MyMonthBillIActivity.class, PayBillActivity.class,
                HistoryBillActivity.class, CheckPowerActivity.class, ElectricityMonitorActivity.class, ElectricityPriceActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(screens[i].getName(), tap(main, buttons[i]).getComponent().getClassName());
        }
        // The camera permission is granted before button 8 is tapped, and only then is the scanner
        // screen expected to start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(CaptureActivity.class.getName(), tap(main, R.id.layout_button_8).getComponent().getClassName());
    }

    @Test
    public void noUpdatePromptWhenTheInstalledVersionIsTheServersCurrentOne() {
        cloud.db.getJSONArray("Versions").getJSONObject(0).put("CurrentVersion", "4.6.2004090");
        Context app = RuntimeEnvironment.getApplication();
        // The installed versionCode is made to match the digits the server reports as
        // CurrentVersion, so no update prompt is expected.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2004090;
        Activity main = login();
        // settle lets the version reply arrive first. The check then passes if there is no dialog
        // at all, or if the latest dialog belongs to another activity.
        AppHost.settle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null || owner(ShadowAlertDialog.getLatestAlertDialog()) != main);
    }

    @Test
    public void pickingAnotherUnitSwitchesHomeToItsPostpaidBill() {
        Activity main = login();
        waitForHome(main);
        // The title opens the picker asking for MeterType 0, and AppHost.start runs that same
        // intent as a separate activity.
        ShadowActivity.IntentForResult asked = pickerFromTitle(main);
        assertEquals(0, asked.intent.getIntExtra("MeterType", -1));
        Activity picker = AppHost.start(asked.intent);
        ListView list = picker.findViewById(R.id.lv_property);
        assertEquals(2, list.getCount());
        assertEquals("示例科技园  A栋102", list.getItemAtPosition(1));
        // Robolectric does not pass the picker's result back by itself, so receiveResult hands
        // main the picker's result intent with RESULT_OK.
        shadowOf(list).performItemClick(1);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // The stored login info now points at the second unit's meter, and Home reloads for it.
        assertEquals("meter-2", DBManager.getInstance(main).getUserLoginInfo().getMeterId());
        assertEquals("示例科技园", text(main, R.id.tv_title));
        assertEquals("A栋102", text(main, R.id.tv_room));
        assertEquals("上月电量", text(main, R.id.tv_tag));
        // 上月账单：上一个自然月（一月时为上一年的十二月）的用电乘以单一电价
        Calendar from = monthStart();
        from.add(Calendar.MONTH, -1);
        // monthStart with one month subtracted rolls back into the previous year in January. Each
        // reading is multiplied by 0.85 before the subtraction: readings of 500 and 400 give 425 -
        // 340 = 85.00.
        double bill = r2(reading("meter-2", monthStart().getTimeInMillis())[0] * 0.85 - reading("meter-2", from.getTimeInMillis())[0] * 0.85);
        double usage = r2(reading("meter-2", Long.MAX_VALUE)[0]) - r2(reading("meter-2", monthStart().getTimeInMillis())[0]);
        // The balance and the cost come from separate replies, so the test waits for both to leave
        // their placeholders.
        AppHost.waitFor(() -> !text(main, R.id.tv_balance).equals("--") && !text(main, R.id.tv_footer_03).equals("￥--"));
        assertEquals(String.format("%.2f", bill), text(main, R.id.tv_balance));
        assertEquals("￥0.85/度", text(main, R.id.tv_footer_04));
        assertEquals(String.format("%.2f度", usage), text(main, R.id.tv_footer_02));
        // 与页面同样由显示的用电量乘以电价
        assertEquals(String.format("￥%.2f", Double.valueOf(String.format("%.2f", usage)) * 0.85), text(main, R.id.tv_footer_03));
    }

    @Test
    public void pickingAUnitAfterTheMainScreenWasRecreatedSwitchesHome() {
        login();
        // 旋转重建时首页的请求还没有回复：回复在重建之后才到
        CountDownLatch rotated = AppHost.hold("");
        // A second MainActivity is built and taken through setup, then recreated while the replies
        // are still held back by the latch.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.recreate();
        // The latch is released only after recreate, so the held replies reach the recreated
        // instance, which c.get() returns below.
        rotated.countDown();
        Activity main = c.get();
        waitForHome(main);
        ShadowActivity.IntentForResult asked = pickerFromTitle(main);
        Activity picker = AppHost.start(asked.intent);
        shadowOf((ListView) picker.findViewById(R.id.lv_property)).performItemClick(1);
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("A栋102", text(main, R.id.tv_room));
        assertEquals("上月电量", text(main, R.id.tv_tag));
    }

    @Test
    public void detailLinkShowsTheStoredMeterInformation() {
        Activity main = login();
        waitForHome(main);
        // The detail link passes the current meter id. The started intent is then run separately
        // to check what the info screen shows.
        Intent detail = tap(main, R.id.tv_detail);
        assertEquals("meter-1", detail.getStringExtra("MeterId"));
        Activity info = AppHost.start(detail);
        assertEquals("000000000101", text(info, R.id.tv_ammeterNumber));
        assertEquals("A栋A-101", text(info, R.id.tv_ammeterAddress));
        assertEquals(info.getString(R.string.meter_info_meter_type_network), text(info, R.id.tv_ammeterType));
        assertEquals(info.getString(R.string.meter_info_credit_type_prepay), text(info, R.id.tv_useElectricityModel));
        assertEquals(info.getString(R.string.meter_info_ele_type_single), text(info, R.id.tv_matchElectricityMode));
        assertEquals("1", text(info, R.id.tv_powerRatio));
        // The time row is hidden for this meter.
        assertEquals(View.GONE, info.findViewById(R.id.ll_ammeter_info_time).getVisibility());
    }

    @Test
    public void meTabShowsMobileAndOpensEachScreen() {
        Activity main = login();
        // The third tab is the Me page.
        click(((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(2));
        assertEquals("13800138000", text(main, R.id.tv_mobile));

        click(main.findViewById(R.id.tv_my_property));
        // My property opens the same picker for a result, but this check uses the Constant request
        // code, while pickerFromTitle checks 100.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MyPropertyActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(Constant.ACT_MY_PROPERTY_ACTIVITY, picker.requestCode);
        int[] rows = {R.id.tv_system_notification, R.id.tv_property_notification, R.id.tv_setting, R.id.tv_about_us, R.id.tv_wifi_meter, R.id.tv_pull_off};
        Class<?>[] screens = {SystemNotificationActivity.class, PropertyNotificationActivity.class, SettingActivity.class, AboutUsActivity.class,
                WifiListActivity.class, ActivityPullOff.class};
        // opened keeps the intent from the last row tapped, which is the pull-off screen, and only
        // that one is checked for the meter id.
        Intent opened = null;
        for (int i = 0; i < rows.length; i++) {
            opened = tap(main, rows[i]);
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
        }
        assertEquals("meter-1", opened.getStringExtra(Constant.METER_ID));
    }

    // ---- 规则 ----

    @Test
    public void balanceAtZeroShowsTheAlarmHeader() {
        // The balance is set to zero before login, so the first Home load already sees it.
        meter("meter-1").put("Balance", 0);
        Activity main = login();
        AppHost.waitFor(() -> text(main, R.id.tv_balance).equals("0.00"));
        // A zero balance switches the header to mipmap 3 instead of the mipmap 1 shown for the
        // normal balance.
        assertEquals(R.mipmap.ic_home_main_3, header(main));
    }

    @Test
    public void homePriceIsThePeriodStartingThisHourAndALastPeriodEndingAtZeroHoldsTheEvening() {
        // At hour 14, periods become [[1,0,14],[3,14,0]]: rate 1 ends at 14 and rate 3 starts at
        // 14 and runs on to 0. At hour 0 the split moves to 12, so rate 3 starts at 0.
        int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // 费率1（1.25）在本小时结束，费率3（0.75）在本小时开始；零点时后一段不以0结束
        String periods = h > 0 ? "[[1, 0, " + h + "], [3, " + h + ", 0]]" : "[[1, 12, 0], [3, 0, 12]]";
        // Only the fee rate with Id rate-tou gets the new periods; the other rates are left as
        // they are.
        for (Object r : cloud.db.getJSONArray("FeeRates")) {
            if ("rate-tou".equals(((JSONObject) r).getString("Id"))) {
                ((JSONObject) r).put("Periods", JSON.parseArray(periods));
            }
        }
        Activity main = login();
        // The price comes from a separate reply, so the test waits until the footer leaves its
        // "￥--/度" placeholder.
        AppHost.waitFor(() -> !text(main, R.id.tv_footer_04).equals("￥--/度"));
        assertEquals("￥0.75/度", text(main, R.id.tv_footer_04));
    }

    @Test
    public void pullToRefreshShowsAChangedReading() {
        Activity main = login();
        waitForHome(main);
        double[] latest = reading("meter-1", Long.MAX_VALUE);
        // The reading is cloned so the stored latest entry is not changed. Both of the first two
        // registers are raised by 10, and the new entry is time-stamped one second ago, so it
        // becomes the newest entry without lying in the future.
        double[] next = latest.clone();
        next[0] += 10;
        next[1] += 10;
        cloud.readings.get("meter-1").put(System.currentTimeMillis() - 1000, next);

        pullDown(main.findViewById(R.id.bga_refresh));
        // The new balance, latest reading and monthly usage arrive separately, so each is waited
        // for on its own.
        AppHost.waitFor(() -> text(main, R.id.tv_balance).equals("244.30"));
        AppHost.waitFor(() -> text(main, R.id.tv_footer_01).equals(r2(next[0]) + "度"));
        double usage = r2(next[0]) - r2(reading("meter-1", monthStart().getTimeInMillis())[0]);
        AppHost.waitFor(() -> text(main, R.id.tv_footer_02).equals(String.format("%.2f度", usage)));
    }

    @Test
    public void homeFillsUsageCostAndPriceWhenTheFeeRateReplyComesLast() {
        // Replies for meterfeeratesvc are held until usage is shown, so the fee rate reply is the
        // last to arrive; the page must still fill in price and cost after it.
        CountDownLatch usageShown = AppHost.hold("meterfeeratesvc");
        Activity main = login();
        AppHost.waitFor(() -> !text(main, R.id.tv_footer_02).equals("--度"));
        usageShown.countDown();
        AppHost.waitFor(() -> !text(main, R.id.tv_footer_04).equals("￥--/度") && !text(main, R.id.tv_footer_03).equals("￥--"));
    }

    @Test
    public void pullToRefreshLoadsAUnitWithoutParkName() {
        // An empty park name is set before login; the refresh must still load the unit's balance
        // and usage.
        cloud.db.getJSONArray("Parks").getJSONObject(0).put("Name", "");
        Activity main = login();
        pullDown(main.findViewById(R.id.bga_refresh));
        AppHost.waitFor(() -> text(main, R.id.tv_balance).equals("256.80"));
        AppHost.waitFor(() -> !text(main, R.id.tv_footer_02).equals("--度"));
    }

    @Test
    public void pickerListsUnitsOfTheAskedTypeAndCancellingChangesNothing() {
        Activity main = login();
        waitForHome(main);
        ShadowActivity.IntentForResult asked = pickerFromTitle(main);
        // A copy of the asked intent with MeterType 1 lists no units, because none of that type
        // exist.
        Intent water = new Intent(asked.intent).putExtra("MeterType", 1);
        assertEquals(0, ((ListView) AppHost.start(water).findViewById(R.id.lv_property)).getCount());

        Activity picker = AppHost.start(asked.intent);
        // Back in the picker finishes it with RESULT_CANCELED. Main then gets that code with null
        // data, and the stored meter and Home stay on the first unit.
        click(picker.findViewById(R.id.iv_back));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertEquals("meter-1", DBManager.getInstance(main).getUserLoginInfo().getMeterId());
        assertEquals("A栋101", text(main, R.id.tv_room));
        assertEquals("256.80", text(main, R.id.tv_balance));
    }

    @Test
    public void logoutClearsTheDatabaseAndTheNextStartOpensLogin() {
        Activity main = login();
        // Logout empties the login info, the unit list and the cloud user data, then finishes main
        // and starts LoginActivity.
        click(main.findViewById(R.id.tv_logout));
        DBManager db = DBManager.getInstance(main);
        assertNull(db.getUserLoginInfo());
        assertTrue(db.getUnitDataList().isEmpty());
        assertNull(db.getCloudUserData());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // After launch_count is set to 1, a fresh launch with the emptied database is expected to
        // land on LoginActivity.
        SharedPreferencesUtils.savePreference("launch_count", 1);
        assertTrue(AppHost.launch(2500) instanceof LoginActivity);
    }

    // ---- helpers ----

    private static Activity login() {
        // Every test logs in with this one account, whose mobile number the Me tab shows.
        Activity main = AppHost.login("13800138000", "123456");
        assertTrue(main instanceof MainActivity);
        return main;
    }

    /**
     * Home counts as loaded only once the balance, both footers and the status have all left their
     * placeholders.
     */
    private static void waitForHome(Activity main) {
        AppHost.waitFor(() -> !text(main, R.id.tv_balance).equals("--") && !text(main, R.id.tv_footer_01).equals("--度")
                && !text(main, R.id.tv_footer_02).equals("--度") && !text(main, R.id.tv_status).isEmpty());
    }

    private JSONObject meter(String id) {
        // Searches the Meters array by Id; an unknown id fails the test with an AssertionError
        // that names it.
        for (Object m : cloud.db.getJSONArray("Meters")) {
            if (id.equals(((JSONObject) m).getString("Id"))) {
                return (JSONObject) m;
            }
        }
        throw new AssertionError(id);
    }

    /** The stand-in's register reading of the meter at time t. */
    private double[] reading(String meterId, long t) {
        // floorEntry returns the last reading at or before t. If no such reading exists it returns
        // null, and getValue then throws a NullPointerException.
        Map.Entry<Long, double[]> e = cloud.readings.get(meterId).floorEntry(t);
        return e.getValue();
    }

    private static Calendar monthStart() {
        Calendar c = Calendar.getInstance();
        // This set call clears the hour, minute and second but not the millisecond, so the
        // millisecond is zeroed on its own line.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1, 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static double r2(double v) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675, stored a little below its
        // decimal form, rounds to 2.67.
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String tabText(ViewGroup tabs, int i) {
        // Each tab's label is its second child.
        return ((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(1)).getText().toString();
    }

    private static int header(Activity main) {
        // Returns the resource id that the top layout's background drawable was created from,
        // which identifies the header image.
        return shadowOf(main.findViewById(R.id.rl_top).getBackground()).getCreatedFromResId();
    }

    /** Taps a view and returns the screen it starts. */
    private static Intent tap(Activity a, int id) {
        // Idling after the click lets the start go through; the test fails with "nothing started"
        // if no activity was started.
        click(a.findViewById(id));
        idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertTrue("nothing started", next != null);
        return next;
    }

    private static ShadowActivity.IntentForResult pickerFromTitle(Activity main) {
        // A title tap must start MyPropertyActivity for a result, with request code 100.
        click(main.findViewById(R.id.tv_title));
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MyPropertyActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(100, asked.requestCode);
        return asked;
    }

    private static void pressBack(Activity a) {
        // Only ACTION_DOWN is sent; the idle afterwards lets the toast or finish take effect.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static void swipeLeft(View v) {
        // Drags from 90% to 10% of the view's width at half its height.
        drag(v, v.getWidth() * 0.9f, v.getHeight() / 2f, v.getWidth() * 0.1f, v.getHeight() / 2f);
    }

    private static void pullDown(View v) {
        // Drags from y = 10 down to 80% of the view's height, along its vertical center line.
        drag(v, v.getWidth() / 2f, 10, v.getWidth() / 2f, v.getHeight() * 0.8f);
    }

    /** The frames of the pager's smooth scroll. */
    private static void settle(ViewPager pager) {
        // Forty 16 ms frames cover about 640 ms. computeScroll is called each frame because no
        // drawing pass runs here to move the scroller forward.
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
    }

    /** A finger drawn across the view in small steps, as the touch screen reports it. */
    private static void drag(View v, float x0, float y0, float x1, float y1) {
        // Every event shares the same down time. Ten moves follow, each 16 ms apart, with move i
        // at i/10 of the way, so move 5 is at the midpoint; the UP event lands exactly on (x1,
        // y1).
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    /** A tap; ButterKnife's listeners take the next tap only after the main looper has run. */
    private static void click(View v) {
        // performClick runs the listener at once; the idle then runs anything it posted to the
        // main looper.
        v.performClick();
        idle();
    }

    private static void idle() {
        // Runs all main-looper tasks that are due now, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity owner(Dialog d) {
        Context c = d.getContext();
        // Unwraps ContextWrappers until an Activity is reached. A base that is neither an Activity
        // nor a wrapper makes the cast throw, while a null context comes back as null.
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return (Activity) c;
    }
}
