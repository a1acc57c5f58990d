/*
 * Gives every RecyclerView item a right and bottom gap in pixels, skipping one adapter position.
 */
package com.valrira.primaryallsubstudy.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a space below and to the right of every item, except the item at skipPosition (-1 skips
 * none).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int bottom;
    private final int right;
    private final int skipPosition;

    public SpaceItemDecoration(Context context, int bottom, int right, int skipPosition) {
        // bottom and right are used as raw pixels; nothing here converts them from dp.
        this.bottom = bottom;
        this.right = right;
        this.skipPosition = skipPosition;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view being removed reports position -1, so with skipPosition -1 it also gets no gap.
        if (parent.getChildAdapterPosition(view) != skipPosition) {
            outRect.set(0, 0, right, bottom);
        }
    }
}
