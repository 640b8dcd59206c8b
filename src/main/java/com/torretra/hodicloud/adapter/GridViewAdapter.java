/*
 * Fills a calendar month grid with day-number cells and handles single-day selection. The
 * constructor lays out blank and numbered cells. getView recycles rows, styles each cell through
 * setTextStates and attaches a click handler. Selection lives in the static
 * CalendarDayAdapter.map, which every instance shares, keyed as index + "/" + day number. A click
 * clears that map, stores at most one key, reports the result to the listener, then redraws
 * through DateSelectedActivity.dayAdapter.
 */
package com.torretra.hodicloud.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torretra.hodicloud.R;
import com.torretra.hodicloud.activity.DateSelectedActivity;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private List<String> list;
    private Context context;
    /**
     * Highest selectable day when index is 0; later days render disabled.
     */
    private int day;
    /**
     * Prefix of the string passed to the listener: a day click sends date + "-" + the day number.
     */
    private String date;
    /**
     * Key prefix into CalendarDayAdapter.map; the value 0 also turns on the cut-off at day.
     */
    private int index;
    private gridViewCellListener listener;


    /**
     * firstDayOffset is the number of empty cells before day 1, and count is the number of days in
     * the month. With firstDayOffset=3 and count=30, the list holds 3 blanks, "1".."30", then 2
     * blanks, giving 35 cells. When count is 28, no trailing padding is added.
     */
    public GridViewAdapter(Context context, String date, int count, int day, int index, int firstDayOffset) {
        this.context = context;
        this.day = day;
        this.date = date;
        this.index = index;
        list = new ArrayList<>();
        for (int i = 0; i < firstDayOffset; i++) {
            list.add("");
        }
        for (int i = 0; i < count; i++) {
            list.add((i + 1) + "");
        }
        if (count != 28) {
            // Padding starts from the current size, so when firstDayOffset + count already exceeds
            // 35 (say 6 + 31 = 37), nothing is added and the grid has 37 cells.
            for (int i = list.size(); i < 35; i++) {
                list.add("");
            }
        }
    }

    @Override
    public int getCount() {
        return list.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_textview, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvItemDay.setText(list.get(position));
        if (index == 0) {
            if (TextUtils.isEmpty(list.get(position))) {
                setTextStates(holder.tvItemDay, false);
            } else if (Integer.parseInt(list.get(position)) > day) {
                setTextStates(holder.tvItemDay, false);
            } else {
                setTextStates(holder.tvItemDay, true);
            }
        } else {
            if (TextUtils.isEmpty(list.get(position))) {
                setTextStates(holder.tvItemDay, false);
            } else {
                setTextStates(holder.tvItemDay, true);
            }
        }
        // The listener is set on every bind because recycled views move between positions; the day
        // is read back from the view's own text at click time.
        holder.tvItemDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dateStr = index + "" + "/" + ((TextView) v).getText().toString();
                boolean isContains = false;
                if (CalendarDayAdapter.map.containsKey(dateStr)) {
                    isContains = true;
                }
                // Clearing before the put keeps at most one selected key, so clicking a selected
                // day deselects it and clicking another day moves the selection. Example: index 1
                // and day 15 give key "1/15", and the listener then gets date + "-15".
                CalendarDayAdapter.map.clear();
                if (!isContains) {
                    CalendarDayAdapter.map.put(dateStr, "");
                    listener.onClick(date + "-" + ((TextView) v).getText().toString());
                } else {
                    // An empty string tells the listener the selection was removed.
                    listener.onClick("");
                }
                // Redraws through DateSelectedActivity.dayAdapter so cells re-read the updated map.
                DateSelectedActivity.dayAdapter.notifyDataSetChanged();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_item_day)
        TextView tvItemDay;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setGridViewCellListener(gridViewCellListener listener) {
        this.listener = listener;
    }

    public interface gridViewCellListener {
        void onClick(String date);
    }


    /**
     * Disabled cells (blank, or past the cut-off) turn gray on white and, being disabled, fire no
     * clicks. Enabled cells look themselves up in the map and show white on blue when selected,
     * and dark gray on white otherwise.
     */
    private void setTextStates(TextView textView, boolean isEnable) {
        if (isEnable) {
            boolean isContains = false;
            if (CalendarDayAdapter.map.containsKey(index + "" + "/" + textView.getText().toString())) {
                isContains = true;
            }
            if (isContains) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundColor(context.getResources().getColor(R.color.blue_66bfe8));
            } else {
                textView.setBackgroundColor(context.getResources().getColor(R.color.white));
                textView.setTextColor(context.getResources().getColor(R.color.gray_3));
            }
            textView.setEnabled(true);
        } else {
            textView.setEnabled(false);
            textView.setTextColor(context.getResources().getColor(R.color.gray_ce));
            textView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
    }
}
