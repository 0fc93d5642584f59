/*
 * Shows long text cut to a character limit and lets the user switch between short and full text,
 * either through a coloured clickable label at the end or through a separate view that lifts a
 * line cap. setExpandableText stores the full text and shows the first CHARACTER_THRESHOLD
 * characters. makeTextViewResizable then registers a one-shot layout listener that picks the next
 * state from the current text length and adds the label. Each label click resets the text and
 * registers the listener again, so the states alternate. The thresholds and the font cache are
 * static, so every instance shares them.
 */
package com.lorlatec.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.LruCache;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.lorlatec.R;

public class ExpandableTextView extends TextView{
    private static final int CHARACTER_THRESHOLD_PER_LINE = 54;
    private static final int CHARACTER_THRESHOLD_MAX_PER_LINE = 62;
    /**
     * Static and rewritten by setNumberOfLines, so a change made through one instance alters the
     * cut-off for all of them.
     */
    private static int CHARACTER_THRESHOLD = 217; // Characters
    private static int CHARACTER_THRESHOLD_MAX = 250; // Characters
    private static int MAX_LINES = 4; // lines
    /**
     * Fonts loaded from assets, keyed by file name and shared across instances, so each font is
     * created once; up to 12 are kept.
     */
    private static LruCache<String, Typeface> sTypefaceCache =
            new LruCache<String, Typeface>(12);
    private ViewTreeObserver vto;
    private String textContent;
    private String viewLessText;
    private String viewMoreText;
    private Context mContext;
    private TextView self;
    private boolean viewToggle = false;
    private int TEXT_LENGTH;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private int mNumberOfLines = MAX_LINES;
    private ClickableSpannable clickableSpannable;
    private boolean IsSpannableAdded = false;

    public ExpandableTextView(Context ctx){
        super(ctx);
    }

