/*
 * Segmented horizontal progress bar drawn directly on the canvas. The width is split into
 * maxProgress equal segments. A rounded background track is drawn, then the first progress
 * segments are filled, each a shade derived from mainColor, and vertical lines mark the segment
 * boundaries. setMultistagProgress sets the segment count and colors, and setProgress sets how
 * many segments are filled; both rebuild the paints through init and request a redraw. setProgress
 * also reports the value and a segment index to an optional OnProgressChangeListener.
 */
package dorvovia.app1111.view.CustomView;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MultistageProgress extends View {
    /**
     * Three segments until setMultistagProgress changes the count.
     */
    private int maxProgress = 3;
    private int progress = 0;
    private int colors;
    private int mainColor;
    private int lineColor;
    /**
     * Weight of each segment; init passes 1, so totalWeight equals maxProgress.
     */
    private int weights;
    private Paint backgroundPaint;
    private Paint progressPaint;
    private RectF backgroundRects;
    private RectF progressRect = new RectF();
    private float totalWeight;
    private OnProgressChangeListener listener;
    private Paint linePaint;
    ObjectAnimator valueAnimator;

    public interface OnProgressChangeListener {
        void onProgressChange(float value, int position);
    }

    public MultistageProgress(Context context) {
        super(context);
        init();
    }

    public MultistageProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MultistageProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Reads lineColor and mainColor, so it must run after they change, which is why both setters
     * call it; from the constructors both are still 0 (transparent).
     */
    public void init() {
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        backgroundPaint.setColor(Color.parseColor("#e3e3e3"));
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        progressPaint.setColor(Color.parseColor("#d9d9d9"));
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(3f);
        setColors(mainColor, 1);
    }

    /**
     * Sums one weight per segment: 3 segments of weight 1 give totalWeight 3. The stored colors
     * value is replaced with mainColor at the start of each draw.
     */
    private void setColors(int colors, int weight) {
        backgroundRects = new RectF();
        this.colors = colors;
        this.weights = weight;
        totalWeight = 0;
        for (int i = 0; i < maxProgress; i++) {
            totalWeight += weights;
            backgroundRects = new RectF();
        }
    }

    /**
     * Expected between 0 and maxProgress; a value equal to maxProgress also skips the background
     * track in onDraw.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        init();
        invalidate();
        onProgressChange();
    }

    public void setMultistagProgress(int maxProgress, int mColor, int lColor) {
        this.maxProgress = maxProgress;
        this.mainColor = mColor;
        this.lineColor = lColor;
        init();
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    /**
     * Width of one segment: a 300-pixel view with 3 segments gives 300 * (1 / 3) + 0.5 = 100.5.
     */
    public float getWidthForWeightPosition(int position) {
        return (getWidth() * (weights / totalWeight)) + 0.5f;
    }

    /**
     * Share w of totalWeight as pixels, plus 0.5 so a later int cast rounds to nearest instead of
     * truncating; w equal to totalWeight gives the full width.
     */
    public float getWidthForWeight(float w, float totalWeight) {
        return (getWidth() * (w / totalWeight)) + 0.5f;
    }

    /**
     * Adds one segment width per preceding position: position 2 in a 300-pixel, 3-segment bar
     * gives 201.0.
     */
    public float getXForWeightPosition(int position) {
        int pos = -1;
        float startX = 0;
        for (int i=0;i<position;i++) {
            pos++;
            startX += getWidthForWeightPosition(pos);
        }
        return startX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(backgroundRects==null)
            return;

        if(maxProgress<=0) {
            maxProgress = getWidth();
        }
        int h = getHeight();
        // Using the full height as the corner radius rounds the bar ends as far as the rect
        // allows.
        int radius = h;

        // Draw the background
        colors = mainColor;

        //change ranger of progress bar
        int width = (int)getWidthForWeight(totalWeight,totalWeight);
        progressRect.set(0,0,width, getHeight());

        // When every segment is filled the track is not drawn, since the segments cover the same
        // area.
        if (progress != maxProgress) //gray
            canvas.drawRoundRect(progressRect, radius, radius, backgroundPaint);

        // each filled segment gets a slightly more saturated, darker shade of the previous one
        int left = 0;
        for (int i = 0; i < progress; i++) { //進度大於第幾顆button i
            // All segments reuse the single RectF created in setColors, reset below for each
            // segment.
            RectF rect = backgroundRects;

            float[] hsv = {0,0,0};
            Color.colorToHSV(colors, hsv);
            // Shades accumulate because colors carries over between iterations: with 3 segments, i
            // = 1 adds 0.5 / 2 = 0.25 to saturation and subtracts about 0.133 from value, while i
            // = 0 leaves mainColor unchanged.
            hsv[1] += (float)((1/(double)maxProgress)*1.5)/(maxProgress-1)*i;
            hsv[2] -= (float)(0.8*(1/(double)maxProgress))/(maxProgress-1)*i;
            colors = Color.HSVToColor(hsv);
            progressPaint.setColor(colors);

            // Segment widths are cast to int before summing, so 100.5 becomes 100 and segments sit
            // at 0, 100, 200.
            int right = left + (int)getWidthForWeight(weights, totalWeight);
            rect.set(left, 0, right, h);
            // The first segment is drawn rounded, then a square strip one radius wide covers its
            // right end so only the left end stays round; the last segment mirrors this, and
            // middle segments are plain rectangles.
            if (i == 0) {
                canvas.drawRoundRect(rect, radius, radius, progressPaint);
                canvas.drawRect(rect.right - radius, rect.top, rect.right, rect.bottom, progressPaint);
            } else if (i == maxProgress - 1) {
                canvas.drawRoundRect(rect, radius, radius, progressPaint);
                canvas.drawRect(rect.left, rect.top, rect.left + radius, rect.bottom, progressPaint);
            } else {
                canvas.drawRect(rect, progressPaint);
            }
            left = right;
        }

        //draw dividing line
        int left2 = 0;
        // Draws maxProgress - 1 boundary lines, e.g. at x = 100 and 200 for 3 segments in 300
        // pixels.
        for (int i = 0; i < maxProgress-1; i++) {
            left2 += (int) getWidthForWeight(weights, totalWeight);
            float n = left2;
            canvas.drawLine(n, 0, n, getHeight(), linePaint);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a running animation so it does not outlive the detached view.
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void setProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    public OnProgressChangeListener getProgressChangeListener() {
        return listener;
    }

    /**
     * Converts progress / maxProgress to pixels, then finds the first segment whose end reaches
     * that width. For 300 pixels with progress 2 of 3: pro = int(200.5) = 200, and boundaries 100
     * and 200 give position 1. Progress 0 gives pro 0 and position 0.
     */
    private void onProgressChange() {
        if (listener != null) {
            int pro = (int) getWidthForWeight(getProgress(), getMaxProgress());
            int position = 0;
            int p = 0;
            for (int i = 0; i < maxProgress; i++) {
                p += (int) getWidthForWeight(weights, totalWeight);
                if(p>=pro) {
                    position = i;
                    break;
                }
            }
            listener.onProgressChange(getProgress(), position);
        }
    }
}
