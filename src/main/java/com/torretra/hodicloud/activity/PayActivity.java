/*
 * Takes a recharge amount for the meter in the UnitData passed in the intent, checks it against
 * rules sent by the server, and pays it through one of several channels. onCreate sends five
 * requests, and their replies arrive in onResponse keyed by request code. They fill shared state:
 * AlikeCompany, the channel map, arrarsBill, banRecharge and maximum, and a refreshed mUnitData.
 * The confirm button runs the checks in onClick and then opens a popup whose choice sets mPayType.
 * pay() then posts an order, and the reply to code 46 sends it to aliPay or to a UnionPay
 * place-order request whose token starts the UnionPay plugin, with the result coming back through
 * onActivityResult.
 */
package com.torretra.hodicloud.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dravonia.hodicloudnetworkservice.RequestFactory;
import cn.dravonia.hodicloudnetworkservice.datas.AlipayPayDataModels;
import cn.dravonia.hodicloudnetworkservice.datas.ManufactorQueryData;
import cn.dravonia.hodicloudnetworkservice.datas.UnitData;
import cn.dravonia.hodicloudnetworkservice.datas.WeChatPayData;
import cn.dravonia.hodicloudnetworkservice.response.ResponseBase;
import cn.dravonia.hodicloudnetworkservice.response.ResponseObject;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torretra.hodicloud.ConstantWechat;
import com.torretra.hodicloud.Global;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.alipay.AliPayRequest;
import com.torretra.hodicloud.alipay.UnionPay;
import com.torretra.hodicloud.base.MyBaseActivity;
import com.torretra.hodicloud.bean.vo.ResponseDataBase;
import com.torretra.hodicloud.database.DBManager;
import com.torretra.hodicloud.ywgpay.NetPay;
import com.torretra.hodicloud.ywgpay.Util;
import com.torretra.msqframework.utils.AndroidUtils;
import com.torretra.msqframework.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PayActivity extends MyBaseActivity

