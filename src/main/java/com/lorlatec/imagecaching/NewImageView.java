/*
 * An ImageView that wraps its image, and while round backgrounds are on its background, in a
 * RoundedDrawable so that corner radius, border width and border color apply to them, and that
 * loads images off the calling thread. setImageUrl builds a WebImage and hands it to setImage.
 * setImage cancels the view's previous MenorImageTask and queues a new one on a static pool shared
 * by all instances. The task's completion handler passes the bitmap to setImageBitmap and then
 * reapplies the stored scale type. The styling setters update their field and push the change into
 * whichever drawables are already RoundedDrawable.
 */
package com.lorlatec.imagecaching;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.lorlatec.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NewImageView extends ImageView {

    public static final int DEFAULT_RADIUS = 0;
    public static final int DEFAULT_BORDER = 0;
    public static final int DEFAULT_BORDER_COLOR = Color.BLACK;

    /**
     * The caller's requested scale type, kept apart from the base ImageView's own value, because
     * setScaleType may give super FIT_XY while the RoundedDrawable gets this value; getScaleType
     * returns it.
     */
    private ScaleType scaleType;
    /**
     * Image last given to super: a RoundedDrawable after a non-null setImageDrawable or
     * setImageBitmap call, null after a null one.
     */
    private Drawable drawable;
    /**
     * Background given to super, wrapped in a RoundedDrawable only if roundBackground was true
     * when it was set.
     */
    private Drawable backgroundDrawable;
    private static final int LOADING_THREADS = 4;
    /**
     * Static, so at most four load tasks from all NewImageView instances run at once;
     * cancelAllTasks swaps in a new pool.
     */
    private static ExecutorService threadPool = Executors.newFixedThreadPool(LOADING_THREADS);

    private int cornerRadius = DEFAULT_RADIUS;
    private int borderWidth = DEFAULT_BORDER;
    private int borderColor = DEFAULT_BORDER_COLOR;
    private boolean roundBackground;
    /**
     * Load started by the latest setImage call; it is cancelled when a newer load starts.
     */
    private MenorImageTask currentTask;
    Context context;
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    static final int CLICK = 3;
    int mode = NONE;

    // Remember some things for zooming
    PointF last = new PointF();
    PointF start = new PointF();
    float minScale = 1f;
    float maxScale = 3f;
    float[] matrixValues;
    float saveScale = 1f;
    protected float origWidth, origHeight;
    int oldMeasuredWidth, oldMeasuredHeight;

    ScaleGestureDetector mScaleDetector;

    Matrix               matrix;

    int viewWidth, viewHeight;

    public NewImageView(Context context) {
        super(context);
        // This field has no initializer, so a value that ImageView's constructor may already have
        // stored through the overridden setScaleType survives; otherwise it defaults to
        // FIT_CENTER.
        if (scaleType == null) scaleType = ScaleType.FIT_CENTER;
    }

    public NewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (scaleType == null) scaleType = ScaleType.FIT_CENTER;
    }

    public NewImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (scaleType == null) scaleType = ScaleType.FIT_CENTER;

        // Only this three-argument constructor reads the styled attributes; the other two keep the
        // field defaults of zero radius, zero border and black.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MenorImageView, defStyle, 0);

        // Indices within the MenorImageView styleable: corner radius, border width, border color, round background
        cornerRadius = a.getDimensionPixelSize(R.styleable.MenorImageView_menorCornerRadius, -1);
        borderWidth = a.getDimensionPixelSize(R.styleable.MenorImageView_menorBorderWidth, -1);
        borderColor = a.getColor(R.styleable.MenorImageView_menorBorderColor, DEFAULT_BORDER_COLOR);
        roundBackground = a.getBoolean(R.styleable.MenorImageView_menorRoundBackground, false);

        // Check the constraints
        if (cornerRadius < 0) {
            cornerRadius = 0;
        }

        if (borderWidth < 0) {
            borderWidth = 0;
        }

        // Returns the TypedArray for reuse, so it must not be read after this point.
        a.recycle();
    }
    /**
     * Starts an asynchronous non-round WebImage load; the shown image changes only when the task
     * completes.
     */
    public void setImageUrl(String url) {
        setImage(new WebImage(url,false));
    }
    /**
     * Only stores the type and does not touch existing drawables, so it takes effect when the next
     * bitmap arrives, because the completion handler calls setScaleType(scaleType).
     */
    public void setPropertyScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }
    public void setPropertyCornerRadius(int radius) {
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to pixels, rounding to the nearest value: radius 8 at density 1.5 gives 8 *
        // 1.5 + 0.5 = 12.5, truncated to 12.
        int radiusPx = (int) ((radius * density) + 0.5f);

        if (cornerRadius == radiusPx) {
            return;
        }

        cornerRadius = radiusPx;

        if (drawable instanceof RoundedDrawable) {
            ((RoundedDrawable) drawable).setCornerRadius(cornerRadius);
        }

        if (roundBackground && backgroundDrawable instanceof RoundedDrawable) {
            ((RoundedDrawable) backgroundDrawable).setCornerRadius(cornerRadius);
        }
    }

    /**
     * Sets the border of the ImageView
     * @param border
     */
    public void setPropertyBorder(int border) {
        setPropertyBorder(border, borderColor);
    }

    /**
     * Sets the border of the ImageView
     * @param border
     * @param color
     */
    public void setPropertyBorder(int border, int color) {
        // Unlike the corner radius, border is used as given in pixels with no density conversion;
        // color and width are compared and pushed separately.
        if (borderColor != color) {
            borderColor = color;
            if (drawable instanceof RoundedDrawable) {
                ((RoundedDrawable) drawable).setBorderColor(color);
            }
            if (roundBackground && backgroundDrawable instanceof RoundedDrawable) {
                ((RoundedDrawable) backgroundDrawable).setBorderColor(color);
            }
        }

        if (borderWidth != border) {
            borderWidth = border;
            if (drawable instanceof RoundedDrawable) {
                ((RoundedDrawable) drawable).setBorderWidth(border);
            }
            if (roundBackground && backgroundDrawable instanceof RoundedDrawable) {
                ((RoundedDrawable) backgroundDrawable).setBorderWidth(border);
            }
            invalidate();
        }
    }

    /**
     * Return the current scale type in use by the ImageView.
     */
    @Override
    public ScaleType getScaleType() {
        return scaleType;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Null is rejected, as in ImageView itself.
        if (scaleType == null) {
            throw new NullPointerException();
        }

        this.scaleType = scaleType;

        // Every standard type except MATRIX reaches super as FIT_XY, while the RoundedDrawable
        // receives the requested type; MATRIX falls to the default branch and is passed through.
        // If neither drawable is a RoundedDrawable, super is not updated at all.
        if (drawable instanceof RoundedDrawable) {
            switch (scaleType) {
                case CENTER:
                case CENTER_CROP:
                case CENTER_INSIDE:
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                case FIT_XY:
                    super.setScaleType(ScaleType.FIT_XY);
                    break;
                default:
                    super.setScaleType(scaleType);
                    break;
            }
            // Relayout and redraw happen only when the drawable's type actually changes.
            if (((RoundedDrawable) drawable).getScaleType() != scaleType) {
                ((RoundedDrawable) drawable).setScaleType(scaleType);
                setWillNotCacheDrawing(true);
                requestLayout();
                invalidate();
            }
        }
        // Same mapping for the background, so when both drawables are rounded super receives the
        // same value twice.
        if (backgroundDrawable instanceof RoundedDrawable) {
            switch (scaleType) {
                case CENTER:
                case CENTER_CROP:
                case CENTER_INSIDE:
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                case FIT_XY:
                    super.setScaleType(ScaleType.FIT_XY);
                    break;
                default:
                    super.setScaleType(scaleType);
                    break;
            }
            if (((RoundedDrawable) backgroundDrawable).getScaleType() != scaleType) {
                ((RoundedDrawable) backgroundDrawable).setScaleType(scaleType);
                setWillNotCacheDrawing(true);
                requestLayout();
                invalidate();
            }
        }
    }

    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable background) {
        // While roundBackground is false the background is stored as given;
        // setRoundBackground(true) later wraps it by calling this method again.
        if (roundBackground && background != null) {
            // The setter calls after fromDrawable also give the wrapper the current scale type,
            // which fromDrawable does not take.
            backgroundDrawable = RoundedDrawable.fromDrawable(background, cornerRadius, borderWidth,
                    borderColor);

            ((RoundedDrawable) backgroundDrawable).setScaleType(scaleType);
            ((RoundedDrawable) backgroundDrawable).setCornerRadius(cornerRadius);
            ((RoundedDrawable) backgroundDrawable).setBorderWidth(borderWidth);
            ((RoundedDrawable) backgroundDrawable).setBorderColor(borderColor);
        } else {
            backgroundDrawable = background;
        }
        super.setBackgroundDrawable(backgroundDrawable);
    }


    @Override
    public void setImageDrawable(Drawable drawable) {
        // Null clears the image; otherwise the drawable is wrapped with the view's current radius,
        // border and scale type.
        if (drawable != null) {
            this.drawable = RoundedDrawable.fromDrawable(drawable, cornerRadius, borderWidth,
                    borderColor);

            ((RoundedDrawable) this.drawable).setScaleType(scaleType);
            ((RoundedDrawable) this.drawable).setCornerRadius(cornerRadius);
            ((RoundedDrawable) this.drawable).setBorderWidth(borderWidth);
            ((RoundedDrawable) this.drawable).setBorderColor(borderColor);
        } else {
            this.drawable = null;
        }
        super.setImageDrawable(this.drawable);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (bm != null) {
            // A bitmap is wrapped directly with the RoundedDrawable constructor instead of through
            // fromDrawable.
            drawable = new RoundedDrawable(bm, cornerRadius, borderWidth, borderColor);

            ((RoundedDrawable) drawable).setScaleType(scaleType);
            ((RoundedDrawable) drawable).setCornerRadius(cornerRadius);
            ((RoundedDrawable) drawable).setBorderWidth(borderWidth);
            ((RoundedDrawable) drawable).setBorderColor(borderColor);
        } else {
            drawable = null;
        }
        super.setImageDrawable(drawable);
    }

    /**
     * Return the current status of round background on just background
     * <p/>
     * True if the method setRoundBackground(true) has been called, false if the method was not
     * called, or if the method setRoundBackground(false) has been called.
     */
    public boolean isRoundBackground() {
        return roundBackground;
    }

    /**
     * Set whether the view should have a round background or not. The background resource should
     * be able to be applied to the canvas of the ImageView.
     * @param roundBackground
     */
    public void setRoundBackground(boolean roundBackground) {
        // Does nothing when the flag is unchanged.
        if (this.roundBackground != roundBackground) {
            this.roundBackground = roundBackground;

            if (roundBackground) {
                if (backgroundDrawable instanceof RoundedDrawable) {
                    ((RoundedDrawable) backgroundDrawable).setScaleType(scaleType);
                    ((RoundedDrawable) backgroundDrawable).setCornerRadius(cornerRadius);
                    ((RoundedDrawable) backgroundDrawable).setBorderWidth(borderWidth);
                    ((RoundedDrawable) backgroundDrawable).setBorderColor(borderColor);
                } else {
                    // A plain background is passed back through setBackgroundDrawable, which now
                    // sees roundBackground true and wraps it; a null background stays null.
                    setBackgroundDrawable(backgroundDrawable);
                }
            } else {
                // Turning rounding off keeps the RoundedDrawable wrapper but sets its border width
                // and corner radius to zero.
                if (backgroundDrawable instanceof RoundedDrawable) {
                    ((RoundedDrawable) backgroundDrawable).setBorderWidth(0);
                    ((RoundedDrawable) backgroundDrawable).setCornerRadius(0f);
                }
            }

            invalidate();
        }
    }
    /**
     * @return The corner radius of the view
     */
    public int getCornerRadius() {
        return cornerRadius;
    }

    /**
     * @return The border width of the view
     */
    public int getBorder() {
        return borderWidth;
    }

    /**
     * @return The border color of the view
     */
    public int getBorderColor() {
        return borderColor;
    }
    public static void cancelAllTasks() {
        // shutdownNow interrupts running loads and drops queued ones for every view, and a new
        // pool is then created so that later setImage calls still run.
        threadPool.shutdownNow();
        threadPool = Executors.newFixedThreadPool(LOADING_THREADS);
    }

    protected void setImage(MenorKingImage loader) {
        // Loads with no placeholder, no fallback and no completion listener.
        setImage(loader, null, null, null);
    }

    private void setImage(MenorKingImage image, final Integer fallbackResource,
                          Integer loadingResource, final MenorImageTask.OnCompleteListener completeListener) {

        // The placeholder is shown before the previous task is cancelled and the new one is
        // queued.
        if (loadingResource != null) {
            setImageResource(loadingResource);
        }
        if (currentTask != null) {
            currentTask.cancel();
            currentTask = null;
        }

        currentTask = new MenorImageTask(getContext(), image);
        currentTask.setOnCompleteHandler(new MenorImageTask.OnCompleteHandler() {
            @Override
            public void onComplete(Bitmap bitmap) {
                // A bitmap is wrapped by setImageBitmap, and setScaleType then maps the stored
                // type onto that new drawable. With a null bitmap the fallback resource is shown
                // if one was given; otherwise the previous image stays. The listener runs in both
                // cases.
                if (bitmap != null) {
                    setImageBitmap(bitmap);
                    setScaleType(scaleType);
                } else if (fallbackResource != null) {
                    setImageResource(fallbackResource);
                }
                if (completeListener != null) {
                    completeListener.onComplete();
                }
            }
        });
        threadPool.execute(currentTask);
    }

}
