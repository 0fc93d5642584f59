/*
 * Applies the customFont typeface right after the superclass has read the XML attributes, in both
 * constructors that inflation uses.
 */
package com.lorlatec.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorlatec.helpers.CustomFontHelper;

/**
 * TextView whose typeface comes from the customFont attribute (a file name under assets/fonts/).
 */
public class TextViewWithFont extends TextView {

    /**
     * Built in code there are no attributes to read, so the text keeps the default typeface.
     */
    public TextViewWithFont(Context context) {
        super(context);
    }

    public TextViewWithFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontHelper.setCustomFont(this, context, attrs);
    }

    public TextViewWithFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        CustomFontHelper.setCustomFont(this, context, attrs);
    }
}
