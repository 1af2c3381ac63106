/*
 * Draws a radar chart as a custom Android view: axes spread evenly around a centre, concentric
 * polygon rings, a label at the end of each axis, and one filled, outlined shape per data set,
 * plus an optional title and a colour legend along the top. A Config object supplies the axis
 * names, text styles and fill alpha, and insertCompareData adds data sets whose values are
 * fractions per axis. onSizeChanged fixes the centre and radius. Each onDraw recomputes the axis
 * count and angle, then draws the title and legend, rings, axes, labels and finally the data
 * shapes, so they lie over the grid. Colours are resource ids resolved at draw time, and text
 * sizes are scaled by screen density.
 */
package com.lorderel.CustomLib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lorderel.CustomLib.R;

import java.util.ArrayList;
import java.util.List;

public class RadarChartView extends View {

    private Paint titlePaint;
    private Paint polygonPaint;
    private Paint linePaint;
    private Paint regionLinePaint;
    private Paint textPaint;
    private Paint circlePaint;
    private Paint regionColorPaint;

    /**
     * Centre and radius are set in onSizeChanged. angle is the step between neighbouring axes in
     * radians and is recomputed on every onDraw.
     */
    private int centerX;
    private int centerY;
    private float radius;
    private float angle;

    /**
     * Canvas of the current onDraw pass, which drawString and drawStrings draw on.
     */
    private Canvas canvas;
    private Config config;
    /**
     * Axis count and ring count, both set at the start of each onDraw.
     */
    private int count;
    private int layerCount;
    private List<CompareData> compareDataList = new ArrayList<>();

    /**
     * Previous and first vertex of the outline drawRegion is building, kept between loop steps so
     * segments can be joined and the shape closed.
     */
    private float x, y;
    private float firstX, firstY;

    public RadarChartView(Context context) {
        this(context, null);
    }

    public RadarChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only styles and fixed settings are set here. The title, text, legend dot and region colours
     * are set on each draw from Config and the data sets.
     */
    public RadarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTextAlign(Paint.Align.CENTER);

        polygonPaint = new Paint();
        polygonPaint.setAntiAlias(true);
        polygonPaint.setStyle(Paint.Style.STROKE);
        polygonPaint.setColor(ContextCompat.getColor(this.getContext(), R.color.pressed_gray));

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(ContextCompat.getColor(this.getContext(), R.color.pressed_gray));

