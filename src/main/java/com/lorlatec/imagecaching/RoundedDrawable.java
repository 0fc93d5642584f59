/*
 * Draws a bitmap as a rounded rectangle with an optional border, fitted to its bounds by a scale
 * type. The constructor wraps the bitmap in a clamped shader. updateShaderMatrix runs whenever the
 * bounds, border width or scale type change. It maps the bitmap into the bounds inset by the
 * border, clips the result into drawableRect and derives borderRect from it. draw then paints
 * drawableRect through the shader and strokes borderRect. fromDrawable turns any drawable into one
 * of these.
 */
package com.lorlatec.imagecaching;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView.ScaleType;

/**
 * Draws a bitmap inside a rounded rectangle with an optional border, placing it in its bounds by
 * the ImageView scale type it is given (NewImageView hands the view's type over and sets the view
 * itself to FIT_XY).
 */
public class RoundedDrawable extends Drawable {
    private final Bitmap bitmap;
    /**
     * The bitmap's own size at origin 0,0; it is the source rectangle for every scale mapping.
     */
    private final RectF bitmapRect;
    /**
     * Where the scaled bitmap lands, clipped to the inner area; this is the shape that gets
     * filled.
     */
    private final RectF drawableRect = new RectF();
    private final RectF borderRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BitmapShader bitmapShader;

    private float cornerRadius;
    private int borderWidth;
    private ScaleType scaleType = ScaleType.FIT_CENTER;

    public RoundedDrawable(Bitmap bitmap, int cornerRadius, int borderWidth, int borderColor) {
        this.bitmap = bitmap;
        // The bitmap must not be null, since its size is read here and in the intrinsic size
        // getters.
        this.bitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        this.cornerRadius = cornerRadius;
        this.borderWidth = borderWidth;
        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapPaint.setShader(bitmapShader);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
    }

    /**
     * Always gives a RoundedDrawable: one passed in is kept, any other drawable is drawn into a
     * bitmap first.
     */
    public static RoundedDrawable fromDrawable(Drawable drawable, int cornerRadius, int borderWidth,
                                               int borderColor) {
        // Returned unchanged, so the radius, border width and border color passed in are not
        // applied to it.
        if (drawable instanceof RoundedDrawable) {
            return (RoundedDrawable) drawable;
        }
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // A drawable without an intrinsic size reports -1; clamping to 1 gives createBitmap a
            // valid size.
            int width = Math.max(drawable.getIntrinsicWidth(), 1);
            int height = Math.max(drawable.getIntrinsicHeight(), 1);
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        return new RoundedDrawable(bitmap, cornerRadius, borderWidth, borderColor);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateShaderMatrix();
    }

    /**
     * Example: bounds 100x100 with border 4 give an inner area of 92x92 at 4..96. A 200x100 bitmap
     * under CENTER_CROP scales by max(0.46, 0.92) = 0.92 to 184x92 and moves by x = 50 - 92 = -42,
     * y = 50 - 46 = 4. The mapped rectangle (-42,4,142,96) is then clipped to (4,4,96,96).
     */
    private void updateShaderMatrix() {
        RectF inner = new RectF(getBounds());
        inner.inset(borderWidth, borderWidth);
        float bw = bitmapRect.width(), bh = bitmapRect.height();
        shaderMatrix.reset();
        switch (scaleType) {
            case CENTER:
                // CENTER keeps the bitmap's size and only moves its centre onto the inner area's
                // centre.
                shaderMatrix.setTranslate(inner.centerX() - bw / 2f, inner.centerY() - bh / 2f);
                break;
            case CENTER_CROP:
            case CENTER_INSIDE:
                // CENTER_CROP takes the larger ratio, so the bitmap covers the whole area.
                // CENTER_INSIDE replaces it with the smaller ratio capped at 1, so the bitmap fits
                // and is never enlarged.
                float scale = Math.max(inner.width() / bw, inner.height() / bh);
                if (scaleType == ScaleType.CENTER_INSIDE) {
                    scale = Math.min(1f, Math.min(inner.width() / bw, inner.height() / bh));
                }
                shaderMatrix.setScale(scale, scale);
                shaderMatrix.postTranslate(inner.centerX() - bw * scale / 2f, inner.centerY() - bh * scale / 2f);
                break;
            case FIT_START:
                shaderMatrix.setRectToRect(bitmapRect, inner, Matrix.ScaleToFit.START);
                break;
            case FIT_END:
                shaderMatrix.setRectToRect(bitmapRect, inner, Matrix.ScaleToFit.END);
                break;
            case FIT_CENTER:
                shaderMatrix.setRectToRect(bitmapRect, inner, Matrix.ScaleToFit.CENTER);
                break;
            default:
                // FIT_XY and MATRIX land here and stretch the bitmap to fill the inner area
                // exactly.
                shaderMatrix.setRectToRect(bitmapRect, inner, Matrix.ScaleToFit.FILL);
                break;
        }
        shaderMatrix.mapRect(drawableRect, bitmapRect);
        // When the mapped bitmap misses the inner area altogether, the rectangle is emptied and
        // nothing is drawn.
        if (!drawableRect.intersect(inner)) {
            drawableRect.setEmpty();
        }
        borderRect.set(drawableRect);
        // A stroke is centred on its path, so the rectangle is grown by half the width; the inner
        // edge of the border then meets the edge of the picture.
        borderRect.inset(-borderWidth / 2f, -borderWidth / 2f);
        // The shader has to use the same matrix, or the bitmap pixels would not line up with
        // drawableRect.
        bitmapShader.setLocalMatrix(shaderMatrix);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(drawableRect, cornerRadius, cornerRadius, bitmapPaint);
        if (borderWidth > 0) {
            canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
        }
    }

    /**
     * Only a redraw is needed, because the radius doesn't affect the matrix or the rectangles.
     */
    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidateSelf();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        // The border width changes the inset of the inner area, so the mapping is worked out
        // again.
        updateShaderMatrix();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidateSelf();
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ScaleType scaleType) {
        if (scaleType == null) {
            // null falls back to FIT_CENTER, the same default the field starts with.
            scaleType = ScaleType.FIT_CENTER;
        }
        this.scaleType = scaleType;
        updateShaderMatrix();
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        bitmapPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        bitmapPaint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reports translucent because the rounded corners, and any part of the bounds outside
        // drawableRect, stay transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
