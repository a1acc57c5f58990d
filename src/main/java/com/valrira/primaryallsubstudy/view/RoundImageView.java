/*
 * An ImageView that clips its drawing to a rounded rectangle covering the whole view, rebuilt on
 * each draw so it follows size changes.
 */
package com.valrira.primaryallsubstudy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView clipped to a rounded rectangle: radii holds the x and y radius of each corner,
 * clockwise from the top left.
 */
public class RoundImageView extends ImageView {
    private final Path path = new Path();
    /**
     * The array constructor replaces this array, and addRoundRect needs at least 8 values; views
     * built from XML keep all zeros, giving square corners.
     */
    private float[] radii = new float[8];

    public RoundImageView(Context context, float[] radii) {
        super(context);
        this.radii = radii;
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
