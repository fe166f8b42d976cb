/*
 * Wraps a TextView so a caller sets plain text first and then marks one range of that text as a
 * link with its own click listener, colour and underline.
 */
package com.bravotra.aicapture.ui.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose text has one clickable range drawn in its own colour (the agreement link of a
 * tip line).
 */
public class CompoundText extends AppCompatTextView {

    public CompoundText(Context context) {
        super(context);
    }

    public CompoundText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Plain setText drops any clickable span, so setClickableRange must be called after this, not
     * before.
     */
    public void setCompoundText(String text) {
        setText(text);
    }

    /**
     * Makes the characters from start (inclusive) to end (exclusive) of the shown text clickable,
     * in color, underlined when underline is true; a range outside the text is ignored.
     */
    public void setClickableRange(int start, int end, int color, boolean underline, View.OnClickListener listener) {
        CharSequence text = getText();
        // Example: for a 10-character text, (4, 10) is applied, while (4, 11), (-1, 3) or (5, 5)
        // return without any change.
        if (start < 0 || end > text.length() || start >= end) {
            return;
        }
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(underline);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannable);
        // Without LinkMovementMethod the ClickableSpan never receives taps; a highlight colour of
        // 0 keeps the pressed range from being tinted.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(0);
    }
}
