package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for achartengine's DoughnutChart (not served): one ring per category of the series,
 * each cut into slices in proportion to its values and coloured by the renderer's series
 * renderers in order, with each slice's title written beside it (drawLabel), an optional legend
 * (drawLegend) and the series title (drawTitle). Subclasses may override the three.
 */
public class DoughnutChart implements Serializable {
    private final MultipleCategorySeries dataset;
    private final DefaultRenderer renderer;

    public DoughnutChart(MultipleCategorySeries dataset, DefaultRenderer renderer) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    /** Draws the chart into the given rectangle. */
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(renderer.getLabelsTextSize());
        if (renderer.isApplyBackgroundColor()) {
            paint.setColor(renderer.getBackgroundColor());
            canvas.drawRect(x, y, x + width, y + height, paint);
        }
        int[] margins = renderer.getMargins();
        int left = x + margins[1];
        int top = y + margins[0];
        int right = x + width - margins[3];
        int legendSize = 0;
        if (renderer.isShowLegend() && dataset.getCategoriesCount() > 0) {
            legendSize = drawLegend(canvas, renderer, dataset.getTitles(0), left, right, y, width, height, 0, paint, true);
        }
        int bottom = y + height - margins[2] - legendSize;
        if (right <= left || bottom <= top) {
            return;
        }
        paint.setTypeface(renderer.getTextTypeface());
        drawTitle(canvas, x, y, width, paint);
        int centerX = (left + right) / 2;
        int centerY = (top + bottom) / 2;
        // Room is left around the rings for the labels.
        float radius = Math.min(right - left, bottom - top) * 0.3f;
        int rings = dataset.getCategoriesCount();
        float ringWidth = radius / (rings + 1);
        List<RectF> labelBounds = new ArrayList<RectF>();
        for (int category = 0; category < rings; category++) {
            double[] values = dataset.getValues(category);
            String[] titles = dataset.getTitles(category);
            float outer = radius - ringWidth * category;
            float inner = outer - ringWidth;
            double total = 0;
            for (double value : values) {
                total += value;
            }
            float currentAngle = renderer.getStartAngle();
            for (int i = 0; i < values.length; i++) {
                float angle = total > 0 ? (float) (values[i] / total * 360) : 0;
                paint.setColor(renderer.getSeriesRendererAt(i % renderer.getSeriesRendererCount()).getColor());
                paint.setStyle(Paint.Style.FILL);
                Path slice = new Path();
                slice.arcTo(new RectF(centerX - outer, centerY - outer, centerX + outer, centerY + outer), currentAngle, angle);
                slice.arcTo(new RectF(centerX - inner, centerY - inner, centerX + inner, centerY + inner), currentAngle + angle, -angle);
                slice.close();
                canvas.drawPath(slice, paint);
                if (renderer.isShowLabels() && category == 0) {
                    drawLabel(canvas, titles[i], renderer, labelBounds, centerX, centerY, outer, outer + radius * 0.25f,
                            currentAngle, angle, x, x + width, renderer.getLabelsColor(), paint, true, true);
                }
                currentAngle += angle;
            }
        }
        if (legendSize > 0) {
            drawLegend(canvas, renderer, dataset.getTitles(0), left, right, y, width, height, legendSize, paint, false);
        }
    }

    /**
     * Writes one slice's title outside the ring at the middle of the slice, joined to it by a line
     * when line is set, moved down past labels already written (prevLabelsBounds) and kept between
     * left and right. Written only when display is set; its bounds are added either way.
     */
    protected void drawLabel(Canvas canvas, String labelText, DefaultRenderer renderer,
            List<RectF> prevLabelsBounds, int centerX, int centerY, float shortRadius, float longRadius,
            float currentAngle, float angle, int left, int right, int color, Paint paint, boolean line,
            boolean display) {
        paint.setColor(color);
        paint.setTextSize(renderer.getLabelsTextSize());
        double middle = Math.toRadians(currentAngle + angle / 2);
        float cos = (float) Math.cos(middle);
        float sin = (float) Math.sin(middle);
        float x1 = centerX + shortRadius * cos;
        float y1 = centerY + shortRadius * sin;
        float x2 = centerX + longRadius * cos;
        float y2 = centerY + longRadius * sin;
        Rect text = new Rect();
        paint.getTextBounds(labelText, 0, labelText.length(), text);
        float gap = 4;
        float textLeft = cos >= 0 ? x2 + gap : x2 - gap - text.width();
        textLeft = Math.max(left, Math.min(textLeft, right - text.width()));
        RectF bounds = new RectF(textLeft, y2 - text.height(), textLeft + text.width(), y2);
        boolean moved = true;
        while (moved) {
            moved = false;
            for (RectF previous : prevLabelsBounds) {
                if (RectF.intersects(previous, bounds)) {
                    bounds.offsetTo(bounds.left, previous.bottom + gap);
                    moved = true;
                }
            }
        }
        prevLabelsBounds.add(bounds);
        if (!display) {
            return;
        }
        float endX = cos >= 0 ? bounds.left - gap : bounds.right + gap;
        float endY = bounds.bottom - text.height() / 2f;
        if (line) {
            paint.setStrokeWidth(1);
            canvas.drawLine(x1, y1, x2, endY, paint);
            canvas.drawLine(x2, endY, endX, endY, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(labelText, bounds.left, bounds.bottom, paint);
    }

    /**
     * The legend under the chart: a colour square and a title for each slice, in a row. Gives
     * the height it takes; with calculate set it only measures.
     */
    protected int drawLegend(Canvas canvas, DefaultRenderer renderer, String[] titles, int left,
            int right, int y, int width, int height, int legendSize, Paint paint, boolean calculate) {
        float size = renderer.getLabelsTextSize();
        int needed = (int) (size * 2);
        if (calculate) {
            return needed;
        }
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.LEFT);
        float currentX = left;
        float baseline = y + height - legendSize / 2f + size / 3;
        for (int i = 0; i < titles.length; i++) {
            paint.setColor(renderer.getSeriesRendererAt(i % renderer.getSeriesRendererCount()).getColor());
            canvas.drawRect(currentX, baseline - size * 0.8f, currentX + size * 0.8f, baseline, paint);
            paint.setColor(renderer.getLabelsColor());
            canvas.drawText(titles[i], currentX + size, baseline, paint);
            currentX += size * 2 + paint.measureText(titles[i]);
            if (currentX > right) {
                break;
            }
        }
        return needed;
    }

    /** Writes the series' title centred at the top, when it has one. */
    public void drawTitle(Canvas canvas, int x, int y, int width, Paint paint) {
        String title = dataset.getTitle();
        if (title == null || title.isEmpty()) {
            return;
        }
        paint.setColor(renderer.getLabelsColor());
        paint.setTextSize(renderer.getLabelsTextSize() * 1.3f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(title, x + width / 2f, y + paint.getTextSize(), paint);
    }
}
