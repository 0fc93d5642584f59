/*
 * Pages through a list of image paths in a ViewPager, with zoom, tap, zoom-change and fling
 * gestures attached to each page. instantiateItem either hands a file already saved on the device
 * to the ShowImageFile callback or loads the path with Picasso into a Target. The Target swaps the
 * progress bar for the scaled bitmap or for a placeholder. Taps post a ToggleTextOverlayEvent on
 * the default EventBus, zoom changes after the first one post an event with true, and an upward
 * fling calls the ImageSwipeUpListener. Both callbacks must be set before pages are created for
 * those paths to work.
 */
package com.lorlatec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lorlatec.R;
import com.lorlatec.events.ToggleTextOverlayEvent;
import com.lorlatec.utils.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class NoticeboardImagePagerAdapter extends PagerAdapter implements PhotoViewAttacher.OnViewTapListener,
        PhotoViewAttacher.OnMatrixChangedListener, PhotoViewAttacher.OnSingleFlingListener {
    private Context mContext;
    private ArrayList<String> mImagePathList;
    /**
     * Shared by every page, so only the first matrix change the adapter sees is skipped. Every
     * later one on any page posts the overlay event.
     */
    private boolean mInitHideOverlayFlag = false;
    private ShowImageFile mShowImageFile;
    private ImageSwipeUpListener mSwipeUpListener;

    public NoticeboardImagePagerAdapter(Context context, ArrayList<String> imagePathList) {
        mContext = context;
        mImagePathList = imagePathList;
    }

    public void setShowImageFile(ShowImageFile showImageFile) {
        this.mShowImageFile = showImageFile;
    }

    @Override
    public int getCount() {
        return mImagePathList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pager_nb_image, container, false);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pager_nb_ProgressBar);
        final ImageView imageView = (ImageView) view.findViewById(R.id.pager_nb_ImageView);
        Target currentImage = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                // The bitmap is scaled to the ImageView's current width and height before it is
                // shown.
                Bitmap tbmp = Utils.scaleBitmapFromBitmap(bitmap, imageView.getWidth(), imageView.getHeight());
                imageView.setImageBitmap(tbmp);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                progressBar.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.bg_image_place_holder);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                progressBar.setVisibility(View.VISIBLE);
            }
        };
        // A non-null File means the path is already stored locally. That image is shown through
        // the callback and the Target is never used. If no ShowImageFile was set, the page stays
        // empty.
        File isSavedFile = Utils.isSavedInDrive(mImagePathList.get(position));
        if (isSavedFile != null) {
            if (mShowImageFile != null) {
                mShowImageFile.showImage(imageView, isSavedFile);
            }
        } else {
            Picasso.with(mContext).load(Uri.parse(mImagePathList.get(position))).into(currentImage);
        }

        // Minimum scale 1.0 keeps users from zooming out below the fitted size.
        PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(imageView);
        photoViewAttacher.setMinimumScale(1.0f);
        photoViewAttacher.setOnViewTapListener(this);
        photoViewAttacher.setOnMatrixChangeListener(this);
        photoViewAttacher.setOnSingleFlingListener(this);

        container.addView(view);
        // Picasso keeps Targets only through weak references. Storing the Target as the view's tag
        // holds a strong reference until the page is dropped, so the load result is not lost.
        imageView.setTag(currentImage);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        EventBus.getDefault().post(new ToggleTextOverlayEvent());
    }

    @Override
    public void onMatrixChanged(RectF rectF) {
        if (mInitHideOverlayFlag) {
            EventBus.getDefault().post(new ToggleTextOverlayEvent(true));
        }
        // Set after the check, so the matrix change that comes when a page is first set up does
        // not hide the overlay.
        mInitHideOverlayFlag = true;
    }

    /**
     * Loads a local file straight into the view with Picasso. It has the same signature as
     * ShowImageFile.showImage, so it can serve as the body of that callback.
     */
    public void showImage(ImageView imageView, File file) {
        Picasso.with(mContext).load(Uri.fromFile(file)).into(imageView);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            // A negative difference means the finger moved up. For example, from y 600 to 450
            // gives -150, which passes the 100-pixel test if the speed is also above 100.
            float diffY = e2.getY() - e1.getY();
            if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                if (diffY < 0) {
                    // With no listener set this throws NullPointerException, which the catch below
                    // logs.
                    mSwipeUpListener.onSwipeUp();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false leaves the fling unconsumed, so other handlers can still act on it.
        return false;
    }

    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    public void setSwipeListener(ImageSwipeUpListener listener) {
        mSwipeUpListener = listener;
    }

    public interface ImageSwipeUpListener {
        void onSwipeUp();
    }

    public interface ShowImageFile {
        void showImage(ImageView imageView, File file);
    }
}
