/*
 * Base list adapter that builds each row view once and then reuses it. For a new row, getView asks
 * the subclass for the view and its holder and stores the holder as the view's tag. For a recycled
 * row, it reads the holder back from that tag. In both cases the subclass's bindData fills the
 * row, and whatever view bindData returns is the one the list shows.
 */
package com.torretra.msqframework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 列表适配器基类：子类创建行视图和ViewHolder，并绑定数据；行视图复用时取回保存在tag中的holder
 */
public abstract class MsqBaseAdapter extends BaseAdapter {

    protected ArrayList dataList;
    protected LayoutInflater inflater;

    public MsqBaseAdapter(Context context, ArrayList dataList) {
        this.dataList = dataList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows and getItem is never reached.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so the item at position 3 has id 3 wherever it came from.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MsqCellHolder holder;
        if (convertView == null) {
            convertView = createCellView();
            holder = createCellHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MsqCellHolder) convertView.getTag();
        }
        return bindData(position, convertView, parent, holder);
    }

    /**
     * 创建行视图
     */
    public abstract View createCellView();

    /**
     * 为行视图创建holder
     */
    protected abstract MsqCellHolder createCellHolder(View cellView);

    /**
     * 把第position项数据绑定到行视图
     */
    protected abstract View bindData(int position, View cellView, ViewGroup parent, MsqCellHolder holder);

    /**
     * 行视图的holder基类
     */
    public static class MsqCellHolder {
    }
}
