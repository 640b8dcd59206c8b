/*
 * Builds the list once in onCreate from the locally stored units whose meter type equals the
 * MeterType extra, which defaults to 0 when missing. unitDatas and the shown names are filled in
 * the same order, so a tapped position indexes straight into unitDatas.
 */
package com.torretra.hodicloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dravonia.hodicloudnetworkservice.datas.UnitData;

import com.torretra.hodicloud.R;
import com.torretra.hodicloud.base.MyBaseActivity;
import com.torretra.hodicloud.database.DBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换物业：列出本地保存的、表类型为MeterType的房号，选中后返回它的meter_id
 */
public class MyPropertyActivity extends MyBaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_property)
    ListView lvProperty;

    private List<UnitData> unitDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_property);
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.my_property));

        int meterType = getIntent().getIntExtra("MeterType", 0);
        List<String> names = new ArrayList<>();
        for (UnitData unitData : DBManager.getInstance(this).getUnitDataList()) {
            if (unitData.getMeterType() == meterType) {
                unitDatas.add(unitData);
                // Each entry reads park name, two spaces, install location; e.g. park "P1" at
                // "Room 3" shows "P1  Room 3".
                names.add(unitData.getParkName() + "  " + unitData.getInstallLocation());
            }
        }
        lvProperty.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lvProperty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("meter_id", unitDatas.get(position).getMeterId());
                // Only a tap sets RESULT_OK; leaving by the back button finishes with no result
                // and no meter_id.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @OnClick(R.id.iv_back)
    void onBack() {
        finish();
    }
}
