// Stand-in for the pull-to-refresh library's layout (the library can't be had here). Its first
// child is the header, its second the content: pulling the content down from its top by more than
// PULL_DP shows the header and asks the listener to refresh; refreshComplete() ends the refresh.
package com.canyinghao.canrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class CanRefreshLayout extends LinearLayout {
    private static final int PULL_DP = 60;
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private OnScrollListener scrollListener;
    private float downY;
    private boolean refreshing;

    public CanRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public OnScrollListener getOnScrollListener() {
        return scrollListener;
    }

    public void setRefreshBackgroundColor(int color) {
        getChildAt(0).setBackgroundColor(color);
    }

    /**
     * The refresh is finished: the header hides.
     */
    public void refreshComplete() {
        refreshing = false;
        getChildAt(0).setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing
                && event.getY() - downY > touchSlop && !getChildAt(1).canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !refreshing
                && event.getY() - downY > PULL_DP * getResources().getDisplayMetrics().density) {
            refreshing = true;
            getChildAt(0).setVisibility(VISIBLE);
            refreshListener.onRefresh();
        }
        return true;
    }

    /**
     * Told when the user asks for a refresh.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Told when the content stops and starts scrolling.
     */
    public interface OnScrollListener {
        void onScrollStopped();

        void onScrollStarted();
    }
}
