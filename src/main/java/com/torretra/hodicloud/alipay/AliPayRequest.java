/*
 * Handles Alipay on behalf of an activity. requestPermission asks only for the phone permissions
 * still missing. payV2 hands the server-built order string to PayTask and maps the returned
 * resultStatus to one of three messages. showPayResult is shared with UnionPay so every payment
 * outcome appears in the same dialog.
 */
package com.torretra.hodicloud.alipay;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import cn.dravonia.hodicloudnetworkservice.datas.AlipayPayDataModels;

import com.alipay.sdk.app.PayTask;
import com.torretra.hodicloud.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 支付宝支付：在工作线程调 PayTask.payV2，结果回到界面线程弹出支付结果通知。
 * resultStatus 9000 成功，6001 用户取消，其余为失败。
 */
public class AliPayRequest {
    /**
     * The grant result reaches the activity's onRequestPermissionsResult with this code.
     */
    private static final int REQUEST_PERMISSION_CODE = 1002;
    private Activity mActivity;

    public AliPayRequest(Activity activity) {
        mActivity = activity;
    }

    /**
     * 支付宝SDK需要读取手机状态和写存储，未授权时申请
     */
    public void requestPermission() {
        List<String> perms = new ArrayList<>();
        for (String perm : new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            if (ContextCompat.checkSelfPermission(mActivity, perm) != PackageManager.PERMISSION_GRANTED) {
                perms.add(perm);
            }
        }
        // Nothing is requested when both permissions are already granted.
        if (!perms.isEmpty()) {
            ActivityCompat.requestPermissions(mActivity, perms.toArray(new String[perms.size()]), REQUEST_PERMISSION_CODE);
        }
    }

    public void payV2(AlipayPayDataModels data) {
        final String orderInfo = data.getOrderInfo();
        // payV2 会阻塞到支付结束，不能在界面线程调用
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(mActivity).payV2(orderInfo, true);
                // A null result or a missing resultStatus leaves status null, which shows the
                // failure message.
                final String status = result == null ? null : result.get("resultStatus");
                // Switches back to the UI thread, since dialogs must be shown from there.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPayResult(mActivity, "9000".equals(status) ? R.string.pay_result_success
                                : "6001".equals(status) ? R.string.pay_result_cancel : R.string.pay_result_fail);
                    }
                });
            }
        }).start();
    }

    /**
     * 与银联控件返回时相同的支付结果通知
     */
    static void showPayResult(Activity activity, int msgId) {
        // Package-private so UnionPay can report its outcomes the same way; the single button only
        // dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.pay_result_title);
        builder.setMessage(msgId);
        builder.setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
