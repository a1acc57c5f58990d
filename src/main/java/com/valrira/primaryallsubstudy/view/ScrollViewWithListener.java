/*
 * Forwards every scroll change to a listener and turns bursts of scrolling into one start call and
 * one stop call on the refresh layout. Each change re-arms a timer, and stopCheck runs only once
 * no change has come for STOP_DELAY ms.
 */
package com.valrira.primaryallsubstudy.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

import com.canyinghao.canrefresh.CanRefreshLayout;

/**
 * A NestedScrollView that reports its scrolling to a listener and tells the refresh layout that
 * holds it when scrolling starts and stops (no scroll for STOP_DELAY ms, by when a slide that the
 * start began (800 ms) has ended).
 */
public class ScrollViewWithListener extends NestedScrollView {
    private static final long STOP_DELAY = 1000;
    private CanRefreshLayout refreshLayout;
    private OnScrollListener listener;
    /**
     * True from the first change of a burst until stopCheck runs, which keeps onScrollStarted to
     * once per burst.
     */
    private boolean scrolling;
    private final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            scrolling = false;
            listener.onScroll(ScrollViewWithListener.this, getScrollY(), false);
            refreshLayout.getOnScrollListener().onScrollStopped();
        }
    };

    public ScrollViewWithListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both are set together: once the listener is non-null, onScrollChanged also uses
     * refreshLayout, which must then be non-null too.
     */
    public void setScrollListener(CanRefreshLayout refreshLayout, OnScrollListener listener) {
        this.refreshLayout = refreshLayout;
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null) {
            return;
        }
        listener.onScrollChanged(l, t, oldl, oldt);
        listener.onScroll(this, t, true);
        if (!scrolling) {
            scrolling = true;
            refreshLayout.getOnScrollListener().onScrollStarted();
        }
        // Each change moves the pending stop forward; changes at 0, 300 and 600 ms give a stop at
        // 1600 ms.
        removeCallbacks(stopCheck);
        postDelayed(stopCheck, STOP_DELAY);
    }

    public interface OnScrollListener {
        void onScroll(NestedScrollView v, int scrollY, boolean scroled);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
