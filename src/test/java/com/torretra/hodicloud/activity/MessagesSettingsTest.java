/*
 * Robolectric tests that drive push intake, the Messages tab, the System and Property notification
 * lists, Settings and About against a CloudServer that is started before each test and stopped
 * after AppHost settles. push() plays the push service's part: it posts a status-bar notification
 * and then broadcasts the JPush NOTIFICATION_RECEIVED intent with the push extras, idling the main
 * looper so the app's receiver runs before it returns. openNotification() replays those same
 * extras as NOTIFICATION_OPENED. rows() flattens a pinned-section list into "# day" headers and
 * row names, so a whole list is compared as one List. Steps share state through the app database
 * (DBManager), the "curLocale" preference and the Robolectric shadows, which record started
 * activities, broadcasts, toasts, dialogs and popups.
 */
package com.torretra.hodicloud.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torretra.hodicloud.AppHost;
import com.torretra.hodicloud.Constant;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.activity.app_main.MainActivity;
import com.torretra.hodicloud.bean.entity.NotificationData;
import com.torretra.hodicloud.database.DBManager;
import com.torretra.hodicloud.view.PinnedSectionListView;
import com.torretra.msqframework.app.AppManager;
import com.torretra.msqframework.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import stubs.cloud.CloudServer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Messages and notifications (push intake, the Messages tab, the System and Property lists), Settings and
 * About, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesSettingsTest {

    /**
     * Account used by every login in this class; the password-change page is expected to prefill
     * its phone field with it.
     */
    private static final String SEED = "13800138000";

    /**
     * Robolectric's application context, used for intents, strings, broadcasts and the
     * notification manager.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        // Tests read and change cloud.db (Codes, Versions), so each test gets its own server.
        cloud = CloudServer.start();
    }

    @After
    public void stopCloud() {
        // Settling first lets replies to requests the app still has open arrive before the server
        // goes away.
        AppHost.settle();
        cloud.stop();
    }

    @Test
    public void pushLandsInTheDatabaseTheStatusBarAndTheOpenSystemList() {
        // After login the system list starts empty, which makes every count below come from the
        // pushes of this test.
        AppHost.login(SEED, "123456");
        Activity list = AppHost.start(new Intent(app, SystemNotificationActivity.class));
        ListView lv = list.findViewById(R.id.lv_notification);
        assertEquals(0, lv.getAdapter().getCount());

        // Source 0 routes the push to the system list, which is read back with
        // getNotificationDataList(0).
        push(7, "警告通知", "余额不足", extra(0, "2024/03/15 08:30:00"));

        List<NotificationData> stored = DBManager.getInstance(app).getNotificationDataList(0);
        assertEquals(1, stored.size());
        assertEquals("余额不足", stored.get(0).getMessage());
        // Besides storing it, the receiver broadcasts MESSAGE_RECEIVED_ACTION with the
        // NotificationData under "model"; lastBroadcast picks the newest such intent.
        assertEquals("余额不足", ((NotificationData) lastBroadcast(Constant.MESSAGE_RECEIVED_ACTION).getSerializableExtra("model")).getMessage());
        // the open list reloaded: a day header and the message, and the status-bar notification is cleared
        assertEquals(2, lv.getAdapter().getCount());
        // The shadow notification manager keeps every posted notification, so an empty list means
        // the app cancelled the one push() posted.
        assertTrue(shadowOf(nm()).getAllNotifications().isEmpty());
    }

    @Test
    public void messagesTabGroupsSystemNotificationsByDayAndReadingOneLowersTheDot() {
        AppHost.login(SEED, "123456");
        // Three Source 0 pushes over two days and one Source 1 push; the tab badge and the list
        // must count only the three system ones.
        push(1, "警告通知", "余额不足", extra(0, "2024/03/15 08:30:00"));
        push(2, "充值成功", "已充值50元", extra(0, "2024/03/15 09:00:00"));
        push(3, "停电通知", "明天停电", extra(0, "2024/03/14 10:00:00"));
        push(4, "物业通知", "缴物业费", extra(1, "2024/03/15 10:00:00"));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Tab 1 is the Messages tab; its badge reads 3, which leaves out the Source 1 push.
        assertTrue(AppHost.visibleTexts(tab(main.get(), 1)).contains("3"));

        click(tab(main.get(), 1));
        ListView lv = main.get().findViewById(R.id.lv_notification);
        // Rows within a day run newest first (09:00 before 08:30); the two titles with resource
        // strings show as those strings, while the power-cut title is shown as sent.
        assertEquals(asList("# Mar 15, 2024", app.getString(R.string.success_tap), app.getString(R.string.warn),
                "# Mar 14, 2024", "停电通知"), rows(lv));
        // the system notifications are cleared from the status bar, the property one stays
        assertEquals(1, shadowOf(nm()).size());
        assertFalse(DBManager.getInstance(app).getNotificationDataList(0).get(0).isNewMessage());

        // Position 2 is the warning row: 0 is the day header and 1 is the recharge row.
        lv.performItemClick(null, 2, 2);
        Activity detail = AppHost.start(next(main.get()));
        assertTrue(AppHost.visibleTexts(detail).contains("余额不足"));
        // Pausing and resuming makes the tab recount; with one message read the badge falls from 3
        // to 2.
        main.pause().resume();
        assertTrue(AppHost.visibleTexts(tab(main.get(), 1)).contains("2"));
    }

    @Test
    public void systemAndPropertyListsOpenFromTheMeTabAndFromAnOpenedNotification() {
        Activity main = AppHost.login(SEED, "123456");
        push(1, "警告通知", "余额不足", extra(0, "2024/03/15 08:30:00"));
        // The property push's intent is kept so that the same extras can later be replayed as a
        // tapped notification.
        Intent pushed = push(2, "物业通知", "缴物业费", extra(1, "2024/03/14 10:00:00"));
        // Tab 2 is the Me tab, which holds the System, Property, Setting and About rows.
        click(tab(main, 2));
        click(main, R.id.tv_system_notification);
        Activity system = AppHost.start(next(main));
        // Each list holds only the pushes of its own Source: the system list the Source 0 one, the
        // property list the Source 1 one.
        assertEquals(asList("# Mar 15, 2024", app.getString(R.string.warn)), rows((ListView) system.findViewById(R.id.lv_notification)));
        click(main, R.id.tv_property_notification);
        Activity property = AppHost.start(next(main));
        assertEquals(asList("# Mar 14, 2024", "物业通知"), rows((ListView) property.findViewById(R.id.lv_notification)));

        // the user taps the notification in the status bar: its detail opens as a new task, back leads to its list
        Activity detail = openNotification(pushed);
        assertTrue(AppHost.visibleTexts(detail).contains("缴物业费"));
        click(detail, R.id.iv_back);
        // The pushed Source was 1, so back from the detail starts the Property list rather than
        // the System one.
        assertEquals(PropertyNotificationActivity.class.getName(), next(detail).getComponent().getClassName());
    }

    @Test
    public void settingsSwitchPushChangeThePasswordAndTheLanguage() {
        Activity main = AppHost.login(SEED, "123456");
        click(tab(main, 2));
        click(main, R.id.tv_setting);
        Activity setting = AppHost.start(next(main));
        CheckBox push = setting.findViewById(R.id.cb_accept_notification);
        assertTrue(push.isChecked());
        // Unchecking stops JPush at once; the fresh SettingActivity below reads that stopped state
        // back as unchecked, so the box follows the push service rather than a saved view state.
        click(push);
        assertTrue(JPushInterface.isPushStopped(app));
        CheckBox again = AppHost.start(new Intent(app, SettingActivity.class)).findViewById(R.id.cb_accept_notification);
        assertFalse(again.isChecked());
        click(again);
        assertFalse(JPushInterface.isPushStopped(app));

        click(setting, R.id.ll_update_password);
        final Activity update = AppHost.start(next(setting));
        // The update page is registered with AppHost.COUNTING before it sends its verify-code
        // request.
        AppHost.COUNTING.add(update);
        assertEquals(SEED, ((TextView) update.findViewById(R.id.editText_phoneNumber)).getText().toString());
        click(update, R.id.btn_get_security_code);
        // The code request is answered asynchronously; once verifyCodeId is set, the code the
        // cloud issued is read from the first entry of its Codes collection.
        AppHost.waitFor(() -> !"".equals(ReflectionHelpers.getField(update, "verifyCodeId")));
        ((TextView) update.findViewById(R.id.editText_securityCode)).setText(cloud.db.getJSONArray("Codes").getJSONObject(0).getString("Code"));
        ((TextView) update.findViewById(R.id.editText_password)).setText("654321");
        ((TextView) update.findViewById(R.id.editText_confirmPassword)).setText("654321");
        click(update, R.id.button_registered);
        // A successful reset finishes the page; the login that follows with the new password
        // proves that the cloud stored it.
        AppHost.waitFor(update::isFinishing);
        assertTrue(AppHost.login(SEED, "654321") instanceof MainActivity);

        click(setting, R.id.ll_language);
        // Menu item 1 stores curLocale 1, and the recreated current activity shows its title in
        // Chinese.
        chooseMenuItem(1);
        assertEquals(1, SharedPreferencesUtils.loadPreferenceAsInteger("curLocale", 0));
        assertTrue(AppHost.visibleTexts(AppManager.getAppManager().currentActivity()).contains("设置"));
    }

    @Test
    public void aboutShowsTheVersionStateAndOpensEachRow() {
        Activity main = AppHost.login(SEED, "123456");
        click(tab(main, 2));
        click(main, R.id.tv_about_us);
        final Activity about = AppHost.start(next(main));
        final TextView state = about.findViewById(R.id.tv_versions_state);
        // The version state is filled only after the cloud's reply, so the test waits for the text
        // to be non-empty before reading it.
        AppHost.waitFor(() -> state.getText().length() > 0);
        assertEquals(app.getString(R.string.newest_version), state.getText().toString());
        assertEquals("4.6.2004080", ((TextView) about.findViewById(R.id.tv_versions)).getText().toString());
        click(about, R.id.ll_versions_state);
        // With no newer version, tapping the state row opens no update dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        click(about, R.id.ll_phone);
        assertEquals("tel:400-000-0000", next(about).getData().toString());
        click(about, R.id.tv_official_website);
        assertEquals(Intent.ACTION_VIEW, next(about).getAction());
        click(about, R.id.tv_winxin_total_number);
        assertTrue(ShadowDialog.getLatestDialog() instanceof APPhelpActivity.HODIQRCodeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Each pair is a row id and a string that the page opened by that row must show.
        int[][] pages = {{R.id.ll_help_and_feedback, R.string.app_help}, {R.id.ll_app_update_note, R.string.app_update_note},
                {R.id.tv_service_clause, R.string.service_clause}};
        for (int[] page : pages) {
            click(about, page[0]);
            assertTrue(AppHost.visibleTexts(AppHost.start(next(about))).contains(app.getString(page[1])));
        }

        click(about, R.id.ll_function_introduction);
        Activity guide = AppHost.start(next(about));
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // Page index 3 is the fourth guide page; Robolectric does not draw, so computeScroll is
        // called once per simulated 16 ms frame to move the Scroller, 60 frames giving about 960
        // ms.
        pager.setCurrentItem(3, true);
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        // Scrolling onto that page finishes the guide by itself; the further 300 ms confirm that
        // it then starts no other screen.
        assertTrue(guide.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(next(guide));
    }

    @Test
    public void pushExtrasDecideTitleSourceAndTimeAndAParseErrorIsOnlyPassedOn() throws Exception {
        // Source 1 together with SendTime makes a property notification, and a "title" key in the
        // extras replaces the notification's own title.
        push(1, "通知", "a", "{\"Source\":1,\"SendTime\":\"2024/03/15 08:30:00\",\"title\":\"电表告警\"}");
        // Taken after the first push and 1 s early, so that receive times stamped on pushes 2 and
        // 3 are at least this value even with coarse clock steps.
        long before = System.currentTimeMillis() - 1000;
        push(2, "停电通知", "b", "{\"Source\":1}");
        push(3, "停电通知", "c", "{\"Source\":0,\"SendTime\":\"15.03.2024\"}");
        // This title marks a push that is broadcast but not stored, which is why the system list
        // below has 2 entries and not 3.
        push(4, "数据解析错误", "d", extra(0, "2024/03/15 08:30:00"));

        DBManager db = DBManager.getInstance(app);
        NotificationData property = db.getNotificationDataList(1).get(0);
        assertEquals(asList("电表告警", "a", 1), asList(property.getTitle(), property.getMessage(), property.getNotifyId()));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-03-15 08:30"), property.getSendTime());
        // The property push is flagged as a warning; the loop below checks that neither system
        // push is.
        assertTrue(property.isWarn());
        // without both Source and SendTime a push counts as a system one; a time that doesn't parse is the receive time
        List<NotificationData> system = db.getNotificationDataList(0);
        assertEquals(2, system.size());
        for (NotificationData n : system) {
            assertTrue(n.getSendTime().getTime() >= before);
            assertFalse(n.isWarn());
        }
        assertEquals("数据解析错误", ((NotificationData) lastBroadcast(Constant.MESSAGE_RECEIVED_ACTION).getSerializableExtra("model")).getTitle());
    }

    @Test
    public void notificationsGroupUnderOneHeaderPerDayNewestFirstInTheChosenLanguage() {
        // A and D fall on the 14th and B and C on the 15th; B at midnight shows that the day
        // boundary is midnight, so B belongs to the 15th.
        push(1, "A", "a", extra(0, "2024/03/14 23:59:00"));
        push(2, "B", "b", extra(0, "2024/03/15 00:00:00"));
        push(3, "C", "c", extra(0, "2024/03/15 12:00:00"));
        push(4, "D", "d", extra(0, "2024/03/14 00:00:00"));
        Intent list = new Intent(app, SystemNotificationActivity.class);
        assertEquals(asList("# Mar 15, 2024", "C", "B", "# Mar 14, 2024", "A", "D"),
                rows((ListView) AppHost.start(list).findViewById(R.id.lv_notification)));
        // curLocale 1 switches the header to the Chinese year-month-day format without reopening
        // anything else.
        SharedPreferencesUtils.savePreference("curLocale", 1);
        assertEquals(asList("# 2024年03月15日", "C", "B", "# 2024年03月14日", "A", "D"),
                rows((ListView) AppHost.start(list).findViewById(R.id.lv_notification)));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void theChosenLanguageShowsInEveryScreenAlsoAfterARestart() {
        Activity main = AppHost.login(SEED, "123456");
        assertTrue(AppHost.visibleTexts(main).contains("首页"));
        click(tab(main, 2));
        click(main, R.id.tv_setting);
        Activity setting = AppHost.start(next(main));
        click(setting, R.id.ll_language);
        // Menu item 2 picks English, and the recreated current activity at once reads "Settings".
        chooseMenuItem(2);
        assertTrue(AppHost.visibleTexts(AppManager.getAppManager().currentActivity()).contains("Settings"));

        // the phone starts the app again in its own language: first from a tapped notification, its detail alone
        RuntimeEnvironment.setQualifiers("zh-rCN");
        Activity detail = openNotification(push(1, "停电通知", "明天停电", extra(0, "2024/03/15 08:30:00")));
        assertTrue(AppHost.visibleTexts(detail).contains("Message"));
        // then through the launcher (the guide was seen)
        RuntimeEnvironment.setQualifiers("zh-rCN");
        // A launch_count of 1 takes WelcomeActivity straight to the main screen instead of the
        // guide.
        SharedPreferencesUtils.savePreference("launch_count", 1);
        Activity welcome = AppHost.start(new Intent(app, WelcomeActivity.class));
        ImageView splash = welcome.findViewById(R.id.iv_welcome_page);
        // The splash bitmap is checked by its source resource: the English welcome image follows
        // the chosen locale, not the device.
        assertEquals(R.mipmap.welcome_page_en, shadowOf(((BitmapDrawable) splash.getDrawable()).getBitmap()).getCreatedFromResId());
        // 2100 ms covers the splash delay, after which WelcomeActivity starts the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main = AppHost.start(next(welcome));
        assertTrue(AppHost.visibleTexts(main).contains("Home"));

        click(tab(main, 2));
        click(main, R.id.tv_setting);
        setting = AppHost.start(next(main));
        click(setting, R.id.ll_language);
        // Item 0 stores curLocale 0, which follows the device language, so with zh-rCN qualifiers
        // the settings screen reads Chinese again.
        chooseMenuItem(0);
        assertEquals(0, SharedPreferencesUtils.loadPreferenceAsInteger("curLocale", -1));
        assertTrue(AppHost.visibleTexts(AppManager.getAppManager().currentActivity()).contains("设置"));
    }

    @Test
    public void loggedOutTheAccountRowsAskForALogin() {
        Activity setting = AppHost.start(new Intent(app, SettingActivity.class));
        click(setting, R.id.ll_update_password);
        // Logged out, the password row starts nothing; only the language row asks for a login.
        assertNull(next(setting));
        click(setting, R.id.ll_language);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // Confirming the prompt starts LoginActivity and finishes the settings page.
        click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(LoginActivity.class.getName(), next(setting).getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void aboutTellsOfANewerVersionAndOffersTheUpdateAndABadReplyIsReported() {
        // Raising the cloud's CurrentVersion makes the About page report a newer version, in red,
        // and tapping the state row offers it in a dialog.
        cloud.db.getJSONArray("Versions").getJSONObject(0).put("CurrentVersion", "4.7.2004090");
        Activity about = AppHost.start(new Intent(app, AboutUsActivity.class));
        final TextView state = about.findViewById(R.id.tv_versions_state);
        AppHost.waitFor(() -> state.getText().length() > 0);
        assertEquals(app.getString(R.string.has_new_version_tips), state.getText().toString());
        assertEquals(app.getResources().getColor(R.color.red_ff6d6d), state.getCurrentTextColor());
        click(about, R.id.ll_versions_state);
        assertEquals(app.getString(R.string.update_message, "4.7.2004090"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // 装的已是这一版
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2004090;
        TextView same = AppHost.start(new Intent(app, AboutUsActivity.class)).findViewById(R.id.tv_versions_state);
        AppHost.waitFor(() -> same.getText().length() > 0);
        assertEquals(app.getString(R.string.newest_version), same.getText().toString());

        // With no Versions row left the reply cannot be used, and the page only toasts
        // response_error.
        cloud.db.getJSONArray("Versions").clear();
        AppHost.start(new Intent(app, AboutUsActivity.class));
        AppHost.waitFor(() -> app.getString(R.string.response_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The user taps the pushed notification in the status bar: the push service tells the receiver. */
    private Activity openNotification(Intent pushed) {
        // putExtras copies every push extra (id, title, alert, extra JSON) into the opened
        // broadcast, as the push service would send it.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtras(pushed));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver starts the detail from the application context, so the intent is taken from
        // the application's shadow, not from an activity.
        return AppHost.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Clicks an item of the shown popup menu, as the user's tap on its row. */
    private static void chooseMenuItem(int position) {
        // The popup's content view is searched for its first ListView, however deep it is nested.
        ListView items = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // A real row view from the adapter is passed, so listeners that read the clicked view get
        // one; idling then lets the chosen action run.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first ListView found, or null; a view that is not a
     * ViewGroup fails the loop condition and ends the search at once.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The rows of a notification list: "# day" for a pinned header, else the message's name. */
    private static List<String> rows(ListView lv) {
        // The cast needs the adapter to be a pinned-section adapter, which is how pinned header
        // rows are told apart from message rows.
        PinnedSectionListView.PinnedSectionListAdapter a = (PinnedSectionListView.PinnedSectionListAdapter) lv.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            // Each row is built fresh with a null convertView, so no recycled view carries text
            // over from another position.
            View row = a.getView(i, null, lv);
            out.add(a.isItemViewTypePinned(a.getItemViewType(i))
                    ? "# " + ((TextView) row.findViewById(R.id.tv_title)).getText()
                    : ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        }
        return out;
    }

    /** A tap; ButterKnife lets the next tap through once the main looper has run. */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /**
     * Index 1 is the Messages tab and index 2 the Me tab, as the tests use them.
     */
    private static View tab(Activity main, int index) {
        return ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(index);
    }

    private static Intent next(Activity a) {
        // Consumes the activity's oldest started intent not yet taken, or returns null when it has
        // started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String extra(int source, String sendTime) {
        // sendTime is inserted without escaping, so it must not contain a quote.
        return "{\"Source\":" + source + ",\"SendTime\":\"" + sendTime + "\"}";
    }

    private Intent lastBroadcast(String action) {
        Intent last = null;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Keeps the last matching intent in send order; null when none had this action.
            last = action.equals(i.getAction()) ? i : last;
        }
        return last;
    }

    private NotificationManager nm() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The push service's part: it shows the notification, then hands its extras to the app's receiver. */
    private Intent push(int notifyId, String title, String alert, String extra) {
        // A small icon is set because a notification can't be posted without one; the id lets the
        // app cancel exactly this notification.
        nm().notify(notifyId, new Notification.Builder(app).setSmallIcon(R.mipmap.icon_haodi_silhouette)
                .setContentTitle(title).setContentText(alert).build());
        // The category is the app's package name, which JPush broadcasts carry so that the app's
        // receiver matches them.
        Intent i = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").addCategory(app.getPackageName());
        i.putExtra("cn.jpush.android.MSG_ID", "msg-" + notifyId);
        i.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", title);
        i.putExtra("cn.jpush.android.ALERT", alert);
        i.putExtra("cn.jpush.android.NOTIFICATION_ID", notifyId);
        i.putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(i);
        // The broadcast is delivered on the main looper, so idling makes the receiver finish
        // storing and rebroadcasting before callers assert.
        shadowOf(Looper.getMainLooper()).idle();
        return i;
    }
}
