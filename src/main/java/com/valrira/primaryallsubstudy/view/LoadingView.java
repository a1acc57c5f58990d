/*
 * Runs an endless animator over one turn of an angle while the view is attached and redraws on
 * every frame. onDraw turns the current angle into each ball's sideways offset and radius, so the
 * setters must supply colours, distance and radii first; all are 0 by default.
 */
package com.valrira.primaryallsubstudy.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two balls that circle each other while the view is shown: each swings distance pixels either
 * side of the centre, growing to maxRadius in front and shrinking to minRadius behind.
 */
public class LoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
    private int oneBallColor;
    private int twoBallColor;
    private int distance;
    private int maxRadius;
    private int minRadius;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
    }

    public void setDuration(long duration) {
        animator.setDuration(duration);
    }

    public void setOneBallColor(int oneBallColor) {
        this.oneBallColor = oneBallColor;
    }

    public void setTwoBallColor(int twoBallColor) {
        this.twoBallColor = twoBallColor;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setMaxRadius(int maxRadius) {
        this.maxRadius = maxRadius;
    }

    public void setMinRadius(int minRadius) {
        this.minRadius = minRadius;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops the update listener from invalidating a view that is no
        // longer shown.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Object value = animator.getAnimatedValue();
        // Before the animator has started there is no value yet, so the first frame uses angle 0.
        float angle = value == null ? 0f : (Float) value;
        // Example with minRadius 4 and maxRadius 10: half is 3 and mid is 7. At angle 0 both balls
        // are centred, ballOne with radius 10 and ballTwo with 4; at a quarter turn they sit
        // distance px either side of the centre, both with radius 7; at a half turn the radii
        // swap.
        float half = (maxRadius - minRadius) / 2f;
        float shift = (float) Math.sin(angle) * distance;
        float growth = (float) Math.cos(angle) * half;
        float mid = minRadius + half;
        drawBall(canvas, twoBallColor, -shift, mid - growth);
        drawBall(canvas, oneBallColor, shift, mid + growth);
    }

    private void drawBall(Canvas canvas, int color, float shift, float radius) {
        paint.setColor(color);
        canvas.drawCircle(getWidth() / 2f + shift, getHeight() / 2f, radius, paint);
    }
}
