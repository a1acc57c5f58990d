/*
 * Lists string choices for a popup as a grid of text cells, with one cell drawn as selected. A tap
 * notifies the pop listener and then the item listener with the position. The selection changes
 * only when setSelectedPosition is called.
 */
package com.valrira.primaryallsubstudy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrira.primaryallsubstudy.R;

import java.util.List;

/**
 * A grid of choices in a filter popup, one of them shown as selected (-1: none).
 */
public class RvPopAdapter extends BaseRecyclerAdapter<String, RvPopAdapter.ViewHolder> {
    /**
     * An index into the current list. -1, or any out-of-range value, leaves every cell unselected.
     */
    private int selectedPosition;
    private OnPopItemClickListener onPopItemClickListener;

    public RvPopAdapter(Context context, List<String> data, int selectedPosition) {
        super(context, data);
        this.selectedPosition = selectedPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.item_rv_pop, parent, false));
        listenForClicks(holder);
        return holder;
    }

    /**
     * The pop listener hears of the tap first, then the item listener.
     */
    @Override
    protected void onItemClicked(View view, int position) {
        if (onPopItemClickListener != null) {
            onPopItemClickListener.onPopItemClick();
        }
        super.onItemClicked(view, position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvPopItem.setText(dataList.get(position));
        // Each bind recomputes the selected state, so a recycled cell never keeps an old
        // highlight.
        holder.tvPopItem.setSelected(position == selectedPosition);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws every cell, because both the old and the new selected cell have to change.
        notifyDataSetChanged();
    }

    /**
     * Replaces the list without resetting selectedPosition, so the same index stays selected in
     * the new list.
     */
    public void setData(List<String> data) {
        updateData(data);
    }

    public void setOnPopItemClickListener(OnPopItemClickListener onPopItemClickListener) {
        this.onPopItemClickListener = onPopItemClickListener;
    }

    public interface OnPopItemClickListener {
        void onPopItemClick();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPopItem;

        ViewHolder(View view) {
            super(view);
            tvPopItem = view.findViewById(R.id.tv_pop_item);
        }
    }
}
