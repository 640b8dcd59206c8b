/*
 * Lets the user pick which meter readings to fetch using five check boxes, sends one ReadData
 * request with the chosen identity codes, and lists the returned name, value and unit rows.
 * checkChanged keeps identitys in step with the boxes and marks the confirm view selected while
 * any box is ticked. A confirm press passes that list to sendRealTime, which builds the JSON body
 * with processRead. The answer comes to onResponse, is parsed on the UI thread and goes to
 * setData, which refills the list shared with the adapter. initView must run first because it
 * creates that list, the adapter and identitys.
 */
package com.torretra.hodicloud.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.dravonia.hodicloudnetworkservice.RequestFactory;
import cn.dravonia.hodicloudnetworkservice.response.ResponseObject;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.adapter.ElectricityParameterAdapter;
import com.torretra.hodicloud.base.MyBaseActivity;
import com.torretra.hodicloud.bean.vo.ReadData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电表参数
 */
public class ScanMeterActivity extends MyBaseActivity {
    private static final String TAG = ScanMeterActivity.class.getSimpleName();
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.lv_degree)
    ListView lvDegree;
    @Bind(R.id.cb_money)
    CheckBox cb_money; // 钱包余额
    @Bind(R.id.cb_LowPower)
    CheckBox cb_degree;//剩余电量
    @Bind(R.id.cb_Electricity)
    CheckBox cb_Electricity;//电流
    @Bind(R.id.cb_Voltage)
    CheckBox cb_Voltage;//电压
    @Bind(R.id.cb_Power)
    CheckBox cb_Power;//功率
    @Bind(R.id.rb_Ensure)
    TextView rb_Ensure;//确定
    @Bind(R.id.rb_Clear)
    TextView rb_Clear; //复位

    /**
     * Request id sent with the read request and matched again in onResponse to choose the parsing
     * branch.
     */
    private final int REQUEST_READ = 1000;
    /**
     * BALANCE through POWER are the codes checkChanged adds, one per check box; the FETCH_DATA_
     * values repeat some of them.
     */
    private final String BALANCE = "C100";
    private final String ELECTRICITY = "b621"; // 电流
    private final String VOLTAGE = "b611"; // 电压
    private final String POWER_ARG = "b631";   // 功率因数
    private final String POWER = "9010"; // 总功
    private final String FETCH_DATA_9010 = "9010";
    private final String FETCH_DATA_B611 = "b611";
    private final String FETCH_DATA_B612 = "b612";
    private final String FETCH_DATA_B613 = "b613";
    private final String FETCH_DATA_B621 = "b621";
    private final String FETCH_DATA_B622 = "b622";
    private final String FETCH_DATA_B623 = "b623";
    private final String FETCH_DATA_B631 = "b631";
    private final String FETCH_DATA_B632 = "b632";
    private final String FETCH_DATA_B633 = "b633";
    private final String FETCH_DATA_C100 = "C100"; // 余额

    private String meterAddress;
    private String terminalAddress;
    private ElectricityParameterAdapter powerAdapter;
    /**
     * The adapter holds this same list instance, which is only cleared and refilled and never
     * replaced, so the adapter always sees the current rows.
     */
    private List<ReadData> readDataList;
    /**
     * Codes of the ticked boxes, kept in the order they were ticked; that order is carried into
     * the request array.
     */
    private List<String> identitys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity_paramemter);
        // Views must be bound before initView, because it uses tv_title and lvDegree.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        meterAddress = getIntent().getStringExtra("meter_addr");
        terminalAddress = getIntent().getStringExtra("meter_ternimal_addr");
        // Without a terminal address, the last eight characters of the meter address are used,
        // e.g. 000012345678 gives 12345678; in that case the meter address must have at least
        // eight characters.
        if (terminalAddress.isEmpty()) {
            terminalAddress = meterAddress.substring(meterAddress.length() - 8);
        }

        readDataList = new ArrayList<>();
        // 设置界面标题
        tv_title.setText(getString(R.string.electricity_current_parameter));
        powerAdapter = new ElectricityParameterAdapter(this, readDataList);
        lvDegree.setAdapter(powerAdapter);
        identitys = new ArrayList<>();
    }

    /**
     * 发送读取数据
     */
    private void sendRealTime(List<String> identitys) {
        // The list is copied into an array of the same size, so processRead works on a snapshot of
        // the current selection.
        String[] array = new String[identitys.size()];
        array = identitys.toArray(array);
        // The request carries REQUEST_READ, the id that onResponse checks before parsing the
        // answer.
        RequestFactory.getInstance(this).getRealTimeSvc(REQUEST_READ, "http://203.0.113.10").ReadMeterData(processRead(array));
    }


    /**
     * 处理读取数据成JSON String
     *
     * @return 请求的JSON字符串，出错时为空串
     */
    private String processRead(String[] identitys) {
        String readData = "";

        try {
            JSONObject dataJsonObject = new JSONObject();
            dataJsonObject.put("API_Token", "");
            dataJsonObject.put("OperType", "ReadData");

            List<Object> equipments = new ArrayList<Object>();

            // The body has a single equipment entry holding both addresses and the identity array,
            // e.g.
            // "Equipments":[{"TerminalAddr":"12345678","MeterAddr":"000012345678","Identitys":["C100","b611"]}],
            // next to the API_Token and OperType keys.
            Map<String, Object> m1 = new HashMap<String, Object>();
            m1.put("TerminalAddr", terminalAddress);
            m1.put("MeterAddr", meterAddress);
            m1.put("Identitys", identitys);

            equipments.add(m1);
            dataJsonObject.put("Equipments", equipments);
            Log.e("data", dataJsonObject.toString());
            readData = dataJsonObject.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return readData;
    }

    private void setData(List<ReadData> readDatas) {
        // Reset is marked selected only when rows came back, and onItemClick relies on that flag
        // before it clears anything.
        rb_Clear.setSelected(readDatas.size() > 0);
        // The shared list is refilled in place before the adapter is told to redraw.
        readDataList.clear();
        readDataList.addAll(readDatas);
        powerAdapter.notifyDataSetChanged();
    }

    /**
     * @return 现在的时间毫秒数
     */
    public long currentTime() {
        return System.currentTimeMillis();
    }

    @OnClick({R.id.rb_Clear, R.id.rb_Ensure})
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.rb_Clear://复位
                // Clearing does nothing until setData has shown a non-empty result, and clearing
                // does not deselect reset.
                if (rb_Clear.isSelected()) {
                    readDataList.clear();
                    powerAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.rb_Ensure://确定
                // With no box ticked, confirm sends nothing.
                if (identitys.size() > 0) {
                    sendRealTime(identitys);
                }
                break;
            default:
                break;
        }
    }

    @OnCheckedChanged({R.id.cb_money, R.id.cb_LowPower, R.id.cb_Electricity, R.id.cb_Voltage, R.id.cb_Power})
    public void checkChanged(CompoundButton view, boolean isChecked) {
        // Computed from all five boxes rather than only the one that changed, so it shows the
        // state after this change, e.g. unticking the last ticked box sets it to false.
        rb_Ensure.setSelected(cb_money.isChecked() || cb_degree.isChecked() || cb_Electricity.isChecked() || cb_Voltage.isChecked() || cb_Power.isChecked());
        switch (view.getId()) {
            case R.id.cb_money:
                if (isChecked) {
                    // A tick appends the code and an untick removes its first occurrence;
                    // CompoundButton reports only real state changes, so each code is in the list
                    // at most once.
                    identitys.add(BALANCE);//钱包余额
                } else {
                    identitys.remove(BALANCE);
                }
                break;
            case R.id.cb_LowPower:
                if (isChecked) {
                    // The cb_LowPower box adds the POWER code.
                    identitys.add(POWER);
                } else {
                    identitys.remove(POWER);
                }
                break;
            case R.id.cb_Electricity:
                if (isChecked) {
                    identitys.add(ELECTRICITY);
                } else {
                    identitys.remove(ELECTRICITY);
                }
                break;
            case R.id.cb_Voltage:
                if (isChecked) {
                    identitys.add(VOLTAGE);
                } else {
                    identitys.remove(VOLTAGE);
                }
                break;
            case R.id.cb_Power:
                if (isChecked) {
                    identitys.add(POWER_ARG);
                } else {
                    identitys.remove(POWER_ARG);
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.iv_back)
    void onBack() {
        finish();
    }

    @Override
    public void onResponse(final int requestId, final String result) {
        super.onResponse(requestId, result);
        // Parsing runs on the UI thread because setData changes views and the adapter's list.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A parse failure or a missing key, e.g. a missing Status, is caught below,
                    // and the displayed rows stay as they were.
                    ResponseObject responseObject = JSON.parseObject(result, ResponseObject.class);
                    switch (requestId) {
                        case REQUEST_READ:
                            if (responseObject.getCode() == 0) {
                                List<ReadData> readDatas = new ArrayList<>();
                                JSONArray jsonArray = JSON.parseArray(responseObject.getListJson());
                                // Each array element is one result, and only elements with Status
                                // 0 produce a row.
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    if (jsonObject.getInteger("Status") == 0) {
                                        JSONArray array = (JSONArray) jsonObject.get("DataList");
                                        // Only the first Data entry of the first DataList entry is
                                        // read, so each successful element gives exactly one row.
                                        JSONArray dataArray = array.getJSONObject(0).getJSONArray("Data");

                                        ReadData readData = new ReadData();
                                        readData.setUnit(dataArray.getJSONObject(0).getString("Unit"));
                                        readData.setName(dataArray.getJSONObject(0).getString("Name"));
                                        readData.setValue(dataArray.getJSONObject(0).getString("Value"));
                                        readDatas.add(readData);
                                    }
                                }
                                // A code of 0 with no successful element still reaches setData
                                // with an empty list, which clears the rows and deselects reset.
                                setData(readDatas);
                            }
                            break;
                        default:
                            break;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
