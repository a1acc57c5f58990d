/*
 * A TextView showing a count that never drops below 0; increment and decrement both go through
 * setCount.
 */
package com.valrira.primaryallsubstudy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The cart button, showing how many items the cart holds.
 */
public class CounterFab extends TextView {
    private int count;

    public CounterFab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        // Negative input becomes 0, so decrement at 0 keeps showing 0.
        this.count = Math.max(count, 0);
        setText(String.valueOf(this.count));
    }

    public void increment() {
        setCount(count + 1);
    }

    public void decrement() {
        setCount(count - 1);
    }
}
