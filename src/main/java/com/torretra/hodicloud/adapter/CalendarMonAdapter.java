/*
 * Shows five rows of years, counting back from year, each with twelve month TextViews, and lets
 * the user pick at most one month. A pick is kept in keyMap as a key made of the row position and
 * the view id. getView restyles every month cell from that map, and onClick toggles the key,
 * reports the year and month to OnItemTextViewCall and redraws. In the first row, months later
 * than month are greyed out and disabled.
 */
package com.torretra.hodicloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torretra.hodicloud.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CalendarMonAdapter extends BaseAdapter implements View.OnClickListener {
    private Context c;
    private int year;
    private Calendar calendar;
    private int month;
    private OnItemTextViewCall onItemTextViewCall;
    private Map<String, String> keyMap = new HashMap<>();

    /**
     * Starts from the current year and month, with month made 1-based.
     */
    public CalendarMonAdapter(Context c) {
        this.c = c;
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * Takes year and month as given; month is compared with the 1-based numbers shown in the month
     * cells.
     */
    public CalendarMonAdapter(Context c, int year, int month) {
        this.c = c;
        this.year = year;
        this.month = month;
    }

    @Override
    public int getCount() {
        // Five rows: year, then the four years before it, since getView labels each row with year
        // minus its position.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(c).inflate(R.layout.item_calendar, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvItemYear.setText(String.valueOf(year - position));
        compareMonth(holder.tvMonth1, position);
        compareMonth(holder.tvMonth2, position);
        compareMonth(holder.tvMonth3, position);
        compareMonth(holder.tvMonth4, position);
        compareMonth(holder.tvMonth5, position);
        compareMonth(holder.tvMonth6, position);
        compareMonth(holder.tvMonth7, position);
        compareMonth(holder.tvMonth8, position);
        compareMonth(holder.tvMonth9, position);
        compareMonth(holder.tvMonth10, position);
        compareMonth(holder.tvMonth11, position);
        compareMonth(holder.tvMonth12, position);

        holder.tvMonth1.setOnClickListener(this);
        holder.tvMonth2.setOnClickListener(this);
        holder.tvMonth3.setOnClickListener(this);
        holder.tvMonth4.setOnClickListener(this);
        holder.tvMonth5.setOnClickListener(this);
        holder.tvMonth6.setOnClickListener(this);
        holder.tvMonth7.setOnClickListener(this);
        holder.tvMonth8.setOnClickListener(this);
        holder.tvMonth9.setOnClickListener(this);
        holder.tvMonth10.setOnClickListener(this);
        holder.tvMonth11.setOnClickListener(this);
        holder.tvMonth12.setOnClickListener(this);

        // onClick reads the row position stored here as a tag to compute the year, so the tag must
        // be reset on each bind of a recycled row.
        holder.tvMonth1.setTag(position);
        holder.tvMonth2.setTag(position);
        holder.tvMonth3.setTag(position);
        holder.tvMonth4.setTag(position);
        holder.tvMonth5.setTag(position);
        holder.tvMonth6.setTag(position);
        holder.tvMonth7.setTag(position);
        holder.tvMonth8.setTag(position);
        holder.tvMonth9.setTag(position);
        holder.tvMonth10.setTag(position);
        holder.tvMonth11.setTag(position);
        holder.tvMonth12.setTag(position);

        return convertView;
    }

    /**
     * Parses the cell's own text as its month number, so each month TextView in the layout must
     * hold plain digits. Example: with month 6 in row 0, a cell showing 7 is disabled and greyed,
     * while 6 stays enabled. Enabled cells turn white on blue when keyMap holds the row position,
     * a slash and the view id, else grey on white.
     */
    private void compareMonth(TextView t, int position) {
        if (position == 0) {
            if (Integer.parseInt(t.getText().toString()) > this.month) {
                t.setEnabled(false);
                t.setBackgroundColor(c.getResources().getColor(R.color.white));
                t.setTextColor(c.getResources().getColor(R.color.gray_ce));
            } else {
                if (keyMap.containsKey(position + "/" + t.getId())) {
                    t.setTextColor(c.getResources().getColor(R.color.white));
                    t.setBackgroundColor(c.getResources().getColor(R.color.blue_66bfe8));
                } else {
                    t.setBackgroundColor(c.getResources().getColor(R.color.white));
                    t.setTextColor(c.getResources().getColor(R.color.gray_3));
                }
                // Re-enabling matters because a recycled row may have been row 0 before, where
                // this cell was disabled.
                t.setEnabled(true);
            }
        } else {
            t.setEnabled(true);
            if (keyMap.containsKey(position + "/" + t.getId())) {
                t.setTextColor(c.getResources().getColor(R.color.white));
                t.setBackgroundColor(c.getResources().getColor(R.color.blue_66bfe8));
            } else {
                t.setBackgroundColor(c.getResources().getColor(R.color.white));
                t.setTextColor(c.getResources().getColor(R.color.gray_3));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The key joins the row tag and the view id, because the same month ids repeat in every
        // row.
        boolean isExist = false;
        if (keyMap.containsKey(v.getTag() + "/" + v.getId())) {
            isExist = true;
        }
        // Clearing before adding keeps at most one selected month across all rows; only keys are
        // used, and values stay null.
        keyMap.clear();
        // Example: tapping the cell showing 5 with tag 2 stores key 2, a slash and its id, and
        // reports year minus 2 and month 5. Tapping it again empties the map and reports -1, -1.
        // onItemTextViewCall must be set before any click.
        if (!isExist) {
            keyMap.put(v.getTag() + "/" + v.getId(), null);
            onItemTextViewCall.onClick(this.year - (int) v.getTag(), Integer.parseInt(((TextView) v).getText().toString()));
        } else {
            onItemTextViewCall.onClick(-1, -1);
        }
        // The redraw lets compareMonth repaint both the old and the new selection.
        CalendarMonAdapter.this.notifyDataSetChanged();
    }

    static class ViewHolder {
        @Bind(R.id.tv_month_1)
        TextView tvMonth1;
        @Bind(R.id.tv_month_2)
        TextView tvMonth2;
        @Bind(R.id.tv_month_3)
        TextView tvMonth3;
        @Bind(R.id.tv_month_4)
        TextView tvMonth4;
        @Bind(R.id.tv_month_5)
        TextView tvMonth5;
        @Bind(R.id.tv_month_6)
        TextView tvMonth6;
        @Bind(R.id.tv_month_7)
        TextView tvMonth7;
        @Bind(R.id.tv_month_8)
        TextView tvMonth8;
        @Bind(R.id.tv_month_9)
        TextView tvMonth9;
        @Bind(R.id.tv_month_10)
        TextView tvMonth10;
        @Bind(R.id.tv_month_11)
        TextView tvMonth11;
        @Bind(R.id.tv_month_12)
        TextView tvMonth12;
        @Bind(R.id.tv_item_year)
        TextView tvItemYear;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemTextCall(OnItemTextViewCall onItemTextViewCall) {
        this.onItemTextViewCall = onItemTextViewCall;
    }

    public interface OnItemTextViewCall {
        void onClick(int year, int month);
    }
}
