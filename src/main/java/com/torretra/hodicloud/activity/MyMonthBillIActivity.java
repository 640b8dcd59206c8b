/*
 * Shows one month's electricity bill for the logged-in user's meter, with a chart tab and a detail
 * tab hosted as two fragments in one container, and handles the payment replies those tabs
 * trigger. The selected month lives in calMon. Each change reformats the label and chains two
 * requests: the month bill first, then usage data for that bill's start-to-end period, both
 * answered through onResponse by request id. The first report and the usage list are kept in
 * fields and pushed to the selected tab once usage arrives. Without a logged-in user, initView
 * adds no fragments and sends no request.
 */
package com.torretra.hodicloud.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dravonia.hodicloudnetworkservice.RequestFactory;
import cn.dravonia.hodicloudnetworkservice.datas.ManufactorQueryData;
import cn.dravonia.hodicloudnetworkservice.datas.MonthReportDetailData;
import cn.dravonia.hodicloudnetworkservice.datas.UnitData;
import cn.dravonia.hodicloudnetworkservice.datas.UsageElectricityDataData;
import cn.dravonia.hodicloudnetworkservice.datas.WeChatPayData;
import cn.dravonia.hodicloudnetworkservice.response.ResponseBase;
import cn.dravonia.hodicloudnetworkservice.response.ResponseObject;

