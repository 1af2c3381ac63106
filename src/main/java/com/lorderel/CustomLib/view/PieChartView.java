/*
 * Draws a filled pie in two wedges. setProgress clamps and stores the percentage and colors, then
 * invalidates. onDraw fits the largest square inside the padding and paints the rest wedge,
 * followed by the progress wedge.
 */
package com.lorderel.CustomLib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * <b>功能說明 </b>: <br>
 * 圓餅進度圖：progress (0~100) 的部分以 progressColor 畫，其餘以 restColor 畫，從 12 點鐘方向順時針。 <br>
 */
public class PieChartView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int mProgress = 0;
    private int mProgressColor = 0xFF2196F3;
    private int mRestColor = 0xFFE0E0E0;

    public PieChartView(Context context) {
        super(context);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param progress      percentage, clamped to 0..100
     * @param progressColor color of the done part
     * @param restColor     color of the rest
     */
    public void setProgress(int progress, int progressColor, int restColor) {
        // Example: 150 is stored as 100, and -5 is stored as 0.
        mProgress = Math.max(0, Math.min(100, progress));
        mProgressColor = progressColor;
        mRestColor = restColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A view with no room inside its padding draws nothing.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // Centers the square in whichever dimension has space left over.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        // Example: progress 25 gives a 90° sweep.
        float sweep = 360f * mProgress / 100f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mRestColor);
        // Canvas angles start at 3 o'clock and grow clockwise, so -90 is 12 o'clock. For progress
        // 25, the rest wedge starts at 0° and sweeps 270°. useCenter true closes each arc into a
        // wedge.
        canvas.drawArc(oval, -90f + sweep, 360f - sweep, true, paint);
        // At progress 0, only the full rest circle is painted.
        if (sweep > 0) {
            paint.setColor(mProgressColor);
            canvas.drawArc(oval, -90f, sweep, true, paint);
        }
    }
}
