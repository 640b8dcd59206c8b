/*
 * Shows monthly electricity figures as a scrolling list inside the power-checking screen. After
 * `onCreateView` binds `lv` and `onActivityCreated` caches the host activity, one of two
 * `refreshData` overloads is called. Each overload turns either a float array or a list of usage
 * records into `HourConsumptionModel` rows labelled by month. It then installs a freshly built
 * adapter on the list. Both overloads rely on `lv` and `act` being set first, so they are meant to
 * run only after those lifecycle callbacks.
 */
package com.torretra.hodicloud.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dravonia.hodicloudnetworkservice.datas.UsageElectricityDataDataEx;

import com.torretra.hodicloud.R;
import com.torretra.hodicloud.activity.CheckPowerActivity;
import com.torretra.hodicloud.adapter.HourConsumptionDetailAdapter;
import com.torretra.hodicloud.model.HourConsumptionModel;
import com.torretra.msqframework.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 画面滑动切换-电量界面--->月用电量详情界面
 */
public class PartConsumptionFragment extends BaseFragment {
    /**
     * Filled in by `ButterKnife.bind` in `onCreateView`, so it is null until the view has been
     * created.
     */
    @Bind(R.id.lv)
    ListView lv;

    /**
     * The cast assumes the fragment is only ever hosted by `CheckPowerActivity`; any other host
     * throws `ClassCastException` in `onActivityCreated`.
     */
    private CheckPowerActivity act;
    /**
     * 用电量详情数据适配器
     */
    private HourConsumptionDetailAdapter adapter;
    private float[] currentValues;
    private boolean detailClickable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_part_consumption, container, false);
        ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached here because both `refreshData` overloads pass it to the adapter constructor.
        act = (CheckPowerActivity) getActivity();
    }


    /**
     * @param currentValues 月用电量数据集合
     */
    public void refreshData(float[] currentValues) {
        ArrayList<HourConsumptionModel> datas = new ArrayList<>();
        try {
            // Row labels come from the array position, not from any date: index 0 becomes "1月",
            // index 1 "2月", and so on. For example, {3.5f, -1f} yields rows ("1月", "3.50") and
            // ("2月", "--").
            for (int i = 0; i < currentValues.length; i++) {
                if (currentValues[i] < 0) {
                    datas.add(new HourConsumptionModel(String.format("%d月", i + 1), "--"));
                } else {
                    datas.add(new HourConsumptionModel(String.format("%d月", i + 1), String.format("%.02f", currentValues[i])));
                }
            }

            // A new adapter replaces the old one on every refresh, so earlier rows are dropped
            // rather than merged.
            adapter = new HourConsumptionDetailAdapter(act, datas);
            lv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * @param list 月用电量数据集合
     */
    public void refreshData(List<UsageElectricityDataDataEx> list) {
        ArrayList<HourConsumptionModel> datas = new ArrayList<>();
        try {
            for (int i = 0; i < list.size(); i++) {
                // If either the amount or the end value is negative, both columns of that month
                // show "--". Otherwise both values are formatted to two decimals.
                if (list.get(i).getF0Amount() < 0 || list.get(i).getEndF0Value() < 0) {
                    datas.add(new HourConsumptionModel(String.format("%d月", i + 1), "--", "--"));
                } else {
                    datas.add(new HourConsumptionModel(String.format("%d月", i + 1), String.format("%.02f", list.get(i).getF0Amount()),
                            String.format("%.02f", list.get(i).getEndF0Value())));
                }
            }
            adapter = new HourConsumptionDetailAdapter(act, datas);
            lv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

}
