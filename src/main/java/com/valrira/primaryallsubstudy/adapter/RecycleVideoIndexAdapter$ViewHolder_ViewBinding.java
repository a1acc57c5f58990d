/*
 * Binds the container and index title of a video index row into
 * RecycleVideoIndexAdapter.ViewHolder, and clears both on unbind under ButterKnife's Unbinder
 * contract.
 */
package com.valrira.primaryallsubstudy.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.primaryallsubstudy.R;

public class RecycleVideoIndexAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RecycleVideoIndexAdapter.ViewHolder target;

    public RecycleVideoIndexAdapter$ViewHolder_ViewBinding(RecycleVideoIndexAdapter.ViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of another type makes Utils throw, naming the quoted field.
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        target.tvVideoIndex = Utils.findRequiredViewAsType(source, R.id.tv_video_index, "field 'tvVideoIndex'", TextView.class);
    }

    @Override
    public void unbind() {
        RecycleVideoIndexAdapter.ViewHolder target = this.target;
        // Calling unbind twice throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llContainer = null;
        target.tvVideoIndex = null;
    }
}
