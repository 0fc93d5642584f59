/*
 * Drives an ImageView's image matrix from touch gestures: fit() builds the base fit in mBase, the
 * gestures change mSupp, and apply() sets their product on the view and reports the drawable's
 * mapped bounds.
 */
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for PhotoView's PhotoViewAttacher (the served 1.2.x jars lack OnSingleFlingListener):
 * makes an ImageView zoomable. The image is fitted to the view; pinch scales it (not below the
 * minimum scale), drag pans it, double tap toggles 2x; a tap, a fling at base scale and every
 * matrix change are passed to the listeners. Only the members the app calls.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    public interface OnMatrixChangedListener {
        void onMatrixChanged(RectF rect);
    }

    public interface OnSingleFlingListener {
        boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
    }

    private final ImageView mImageView;
    private final Matrix mBase = new Matrix();
    private final Matrix mSupp = new Matrix();
    private float mMinScale = 1f;
    private OnViewTapListener mTapListener;
    private OnMatrixChangedListener mMatrixListener;
    private OnSingleFlingListener mFlingListener;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Pinch zoom has only a lower limit in this stub, whereas PhotoView also caps zoom
                // at its maximum scale.
                float target = Math.max(mMinScale, scale() * d.getScaleFactor());
                float f = target / scale();
                mSupp.postScale(f, f, d.getFocusX(), d.getFocusY());
                apply();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mTapListener != null) mTapListener.onViewTap(mImageView, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float f = scale() > mMinScale ? mMinScale / scale() : 2f / scale();
                mSupp.postScale(f, f, e.getX(), e.getY());
                apply();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale() > mMinScale) {
                    // Panning is not held within the image edges here, unlike PhotoView, which
                    // pulls the image back inside its bounds.
                    mSupp.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                return scale() <= mMinScale && mFlingListener != null && mFlingListener.onFling(e1, e2, vx, vy);
            }
        });
        fit();
    }

    public void setMinimumScale(float minimumScale) {
        // No check against the other zoom levels here, whereas PhotoView rejects a minimum that is
        // not below its medium scale.
        mMinScale = minimumScale;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mTapListener = listener;
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        mMatrixListener = listener;
    }

    public void setOnSingleFlingListener(OnSingleFlingListener listener) {
        mFlingListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
        if (r - l != or - ol || b - t != ob - ot) fit();
    }

    private float scale() {
        float[] values = new float[9];
        mSupp.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Fits the drawable in the view, centred, and drops any zoom. */
    private void fit() {
        Drawable d = mImageView.getDrawable();
        int w = mImageView.getWidth(), h = mImageView.getHeight();
        mSupp.reset();
        mBase.reset();
        if (d != null && w > 0 && h > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            mBase.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private void apply() {
        Matrix m = new Matrix(mBase);
        m.postConcat(mSupp);
        mImageView.setImageMatrix(m);
        Drawable d = mImageView.getDrawable();
        if (mMatrixListener != null && d != null) {
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            m.mapRect(rect);
            mMatrixListener.onMatrixChanged(rect);
        }
    }
}
