/*
 * Shows the home screen for the logged-in user's meter: its location, online state, balance or
 * last bill, latest reading, this month's usage and cost, and the current fee rate. Once the
 * activity exists, the fragment reads the user, unit and meter from the local database. It then
 * fires network requests through RequestFactory with itself as the callback. Each reply comes back
 * to onResponse, is chosen by its request id, is written into the shared MainViewModel, and is
 * pushed to the views by updateData. Pull-to-refresh and updateUnitData repeat the usage requests.
 * The buttons open other screens, and the scan button goes through the camera permission to the QR
 * scanner and then to a dialog.
 */
package com.torretra.hodicloud.activity.app_fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.dravonia.hodicloudnetworkservice.RequestFactory;
import cn.dravonia.hodicloudnetworkservice.datas.MeterFeeRateData;
import cn.dravonia.hodicloudnetworkservice.datas.MeterInfoData;
import cn.dravonia.hodicloudnetworkservice.datas.MonthReportDetailData;
import cn.dravonia.hodicloudnetworkservice.datas.UnitData;
import cn.dravonia.hodicloudnetworkservice.datas.UsageElectricityDataData;
import cn.dravonia.hodicloudnetworkservice.response.ResponseBase;
import cn.dravonia.hodicloudnetworkservice.response.ResponseObject;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torretra.hodicloud.Constant;
import com.torretra.hodicloud.Global;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.activity.AmmeterInfoActivity;
import com.torretra.hodicloud.activity.CheckPowerActivity;
import com.torretra.hodicloud.activity.ElectricityMonitorActivity;
import com.torretra.hodicloud.activity.ElectricityPriceActivity;
import com.torretra.hodicloud.activity.HistoryBillActivity;
import com.torretra.hodicloud.activity.LoginActivity;
import com.torretra.hodicloud.activity.MyMonthBillIActivity;
import com.torretra.hodicloud.activity.PayActivity;
import com.torretra.hodicloud.activity.PayBillActivity;
import com.torretra.hodicloud.activity.PayElectricityRecordActivity;
import com.torretra.hodicloud.activity.ScanMeterActivity;
import com.torretra.hodicloud.activity.app_main.MainActivity;
import com.torretra.hodicloud.base.MyBaseFragment;
import com.torretra.hodicloud.bean.entity.User;
import com.torretra.hodicloud.bean.vo.LadderPriceContent;
import com.torretra.hodicloud.bean.vo.PartConsumptionDuration;
import com.torretra.hodicloud.database.DBManager;
import com.torretra.hodicloud.model.MainViewModel;
import com.torretra.msqframework.app.AppManager;
import com.torretra.msqframework.utils.ActivityNavigator;
import com.torretra.msqframework.utils.SharedPreferencesUtils;
import com.torretra.msqframework.utils.StringUtil;
import com.torretra.msqframework.utils.ToastUtils;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the pull-to-refresh delegate and the permission callback target. It receives network
 * replies by overriding onResponse from MyBaseFragment.
 */
public class HomeFragment extends MyBaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate ,EasyPermissions.PermissionCallbacks{
    private static final String TAG = "HomeFragment";
    /**
     * The host cast to MainActivity in onActivityCreated. It is null before that, and the resource
     * lookups, toasts and reply dispatch all use it.
     */
    private MainActivity act;
    private DBManager dbManager;

