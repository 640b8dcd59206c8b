/*
 * Runs the meter screens through Robolectric against a CloudServer and, where a meter must answer,
 * against a MeterServer or a Meter wired to a shadow Bluetooth socket. Each test then checks
 * dialogs, toasts, list rows and the state left in the Meter or in cloud.db. setUp builds the
 * phone's WiFi side: location permission, three scan results that include one meter hotspot, a
 * saved home network, and a connection to it. join repeats that connection step for any SSID.
 * Cloud screens are reached by logging in and tapping a row of the Me tab, and tearDown undoes
 * shared changes (HTTP interceptors, both servers, the hodi.meter system properties) so none leak
 * into the next test.
 */
package com.torretra.hodicloud.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torretra.hodicloud.AppHost;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.bluetooth.BluetoothMeterActivity;
import com.torretra.msqframework.activity.BaseActivity;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import hodi.common.utilities.DataConvert;
import stubs.cloud.CloudServer;
import stubs.meter.Meter;
import stubs.meter.MeterServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The meter device jobs (WiFi meter set-up, relay switch, QR scan and live read, Bluetooth read and
 * vend) against the meter and cloud stand-ins, and the rules of their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

    /**
     * One address for every Bluetooth test: the socket the test creates and the app's
     * connectDevice call both use it.
     */
    private static final String METER_MAC = "00:11:22:33:44:55";
    /**
     * The part after the last dash is what the set-up dialog prefixes its result with: this
     * hotspot gives "123456:", and hodi-mru-1a2b3c4d gives "1a2b3c4d:".
     */
    private static final String HOTSPOT = "hodi-meter-123456";

    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private CloudServer cloud;
    private MeterServer meterServer;
    /**
     * Network id that addNetwork gave MyHome; tests check that the phone is switched back to it.
     */
    private int homeNetwork;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        // 用户已允许定位(扫描WiFi)；家里的网络已保存并连着，附近有一台WiFi电表的热点
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Every test starts with these three networks in range; the meter hotspot is the one the
        // set-up screen lists.
        shadowOf(wifi).setScanResults(Arrays.asList(scan("MyHome", -40), scan(HOTSPOT, -50), scan("Office", -70)));
        WifiConfiguration home = new WifiConfiguration();
        // The SSID is wrapped in quotes, the form WifiConfiguration uses for a plain network name.
        home.SSID = "\"MyHome\"";
        homeNetwork = wifi.addNetwork(home);
        join("MyHome");
    }

    @After
    public void tearDown() throws IOException {
        AppHost.settle();
        // Interceptors from failRequests sit on the shared client used by every test, so they are
        // removed here.
        AppHost.http().interceptors().clear();
        cloud.stop();
        if (meterServer != null) {
            meterServer.close();
        }
        // The retry test points the meter link elsewhere with these properties; clearing them
        // returns later tests to their default.
        System.clearProperty("hodi.meter.host");
        System.clearProperty("hodi.meter.port");
    }

    @Test
    public void wifiMeterSetUpHandsTheHomeNetworkToTheMeter() throws Exception {
        // Constructor values as the Bluetooth test reads them back: number, then balance (C100),
        // total energy (9010), voltage (B611) and current (B621).
        Meter meter = new Meter("000000123456", 0, 0, 220, 0);
        meterServer = MeterServer.start(meter);
        Activity list = AppHost.start(fromMeTab(R.id.tv_wifi_meter));
        ListView networks = list.findViewById(R.id.lv_wifi_list);
        // The hotspot is left out of the network list, which ends with an extra row of its own
        // after the two home-side networks.
        assertEquals(Arrays.asList("MyHome", "Office", "其他"), rowNames(networks));

        tapRow(networks, "MyHome");
        tap(list.findViewById(R.id.btn_scan_wifi));
        // Every scan result is WPA2, so choosing MyHome with no password gives this message and no
        // screen is started.
        assertEquals(app.getString(R.string.wificipher_nopass), dialogMessage());
        assertNull(shadowOf(list).getNextStartedActivity());
        ((EditText) list.findViewById(R.id.et_input_wifi_pwd)).setText("pass1234");
        tap(list.findViewById(R.id.btn_scan_wifi));

        // With a password typed in, the list screen starts the set-up screen, which lists only the
        // meter hotspot.
        Activity setUp = AppHost.start(shadowOf(list).getNextStartedActivity());
        ListView meters = setUp.findViewById(R.id.lv_wifi_list);
        assertEquals(Arrays.asList(HOTSPOT), rowNames(meters));
        tapRow(meters, HOTSPOT);
        // Tapping the hotspot row enables a newly added network whose SSID is the quoted hotspot
        // name.
        int joined = shadowOf(wifi).getLastEnabledNetwork().first;
        assertEquals("\"" + HOTSPOT + "\"", configured(joined).SSID);
        // The row reads as connected only after the connection broadcast that join sends.
        join(HOTSPOT);
        assertEquals("已连接", rowStatus(meters, HOTSPOT));

        configure(setUp);
        waitForDialog("123456:配置wifi电表入网成功");
        // The meter ends up holding the home network's name and the password typed on the list
        // screen.
        assertEquals("MyHome", meter.getSsid());
        assertEquals("pass1234", meter.getPassword());

        tap(setUp.findViewById(R.id.iv_back));
        // Going back re-enables the saved home network before the screen finishes.
        assertEquals(homeNetwork, (int) shadowOf(wifi).getLastEnabledNetwork().first);
        assertTrue(setUp.isFinishing());
    }

    @Test
    public void aFailedWifiSetUpOffersARetryThatSucceeds() throws Exception {
        // 电表收到第一帧后断开
        final ServerSocket hangUp = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Accepts a single connection, reads at most 64 bytes and closes, so the app's configure
        // frame never gets an answer; port 0 lets the system pick a free port.
        Thread link = new Thread(() -> {
            try (Socket s = hangUp.accept()) {
                s.getInputStream().read(new byte[64]);
            } catch (IOException ignored) {
            }
        });
        // A daemon thread, so that a thread still blocked in accept cannot keep the test JVM
        // alive.
        link.setDaemon(true);
        link.start();
        // Set so that the meter connection goes to hangUp's port; tearDown clears both.
        System.setProperty("hodi.meter.host", "127.0.0.1");
        System.setProperty("hodi.meter.port", String.valueOf(hangUp.getLocalPort()));
        Activity setUp = meterSetUpOnHotspot(HOTSPOT, "MyHome");
        configure(setUp);
        waitForDialog("123456:配置wifi电表入网失败");
        assertEquals(app.getString(R.string.meter_error), ShadowToast.getTextOfLatestToast());
        hangUp.close();
        // 15 秒的超时计时已随失败停下，不再报第二次失败
        Thread.sleep(15500);
        AppHost.waitFor(() -> true);
        // Still the one failure dialog from before, not a second one.
        assertEquals("123456:配置wifi电表入网失败", dialogMessage());

        Meter meter = new Meter("000000123456", 0, 0, 220, 0);
        meterServer = MeterServer.start(meter);
        // With a MeterServer now listening, the dialog's positive button starts the set-up again.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        configure(setUp);
        waitForDialog("123456:配置wifi电表入网成功");
        assertEquals("MyHome", meter.getSsid());
    }

    @Test
    public void anMruModuleTakesANetworkNameInChinese() throws Exception {
        Meter meter = new Meter("000000123456", 0, 0, 220, 0);
        meterServer = MeterServer.start(meter);
        // A home network with a Chinese name and an MRU-style hotspot replace the default scan
        // results.
        shadowOf(wifi).setScanResults(Arrays.asList(scan("我的家", -40), scan("hodi-mru-1a2b3c4d", -50)));
        configure(meterSetUpOnHotspot("hodi-mru-1a2b3c4d", "我的家"));
        waitForDialog("1a2b3c4d:配置wifi电表入网成功");
        assertEquals("我的家", meter.getSsid());
        // The Chinese network name reaches the meter unchanged, together with the password.
        assertEquals("pass1234", meter.getPassword());
    }

    @Test
    public void scanningAgainShowsItsProgressAndThenTheNewList() {
        Activity list = AppHost.start(new Intent(app, WifiListActivity.class));
        // New scan results are set before the scan tap, so the rebuilt list must show Cafe.
        shadowOf(wifi).setScanResults(Arrays.asList(scan("MyHome", -40), scan("Cafe", -60)));
        list.findViewById(R.id.tv_scan).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Advancing the main looper by 2 seconds lets the scan's progress dialog close and the
        // list refresh.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("MyHome", "Cafe", "其他"), rowNames((ListView) list.findViewById(R.id.lv_wifi_list)));
    }

    @Test
    public void settingsRowMovesThePhoneOffTheMeterHotspot() {
        // 信号最强的是一个没保存过的网络
        shadowOf(wifi).setScanResults(Arrays.asList(scan("Office", -40), scan(HOTSPOT, -50), scan("MyHome", -70)));
        join(HOTSPOT);
        Activity settings = AppHost.start(fromMeTab(R.id.tv_setting));
        // Tapping the init row starts InitWifiMeterActivity and switches WiFi to the saved home
        // network, even though the unsaved Office network is stronger.
        tap(settings.findViewById(R.id.ll_init_wifi_meter));
        Activity init = AppHost.start(shadowOf(settings).getNextStartedActivity());
        assertTrue(init instanceof InitWifiMeterActivity);
        assertEquals(homeNetwork, (int) shadowOf(wifi).getLastEnabledNetwork().first);
    }

    @Test
    public void relaySwitchConfirmsSwitchesAndRereadsTheNewState() {
        Activity pullOff = openPullOff();
        CheckBox relay = pullOff.findViewById(R.id.cb_off_on);
        // A checked box means the relay is closed, which matches the status line.
        assertTrue(relay.isChecked());
        assertEquals("合闸状态", text(pullOff, R.id.tv_status));

        tap(relay);
        assertEquals("确定拉闸？", dialogMessage());
        // Confirming sends the open command; the status line changes only after the server's
        // success reply.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        waitForDialog("设置成功");
        assertEquals("拉闸状态", text(pullOff, R.id.tv_status));

        // A freshly opened screen reads the relay state from the server, so the change has to
        // persist there.
        Activity again = openPullOff();
        assertFalse(((CheckBox) again.findViewById(R.id.cb_off_on)).isChecked());
        assertEquals("拉闸状态", text(again, R.id.tv_status));
    }

    @Test
    public void relaySwitchIsRefusedWhileTheTerminalIsOffline() {
        // Marking terminal T0001 offline makes the status read fail.
        cloud.db.getJSONObject("Terminals").put("T0001", false);
        Activity pullOff = openPullOff();
        assertEquals("读状态失败", text(pullOff, R.id.tv_status));
        CheckBox relay = pullOff.findViewById(R.id.cb_off_on);
        boolean before = relay.isChecked();

        tap(relay);
        assertEquals("电表离线，无法操作拉合闸", dialogMessage());
        // The refused tap leaves the box as it was and the server's relay closed.
        assertEquals(before, relay.isChecked());
        assertTrue(cloud.db.getJSONArray("Meters").getJSONObject(0).getBooleanValue("Relay"));
    }

    @Test
    public void aSwitchThatIsNotMadeLeavesTheBoxAsTheRelayIs() {
        Activity pullOff = openPullOff();
        CheckBox relay = pullOff.findViewById(R.id.cb_off_on);
        // 确认框被返回键取消
        tap(relay);
        // Cancelling stands in for the back key; the box must not stay toggled by the tap that
        // opened the dialog.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        AppHost.waitFor(() -> true);
        assertTrue(relay.isChecked());

        // 拉闸命令没有送到网关
        failRequests("SetMeterControl");
        tap(relay);
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        AppHost.waitFor(() -> "设置电表拉闸失败".equals(text(pullOff, R.id.tv_status)));
        assertTrue(relay.isChecked());
        assertTrue(cloud.db.getJSONArray("Meters").getJSONObject(0).getBooleanValue("Relay"));

        // 网关登录没有回应，电表在线但没有令牌
        failRequests("LoginRegAPI");
        // Clears old log entries so that the wait below sees an onLine entry from this new screen.
        ShadowLog.clear();
        Activity noToken = AppHost.start(fromMeTab(R.id.tv_pull_off));
        AppHost.waitFor(() -> !ShadowLog.getLogsForTag("onLine").isEmpty());
        CheckBox box = noToken.findViewById(R.id.cb_off_on);
        boolean before = box.isChecked();
        tap(box);
        // With the gateway login failing there is no token, so the tap leaves the box as it was.
        assertEquals(before, box.isChecked());
    }

    @Test
    public void scannedMeterNumberLeadsToALiveRead() {
        Activity main = AppHost.login("13800138000", "123456");
        Intent bound = scanMeterNumber(main, "000000000101");
        // result_type 1 marks a valid scanned number; the home screen then asks for the terminal
        // address.
        assertEquals(1, bound.getIntExtra("result_type", 0));
        AlertDialog askTerminal = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请输入终端地址", shadowOf(askTerminal).getTitle().toString());
        ((EditText) shadowOf(askTerminal).getView()).setText("T0001");
        tap(askTerminal.getButton(AlertDialog.BUTTON_POSITIVE));

        // After the terminal address is confirmed, the home screen starts ScanMeterActivity.
        Activity scan = AppHost.start(shadowOf(main).getNextStartedActivity());
        assertTrue(scan instanceof ScanMeterActivity);
        // Two items are chosen (balance and voltage) before confirming, so the list fills with
        // exactly two rows.
        tap(scan.findViewById(R.id.cb_money));
        tap(scan.findViewById(R.id.cb_Voltage));
        tap(scan.findViewById(R.id.rb_Ensure));
        final ListView rows = scan.findViewById(R.id.lv_degree);
        AppHost.waitFor(() -> rows.getAdapter().getCount() == 2);
        // Lays the rows out so that their texts can be collected.
        shadowOf(rows).populateItems();
        List<String> shown = AppHost.visibleTexts(scan);
        int row = shown.indexOf("剩余金额");
        assertTrue(shown.toString(), shown.get(row + 1).endsWith("元"));
        // Each label is followed by its value: the balance ends in the currency unit, and the
        // voltage shows 220.0V.
        assertEquals(Arrays.asList("A相电压", "220.0V"), shown.subList(row + 2, row + 4));
    }

    @Test
    public void anInvalidMeterNumberShowsTheScannerMessage() {
        Activity main = AppHost.login("13800138000", "123456");
        Intent bound = scanMeterNumber(main, "12345");
        // result_type 2 marks a failed scan; a toast is shown and no screen is started.
        assertEquals(2, bound.getIntExtra("result_type", 0));
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void bluetoothReadsTheMeterAndVendsATokenOnce() throws Exception {
        Meter meter = new Meter("000000123456", 12.5, 1234.56, 220.0, 5.0);
        BluetoothMeterActivity screen = bluetoothMeter(meter);

        screen.readBalance("000000123456");
        waitForDialog("C100:12.5,9010:1234.56");
        screen.readInstant("000000123456");
        waitForDialog("B611:220.0,B621:5.0,B630:1.1,C010:");
        // The second argument is in hundredths: 5000 adds 50.0, taking the balance from 12.5 to
        // 62.5.
        String token = Meter.token(1, 5000);
        // Inserts a space after every group of four digits except the last, so a 20-digit token
        // becomes five groups; the vend has to accept the spaced form.
        screen.vend("000000123456", token.replaceAll("(\\d{4})(?!$)", "$1 "));
        // The dialog shows the balance before the vend (C100A), the meter's answer, and the
        // balance after it (C100B).
        waitForDialog("C100A:12.5,9010:1234.56,令牌接收,C100B:62.5");
        assertEquals(62.5, meter.getBalance(), 0.001);
    }

    @Test
    public void aTokenIsAcceptedOnlyOnceAndAMalformedOneIsRefused() throws Exception {
        Meter meter = new Meter("000000123456", 10, 0, 220.0, 0);
        BluetoothMeterActivity screen = bluetoothMeter(meter);
        String token = Meter.token(7, 2000);
        screen.vend("000000123456", token);
        waitForDialog("令牌接收,C100B:30.0");

        screen.vend("000000123456", token);
        // Sending the same token again is refused and leaves the balance at 30.0.
        waitForDialog("C100A:30.0,9010:0.0,令牌拒绝,C100B:30.0");
        // Swaps the last two characters for a different pair, so the token is never accidentally
        // unchanged.
        String badCheck = token.substring(0, 18) + (token.endsWith("00") ? "01" : "00");
        screen.vend("000000123456", badCheck);
        waitForDialog("格式错误,C100B:30.0");
        assertEquals(30.0, meter.getBalance(), 0.001);
    }

    @Test
    public void aMeterErrorOrAReadingWithoutValueEndsTheReadWithWhatItHas() throws Exception {
        BluetoothMeterActivity screen = Robolectric.buildActivity(BluetoothMeterActivity.class).setup().get();
        // Bytes written to this stream arrive as the app's socket input; no Meter thread runs
        // here, so the test writes the replies by hand.
        OutputStream meter = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(METER_MAC)
                .createRfcommSocketToServiceRecord(UUID.randomUUID())).getInputStreamFeeder();
        BaseActivity.connectDevice(METER_MAC, true);
        AppHost.waitFor(screen::isConnected);
        // 余额-123.45，电表不认识C011，回错误帧
        screen.readMeterData("000000123456", new ArrayList<>(Arrays.asList("C100", "C011")), 99990);
        meter.write(DataConvert.HexStringToByteArray("68 56 34 12 00 00 00 68 81 06 33 F4 78 56 34 B3 CF 16"
                + "68 56 34 12 00 00 00 68 C1 01 35 63 16"));
        // The read ends with the one value it got, since the meter answered the second item with
        // an error.
        waitForDialog("C100:-123.45");
        // 余额12.5，总电量无值(全FF)
        screen.readBalance("000000123456");
        meter.write(DataConvert.HexStringToByteArray("68 56 34 12 00 00 00 68 81 06 33 F4 83 45 33 33 48 16"
                + "68 56 34 12 00 00 00 68 81 06 43 C3 32 32 32 32 C1 16"));
        // The reading that carries no value is dropped, and the dialog keeps just the balance.
        waitForDialog("C100:12.5");
        assertEquals("C100:12.5", dialogMessage());
    }

    @Test
    public void aFailedConnectionTakesItsWaitDialogAway() throws Exception {
        ActivityController<BluetoothMeterActivity> first = Robolectric.buildActivity(BluetoothMeterActivity.class).setup();
        // 电表不在：连接失败
        BluetoothAdapter.getDefaultAdapter().getRemoteDevice(METER_MAC).createRfcommSocketToServiceRecord(UUID.randomUUID()).close();
        BaseActivity.connectDevice(METER_MAC, true);
        AppHost.waitFor(() -> app.getString(R.string.connect_failed).equals(ShadowToast.getTextOfLatestToast()));
        // The first screen is destroyed after its failure, so the next screen's wait dialog must
        // belong to that next screen.
        first.pause().stop().destroy();

        BluetoothMeterActivity next = Robolectric.buildActivity(BluetoothMeterActivity.class).setup().get();
        next.showCommLog(next.getString(R.string.connect_meter));
        assertSame(next, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    // ---- WiFi: the host's part, as the phone does it ----

    private static ScanResult scan(String ssid, int rssi) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        // Every result is WPA2-PSK, so the list screen always asks for a password.
        r.capabilities = "[WPA2-PSK-CCMP][ESS]";
        r.level = rssi;
        return r;
    }

    /** The phone is on the network: connection info set and NETWORK_STATE_CHANGED sent. */
    private void join(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        try {
            shadowOf(info).setInetAddress(InetAddress.getByName("10.10.100.100"));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // The phone's connection info is set before the broadcast, so that receivers of the
        // broadcast see the new SSID.
        shadowOf(wifi).setConnectionInfo(info);
        NetworkInfo state = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, state));
        // Lets the main looper deliver the broadcast to the app's receivers.
        AppHost.waitFor(() -> true);
    }

    private WifiConfiguration configured(int networkId) {
        for (WifiConfiguration c : wifi.getConfiguredNetworks()) {
            if (c.networkId == networkId) {
                return c;
            }
        }
        // Null when no saved network has that id.
        return null;
    }

    /** WifiMeterActivity for the given network, on the given meter hotspot. */
    private Activity meterSetUpOnHotspot(String hotspot, String network) {
        Intent intent = new Intent(app, WifiMeterActivity.class);
        // The same extras the list screen passes, a WifiBean naming the home network and the
        // password, so tests can start here directly.
        com.torretra.hodicloud.bean.vo.WifiBean home = new com.torretra.hodicloud.bean.vo.WifiBean();
        home.setWifiName(network);
        Activity setUp = AppHost.start(intent.putExtra("wifiBean", home).putExtra("pwd", "pass1234"));
        tapRow((ListView) setUp.findViewById(R.id.lv_wifi_list), hotspot);
        // The phone joins the hotspot only after its row has been tapped, just as in the full
        // flow.
        join(hotspot);
        return setUp;
    }

    /** Taps "configure" and confirms the link dialog. */
    private static void configure(Activity setUp) {
        tap(setUp.findViewById(R.id.btn_config_wifi_meter));
        AlertDialog linked = ShadowAlertDialog.getLatestAlertDialog();
        // Tapping configure first shows a dialog saying the meter link succeeded; confirming it
        // sends the set-up.
        assertEquals(setUp.getString(R.string.connect_meter_success), shadowOf(linked).getMessage().toString());
        tap(linked.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static List<String> rowNames(ListView list) {
        // Populates the rows so that the child count and views match the adapter.
        shadowOf(list).populateItems();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_item_wifi_name)).getText().toString());
        }
        return names;
    }

    private static String rowStatus(ListView list, String name) {
        return ((TextView) list.getChildAt(rowNames(list).indexOf(name)).findViewById(R.id.tv_item_wifi_status)).getText().toString();
    }

    private static void tapRow(ListView list, String name) {
        tap(list.getChildAt(rowNames(list).indexOf(name)));
    }

    // ---- cloud screens ----

    /** Logs in and taps the Me tab's row; returns the screen it starts. */
    private Intent fromMeTab(int row) {
        Activity main = AppHost.login("13800138000", "123456");
        // Logs in anew for each screen opened this way, using the same account as SEED in the
        // account tests.
        tap(main.findViewById(row));
        return shadowOf(main).getNextStartedActivity();
    }

    /** ActivityPullOff from the Me tab, once its terminal status and relay read have come back. */
    private Activity openPullOff() {
        // Clearing the log lets the wait below see this screen's own onLine entry.
        ShadowLog.clear();
        final Activity pullOff = AppHost.start(fromMeTab(R.id.tv_pull_off));
        AppHost.waitFor(() -> text(pullOff, R.id.tv_status).length() > 0 && !ShadowLog.getLogsForTag("onLine").isEmpty());
        return pullOff;
    }

    /** The network drops every request whose URL holds the text (the app gets its failure reply). */
    private static void failRequests(String path) {
        // Throws for requests whose URL contains path and passes all others through; calls add up,
        // and tearDown removes them.
        AppHost.http().interceptors().add(chain -> {
            if (chain.request().urlString().contains(path)) {
                throw new IOException("unreachable");
            }
            return chain.proceed(chain.request());
        });
    }

    /**
     * Home button 8: the camera permission granted through the permission dialog, then the scanner
     * (manual entry) with the number typed; returns the scanner's result, handed back to Home.
     */
    private Intent scanMeterNumber(Activity main, String number) {
        // Waits until the home screen has laid out its button 8.
        AppHost.waitFor(() -> main.findViewById(R.id.layout_button_8) != null);
        tap(main.findViewById(R.id.layout_button_8));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Delivers the grant the way the system would, which lets the screen go on to start the
        // scanner.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        ShadowActivity.IntentForResult toScanner = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), toScanner.intent.getComponent().getClassName());
        Activity scanner = AppHost.start(toScanner.intent);
        // The scanner's manual entry is a further screen started for a result.
        ShadowActivity.IntentForResult toEntry = shadowOf(scanner).getNextStartedActivityForResult();
        Activity entry = AppHost.start(toEntry.intent);
        ((EditText) entry.findViewById(R.id.et_input_meter)).setText(number);
        tap(entry.findViewById(R.id.bt_commit));
        assertTrue(entry.isFinishing());

        // Results are delivered by hand at each step, first from the entry screen to the scanner,
        // then from the scanner to home.
        shadowOf(scanner).receiveResult(toEntry.intent, shadowOf(entry).getResultCode(), shadowOf(entry).getResultIntent());
        assertTrue(scanner.isFinishing());
        Intent scanned = shadowOf(scanner).getResultIntent();
        // Clears earlier intents, so that only a screen started by this result can be seen
        // afterwards.
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).receiveResult(toScanner.intent, shadowOf(scanner).getResultCode(), scanned);
        AppHost.waitFor(() -> true);
        return scanned;
    }

    // ---- Bluetooth ----

    /** The BaseActivity subclass connected over the host's Bluetooth socket, whose streams the meter answers. */
    private static BluetoothMeterActivity bluetoothMeter(final Meter meter) throws Exception {
        BluetoothMeterActivity screen = Robolectric.buildActivity(BluetoothMeterActivity.class).setup().get();
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(METER_MAC)
                .createRfcommSocketToServiceRecord(UUID.randomUUID());
        // The shadow socket's two streams link the Meter and the app: Meter.serve reads what the
        // app writes and answers through the feeder.
        final ShadowBluetoothSocket link = shadowOf(socket);
        Thread t = new Thread(() -> {
            try {
                meter.serve(link.getOutputStreamSink(), link.getInputStreamFeeder());
            } catch (IOException ignored) {
                // the link ended
            }
        });
        // A daemon thread, so that a Meter still serving cannot keep the JVM alive.
        t.setDaemon(true);
        t.start();
        BaseActivity.connectDevice(METER_MAC, true);
        // Returns only once the screen reports that it is connected.
        AppHost.waitFor(screen::isConnected);
        return screen;
    }

    // ---- screen helpers ----

    /** A tap, then the main looper runs (ButterKnife re-enables its clicks and dialogs handle theirs there). */
    private static void tap(View v) {
        v.performClick();
        AppHost.waitFor(() -> true);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String dialogMessage() {
        // String.valueOf makes a missing message read as "null" rather than failing.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private static void waitForDialog(String text) {
        AppHost.waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // Matches a showing dialog whose message contains the text, so a longer message still
            // counts.
            return d != null && d.isShowing() && String.valueOf(shadowOf(d).getMessage()).contains(text);
        });
    }
}
