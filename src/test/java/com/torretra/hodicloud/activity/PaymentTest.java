/*
 * Robolectric tests of recharge, bill payment, bill history, the monthly bill and recharge
 * records; each test logs into MainActivity against a fresh CloudServer and reads the orders the
 * app creates straight from cloud.db. Home buttons are tapped through next()/open(), which capture
 * the intent they start and launch it with AppHost. Payment always goes through the pay-method
 * popup taken from the application shadow: choose() clicks a method row and then the confirm
 * button. Tests change seed rows (Parks, Meters, bills, Orders) in place between launches, so a
 * later AppHost.start of the same intent sees the new values. tap() waits on AppHost after each
 * click so that the next click is accepted.
 */
package com.torretra.hodicloud.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.dravonia.hodicloudnetworkservice.datas.MeterFeeRateData;

import com.alibaba.fastjson.JSONObject;
import com.torretra.hodicloud.AppHost;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.adapter.PayBillAdapter;
import com.torretra.hodicloud.database.DBManager;
import com.torretra.hodicloud.fragments.MonthBillDetailFragment;
import com.torretra.hodicloud.model.MonthReportModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import stubs.cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 充值、缴费、历史账单、月账单、购电记录（issue 6），对着云平台替身和支付替身运行。 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private CloudServer cloud;
    /**
     * The logged-in main activity; every home button is tapped on it.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        main = AppHost.login("13800138000", "123456");
        // Login returns before the home layout is built, so the tests wait for the first home
        // button to exist.
        AppHost.waitFor(() -> main.findViewById(R.id.layout_button_0) != null);
    }

    @After
    public void tearDown() {
        AppHost.settle();
        cloud.stop();
    }

    // ---- 1 充值 ----

    @Test
    public void rechargeCreatesAnUnpaidOrderAndShowsTheCancelledResult() {
        // Button 0 opens the recharge page, with customer, unit, meter and balance taken from the
        // seed.
        Activity pay = open(R.id.layout_button_0);
        // 种子里的账单未缴，所以有欠费提示
        AppHost.waitFor(() -> pay.findViewById(R.id.tv_alarm).getVisibility() == View.VISIBLE);
        assertEquals("张三", text(pay, R.id.tv_Customer));
        assertEquals("A栋101", text(pay, R.id.tv_pay_unitNumber));
        assertEquals("000000000101", text(pay, R.id.tv_pay_ammeterNumber));
        assertEquals("256.80", text(pay, R.id.tv_pay_currentBalance));

        tap(pay, R.id.btn_pay_50);
        tap(pay, R.id.btn_pay_confirm);
        // The chosen method's result comes back as cancelled, yet the order has already been
        // placed on the cloud, unpaid.
        choose(R.id.rl_alipay);
        AppHost.waitFor(() -> dialog() != null);
        assertEquals(pay.getString(R.string.pay_result_cancel), dialog());

        JSONObject o = onlyOrder();
        assertEquals("000000000101", o.getString("Meter"));
        assertEquals(50.0, o.getDoubleValue("Money"), 0);
        // PayType records the method: 3 for this row, 6 for the union row, 7 for the cmb row.
        assertEquals(3, o.getIntValue("PayType"));
        // OrderSource tells where payment began: "7" from the recharge page and "2" from the
        // monthly bill page.
        assertEquals("7", o.getString("OrderSource"));
        // Operator joins the customer id, a fixed user label and the customer's name with '#'.
        assertEquals("cust-1#智云用户#张三", o.getString("Operator"));
        assertTrue(o.getString("PaymentDescription").startsWith("cust-1#电费#android#"));
        assertFalse(o.getBooleanValue("PayResult"));
    }

    @Test
    public void rechargeAmountIsCheckedAgainstMinimumMaximumBanAndCompany() {
        Intent intent = payIntent();
        Activity pay = AppHost.start(intent);
        // Each confirm() returns the toast shown for one amount: empty input, 5 below the 10.0
        // minimum, and 100000 over the balance limit.
        assertEquals(pay.getString(R.string.input_money_tips), confirm(pay, ""));
        assertEquals(String.format(pay.getString(R.string.input_money_min), 10.0), confirm(pay, "5"));
        assertEquals(pay.getString(R.string.max_balance), confirm(pay, "100000"));

        // 限额生效且有欠费：先缴账单
        JSONObject park = row("Parks", 0);
        // The Parks row is changed in place; only pages started after this see BanRecharge and the
        // 200.5 maximum.
        park.put("BanRecharge", 1);
        park.put("Maximum", 200.5);
        Activity banned = AppHost.start(intent);
        // Both signs must appear before confirming: the unpaid-bill alarm and the hint that quotes
        // the maximum.
        AppHost.waitFor(() -> banned.findViewById(R.id.tv_alarm).getVisibility() == View.VISIBLE
                && "充值金额不得超过200.5元".equals(String.valueOf(((EditText) banned.findViewById(R.id.et_pay_input)).getHint())));
        // With unpaid bills any amount is refused, even 20, which is well under the maximum.
        assertEquals("您尚有未缴费账单，请先支付账单以继续充值！", confirm(banned, "20"));

        // 没有账单时只查最大额
        cloud.db.getJSONArray("CostBills").clear();
        cloud.db.getJSONArray("WaterReports").clear();
        row("Meters", 1).put("ElectricityProgram", 1);
        Activity limited = AppHost.start(intent);
        AppHost.waitFor(() -> "充值金额不得超过200.5元".equals(String.valueOf(((EditText) limited.findViewById(R.id.et_pay_input)).getHint())));
        // The maximum is inclusive: 200.6 is refused, while 200.5 passes with no toast and goes on
        // to the pay-method popup.
        assertEquals("充值金额不得超过200.5元", confirm(limited, "200.6"));
        assertEquals(null, confirm(limited, "200.5"));

        // 公司规则
        park.put("BanRecharge", 0);
        park.put("Recharged", false);
        // Each company rule is read from the IsAlikeCompany reply: Recharged false gives message
        // 1, while with Recharged true the two company names give messages 4 and 2.
        presetTapSays(AppHost.start(intent), pay.getString(R.string.pay_AlikeCompany_1));
        park.put("Recharged", true);
        park.put("CompanyName", "东莞万科公司");
        presetTapSays(AppHost.start(intent), pay.getString(R.string.pay_AlikeCompany_4));
        park.put("CompanyName", "佛山南海电大");
        presetTapSays(AppHost.start(intent), pay.getString(R.string.pay_AlikeCompany_2));
        // 欠费的表：金额改为欠费额（向上取到一角）
        row("Meters", 0).put("Balance", -12.34);
        Activity owing = AppHost.start(intent);
        // A balance of -12.34 owes 12.34, which rounds up to 12.4; the tap on the 20 button is
        // replaced by that owed amount.
        presetTapSays(owing, String.format(pay.getString(R.string.pay_AlikeCompany_3), 12.4));
        assertEquals("12.4", ((EditText) owing.findViewById(R.id.et_pay_input)).getText().toString());
    }

    @Test
    public void eachPayMethodCreatesItsOrderOrSaysNotSupported() {
        Activity pay = open(R.id.layout_button_0);
        // The page fills its private map from a reply; payment is started only once it holds
        // entries.
        AppHost.waitFor(() -> !((Map<?, ?>) ReflectionHelpers.getField(pay, "map")).isEmpty());

        // 银联：UnionPlaceOrder → 支付控件 → 用户取消
        payWith(pay, "30", R.id.rl_uppay);
        AppHost.waitFor(() -> dialog() != null);
        assertEquals("用户取消了支付", dialog());
        assertEquals(6, onlyOrder().getIntValue("PayType"));
        // Dismissing lets dialog() see only the next dialog that is shown.
        ShadowDialog.getLatestDialog().dismiss();

        // 招行一网通：经服务器设置发到替身
        payWith(pay, "40", R.id.rl_cmb);
        AppHost.waitFor(() -> orders().size() == 2);
        assertEquals(7, orders().get(1).getIntValue("PayType"));
        assertEquals(40.0, orders().get(1).getDoubleValue("Money"), 0);

        // 园区没有微信商户
        payWith(pay, "60", R.id.rl_wechat);
        assertEquals("该用户不支持充值业务", ShadowToast.getTextOfLatestToast());
        // A no-op wait gives the app a pass to send any order; the count staying at 2 shows the
        // unsupported method placed none.
        AppHost.waitFor(() -> true);
        assertEquals(2, orders().size());
        for (JSONObject o : orders()) {
            assertFalse(o.getBooleanValue("PayResult"));
        }
    }

    // ---- 2 缴费 ----

    @Test
    public void payBillsListsTheUnpaidBillsSortedAndPayingOneEndsUnpaid() {
        Intent intent = next(R.id.layout_button_3);
        // Built through a controller so that pause and resume can later make the page reload.
        ActivityController<PayBillActivity> c = Robolectric.buildActivity(PayBillActivity.class, intent).setup();
        PayBillActivity bills = c.get();
        ExpandableListView lv = bills.findViewById(R.id.lv_cost);
        // 房租、管理费、水费、水表月报和后付费表的 3 个月电费
        AppHost.waitFor(() -> lv.getExpandableListAdapter().getGroupCount() == 7);
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            MonthReportModel m = model(lv, i);
            assertFalse(m.getPayment());
            // Water-report bills (type 2) are left out of the order check; the rest must come as
            // rent, management, water and then three electricity bills.
            if (m.getBillType() != 2) {
                types.add(m.getBillType());
            }
        }
        assertEquals(Arrays.asList(3, 5, 1, 0, 0, 0), types);

        ExpandableListAdapter adapter = lv.getExpandableListAdapter();
        View rent = adapter.getGroupView(0, false, null, lv);
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        String ym = new SimpleDateFormat("yyyy-MM").format(last.getTime());
        String[] names = bills.getResources().getStringArray(R.array.bill_type_names);
        // Group titles join the previous month as yyyy-MM with the type's name from
        // bill_type_names, index 3 being rent.
        assertEquals(ym + " " + names[3], text(rent, R.id.tv_bill_title));
        assertEquals("￥1500.0", text(rent, R.id.tv_bill_money));
        assertEquals("未缴费", text(rent, R.id.tv_bill_status));
        for (int i = 0; i < 7; i++) {
            int type = model(lv, i).getBillType();
            // Each bill type has its own child label set; the child count and the last label show
            // which set the adapter used.
            String[] labels = type == 0 ? PayBillAdapter.payBillMessage_ele : type == 1 ? PayBillAdapter.payBillMessage_water
                    : type == 2 ? PayBillAdapter.payBillMessage_hodi_water : PayBillAdapter.payBillMessage;
            assertEquals(labels.length, adapter.getChildrenCount(i));
            assertEquals(labels[labels.length - 1], text(adapter.getChildView(i, labels.length - 1, true, null, lv), R.id.tv_item_child1));
            if (type == 2) {
                assertEquals("￥55.25", text(adapter.getGroupView(i, false, null, lv), R.id.tv_bill_money));
            }
        }

        // Paying the rent group sends CostType 3 and its 1500.0, with a description that names the
        // month and rent.
        tap(rent, R.id.btn_bill_pay);
        choose(R.id.rl_alipay);
        AppHost.waitFor(() -> dialog() != null);
        assertEquals(bills.getString(R.string.pay_result_cancel), dialog());
        JSONObject o = onlyOrder();
        assertEquals(3, o.getIntValue("CostType"));
        assertEquals(1500.0, o.getDoubleValue("Money"), 0);
        assertTrue(o.getString("PaymentDescription").startsWith("cust-1#" + ym + "-租金#android#"));
        assertFalse(o.getBooleanValue("PayResult"));

        // 仅测试：支付服务确认付款；回到页面时重新加载，房租不再列出
        o.put("PayResult", true);
        c.pause().resume();
        // After the paid order the reload lists 6 groups, and none of them is rent.
        AppHost.waitFor(() -> lv.getExpandableListAdapter().getGroupCount() == 6);
        for (int i = 0; i < 6; i++) {
            assertTrue(model(lv, i).getBillType() != 3);
        }
    }

    @Test
    public void aBillOrderPaysAsConfirmedThoughAnotherBillIsOpenedBeforeItsReply() {
        Activity bills = open(R.id.layout_button_3);
        ExpandableListView lv = bills.findViewById(R.id.lv_cost);
        AppHost.waitFor(() -> lv.getExpandableListAdapter().getGroupCount() == 7);
        ExpandableListAdapter adapter = lv.getExpandableListAdapter();
        tap(adapter.getGroupView(0, false, null, lv), R.id.btn_bill_pay);
        // Plain performClick without waiting, so the rent order is still in flight when the second
        // bill is opened.
        popup().findViewById(R.id.rl_alipay).performClick();
        popup().findViewById(R.id.btn_confirm_pay).performClick();
        // 下单回复到达之前打开另一笔账单，选银联
        adapter.getGroupView(1, false, null, lv).findViewById(R.id.btn_bill_pay).performClick();
        // The second bill's method is chosen but never confirmed; the reply that arrives must
        // still pay the rent order, so exactly one order exists, for 1500.0.
        popup().findViewById(R.id.rl_uppay).performClick();
        AppHost.waitFor(() -> dialog() != null);
        assertEquals(bills.getString(R.string.pay_result_cancel), dialog());
        assertEquals(1500.0, onlyOrder().getDoubleValue("Money"), 0);
    }

    // ---- 3 历史账单 ----

    @Test
    public void billHistoryShowsOneMonthOfBothCollectionsWithTheirTotal() {
        Activity history = open(R.id.layout_button_4);
        SimpleDateFormat fm = new SimpleDateFormat("yyyy年MM月");
        Calendar month = Calendar.getInstance();
        String now = fm.format(month.getTime());
        assertEquals(now, text(history, R.id.tv_date));
        // The history starts at the current month, and stepping forward from it does nothing.
        tap(history, R.id.iv_month_up);
        assertEquals(now, text(history, R.id.tv_date));

        tap(history, R.id.iv_month_down);
        month.add(Calendar.MONTH, -1);
        assertEquals(fm.format(month.getTime()), text(history, R.id.tv_date));
        ExpandableListView lv = history.findViewById(R.id.lv_cost);
        // 房租、管理费、水费、电费和水表月报
        AppHost.waitFor(() -> lv.getExpandableListAdapter().getGroupCount() == 5);
        double sum = 0;
        for (int i = 0; i < 5; i++) {
            // Each group's "金额" value is shown with a currency sign; substring(1) drops the sign
            // before adding.
            String money = ((Map<?, ?>) lv.getExpandableListAdapter().getGroup(i)).get("金额").toString();
            if (model(lv, i).getBillType() == 2) {
                assertEquals("￥55.25", money);
            }
            sum += Double.parseDouble(money.substring(1));
        }
        // The total is the sum of the group amounts, printed with two decimals.
        assertEquals(String.format("￥%.2f", sum), text(history, R.id.tv_total));
    }

    @Test
    public void billHistoryTappedTwiceShowsOnlyTheLastMonth() {
        HistoryBillActivity history = (HistoryBillActivity) open(R.id.layout_button_4);
        AppHost.settle();
        // 连点两下：上个月的回复还没到，又翻到了前一个月
        history.onClick(history.findViewById(R.id.iv_month_down));
        history.onClick(history.findViewById(R.id.iv_month_down));
        AppHost.settle();
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -2);
        ExpandableListView lv = history.findViewById(R.id.lv_cost);
        assertTrue(lv.getExpandableListAdapter().getGroupCount() > 0);
        for (int i = 0; i < lv.getExpandableListAdapter().getGroupCount(); i++) {
            // getMonth is 1-based while Calendar months are 0-based, hence the +1.
            assertEquals(month.get(Calendar.MONTH) + 1, (int) model(lv, i).getMonth());
        }
    }

    // ---- 4 月账单 ----

    @Test
    public void monthlyBillWithNoUserStillStepsTheMonths() {
        // With the login cleared the page has no user to query, yet the month arrows still move
        // the yyyy/MM title.
        DBManager.getInstance(main).clearUserLoginInfo();
        Activity bill = AppHost.start(new Intent(main, MyMonthBillIActivity.class));
        tap(bill, R.id.iv_month_down);
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -1);
        assertEquals(new SimpleDateFormat("yyyy/MM").format(month.getTime()), text(bill, R.id.tv_year_month));
    }

    @Test
    public void monthlyBillShowsTheBillAndPaysItThroughThePopup() {
        // Unit 1 has a postpaid meter on a flat rate; switchToUnit waits until that rate is
        // cached.
        switchToUnit(1);
        Activity bill = open(R.id.layout_button_2);
        // The current month has no bill, so the empty notice shows until the page steps back a
        // month.
        AppHost.waitFor(() -> bill.findViewById(R.id.rl_not).getVisibility() == View.VISIBLE);
        assertTrue(AppHost.visibleTexts(bill).contains(bill.getString(R.string.month_bill_none)));

        tap(bill, R.id.iv_month_down);
        View detail = detail(bill).getView();
        AppHost.waitFor(() -> text(detail, R.id.tv_money_total).length() > 0);
        assertEquals(View.GONE, bill.findViewById(R.id.rl_not).getVisibility());
        assertEquals(String.format(bill.getString(R.string.pay_staus), "未缴"), text(detail, R.id.tv_status));
        // This unit's meter shows the pay button; the prepaid meter of the next test hides it.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_pay).getVisibility());
        // 平价：四个时段都按平均电价
        assertEquals(text(detail, R.id.tv_price_jian), text(detail, R.id.tv_price_gu));

        tap(bill, R.id.tv_tu);
        // Fragment 0 is the usage chart and fragment 1 the bill detail, as detail() assumes.
        View chart = ((Fragment) bill.getFragmentManager().getFragments().get(0)).getView();
        assertTrue(chart.isShown());
        assertTrue(text(chart, R.id.tv_usage_total).length() > 0);

        // The detail fragment's map is filled by a reply that payment needs, so pay is tapped only
        // after it is set.
        AppHost.waitFor(() -> ReflectionHelpers.getField(detail(bill), "map") != null);
        tap(detail, R.id.btn_pay);
        choose(R.id.rl_uppay);
        AppHost.waitFor(() -> orders().size() == 1);
        JSONObject o = onlyOrder();
        assertEquals(6, o.getIntValue("PayType"));
        assertEquals("2", o.getString("OrderSource"));
        assertEquals("000000000102", o.getString("Meter"));
        // Both sides are compared at two decimals, which is the precision the order carries.
        assertEquals(String.format("%.2f", detail(bill).detailData.getTotalMoney()), String.format("%.2f", o.getDoubleValue("Money")));
        assertFalse(o.getBooleanValue("PayResult"));
    }

    @Test
    public void monthlyBillDetailSplitsTheMoneyByTariffAndAveragesTheDays() {
        // The first unit is used here, whose meter is prepaid and has a time-of-use rate.
        Activity bill = open(R.id.layout_button_2);
        tap(bill, R.id.iv_month_down);
        MonthBillDetailFragment f = detail(bill);
        View detail = f.getView();
        AppHost.waitFor(() -> text(detail, R.id.tv_money_total).length() > 0);
        // 预付费表不显示缴费按钮
        assertEquals(View.GONE, detail.findViewById(R.id.btn_pay).getVisibility());
        // 尖峰平谷电价取自分时费率，各时段金额之和是月电费
        double[] seedPrices = {1.25, 1.05, 0.75, 0.4};
        int[] prices = {R.id.tv_price_jian, R.id.tv_price_feng, R.id.tv_price_ping, R.id.tv_price_gu};
        int[] totals = {R.id.tv_price_jian_total, R.id.tv_price_feng_total, R.id.tv_price_ping_total, R.id.tv_price_gu_total};
        double sum = 0;
        for (int i = 0; i < 4; i++) {
            assertEquals(seedPrices[i], number(text(detail, prices[i])), 0);
            sum += number(text(detail, totals[i]));
        }
        // Each of the four slot totals is rounded to cents, up to 0.005 each, so their sum may
        // differ from the shown total by about 0.02; 0.03 covers that.
        assertEquals(number(text(detail, R.id.tv_money_total)), sum, 0.03);
        assertEquals(f.detailData.getTotalMoney(), number(text(detail, R.id.tv_money_total)), 0.005);
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The average divides the month's usage by the days of last month, 28 to 31, formatted by
        // ave_usage.
        assertEquals(String.format(bill.getString(R.string.ave_usage), (float) f.detailData.getTotalUsage() / days), text(detail, R.id.tv_ave_usage));
    }

    // ---- 5 购电记录 ----

    @Test
    public void rechargeRecordsOfAMonthWithPickerAndTips() {
        Activity records = open(R.id.layout_button_1);
        Calendar now = Calendar.getInstance();
        // The title shows year and month without zero padding; the month has no orders yet, so the
        // total reads 0.00.
        assertEquals(now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1), text(records, R.id.tv_year_month));
        assertEquals(0, orderRows(records).getGroupCount());
        assertEquals("0.00", text(records, R.id.tv_total));

        tap(records, R.id.iv_tips);
        // The tips dialog names a 1000元 figure.
        assertTrue(dialog().contains("1000元"));
        ShadowDialog.getLatestDialog().dismiss();

        tap(records, R.id.linearLayout_years_month);
        ShadowActivity.IntentForResult pick = shadowOf(records).getNextStartedActivityForResult();
        Activity picker = AppHost.start(pick.intent);
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        ListView years = picker.findViewById(R.id.lv_date);
        int[] cells = {R.id.tv_month_1, R.id.tv_month_2, R.id.tv_month_3, R.id.tv_month_4, R.id.tv_month_5, R.id.tv_month_6,
                R.id.tv_month_7, R.id.tv_month_8, R.id.tv_month_9, R.id.tv_month_10, R.id.tv_month_11, R.id.tv_month_12};
        // The picker list row is the number of years back from now (1 when last month lies in the
        // previous year), and the cells are indexed by 0-based month.
        years.getAdapter().getView(now.get(Calendar.YEAR) - last.get(Calendar.YEAR), null, years).findViewById(cells[last.get(Calendar.MONTH)]).performClick();
        tap(picker, R.id.btn_confirm);
        // Robolectric does not pass the picker's result back by itself, so it is handed to the
        // records page explicitly.
        shadowOf(records).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(last.get(Calendar.YEAR) + "-" + (last.get(Calendar.MONTH) + 1), text(records, R.id.tv_year_month));
        assertEquals("0.00", text(records, R.id.tv_total));
    }

    @Test
    public void aRechargeShowsInTheRecordsOnlyOnceItsOrderIsPaid() {
        Activity pay = open(R.id.layout_button_0);
        AppHost.waitFor(() -> !((Map<?, ?>) ReflectionHelpers.getField(pay, "map")).isEmpty());
        payWith(pay, "50", R.id.rl_uppay);
        AppHost.waitFor(() -> dialog() != null);
        ShadowDialog.getLatestDialog().dismiss();
        Activity unpaid = open(R.id.layout_button_1);
        // An unpaid order is not listed as a recharge.
        assertEquals(0, orderRows(unpaid).getGroupCount());

        // 仅测试：支付控件报告成功（App 随即查询订单），云端把订单置为已付并已下发
        Intent success = new Intent().putExtra("pay_result", "success");
        // Request code 10 with pay_result "success" plays the payment control reporting success,
        // which makes the page show its success dialog.
        ReflectionHelpers.callInstanceMethod(pay, "onActivityResult", ClassParameter.from(int.class, 10),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, success));
        assertEquals("支付成功！", dialog());
        JSONObject o = onlyOrder();
        long now = System.currentTimeMillis();
        o.put("PayResult", true);
        o.put("PayTime", now);
        o.put("Recharged", true);
        o.put("RechargeTime", now);
        o.put("Token", "1234-5678-9012-3456-7890");

        Activity records = open(R.id.layout_button_1);
        ExpandableListAdapter adapter = orderRows(records);
        assertEquals("50.00", text(records, R.id.tv_total));
        // The balance rises from 256.80 by the 50 paid, to 306.80.
        AppHost.waitFor(() -> "306.80".equals(text(records, R.id.tv_balance)));
        assertEquals(1, adapter.getGroupCount());
        assertEquals("￥50.00", text(adapter.getGroupView(0, false, null, null), R.id.tv_item_text2));
        // Child 0 of an order row is its order number and child 4 its payment method.
        assertEquals(o.getString("VendingOrderNO"), adapter.getChild(0, 0));
        assertEquals("银联", adapter.getChild(0, 4));
    }

    // ---- helpers ----

    /** 点首页按钮，返回它打开的页面 */
    private Activity open(int button) {
        return AppHost.start(next(button));
    }

    /** 点一下再让主线程跑完：ButterKnife 的点击在主线程重新放开之前不接受下一次点击 */
    private static void tap(Object in, int id) {
        (in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id)).performClick();
        // A condition that is already true makes AppHost run one pass of pending work.
        AppHost.waitFor(() -> true);
    }

    private Intent next(int button) {
        // Taps a home button and takes the intent it started, which callers may launch more than
        // once.
        tap(main, button);
        return shadowOf(main).getNextStartedActivity();
    }

    private Intent payIntent() {
        // Launching this same intent again yields a fresh recharge page that reads the cloud rows
        // as they are then.
        return next(R.id.layout_button_0);
    }

    /** 标题 → 我的物业 → 选第 position 个单元 */
    private void switchToUnit(int position) {
        // 先等首页对第一个单元的回复都到了，免得它晚到盖过新单元的费率
        AppHost.settle();
        tap(main, R.id.tv_title);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        Activity property = AppHost.start(pick.intent);
        ListView lv = property.findViewById(R.id.lv_property);
        // The click selects the property row at this position, and the page's result says which
        // unit was chosen.
        lv.performItemClick(lv.getChildAt(position), position, position);
        // The property page's result is handed back to the main screen by hand, which makes it
        // load the new unit.
        shadowOf(main).receiveResult(pick.intent, shadowOf(property).getResultCode(), shadowOf(property).getResultIntent());
        // 首页刷新后缓存新表的费率（平价）
        AppHost.waitFor(() -> {
            MeterFeeRateData rate = DBManager.getInstance(main).getMeterFeeRateData();
            return rate != null && rate.getFeeType() == 0;
        });
    }

    private static MonthBillDetailFragment detail(Activity bill) {
        return (MonthBillDetailFragment) bill.getFragmentManager().getFragments().get(1);
    }

    /** 输入金额，确认，在支付方式弹窗里选 row 并确认支付 */
    private static void payWith(Activity pay, String amount, int row) {
        ((EditText) pay.findViewById(R.id.et_pay_input)).setText(amount);
        tap(pay, R.id.btn_pay_confirm);
        choose(row);
    }

    private static void choose(int row) {
        // Only the method row is clicked without waiting; the confirm button goes through tap(),
        // so its effects run before returning.
        popup().findViewById(row).performClick();
        tap(popup(), R.id.btn_confirm_pay);
    }

    private static View popup() {
        // The latest popup window opened anywhere in the app, used for the pay-method popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** 输入金额后点充值，返回提示；通过检查时弹出支付方式，返回 null */
    private static String confirm(Activity pay, String amount) {
        // Toasts are reset first, so null means this amount raised no toast at all.
        ShadowToast.reset();
        ((EditText) pay.findViewById(R.id.et_pay_input)).setText(amount);
        tap(pay, R.id.btn_pay_confirm);
        return ShadowToast.getTextOfLatestToast();
    }

    /** 公司规则在 IsAlikeCompany 的回复到达后才生效 */
    private static void presetTapSays(Activity pay, String toast) {
        AppHost.waitFor(() -> {
            // The preset button is tapped again on every poll until the rule's toast appears.
            tap(pay, R.id.btn_pay_20);
            return toast.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    private static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when there is no dialog, it is not showing, or it has no standard message view.
        TextView message = d == null || !d.isShowing() ? null : (TextView) d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** 购电记录页收到订单列表后（月合计随之填上）的列表 */
    private static ExpandableListAdapter orderRows(Activity records) {
        // The month total is filled together with the order list, so a non-empty total means the
        // list has arrived.
        AppHost.waitFor(() -> text(records, R.id.tv_total).length() > 0);
        return ((ExpandableListView) records.findViewById(R.id.lv_pay_electricity)).getExpandableListAdapter();
    }

    private static double number(String shown) {
        // Keeps only digits and dots, turning "￥12.40" into 12.40; a minus sign is removed as
        // well.
        return Double.parseDouble(shown.replaceAll("[^0-9.]", ""));
    }

    private static MonthReportModel model(ExpandableListView lv, int group) {
        // Each group is a Map whose "model" entry holds the bill's MonthReportModel.
        return (MonthReportModel) ((Map<?, ?>) lv.getExpandableListAdapter().getGroup(group)).get("model");
    }

    private List<JSONObject> rows(String collection) {
        List<JSONObject> out = new ArrayList<>();
        // The list holds the stored rows themselves, which the tests change in place to steer
        // later replies.
        for (Object o : cloud.db.getJSONArray(collection)) {
            out.add((JSONObject) o);
        }
        return out;
    }

    private JSONObject row(String collection, int i) {
        return rows(collection).get(i);
    }

    private List<JSONObject> orders() {
        return rows("Orders");
    }

    private JSONObject onlyOrder() {
        // Asserts exactly one order exists before returning it.
        assertEquals(1, orders().size());
        return orders().get(0);
    }
}
