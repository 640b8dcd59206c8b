// Stand-in for UnionPay's UPPayAssistEx: there is no pay app, so every payment ends unpaid as if the user cancelled, through the SDK's result path (the caller's onActivityResult with request code 10 and "pay_result" = "cancel").
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {

    private static final int REQUEST_CODE = 10;

    /** 在主线程上把取消结果交给调用的 Activity */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        final Activity activity = (Activity) context;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                data.putExtra("pay_result", "cancel");
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, REQUEST_CODE, Activity.RESULT_CANCELED, data);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        return 0;
    }
}
