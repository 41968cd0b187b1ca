/*
 * Caches the child views of one row by resource id, so each view is looked up with findViewById
 * only once per row.
 */
package com.dravevel.touristlocationmanager.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {

    private SparseArray<View> views = new SparseArray<>();
    private View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        // On a miss the row is searched; if the id is absent, the stored null causes a fresh
        // search on every later call.
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }
}
