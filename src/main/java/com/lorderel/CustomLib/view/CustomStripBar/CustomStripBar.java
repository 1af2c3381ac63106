/*
 * Draws a set of CustomRangeData bars in a custom View. onDrawStripBar copies the caller's list
 * and type into fields, then asks for a new layout and a redraw. onMeasure sizes the view from the
 * type and the entry count, and onDraw hands off to drawVertical or drawHorizontal. Both drawers
 * scale each bar against maxValue, clamp it to the track, and use the highlight color for entries
 * flagged by isPosition. The paints and one RectF are shared fields reused on every draw.
 */
package com.lorderel.CustomLib.view.CustomStripBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.lorderel.CustomLib.R;

import java.util.ArrayList;

/**
 * <b>功能說明 </b>: <br>
 * 長條圖：每筆 CustomRangeData 畫成一條，長度依數值 (以 100 或最大值為滿)，
 * 使用者所在的那一筆 (isPosition) 以強調色顯示。 <br>
 * type 1 畫成直立長條 (名稱在下、數值在上，填滿 View 的高度)；其他 type 畫成橫條
 * (名稱在左、數值在右，每列固定高度)。 <br>
 */
public class CustomStripBar extends View {
    private static final int TYPE_VERTICAL = 1;

    /**
     * Own copy of the entries, so changes to the caller's list do not show until onDrawStripBar
     * runs again. Entries may be null; both drawers skip them, leaving an empty row or column.
     */
    private final ArrayList<CustomRangeData> mData = new ArrayList<>();
    private int mType;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private int highlightColor;
    private int normalColor;
    private int textColor;

    public CustomStripBar(Context context) {
        super(context);
        init();
    }

    public CustomStripBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        highlightColor = getResources().getColor(R.color.button_color);
        normalColor = getResources().getColor(R.color.gray);
        textColor = getResources().getColor(R.color.black);
        trackPaint.setColor(0xFFEEEEEE);
        // Keep in step with sp(13) in drawVertical, which reserves text bands of this height.
        textPaint.setTextSize(sp(13));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /**
     * Replaces the bars with data and redraws.
     *
     * @param data bars to draw, in order
     * @param type 1: vertical bars; any other value: horizontal bars
     */
    public void onDrawStripBar(ArrayList<CustomRangeData> data, int type) {
        mData.clear();
        // A null list clears the chart, so nothing is drawn.
        if (data != null) {
            mData.addAll(data);
        }
        mType = type;
        // requestLayout is needed because the horizontal height depends on the entry count, and
        // invalidate alone would keep the old size.
        requestLayout();
        invalidate();
    }

    private float rowHeight() {
        return dp(32);
    }

    private int maxValue() {
        // Starting at 100 makes values read as percentages, and any larger value becomes the full
        // length instead. Example: values 40 and 250 give a max of 250, so 40 fills 16% of the
        // track.
        int max = 100;
        for (CustomRangeData data : mData) {
            if (data != null && data.getValue() > max) {
                max = data.getValue();
            }
        }
        return max;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (mType == TYPE_VERTICAL) {
            // An UNSPECIFIED parent, such as a scroll container, gets a 200dp default; otherwise
            // the offered height is taken. resolveSize below still applies AT_MOST or EXACTLY
            // limits.
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? (int) dp(200) : MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // Each row is 32dp, so three entries at density 2 measure 192px and no entries measure
            // 0.
            height = (int) (rowHeight() * mData.size());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    private String valueText(CustomRangeData data) {
        return data.getValue() + (data.getUnit() != null ? data.getUnit() : "");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This early return also keeps drawVertical from dividing the width by zero columns.
        if (mData.isEmpty()) {
            return;
        }
        if (mType == TYPE_VERTICAL) {
            drawVertical(canvas);
        } else {
            drawHorizontal(canvas);
        }
    }

    private void drawHorizontal(Canvas canvas) {
        float width = getWidth();
        float labelWidth = width * 0.3f;
        float valueWidth = dp(48);
        float barLeft = labelWidth;
        float barRight = width - valueWidth;
        float barHeight = dp(10);
        int max = maxValue();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < mData.size(); i++) {
            CustomRangeData data = mData.get(i);
            if (data == null) {
                continue;
            }
            float centerY = rowHeight() * i + rowHeight() / 2f;
            // Centers the glyphs between ascent and descent on centerY; ascent is negative, so the
            // baseline moves below the row's middle.
            float textY = centerY - (fm.ascent + fm.descent) / 2f;
            textPaint.setColor(data.isPosition() ? highlightColor : textColor);
            textPaint.setTextAlign(Paint.Align.LEFT);
            String name = data.getName() != null ? data.getName() : "";
            canvas.drawText(name, 0, textY, textPaint);

            rect.set(barLeft, centerY - barHeight / 2f, barRight, centerY + barHeight / 2f);
            canvas.drawRoundRect(rect, barHeight / 2f, barHeight / 2f, trackPaint);
            // Example: 1000px wide at density 2 leaves 300px for the label, 96px for the value and
            // a 604px track, so value 50 with max 100 fills 302px. Negative values clamp to 0 and
            // only the track is drawn.
            float length = (barRight - barLeft) * Math.max(0, Math.min(data.getValue(), max)) / max;
            if (length > 0) {
                barPaint.setColor(data.isPosition() ? highlightColor : normalColor);
                rect.set(barLeft, centerY - barHeight / 2f, barLeft + length, centerY + barHeight / 2f);
                canvas.drawRoundRect(rect, barHeight / 2f, barHeight / 2f, barPaint);
            }
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(valueText(data), width, textY, textPaint);
        }
    }

    private void drawVertical(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // The same band is kept at the top for the value and at the bottom for the name.
        float textHeight = sp(13) + dp(6);
        float top = textHeight;
        float bottom = height - textHeight;
        float columnWidth = width / mData.size();
        // Bars are at most 24dp wide and never wider than 60% of their column, so neighbours keep
        // a gap.
        float barWidth = Math.min(dp(24), columnWidth * 0.6f);
        int max = maxValue();
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < mData.size(); i++) {
            CustomRangeData data = mData.get(i);
            if (data == null) {
                continue;
            }
            float centerX = columnWidth * i + columnWidth / 2f;
            rect.set(centerX - barWidth / 2f, top, centerX + barWidth / 2f, bottom);
            canvas.drawRect(rect, trackPaint);
            // Example: a height of 400px with 32px bands leaves 336px, so value 75 with max 100
            // gives a 252px bar rising from the bottom.
            float length = (bottom - top) * Math.max(0, Math.min(data.getValue(), max)) / max;
            barPaint.setColor(data.isPosition() ? highlightColor : normalColor);
            rect.set(centerX - barWidth / 2f, bottom - length, centerX + barWidth / 2f, bottom);
            canvas.drawRect(rect, barPaint);

            textPaint.setColor(data.isPosition() ? highlightColor : textColor);
            // The value sits 4dp above the bar's top; at zero length it sits just above the name
            // band.
            canvas.drawText(valueText(data), centerX, bottom - length - dp(4), textPaint);
            String name = data.getName() != null ? data.getName() : "";
            canvas.drawText(name, centerX, height - dp(4), textPaint);
        }
    }
}
