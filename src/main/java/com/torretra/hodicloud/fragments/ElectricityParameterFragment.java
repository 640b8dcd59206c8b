/*
 * Lets the user tick which meter readings to fetch, sends a read request for the chosen
 * identifiers and lists the readings that come back. onItemClick keeps identitys in step with the
 * boxes. On the confirm button it hands identitys to sendRealTime, which posts the JSON built by
 * processRead through RequestFactory's real-time service. setData replaces the contents of
 * readDataList, which the adapter shows, and the clear button empties it. identitys, readDataList
 * and adapter are created in onActivityCreated, so clicks, state restore and setData rely on that
 * having run, and the arguments must carry a MeterInfoData under "meterInfoData".
 */
package com.torretra.hodicloud.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dravonia.hodicloudnetworkservice.RequestFactory;
import cn.dravonia.hodicloudnetworkservice.datas.MeterInfoData;

import com.alibaba.fastjson.JSONObject;
import com.torretra.hodicloud.BuildConfig;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.activity.ElectricityMonitorActivity;
import com.torretra.hodicloud.adapter.ElectricityParameterAdapter;
import com.torretra.hodicloud.bean.vo.ReadData;
import com.torretra.msqframework.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElectricityParameterFragment extends BaseFragment {

    /**
     * Identifier codes placed in the request's Identitys array; each of the five check boxes adds
     * or removes one of them.
     */
    private static final String FETCH_DATA_9010 = "9010";
    private static final String FETCH_DATA_C100 = "C100";
    private static final String FETCH_DATA_B621 = "b621";
    private static final String FETCH_DATA_B611 = "b611";
    private static final String FETCH_DATA_B631 = "b631";
    private static final String FETCH_DATA_B612 = "b612";
    private static final String FETCH_DATA_B622 = "b622";
    private static final String FETCH_DATA_B632 = "b632";
    private static final String FETCH_DATA_B613 = "b613";
    private static final String FETCH_DATA_B623 = "b623";
    private static final String FETCH_DATA_B633 = "b633";
    @Bind(R.id.cb_LowPower)
    CheckBox cbLowPower;
    @Bind(R.id.cb_money)
    CheckBox cbMoney;
    @Bind(R.id.cb_Electricity)
    CheckBox cbElectricity;
    @Bind(R.id.cb_Voltage)
    CheckBox cbVoltage;
    @Bind(R.id.cb_Power)
    CheckBox cbPower;
    @Bind(R.id.lv_degree)
    ListView lvDegree;
    @Bind(R.id.rb_Ensure)
    TextView rbEnsure;
    @Bind(R.id.rb_Clear)
    TextView rbClear;
    /**
     * identitys holds the codes of the ticked boxes in the order they were ticked.
     */
    private ElectricityParameterAdapter adapter;
    private List<String> identitys;
    private List<ReadData> readDataList;

    private MeterInfoData meterInfoData;
    private ElectricityMonitorActivity act;

    /**
     * Request code passed with every read request to the real-time service.
     */
    public static final int REQUEST_READ = 5000;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // Read again on every view creation; processRead takes the terminal and meter addresses
         // from it.
         meterInfoData = (MeterInfoData)getArguments().getSerializable("meterInfoData");
        View view = inflater.inflate(R.layout.fragment_electricity_paramemter, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        act = (ElectricityMonitorActivity)getActivity();

        identitys = new ArrayList<String>();
        readDataList = new ArrayList<ReadData>();
       // The adapter is built on this list instance, so setData and the clear button change it in
       // place and then call notifyDataSetChanged.
       adapter = new ElectricityParameterAdapter(act,readDataList);
        lvDegree.setAdapter(adapter);
    }

    /**
     * Boxes that come back ticked when the view is recreated (after rotation, for example) are
     * entered in identitys again, as if tapped, so send requests what they show.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        for (CheckBox box : new CheckBox[]{cbLowPower, cbMoney, cbElectricity, cbVoltage, cbPower}) {
            if (box.isChecked()) {
                onItemClick(box);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);
    }

    @OnClick({R.id.cb_LowPower, R.id.cb_money, R.id.cb_Electricity, R.id.cb_Voltage, R.id.cb_Power, R.id.rb_Ensure, R.id.rb_Clear})
    public void onItemClick(View view) {
        // Recomputed on every click: the confirm button looks selected while at least one box is
        // ticked.
        rbEnsure.setSelected(cbMoney.isChecked() || cbLowPower.isChecked() || cbElectricity.isChecked()
                || cbVoltage.isChecked() || cbPower.isChecked());

        switch (view.getId()) {
            case R.id.cb_LowPower:

                // A CheckBox flips its state before its click listener runs, so isChecked is
                // already the new state. Ticking appends the code and unticking removes one
                // occurrence of it.
                if (cbLowPower.isChecked()) {
                    identitys.add(FETCH_DATA_9010);
                } else {
                    identitys.remove(FETCH_DATA_9010);
                }
                break;
            case R.id.cb_money:
                if (cbMoney.isChecked()) {
                    identitys.add(FETCH_DATA_C100);
                } else {
                    identitys.remove(FETCH_DATA_C100);
                }
                break;
            case R.id.cb_Electricity:
                if (cbElectricity.isChecked()) {
                    identitys.add(FETCH_DATA_B621);
                } else {
                    identitys.remove(FETCH_DATA_B621);
                }
                break;
            case R.id.cb_Voltage:
                if (cbVoltage.isChecked()) {
                    identitys.add(FETCH_DATA_B611);
                } else {
                    identitys.remove(FETCH_DATA_B611);
                }
                break;
            case R.id.cb_Power:
                if (cbPower.isChecked()) {
                    identitys.add(FETCH_DATA_B631);
                } else {
                    identitys.remove(FETCH_DATA_B631);
                }
                break;
            case R.id.rb_Ensure:
                // Nothing is sent while no box is ticked.
                if (identitys.size() > 0) {
                    sendRealTime(identitys);
                }
                break;
            case R.id.rb_Clear:
                readDataList.clear();
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    private void sendRealTime(final List<String> identitys) {
        // The list becomes an array for the Identitys field. For example, ticking Voltage and then
        // Power sends ["b611", "b631"].
        String[] identityArray = identitys.toArray(new String[identitys.size()]);


        RequestFactory.getInstance(act).getRealTimeSvc(REQUEST_READ, BuildConfig.MQ_IP).ReadMeterData(processRead(identityArray));

    }

    /**
     * Builds the request body: API_Token and OperType "ReadData" at the top level, plus an
     * Equipments array with one object holding TerminalAddr, MeterAddr and Identitys. Any
     * exception is printed, and the string's initial value is returned instead.
     */
    private String processRead(String[] identityArray) {
        String s = "";
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("API_Token","");
            jsonObject.put("OperType","ReadData");

            List<Object> equipments = new ArrayList<Object>();
            Map<String,Object> map = new HashMap<String ,Object>();
            map.put("TerminalAddr",meterInfoData.getTerminalAddr());
            map.put("MeterAddr",meterInfoData.getMeterAddr());
            map.put("Identitys",identityArray);
            equipments.add(map);
            jsonObject.put("Equipments", equipments);
            Log.e("data", jsonObject.toString());
            s = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * The clear button looks selected only while there are results. The new readings are copied
     * into readDataList instead of replacing it, so the list the adapter was built on stays the
     * one shown. This needs onActivityCreated to have run and the view to still be bound.
     */
    public void setData(List<ReadData> readDatas) {
        if (readDatas.size() > 0) {
            rbClear.setSelected(true);
        } else {
            rbClear.setSelected(false);
        }
        readDataList.clear();
        readDataList.addAll(readDatas);
        adapter.notifyDataSetChanged();
    }


}