        regionLinePaint = new Paint();
        regionLinePaint.setAntiAlias(true);
        regionLinePaint.setStyle(Paint.Style.STROKE);
        regionLinePaint.setStrokeWidth(4);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);

        regionColorPaint = new Paint();
        regionColorPaint.setStyle(Paint.Style.FILL);
        regionColorPaint.setAntiAlias(true);
    }

    /**
     * Draws one spoke per axis from the centre out to radius. Axis i lies angle * i clockwise from
     * straight up, because x adds sin and y subtracts cos on a y-down canvas. With 4 axes, angle
     * is π/2 and the spokes point up, right, down and left.
     */
    private void drawLines(Canvas canvas) {
        for (int i = 0; i < count; i++) {
            canvas.drawLine(centerX, centerY,
                    (float) (centerX + radius * Math.sin(angle * i)),
                    (float) (centerY - radius * Math.cos(angle * i)), linePaint);
        }
    }

    private void drawPolygon(Canvas canvas) {
        // Ring spacing. With radius 240 and 7 layers, the rings sit at about 34.3, 68.6 and so on
        // up to 240, so the outer ring touches the spoke ends.
        float r = radius / layerCount;

        Path path = new Path();
        for (int i = 1; i <= layerCount; i++) {
            path.reset();
            float curR = r * i;
            for (int j = 0; j < count; j++) {
                if (j == 0) {
                    // Axis 0 points straight up, so its vertex needs no trig.
                    path.moveTo(centerX, centerY - curR);
                } else {
                    path.lineTo((float) (centerX + curR * Math.sin(angle * j)),
                            (float) (centerY - curR * Math.cos(angle * j)));
                }
            }

            path.close();
            canvas.drawPath(path, polygonPaint);
        }
    }

    private void drawRegion(Canvas canvas) {
        // With layerCount fixed at 7, r is radius / 6, so a percent of 1.0 on every axis
        // reaches radius * 5 / 6 from the centre.
        float r = radius / (layerCount - 1);

        if (compareDataList.size() > 0) {
            // Walks the data sets from last to first, so the first one inserted is painted last
            // and ends up on top.
            for (int g = compareDataList.size() - 1; g >= 0; g--) {

                float x, y;
                Path path = new Path();
                regionColorPaint.setColor(ContextCompat.getColor(this.getContext(), compareDataList.get(g).circleColor));
                regionLinePaint.setColor(ContextCompat.getColor(this.getContext(), compareDataList.get(g).circleColor));


                for (int i = 0; i < count; i++) {
                    // An axis past the end of this data set's list gets a value of 0, which puts
                    // that vertex at the centre.
                    if (i > compareDataList.get(g).percents.size() - 1) {
                        x = (float) (centerX + (radius - r) * 0 * Math.sin(angle * i));
                        y = (float) (centerY - (radius - r) * 0 * Math.cos(angle * i));
                    } else {
                        // Example: radius 240 gives r 40 and a scale of 200, so 0.5 on index 1 of
                        // a 4-axis chart (angle π/2) lands 100 px right of the centre.
                        x = (float) (centerX + (radius - r) * compareDataList.get(g).percents.get(i) * Math.sin(angle * i));
                        y = (float) (centerY - (radius - r) * compareDataList.get(g).percents.get(i) * Math.cos(angle * i));
                    }

                    // The first vertex only starts the path and is remembered both as the previous
                    // point and as the closing point. No line is drawn yet.
                    if (i == 0) {
                        path.moveTo(centerX, (float) (centerY - (radius - r) * compareDataList.get(g).percents.get(i)));

                        firstX = centerX;
                        firstY = (float) (centerY - (radius - r) * compareDataList.get(g).percents.get(i));

                        this.x = centerX;
                        this.y = (float) (centerY - (radius - r) * compareDataList.get(g).percents.get(i));

                        continue;
                    }

                    // On the last axis the outline gets the segment from the previous vertex and
                    // also the closing segment back to axis 0. The onDraw guard of at least two
                    // names keeps this case apart from i == 0.
                    if (i == count - 1) {
                        path.lineTo(x, y);
                        canvas.drawLine(this.x, this.y, x, y, regionLinePaint);
                        canvas.drawLine(x, y, firstX, firstY, regionLinePaint);
                    } else {
                        path.lineTo(x, y);
                        canvas.drawLine(this.x, this.y, x, y, regionLinePaint);

                        this.x = x;
                        this.y = y;
                    }
                }

                path.close();
                // Alpha is set after setColor because setColor replaces the alpha along with the
                // colour. The translucency applies only to the fill, while the outline lines keep
                // the resource colour's own alpha.
                regionColorPaint.setAlpha(config.valueBackgroundAlpha);
                canvas.drawPath(path, regionColorPaint);

            }
        }

    }

    private void drawText(Canvas canvas) {
        float x, y;
        // This works out to radius, so the labels sit 25 dp beyond the outer ring along each axis.
        float r = radius / layerCount * layerCount;
        for (int i = 0; i < count; i++) {
            x = (float) (centerX + (r + 25 * getDensity(this.getContext())) * Math.sin(angle * i));
            y = (float) (centerY - (r + 25 * getDensity(this.getContext())) * Math.cos(angle * i));

            if (i == 0) {
                // The top label's baseline is moved down by half the text size, toward the outer
                // ring.
                y = y + textPaint.getTextSize() / 2;
            }

            textPaint.setColor(ContextCompat.getColor(RadarChartView.this.getContext(), config.textColor));

            if(config.textIsBold){
                textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                textPaint.setTypeface(Typeface.DEFAULT);
            }

            textPaint.setTextSize(config.textSize * getDensity(this.getContext()));
            textPaint.setTextAlign(Paint.Align.CENTER);
            // A name may contain line breaks, and drawString stacks its parts one text height
            // apart.
            drawString(config.itemNames.get(i), x, y, textPaint);
        }
    }

    /**
     * Draws the title centred above the chart, 1.5 radius above the centre. Then it draws a legend
     * row along the top edge of the view, with a coloured dot and a name for each data set.
     */
    @SuppressLint("ResourceAsColor")
    private void drawTitle(Canvas canvas) {
        if (config.title != null) {
            titlePaint.setTextSize(getDensity(this.getContext()) * config.titleTextSize);
            titlePaint.setColor(ContextCompat.getColor(this.getContext(), config.titleColor));

            if(config.titleIsBold){
                titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
            }

            canvas.drawText(config.title, centerX, centerY - radius - radius / 2,
                    titlePaint);
        }

        if (compareDataList.size() > 0) {

            if(config.nameTextIsBold){
                textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                textPaint.setTypeface(Typeface.DEFAULT);
            }

            textPaint.setTextSize( getDensity(this.getContext()) * config.nameTextSize);

            Rect rect = new Rect();

            // The dot diameter is the pixel height of the first data set's name at the name text
            // size, and that diameter is reused for every entry.
            textPaint.getTextBounds(compareDataList.get(0).compareName, 0, compareDataList.get(0).compareName.length(), rect);
            float cicleSize = rect.bottom - rect.top;

            textPaint.setTextAlign(Paint.Align.LEFT);
            float x = 0;
            float y = 0;
            float textSize = textPaint.getTextSize();
            for (int i = 0; i < compareDataList.size(); i++) {
                circlePaint.setColor(ContextCompat.getColor(this.getContext(), compareDataList.get(i).circleColor));
                if (i == 0) {
                    x += cicleSize / 2 + 1; //圓形大小
                    y += cicleSize / 2 + 1; //圓型大小
                    canvas.drawCircle(x, y, cicleSize / 2 + 1, circlePaint);
                } else {
                    // Example: a dot height of 30 and a text size of 36 put the first dot at x 16
                    // and its name at 41. The next dot goes to 41 + 16 + 88 + 20 = 165 and its
                    // name to 190. The step does not depend on the width of the name.
                    x += (cicleSize / 2 + 1) + (textSize + 8) * 2 + 20; //圓形大小 + 字體大小 + 字體間距 + 字體容間
                    canvas.drawCircle(x, y, cicleSize / 2 + 1, circlePaint);
                }

                textPaint.setColor(ContextCompat.getColor(this.getContext(), compareDataList.get(i).textColor));
                x += 25;
                // All names share a baseline of text size minus 5 px, near the top of the view.
                canvas.drawText(compareDataList.get(i).compareName, x, textSize - 5, textPaint);
            }

        }
    }

    /**
     * Pixels per dp, e.g. 2.0 on an xhdpi screen, so a size of 12 becomes 24 px.
     */
    private static float getDensity(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.density;
    }


    /**
     * Draws on the canvas stored by the latest onDraw. Each piece after a newline goes one text
     * size lower, at the same x and with the same alignment.
     */
    public void drawString(String s, float x, float y, Paint p) {
        if (s.contains("\n")) {
            for (String ss : s.split("\n")) {
                canvas.drawText(ss, x, y, p);
                y += p.getTextSize();
            }
        } else {
            canvas.drawText(s, x, y, p);
        }
    }

    /**
     * Same as drawString, but with 8 px of extra spacing between lines.
     */
    public void drawStrings(String s, float x, float y, Paint p) {
        if (s.contains("\n")) {
            for (String ss : s.split("\n")) {
                canvas.drawText(ss, x, y, p);
                y += p.getTextSize() + 8;
            }
        } else {
            canvas.drawText(s, x, y, p);
        }
    }

    /**
     * Appends a data set. percent holds one fraction per axis in item order, and both colours are
     * resource ids. No redraw is requested here.
     */
    public void insertCompareData(String compareName, ArrayList<Double> percent, int circleColor, int textColor) {
        compareDataList.add(new CompareData(compareName, percent, circleColor, textColor));
    }

    /**
     * Removes all data sets. Their shapes stay on screen until the next draw.
     */
    public void clearCompareData() {
        compareDataList.clear();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        this.canvas = canvas;

        // Nothing is drawn without at least two axis names, which also keeps angle finite and lets
        // drawRegion tell the first and last axis apart.
        if (config == null || config.itemNames == null || config.itemNames.size() < 2) {
            return;
        }
        count = config.itemNames.size();
        angle = (float) (Math.PI * 2 / count);

        // Seven rings are drawn, and drawRegion's value scale of radius minus one ring step
        // depends on this value.
        layerCount = 7;

        // Order matters: rings, spokes and labels come before the data shapes so the translucent
        // fills lie over them.
        drawTitle(canvas);

        drawPolygon(canvas);
        drawLines(canvas);
        drawText(canvas);

        drawRegion(canvas);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Integer division happens before the 0.6 factor, so w 1080 and h 801 give 400 * 0.6 = 240
        // px. The centre is shifted 15 px down from the middle of the view.
        radius = Math.min(h, w) / 2 * 0.6f;
        centerX = w / 2;
        centerY = h / 2 + 15;
        postInvalidate();
    }


    public void setConfig(Config config) {
        // A null config is ignored and the previous one is kept, but a redraw is still posted.
        // postInvalidate may be called from any thread.
        if (config != null) {
            this.config = config;
        }

        postInvalidate();
    }


    /**
     * Chart settings with chained setters that each return this same object. Colours are resource
     * ids, sizes are dp scaled by density at draw time, and valueBackgroundAlpha is the 0–255
     * alpha of the data fills.
     */
    public static class Config {
        private String title;
        private int titleTextSize = 12;
        private boolean titleIsBold = false;
        private int titleColor = android.R.color.black;

        private int valuePointRadius = 8;
        private int valueBackgroundAlpha = 100;

        private ArrayList<String> itemNames = new ArrayList<>();
        private int textSize = 12;
        private boolean textIsBold = false;

        private int nameTextSize = 12;
        private boolean nameTextIsBold = false;

        private int textColor = android.R.color.black;
        private int namesTextColor = android.R.color.black;


        public Config setItemNames(ArrayList<String> itemNames) {
            this.itemNames = itemNames;
            return this;
        }


        public Config setItemText(int textSize, boolean textIsBold, int textColor) {
            this.textSize = textSize;
            this.textIsBold = textIsBold;
            this.textColor = textColor;
            return this;
        }

        public Config setNameText(int nameTextSize, boolean nameTextIsBold) {
            this.nameTextSize = nameTextSize;
            this.nameTextIsBold = nameTextIsBold;
            return this;
        }


        public Config setTitle(String title, int textSize, boolean textIsBold, int textColor) {
            this.title = title;
            this.titleTextSize = textSize;
            this.titleIsBold = textIsBold;
            this.titleColor = textColor;
            return this;
        }

        public Config setValueBackgroundAlpha(int alpha) {
            this.valueBackgroundAlpha = alpha;
            return this;
        }

        public Config setValuePointRadius(int valuePointRadius) {
            this.valuePointRadius = valuePointRadius;
            return this;
        }

    }


    /**
     * One data set: its legend name, its per-axis fractions, and resource ids for its shape and
     * dot colour and for its legend text colour. The given list is stored as the same object, so
     * later changes to it show up on the next draw.
     */
    private class CompareData {
        String compareName;
        ArrayList<Double> percents;
        int circleColor;
        int textColor;

        public CompareData(String compareName, ArrayList<Double> percents, int circleColor, int textColor) {
            this.compareName = compareName;
            this.percents = percents;
            this.circleColor = circleColor;
            this.textColor = textColor;
        }
    }
}
