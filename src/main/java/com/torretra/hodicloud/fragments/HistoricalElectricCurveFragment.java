/*
 * Shows one day of meter history as a line chart with four switchable series: current, voltage,
 * active power and power factor. Once the activity exists, it shows today and asks the host
 * ElectricityMonitorActivity for that day's range. Records passed to setLineData are split into
 * four parallel HistoryData lists, and only the list for curType is drawn. The bottom icons change
 * curType and reconfigure the axes, while the date controls step one day or open a picker whose
 * answer returns through onActivityResult. The HAS_DATA argument picks the layout and gates all of
 * this.
 */
package com.torretra.hodicloud.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dravonia.hodicloudnetworkservice.datas.LoadProfileDataData;

import com.torretra.hodicloud.R;
import com.torretra.hodicloud.activity.DateSelectedActivity;
import com.torretra.hodicloud.activity.ElectricityMonitorActivity;
import com.torretra.hodicloud.model.HistoryData;
import com.torretra.hodicloud.view.LineChartView;
import com.torretra.msqframework.fragment.BaseFragment;
import com.torretra.msqframework.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HistoricalElectricCurveFragment extends BaseFragment {
    /**
     * These values serve both as curType and as the series kind passed to setThreeDatas.
     */
    public static final int MODE_CUR=0;
    public static final int MODE_VOL=1;
    public static final int MODE_ACP=2;
    public static final int MODE_PF =3;
    @Bind(R.id.lcv)
    LineChartView lineChartView;
    @Bind(R.id.iv_cur)
    ImageView ivCur;
    @Bind(R.id.iv_vol)
    ImageView ivVol;
    @Bind(R.id.iv_actp)
    ImageView ivActp;
    @Bind(R.id.iv_pf)
    ImageView ivPf;
    @Bind(R.id.tv_date)
    TextView tvDate;

    /**
     * Assigned only in onActivityCreated when hasData is true; setCalendar needs it to request
     * data.
     */
    private ElectricityMonitorActivity act;
    /**
     * Holds the chosen day. After building the request range, setCalendar leaves it one day past
     * the shown date. Stepping re-reads the label instead of this field.
     */
    private Calendar calendar=Calendar.getInstance();
    private boolean hasData=false;
    /**
     * Starts true, so icon clicks only show a toast until setIsDataSizeEmpty(false) is called.
     */
    private boolean isDataSizeEmpty=true;   //数据是否为空，用于判断有无数据在曲线图中显示
    /**
     * Stays -1 until read from the arguments; only 0 takes the single-value active power path in
     * setLineData.
     */
    private int meterDistributionType = -1;  //表缺类型:0：单相 1： 三相
    private int curType=0;

    /**
     * Parallel lists with one entry per record, in record order. setLineData appends to them, and
     * only lineChartClear empties them.
     */
    private List<HistoryData> curList = new ArrayList<>();
    private List<HistoryData> volList = new ArrayList<>();
    private List<HistoryData> acpList = new ArrayList<>();
    private List<HistoryData> pfList  = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments, hasData stays false and the no-data layout is used.
        Bundle dataBundle = getArguments();
        if (dataBundle !=null){
            hasData=dataBundle.getBoolean("HAS_DATA");
            meterDistributionType=dataBundle.getInt("singleMeter");
        }
        View view = inflater.inflate(hasData?R.layout.fragment_historical_electric_curve:R.layout.fragment_historical_electric_curve_no_data,container,false);
        ButterKnife.bind(this,view);
        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (hasData){
            act= (ElectricityMonitorActivity) getActivity();
            // Any opeType other than 1, 2 or 3 keeps calendar at now, so this call shows today and
            // requests today to tomorrow.
            setCalendar(0,null);    //显示当天
            initLineView();
        }
    }
    /**
     * Sets up the chart for the current series, matching the MODE_CUR default of curType.
     */
    private void initLineView(){
        lineChartView.setXLabelText(getResources().getString(R.string.barchart_hourly_info));
        lineChartView.getChart().setShapeMode(1);    //设置折线图图标
        lineChartView.getChart().setCircleBetween(1);
        lineChartView.setYLabelText(getResources().getString(R.string.cur)+"(A)");
        lineChartView.setYComment(getString(R.string.cur),"A");    //当前托偶动态横线旁带上的纵坐标的值
    }

    public void setIsDataSizeEmpty(boolean isDataSizeEmpty){
        this.isDataSizeEmpty=isDataSizeEmpty;
    }

    /**
     * 在历史曲线中绘制曲线
     */
    public void setLineData(List<LoadProfileDataData> dataList){

        // Each record yields one entry per series, all stamped with the record's time and each
        // holding three phase values.
        for (LoadProfileDataData data:dataList) {
            HistoryData curData=new HistoryData(data.getCurrentA(),data.getCurrentB(),data.getCurrentC(),data.getDataTime());    //电流
            HistoryData volData= new HistoryData(data.getVoltageA(),data.getVoltageB(),data.getVoltageC(),data.getDataTime());    //电压
            HistoryData acpData;    //有功功率
            // For meter type 0, the single total active power goes in the first slot with zeros in
            // the other two. Any other type uses the per-phase values.
            if (meterDistributionType == 0) {
                //有功功率
                acpData= new HistoryData(data.getActivePower(),0.0,0.0,data.getDataTime());
            } else {
                acpData= new HistoryData(data.getActivePowerA(),data.getActivePowerB(),data.getActivePowerC(),data.getDataTime());
            }
            // Power factor is a single value, so it is copied into all three slots.
            HistoryData pfData= new HistoryData(data.getPowerFactor(),data.getPowerFactor(),data.getPowerFactor(),data.getDataTime());    //功率因子

            curList.add(curData);
            volList.add(volData);
            acpList.add(acpData);
            pfList.add(pfData);
        }


        //按当前选中的类型显示曲线
        switch (curType){
            // Only the list for the selected series is drawn. The other three are kept so a later
            // icon click can redraw without a new request.
            case MODE_CUR:
                lineChartView.setThreeDatas(meterDistributionType,curType, curList);
                break;
            case MODE_VOL:
                lineChartView.setThreeDatas(meterDistributionType,curType, volList);
                break;
            case MODE_ACP:
                lineChartView.setThreeDatas(meterDistributionType,curType, acpList);
                break;
            case MODE_PF:
                lineChartView.setThreeDatas(meterDistributionType,curType, pfList);
                break;
        }
    }

    /**
     * Does nothing when the fragment was created without data.
     */
    public void lineChartClear(){
        if (hasData){
            curList.clear();
            volList.clear();
            acpList.clear();
            pfList.clear();
            lineChartView.chartDataClean();
        }
    }
    /**
     * 底部menu点击方法
     */
    @OnClick({R.id.bottombar_cur, R.id.bottombar_vol, R.id.bottombar_actp, R.id.bottombar_pf})
    void iconClicked(View v){
        //暂无此项数据
        if (isDataSizeEmpty) {
            // While no data is flagged, the click only shows a toast; the selected icon, the axes
            // and curType stay unchanged.
            ToastUtils.showToast("暂时没有此部分数据");
            return;
        }
        // All icons go to their off image first, so only the clicked one ends up lit.
        clearSelection();
        switch (v.getId()){
            case R.id.bottombar_cur:
                ivCur.setImageResource(R.mipmap.ic_circle_on);
                lineChartView.getChart().setShapeMode(1);    //设置曲线样式
                lineChartView.setYLabelText(getString(R.string.cur)+"(A)");
                lineChartView.setYComment(getString(R.string.cur),"A");
                lineChartView.getChart().getAxisLeft().setLabelCount(3,true);
                // The voltage tab fixes the axis maximum at 400, and that setting stays on the
                // axis. Every other tab therefore resets it to automatic before drawing.
                lineChartView.getChart().getAxisLeft().resetAxisMaxValue();
                curType= MODE_CUR;
                lineChartView.setThreeDatas(meterDistributionType,MODE_CUR, curList);
                break;
            case R.id.bottombar_vol:
                ivVol.setImageResource(R.mipmap.ic_square_on);
                lineChartView.getChart().setShapeMode(2);    //设置曲线样式
                lineChartView.setYLabelText(getString(R.string.vol)+"(V)");
                lineChartView.setYComment(getString(R.string.vol),"V");
                lineChartView.getChart().getAxisLeft().setAxisMaxValue(400);
                lineChartView.getChart().getAxisLeft().setLabelCount(3,true);
                curType= MODE_VOL;
                lineChartView.setThreeDatas(meterDistributionType,MODE_VOL, volList);
                break;
            case R.id.bottombar_actp:
                ivActp.setImageResource(R.mipmap.ic_triangle_on);
                lineChartView.getChart().setShapeMode(3);    //设置曲线样式
                lineChartView.setYLabelText(getString(R.string.actp)+"(KW)");
                lineChartView.setYComment(getString(R.string.act),"KW");
                lineChartView.getChart().getAxisLeft().setLabelCount(3,true);
                lineChartView.getChart().getAxisLeft().resetAxisMaxValue();
                curType= MODE_ACP;
                lineChartView.setThreeDatas(meterDistributionType,MODE_ACP, acpList);
                break;
            case R.id.bottombar_pf:
                ivPf.setImageResource(R.mipmap.ic_edge_on);
                lineChartView.getChart().setShapeMode(4);    //设置曲线样式
                lineChartView.setYLabelText(getString(R.string.fact));
                lineChartView.setYComment(getString(R.string.fac),"");
                // Power factor uses two forced axis labels instead of three.
                lineChartView.getChart().getAxisLeft().setLabelCount(2,true);
                lineChartView.getChart().getAxisLeft().resetAxisMaxValue();
                curType= MODE_PF;
                lineChartView.setThreeDatas(meterDistributionType,MODE_PF, pfList);
                break;
        }
    }
    /**
     * 清除底部menu选择状态
     */
    private void clearSelection(){
        ivCur.setImageResource(R.mipmap.ic_circle_off);
        ivVol.setImageResource(R.mipmap.ic_square_off);
        ivActp.setImageResource(R.mipmap.ic_triangle_off);
        ivPf.setImageResource(R.mipmap.ic_edge_off);
    }

    /**
     * 选择或查看日期
     */
    @OnClick({R.id.tv_up, R.id.tv_down, R.id.linearLayout_date_selector})
    void dateInfoClicked(View v){
        // tv_up maps to opeType 2, one day back, and tv_down maps to opeType 1, one day forward.
        switch (v.getId()){
            case R.id.tv_up:
                setCalendar(2,null);
                break;
            case R.id.linearLayout_date_selector:
                Intent i =new Intent(getActivity(), DateSelectedActivity.class);
                i.putExtra("pattern","YMD");
                // The picked day comes back in onActivityResult, where setCalendar parses it as
                // yyyy-MM-dd.
                startActivityForResult(i,1);
                break;
            case R.id.tv_down:
                setCalendar(1,null);
                break;
        }
    }
    /**
     * 设置日历
     * opeType: 1 后一天，2 前一天，3 选中日期，其他 保持当前日期
     */
    private void setCalendar(int opeType,String selectedDate){
        String changedDate="";
        // Stepping starts from the date shown in the label, so the label must hold a yyyy-MM-dd
        // date.
        String oriDate = tvDate.getText().toString().trim();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calNow=Calendar.getInstance();
        Calendar tempCal=Calendar.getInstance();
        try {
            // Example: stepping forward from today gives tomorrow at midnight, which compares
            // after now, so the method returns with no date change and no request. Stepping
            // forward from yesterday gives today at midnight, which is before now, so it is
            // allowed.
            if (opeType == 1 || opeType == 2) {    //前一天，后一天
                Date dD = sdf.parse(oriDate);
                tempCal.setTime(dD);
                tempCal.add(Calendar.DATE, opeType==1?1:-1);
                if (tempCal.compareTo(calNow)==1){return;}
                // calendar is reset from the parsed label date and shifted the same way, which
                // discards the day-ahead value left by the last request.
                calendar.setTime(dD);
                calendar.add(Calendar.DATE, opeType==1?1:-1);
            } else if (opeType == 3) { // 选中日期

                // A picked date is taken as is, without the future check applied when stepping.
                Date dD = sdf.parse(selectedDate);
                calendar.setTime(dD);
            }
            changedDate = sdf.format(calendar.getTime());
        } catch (Exception e) {
            // If parsing fails, changedDate stays empty and the label is cleared. The request
            // below still runs for whatever day calendar holds.
            e.printStackTrace();
        }
        tvDate.setText(changedDate);

        //开始获取数据
        sdf=new SimpleDateFormat("yyyMMdd");    // 日期转换:yyy-MM-dd -> yyyMMdd
        // With three y letters, SimpleDateFormat still prints the full year, so each bound is
        // eight digits: year, month, day.
        String startTime = sdf.format(calendar.getTime());
        // The range runs from the chosen day to the next one, which leaves calendar advanced by a
        // day.
        calendar.add(Calendar.DATE,1);
        String endTime = sdf.format(calendar.getTime());
        act.requestHistoricalData(startTime, endTime);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; any successful result is treated as a picked date.
        if (resultCode== Activity.RESULT_OK){
            String date=data.getStringExtra("date");
            setCalendar(3,date);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
