/*
 * Lists video index titles and keeps one of them selected. The selection is held in two places:
 * the selected flag on each VideoIndexItem, which survives rebinding, and selectedView, the title
 * view that shows it right now. A tap rewrites the flags so that only the tapped item is set, then
 * selectItem moves the selected state from the old view to the new one and notifies the listener.
 * Binding a flagged item also goes through selectItem, so the listener can fire during binding
 * when that item shows up in a different view.
 */
package com.valrira.primaryallsubstudy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.primaryallsubstudy.R;
import com.valrira.primaryallsubstudy.utils.DensityUtils;

import java.util.List;

public class RecycleVideoIndexAdapter extends BaseRecyclerAdapter<RecycleVideoIndexAdapter.VideoIndexItem, RecycleVideoIndexAdapter.ViewHolder> {

    /**
     * The title view currently marked selected, or null while no view shows the selection.
     */
    private View selectedView;
    /**
     * Optional; selectItem skips the callback while it is null.
     */
    private OnItemSelectedListener listener;

    public RecycleVideoIndexAdapter(Context context, List<VideoIndexItem> data) {
        super(context, data);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_index_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        VideoIndexItem data = dataList.get(position);
        // The container's params are cast and edited in place, which relies on ll_container being
        // the item root inflated against parent.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.llContainer.getLayoutParams();
        // Position 0 gets a 13.5 dp left margin and every other position is set to 0, so a holder
        // reused from position 0 loses its indent.
        if (position == 0) {
            layoutParams.leftMargin = DensityUtils.dp2px(context, 13.5f);
        } else {
            layoutParams.leftMargin = DensityUtils.dp2px(context, 0);
        }
        // Recycled title views may still carry a selected state, so it is cleared for items that
        // are not flagged, and such a view no longer stands for the selection.
        if (data.getSelected()) {
            selectItem(holder);
        } else {
            holder.tvVideoIndex.setSelected(false);
            if (selectedView == holder.tvVideoIndex) {
                selectedView = null;
            }
        }
        holder.tvVideoIndex.setText(data.getTitle());
        // A new listener is set on each bind, so a click refers to this bind's item and holder and
        // replaces one left over from an earlier position.
        holder.tvVideoIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped item alone stays flagged, so binding again keeps this selection.
                for (VideoIndexItem item : dataList) {
                    item.setSelected(item == data);
                }
                selectItem(holder);
            }
        });
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the selection to holder's title view. If that view already holds it, nothing changes
     * and the listener is not called; otherwise the previous view, if any, is cleared, the new one
     * is selected and the listener gets holder. Example: tapping item 2 while item 0's view is
     * selected clears item 0's view, selects item 2's view and calls onItemSelected once, while
     * tapping item 2 again calls nothing.
     */
    private void selectItem(ViewHolder holder) {
        if (selectedView != holder.tvVideoIndex) {
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            holder.tvVideoIndex.setSelected(true);
            if (listener != null) {
                listener.onItemSelected(holder);
            }
        }
        selectedView = holder.tvVideoIndex;

    }

    /**
     * Receives the holder whose title has just become selected, whether by a tap or by binding a
     * flagged item.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(ViewHolder holder);
    }

    /**
     * Non-static inner class, so each instance needs an enclosing adapter; its selected flag is
     * what onBindViewHolder reads to restore the selection.
     */
    public class VideoIndexItem {
        private String title;
        private boolean selected;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Holds the container and title view; ButterKnife fills them in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_container)
        LinearLayout llContainer;
        @BindView(R.id.tv_video_index)
        TextView tvVideoIndex;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
