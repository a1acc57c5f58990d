/*
 * Shared base for the app's RecyclerView adapters. It holds the items, an inflater built once from
 * the context and the shared image loader, and sends item taps to one optional listener.
 * Subclasses inflate and bind rows, call listenForClicks on each new holder, and may override
 * onItemClicked.
 */
package com.valrira.primaryallsubstudy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.valrira.primaryallsubstudy.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list, with the context, an inflater and the image loader at hand.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;
    protected List<T> dataList;
    protected LayoutInflater inflater;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Starts with an empty list, so getItemCount returns 0 until data arrives.
     */
    public BaseRecyclerAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Shows the given list, which may be the list the adapter already holds.
     */
    public void updateData(List<T> dataList) {
        // The list is kept by reference, so changes the caller makes to it later show up after the
        // next notify.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Tells the listener, if any, when the holder's item view is tapped.
     */
    protected void listenForClicks(final RecyclerView.ViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not when the row is bound, so it
                // stays correct after inserts or removals. It can be NO_POSITION (-1) if the item
                // is gone.
                onItemClicked(view, holder.getAdapterPosition());
            }
        });
    }

    protected void onItemClicked(View view, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
