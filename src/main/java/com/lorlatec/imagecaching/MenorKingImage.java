package com.lorlatec.imagecaching;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Bitmap source that NewImageView loads through a MenorImageTask on its worker pool.
 */
public interface MenorKingImage {

    /**
     * Returns the image as a Bitmap to display
     */
    public Bitmap getBitmap(Context context);

}
