/*
 * Builds, once in the constructor, the label, day count and first-weekday offset of twelve months.
 * It then shows each month as a row whose GridView gets its own GridViewAdapter. Cell clicks from
 * any grid are passed on as a key to the single registered CalendarDayAdapterCellListener.
 */
package com.torretra.hodicloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torretra.hodicloud.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows twelve months, newest first: the current month, then the 11 before it. monthLabels,
 * dayCounts and firstDayOffsets are parallel lists indexed by the same position.
 */
public class CalendarDayAdapter extends BaseAdapter{
    private Context context;
    private int year;
    private int month;
    private int day;
    private int maximum;
    /**
     * monthLabels holds the "year-month" label, dayCounts the day count of that month, and
     * firstDayOffsets the weekday offset of its first day.
     */
    private List<String> monthLabels = new ArrayList<>();
    private List<Integer> dayCounts =new ArrayList<>();
    private List<Integer> firstDayOffsets = new ArrayList<>();
    private Calendar calendar;
    /**
     * Static, so every new CalendarDayAdapter replaces the one map that all instances see.
     */
    public static Map<String ,String> map;
    private CalendarDayAdapterCellListener listener;

    public CalendarDayAdapter(Context context){
        this.context = context;
        map = new HashMap<String, String>();
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based; adding 1 makes month run from 1 to 12, which the labels
        // and initDate rely on.
        month = calendar.get(Calendar.MONTH)+1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        maximum = calendar.getActualMaximum(Calendar.DATE);
        monthLabels.add(year+"-"+month);
        dayCounts.add(maximum);
        // Moving to day 1 gives that day's weekday; DAY_OF_WEEK minus 1 yields an offset from 0 to
        // 6, with Sunday at 0.
        calendar.set(Calendar.DATE,1);
        firstDayOffsets.add(calendar.get(Calendar.DAY_OF_WEEK)-1);
        initDate();
    }

    /**
     * Walks back one month per pass by setting day 0 of the current month, which the lenient
     * Calendar rolls to the last day of the month before. With month 1 this gives December of the
     * previous year, so year drops too. After the loop, year, month and maximum hold the oldest
     * month, not today's.
     */
    private void initDate(){
        for(int i = 0; i < 11; i++){
            Calendar c = Calendar.getInstance();

            c.set(year,month-1,0);
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH)+1;
            maximum = c.getActualMaximum(Calendar.DATE);
            monthLabels.add(year+"-"+month);
            dayCounts.add(maximum);
            c.set(Calendar.DATE,1);
            firstDayOffsets.add(c.get(Calendar.DAY_OF_WEEK)-1);
        }
    }

    /**
     * Fixed at 12 to match the one entry from the constructor plus the 11 added by initDate.
     */
    @Override
    public int getCount() {
        return 12;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar1,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        holder.tvItemYearMonth.setText(monthLabels.get(position));
        // Each bind builds a fresh GridViewAdapter. Every month gets today's day, while the label,
        // day count and offset come from the lists at this position.
        GridViewAdapter adapter = new GridViewAdapter(context,monthLabels.get(position),dayCounts.get(position),day,position,firstDayOffsets.get(position));
        adapter.setGridViewCellListener(new GridViewAdapter.gridViewCellListener() {
            @Override
            public void onClick(String key) {
                // listener must be set through setCalendarDayAdapterCellListener before a cell is
                // clicked.
                listener.onClick(key);
            }
        });
        holder.gvText.setAdapter(adapter);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_item_year_month)
        TextView tvItemYearMonth;
        @Bind(R.id.gridView_dateSelected)
        GridView gvText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setCalendarDayAdapterCellListener(CalendarDayAdapterCellListener listener){
        this.listener = listener;
    }


    public interface CalendarDayAdapterCellListener{
        public void onClick(String key);
    }

}