    /**
     * Matched in onActivityResult to pick out the scanner's result.
     */
    private static final int REQUEST_SCAN = 111;//请求码
    /**
     * Request ids come back in onResponse and select the switch branch, so these must stay
     * distinct from the Constant ids 13, 18, 29, 31 and 44 used there.
     */
    private static final int REQUEST_STATUS = 5001;
    /**
     * The reply branch for this id reads the meter state list that processRead's ReadData body
     * asks for.
     */
    private static final int REQUEST_C814 = 5003;
    @Bind(R.id.bga_refresh)
    BGARefreshLayout bgaRefreshLayout;
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.tv_room)
    TextView tvRoom;

    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_footer_01)
    TextView tvFooter01;
    @Bind(R.id.tv_footer_02)
    TextView tvFooter02;
    @Bind(R.id.tv_footer_03)
    TextView tvFooter03;
    @Bind(R.id.tv_footer_04)
    TextView tvFooter04;
    @Bind(R.id.tv_tag)
    TextView tvTag;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    /**
     * The unit whose meter is shown. It stays null until initView finds a complete unit or
     * updateUnitData sets one, and onClick and refresh check for that.
     */
    private UnitData mUnitData;
    /**
     * The meter record read from the database. requestMeterFeeRate and loadUsageData read its
     * terminal address and electricity program, so it must be loaded before either is called.
     */
    private MeterInfoData meterInfoData;

    /**
     * Holds every displayed value as a string. Replies fill it piece by piece, and updateData
     * reads all of it.
     */
    private MainViewModel mainViewModel = new MainViewModel();
    /**
     * The last fee rate record with SeqNo 0. It survives between replies and unit changes until a
     * fee rate reply brings a new one.
     */
    private MeterFeeRateData feeRateData;

    /**
     * Returns a new fragment each time; it takes no arguments and reads nothing from a bundle.
     */
    public static HomeFragment instance() {
        return new HomeFragment();
    }

    /**
     * Inflates without a parent and binds the fields at once, so the views exist before
     * onActivityCreated uses them.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * act must be set first, because initRefreshLayout reads strings through it. The refresh
     * layout is set up before initView starts any request whose reply calls endRefreshing.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        act = (MainActivity) getActivity();
        dbManager = DBManager.getInstance(act);
        initRefreshLayout();
        initView();
    }

    /**
     * Loads data only when there is a logged-in user and that user's unit has a meter id and a
     * non-empty park name. Otherwise the screen keeps its defaults and no request is sent.
     */
    private void initView() {
        User user = dbManager.getUserLoginInfo();
        if (user != null) {
            mUnitData = dbManager.getUnitDataByMeterId(user.getMeterId());
            if (mUnitData != null && mUnitData.getMeterId()!=null && !StringUtil.isEmpty(mUnitData.getParkName())) {
                act.parkname(mUnitData.getParkName());
                // Loaded before the two request methods below, because both of them read it.
                meterInfoData = dbManager.getMeterInfoData(mUnitData.getMeterId());
                tvRoom.setText(mUnitData.getInstallLocation());
                requestMeterFeeRate();
                loadUsageData();
            }
        }
    }

    /**
     * Makes this fragment the refresh delegate, which means onBGARefreshLayoutBeginRefreshing runs
     * on a pull, and sets the pull and release texts.
     */
    private void initRefreshLayout() {
        bgaRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(act, true);
        refreshViewHolder.setPullDownRefreshText(act.getResources().getString(R.string.pulldownRefreshText));
        refreshViewHolder.setReleaseRefreshText(act.getResources().getString(R.string.releaseRefreshText));
        bgaRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }
    /**
     * Writes every model value to its view on each call, so any value no reply has set yet shows
     * the model's own default. Status 0 and 1 each select their own background, and every other
     * value, including the 2 set on a cut-off meter or on empty credit, selects the third.
     */
    private void updateData(){
        if (mainViewModel != null) {
            tvStatus.setText(mainViewModel.getOnLine() ? "已连接" : "离线");
            tvBalance.setText(mainViewModel.getCurPowerLeftMoney());
            // Appends the kWh unit, so a reading of "1250.5" shows as "1250.5度".
            tvFooter01.setText(String.format("%s度", mainViewModel.getCurPower()));
            tvFooter02.setText(String.format("%s度", mainViewModel.getCurMonth()));
            tvFooter03.setText(String.format("￥%s", mainViewModel.getCurMonthMoney()));
            tvFooter04.setText(String.format("￥%s/度", mainViewModel.getFeeRate()));
            if (mainViewModel.getStatus() == 0) {
                rlTop.setBackground(getResources().getDrawable(R.mipmap.ic_home_main_1));
            } else if (mainViewModel.getStatus() == 1) {
                rlTop.setBackground(getResources().getDrawable(R.mipmap.ic_home_main_2));
            } else {
                rlTop.setBackground(getResources().getDrawable(R.mipmap.ic_home_main_3));
            }
        }
    }


    /**
     * FeeType 0 means one flat price, which is taken from EstimatePrice. Any other type parses
     * LadderPriceContent, then parses its FeeRatePeriods string as a JSON array, and gets each
     * period's price by its FeeRateNumber. The first period that holds the current hour sets the
     * rate. A null record changes nothing.
     */
    private void curFeeRate(MeterFeeRateData feeRateData) {
        if (feeRateData != null) {
            if (feeRateData.getFeeType() != 0) {
                int curHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                LadderPriceContent data = JSON.parseObject(feeRateData.getLadderPriceContent(), LadderPriceContent.class);
                JSONArray array = JSON.parseArray(data.getFeeRatePeriods());
                // Example: at 23:00, a period from 22 with an end of 0 is read as 22 to 24, and
                // since 22 ≤ 23 < 24 its price becomes the fee rate.
                for (int i = 0; i < array.size(); i++) {
                    JSONObject itemObj = array.getJSONObject(i);
                    float value = data.getFeePrice(itemObj.getIntValue("FeeRateNumber"));
                    PartConsumptionDuration p = new PartConsumptionDuration(itemObj.getString("PeriodStartTime"), itemObj.getString("PeriodEndTime"), value, itemObj.getIntValue("FeeRateNumber"));
                    // A period holds its start hour but not its end hour, and an end of 0 means
                    // 24, as the hourly chart reads it. If no period matches, the fee rate is left
                    // unchanged.
                    if (p.getStartHour() <= curHour && curHour < (p.getEndHour() == 0 ? 24 : p.getEndHour())) {
                        mainViewModel.setFeeRate(String.valueOf(p.getValue()));
                        break;
                    }
                }
            } else {
                mainViewModel.setFeeRate(String.valueOf(feeRateData.getEstimatePrice()));
            }
            // The month cost is computed only once usage is no longer "--", because Double.valueOf
            // would throw on that text. For example, 50.50 × 0.6 gives "30.30".
            if (!mainViewModel.getCurMonth().equals("--"))
            mainViewModel.setCurMonthMoney(String.format("%.2f", Double.valueOf(mainViewModel.getCurMonth()) * Double.valueOf(mainViewModel.getFeeRate())));
        }
    }

    /**
     * Builds a ReadData request body asking this meter for identity C814: the token, the operation
     * type and one equipment entry with the terminal and meter address. If building it throws, for
     * example because meterInfoData is null, the method returns the empty string it started with.
     */
    private String processRead(String token) {
        String s = "";
        try {
            JSONObject object = new JSONObject();
            object.put("API_Token",token);
            object.put("OperType","ReadData");
            List<Object> jsonObjectList =new ArrayList<>();
            Map<String,Object> map = new HashMap<>();
            map.put("TerminalAddr",meterInfoData.getTerminalAddr());
            map.put("MeterAddr",meterInfoData.getMeterAddr());
            map.put("Identitys",new String[]{"C814"});
            jsonObjectList.add(map);
            object.put("Equipments",jsonObjectList);
            Log.e("data",object.toString());
            s = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }


    /**
     * Sends up to three requests. The first asks for the latest reading. The second depends on
     * ElectricityProgram: program 1 asks for the meter's credit and labels the balance slot as the
     * meter balance in yuan, and any other value asks for last month's bill and labels the slot as
     * last month's usage. The third asks for this month's readings.
     */
    private void loadUsageData() {
        RequestFactory.getInstance(this).getElectricityDataSvc(Constant.REQUEST_LATEST_CURRENT_POWER, Global.getRequestServerAddress()).GetLatestUsageElectricityData(mUnitData.getMeterId());
        if (meterInfoData.getElectricityProgram() == 1) {
            tvTag.setText("电表余额(元)");
            currentCredit();
        } else {
            tvTag.setText("上月电量");
            requestlastMonthBill();
        }
        RequestFactory.getInstance(this).getElectricityDataSvc(Constant.REQUEST_GET_MONTH_DATA, Global.getRequestServerAddress()).GetCurMonthUsagePowerData(mUnitData.getMeterId());
    }

    /**
     * The reply arrives under REQUEST_LATEST_CURRENT_CREDIT and fills the balance slot.
     */
    private void currentCredit() {
        RequestFactory.getInstance(this).getMeterInfoSvc(Constant.REQUEST_LATEST_CURRENT_CREDIT,Global.getRequestServerAddress()).GetMeterCurrentCredit(mUnitData.getMeterId());
    }

    /**
     * Asks for the fee rate and the terminal's online state. Each reply is handled on its own, in
     * whatever order it comes.
     */
    private void requestMeterFeeRate() {
        RequestFactory.getInstance(this).getMeterFeeRateSvc(Constant.REQUEST_METER_FEE_RATE, Global.getRequestServerAddress()).GetByMeterId(mUnitData.getMeterId());
        RequestFactory.getInstance(this).getMeterInfoSvc(REQUEST_STATUS,Global.getRequestServerAddress()).GetTerminalStatus(meterInfoData.getTerminalAddr());
    }

    private void requestlastMonthBill() {
        // One month back, year included: in March it sends "02", in January "12" of last year.
        Calendar calMon = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so the + 1 below turns it into 1 to 12, and %02d pads it
        // to two digits.
        calMon.add(Calendar.MONTH, -1);
        RequestFactory.getInstance(this).getMonthReportSvc(Constant.REQUEST_MONTH_BILL_CODE, Global.getRequestServerAddress()).GetByCustomerCode(mUnitData.getCustomerCode(),
                mUnitData.getMeterAddr(),
                String.valueOf(calMon.get(Calendar.YEAR)),
                String.format("%02d", calMon.get(Calendar.MONTH) + 1));
    }

    /**
     * Any button sends a user who is not logged in to the login screen, after closing every
     * activity. Otherwise a unit with a meter id is required. A missing unit shows a toast, while
     * a missing meter id returns without any message.
     */
    @OnClick({R.id.layout_button_0, R.id.layout_button_1, R.id.layout_button_2, R.id.layout_button_3,
            R.id.layout_button_4, R.id.layout_button_5, R.id.layout_button_6, R.id.layout_button_7, R.id.layout_button_8,R.id.tv_detail})
    void onClick(View view) {
        // A login flag that was never saved reads as false, which counts as logged out.
        if (!SharedPreferencesUtils.loadPreferenceAsBoolean(Constant.isLogin, false)) {
            AppManager.getAppManager().finishAllActivity();
            Intent intent = new Intent(act, LoginActivity.class);
            startActivity(intent);
        } else {
            if (mUnitData == null) {
                ToastUtils.showToast(getString(R.string.toast_no_unitdata));
                return;
            }
            if (mUnitData.getMeterId() ==null){
                return;
            }

            switch (view.getId()) {
                case R.id.tv_detail:
                    Intent  toIntent = new Intent(getActivity(), AmmeterInfoActivity.class);
                    toIntent.putExtra("MeterId",mUnitData.getMeterId());
                    startActivity(toIntent);
                    break;
                case R.id.layout_button_0:
                    HashMap<String, Object> lvMap = new HashMap<>();
                    lvMap.put("UnitData", mUnitData);
                    // Reads the meter record from the database again on each click instead of
                    // using meterInfoData.
                    lvMap.put("meterOnNetwork",dbManager.getMeterInfoData(mUnitData.getMeterId()).getOnNetwork());
                    ActivityNavigator.startActivity(act, PayActivity.class, lvMap);
                    break;
                case R.id.layout_button_2:
                    startActivity(new Intent(act, MyMonthBillIActivity.class));
                    break;
                case R.id.layout_button_3:
                    Intent intentBill = new Intent(act, PayBillActivity.class);
                    intentBill.putExtra("UnitData", mUnitData);
                    startActivity(intentBill);
                    break;
                case R.id.layout_button_4:
                    Intent historyBlillIntent = new Intent(act, HistoryBillActivity.class);
                    historyBlillIntent.putExtra("UnitData", mUnitData);
                    startActivity(historyBlillIntent);
                    break;
                case R.id.layout_button_5:
                    Intent cpaIntent = new Intent(act, CheckPowerActivity.class);
                    cpaIntent.putExtra("meter_id", mUnitData.getMeterId());
                    startActivity(cpaIntent);
                    break;
                case R.id.layout_button_6:
                    // Takes the network flag, terminal address and sequence number from the
                    // database record, but the meter address from the unit.
                    MeterInfoData lvMeterInfoData = dbManager.getMeterInfoData(mUnitData.getMeterId());
                    HashMap<String, Object> lvHashMap = new HashMap<>();
                    lvHashMap.put("meter_id", mUnitData.getMeterId());
                    lvHashMap.put("meter_addr",mUnitData.getMeterAddr());
                    lvHashMap.put("meter_onnetwork",lvMeterInfoData.getOnNetwork());
                    lvHashMap.put("meter_ternimal_addr",lvMeterInfoData.getTerminalAddr());
                    lvHashMap.put("meter_seqNO", lvMeterInfoData.getSeqNo());
                    ActivityNavigator.startActivity(act, ElectricityMonitorActivity.class, lvHashMap);
                    break;
                case R.id.layout_button_1:
                    Intent intentPayRecord = new Intent(act, PayElectricityRecordActivity.class);
                    intentPayRecord.putExtra("customer_id", mUnitData.getCustomerId());
                    intentPayRecord.putExtra("meter_id", mUnitData.getMeterId());
                    startActivity(intentPayRecord);
                    break;
                case R.id.layout_button_7:
                    Intent intent=new Intent(act, ElectricityPriceActivity.class);
                    startActivity(intent);
                    break;
                case R.id.layout_button_8:
                    // Opens the scanner directly or first asks for the camera permission.
                    cameraTask();
                    break;

            }
        }
    }

    /**
     * Serves as the permission request code and as the settings dialog's code, so a return from
     * the settings page also reaches onActivityResult with this value.
     */
    public static final int REQUEST_CAMERA_PERM= 101;

    /**
     * Replies are handled on the UI thread. Each one ends the refresh animation first, so the
     * first reply of a pull ends the spinner. The same text is parsed as a ResponseObject and as a
     * ResponseBase, because some branches read a list and others read params. Any exception, such
     * as bad JSON or an empty list, is caught, shows the network error toast and leaves the
     * display unchanged.
     */
    @Override
    public void onResponse(int requestId, final String result) {
        super.onResponse(requestId, result);
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 页面已被移除（如旋转后重建）时丢弃迟到的回复
                if (!isAdded()) return;
                bgaRefreshLayout.endRefreshing();
                try {
                    ResponseObject responseObject = JSON.parseObject(result, ResponseObject.class);
                    ResponseBase responseBase = JSON.parseObject(result, ResponseBase.class);
                    switch (requestId) {
                        case Constant.REQUEST_GET_MONTH_DATA:
                            List<UsageElectricityDataData> list = responseObject.getList();
                            // This month's usage is the later reading minus the earlier of exactly
                            // two readings, e.g. 1250.5 − 1200.0 gives "50.50". Any other list
                            // size leaves the display as it is.
                            if (list.size() == 2 && list != null) {
                                //计算当前月的用电量
                                double temp = list.get(1).getF0Amount() - list.get(0).getF0Amount();
                                // Two decimals, for example 50.5 becomes "50.50".
                                mainViewModel.setCurMonth(String.format("%.2f", temp));
                                // 与 curFeeRate 同样按显示的用电量计算，回复先后不影响金额
                                if (!mainViewModel.getFeeRate().equals("--"))
                                mainViewModel.setCurMonthMoney(String.format("%.2f",Double.valueOf(mainViewModel.getFeeRate())*Double.valueOf(mainViewModel.getCurMonth())));
                                // The view is refreshed only in this branch; any other list size
                                // leaves the screen as it is.
                                updateData();
                            }
                            break;
                        case REQUEST_STATUS:
                            //收到电表在线数据
                            if (responseBase.getCode() == 0) {
                                // Boolean.valueOf is true only for "true" in any letter case;
                                // anything else, null included, shows the meter as offline.
                                mainViewModel.setOnLine(Boolean.valueOf(responseBase.getParam2()));
                                updateData();
                            }
                            break;
                        case Constant.REQUEST_LATEST_CURRENT_POWER:
                            if (responseObject.getCode() == 0) {
                                List<UsageElectricityDataData> latestCurPower = responseObject.getList();
                                // The formatter is used only for the log line below.
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
                                Log.e("ActivityHomePage", "最新行度: " + latestCurPower.get(0).getF0Amount() + "及时间: " + formatter.format(latestCurPower.get(0).getDataTime()));
                                // Only the first reading is used; an empty list throws and ends in
                                // the error toast.
                                mainViewModel.setCurPower(String.valueOf(latestCurPower.get(0).getF0Amount()));
                                updateData();
                            }
                            break;
                        case Constant.REQUEST_METER_FEE_RATE:
                            if (responseObject.getCode() == 0) {
                                // Of the returned records, only the first one with SeqNo 0 is
                                // saved to the database and kept. If there is none, the previous
                                // feeRateData, which may be null, is used again.
                                List<MeterFeeRateData> meterFeeRateDataList = responseObject.getList();
                                if (meterFeeRateDataList.size() > 0) {
                                    for (MeterFeeRateData data : meterFeeRateDataList) {
                                        if (Integer.valueOf(data.getSeqNo()) == 0) {
                                            dbManager.saveMeterFeeRateData(data);
                                            feeRateData = data;
                                            break;
                                        }
                                    }
                                }
                                // Runs even when the list is empty, so the rate shown comes from
                                // whichever record was kept last.
                                curFeeRate(feeRateData);
                                updateData();
                            }
                            break;
                        case REQUEST_C814:
                            if (responseObject.getCode() == 0) {
                                // Reads the first equipment of the reply. Status 0 there means the
                                // read worked. The Data entries of its first DataList are then
                                // scanned for the one named meter state.
                                JSONArray jsonArray = JSON.parseArray(responseObject.getListJson());
                                JSONObject map = jsonArray.getJSONObject(0);
                                if (map.getInteger("Status") == 0) {
                                    JSONObject value = ((JSONArray) map.get("DataList")).getJSONObject(0);
                                    JSONArray array = value.getJSONArray("Data");
                                    for (int i = 0; i < array.size(); i++) {
                                        JSONObject temp = array.getJSONObject(i);
                                        if (temp.getString("Name").equals("电表状态")) {
                                            Log.e("Name",temp.getString("Name"));
                                            JSONArray valueArray = temp.getJSONArray("Value");
                                            for (int j = 0; j < valueArray.size(); j++) {
                                                Log.e("Value",valueArray.getString(j));
                                                // A value containing "断开" marks the meter as cut off
                                                // with status 2. Only status 2 is ever set in this
                                                // class, and only updateUnitData's new model undoes
                                                // it.
                                                if (valueArray.getString(j).contains("断开")) {
                                                    mainViewModel.setStatus(2);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                updateData();
                            }
                            break;
                        case Constant.REQUEST_MONTH_BILL_CODE:
                            if (responseObject.getCode() == 0) {
                                List<MonthReportDetailData> dataList = responseObject.getList();
                                if (dataList.size() > 0) {
                                    MonthReportDetailData monthReportDetailData = dataList.get(0);
                                    // Shows the first report's total money with two decimals, for
                                    // example 123.4 becomes "123.40".
                                    mainViewModel.setCurPowerLeftMoney(String.format("%.2f", monthReportDetailData.getTotalMoney()));
                                    updateData();
                                }
                            }
                            break;
                        //电表余额数据
                        case Constant.REQUEST_LATEST_CURRENT_CREDIT:
                            // Param is parsed as a BigDecimal, so text that is not a number throws
                            // into the error toast. Zero or a negative credit, such as "-3.20",
                            // sets status 2. The balance itself is shown as the raw string.
                            if (responseBase.getCode()==0){
                                BigDecimal decimal = new BigDecimal(responseBase.getParam());
                                if (decimal.compareTo(new BigDecimal(0))<=0){
                                    mainViewModel.setStatus(2);
                                }
                                mainViewModel.setCurPowerLeftMoney(responseBase.getParam());
                                updateData();
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(getResources().getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Reloads the meter record from the database and repeats only the usage requests; the fee rate
     * and online state are not asked for again. With no unit or no meter id it only shows a toast.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (mUnitData==null)
            ToastUtils.showToast(getResources().getString(R.string.toast_no_unitdata));
        else if (mUnitData.getMeterId() == null)
            ToastUtils.showToast("该单元找不到电表消息");
        else {
            meterInfoData = dbManager.getMeterInfoData(mUnitData.getMeterId());
            if (meterInfoData != null) {
                loadUsageData();
            }

        }
    }

    /**
     * Returns false, so no load-more ever happens.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * The scanner returns result_type 1 with the decoded text, which goes to showAlert, and 2 when
     * decoding failed. A return from the settings page only shows a toast and does not check the
     * permission again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //处理扫描结果（在界面上显示）
        if (requestCode == REQUEST_SCAN) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    showAlert(result);
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(act, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == REQUEST_CAMERA_PERM) {
            Toast.makeText(act, "从设置页面返回...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }


    /**
     * With the camera permission it starts the scanner for a result under REQUEST_SCAN; without
     * it, it asks for the permission under REQUEST_CAMERA_PERM.
     */
    @AfterPermissionGranted(REQUEST_CAMERA_PERM)
    public void cameraTask(){
        if (EasyPermissions.hasPermissions(act, Manifest.permission.CAMERA)){
            Intent intent_scan = new Intent(act, CaptureActivity.class);
            startActivityForResult(intent_scan, REQUEST_SCAN);
        }else {
            //没有申请过权限，就去申请吧
            EasyPermissions.requestPermissions(this,"需要请求camera权限",REQUEST_CAMERA_PERM,Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Toast.makeText(act, "执行onPermissionsGranted()...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(act, "执行onPermissionsDenied()...", Toast.LENGTH_SHORT).show();
        // When the user has chosen never to be asked again, a dialog offers the app's settings
        // page. It uses REQUEST_CAMERA_PERM so that onActivityResult sees the return.
        if (EasyPermissions.somePermissionPermanentlyDenied(this,perms)){
            new AppSettingsDialog.Builder(this, "当前App需要申请camera权限,需要打开设置页面么?")
                    .setTitle("权限申请")
                    .setPositiveButton("确认")
                    .setNegativeButton("取消", null)
                    .setRequestCode(REQUEST_CAMERA_PERM)
                    .build()
                    .show();
        }
    }

    /**
     * The scanned text msg is used as the meter address, and the user types the terminal address.
     * The positive button passes both to ScanMeterActivity, even when the input is empty. The
     * negative button only shows a toast.
     */
    public void showAlert(String msg) {
        EditText et = new EditText(getContext());
        AlertDialog dialog = new AlertDialog.Builder(act)
                .setIcon(R.mipmap.icon_set_6)
                .setTitle("请输入终端地址")
                .setView(et)
                .setMessage(getString(R.string.message) + msg)
                .setPositiveButton(getString(R.string.meter_reading), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //终端地址
                        String terminalAddr = et.getText().toString().trim();
                        Intent intent = new Intent(act, ScanMeterActivity.class);
                        intent.putExtra("meter_ternimal_addr", terminalAddr);
                        intent.putExtra("meter_addr", msg);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(getString(R.string.bind_meter), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Toast.makeText(act, getString(R.string.scan_message), Toast.LENGTH_LONG).show();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Switches the screen to another unit. dbManager and the views must already exist, so this
     * must not run before onActivityCreated. The model is replaced so the old meter's values
     * disappear, and updateData shows the new model's defaults at once before the fee rate, status
     * and usage requests refill it.
     */
    public void updateUnitData(UnitData mUnitData) {
        this.mUnitData = mUnitData;
        meterInfoData = dbManager.getMeterInfoData(mUnitData.getMeterId());
        tvRoom.setText(mUnitData.getInstallLocation());
        mainViewModel = new MainViewModel();
        updateData();
        requestMeterFeeRate();
        loadUsageData();
    }

}