{
    private static final String TAG = "PayActivity" ;
    /**
     * Request codes for the arrears-bill and balance queries. They share the switch in onResponse
     * with the literal codes 8, 46, 47, 50, 53, 54 and 55, so they must not equal any of them.
     */
    private static final int REQUEST_ARREARS_BILL = 3000;
    private static final int REQUEST_ARREARS_BALANCE = 3001;

    @Bind(R.id.tv_Customer)
    TextView tv_Customer;

    /**
     * Filled from the REQUEST_ARREARS_BILL reply and null before it arrives. "1" shows tvAlarm
     * and, together with banRecharge 1, blocks the confirm button.
     */
    private  String  arrarsBill ;

    private PopupWindow pw;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_pay_input)
    EditText etPayInput;
    @Bind(R.id.tv_pay_unitNumber)
    TextView tvPayUnitNumber;
    @Bind(R.id.tv_pay_ammeterNumber)
    TextView tvPayAmmeterNumber;
    @Bind(R.id.tv_pay_currentBalance)
    TextView tvPayCurrentBalance;
    /**
     * These are found again every time showPopupWindow inflates the popup. payAction keeps exactly
     * one of the four checked.
     */
    private CheckBox cbAliPay;
    private CheckBox cbUPPay;
    private CheckBox cbWePay;
    private CheckBox cbCMBPay;

    private PayReq req;

    /**
     * Comes from the intent and is replaced by updateUnit when the unit list (code 8) arrives.
     * Later checks read the settle balance, minimum recharge and customer id from whichever object
     * is current.
     */
    private UnitData mUnitData;

    private DBManager dbManager;
    private IWXAPI msgApi;

    /**
     * Channel code: 1 WeChat, 2 Alipay, 3 UnionPay, 4 the fourth channel. The same numbers are the
     * keys of map, and processOrder turns them into PayType "5", "3", "6" and "7".
     */
    private int mPayType;
    /**
     * Set from the code 46 reply. Read afterwards by aliPay, the UnionPlaceOrder request and the
     * order query sent after the plugin returns.
     */
    private String orderID;

    private AliPayRequest payRequest;

    private UnionPay unionPay;
    private final String mMode = "00";

    @Bind(R.id.btn_pay_confirm)
    Button btnPayConfirm;

    /**
     * Both come from the REQUEST_ARREARS_BALANCE reply and stay null until then. The cap on the
     * amount only applies once banRecharge equals 1.
     */
    private BigDecimal maximum;
    private Integer banRecharge;
    /**
     * Stays 0 until the code 53 reply arrives and goes back to 0 when that reply reports an error.
     * While it is 0, onClick and payMoneyTypeTapped apply none of the company rules.
     */
    private   int  AlikeCompany=0;  //1 :特定公司； 2:其它；3：水电局；

    @Bind(R.id.tv_alarm)
    TextView tvAlarm;

    /**
     * Maps mPayType values (1, 2, 3) to the ManufactorQueryData entries from the code 54 reply. A
     * channel that has an entry is paid through unionPay.setPayParameters instead of the Alipay
     * request.
     */
    private Map   map = new HashMap();

    /**
     * Objects.equals lets a null value (no reply yet) fall into the GONE branch.
     */
    private void updateAlarm(String arrarsBill) {
        if (Objects.equals(arrarsBill, "1")) {
            tvAlarm.setVisibility(View.VISIBLE);
        } else {
            tvAlarm.setVisibility(View.GONE);
        }
    }

    /**
     * The hint only changes when banRecharge is 1, for example "充值金额不得超过200元" for a maximum of
     * 200. Otherwise the layout's hint stays.
     */
    private void updatePayCost(Integer banRecharge, BigDecimal maximum) {
        if (Objects.equals(
                banRecharge,
                Integer.valueOf(1))) {
            etPayInput.setHint(String.format("充值金额不得超过%s元",
                    maximum));
        }
    }

    /**
     * Binds the views, fills the header from mUnitData, sends the five setup requests and installs
     * the input filter. When the intent carries no UnitData, setup stops after the title, and no
     * requests or listeners are set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);

        tvTitle.setText(getString(R.string.pay));

        mUnitData = (UnitData) getIntent().getSerializableExtra("UnitData");
        if (mUnitData == null) return;
        payRequest = new AliPayRequest(this);
        payRequest.requestPermission();
        dbManager = DBManager.getInstance(this);

        unionPay = new UnionPay(this);

        // mPayType starts as 2 (Alipay). onResume, each text change and each preset tap set it
        // back to 2.
        mPayType = 2;            //默认支付宝

        req = new PayReq();
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp(ConstantWechat.getAppId());
        tvPayUnitNumber.setText(mUnitData.getInstallLocation());
        tvPayAmmeterNumber.setText(mUnitData.getMeterAddr());
        // The settle balance is shown with two decimals, so -12.345 is shown as "-12.35".
        tvPayCurrentBalance.setText(String.format("%.2f", mUnitData.getSettleBalance()));

        tv_Customer.setText(mUnitData.getCustomerName());
        // The replies to these requests can come back in any order. Until they do, AlikeCompany is
        // 0 and arrarsBill and banRecharge are null, so onClick's company and arrears checks let
        // the input through.
        RequestFactory.getInstance(this)
                .getCloudUserSvc(53, Global.getRequestServerAddress())
                .IsAlikeCompany(mUnitData.getParkId());

        /** 厂商查询 */
        RequestFactory.getInstance(this)
                .getVendingOrderSvc(54, Global.getRequestServerAddress())
                .ManufactorQuery(mUnitData.getParkId());

        /** 查询账户的承租单元 */
        RequestFactory.getInstance(this)
                .getCloudUserSvc(8, Global.getRequestServerAddress())
                .GetUnits(dbManager.getCloudUserData().getId());

         // Code 3000 returns the arrears flag that decides tvAlarm and blocks recharge when
         // banRecharge is 1.
         RequestFactory.getInstance(this)
                        .getVendingOrderSvc(
                                 REQUEST_ARREARS_BILL,
                                        Global.getRequestServerAddress())
                          .GetArrearsBill(mUnitData.getMeterAddr());

         // Code 3001 returns banRecharge and the maximum amount used by the hint and by onClick's
         // cap check.
         RequestFactory.getInstance(this)
                         .getVendingOrderSvc(
                                       REQUEST_ARREARS_BALANCE,
                                        Global.getRequestServerAddress())
                         .GetMeterBalance(mUnitData.getMeterAddr());


        etPayInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each setText below calls this watcher again with the new text. That second pass
                // then sets the button color and the channel.
                if (s.toString().contains(".")) {
                    // 最多保留一位小数
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        // Keeps one digit after the dot. For "12.34" the dot is at index 2, and 5
                        // - 1 - 2 = 2 > 1, so the text becomes "12.3" with the cursor at the end.
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 1 + 1);
                        etPayInput.setText(s);
                        etPayInput.setSelection(s.length());
                    }
                    /**************限制输入数字 ,第一个不能为0，小数点的第一位不能为点 **************************/
                    if (s.toString().substring(0).equals(".")) {

                        // substring(0) is the whole string, so this branch runs only when the text
                        // is exactly ".". It becomes "0." with the cursor after the dot.
                        s = "0" + s;

                        etPayInput.setText(s);

                        etPayInput.setSelection(2);

                    }

                    // A leading zero must be followed by the dot. For example "01.5" collapses to
                    // "0", and the return skips the rest for the discarded text.
                    if (s.toString().startsWith("0")&& s.toString().length()>1)
                    {
                        if (!s.toString().substring(1, 2).equals("."))
                        {

                            etPayInput.setText(s.subSequence(0, 1));

                            etPayInput.setSelection(1);

                            return;

                        }

                    }

                }else {

                    // With no dot, a multi-digit value starting with 0, such as "05", is cleared
                    // entirely. The re-entered watcher then sees "" and turns the button gray.
                    if (s.toString().startsWith("0")&& s.toString().length()>1)
                    {
                        etPayInput.setText("");
                        return;
                    }

                }

                // Gray means empty and blue means there is input. The color is only a cue, because
                // onClick checks the amount again itself.
                if (TextUtils.isEmpty(s)) {
                    btnPayConfirm.setBackgroundColor(getResources().getColor(R.color.gray_ce));
                } else {
                    btnPayConfirm.setBackgroundColor(getResources().getColor(R.color.blue_66bfe8));
                }
                mPayType = 2;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        mtaTarckBegin(this, PayActivity.class.getSimpleName());

        // Returning to the screen, for example from a payment app, resets the channel to Alipay.
        mPayType = 2;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mtaTrackEnd(this, PayActivity.class.getSimpleName());
    }

    /**
     * Back closes the screen. Confirm runs a chain of checks in which the first failing rule shows
     * its toast and stops, so only an amount that passes every rule opens the payment popup.
     */
    @OnClick({R.id.iv_back, R.id.btn_pay_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_pay_confirm:

                // An unpaid bill blocks recharge only when the balance reply also set banRecharge
                // to 1.
                if (Objects.equals(arrarsBill,"1") && Objects.equals(banRecharge,Integer.valueOf(1)))
                {
                    ToastUtils.showToast("您尚有未缴费账单，请先支付账单以继续充值！");
                }
                else if(Objects.equals(
                        banRecharge,
                        Integer.valueOf(1)) && !TextUtils.isEmpty(etPayInput.getText().toString().trim())
                        &&maximum.compareTo(new BigDecimal(etPayInput.getText().toString().trim()))<0){
                    // Reached when recharge is capped and the input is above maximum. For example,
                    // maximum 200 and input "250" gives compareTo < 0, so this toast is shown.
                    ToastUtils.showToast(String.format("充值金额不得超过%s元", maximum));
                }
                else  if(AlikeCompany==1){
                    ToastUtils.showToast(getResources().getString(R.string.pay_AlikeCompany_4));
                }
                else  if(AlikeCompany==2){
                    ToastUtils.showToast(getResources().getString(R.string.pay_AlikeCompany_1));
                }
                else if ((AlikeCompany==3)&&(mUnitData.getSettleBalance()>=0.00)){
                    ToastUtils.showToast(getResources().getString(R.string.pay_AlikeCompany_2));

                }

                else if (TextUtils.isEmpty(etPayInput.getText().toString().trim())) {
                    // Empty input is only checked after the company rules, so a user of those
                    // companies sees the company message first.
                    ToastUtils.showToast(getResources().getString(R.string.input_money_tips));
                }


                else if (Double.valueOf(etPayInput.getText().toString().trim())
                        .compareTo(Double.valueOf(mUnitData.getMinRecharge())) < 0){
                    // The minimum comes from mUnitData. With a minimum of 10, input "5" is refused
                    // and the formatted minimum is shown.
                    ToastUtils.showToast(String.format(
                            getResources().getString(R.string.input_money_min),
                            Double.valueOf(mUnitData.getMinRecharge())));
                }


                else if (Float.valueOf(etPayInput.getText().toString().trim()).compareTo(
                        Float.valueOf(0.01f)) < 0)
                {
                    // Catches values that parse below 0.01, such as "0" or "0.0".
                    ToastUtils.showToast(getResources().getString(R.string.input_money_min_tips));
                }

                else if (Float.valueOf(etPayInput.getText().toString().trim()).compareTo(
                        Float.valueOf(99999f)) > 0){
                    // The upper limit is 99999, so "100000" is refused here.
                    ToastUtils.showToast(R.string.max_balance);
                }

                else {
                    if(AlikeCompany==3  ){

                        // Replaces the typed amount with the debt rounded up to one decimal. A
                        // balance of -12.34 gives |-123.4| = 123.4, ceil 124, /10 = 12.4, so the
                        // text becomes "12.4". This happens before showPopupWindow, so the popup's
                        // price shows it.
                        double f = Math.ceil(Math.abs((mUnitData.getSettleBalance())*10)) / 10;

                        ToastUtils.showToast(String.format(
                                getResources().getString(R.string.pay_AlikeCompany_3),
                                f));

                        etPayInput.setText(String.format("%.1f",f));

                    }
                    showPopupWindow();
                }
                break;
        }
    }

    private static final int mQueryType = 52;
    /**
     * The UnionPay plugin started by doStartUnionPayPlugin reports back here. Without a result
     * intent, no dialog is shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            String msg = "";
            /*
             * 支付控件返回字符串:success、fail或cancel 分别代表支付成功，支付失败，支付取消
             */
            String str = data.getExtras().getString("pay_result");
            // On success the order is queried under code 51, which falls to the default branch of
            // onResponse. A pay_result other than the three known values leaves msg empty, and the
            // dialog still opens.
            if (str.equalsIgnoreCase("success")) {
                RequestFactory.getInstance(this)
                        .getVendingOrderSvc(51, Global.getRequestServerAddress())
                            .UnionOrderQuery(orderID);

                msg = "支付成功！";
            } else if (str.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (str.equalsIgnoreCase("cancel")) {
                msg = "用户取消了支付";
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("支付结果通知");
            builder.setMessage(msg);
            builder.setInverseBackgroundForced(true);
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * The tn is the transaction number from the code 50 reply, and mMode is passed unchanged. The
     * plugin's result comes back in onActivityResult.
     */
    private void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
        UPPayAssistEx.startPay(activity, null, null, tn, mode);
    }

    /**
     * Every call inflates a new popup and replaces pw and the four checkbox fields. mPayType is
     * taken from the checkboxes' initial state in the layout, and stays unchanged when none of
     * them starts checked.
     */
    private void showPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        pw = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        Button btnPay = (Button) view.findViewById(R.id.btn_confirm_pay);
        TextView tvConcel = (TextView) view.findViewById(R.id.tv_pay_concel);
        TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
        cbAliPay = (CheckBox) view.findViewById(R.id.cb_alipay);
        cbUPPay = (CheckBox) view.findViewById(R.id.cb_uppay);
        cbWePay = (CheckBox) view.findViewById(R.id.cb_wepay);
        cbCMBPay = (CheckBox) view.findViewById(R.id.cb_cmb);
        RelativeLayout rlAliPay = (RelativeLayout) view.findViewById(R.id.rl_alipay);
        RelativeLayout rlUPPay = (RelativeLayout) view.findViewById(R.id.rl_uppay);
        RelativeLayout rlWePay = (RelativeLayout) view.findViewById(R.id.rl_wechat);
        RelativeLayout rlcmbPay = (RelativeLayout) view.findViewById(R.id.rl_cmb);
        if (cbAliPay.isChecked()) {
            mPayType = 2;
        } else if (cbWePay.isChecked()) {
            mPayType = 1;
        } else if (cbUPPay.isChecked()) {
            mPayType = 3;
        }
        // payAction handles the confirm, cancel, row and checkbox clicks by view id.
        btnPay.setOnClickListener(payAction);
        tvConcel.setOnClickListener(payAction);
        rlAliPay.setOnClickListener(payAction);
        rlUPPay.setOnClickListener(payAction);
        rlWePay.setOnClickListener(payAction);
        rlcmbPay.setOnClickListener(payAction);
        cbAliPay.setOnClickListener(payAction);
        cbUPPay.setOnClickListener(payAction);
        cbWePay.setOnClickListener(payAction);
        cbCMBPay.setOnClickListener(payAction);
        // The price shown is the raw input text followed by the unit string, as the input stood
        // when the popup opened.
        tvPrice.setText(etPayInput.getText().toString() + getString(R.string.danwei));
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new ColorDrawable());
        pw.setAnimationStyle(R.style.PopupwindowAnim);
        pw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup fills the window and is placed at 0,0 on the activity's decor view.
        pw.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Builds the request sent with code 55. The trade fields are nested as a JSON string under
     * biz_content, next to the method, version and the unit's parkId. If building it throws, an
     * empty string is returned.
     */
    private String processAlipay(String orderID, String money, String type, String str) {
        String mess = "";
        try {
            JSONObject jsonObject = new JSONObject();
            Map<String, Object> biz_content = new HashMap<>();
            biz_content.put("timeout_express", "30m");
            biz_content.put("out_trade_no", orderID);
            biz_content.put("product_code", "QUICK_MSECURITY_PAY");
            biz_content.put("total_amount", money);
            biz_content.put("subject", type);
            biz_content.put("body", str);
            JSONObject d = new JSONObject(biz_content);
            jsonObject.put("method", "alipay.trade.app.pay");
            jsonObject.put("paymentType", 0);
            jsonObject.put("parkId", mUnitData.getParkId());
            jsonObject.put("version", "1.0");
            jsonObject.put("biz_content", d.toString());
            mess = jsonObject.toString();
        }catch (Exception e){
            e.printStackTrace();
            }
        return mess;
    }
    /**
     * processOrder returns "" when it fails, and then nothing is sent. An order goes out when map
     * has an entry for the chosen channel, or when the channel is 2 or 4 even without one. For
     * example, WeChat (1) with no map entry only shows the unsupported toast.
     */
    private void pay() {
        Log.i(TAG,"支付类型: " + mPayType);
        String order = processOrder();
        if (!TextUtils.isEmpty(order)) {

            if( map!=null&&map.size()>=1&&(map.get(mPayType))!=null)
            {
                RequestFactory.getInstance(this)
                        .getVendingOrderSvc(46, Global.getRequestServerAddress())
                        .CreateVendingOrder(order);
            }
           else if (mPayType==2 || mPayType==4) {        //支付宝、招行
                RequestFactory.getInstance(this)
                        .getVendingOrderSvc(46, Global.getRequestServerAddress())
                        .CreateVendingOrder(order);
            }
            else
            {
                Toast.makeText(PayActivity.this, "该用户不支持充值业务", Toast.LENGTH_SHORT).show();

            }


        }
    }

    /**
     * Replies may arrive on another thread, so handling is posted to the UI thread before views or
     * fields are touched. The same text is parsed into three response models and the request code
     * picks which one to read. Any exception, such as a parse failure or an empty list, ends in
     * the response_error toast.
     */
    @Override
    public void onResponse(final int requestCode, final String result) {
        super.onResponse(requestCode, result);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ResponseObject responseObject = JSON.parseObject(result, ResponseObject.class);
                    ResponseBase responseBase = JSON.parseObject(result, ResponseBase.class);
                    ResponseDataBase responseDataBase = JSON.parseObject(result, ResponseDataBase.class);
                    switch (requestCode) {
                        /** 创建帐单 */
                        case 46:
                            // On success getParam carries the new order id, and the next step
                            // depends on mPayType as it stands when the reply arrives.
                            if (responseBase.getCode() == 0) {
                                orderID = responseBase.getParam();
                                if (mPayType==2) {     //阿里支付宝
                                    aliPay(orderID, 2);
                                }
                                else if(mPayType==1)  //微信
                                {
                                    if (!msgApi.isWXAppInstalled()) {
                                        ToastUtils.showToast(getString(R.string.wc_error));
                                    } else if (msgApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                                        {
                                            ToastUtils.showToast(getString(R.string.wc_banben_error));
                                        }
                                    } else {
                                        // pay() only sends a WeChat order when map holds an entry
                                        // for channel 1, so aliPay normally takes its
                                        // setPayParameters branch here, with type 1.
                                        aliPay(orderID, 1);
                                    }
                                }
                                else if(mPayType==3)   //银联
                                {

                                    // The reply comes back as code 50 with the UnionPay
                                    // transaction number.
                                    RequestFactory.getInstance(PayActivity.this)
                                            .getVendingOrderSvc(50, Global.getRequestServerAddress())
                                            .UnionPlaceOrder(orderID, "电费", "示例自助缴纳电费");
                                }
                                else if (mPayType==4)        //招行支付
                                {

                                    String xmlStr=NetPay.prePay("0.01","9999000001","2016062388888","13900000000");
                                    String url="http://121.15.180.66:801/NetPayment/BaseHttp.dll?MB_EUserPay";
                                    String encode="UTF-8";

                                    String s = Util.uploadParam(xmlStr, url, encode);
                                    Log.e("一网通支付结果：", s);
                                }
                            } else
                            {
                                ToastUtils.showToast(responseBase.getMessage());
                            }

                            break;
                        /** 微信提交预支付单 */
                        case 47:
                            // Only the first list element is used. The registered app id and
                            // merchant id come from ConstantWechat, and the package value is fixed
                            // to "Sign=WXPay".
                            if (responseObject.getCode() == 0) {
                                WeChatPayData weChatPayData = (WeChatPayData) responseObject.getList().get(0);
                                req.appId = ConstantWechat.getAppId();
                                req.partnerId = ConstantWechat.getMchId();
                                req.prepayId = weChatPayData.getPrepayId();
                                req.packageValue = "Sign=WXPay";
                                req.nonceStr = weChatPayData.getNonceStr();
                                req.timeStamp = weChatPayData.getTimeStamp();
                                req.sign = weChatPayData.getSign();
                                msgApi.registerApp(ConstantWechat.getAppId());
                                msgApi.sendReq(req);
                            } else {
                                ToastUtils.showToast(responseObject.getMessage());
                            }
                            break;
                        /**银联提交预支付单*/
                        case  50:
                            if (responseBase.getCode() == 0) {
                                // getParam holds the transaction number that the UnionPay plugin
                                // needs.
                                String tn = responseBase.getParam();
                                doStartUnionPayPlugin(PayActivity.this, tn, mMode);
                            } else {
                                ToastUtils.showToast(responseBase.getMessage());
                            }


                            break;

                        /** 判断用户所属公司 */

                        case 53:
                        {

                            // getParam2 decides whether the unit belongs to a special company, and
                            // getParam holds the company text that is matched.
                            if (responseBase.getCode() == 0) {

                                 // Boolean.valueOf is true only for "true" in any case. Any other
                                 // value, null included, sets AlikeCompany to 2.
                                 if (Boolean.valueOf(responseBase.getParam2())) {
                                    AlikeCompany=0;
                                     if(responseBase.getParam().contains("东莞万科公司")){
                                         AlikeCompany=1;
                                     }
                                     // The two name checks are separate ifs. If the text contains
                                     // both names, the second check runs last and sets 3.
                                     if(responseBase.getParam().contains("佛山南海电大")){
                                         AlikeCompany=3;
                                     }

                                 } else {
                                    AlikeCompany=2;

                                }

                            }
                            else {
                                // An error reply resets AlikeCompany to 0, which removes every
                                // company restriction.
                                AlikeCompany=0;
                            }



                         }

                        break ;

                     /** 厂商查询 */
                    case 54:
                        // Platform types 2, 6 and 7 go under keys 2, 1 and 3, matching mPayType.
                        // Other types are skipped, a later entry of the same type replaces an
                        // earlier one, and map is never cleared.
                        if (responseObject.getCode() == 0) {
                            List<ManufactorQueryData> manufactorQueryDataList =  responseObject.getList();
                            for(int i=0 ;i<manufactorQueryDataList .size();i++)
                            {
                                int p =Integer.valueOf(manufactorQueryDataList.get(i).getPlatformType()).intValue();
                                if(p==2)  { map.put(2,manufactorQueryDataList.get(i));}   //支付宝
                                if(p==6) { map.put(1,manufactorQueryDataList.get(i));}  //微信
                                if(p==7){ map.put(3, manufactorQueryDataList.get(i));}  //银联


                            }

                         }

                        break;

                        case  55:
                               // The first element carries the Alipay order data handed to
                               // payRequest.payV2.
                               if (responseObject.getCode() == 0) {
                                List<AlipayPayDataModels> alipayPayDataModelsList =  responseObject.getList();
                                payRequest.payV2(alipayPayDataModelsList.get(0));
                            } else {
                                Toast.makeText(PayActivity.this, "该用户不支持充值业务", Toast.LENGTH_SHORT).show();
                            }

                           break;
                        case REQUEST_ARREARS_BILL:
                            if (responseObject.getCode() == 0) {
                                // The stored flag is what onClick later compares with "1".
                                arrarsBill = responseObject.getParam();
                                updateAlarm(responseObject.getParam());
                            }
                            break;
                        case REQUEST_ARREARS_BALANCE:
                            if (responseDataBase.getCode() == 0) {
                                // Both values are stored for onClick's cap check as well as for
                                // the hint.
                                banRecharge = responseDataBase.getBanRecharge();
                                maximum = responseDataBase.getMaximum();
                                updatePayCost(responseDataBase.getBanRecharge(), responseDataBase.getMaximum());
                            }
                            break;
                        /** 查询账户的承租单元 */
                        case 8:
                            // The list is saved to the local database first, and then mUnitData is
                            // matched against it.
                            if (responseObject.getCode() == 0) {
                                List<UnitData> unitDatas = responseObject.getList();
                                dbManager.saveUnitDatas2DB(unitDatas);
                                updateUnit(unitDatas);
                            } else {
                                Toast.makeText(PayActivity.this, "加载物业信息失败，请稍后再试.."
                                        , Toast.LENGTH_SHORT).show();
                            }
                            break;
                        default:
                            break;


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(getResources().getString(R.string.response_error));
                }
            }
        });
    }

    /**
     * Takes the first unit whose meter address equals the current one. With no match, mUnitData
     * stays as it is. The header texts set in onCreate are not refreshed.
     */
    private void updateUnit(List<UnitData> unitDatas) {
        for (UnitData data : unitDatas) {
            if (data.getMeterAddr().equals(mUnitData.getMeterAddr())) {
                mUnitData = data;
                break;
            }
        }
    }

    /**
     * Makes the four rows and checkboxes act as one radio group that sets mPayType. Confirm sends
     * the order and closes the popup at once, because the order reply arrives later in onResponse.
     * Cancel only closes it.
     */
    private View.OnClickListener payAction = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rl_alipay:
                case R.id.cb_alipay:
                    cbAliPay.setChecked(true);

                    cbUPPay.setChecked(false);

                    cbWePay.setChecked(false);
                    cbCMBPay.setChecked(false);
                    mPayType = 2;



                    break;
                case R.id.rl_wechat:
                case R.id.cb_wepay:

                    cbAliPay.setChecked(false);

                    cbWePay.setChecked(true);

                    cbUPPay.setChecked(false);
                    cbCMBPay.setChecked(false);
                    mPayType = 1;

                    break;
                case R.id.rl_uppay:
                case R.id.cb_uppay:
                    cbAliPay.setChecked(false);

                    cbWePay.setChecked(false);

                    cbUPPay.setChecked(true);
                    cbCMBPay.setChecked(false);
                    mPayType = 3;
                    break;
                case R.id.rl_cmb:
                case R.id.cb_cmb:

                    cbAliPay.setChecked(false);
                    cbWePay.setChecked(false);
                    cbUPPay.setChecked(false);

                    cbCMBPay.setChecked(true);
                    mPayType = 4;
                    break;

                case R.id.btn_confirm_pay:

                    pay();
                    dismissPw();
                    break;
                case R.id.tv_pay_concel:
                    dismissPw();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Applies the same company rules as onClick, but not the arrears or cap rules, and then fills
     * in the preset amount. setText runs the input watcher as well.
     */
    @OnClick({R.id.btn_pay_20, R.id.btn_pay_50, R.id.btn_pay_100,
            R.id.btn_pay_150, R.id.btn_pay_250, R.id.btn_pay_300})
    public void payMoneyTypeTapped(View view) {
        if(AlikeCompany==1){
            ToastUtils.showToast(getResources().getString(R.string.pay_AlikeCompany_4));
        }
       else if(AlikeCompany==2){
            ToastUtils.showToast(getResources().getString(R.string.pay_AlikeCompany_1));
        }
        else if ((AlikeCompany==3)&&(mUnitData.getSettleBalance()>=0.00)){
            ToastUtils.showToast(getResources().getString(R.string.pay_AlikeCompany_2));

        }
        else {
            mPayType = 2;
            switch (view.getId()) {
                case R.id.btn_pay_20:
                    etPayInput.setText("20");
                    break;
                case R.id.btn_pay_50:
                    etPayInput.setText("50");
                    break;
                case R.id.btn_pay_100:
                    etPayInput.setText("100");
                    break;
                case R.id.btn_pay_150:
                    etPayInput.setText("150");
                    break;
                case R.id.btn_pay_250:
                    etPayInput.setText("250");
                    break;
                case R.id.btn_pay_300:
                    etPayInput.setText("300");
                    break;
            }
            // Puts the cursor after the preset so the user can keep typing.
            etPayInput.setSelection(etPayInput.getText().toString().length());

            // For AlikeCompany 3 the preset is overwritten by the debt rounded up to one decimal,
            // for example 12.4 for a balance of -12.34.
            if(AlikeCompany==3  ){

                double f = Math.ceil(Math.abs((mUnitData.getSettleBalance())*10)) / 10;

                ToastUtils.showToast(String.format(
                        getResources().getString(R.string.pay_AlikeCompany_3),
                        f));

                etPayInput.setText(String.format("%.1f",f));

            }

        }
    }

    /**
     * When map has an entry for the current channel, the payment goes through unionPay with the
     * order, unit text, amount, type and query code 52. Otherwise the Alipay request from
     * processAlipay is sent as code 55 to a fixed server address, and its reply reaches
     * payRequest.payV2.
     */
    private void aliPay(String orderId ,int type) {
        String srcReserve = mUnitData.getCustomerId() + "#电费";

        if( map!=null&&map.size()>=1&&(map.get(mPayType))!=null)
        {
            unionPay.setPayParameters(
                    map,
                    srcReserve,
                    orderId,
                    tvPayUnitNumber.getText().toString(),
                    etPayInput.getText().toString().trim(),
                    type,
                    mQueryType);
            unionPay.UnionOrderPay();
        }
        else
        {
            String message = processAlipay(orderID , etPayInput.getText().toString().trim(),"电费", srcReserve);
            RequestFactory.getInstance(PayActivity.this)
                    .getVendingOrderSvc(55, "http://cloud-service.example:6312")
                    .GetAlipayPayData(message);
        }

    }

    /**
     * Passes the same parameters as aliPay's first branch, but with code 51 and a query instead of
     * a payment.
     */
    private void queryPay(String orderId ,int type) {
        String srcReserve = mUnitData.getCustomerId() + "#电费";
        unionPay.setPayParameters(
                map,
                srcReserve,
                orderId,
                tvPayUnitNumber.getText().toString(),
                etPayInput.getText().toString().trim(),
                type,
                51);

        unionPay.UnionOrderQuery();
    }

    /**
     * pw is null until the popup has been shown once, and it may already be closed.
     */
    private void dismissPw() {
        if (pw != null && pw.isShowing()) {
            pw.dismiss();
        }
    }


    /**
     * Builds the order JSON for code 46: meter, amount, operator, fixed source, vending and cost
     * types, customer, meter id, and a PayType mapped from mPayType. A channel outside 1 to 4
     * leaves PayType out. If building fails, "" is returned, which pay() treats as no order.
     */
    private String processOrder() {
        String reData = "";
        try {
            JSONObject jo = new JSONObject();

            jo.put("Meter", mUnitData.getMeterAddr());
            jo.put("Money", etPayInput.getText().toString().trim());
            jo.put("Operator", mUnitData.getCustomerId() + "#智云用户#" + mUnitData.getCustomerName());

            jo.put("OrderSource", "7");

            jo.put("VendingType", "2");

            jo.put("CustomerId", mUnitData.getCustomerId());

            jo.put("MeterInfoId", mUnitData.getMeterId());

            if (mPayType==2) {     //阿里支付宝
                jo.put("PayType", "3");
            }
            else if(mPayType==1)  //微信
            {
                jo.put("PayType", "5");
            }
            else if(mPayType==3)   //银联
            {
                jo.put("PayType", "6");
            }
            else if (mPayType==4)        //招行
            {
                jo.put("PayType", "7");
            }


            jo.put("CostType", 0);

            // The format is customerId#电费#android#versionName.versionCode. For example, customer
            // 123 on version name 2.1 with code 15 gives "123#电费#android#2.1.15".
            String PaymentDescription=mUnitData.getCustomerId()+"#"+"电费"+"#"+"android"+"#"+ AndroidUtils.getVersionName()+"."+AndroidUtils.getVersionCode();
            jo.put("PaymentDescription", PaymentDescription);
            reData = jo.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reData;
    }

}
