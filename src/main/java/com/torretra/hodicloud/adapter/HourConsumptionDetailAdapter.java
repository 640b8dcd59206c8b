/*
 * Shows hour-by-hour consumption rows on top of MsqBaseAdapter. createCellView inflates the row
 * layout, createCellHolder binds its three text views, and bindData fills them from the
 * HourConsumptionModel at the given position in the inherited dataList.
 */
package com.torretra.hodicloud.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torretra.hodicloud.R;
import com.torretra.hodicloud.model.HourConsumptionModel;
import com.torretra.msqframework.adapter.MsqBaseAdapter;

import java.util.ArrayList;

public class HourConsumptionDetailAdapter extends MsqBaseAdapter {
    public HourConsumptionDetailAdapter(Context context, ArrayList dataList) {
        super(context, dataList);
    }

    @Override
    protected MsqCellHolder createCellHolder(View cellView) {
        return new HourConHolder(cellView);
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, MsqCellHolder mholder) {
        // Every element of dataList must be a HourConsumptionModel, otherwise this cast throws.
        HourConsumptionModel model = (HourConsumptionModel) dataList.get(position);
        HourConHolder holder = (HourConHolder) mholder;
        holder.tvTime.setText(model.getTime());
        // Appending an empty string turns the value into text before it is shown.
        holder.tvConsumption.setText(model.getConsumption() + "");
        holder.tvElectricityData.setText(model.getElectricityData() + "");
        return cellView;
    }

    @Override
    public View createCellView() {
        return inflater.inflate(R.layout.item_hour_consumption_detail, null);
    }

    class HourConHolder extends MsqCellHolder {
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_consumption)
        TextView tvConsumption;
        @Bind(R.id.tv_ElectricityData)
        TextView tvElectricityData;

        public HourConHolder(View cellView) {
            // The base constructor runs first, then bind sets all three fields before the holder
            // is handed back for use.
            super();
            ButterKnife.bind(this, cellView);
        }
    }
}
