/*
 * Feeds a RecyclerView's touch events to a GestureDetector and maps taps and long presses to the
 * child view under the finger, reporting that child's ViewHolder to the subclass. It only watches
 * events, leaving scrolling and the items' own handling to the list.
 */
package itemclick;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports taps and long presses on a RecyclerView's items with the item's holder.
 */
public abstract class ItemClickListener implements RecyclerView.OnItemTouchListener {
    private final GestureDetector gestureDetector;
    private long lastEventTime;
    /**
     * -1 matches no MotionEvent action, so the very first event is never taken for a repeat.
     */
    private int lastAction = -1;

    public ItemClickListener(final RecyclerView recyclerView) {
        gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // Taps and presses on empty space between or past the items report nothing.
                if (child != null) {
                    onItemClick(recyclerView.getChildViewHolder(child));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    onItemLongClick(recyclerView.getChildViewHolder(child));
                }
            }
        });
    }

    public abstract void onItemClick(RecyclerView.ViewHolder holder);

    public void onItemLongClick(RecyclerView.ViewHolder holder) {
    }

    /**
     * Watches the events without taking them. An event that comes twice (the RecyclerView hands an
     * up to its listeners again when a tap's click detached the list) is watched once.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Skipping an event with the same time and action as the last one keeps the detector from
        // seeing one up twice and counting a second tap.
        if (e.getEventTime() != lastEventTime || e.getActionMasked() != lastAction) {
            lastEventTime = e.getEventTime();
            lastAction = e.getActionMasked();
            gestureDetector.onTouchEvent(e);
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
