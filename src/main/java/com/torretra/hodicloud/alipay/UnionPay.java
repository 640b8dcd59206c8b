/*
 * setPayParameters stores the order fields on the instance, and UnionOrderPay or UnionOrderQuery
 * then sends a request whose reply comes back to onResponse. onResponse moves to the UI thread and
 * shows the server message on a non-zero code. Otherwise it reports a query result in
 * AliPayRequest's dialog or starts WeChat, Alipay or UnionPay with the returned data. The stored
 * payType, not the reply, picks the wallet, so it must not change between a request and its reply.
 */
package com.torretra.hodicloud.alipay;

import android.app.Activity;

import cn.dravonia.hodicloudnetworkservice.HttpRequestBase.OkHttpApi;
import cn.dravonia.hodicloudnetworkservice.RequestFactory;
import cn.dravonia.hodicloudnetworkservice.datas.AlipayPayDataModels;
import cn.dravonia.hodicloudnetworkservice.datas.WeChatPayData;
import cn.dravonia.hodicloudnetworkservice.response.ResponseObject;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torretra.hodicloud.BuildConfig;
import com.torretra.hodicloud.ConstantWechat;
import com.torretra.hodicloud.Global;
import com.torretra.hodicloud.R;
import com.torretra.msqframework.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 园区支付平台（ManufactorQuery 查到的平台）的统一下单与查询。
 * 下单按支付方式向云平台取支付参数：1 微信(PlaceOrder)，2 支付宝(GetAlipayPayData)，3 银联(UnionPlaceOrder)，
 * 回复由本类自己接收（请求号 52 下单、51 查询），再拉起对应的钱包。
 */
public class UnionPay implements OkHttpApi.OnRequestCallBack {
    /**
     * Only the query id has a constant; any other reply id is treated as an order reply.
     */
    private static final int REQUEST_QUERY = 51;

    private Activity mActivity;
    private String srcReserve;
    private String orderId;
    private String installLocation;
    private String money;
    private int payType;
    /**
     * Sent with each request; onResponse branches on the id handed back, which its parameter of
     * the same name shadows.
     */
    private int requestId;

    public UnionPay(Activity activity) {
        mActivity = activity;
    }

    /**
     * @param map       园区支付平台，键为支付方式(1 微信，2 支付宝，3 银联)；调用方已确认有 payType 的平台
     * @param requestId 52 下单，51 查询
     */
    public void setPayParameters(Map map, String srcReserve, String orderId, String installLocation,
                                 String money, int payType, int requestId) {
        this.srcReserve = srcReserve;
        this.orderId = orderId;
        this.installLocation = installLocation;
        this.money = money;
        this.payType = payType;
        this.requestId = requestId;
    }

    /**
     * 统一下单
     */
    public void UnionOrderPay() {
        // Any payType other than 1 or 2 goes to the UnionPay branch.
        if (payType == 1) {
            // Checked before any request, so no order is placed when WeChat is absent.
            if (!wxApi().isWXAppInstalled()) {
                ToastUtils.showToast(mActivity.getString(R.string.wc_error));
                return;
            }
            RequestFactory.getInstance(this).getVendingOrderSvc(requestId, Global.getRequestServerAddress())
                    .WechatPayPlaceOrder(orderId);
        } else if (payType == 2) {
            // Alipay data is fetched from a separate server address set at build time, using the
            // JSON built by alipayOrder.
            RequestFactory.getInstance(this).getVendingOrderSvc(requestId, BuildConfig.SERVER_ALIPAY_REQUEST)
                    .GetAlipayPayData(alipayOrder());
        } else {
            RequestFactory.getInstance(this).getVendingOrderSvc(requestId, Global.getRequestServerAddress())
                    .UnionPlaceOrder(orderId, query(srcReserve), query(installLocation));
        }
    }

    /**
     * 查询订单支付结果
     */
    public void UnionOrderQuery() {
        // Sends only orderId, so setPayParameters must run first or the id is null.
        RequestFactory.getInstance(this).getVendingOrderSvc(requestId, Global.getRequestServerAddress())
                .UnionOrderQuery(orderId);
    }

    /**
     * 与 PayActivity.processAlipay 同样的请求；园区由订单号确定
     */
    private String alipayOrder() {
        Map<String, Object> bizContent = new HashMap<>();
        bizContent.put("timeout_express", "30m");
        bizContent.put("out_trade_no", orderId);
        bizContent.put("product_code", "QUICK_MSECURITY_PAY");
        bizContent.put("total_amount", money);
        bizContent.put("subject", installLocation);
        bizContent.put("body", srcReserve);
        JSONObject root = new JSONObject();
        root.put("method", "alipay.trade.app.pay");
        root.put("paymentType", 0);
        root.put("version", "1.0");
        // biz_content is nested as a JSON string, not an object, so its quotes are escaped inside
        // the outer JSON.
        root.put("biz_content", new JSONObject(bizContent).toString());
        return root.toString();
    }

    /**
     * 查询串的值：服务层原样拼接，"#"、"&" 等须先编码（srcReserve 常含 "#"）
     */
    private static String query(String value) {
        try {
            // URLEncoder turns spaces into "+", which is then swapped for %20, so "A #1" becomes
            // A%20%231; null becomes empty.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch does not run in practice.
            return "";
        }
    }

    private IWXAPI wxApi() {
        // A new API object is created and registered on each call, once for the install check and
        // again to send the request.
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, null);
        api.registerApp(ConstantWechat.getAppId());
        return api;
    }

    @Override
    public void onResponse(final int requestId, final String result) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ResponseObject response = JSON.parseObject(result, ResponseObject.class);
                    // Any non-zero code shows the server message and stops, whatever the request
                    // was.
                    if (response.getCode() != 0) {
                        ToastUtils.showToast(response.getMessage());
                    } else if (requestId == REQUEST_QUERY) {
                        // Param 为 "true" 表示已支付
                        AliPayRequest.showPayResult(mActivity, Boolean.valueOf(response.getParam())
                                ? R.string.pay_result_success : R.string.pay_result_fail);
                    } else if (payType == 1) {
                        // Assumes the first item in the reply list is WeChat pay data; an empty
                        // list or another type lands in the catch below.
                        WeChatPayData data = (WeChatPayData) response.getList().get(0);
                        PayReq req = new PayReq();
                        req.appId = ConstantWechat.getAppId();
                        req.partnerId = ConstantWechat.getMchId();
                        req.prepayId = data.getPrepayId();
                        // Fixed package value for WeChat app payment; the other fields come from
                        // the reply and the configured app and merchant ids.
                        req.packageValue = "Sign=WXPay";
                        req.nonceStr = data.getNonceStr();
                        req.timeStamp = data.getTimeStamp();
                        req.sign = data.getSign();
                        wxApi().sendReq(req);
                    } else if (payType == 2) {
                        new AliPayRequest(mActivity).payV2((AlipayPayDataModels) response.getList().get(0));
                    } else {
                        // Param 是银联交易流水号 tn，结果经宿主的 onActivityResult 返回
                        UPPayAssistEx.startPay(mActivity, null, null, response.getParam(), "00");
                    }
                } catch (Exception e) {
                    // Parse errors, bad casts and empty lists all end in the generic response
                    // error toast.
                    e.printStackTrace();
                    ToastUtils.showToast(mActivity.getString(R.string.response_error));
                }
            }
        });
    }
}
