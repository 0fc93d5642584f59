/*
 * Applies the customFont typeface right after the superclass has read the XML attributes, in both
 * constructors that inflation uses.
 */
package com.lorlatec.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.lorlatec.helpers.CustomFontHelper;

/**
 * Button whose typeface comes from the customFont attribute (a file name under assets/fonts/).
 */
public class ButtonWithCustomFont extends Button {

    /**
     * Built in code there are no attributes to read, so the button keeps the default typeface.
     */
    public ButtonWithCustomFont(Context context) {
        super(context);
    }

    public ButtonWithCustomFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontHelper.setCustomFont(this, context, attrs);
    }

    public ButtonWithCustomFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        CustomFontHelper.setCustomFont(this, context, attrs);
    }
}
