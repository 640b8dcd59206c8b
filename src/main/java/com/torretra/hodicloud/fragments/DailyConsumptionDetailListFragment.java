/*
 * Shows a list of daily consumption rows. The constructor starts with an empty list, so
 * onCreateView always attaches an adapter. refreshData swaps in a new list and a new adapter, and
 * keeps that list so a later onCreateView shows it again.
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

import com.torretra.hodicloud.R;
import com.torretra.hodicloud.adapter.DayConsumptionDetailAdapter;
import com.torretra.hodicloud.model.DayConsumptionModel;
import com.torretra.msqframework.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 日用电明细列表
 */
public class DailyConsumptionDetailListFragment extends BaseFragment {

    @Bind(R.id.lv)
    ListView lv;
    ArrayList<DayConsumptionModel> CurrentModels = null;

    private DayConsumptionDetailAdapter adapter;

    public DailyConsumptionDetailListFragment(){
        CurrentModels = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_daily_consumption_detail_list, container, false);
        ButterKnife.bind(this, rootView);
        if (CurrentModels != null) {
            adapter = new DayConsumptionDetailAdapter(getActivity(), CurrentModels);

            lv.setAdapter(adapter);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Call this only after onCreateView has bound lv. A fresh adapter is built around the new list
     * instead of notifying the old one, which still holds the previous list.
     */
    public void refreshData(ArrayList<DayConsumptionModel> models) {

        this.CurrentModels = models;

        adapter = new DayConsumptionDetailAdapter(getActivity(), models);

        lv.setAdapter(adapter);
    }
}
