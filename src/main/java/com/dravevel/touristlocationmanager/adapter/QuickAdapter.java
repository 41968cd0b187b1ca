/*
 * Base list adapter that inflates one item layout, attaches a ViewHolder to each new row and hands
 * rows to subclasses through getItemView. Row views are recycled, and the holder created at
 * inflation travels with the view as its tag.
 */
package com.dravevel.touristlocationmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class QuickAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> dataList;
    private int resourceId;

    public QuickAdapter(Context context, int resourceId, List<T> dataList) {
        this.context = context;
        this.resourceId = resourceId;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only fresh rows are inflated and tagged; a recycled convertView already carries its
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resourceId, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        return getItemView(position, convertView, (ViewHolder) convertView.getTag());
    }

    /**
     * Subclasses bind the item at position into the holder's cached views and return the row.
     */
    public abstract View getItemView(int position, View convertView, ViewHolder holder);

    public void replaceAll(List<T> list) {
        // Skips the copy when the caller passes the adapter's own list, because clearing it first
        // would empty the source and add nothing back.
        if (list != dataList) {
            dataList.clear();
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }
}
