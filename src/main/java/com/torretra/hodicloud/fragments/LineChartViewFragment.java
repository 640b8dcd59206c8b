/*
 * Hosts a LineChartView whose setup is chosen by a LineChartType passed in the fragment arguments
 * under "TYPE". onCreateView inflates the layout and binds the chart. onActivityCreated reads the
 * type and, for DAY_CONSUMPTION, takes the activity's dayConsumptionValues and sets the axis
 * labels. setConsumptionValues later pushes new data straight to the chart.
 */
package com.torretra.hodicloud.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torretra.hodicloud.R;
import com.torretra.hodicloud.activity.CheckPowerActivity;
import com.torretra.hodicloud.view.LineChartView;
import com.torretra.msqframework.fragment.BaseFragment;

public class LineChartViewFragment extends BaseFragment {
    @Bind(R.id.lcv)
    LineChartView lineChartView;
    private CheckPowerActivity act;
    private float[] currentValues;

    private LineChartType lineChartType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dayConsumptionLayout = inflater.inflate(R.layout.fragment_day_consumption, container, false);
        ButterKnife.bind(this, dayConsumptionLayout);
        return dayConsumptionLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments must be set with a TYPE entry before the fragment attaches; a null type makes
        // the switch below throw.
        lineChartType = (LineChartType)getArguments().getSerializable("TYPE");
        act = (CheckPowerActivity) getActivity();
        // Only DAY_CONSUMPTION does any setup; the other types leave the chart unlabelled and
        // currentValues unset.
        switch(lineChartType){
            case DAY_CONSUMPTION:
                currentValues = act.dayConsumptionValues;
                lineChartView.setYLabelText("日用电量\nKWh");
                lineChartView.setXLabelText("/号");
                break;
            case HOUR_CONSUMPTION:
                break;
            case PERIOD_PRICE:
                break;
            default:
                break;
        }


    }

    /**
     * lineChartView is used without a null check, so this works only while the view is bound.
     */
    public void setConsumptionValues(float[] consumptionValues, boolean startAtOne) {
        currentValues = consumptionValues;
        lineChartView.setData(consumptionValues, startAtOne);
    }


    public enum LineChartType{
        DAY_CONSUMPTION,
        HOUR_CONSUMPTION,
        PERIOD_PRICE;
    }
}
