package com.lorlatec.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager of the notice board's zoomable images. A pinch on a zoomed page can leave the pager with a
 * pointer index it no longer has; such a touch is dropped instead of ending the screen.
 */
public class NoticeboardImageViewPager extends ViewPager {

    public NoticeboardImageViewPager(Context context) {
        super(context);
    }

    public NoticeboardImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
