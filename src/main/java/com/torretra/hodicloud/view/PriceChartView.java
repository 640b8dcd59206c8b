/*
 * A composite view that inflates a layout holding a bar chart and a line chart, styles both once
 * in the constructor, and lets callers load data into either and choose which one is shown.
 * setPriceBarChartData fills the bar chart from time-range entries, and setLineData fills the line
 * chart from a float array. Selecting a point on either chart shows the ll panel and writes the
 * point's x label and rounded value into tvMonths and tvUseElectr. The bar chart only reacts to
 * selection once setChart has been called. setFeeType switches which chart is visible.
 */
package com.torretra.hodicloud.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.bean.vo.PartConsumptionDuration;
import com.torretra.hodicloud.view.LineChart.MyLineChart;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PriceChartView extends RelativeLayout{

	/**
	 * These fields are filled by ButterKnife.bind in the constructor and stay null until then.
	 */
	@Bind(R.id.barchart) BarChart mChart;
	@Bind(R.id.tv_yaxis_top_label) TextView tvYAxisTopLabel;
	@Bind(R.id.tv_axis_bottom_label) TextView tv_axis_bottom_label;
	@Bind(R.id.tv_xValue) TextView tvMonths;
	@Bind(R.id.tv_yValue) TextView tvUseElectr;
	@Bind(R.id.ll_chartview_value_info) LinearLayout ll;

	@Bind(R.id.lc) MyLineChart lc;
	/**
	 * Only written in setLineData and never reset, so it keeps the largest value seen across all
	 * calls; because it starts at 0, an array of only negative values leaves it at 0.
	 */
	private float maxValue;
	/**
	 * The layout must be inflated into this view before bind looks the ids up, and both init
	 * methods must run after bind because they use the bound fields.
	 */
	public PriceChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_price_chart, this);
		ButterKnife.bind(this);
		initSubView();
		initLineView();
	}
	
	private void initSubView() {
		mChart.setDrawBarShadow(false);
		mChart.setDrawValueAboveBar(true);
		mChart.setDoubleTapToZoomEnabled(false);
		mChart.setDescription("");
		// if more than 30 entries are displayed in the chart, no values will be
		// drawn
		mChart.setMaxVisibleValueCount(30);
		// scaling can now only be done on x- and y-axis separately
		mChart.setPinchZoom(false);
		mChart.setDrawGridBackground(false);

		XAxis xAxis = mChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setSpaceBetweenLabels(1);
		xAxis.setAxisLineColor(Color.parseColor("#66bee8"));
		xAxis.setTextSize(14f);
		xAxis.setTextColor(Color.parseColor("#333333"));

		YAxis leftAxis = mChart.getAxisLeft();
		leftAxis.setStartAtZero(true);
		// The true flag forces exactly six evenly spaced labels from zero up to the axis maximum.
		leftAxis.setLabelCount(6,true);
		leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		leftAxis.setDrawGridLines(false);
		leftAxis.setAxisLineColor(Color.parseColor("#66bee8"));
		leftAxis.setTextSize(14f);
		leftAxis.setTextColor(Color.parseColor("#333333"));

		YAxis rightAxis = mChart.getAxisRight();
		rightAxis.setStartAtZero(false);
		rightAxis.setEnabled(false);

		Legend l = mChart.getLegend();
		l.setEnabled(false);
	}

	/**
	 * Only acts on CandleEntry; any other entry leaves both texts unchanged. The high is rounded
	 * half-up to two decimals, so 3.456 is shown as 3.46.
	 */
	private void selectSetText(Entry e) {
		if (e instanceof CandleEntry) {
			CandleEntry ce = (CandleEntry) e;
			tvMonths.setText("");
			tvUseElectr.setText(""+new BigDecimal(ce.getHigh()).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue());
		}
	}
	
	/**
	 * Clearing first drops the previous data, so each call replaces the bars rather than adding to
	 * them. One bar is built per element, with its position i as the x index; a start of 8 and an
	 * end of 12 gives the label "8-12".
	 */
	public void setPriceBarChartData(List<PartConsumptionDuration> yValues){
		mChart.clear();
		int count = yValues.size();
        ArrayList<String> xVals = new ArrayList<>();
		ArrayList<BarEntry> yVals1 = new ArrayList<>(); // 第一个直方图数据(payv)
		ArrayList<Integer> colors = new ArrayList<>(); 
		for (int i = 0; i < count; i++) {
            xVals.add(yValues.get(i).getStartHour() + "-" + yValues.get(i).getEndHour());
			yVals1.add(new BarEntry(yValues.get(i).getValue().floatValue(), i));  // 把数据添加到第一个直方图数据集合中
			// Each later bar is drawn more opaque: i=0 gives alpha 130, i=3 gives 190, i=6 gives
			// 250, and from i=7 on the bars stay fully opaque at 255.
			colors.add(Color.argb(Math.min(130+i*20, 255),0,150,255));
		}

		BarDataSet set1;
		set1 = new BarDataSet(yVals1, "");
		// With no space between bars, neighbouring time ranges touch.
		set1.setBarSpacePercent(0);
		set1.setColors(colors);
		set1.setDrawValues(false);

		ArrayList<BarDataSet> dataSets = new ArrayList<>();
		dataSets.add(set1);
		// Labels and entries share the index i, so label i sits under bar i.
		BarData data = new BarData(xVals, dataSets);
		data.setValueTextSize(10f);

		mChart.setData(data);
	}

	/**
	 * The bar chart gets no selection listener in the constructor; until this is called, taps on
	 * bars do not update the info panel.
	 */
	public void setChart(){
		mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
				ll.setVisibility(View.VISIBLE);
				// The entry's x index looks up the label built by the last setPriceBarChartData
				// call, such as "8-12".
				String mVal_time=String.format(getResources().getString(R.string.val_time)+mChart.getXAxis().getValues().get(e.getXIndex()));
				String mVal = getResources().getString(R.string.value);
				tvMonths.setText(mVal_time);
				// The value is rounded half-up to two decimals and then turned into a float, which
				// drops trailing zeros, so 7.1 shows as "7.1".
				tvUseElectr.setText(mVal + new BigDecimal(e.getVal()).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue()+getResources().getString(R.string.yuanyuan));
			}

			@Override
			public void onNothingSelected() {

			}
		});
	}

	public BarChart getChart() {
		return mChart;
	}
	
	public void setYLabelText(String text){
		tvYAxisTopLabel.setText(text);
	}
	
	public void setXLabelText(String text){
		tv_axis_bottom_label.setText(text);
	}



	/**
	 * Styles the line chart and attaches its selection listener, so unlike the bar chart it reacts
	 * to selection without a separate call.
	 */
	private void initLineView() {
		lc.setDrawGridBackground(false);

		lc.setDescription("");
		lc.setNoDataTextDescription(getResources().getString(R.string.not_data));

		lc.setTouchEnabled(true);

		lc.setDragEnabled(true);

		// Only horizontal zoom is allowed; the y scale is fixed against pinch.
		lc.setScaleXEnabled(true);
		lc.setScaleYEnabled(false);
		lc.setPinchZoom(true);
		lc.setHighlightEnabled(false);

		lc.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

				ll.setVisibility(View.VISIBLE);

				String mVal_time=String.format(getResources().getString(R.string.val_time)+lc.getXAxis().getValues().get(e.getXIndex()));

				String mVal = getResources().getString(R.string.value);
				tvMonths.setText(mVal_time);
				tvUseElectr.setText(mVal + new BigDecimal(e.getVal()).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue()+getResources().getString(R.string.yuanyuan));

			}

			@Override
			public void onNothingSelected() {

			}
		});

		XAxis xAxis = lc.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setAxisLineColor(Color.parseColor("#66BEE8"));
		xAxis.setTextSize(14f);
		xAxis.setAxisLineWidth(1f);

		YAxis leftAxis = lc.getAxisLeft();
		leftAxis.removeAllLimitLines();
		leftAxis.setStartAtZero(true);
		leftAxis.setDrawGridLines(false);
		leftAxis.setAxisLineColor(Color.parseColor("#66BEE8"));
		leftAxis.disableGridDashedLine();
		leftAxis.setTextSize(14f);
		leftAxis.setAxisLineWidth(1f);

		// Forces exactly four evenly spaced labels on the left axis.
		leftAxis.setLabelCount(4,true);

		// limit lines are drawn behind data (and not on top)
		leftAxis.setDrawLimitLinesBehindData(true);

		YAxis rightAxis = lc.getAxisRight();
		rightAxis.setEnabled(false);

		// Rescales the y range to the entries in view as the user drags or zooms.
		lc.setAutoScaleMinMaxEnabled(true);

		Legend l = lc.getLegend();
		l.setEnabled(false);

	}

	public MyLineChart getLineChart() {
		return lc;
	}

	/**
	 * The labels run from "1" to "n" when the flag is true, and from "0" to "n-1" when it is
	 * false. For three values that gives "1","2","3" or "0","1","2". Entry x indices are always
	 * 0-based, and an empty array yields empty data.
	 */
	public void setLineData(float[] values,boolean xValStartAtZero) {

		lc.clear();

		ArrayList<String> xVals = new ArrayList<>();
		if(xValStartAtZero){
			for (int i = 0; i < values.length; i++) {
				xVals.add(""+(i+1));
			}
		}else {
			for (int i = 0; i < values.length; i++) {
				xVals.add(""+ i);
			}
		}


		ArrayList<Entry> yVals = new ArrayList<>();

		for (int i = 0; i < values.length; i++) {
			if (values[i] > maxValue) {
				maxValue = values[i];
			}
			yVals.add(new Entry(values[i], i));
		}

		LineDataSet set1;
		set1 = new LineDataSet(yVals, "DataSet 1");

		set1.disableDashedLine();
		set1.setCircleColor(Color.WHITE);
		set1.setDrawCircleHole(true);
		set1.setCircleColorHole(Color.parseColor("#8fdf1c"));
		set1.setLineWidth(2f);
		set1.setCircleSize(6f);
		// The fill under the line is drawn at 65 of 255 alpha.
		set1.setFillAlpha(65);
        set1.setDrawFilled(true);
		//绘制折线中数值
		set1.setDrawValues(false);
		set1.setDrawHighlightIndicators(false);
		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(set1); // add the datasets

		// create a data object with the datasets
		LineData data = new LineData(xVals, dataSets);
		lc.setData(data);
	}
	
	/**
	 * A fee type of 0 shows the line chart; any other value shows the bar chart. Exactly one of
	 * the two is visible after each call.
	 */
	public void setFeeType(int feeType){
		if(feeType == 0){
			mChart.setVisibility(View.GONE);
			lc.setVisibility(View.VISIBLE);
		}else{
			mChart.setVisibility(View.VISIBLE);
			lc.setVisibility(View.GONE);
		}
	}
}