    /**
     * Only this constructor fills in the label strings, self and the font. The font comes from the
     * first TextViewWithFont attribute, read as a file under fonts/ in assets, and is not loaded
     * in the layout editor.
     */
    public ExpandableTextView(Context context, AttributeSet attr){
        super(context, attr);
        mContext = context;
        viewLessText = mContext.getResources().getString(R.string.notice_board_view_less);
        viewMoreText = mContext.getResources().getString(R.string.notice_board_view_more);
        self = this;

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attr, R.styleable.TextViewWithFont, 0, 0);
        try{
            String typefaceName = typedArray.getString(0);
            if (!isInEditMode() && !TextUtils.isEmpty(typefaceName)) {
                Typeface typeface = sTypefaceCache.get(typefaceName);
                if (typeface == null) {
                    typeface = Typeface.createFromAsset(context.getAssets(),
                            String.format("fonts/%s", typefaceName));
                    sTypefaceCache.put(typefaceName, typeface);
                }
                setTypeface(typeface);
                setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            }
        }finally {
            typedArray.recycle();
        }

    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);

    }

    /**
     * TEXT_LENGTH keeps the full length so the layout listener can tell whether the shown text is
     * cut; a 300-character string with the default threshold 217 shows 217 characters and sets
     * TEXT_LENGTH to 300.
     */
    public void setExpandableText(String str){
        textContent = str;
        TEXT_LENGTH = str.length();

        if (str.length() > CHARACTER_THRESHOLD) {
            str = str.substring(0, CHARACTER_THRESHOLD);
            super.setText(str);
        }else {
            super.setText(str);
        }
    }

    public void setNumberOfLines(int numberOflines){
        mNumberOfLines = numberOflines;
        // With 3 lines the limits become 3 × 54 = 162 and 3 × 62 = 186 characters.
        CHARACTER_THRESHOLD = numberOflines * CHARACTER_THRESHOLD_PER_LINE;
        CHARACTER_THRESHOLD_MAX = numberOflines * CHARACTER_THRESHOLD_MAX_PER_LINE;
    }

    public void setNumberOfLines(int numberOflines, int minNumberOfCharacter, int maxNumberOfCharacter){
        mNumberOfLines = numberOflines;
        CHARACTER_THRESHOLD = numberOflines * minNumberOfCharacter;
        CHARACTER_THRESHOLD_MAX = numberOflines * maxNumberOfCharacter;
    }

    private SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final String
            spanableText) {
        final String str = strSpanned.toString();
        final SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        // Colours and makes clickable the last spanableText.length() characters of the parsed
        // text, which is where makeTextViewResizable appended the label.
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R
                .color.notice_board_spannable_more_color)), str.length() - spanableText.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (str.contains(spanableText)) {
            clickableSpannable = new ClickableSpannable(false) {
                @Override
                public void onClick(View widget) {
                    // Both branches reset the text, flip viewToggle and register the layout
                    // listener again; the next state is chosen by the text length in that
                    // listener, not by viewToggle.
                    if (!viewToggle) {
                        self.setLayoutParams(self.getLayoutParams());
                        self.setText(str, TextView.BufferType.SPANNABLE);
                        self.invalidate();
                        viewToggle = !viewToggle;
                        makeTextViewResizable();

                    } else {
                        self.setLayoutParams(self.getLayoutParams());
                        self.setText(str, TextView.BufferType.SPANNABLE);
                        self.invalidate();
                        viewToggle = !viewToggle;
                        makeTextViewResizable();
                    }
                }
            };
            ssb.setSpan(clickableSpannable, str.length() - spanableText.length(), str.length(), 0);
        }
        return ssb;

    }

    public void makeTextViewResizable() {

        IsSpannableAdded = true;
        self = this;

        vto = getViewTreeObserver();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        int charCount = self.getText().length();
                        ViewTreeObserver obs = self.getViewTreeObserver();

                        // Removed first so each registration handles exactly one layout pass.
                        obs.removeGlobalOnLayoutListener(this);
                        // Example with 300 characters, threshold 217 and a 9-character label. The
                        // 217 shown characters match this branch and become 227 with the more
                        // label. After a click, 227 is above 217 and below 300, so the next branch
                        // shows the full text plus the less label, 310 characters. After another
                        // click, 310 is at least 300, so the last branch cuts back to 217 plus the
                        // more label.
                        if (charCount == CHARACTER_THRESHOLD && charCount < TEXT_LENGTH) {
                            String str = self.getText().toString() + " " + viewMoreText;
                            self.setText(str);
                            // LinkMovementMethod lets the clickable span receive taps.
                            self.setMovementMethod(LinkMovementMethod.getInstance());
                            self.setText(
                                    addClickablePartTextViewResizable(Html.fromHtml(str), viewMoreText), TextView.BufferType.SPANNABLE);
                        } else if (charCount > CHARACTER_THRESHOLD && charCount < TEXT_LENGTH){
                            String str = textContent + " " + viewLessText;
                            self.setText(str);
                            self.setMovementMethod(LinkMovementMethod.getInstance());
                            self.setText(
                                    addClickablePartTextViewResizable(Html.fromHtml(str), viewLessText), TextView.BufferType.SPANNABLE);
                        } else if (charCount > CHARACTER_THRESHOLD && charCount >= TEXT_LENGTH) {
                            String str = textContent.subSequence(0, CHARACTER_THRESHOLD)
                                    + " " +viewMoreText;
                            self.setText(str);
                            self.setMovementMethod(LinkMovementMethod.getInstance());
                            self.setText(
                                    addClickablePartTextViewResizable(Html.fromHtml(str), viewMoreText), TextView.BufferType.SPANNABLE);
                        }
                    }
                };
        vto.addOnGlobalLayoutListener(layoutListener);

    }

    /**
     * True only when the shown length exceeds both limits; with the defaults that means more than
     * 250 characters.
     */
    public boolean isTextNeedsMore(){
        boolean result = false;
        int charCount = self.getText().toString().length();

        if (charCount > CHARACTER_THRESHOLD && charCount > CHARACTER_THRESHOLD_MAX) {
            result = true;
        }
        return result;
    }

    /**
     * Must follow makeTextViewResizable, because layoutListener is assigned only there. It runs
     * the listener at once on the current text and also queues it for the next layout pass.
     */
    public void refreshText(){
        viewToggle = true;
        layoutListener.onGlobalLayout();
        vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(layoutListener);

    }

    public boolean isTextResizable(){
        return IsSpannableAdded;
    }


    public int getFourLineTextLength() {
        int start = getLayout().getLineStart(0);
        int end = getLayout().getLineEnd(Math.min(mNumberOfLines, getLayout().getLineCount()) - 1);
        return getText().subSequence(start, end).length();
    }

    public void addSeeMore(final TextView tv, final int threshold_min, final int threshold_max) {
        int charCount = self.getText().toString().length();

        String str = self.getText().toString();
        // The character class matches newline, carriage return and '|'; split drops trailing empty
        // pieces, so enterCount counts the segments before them.
        String[] arr = str.split("[\n|\r]");
        int enterCount = arr.length;

        tv.setVisibility(View.INVISIBLE);
        if (charCount > threshold_min && charCount > threshold_max) {
            tv.setVisibility(View.VISIBLE);
            self.setMaxLines(mNumberOfLines);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    self.setMaxLines(100);
                    tv.setVisibility(View.INVISIBLE);
                }
            });
        } else if (charCount > threshold_min && charCount < threshold_max && enterCount > 2) {
            tv.setVisibility(View.VISIBLE);
            self.setMaxLines(mNumberOfLines);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    self.setMaxLines(100);
                    tv.setVisibility(View.INVISIBLE);
                }
            });
        } else if (enterCount > 2) {
            tv.setVisibility(View.VISIBLE);
            self.setMaxLines(mNumberOfLines);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    self.setMaxLines(100);
                    tv.setVisibility(View.INVISIBLE);
                }
            });
        } else {
           tv.setVisibility(View.INVISIBLE);
        }
    }

    public void addSeeMore(final TextView tv){
        addSeeMore(tv, CHARACTER_THRESHOLD, CHARACTER_THRESHOLD_MAX);
    }

    /**
     * Uses one value for both limits, so the length test becomes length > threshold.
     */
    public void addSeeMore(final TextView tv, final int threshold){
        addSeeMore(tv, threshold, threshold);
    }
}
