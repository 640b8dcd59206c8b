/*
 * Shows a full-screen payment sheet for an amount and turns the user's choice into payment calls.
 * showPopupWindow inflates the sheet and sends every click to payAction, which ticks only the
 * chosen checkbox and records the choice in mPayType. Confirming builds an order JSON in
 * processOrder and passes it to MonthBillDetailFragment.PayHandler. Once an order id exists,
 * aliPay either returns type 3 to that handler or starts a UnionPay order. weChatPay sends a
 * prepared PayReq through the WeChat SDK. mPayType, map and money are shared by these calls, so
 * setMap and showPopupWindow must run before payment.
 */
package com.torretra.hodicloud.alipay;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dravonia.hodicloudnetworkservice.datas.UnitData;
import cn.dravonia.hodicloudnetworkservice.datas.WeChatPayData;

import com.alibaba.fastjson.JSONObject;
import com.torretra.hodicloud.ConstantWechat;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.fragments.MonthBillDetailFragment;
import com.torretra.msqframework.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class PopupWindowUtil {
    private Activity context;
    private UnitData mUnitData;
    private enum PayType {
        AliPay, WePay, Bill99;
    }

    private CheckBox cbAliPay, cbWePay, cbUPPay;
    private PopupWindow pw;
    private final PayReq req;
    private final IWXAPI msgApi;
    /**
     * Merchant parameters keyed by pay-type number. pay() proceeds only when the current type has
     * an entry, and aliPay passes the whole map to UnionPay.
     */
    private Map map;
    private UnionPay unionPay;
    private String money;
    public void setMap(Map map) {
        this.map = map;
    }

    /**
     * The WeChat app id is registered up front, so msgApi can answer install checks and send
     * requests later.
     */
    public PopupWindowUtil(Activity context, UnitData mUnitData) {
        this.context = context;
        this.mUnitData = mUnitData;
        // 微信支付
        req = new PayReq();
        msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.registerApp(ConstantWechat.getAppId());
        // 银联支付
        map = new HashMap();
        unionPay = new UnionPay(this.context);
    }

    /**
     * 当前选中的支付方式：1 微信，2 支付宝，3 银联
     */
    private int mPayType;

    /**
     * 显示popupwindow支付视图
     */
    public void showPopupWindow(String money) {
        // The amount is stored for processOrder and aliPay, which read it after the sheet is
        // shown.
        this.money = money;
        View v = LayoutInflater.from(context).inflate(R.layout.layout_popupwindow, null);
        pw = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Button btnPay = (Button) v.findViewById(R.id.btn_confirm_pay);
        TextView tvConcel = (TextView) v.findViewById(R.id.tv_pay_concel);
        TextView tvPrice = (TextView) v.findViewById(R.id.tv_price);

        cbAliPay = (CheckBox) v.findViewById(R.id.cb_alipay);
        cbUPPay = (CheckBox) v.findViewById(R.id.cb_uppay);
        cbWePay = (CheckBox) v.findViewById(R.id.cb_wepay);
        RelativeLayout rlAliPay = (RelativeLayout) v.findViewById(R.id.rl_alipay);
        RelativeLayout rlUPPay = (RelativeLayout) v.findViewById(R.id.rl_uppay);
        RelativeLayout rlWePay = (RelativeLayout) v.findViewById(R.id.rl_wechat);
        // The starting choice follows whichever checkbox the layout ticks, checked in the order
        // Alipay, WeChat, UnionPay. If none is ticked, mPayType keeps its previous value, which is
        // 0 on the first show.
        if (cbAliPay.isChecked()) {
            mPayType = 2;
        } else if (cbWePay.isChecked()) {
            mPayType = 1;
        } else if (cbUPPay.isChecked()) {
            mPayType = 3;
        }

        // All selectable views share one listener, which branches on the clicked view's id.
        btnPay.setOnClickListener(payAction);
        tvConcel.setOnClickListener(payAction);
        rlAliPay.setOnClickListener(payAction);
        rlWePay.setOnClickListener(payAction);
        rlUPPay.setOnClickListener(payAction);
        cbAliPay.setOnClickListener(payAction);
        cbWePay.setOnClickListener(payAction);
        cbUPPay.setOnClickListener(payAction);
        tvPrice.setText(money + context.getString(R.string.danwei));
        pw.setFocusable(true);
        // An empty ColorDrawable is transparent, so the activity behind the full-screen sheet
        // shows through.
        pw.setBackgroundDrawable(new ColorDrawable());
        pw.setAnimationStyle(R.style.PopupwindowAnim);
        pw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Showing at 0,0 on the decor view with NO_GRAVITY lays the match-parent window over the
        // whole activity.
        pw.showAtLocation(context.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    private View.OnClickListener payAction = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The row and the checkbox for each method share a case, so either one selects that
            // method and clears the other two boxes.
            switch (v.getId()) {
                case R.id.tv_pay_concel:
                    dismissPw();
                    break;
                case R.id.rl_alipay:
                case R.id.cb_alipay:
                    cbAliPay.setChecked(true);
                    cbWePay.setChecked(false);
                    cbUPPay.setChecked(false);
                    mPayType = 2;
                    break;
                case R.id.rl_wechat:
                case R.id.cb_wepay:
                    cbAliPay.setChecked(false);
                    cbWePay.setChecked(true);
                    cbUPPay.setChecked(false);
                    mPayType = 1;
                    break;
                case R.id.rl_uppay:
                case R.id.cb_uppay:
                    cbUPPay.setChecked(true);
                    cbAliPay.setChecked(false);
                    cbWePay.setChecked(false);
                    mPayType = 3;
                    break;
                case R.id.btn_confirm_pay:
                    // Payment starts before the sheet closes. The sheet is dismissed even when
                    // pay() sends nothing.
                    pay();
                    dismissPw();
                    break;
            }
        }
    };


    /**
     * 准备支付
     */
    private void pay() {
        // 获取下单参数
    	String processOrder = processOrder();
        // processOrder returns an empty string when building the JSON throws, and then nothing is
        // sent.
        if (!TextUtils.isEmpty(processOrder)) {
            // map.get(mPayType) autoboxes to Integer, so merchant entries need Integer keys. For
            // example, with mPayType 1 and a map holding only key 2, the toast is shown instead.
            if (map != null && map.size() >= 1 && map.get(mPayType) != null) {
                // handleMessage is called directly, so the handler runs synchronously on this
                // thread instead of through a message queue. Message what 1 carries the order JSON
                // string.
                MonthBillDetailFragment.PayHandler handler = new MonthBillDetailFragment.PayHandler(context);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = processOrder;
                handler.handleMessage(msg);
            } else {
                Toast.makeText(context, "缺少支付商户参数", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the order JSON from meter, amount and customer details. mPayType 2, 1, 3 and 4 become
     * PayType "3", "5", "6" and "7". Any other value, including 0, leaves PayType out. For
     * example, mPayType 1 with money "50" gives Money "50" and PayType "5".
     */
    private String processOrder() {
        // 订单参数
        try {
			JSONObject jOrder = new JSONObject();
			jOrder.put("Meter", mUnitData.getMeterAddr());
			jOrder.put("Money", money);
			jOrder.put("Operator", mUnitData.getCustomerCode());
			jOrder.put("OrderSource", "2");
			jOrder.put("VendingType", "2");
			jOrder.put("CustomerId",mUnitData.getCustomerId());
			jOrder.put("MeterInfoId",mUnitData.getMeterId());
			
            if (mPayType == 2) {
                jOrder.put("PayType", "3");
            } else if (mPayType == 1) {// 微信支付
                jOrder.put("PayType", "5");
            }else if(mPayType == 3){
            	jOrder.put("PayType", "6");
            }else if(mPayType == 4){
            	jOrder.put("PayType", "7");
            }
            
            return jOrder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void dismissPw() {
        // The guard makes cancel or confirm do nothing when the window was never created or is
        // already closed.
        if (pw != null && pw.isShowing()) {
            pw.dismiss();
        }
    }


    /**
     * 按选中的支付方式发起支付
     */
    public void aliPay(String OrderId, String strYear, String strMonth) {
    
        // Type 3 goes back to PayHandler as message what 2, with a JSON of the order id, year and
        // month. Every other type continues through UnionPay below.
        if (mPayType == 3) {
            MonthBillDetailFragment.PayHandler handler = new MonthBillDetailFragment.PayHandler(context);
            Message msg = new Message();
            msg.what = 2;
            JSONObject object = new JSONObject();
            object.put("orderId", OrderId);
            object.put("Year", strYear);
            object.put("Month", strMonth);
            msg.obj = object;
            handler.handleMessage(msg);
        } else {
            if (mPayType == 1) {
                // A WeChat payment stops with a toast when the WeChat app is not installed.
                if (!msgApi.isWXAppInstalled()) {
                    ToastUtils.showToast(context.getString(R.string.wc_error));
                    return;
                }
				if (!msgApi.isWXAppInstalled()) {
                    ToastUtils.showToast(context.getString(R.string.wc_banben_error));
                    return;
                }
            }

            // The customer id is followed directly, with no separator, by the year-and-month bill
            // text.
            String srcReserve = mUnitData.getCustomerId() + String.format("%s年%s月-电费", strYear, strMonth);
            // The merchant map, amount and pay type all come from earlier calls, so they reflect
            // the last shown sheet and the last setMap.
            unionPay.setPayParameters(map, srcReserve, OrderId, mUnitData.getInstallLocation(), money, mPayType, 52);

            //调用UnionOrderPay调取支付接口
            unionPay.UnionOrderPay();

        }
    }


    //微信支付
    public void weChatPay(WeChatPayData lvWeChatPayData) {

        // Fills the shared PayReq from the configured app and merchant ids plus the prepay id,
        // nonce, timestamp and signature returned for the order. The package value is the fixed
        // text the WeChat SDK expects for app payment.
        req.appId = ConstantWechat.getAppId();
        req.partnerId = ConstantWechat.getMchId();
        req.prepayId = lvWeChatPayData.getPrepayId();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = lvWeChatPayData.getNonceStr();
        req.timeStamp = lvWeChatPayData.getTimeStamp();
        req.sign = lvWeChatPayData.getSign();
        // The app id is registered again before sending, so the request goes out under the
        // configured id.
        msgApi.registerApp(ConstantWechat.getAppId());
        msgApi.sendReq(req);
    }
}
