package com.lorlatec.activities;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that blurs an image (a box blur, run horizontally then vertically) with
 * the radius given in pixels, for the classroom screen's background.
 */
public class BlurTransformation implements Transformation {
    private final int radius;

    public BlurTransformation(Context context, float radius) {
        this.radius = Math.max(1, Math.round(radius));
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        blur(pixels, tmp, w, h, w, 1);
        blur(tmp, pixels, h, w, 1, w);
        Bitmap result = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        source.recycle();
        return result;
    }

    /** Averages each run of `len` pixels (step `step`, runs `next` apart) over 2*radius+1. */
    private void blur(int[] in, int[] out, int len, int runs, int next, int step) {
        for (int run = 0; run < runs; run++) {
            int base = run * next;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int p = in[base + k * step];
                    a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff; n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    @Override
    public String key() {
        return "blur(" + radius + ")";
    }
}
