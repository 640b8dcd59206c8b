/*
 * Shows DayConsumptionModel entries as rows of day, start, end, consumption and electricity data.
 * It does this by overriding the MsqBaseAdapter hooks that create a row view, create its holder
 * and fill the holder for a position.
 */
package com.torretra.hodicloud.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torretra.hodicloud.R;
import com.torretra.hodicloud.model.DayConsumptionModel;
import com.torretra.msqframework.adapter.MsqBaseAdapter;

import java.util.ArrayList;

public class DayConsumptionDetailAdapter extends MsqBaseAdapter {
    public DayConsumptionDetailAdapter(Context context, ArrayList dataList) {
        super(context, dataList);
    }

    @Override
    protected MsqCellHolder createCellHolder(View cellView) {
        return new DayConHolder(cellView);
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, MsqCellHolder holder) {

        // Every element of dataList must be a DayConsumptionModel; dataList and inflater are
        // inherited, not declared here.
        DayConsumptionModel model = (DayConsumptionModel) dataList.get(position);
        DayConHolder dayConHolder = (DayConHolder) holder;

        dayConHolder.tvDay.setText(model.getDay());
        // Appending an empty string makes each value a String, so setText takes the text overload.
        // A getter that returns a number would otherwise be read as a resource id.
        dayConHolder.tvStart.setText( model.getStart()+"");
        dayConHolder.tvEnd.setText(model.getEnd()+"");
        dayConHolder.tvConsumption.setText(model.getConsumption()+"");
        dayConHolder.tvElectricityData.setText(model.getElectricityData()+"");

        return cellView;
   }

    @Override
    public View createCellView() {
        // Inflated without a parent, so the layout root's own layout parameters are not applied.
        return inflater.inflate(R.layout.item_day_consumption_detail,null);
    }


    class DayConHolder extends MsqBaseAdapter.MsqCellHolder{
        @Bind(R.id.tv_day)
        TextView tvDay;
        @Bind(R.id.tv_start)
        TextView tvStart;
        @Bind(R.id.tv_end)
        TextView tvEnd;
        @Bind(R.id.tv_consumption)
        TextView tvConsumption;
        @Bind(R.id.tv_ElectricityData)
        TextView tvElectricityData;
        public DayConHolder(View cellView) {
            ButterKnife.bind(DayConHolder.this, cellView);
        }
    }
}
