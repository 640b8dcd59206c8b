/*
 * App-wide constant table with the numeric codes that tag network requests, string keys, device
 * data-item codes, picker request codes, notification and meter types, and paired label arrays for
 * showing a recharge order. Several fields (TITLE, CONTENT, the DI_ codes, the meter types,
 * COMM_INTER_FACE_GPRS, isLogin, the label arrays) are non-final statics, so any code can reassign
 * them at runtime.
 */
package com.torretra.hodicloud;

public class Constant {
    /**
     * Request codes are all distinct but not in numeric order (24 sits among 13 to 16, while 12
     * and 38 come later), so scan the whole block for a clash before adding a new code.
     */
    public final static int REQUEST_LOGIN = 1;
    public final static int REQUEST_VERIFYCODE = 2;
    public final static int REQUEST_AUTOBIND = 3;
    public final static int REQUEST_REGISTER_NEWUSER = 4;
    public final static int REQUEST_REFRESH_USERUNIT = 6;
    public final static int REQUEST_GETUSER_UNITS = 8;
    public final static int REQUEST_METERINFO_DATA = 10;
    public final static int REQUEST_GET_MONTH_DATA = 13;
    public final static int REQUEST_GET_DAY_DATA = 14;
    public final static int REQUEST_GET_HOUR_DATA = 15;
    public final static int REQUEST_GET_LAST_DATA = 24;
    public final static int REQUEST_GET_DAY_DETAIL_DATA = 16;
    public final static int REQUEST_MONTH_REPORT = 17;
    public final static int REQUEST_METER_FEE_RATE = 18;
    public final static int REQUEST_HISTORICAL_DATA = 19;
    public final static int REQUEST_LADDER_PRICE = 20;
    public final static int REQUEST_METERUNRECHARGEDORDER = 21;
    public final static int REQUEST_APP_VERSION = 22;
    public final static int REQUEST_RESEND_VENDING_ORDER = 23;
    public final static int REQUEST_RESETLOGINPSWD = 12;
    public final static int REQUEST_LATEST_CURRENT_POWER = 29;//最后一次数据采集时的,电能当前总尖时平谷
    public final static int REQUEST_METER_INFO_DATA = 30;
    public final static int REQUEST_LATEST_CURRENT_CREDIT = 31;//最新数据采集
    public final static int REQUEST_AUTO_BIND_PROPERTY = 41;
    public final static int REQUEST_EMERGENCY_POWER = 42;//应急电
    public final static int REQUEST_GET_DATA_LAST_YEAR = 43;
    public final static int REQUEST_MONTH_BILL_CODE = 44;//获取月账单
    public final static int REQUEST_LASTMONTH_BILL_CODE = 45;//获取上个月账单
    public final static int REQUEST_ONLINE_PAY_CODE = 46;//支付系统服务接口
    public final static int REQUEST_WECHAT_PAY = 47;//微信支付
    public final static int REQUEST_WATER_BILL = 48;//获取水费账单
    public final static int REQUEST_BILL99_CODE = 49;//获取快钱的支付代号
    public final static int REQUEST_UPPAY_CODE = 50;//银联订单
    public final static int REQUEST_UPPAY_RESULT = 51;//支付结果返回
    public final static int REQUEST_ALIPAY_PAY = 52;//支付宝购买电费
    public final static int REQUEST_COMPANY = 53;//支付宝获取地址请求
    public final static int REQUEST_UNION_INFO = 54;//获取开户银行信息
    public final static int REQUEST_ALIPAY = 55;
    public final static int REQUEST_SEND_PAYRESULT_TO_SERVER = 38;
    /**
     * These keys are matched by their string value, not their field name, so changing a value such
     * as "meter_ternimal_addr" stops reads of anything stored under the old value.
     */
    public static final String UNIT_DATA = "unit_data";
    public static final String METER_ADDR = "meter_addr";
    public static final String METER_SEQNO = "meter_seqNO";
    public static final String METER_ID = "meter_id";
    public static final String METER_ONNETWORK = "meter_onnetwork";
    public static final String METER_TERMINAL_ADDR = "meter_ternimal_addr";
    public static final String CUSTOMER_ID = "customer_id";
    public static final String IS_ACCEPT_NOTIFICATION = "is_accept_notification";
    public static final String FILE_PATCH_NAME = "hodicloud.apatch";
    public static int TITLE = 0;//消息标题
    public static int CONTENT = 1; //消息内容
    /**
     * Five distinct selector values, 0 through 4, with DATA_CUR_INIT and DATA_CUR as separate
     * entries.
     */
    public static final int DATA_CUR_INIT = 0;
    public static final int DATA_CUR = 1;
    public static final int DATA_VOL = 2;
    public static final int DATA_ACP = 3;
    public static final int DATA_PF = 4;

