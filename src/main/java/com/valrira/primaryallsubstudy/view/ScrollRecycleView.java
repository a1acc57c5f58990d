/*
 * A RecyclerView that turns its scroll states into hide and show calls on a listener, with the
 * show delayed until the list has rested.
 */
package com.valrira.primaryallsubstudy.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that tells its listener to hide the floating button while it scrolls and to show
 * it once it has stopped for SHOW_DELAY ms, by when a hiding slide (800 ms) has ended.
 */
public class ScrollRecycleView extends RecyclerView {
    private static final long SHOW_DELAY = 1000;
    private ScrollListener scrollListener;
    private final Runnable show = new Runnable() {
        @Override
        public void run() {
            scrollListener.showFab();
        }
    };

    public ScrollRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (scrollListener == null) {
            return;
        }
        // Cancels any pending show, so only the last idle state counts: a new drag within
        // SHOW_DELAY hides the button again and restarts the wait.
        removeCallbacks(show);
        if (state == SCROLL_STATE_IDLE) {
            postDelayed(show, SHOW_DELAY);
        } else {
            // Runs for both dragging and settling, so the listener may get hideFab more than once
            // in one scroll.
            scrollListener.hideFab();
        }
    }

    public interface ScrollListener {
        void hideFab();

        void showFab();
    }
}
