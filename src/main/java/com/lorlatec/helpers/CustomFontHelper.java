/*
 * Applies a custom font to a TextView, either read from XML attributes or given by name, loading
 * the Typeface through FontCache and leaving the view's font unchanged when the name is null or no
 * typeface is found.
 */
package com.lorlatec.helpers;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorlatec.R;
import com.lorlatec.utils.FontCache;

/**
 * A helper class for {@link android.widget.TextView} with custom fonts.
 */
public class CustomFontHelper {

    public static void setCustomFont(TextView textView, Context context, AttributeSet attrs) {
        // Index 0 is the first attribute of the ButtonWithFont styleable; the name is read before
        // recycle() because the array must not be used after it is recycled.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ButtonWithFont);
        String fontName = array.getString(0);
        setCustomFont(textView, fontName, context);
        array.recycle();
    }

    public static void setCustomFont(TextView textView, String fontName, Context context) {
        if (fontName != null) {
            Typeface tf = FontCache.get(fontName, context);
            if (tf != null) {
                textView.setTypeface(tf);
            }
        }
    }
}
