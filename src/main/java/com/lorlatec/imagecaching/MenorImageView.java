package com.lorlatec.imagecaching;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The NewImageView the layouts use: reads its corner radius, border and round background from
 * XML, and loads a URL either as is or cropped round.
 */
public class MenorImageView extends NewImageView {

    public MenorImageView(Context context) {
        super(context);
    }

    public MenorImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenorImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Loads asynchronously through the shared WebImageCache; a round image is cropped to a
     * circle.
     */
    public void setImageUrl(String url, boolean isRound) {
        setImage(new WebImage(url, isRound));
    }
}
