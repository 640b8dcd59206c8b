/*
 * Drives the login, registration, password-reset and version-check screens through Robolectric
 * against a CloudServer started before each test and stopped after it. It then checks what each
 * flow leaves behind: rows in DBManager, shared preferences, toasts, dialogs and started intents.
 * Tests set up a case or check its outcome through cloud.db, the server's JSON data whose arrays
 * (Users, Customers, Codes, Versions) they edit or read. Small helpers wrap the repeated steps:
 * tap clicks and idles the main looper, next and waitToast poll through AppHost.waitFor, and
 * requestCode asks for an SMS code and reads it back from the Codes array.
 */
package com.torretra.hodicloud.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torretra.hodicloud.AppHost;
import com.torretra.hodicloud.Constant;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.activity.app_main.MainActivity;
import com.torretra.hodicloud.database.DBManager;
import com.torretra.hodicloud.util.EncryptUtils;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import stubs.cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs against the cloud stand-in (log in, register, reset password, the app-version check),
 * their rules, and the framework's activity stack.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Mobile number of a user the CloudServer already holds: logging in with it and "123456"
     * succeeds, and the reset test changes that password.
     */
    private static final String SEED = "13800138000";
    /**
     * Toast text expected whenever a submitted code is refused; the register test and both reset
     * tests wait for it.
     */
    private static final String WRONG_CODE = "验证码错误";

    /**
     * Application context used to build intents, open DBManager and resolve string resources.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        // Assigned before every test so that stopCloud always has a server to stop.
        cloud = CloudServer.start();
    }

    @After
    public void stopCloud() {
        // Runs before cloud.stop, so whatever AppHost.settle drains still happens while the server
        // answers.
        AppHost.settle();
        cloud.stop();
    }

    @Test
    public void logInStoresUserUnitsAndMetersAndOpensMain() {
        Activity login = openLogin();
        logIn(login, SEED, "123456");
        // next polls until the login screen has started something; the intent it started must name
        // MainActivity.
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        DBManager db = DBManager.getInstance(app);
        // The expected ids and address are the server's data for SEED: user-1 with two units and
        // meter-1 at address 000000000101.
        assertEquals("user-1", db.getCloudUserData().getId());
        assertEquals(2, db.getUnitDataList().size());
        assertEquals("meter-1", db.getUserLoginInfo().getMeterId());
        assertEquals("000000000101", db.getMeterInfoData("meter-1").getMeterAddr());
        assertTrue(SharedPreferencesUtils.loadPreferenceAsBoolean(Constant.isLogin, false));
        // 2004080 is the same number the version test treats as this build's installed
        // versionCode.
        assertEquals(2004080, SharedPreferencesUtils.loadPreferenceAsInteger("launch_version", 0));
        // the stand-in's version is this build's: no update prompt
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void loginStopsAtEmptyFieldsWrongPasswordNoPropertyAndNoUnits() throws Exception {
        Activity login = openLogin();
        // An empty field is refused before any request, so the toast is already there and is read
        // without waiting.
        logIn(login, SEED, "");
        assertEquals(login.getString(R.string.login_input_empty), ShadowToast.getTextOfLatestToast());
        // A wrong password goes to the server, whose reply arrives later, so waitToast polls for
        // its toast.
        logIn(login, SEED, "12345");
        waitToast("手机号或密码错误");

        String pwd = EncryptUtils.Encrypt("123456");
        // The password is stored in the form EncryptUtils.Encrypt produces, so logging in with
        // "123456" passes the password check; the empty Customers list then stops the login at the
        // property check.
        cloud.db.getJSONArray("Users").add(JSON.parseObject("{Id:'user-9',Mobile:'13700137000',Password:'" + pwd + "',Customers:[]}"));
        logIn(login, "13700137000", "123456");
        waitToast("您暂时没有分配物业信息，请联系物业");

        // A Customer with this mobile and a park moves the same login one step on, to the unit
        // check.
        cloud.db.getJSONArray("Customers").add(JSON.parseObject("{Id:'cust-9',Mobile:'13700137000',ParkId:'park-1'}"));
        logIn(login, "13700137000", "123456");
        waitToast(login.getString(R.string.toast_no_unitdata));

        // None of the three failures started a screen, finished login or set the isLogin flag.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(SharedPreferencesUtils.loadPreferenceAsBoolean(Constant.isLogin, false));
    }

    @Test
    public void registerWithTheSmsCodeThenTheNewUserIsLoggedIn() {
        Activity login = openLogin();
        tap(login, R.id.tv_register);
        // Kept so that the registration screen's result can later be handed back for this exact
        // request.
        Intent toRegister = next(login);
        Activity reg = AppHost.start(toRegister);
        String code = requestCode(reg, "13900139000");
        TextView getCode = reg.findViewById(R.id.btn_get_security_code);
        // Once a code is requested, the button counts down from 60 seconds and stays disabled.
        assertEquals("60秒", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        fill(reg, "13900139000", code, "abc123", "abc123");
        tap(reg, R.id.button_registered);
        AppHost.waitFor(reg::isFinishing);

        // Robolectric does not route results between screens on its own, so the registration
        // screen's result code and intent are delivered to login by hand; login then opens
        // MainActivity for the new user.
        shadowOf(login).receiveResult(toRegister, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals("13900139000", DBManager.getInstance(app).getCloudUserData().getMobile());
        // meter-3 is the meter the server gives the newly registered user.
        assertEquals("meter-3", DBManager.getInstance(app).getUserLoginInfo().getMeterId());
    }

    @Test
    public void registerRefusesBadPhoneUnequalPasswordsAndWrongCode() {
        // RegisteredActivity handles both jobs; the TAG extra picks registering ("registered") or
        // password reset ("reset").
        Activity reg = AppHost.start(new Intent(app, RegisteredActivity.class).putExtra("TAG", "registered"));
        ((TextView) reg.findViewById(R.id.editText_phoneNumber)).setText("1370013700");
        // A ten-digit number is refused on the spot: the toast is set and no code reaches the
        // Codes array.
        tap(reg, R.id.btn_get_security_code);
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(cloud.db.getJSONArray("Codes").isEmpty());
        // The same bad number on submit is refused with a different toast.
        submit(reg, "1370013700", "123456", "abc123", "abc123");
        assertEquals("手机号码格式不正确!", ShadowToast.getTextOfLatestToast());

        String code = requestCode(reg, "13700137000");
        submit(reg, "13700137000", code, "abc123", "abc124");
        assertEquals("密码不一致!", ShadowToast.getTextOfLatestToast());
        submit(reg, "13700137000", code + "0", "abc123", "abc123");
        waitToast(WRONG_CODE);
        // In registration mode a refused code closes the screen, whereas the reset test below
        // expects reset mode to stay open.
        assertTrue(reg.isFinishing());
        // Still only the user the server started with, so no account was created.
        assertEquals(1, cloud.db.getJSONArray("Users").size());
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        Activity login = openLogin();
        tap(login, R.id.tv_forgot_password);
        Activity reset = AppHost.start(next(login));
        submit(reset, SEED, requestCode(reset, SEED), "654321", "654321");
        waitToast("重置用户密码成功，请登录");
        assertTrue(reset.isFinishing());
        // AppHost.login yields a MainActivity only when the new password is accepted.
        assertTrue(AppHost.login(SEED, "654321") instanceof MainActivity);
    }

    @Test
    public void aCodeIsCheckedAndWorksOnlyOnce() {
        Activity reset = AppHost.start(new Intent(app, RegisteredActivity.class).putExtra("TAG", "reset"));
        String code = requestCode(reset, SEED);
        submit(reset, SEED, code + "0", "654321", "654321");
        waitToast(WRONG_CODE);
        // Unlike registration, reset stays open after a wrong code, so the same code can be tried
        // again.
        assertFalse(reset.isFinishing());

        // a wrong try leaves the code usable; sent twice, it passes once and is refused the second time
        ShadowToast.reset();
        // ShadowToast.reset has just cleared earlier toasts, so the wait below sees only the
        // replies to these two taps.
        fill(reset, SEED, code, "654321", "654321");
        tap(reset, R.id.button_registered);
        tap(reset, R.id.button_registered);
        // Both toasts are awaited together because the two replies may arrive in either order.
        AppHost.waitFor(() -> ShadowToast.showedToast("重置用户密码成功，请登录") && ShadowToast.showedToast(WRONG_CODE));
        assertTrue(reset.isFinishing());
    }

    @Test
    public void newerVersionPromptsLaterOrForcedAndForcedExitClosesTheApp() {
        // The first Versions entry is the one the app's check reads; 4.6.2004081 ends in a number
        // above the installed 2004080.
        JSONObject version = cloud.db.getJSONArray("Versions").getJSONObject(0);
        version.put("CurrentVersion", "4.6.2004081");
        AlertDialog later = promptOn(openLogin());
        assertTrue(shadowOf(later).isCancelable());
        // The optional prompt shows only the part after the last dot, 2004081.
        assertEquals(app.getString(R.string.update_message, "2004081"), shadowOf(later).getMessage().toString());

        // an update version without dots is read whole; not newer, so the current version still only suggests
        version.put("UpdateVerion", "2004080");
        assertTrue(shadowOf(promptOn(openLogin())).isCancelable());

        // An update version above the installed one makes the prompt forced: it cannot be
        // cancelled and shows the whole version string.
        version.put("UpdateVerion", "4.6.2004081");
        Activity login = openLogin();
        AlertDialog forced = promptOn(login);
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(app.getString(R.string.update_force_message, "4.6.2004081"), shadowOf(forced).getMessage().toString());
        // The negative button on the forced prompt exits; idling the looper lets the login screen
        // finish.
        forced.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());

        // 装的已是这一版：不再提示
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2004081;
        Activity current = openLogin();
        AppHost.settle();
        // Earlier prompts remain the latest dialog, so the check asserts that the latest one does
        // not belong to the new screen.
        assertTrue(((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext() != current);
    }

    @Test
    public void appManagerKeepsTheOpenScreensAndFinishesThemAll() {
        // AppManager is a process-wide singleton that tracks the open screens in the order they
        // were created.
        AppManager manager = AppManager.getAppManager();
        Activity login = openLogin();
        ActivityController<RegisteredActivity> reg = Robolectric.buildActivity(RegisteredActivity.class).setup();
        // A screen set up after login becomes current; destroying it makes login current again.
        assertSame(reg.get(), manager.currentActivity());
        reg.pause().stop().destroy();
        assertSame(login, manager.currentActivity());
        // Finishing all screens finishes login and leaves no current screen.
        manager.finishAllActivity();
        assertTrue(login.isFinishing());
        assertNull(manager.currentActivity());
    }

    private Activity openLogin() {
        return AppHost.start(new Intent(app, LoginActivity.class));
    }

    /**
     * Fills both fields and taps without waiting; callers wait for whichever reply they expect.
     */
    private static void logIn(Activity login, String mobile, String password) {
        ((TextView) login.findViewById(R.id.et_account)).setText(mobile);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        tap(login, R.id.btn_login);
    }

    /** A tap, then the frame in which ButterKnife's click debounce lets the next tap through. */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity a) {
        // A one-element array lets the lambda store the intent it found; the loop ends on the
        // first non-null intent.
        final Intent[] started = new Intent[1];
        AppHost.waitFor(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void waitToast(String text) {
        AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps "get code" and returns the code the stand-in printed (the SMS) once the screen holds its id. */
    private String requestCode(Activity reg, String mobile) {
        AppHost.COUNTING.add(reg);
        ((TextView) reg.findViewById(R.id.editText_phoneNumber)).setText(mobile);
        tap(reg, R.id.btn_get_security_code);
        // Waits until the screen's private verifyCodeId field differs from the empty string, which
        // it does once the code request has been answered.
        AppHost.waitFor(() -> !"".equals(ReflectionHelpers.getField(reg, "verifyCodeId")));
        JSONArray codes = cloud.db.getJSONArray("Codes");
        // The last Codes entry is the one issued for this request.
        return codes.getJSONObject(codes.size() - 1).getString("Code");
    }

    /**
     * Fills without tapping, so a test can tap more than once on the same input.
     */
    private static void fill(Activity reg, String phone, String code, String password, String confirm) {
        ((TextView) reg.findViewById(R.id.editText_phoneNumber)).setText(phone);
        ((TextView) reg.findViewById(R.id.editText_securityCode)).setText(code);
        ((TextView) reg.findViewById(R.id.editText_password)).setText(password);
        ((TextView) reg.findViewById(R.id.editText_confirmPassword)).setText(confirm);
    }

    private static void submit(Activity reg, String phone, String code, String password, String confirm) {
        fill(reg, phone, code, password, confirm);
        tap(reg, R.id.button_registered);
    }

    /** The update prompt that the screen's version check shows. */
    private static AlertDialog promptOn(Activity login) {
        // Earlier screens' prompts can still be the latest dialog, so only a dialog whose base
        // context is this login screen counts.
        AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext() == login);
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
