/*
 * Applies the customFont typeface right after the superclass has read the XML attributes, in both
 * constructors that inflation uses.
 */
package com.lorlatec.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.lorlatec.helpers.CustomFontHelper;

/**
 * EditText whose typeface comes from the customFont attribute (a file name under assets/fonts/).
 */
public class EditTextWithFont extends EditText {

    /**
     * Built in code there are no attributes to read, so the field keeps the default typeface.
     */
    public EditTextWithFont(Context context) {
        super(context);
    }

    public EditTextWithFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontHelper.setCustomFont(this, context, attrs);
    }

    public EditTextWithFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        CustomFontHelper.setCustomFont(this, context, attrs);
    }
}
