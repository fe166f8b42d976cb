/*
 * Renders a TextLayout's string into a transparent bitmap the size of the layout. renderBitmap
 * first breaks the text into lines: one char per line when vertical, split on newlines when the
 * text has them or the font size is zero, otherwise wrapped by measured width. drawLines then sets
 * the text size, divides the padded height into equal bands and draws each line into its band with
 * the chosen alignment, sizing the text with shrinkTextToFit when the layout's font size is not
 * positive. render converts the result to a BitmapEx and frees the intermediate Bitmap.
 */
package com.alvaza.utils.internal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.alvaza.base.lib.utils.PaintUtils;
import com.alvaza.graphics.BitmapEx;
import com.alvaza.models.TextLayout;

import java.util.ArrayList;

public class TextBitmapRenderer {
    /**
     * Created lazily on the first getInstance call and shared afterwards.
     */
    public static TextBitmapRenderer instance;

    private int measureCharUnits(String text) {
        // Counts code points above 255 as two units and others as one, so "ab" plus one CJK
        // character gives 4.
        int units = 0;
        for (int i = 0; i < text.length(); i++) {
            int codePoint = Character.codePointAt(text, i);
            if (codePoint < 0 || codePoint > 255)
                units += 2; // CJK and other wide characters
            else units += 1; // ASCII and Extended ASCII characters
        }
        return units;
    }

    private Paint applyTextSize(TextLayout text, ArrayList<String> lines, String longestLine, Paint paint) {
        if (text.getFontSize() > 0) paint.setTextSize(text.getFontSize());
        else shrinkTextToFit(longestLine(lines), new Rect(0, 0, text.getWidth(), text.getHeight()), text.getPadding(), paint, lines.size());
        return paint;
    }

    public static TextBitmapRenderer getInstance() {
        if (instance == null)
            instance = new TextBitmapRenderer();
        return instance;
    }

    private String longestLine(ArrayList<String> lines) {
        int longest = 0;
        int length = lines.size();
        String longestLine = null;
        for (int i = 0; i < length; i++) {
            int cur = measureCharUnits(lines.get(i));
            // Uses >= so the later of tied lines wins; an empty list returns null.
            if (cur >= longest) {
                longest = cur;
                longestLine = lines.get(i);
            }
        }
        return longestLine;
    }

    /**
     * 依据最大宽度进行换行
     */
    private ArrayList<String> wrapText(Paint paint, String text, int mTextWidth, int mTextHeight) {
        // Spaces are stripped only to decide emptiness; the loop bound and the substrings use
        // the original text.
        String removeAllSpaceText = text.replace(" ", "").trim();
        ArrayList<String> textLines = new ArrayList<String>();
        int lastPos = 0;
        int length;

        length = removeAllSpaceText.length();

        // Text made only of spaces yields no lines.
        if (length <= 0) {
            return textLines;
        }
        length = text.length();
        // Outer loop resumes at lastPos after each break until the inner loop reaches j, the last
        // index of the text.
        for (int i = lastPos, j = length - 1; i <= j; ) {
            for (; i < length; i++) {
                // Measures text[lastPos, i) and steps back one char once it overflows, so each
                // emitted line is the widest prefix that stayed within mTextWidth, but always
                // keeps at least one char.
                if (PaintUtils.getWidth(paint,
                        text.substring(lastPos, i)) > mTextWidth) {
                    // Example: with each char 10 wide and mTextWidth 25, "abcdef" yields "ab",
                    // "cd" and "ef"; at i = 3 the prefix "abc" is 30 wide, so i steps back to 2
                    // and the next line starts there. The guard keeps one char when a single char
                    // is already too wide.
                    if (i - 1 > lastPos) i--;
                    String line = text.substring(lastPos, i);
                    textLines.add(line);
                    lastPos = i;
                    break;
                }
                // At the last index the rest of the text from lastPos is emitted and i is pushed
                // to length, so both loops stop.
                if (i == j) {
                    String line = text.substring(lastPos, length);
                    textLines.add(line);
                    i = length;
                    break;
                }
            }
        }

        return textLines;
    }

