package com.lorlatec.imagecaching;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * One image load, run on NewImageView's pool: gets the bitmap off the main thread and hands it
 * to the view on the main thread. A cancelled task delivers nothing.
 */
public class MenorImageTask implements Runnable {
    private static final int BITMAP_READY = 0;

    private final Context context;
    private final MenorKingImage image;
    private OnCompleteHandler onCompleteHandler;
    private volatile boolean cancelled = false;

    /**
     * Called on the main thread with the loaded bitmap, or null when there is none.
     */
    public static abstract class OnCompleteHandler extends Handler {
        public OnCompleteHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            onComplete((Bitmap) msg.obj);
        }

        public abstract void onComplete(Bitmap bitmap);
    }

    /**
     * Told once the view has shown the result (or its fallback).
     */
    public interface OnCompleteListener {
        void onComplete();
    }

    public MenorImageTask(Context context, MenorKingImage image) {
        this.context = context;
        this.image = image;
    }

    public void setOnCompleteHandler(OnCompleteHandler handler) {
        this.onCompleteHandler = handler;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        if (image == null || cancelled) {
            return;
        }
        Bitmap bitmap = image.getBitmap(context);
        if (!cancelled && onCompleteHandler != null) {
            onCompleteHandler.sendMessage(onCompleteHandler.obtainMessage(BITMAP_READY, bitmap));
        }
    }
}
