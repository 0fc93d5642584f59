package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.utils.XLabels;

/**
 * Stand-in for MPAndroidChart 1.x's BarChart (not served): a plain view that draws the bars it is
 * given, side by side and scaled to the largest value, with the x labels under them and the values
 * over them. It handles no touch and draws no legend: the touch, drag, zoom, 3D and legend settings are
 * kept and not used.
 */
public class BarChart extends View {
    private static final DecimalFormat FORMAT = new DecimalFormat("#,##0.##");
    private BarData data;
    private final XLabels xLabels = new XLabels();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String description = "";
    private boolean drawYValues = true, drawYLabels = true, drawLegend = true, drawBarShadow;
    private boolean drawVerticalGrid = true, drawHorizontalGrid = true, drawGridBackground = true;
    private boolean threeD, pinchZoom, doubleTapZoom, drag, touch, scale;
    private int maxVisibleValueCount = 100;
    private Typeface valueTypeface;
    private long animationStart, animationMillis;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public XLabels getXLabels() {
        return xLabels;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDrawYValues(boolean draw) {
        drawYValues = draw;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public void set3DEnabled(boolean enabled) {
        threeD = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawBarShadow(boolean draw) {
        drawBarShadow = draw;
    }

    public void setDrawVerticalGrid(boolean draw) {
        drawVerticalGrid = draw;
    }

    public void setDrawHorizontalGrid(boolean draw) {
        drawHorizontalGrid = draw;
    }

    public void setDrawGridBackground(boolean draw) {
        drawGridBackground = draw;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapZoom = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        drag = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touch = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scale = enabled;
    }

    public void setDrawYLabels(boolean draw) {
        drawYLabels = draw;
    }

    public void setDrawLegend(boolean draw) {
        drawLegend = draw;
    }

    public void setValueTypeface(Typeface typeface) {
        valueTypeface = typeface;
    }

    /** The bars grow from the bottom to their height over the given time. */
    public void animateY(int millis) {
        animationStart = SystemClock.uptimeMillis();
        animationMillis = millis;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float textSize = 11 * density;
        float left = getPaddingLeft() + (drawYLabels ? 40 * density : 4 * density);
        float top = getPaddingTop() + textSize * 2;
        float right = getWidth() - getPaddingRight() - 4 * density;
        float bottom = getHeight() - getPaddingBottom() - textSize * 2;
        if (right <= left || bottom <= top) {
            return;
        }
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, paint);
        }
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(density);
        if (drawHorizontalGrid) {
            for (int i = 1; i <= 4; i++) {
                float y = bottom - (bottom - top) * i / 4;
                canvas.drawLine(left, y, right, y, paint);
            }
        }
        canvas.drawLine(left, bottom, right, bottom, paint);
        if (data == null || data.getXValCount() == 0) {
            return;
        }
        float phase = 1;
        if (animationMillis > 0) {
            phase = Math.min(1f, (SystemClock.uptimeMillis() - animationStart) / (float) animationMillis);
            if (phase < 1) {
                postInvalidateOnAnimation();
            }
        }
        int columns = data.getXValCount();
        int sets = data.getDataSetCount();
        float slot = (right - left) / columns;
        float barWidth = slot * 0.8f / Math.max(1, sets);
        float max = data.getYMax() > 0 ? data.getYMax() : 1;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        if (drawVerticalGrid) {
            paint.setColor(Color.LTGRAY);
            for (int i = 1; i < columns; i++) {
                canvas.drawLine(left + slot * i, top, left + slot * i, bottom, paint);
            }
        }
        int entries = 0;
        for (int s = 0; s < sets; s++) {
            entries += data.getEntryCount(s);
        }
        for (int s = 0; s < sets; s++) {
            for (int e = 0; e < data.getEntryCount(s); e++) {
                float x = left + slot * data.getXIndex(s, e) + slot * 0.1f + barWidth * s;
                float value = data.getValue(s, e);
                float y = bottom - (bottom - top) * value / max * phase;
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(x, top, x + barWidth, bottom, paint);
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(data.getColor(s, e));
                canvas.drawRect(x, y, x + barWidth, bottom, paint);
                if (drawYValues && entries <= maxVisibleValueCount) {
                    paint.setColor(Color.DKGRAY);
                    paint.setTypeface(valueTypeface);
                    canvas.drawText(FORMAT.format(value), x + barWidth / 2, y - textSize / 3, paint);
                }
            }
        }
        paint.setColor(xLabels.textColor);
        paint.setTypeface(xLabels.typeface);
        for (int i = 0; i < columns; i++) {
            float x = xLabels.centerText ? left + slot * (i + 0.5f) : left + slot * i + slot * 0.1f;
            paint.setTextAlign(xLabels.centerText ? Paint.Align.CENTER : Paint.Align.LEFT);
            canvas.drawText(data.getXVal(i), x, bottom + textSize * 1.3f, paint);
        }
        if (drawYLabels) {
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(Color.DKGRAY);
            // The y axis is labelled only with the largest bar value at the top and 0 at the
            // bottom, with no labels in between. MPAndroidChart's BarChart instead writes a label
            // at each of several evenly spaced steps along the y axis.
            canvas.drawText(FORMAT.format(max), left - 4 * density, top + textSize / 2, paint);
            canvas.drawText("0", left - 4 * density, bottom, paint);
        }
        if (description != null && !description.isEmpty()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, right, getHeight() - getPaddingBottom() - textSize / 2, paint);
        }
    }
}
