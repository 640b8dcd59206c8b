/*
 * Lets the user close or open a meter's switch and shows the switch's current state. initView
 * loads the meter named by the meter_id extra from the local database and sends two requests, a
 * gateway login and a terminal status query. onResponse chains the replies: a successful login
 * stores the token and starts a read of the switch state, while the status reply sets onLine. A
 * checkbox tap is accepted only when onLine is true and a token exists; after confirmation a
 * control command goes out, and its reply either confirms the new state or flips the checkbox
 * back.
 */
package com.torretra.hodicloud.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dravonia.hodicloudnetworkservice.RequestFactory;
import cn.dravonia.hodicloudnetworkservice.datas.MeterInfoData;
import cn.dravonia.hodicloudnetworkservice.response.ResponseBase;
import cn.dravonia.hodicloudnetworkservice.response.ResponseObject;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torretra.hodicloud.Global;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.base.MyBaseActivity;
import com.torretra.hodicloud.database.DBManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityPullOff extends MyBaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_tenant)
    TextView tvTenant;
    @Bind(R.id.cb_off_on)
    CheckBox cbOffOn;
    @Bind(R.id.tv_ammeterNumber)
    TextView tvAmmeterNumber;
    @Bind(R.id.tv_ammeterAddress)
    TextView tvAmmeterAddress;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    private DBManager dbManager;
    private MeterInfoData meterInfoData;
    private static final String TAG = ActivityPullOff.class.getSimpleName();
    /**
     * Gateway API token taken from the login reply; it is null until then, and taps are undone
     * while it is null.
     */
    private String token;
    /**
     * Request ids that onResponse switches on; the login request uses the literal id 1, which must
     * stay distinct from these.
     */
    private final int REQUEST_STATUS = 5001;
    private final int REQUEST_CONTROL = 5002;
    private final int REQUEST_C814 = 5003;
    /**
     * Starts false, so every tap is refused until a status reply reports the terminal online.
     */
    private boolean onLine =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_off);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("拉合闸");
        try {
            dbManager = DBManager.getInstance(this);
            // If the database returns no record for this id, meterInfoData stays null: no labels
            // are filled, no request is sent and no tap listener is attached.
            String meterId = getIntent().getStringExtra("meter_id");
            meterInfoData = dbManager.getMeterInfoData(meterId);

            if (meterInfoData != null){
                tvAmmeterNumber.setText(meterInfoData.getMeterAddr());
                tvAmmeterAddress.setText(meterInfoData.getUnitNumber());
                tvTenant.setText(meterInfoData.getCustomerName());
                if( meterInfoData != null) {
                    // Login uses request id 1. Its reply stores the token and starts the state
                    // read, so the switch state appears only after login succeeds.
                    RequestFactory.getInstance(this).getRealTimeSvc(1, "http://203.0.113.10").Login();
                    // The status query is sent alongside the login; onLine and token are set by
                    // separate replies, and each tap checks both.
                    RequestFactory.getInstance(this).getMeterInfoSvc(REQUEST_STATUS, Global.getRequestServerAddress()).GetTerminalStatus(meterInfoData.getTerminalAddr());
                }

                cbOffOn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // By the time onClick runs, the CheckBox has already toggled itself, so
                        // each refusal path flips it back to undo the tap.
                        if(!onLine){
                            showAlert("电表离线，无法操作拉合闸");
                            cbOffOn.setChecked(!cbOffOn.isChecked());
                        }else {
                            if (token != null) {
                                // Checked now means the user asked to close the switch, so 1 is
                                // sent; unchecked means open, so 2 is sent.
                                if (cbOffOn.isChecked()) {
                                    showAlert("确定合闸？", "1");
                                } else {
                                    showAlert("确定拉闸？", "2");
                                }
                            } else {
                                // 网关尚未登录，不发命令，勾选框复原
                                cbOffOn.setChecked(!cbOffOn.isChecked());
                            }
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Status 0 means the read succeeded, and the label then mirrors the checkbox as set from the
     * read data; any other value shows the read-failure text.
     */
    private void setStatus(int status) {
        if(status == 0){
            if (cbOffOn.isChecked()){
                tvStatus.setText("合闸状态");
            }else {
                tvStatus.setText("拉闸状态");
            }
        }else {
            tvStatus.setText("读状态失败");
        }
    }

    /**
     * On failure the label names the attempted action from the checkbox's still-toggled state and
     * then flips it back. E.g. a failed close shows the close-failure text and leaves the box
     * unchecked.
     */
    private void setSettingStatus(int status){
        if(status == 0){
            if (cbOffOn.isChecked()){
                tvStatus.setText("合闸状态");
            }else {
                tvStatus.setText("拉闸状态");
            }
        }else {
            if(cbOffOn.isChecked()){
                tvStatus.setText("设置电表合闸失败");
            }else {
                tvStatus.setText("设置电表拉闸失败");
            }
            cbOffOn.setChecked(!cbOffOn.isChecked());
        }
    }

    private void showAlert(String msg, final String ControlPar) {
        // The command JSON is built when the dialog opens, so it captures the token and the
        // timestamp at that moment, not at confirmation.
        final String jsonStr = processString(token, ControlPar);
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(getResources().getString(R.string.ok),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RequestFactory.getInstance(ActivityPullOff.this).getRealTimeSvc(REQUEST_CONTROL, "http://203.0.113.10").SetMeterControl(jsonStr);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Only cancelling the dialog, such as with the back key, reverts the box;
                    // there is no negative button, and pressing OK leaves the box toggled until
                    // the control reply decides.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // 未确认，不发命令，勾选框复原
                        cbOffOn.setChecked(!cbOffOn.isChecked());
                    }
                })
                .create()
                .show();
    }

    /**
     * A plain notice whose OK button only dismisses it.
     */
    private void showAlert(String msg) {
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(getResources().getString(R.string.ok),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create()
                .show();
    }

    /**
     * Builds the control command from the stored meter record. Any exception, such as a
     * non-numeric sequence number in Integer.valueOf, makes it return an empty string.
     */
    private String processString(String token, String ControlPar) {
        String result = "";
        try {
            JSONObject data = new JSONObject();
            data.put("API_Token", token);
            data.put("TerminalAddr", meterInfoData.getTerminalAddr()); //终端地址 TerminalAddr
            data.put("MeterAddr", meterInfoData.getMeterAddr());
            data.put("MeterPassword", meterInfoData.getHighPassword());
            data.put("TerminalPassword", meterInfoData.getTermHighPassword());
            data.put("ControlPar", ControlPar);// 1：合闸；2：拉闸
            // Current device time, formatted as year-month-day hours:minutes:seconds on a 24-hour
            // clock.
            data.put("ControlDateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            data.put("MeterSerNo", Integer.valueOf(meterInfoData.getSeqNo()));
            result = data.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds a ReadData request for a single equipment entry, this meter on its terminal, asking
     * only for identifier C814; like processString, it returns an empty string on any exception.
     */
    private String processRead(String token) {
        String result = "";
        try {
            JSONObject data = new JSONObject();
            data.put("API_Token", token);
            data.put("OperType", "ReadData");
            List<Object> jsonObjectList = new ArrayList<>();
            Map<String, Object> map = new HashMap<>();
            map.put("TerminalAddr", meterInfoData.getTerminalAddr());
            map.put("MeterAddr", meterInfoData.getMeterAddr());
            String[] identity = new String[]{"C814"};
            map.put("Identitys", identity);
            jsonObjectList.add(map);
            data.put("Equipments", jsonObjectList);
            result = data.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @OnClick(R.id.iv_back)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(final int requestId, final String result) {
        super.onResponse(requestId, result);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The same reply is parsed twice: login and status replies are read through
                    // ResponseBase, and control and state reads through ResponseObject.
                    ResponseBase responseBase = JSON.parseObject(result, ResponseBase.class);
                    ResponseObject responseObject = JSON.parseObject(result, ResponseObject.class);
                    switch (requestId) {
                        case 1:
                            if (responseBase.getCode() == 0) {
                                // param carries the token, which is used straight away for the
                                // state read.
                                token = responseBase.getParam();
                                RequestFactory.getInstance(ActivityPullOff.this).getRealTimeSvc(REQUEST_C814, "http://203.0.113.10").ReadMeterData(processRead(token));
                            } else {
                                // On login failure the token stays null, so every later tap is
                                // undone.
                                Toast.makeText(ActivityPullOff.this, responseBase.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case REQUEST_STATUS:// 获取终端在线状态
                            if (responseBase.getCode() == 0) {
                                // Boolean.valueOf gives true only for the text true in any letter
                                // case; any other value, including null, keeps the meter offline.
                                onLine = Boolean.valueOf(responseBase.getParam2());
                                Log.e("onLine", onLine+"");
                            }
                            break;
                        case REQUEST_CONTROL:
                            if (responseObject.getCode() == 0) {
                                // Only the first entry's Status decides the outcome of the
                                // command.
                                JSONObject data = JSON.parseArray(responseObject.getListJson()).getJSONObject(0);
                                if (data.getInteger("Status") == 0) {
                                    showAlert("设置成功");
                                }
                                setSettingStatus(data.getInteger("Status"));
                            } else {
                                // This branch runs only for a non-zero code, so setSettingStatus
                                // takes its failure path and reverts the box.
                                setSettingStatus(responseObject.getCode());
                            }
                            break;
                        case REQUEST_C814: // 读取电表状态
                            if (responseObject.getCode() == 0) {
                                JSONObject readData = JSON.parseArray(responseObject.getListJson()).getJSONObject(0);
                                if (readData.getInteger("Status") == 0) {
                                    // The switch state comes from the entry named 电表状态 in the Data
                                    // array of the first DataList element.
                                    JSONArray dataArray = (JSONArray) readData.get("DataList");
                                    JSONObject dataJson = dataArray.getJSONObject(0);
                                    JSONArray arrayType = dataJson.getJSONArray("Data");
                                    for (int i = 0;i<arrayType.size();i++) {
                                        JSONObject jsonObject = arrayType.getJSONObject(i);
                                        if(jsonObject.getString("Name").equals("电表状态")){
                                            Log.e("Name",jsonObject.getString("Name"));
                                            JSONArray value = jsonObject.getJSONArray("Value");
                                            // Values are scanned in order: one containing 闭合
                                            // checks the box, and one containing 断开 unchecks it
                                            // and stops the scan. So any 断开 wins, e.g. [闭合, 断开]
                                            // ends unchecked; with neither present, the box keeps
                                            // its state.
                                            for (int j = 0;j < value.size();j++ ){
                                                Log.e("Value",value.getString(j));
                                                if (value.getString(j).contains("闭合")){
                                                    cbOffOn.setChecked(true);
                                                }else if (value.getString(j).contains("断开")){
                                                    cbOffOn.setChecked(false);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                // A non-zero read Status shows the read-failure text; a non-zero
                                // response code skips this and leaves the label unchanged.
                                setStatus(readData.getInteger("Status"));
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only a failed control reply becomes a visible failure and a checkbox revert;
                    // parse errors on other requests are only printed.
                    if (requestId == REQUEST_CONTROL) {
                        setSettingStatus(-1);
                    }
                }
            }
        });
    }
}