import com.alibaba.fastjson.JSON;
import com.torretra.hodicloud.Constant;
import com.torretra.hodicloud.Global;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.base.MyBaseActivity;
import com.torretra.hodicloud.bean.entity.User;
import com.torretra.hodicloud.database.DBManager;
import com.torretra.hodicloud.fragments.MonthBillDetailFragment;
import com.torretra.hodicloud.fragments.MonthBillFragment;
import com.torretra.msqframework.utils.SharedPreferencesUtils;
import com.torretra.msqframework.utils.ToastUtils;
import com.unionpay.UPPayAssistEx;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMonthBillIActivity extends MyBaseActivity {

    private static final String TAG = MyMonthBillIActivity.class.getSimpleName();
    /**
     * Tab indexes used by setTabSelection and refreshChartData: 0 is the chart fragment, 1 the
     * detail fragment.
     */
    private static final int MONTH_BILL = 0;
    private static final int MONTH_BILL_DETAIL = 1;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.fl_month_bill)
    FrameLayout flMonthBill;
    @Bind(R.id.rl_not)
    RelativeLayout rlNot;
    @Bind(R.id.tv_tu)
    TextView tvTu;
    @Bind(R.id.tv_ming)
    TextView tvMing;
    @Bind(R.id.tv_year_month)
    TextView tvYearMonth;
    /**
     * Starts at 1, the detail tab, matching tvMing being selected in initView.
     */
    private int cur_month_bill = 1;
    private MonthBillFragment monthBillFragment = null;
    private MonthBillDetailFragment monthBillDetailFragment = null;
    private FragmentManager fragmentManager = null;
    private DBManager dbManager;
    private UnitData mUnitData;
    /**
     * Month being viewed; it starts at the current moment and the arrow clicks move it one month
     * at a time.
     */
    private Calendar calMon;
    /**
     * First report of the last successful month-bill reply; it is pushed to the fragments together
     * with the usage list.
     */
    private MonthReportDetailData monthReportDetailData;

    /**
     * Replaced on each successful usage reply; refreshChartData does nothing while it is null or
     * empty.
     */
    private List<UsageElectricityDataData> usageElectricityDataDataList;//用电数据列表
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_bill);
        // Binding must follow setContentView so the ids resolve, and must precede initView, which
        // reads the bound views.
        ButterKnife.bind(this);
        calMon = Calendar.getInstance();
        initView();
    }

    /**
     * true shows the fragment container and hides rlNot; false hides the container and shows
     * rlNot, as done when no bill exists for the month.
     */
    private void setIsNull(boolean flag){
        if (flag){
            flMonthBill.setVisibility(View.VISIBLE);
            rlNot.setVisibility(View.GONE);
        }else{
            flMonthBill.setVisibility(View.GONE);
            rlNot.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        tvTu.setSelected(false);
        tvMing.setSelected(true);
        tvTitle.setText(getString(R.string.month_bill_inquire));
        fragmentManager = getFragmentManager();
        // Login and unit data come from the local database; the unit supplies the customer id,
        // meter address and meter id sent in the requests.
        dbManager=DBManager.getInstance(this);
        User user = dbManager.getUserLoginInfo();
        if (user != null) {
            mUnitData = dbManager.getUnitDataByMeterId(user.getMeterId());
            // Starts on the detail tab, since cur_month_bill is 1 at this point.
            setTabSelection(cur_month_bill);
            setTextDate();
        }

    }

    private void setTextDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM");//设置日期格式
        String date = simpleDateFormat.format(calMon.getTime());
        tvYearMonth.setText(date);
        // Every month change goes through here, so the label and the month-bill request stay in
        // step.
        requestMonthBill();
    }

    private void setTabSelection(int index) {
        // Both fragments are added to the same container on the first call and only hidden or
        // shown afterward, so each keeps its state across tab switches.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (monthBillFragment == null) {
            monthBillFragment = new MonthBillFragment();
            transaction.add(R.id.fl_month_bill, monthBillFragment);
        }
        if (monthBillDetailFragment == null) {
            monthBillDetailFragment = new MonthBillDetailFragment();
            transaction.add(R.id.fl_month_bill, monthBillDetailFragment);
        }
        switch (index) {
            case MONTH_BILL:
                transaction.hide(monthBillDetailFragment);
                transaction.show(monthBillFragment);
                break;
            case MONTH_BILL_DETAIL:
                transaction.hide(monthBillFragment);
                transaction.show(monthBillDetailFragment);
                break;
            default:
                break;
        }
        // commit schedules the transaction rather than running it at once, so the fragments may
        // not be attached yet when this returns.
        transaction.commit();
    }
    private void refreshChartData(int curPower_statistics){
        // Only the given tab is updated; a hidden tab gets its data when onClick selects it and
        // calls this again. Nothing is pushed until a non-empty usage list has arrived.
        switch (curPower_statistics){
            case MONTH_BILL:
                try {
                    if(usageElectricityDataDataList!=null&&usageElectricityDataDataList.size()>0){
                        // The chart tab takes the report and the usage list in two calls, while
                        // the detail tab below takes both in one.
                        monthBillFragment.setData(monthReportDetailData);
                        monthBillFragment.setPowerData(usageElectricityDataDataList);
                    }
                } catch (Exception e) {
                    // Fragment errors are printed and ignored, so a failed chart update does not
                    // abort the response handler that called this.
                    e.printStackTrace();
                }
                break;
            case MONTH_BILL_DETAIL:
                try {
                    if(usageElectricityDataDataList!=null&&usageElectricityDataDataList.size()>0){
                        monthBillDetailFragment.setPowerData(monthReportDetailData,usageElectricityDataDataList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * 请求月账单
     */
    private void requestMonthBill() {
        // 没有单元(未登录)时不请求
        if (mUnitData == null) {
            return;
        }
        // The month is sent one-based and zero-padded: Calendar.MONTH index 2 becomes "03". The
        // reply arrives in onResponse under REQUEST_MONTH_BILL_CODE.
        RequestFactory.getInstance(this).getMonthReportSvc(Constant.REQUEST_MONTH_BILL_CODE, Global.getRequestServerAddress())
                .GetMonthBill(mUnitData.getCustomerId(), mUnitData.getMeterAddr(), String.valueOf(calMon.get(Calendar.YEAR)), String.format("%02d",(calMon.get(Calendar.MONTH)+1)));
    }
    /**
     * 请求月账单周期内的用电数据
     */
    private void requestUsagePower(MonthReportDetailData mrd){

        // The bill period is sent as 14-digit timestamps.
        SimpleDateFormat requestFormater = new SimpleDateFormat("yyyyMMddHHmmss");
        String bDate = requestFormater.format(mrd.getStartDate());
        String eDate = requestFormater.format(mrd.getEndDate());
        // The id REQUEST_GET_DAY_DATA routes the reply to the usage case in onResponse; dateType
        // goes out as the string "0".
        requestData(bDate, eDate, 0, Constant.REQUEST_GET_DAY_DATA);
    }

    /**
     * 请求电量数据
     *
     * @param beginDate 起始时间
     * @param endDate   结束时间
     * @param dateType  时间类型
     * @param requestID 请求ID
     */
    public void requestData(String beginDate, String endDate, int dateType, int requestID) {
        // Requires mUnitData to be set. Within this class the only path here starts from a
        // month-bill reply, and that request is sent only when mUnitData exists.
        RequestFactory.getInstance(this)
                .getElectricityDataSvc(requestID, Global.getRequestServerAddress())
                .GetUsagePowerData(mUnitData.getCustomerId(), mUnitData.getMeterId(), beginDate,
                        endDate, String.valueOf(dateType));
    }
    @OnClick({R.id.iv_back})
    void iconClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @OnClick({R.id.tv_tu, R.id.tv_ming, R.id.iv_month_up, R.id.iv_month_down})
    void onClick(View v) {
        // Current moment, used only by the bound check on the forward arrow.
        Calendar dateBegin = Calendar.getInstance();
        switch (v.getId()) {
            case R.id.tv_tu:
                tvTu.setSelected(true);
                tvMing.setSelected(false);
                cur_month_bill = MONTH_BILL;
                setTabSelection(cur_month_bill);
                // Switching tabs re-pushes the cached data; no new request is made.
                refreshChartData(cur_month_bill);
                break;
            case R.id.tv_ming:
                tvTu.setSelected(false);
                tvMing.setSelected(true);
                cur_month_bill = MONTH_BILL_DETAIL;
                setTabSelection(cur_month_bill);
                refreshChartData(cur_month_bill);
                break;
            case R.id.iv_month_down:
                // Going back has no lower bound; Calendar rolls the year, so month index 0 steps
                // to index 11 of the previous year.
                calMon.add(Calendar.MONTH, -1);
                setTextDate();
                break;
            case R.id.iv_month_up:
                // Forward is refused once calMon's month and year are both at or past the current
                // ones. Viewing index 3 while now is index 5 of the same year: 3 >= 5 fails, so it
                // advances. At index 5 both tests pass and nothing happens. Viewing index 11 of
                // last year while now is index 2: the year test fails, so it advances.
                if (calMon.get(Calendar.MONTH) >= dateBegin.get(Calendar.MONTH)
                         && calMon.get(Calendar.YEAR) >= dateBegin.get(Calendar.YEAR)){
                }
                else{
                    calMon.add(Calendar.MONTH, 1);
                    setTextDate();
                }
                break;
        }
    }
    @Override
    public void onResponse(final int requestId, final String  result) {
        // The base class sees the reply first; the body then runs on the UI thread because it
        // changes views and fragments.
        super.onResponse(requestId, result);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Parsed once as ResponseObject for the bill, usage and 54 replies; cases 46,
                    // 47 and 50 parse the text again into their own types.
                    ResponseObject responseObject = JSON.parseObject(result, ResponseObject.class);
                    switch (requestId) {
                        case Constant.REQUEST_GET_DAY_DATA:  // 用电量数据
                            // A non-zero code leaves the previous list and the container
                            // visibility as they were.
                            if (responseObject.getCode() == 0) {
                                setIsNull(true);
                                List<UsageElectricityDataData> dataDatas = responseObject.getList();
                                usageElectricityDataDataList = dataDatas;
                                refreshChartData(cur_month_bill);
                            }
                            break;
                        case Constant.REQUEST_MONTH_BILL_CODE:  // 月报表
                            if (responseObject.getCode() == 0) {
                                List<MonthReportDetailData> monthReportDetailDatas = responseObject.getList();
                                // Only the first report is used. It is stored, and its period
                                // drives the usage request, whose reply makes the container
                                // visible.
                                if(monthReportDetailDatas.size()>0){
                                    monthReportDetailData=monthReportDetailDatas.get(0);
                                    requestUsagePower(monthReportDetailDatas.get(0));
                                }else{
                                    // No report for the month shows rlNot instead of the
                                    // container; the previously cached usage list is kept.
                                    setIsNull(false);
                                }
                            } else {
                                setIsNull(false);
                                Log.e("curmonthReport", "当月月账单还没有");
                            }
                            break;
                        case 46:
                            try {
                                ResponseBase responseBase = JSON.parseObject(result, ResponseBase.class);
                                if (responseBase.getCode() == 0) {
                                    // param carries the order id, which is saved under
                                    // "WeChatOrderID" before being handed to the detail fragment's
                                    // aliPay.
                                    String orderID=responseBase.getParam();
                                    SharedPreferencesUtils.savePreference("WeChatOrderID",orderID);
                                    monthBillDetailFragment.aliPay(orderID);
                                } else {
                                    ToastUtils.showToast(responseBase.getMessage());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showToast(getResources().getString(R.string.response_error));
                            }
                            break;
                        case 47:
                            try {
                                ResponseObject responseObjectWP = JSON.parseObject(result, ResponseObject.class);
                                if (responseObjectWP.getCode() == 0) {
                                    List<WeChatPayData> list = responseObjectWP.getList();
                                    // An empty list throws here and ends in the catch, which shows
                                    // the generic error toast.
                                    WeChatPayData lvWeChatPayData= list.get(0);
                                    monthBillDetailFragment.weChatPay(lvWeChatPayData);
                                } else {
                                    ToastUtils.showToast(responseObjectWP.getMessage());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showToast(getResources().getString(R.string.response_error));
                            }
                            break;
                        case 50:
                            try {
                                ResponseBase responseUPPay = JSON.parseObject(result, ResponseBase.class);
                                if (responseUPPay.getCode() == 0) {
                                    String tn = responseUPPay.getParam();
                                    // param is passed to the UnionPay assistant as tn, which
                                    // starts the payment from this activity.
                                    UPPayAssistEx.startPay(MyMonthBillIActivity.this, null, null, tn, "00");
                                } else {
                                    ToastUtils.showToast(responseUPPay.getMessage());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showToast(getResources().getString(R.string.response_error));
                            }
                            break;
                        case 54:
                            try {
                                if (responseObject.getCode() == 0) {
                                    List<ManufactorQueryData> manufactorQueryDataList = responseObject.getList();
                                    Map map = new HashMap<>();
                                    for (int i = 0; i < manufactorQueryDataList.size(); i++) {
                                        // A non-numeric platform type throws, which skips setMap
                                        // and shows the error toast.
                                        int type = Integer.valueOf(manufactorQueryDataList.get(i).getPlatformType());
                                        // Types 2, 6 and 7 are stored under keys 2, 1 and 3. Other
                                        // types are dropped, and a later entry of the same type
                                        // overwrites an earlier one.
                                        if (type == 2) {
                                            map.put(2, manufactorQueryDataList.get(i));
                                        }
                                        if (type == 6) {
                                            map.put(1, manufactorQueryDataList.get(i));
                                        }
                                        if (type == 7) {
                                            map.put(3, manufactorQueryDataList.get(i));
                                        }
                                    }
                                    monthBillDetailFragment.setMap(map);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showToast(getResources().getString(R.string.response_error));
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(getResources().getString(R.string.response_error));
                }
            }
        });
    }
}
