/*
 * Feeds a list view with one text row per name and marks the row at selectedPosition as selected.
 * Changing the selection redraws every row.
 */
package com.valrira.primaryallsubstudy.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrira.primaryallsubstudy.R;

/**
 * The rows of a side-menu picker, the picked one shown as selected.
 */
public class SubjectAdapter extends BaseAdapter {
    private final String[] names;
    private final Context context;
    /**
     * Starts at 0, so the first row shows as selected until told otherwise. A value outside the
     * range of names selects no row.
     */
    private int selectedPosition = 0;

    public SubjectAdapter(String[] names, Context context) {
        this.names = names;
        this.context = context;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. The root of the row layout must be a TextView, or the
        // cast throws.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_subject_list, parent, false));
        view.setText(names[position]);
        view.setSelected(position == selectedPosition);
        return view;
    }
}