    /**
     * Four-character data-item codes kept as strings; they are not final, so they can be
     * reassigned at runtime.
     */
    public static String DI_LASTDAY_FROZEN_DATA = "1610";
    public static String DI_CURRENT_TOTAL_POWER = "9010";
    public static String DI_VOLTAGE_A = "B611";
    public static String DI_VOLTAGE_B = "B612";
    public static String DI_VOLTAGE_C = "B613";
    public static String DI_CURRENT_A = "B621";
    public static String DI_CURRENT_B = "B622";
    public static String DI_CURRENT_C = "B623";
    public static String DI_POWER_A = "B631";
    public static String DI_POWER_B = "B632";
    public static String DI_POWER_C = "B633";
    public static String DI_CURRENT_DATE = "C010";
    public static String DI_CURRENT_TIME = "C011";
    public static String DI_LEFT_MONEY = "C100";
    public static String DI_LEFT_TIME = "C102";


    public static final int ACT_MY_PROPERTY_ACTIVITY = 100;
    public final static String MESSAGE_RECEIVED_ACTION = "com.torretra.hodicloud.MESSAGE_RECEIVED_ACTION";
    public static final String DEVICE_CONNECTED = "DEVICE.CONECTED";

    public static final String IS_FROM_ABOUT_US = "is_from_about_us";

    public static final String LAUNCH_VERSION = "launch_version";//标记->当前版本的APP用户是否启动过应用信息
    public static final String LAUNCH_COUNT = "launch_count"; //以用户的角度,来看用户是否启动过新版本的应用

    /**
     * 0x79 is 121 and 0x7A is 122; the two codes must stay different so a result can be traced to
     * its source.
     */
    public static final int SELECT_PIC_BY_PICK_PHOTO = 0x79;
    public static final int SELECT_PIC_BY_TACK_PHOTO = 0x7A;

    /**
     * These match NotificationData.getSource() in MyApplication's push receiver: 1 is delivered
     * only to PropertyNotificationActivity and 0 only to SystemNotificationActivity.
     */
    public static final int NOTIFICATION_TYPE_SYSTEM = 0;
    public static final int NOTIFICATION_TYPE_PROPERTY = 1;

    /**
     * Parallel label arrays of ten entries each: index i names the same field in both languages,
     * so add, remove or reorder in both together.
     */
    public static String[] payElectricityMessage = {"订单时间", "购电金额", "订单号", "表号", "充值前金额", "充值后金额", "支付方式", "充值码", "支付时间", "充值时间"};
    public static String[] payElectricityMessage_en = {"Order Time", "Money", "Order NO.", "Meter Addr.", "Before Recharge", "After Recharge", "Pay Type", "STS Code", "Pay Time", "Recharge Time"};

    /**
     * Five payment channels; any use of ordinal() or stored ordinals depends on this declaration
     * order.
     */
    public enum PayType {
        AliPay, WePay, Bill99, UPPay, CMB
    }

    /**
     * Meter type values 0, 1 and 2.
     */
    public static int METER_TYPE_SINGLE = 0;
    public static int METER_TYPE_TPKM4 = 1;
    public static int METER_TYPE_TPKM3 = 2;

    /**
     * 0x20 is 32.
     */
    public static int COMM_INTER_FACE_GPRS = 0x20;

    /**
     * Preference key for the login flag; MyApplication.logout writes false under it.
     */
    public static String isLogin = "islogin";
    public static String current_month = "current_month_consumption";

}
