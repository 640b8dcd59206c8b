/*
 * Turns per-hour usage into ListView rows, one row per array or list index, each labelled with its
 * hour range. Each refresh builds a fresh HourConsumptionModel list and a new
 * HourConsumptionDetailAdapter in place of the old one. Negative readings are shown as dashes.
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
 * 24小时每小时的用电量详单列表
 * 数据格式为列表显示:23:00-00:00 0.09
 */
public class HourConsumptionDetailListFragment extends BaseFragment {
    @Bind(R.id.lv)
    ListView lv;

    /**
     * Set when the activity is created; both refreshData overloads use it as the adapter's
     * context.
     */
    private CheckPowerActivity act;
    private HourConsumptionDetailAdapter adapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hour_consumption_detail_list,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        act= (CheckPowerActivity) getActivity();

    }
    /**
     * Row labels come from the index alone, so entries are read as consecutive hours from 0:00.
     * For example, index 23 gives 23:00-24:00.
     */
    public void refreshData(List<UsageElectricityDataDataEx> hourData) {
        ArrayList<HourConsumptionModel> hourConsumptionModels=new ArrayList<>();
        try {
            for (int i=0;i<hourData.size();i++){
                // If either the amount or the end value is negative, both columns show --.
                if (hourData.get(i).getF0Amount()<0||hourData.get(i).getEndF0Value()<0) {
                    hourConsumptionModels.add(new HourConsumptionModel(String.format("%d:00-%d:00", i, i + 1)
                            , "--", "--"));
                }else {
                    // Values print with two decimals, so 0.094 becomes 0.09.
                    hourConsumptionModels.add(new HourConsumptionModel(String.format("%d:00-%d:00", i, i + 1)
                            , String.format("%.02f", hourData.get(i).getF0Amount()), String.format("%.02f", hourData.get(i).getEndF0Value())));
                }
            }
            // Each call replaces the old adapter with a new one rather than updating it.
            adapter = new HourConsumptionDetailAdapter(act, hourConsumptionModels);
            lv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Single-value variant: each non-negative value becomes one two-decimal column, and a negative
     * one becomes --.
     */
    public void refreshData(float[] values) {
        ArrayList<HourConsumptionModel> hourConsumptionModels=new ArrayList<>();
        try {
            for (int i = 0; i < values.length; i++) {
                if (values[i]<0){

                    hourConsumptionModels.add(new HourConsumptionModel(String.format("%d:00-%d:00", i, i + 1)
                            , "--"));
                }else{
                    hourConsumptionModels.add(new HourConsumptionModel(String.format("%d:00-%d:00", i, i + 1)
                            , String.format("%.02f", values[i])));
                }
            }
            adapter = new HourConsumptionDetailAdapter(act, hourConsumptionModels);
            lv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新数据
     */
    public void refreshDataofFile(float[] data){
        // Builds the same rows as refreshData(float[]), but uses getActivity() as the adapter
        // context and has no NullPointerException catch. A null array or missing list view
        // therefore throws to the caller.
        ArrayList<HourConsumptionModel> hourConsumptionModels=new ArrayList<>();
        for (int i=0;i< data.length;i++){
            if (data[i]<0){
                hourConsumptionModels.add(new HourConsumptionModel(String.format("%d:00-%d:00",i,i+1)
                        ,"--"));
            }else{
                hourConsumptionModels.add(new HourConsumptionModel(String.format("%d:00-%d:00",i,i+1)
                        ,String.format("%.02f",data[i])));
            }
        }
        adapter=new HourConsumptionDetailAdapter(getActivity(),hourConsumptionModels);
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