    private void drawLines(Canvas canvas, TextLayout text, ArrayList<String> lines, String longestLine, Paint paint, Paint paint2) {
        paint = applyTextSize(text, lines, longestLine, paint);
        if (paint2 != null) {
            // paint2 is drawn over paint at the same position, so it must share the final text
            // size.
            paint2.setTextSize(paint.getTextSize());
        }
        Rect rect = text.getPadding();
        int vertical = text.getWidth();
        int h_align = text.getHeight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        int[] hs = PaintUtils.getHeight(paint);
        int length = lines.size();
        // The height left after top and bottom padding is split evenly with integer division: 200
        // high, 10 padding on each side and 3 lines give gap 60, so bands start at 10, 70 and 130.
        // renderBitmap calls this only when there is at least one line.
        int gap = (h_align - rect.top - rect.bottom) / length;

        for (int i = 0; i < length; i++) {
            Rect bounds = new Rect();
            String line = lines.get(i);
            paint.getTextBounds(line, 0, line.length(), bounds);
            int width = PaintUtils.getWidth(paint, line);
            float x, y, wOffset;
            x = gap * i + rect.top;
            wOffset = (gap / 2);
            // x briefly holds the band top. The baseline is half the first value from
            // PaintUtils.getHeight, minus the font's bottom, plus half a band, so the second line
            // in the example is offset from 70 + 30.
            y = hs[0] / 2 - fm.bottom + wOffset + x;
            if (text.getAlignment() == TextLayout.Alignment.left) {
                x = rect.left;
                wOffset = 0.0f;

                canvas.drawText(line, x + wOffset, y, paint);
                if (paint2 != null) {
                    canvas.drawText(line, x + wOffset, y, paint2);
                }
            } else if (text.getAlignment() == TextLayout.Alignment.right) {
                // Right alignment places the line's measured width against the right padding.
                x = vertical - rect.right - width;
                wOffset = 0.0f;
                canvas.drawText(line, x + wOffset, y, paint);
                if (paint2 != null) {
                    canvas.drawText(line, x + wOffset, y, paint2);
                }
            } else {
                x = rect.left;
                // Centered lines sit inside the padded width; the halving is integer division
                // before it becomes a float.
                wOffset = (vertical - rect.left - rect.right - width) / 2;
                canvas.drawText(line, x + wOffset, y, paint);
                if (paint2 != null)
                    canvas.drawText(line, x + wOffset, y, paint2);
            }
        }
    }

    /**
     * Shrinks the text as much as possible to fit in the text box.
     *
     * @param text    the text to use
     * @param bounds  the bounds in which the text should fit
     * @param padding the padding applied to it
     * @param paint   the paint whose text size is adjusted
     * @param length  the number of lines sharing the available height
     */
    private void shrinkTextToFit(String text, Rect bounds, Rect padding, Paint paint, int length) {
        int availableWidth = bounds.width() - (padding.left + padding.right);
        int availableHeight = bounds.height() - (padding.bottom + padding.top);
        float stepSize = 3.0f;
        // Starts at the smaller of the available width and height, capped at 200, then drops by 3
        // until the text is narrower than the width and its bound height is under the height per
        // line, stopping below 3. Example: 300x120 available with 2 lines starts at 120 and needs
        // a height under 60.
        float textSize = Math.min(Math.min(availableWidth, availableHeight), 200);
        paint.setTextSize(textSize);
        Rect b = new Rect();
        paint.getTextBounds(text, 0, text.length(), b);
        while (PaintUtils.getWidth(paint, text) >= availableWidth || b.height() >= availableHeight / length) {
            paint.getTextBounds(text, 0, text.length(), b);
            if (textSize < stepSize) {
                break;
            }
            textSize -= stepSize;
            paint.setTextSize(textSize);
        }
    }

    public Bitmap renderBitmap(TextLayout text, String textString, String longestLine, Paint paint, Paint paint2) {
        int width = text.getWidth();
        int height = text.getHeight();
        boolean isVideoVertical = text.isVertical();
        ArrayList<String> lines = new ArrayList<>();
        String content = "";
        // Vertical text becomes one character per line, drawn top to bottom in equal bands.
        if (isVideoVertical) {
            int length = textString.length();
            for (int i = 0; i < length; i++) {
                content = textString.substring(i, i + 1);
                lines.add(content);
            }
        } else {
            // Explicit newlines or auto size take the lines as given, with empty ones dropped.
            // Wrapping is used only with a fixed size and no newline, so with auto size a single
            // line is shrunk instead of wrapped.
            if (textString.contains("\n") || text.getFontSize() == 0) {
                String[] split = textString.split("\n");
                int length2 = split.length;
                for (int j = 0; j < length2; j++) {
                    if (!TextUtils.isEmpty(split[j])) {
                        lines.add(split[j]);
                    }
                }
            } else {
                int paddingWidth = width
                        - text.getPadding().left
                        - text.getPadding().right;
                int paddingHeight = height
                        - text.getPadding().top
                        - text.getPadding().bottom;
                // Wrapping measures with the layout's font size, the same size drawLines later
                // sets.
                paint.setTextSize(text.getFontSize());
                lines.addAll(wrapText(paint, textString, paddingWidth, paddingHeight));
            }
        }

        //Create the initial bitmap and 'paint' it.
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        //Let's draw something
        Canvas canvas = new Canvas(bitmap);
        //Paint the canvas in transparent.
        canvas.drawColor(Color.TRANSPARENT);

        int length = lines.size();
        //Draw the text on the canvas, only, if there is actual text
        if (length > 0) {
            // With no lines, the result is still a fully transparent bitmap of the layout size.
            drawLines(canvas, text, lines, longestLine, paint, paint2);
        }
        return bitmap;
    }

    public BitmapEx render(TextLayout text, String textString, Paint paint, Paint paint2) {
        Bitmap bitmap = renderBitmap(text, textString, null, paint, paint2);
        BitmapEx bitmapEx = BitmapEx.createBitmap(bitmap);

        // Recycled once converted, so only the BitmapEx remains for the caller.
        bitmap.recycle();
        return bitmapEx;
    }
}
