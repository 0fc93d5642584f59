package com.lorlatec.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable span that keeps the text's own colour (set by a separate colour span) and is
 * underlined only when asked.
 */
public abstract class ClickableSpannable extends ClickableSpan {
    private final boolean isUnderline;

    public ClickableSpannable(boolean isUnderline) {
        this.isUnderline = isUnderline;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(isUnderline);
    }
}
