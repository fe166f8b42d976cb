/*
 * Keeps a caption's text and style in fields, and every setter either re-lays out the view (when
 * the text box can change size: text, font, bold, italic, stroke width, shadow, scale, centre,
 * alignment, wrap) or only invalidates it (colours, alphas, rotation). relayout builds a
 * StaticLayout from the current fields, adds a margin for stroke and shadow, and places the view
 * centred on center through layout(). onDraw and saveToBitmap both rebuild the layout and draw
 * through drawContent, so every drawing reflects the latest fields. The one TextPaint is
 * reconfigured on each build and each pass. Rotation is applied in onDraw and getListPoint only,
 * not in saveToBitmap.
 */
package com.alvaza.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.alvaza.models.caption.CaptionObject;
import com.alvaza.models.caption.FrameInfo;
import com.alvaza.models.caption.TimeArray;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The on-screen editor of a caption: its text drawn with the caption's font, colours, stroke and
 * shadow, centred on a point of the parent (in parent pixels), scaled by disf and rotated. The
 * view lays itself out (getLeft()..getBottom() are its box in the parent) and can render its
 * content to a bitmap for the engine (saveToBitmap).
 */
public class CaptionEditView extends View {

    /** What saveToBitmap renders: the whole caption, or the text only. */
    public enum SaveState {
        /**
         * STATE_SAVE fills bgColor behind the text in onDraw and saveToBitmap; STATE_SAVE_TEXT
         * leaves the background out and makes saveToBitmap report bounds inset by the padding.
         */
        STATE_SAVE, STATE_SAVE_TEXT
    }

    /**
     * Never null: both the constructor and setInputText store an empty string in place of null.
     */
    private CharSequence text;
    private int textColor;
    /**
     * Applied with setAlpha after the colour is set, so it replaces the colour's own alpha;
     * 0..255.
     */
    private int textColorAlpha;
    private int strokeColor;
    private int strokeAlpha;
    /**
     * Unscaled: it is multiplied by disf both for the stroke and for the padding, and a stroke is
     * drawn only when it is above zero.
     */
    private float strokeWidth;
    /**
     * Path of a font file, read again by loadTypeface on every layout build.
     */
    private String ttfLocal;
    /**
     * Base text size in pixels before scaling; 40 when the constructor gets zero or less. It is
     * final, so only disf changes the drawn size.
     */
    private final int fontSize;
    private boolean bold;
    private boolean italic;
    private boolean shadow;
    private int shadowColor;
    private float shadowWidth;
    private int bgColor;
    private Layout.Alignment alignment;
    /**
     * Scale factor, always above zero: the constructor uses 1 for non-positive input and setDisf
     * ignores such values.
     */
    private float disf;
    /**
     * Degrees about the box centre; it changes neither the layout nor the box, only drawing and
     * getListPoint.
     */
    private float rotate;
    /**
     * Read only as the wrap width when autoWrap is on.
     */
    private final Point parentSize;
    /**
     * Centre of the box in parent pixels, held as a copy, so offsetCenter can change it in place
     * without touching the caller's Point.
     */
    private Point center;
    private boolean autoWrap;
    private RectF textRectF;
    /**
     * When set and flowerColors holds at least one colour, the fill uses flowerColors[0] instead
     * of textColor.
     */
    private boolean flower;
    private int[] flowerColors;
    private float[] flowerPositions;
    private SaveState saveState = SaveState.STATE_SAVE;
    /**
     * Shared by measuring and by the stroke and fill passes; each pass sets the style, colour,
     * alpha and shadow it needs.
     */
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Copies parentSize, center and textRectF so later changes by the caller don't move the view;
     * relayout at the end gives the view its box at once.
     */
    public CaptionEditView(Context context, int id, String text, int textColor, String fontPath,
                           float styleDisf, Point parentSize, Point center, int fontSize,
                           int strokeColor, String bgPath, int type, RectF textRectF,
                           boolean stretch, boolean single, ArrayList<FrameInfo> frameList,
                           ArrayList<TimeArray> timeArrays, CaptionObject.CaptionType captionType,
                           PointF centerF, RectF ninePitch, Layout.Alignment alignment, Rect showRect,
                           int textColorAlpha, int strokeAlpha, float strokeWidth, boolean bold,
                           boolean italic, boolean shadow, int shadowColor, float shadowWidth,
                           int bgColor, boolean autoWrap, int flags) {
        super(context);
        setId(id);
        this.text = text != null ? text : "";
        this.textColor = textColor;
        this.ttfLocal = fontPath;
        // A non-positive scale would give a zero or negative text size, so 1 is used instead.
        this.disf = styleDisf > 0 ? styleDisf : 1f;
        this.parentSize = new Point(parentSize);
        this.center = new Point(center);
        this.fontSize = fontSize > 0 ? fontSize : 40;
        this.strokeColor = strokeColor;
        this.textRectF = textRectF != null ? new RectF(textRectF) : new RectF(0, 0, 1, 1);
        this.alignment = alignment != null ? alignment : Layout.Alignment.ALIGN_CENTER;
        this.textColorAlpha = textColorAlpha;
        this.strokeAlpha = strokeAlpha;
        this.strokeWidth = strokeWidth;
        this.bold = bold;
        this.italic = italic;
        this.shadow = shadow;
        this.shadowColor = shadowColor;
        this.shadowWidth = shadowWidth;
        this.bgColor = bgColor;
        this.autoWrap = autoWrap;
        relayout();
    }

    /** The text laid out at the current size: wrapped to the parent width when autoWrap is on. */
    private StaticLayout buildLayout() {
        // Drawn size is the base size times the scale, e.g. 40 at disf 1.5 gives 60 px.
        paint.setTextSize(fontSize * disf);
        paint.setFakeBoldText(bold);
        // Italic is a skew of the glyphs, so any font slants, even one with no italic face.
        paint.setTextSkewX(italic ? -0.25f : 0f);
        paint.setTypeface(loadTypeface());
        // With wrap on, the cap is the parent width; otherwise it is the text's single-line width,
        // so the text never wraps.
        int maxWidth = autoWrap && parentSize.x > 0 ? Math.max(1, parentSize.x)
                : (int) Math.ceil(StaticLayout.getDesiredWidth(text, paint)) + 1;
        // The smaller of the cap and the single-line width, with one pixel of slack over the
        // rounded-up measure: text 200 px wide in a 720 px parent gives 201 and stays on one line,
        // while text 900 px wide gives 720 and wraps.
        int width = Math.min(maxWidth, (int) Math.ceil(StaticLayout.getDesiredWidth(text, paint)) + 1);
        // Spacing multiplier 1, no extra spacing, no font padding; kept at least 1 px wide.
        return new StaticLayout(text, paint, Math.max(1, width), alignment, 1f, 0f, false);
    }

    /**
     * Falls back to the default typeface when the path is empty, the file is missing or the font
     * can't be created. It is called on every layout build, so on every relayout and every draw.
     */
    private Typeface loadTypeface() {
        // The existence check comes first so a missing file goes straight to the default instead
        // of through the exception.
        if (!TextUtils.isEmpty(ttfLocal) && new File(ttfLocal).exists()) {
            try {
                return Typeface.createFromFile(ttfLocal);
            } catch (RuntimeException ignored) {
                // an unreadable font falls back to the default one
            }
        }
        return Typeface.DEFAULT;
    }

    /** Sizes the box to the laid-out text plus the stroke and shadow margin, centred on center. */
    private void relayout() {
        StaticLayout layout = buildLayout();
        // For a 200x60 layout with stroke 2 and shadow 3 at disf 1, pad is 6 and the box is
        // 212x72.
        int pad = padding();
        int w = layout.getWidth() + 2 * pad;
        int h = layout.getHeight() + 2 * pad;
        // Left and top come from integer halves, and right and bottom add the full size, so an odd
        // width stays exact: w 211 at center.x 500 spans 395..606.
        layout(center.x - w / 2, center.y - h / 2, center.x - w / 2 + w, center.y - h / 2 + h);
        // Also redraws when the box keeps its size but its content changed.
        invalidate();
    }

    private int padding() {
        // Margin that keeps the stroke and the shadow blur inside the box: the scaled stroke
        // width, plus the scaled shadow width when shadow is on, rounded up, plus one pixel.
        return (int) Math.ceil(strokeWidth * disf + (shadow ? shadowWidth * disf : 0f)) + 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Turns about the centre of the view in view coordinates; the box in the parent itself
        // stays axis-aligned.
        canvas.rotate(rotate, getWidth() / 2f, getHeight() / 2f);
        drawContent(canvas, saveState == SaveState.STATE_SAVE);
        canvas.restore();
    }

    /** Draws the text (stroke under fill, with the shadow) at the view's origin. */
    private void drawContent(Canvas canvas, boolean withBackground) {
        // Rebuilt on each draw so it matches the current fields; this also resets the size, bold,
        // skew and typeface on the shared paint.
        StaticLayout layout = buildLayout();
        int pad = padding();
        // A fully transparent bgColor skips the fill; drawColor covers the whole box, the padding
        // included.
        if (withBackground && Color.alpha(bgColor) != 0) {
            canvas.drawColor(bgColor);
        }
        canvas.save();
        // Shifts the text into the margin that relayout added on each side.
        canvas.translate(pad, pad);
        // The stroke is drawn first so the fill drawn over it covers its inner part and leaves an
        // outline.
        if (strokeWidth > 0 && Color.alpha(strokeColor) != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth * disf);
            paint.setColor(strokeColor);
            paint.setAlpha(strokeAlpha);
            // No shadow on the stroke pass, so only the fill casts one.
            paint.clearShadowLayer();
            layout.draw(canvas);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(flower && flowerColors != null && flowerColors.length > 0 ? flowerColors[0] : textColor);
        paint.setAlpha(textColorAlpha);
        if (shadow) {
            // The blur radius is at least 0.1 because a radius of 0 removes the shadow layer; zero
            // offsets give a halo around the glyphs.
            paint.setShadowLayer(Math.max(0.1f, shadowWidth * disf), 0, 0, shadowColor);
        } else {
            paint.clearShadowLayer();
        }
        layout.draw(canvas);
        // Cleared so the shared paint carries no shadow into the next build or stroke pass.
        paint.clearShadowLayer();
        canvas.restore();
    }

    /**
     * The caption rendered at the view's size; content receives the bounds of the drawn text in
     * view coordinates.
     */
    public Bitmap saveToBitmap(Rect content) {
        // At least 1x1 because createBitmap rejects zero sizes.
        int w = Math.max(1, getWidth());
        int h = Math.max(1, getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // No rotation is applied here, unlike onDraw, so the bitmap holds the upright caption.
        drawContent(new Canvas(bitmap), saveState == SaveState.STATE_SAVE);
        if (content != null) {
            // With the background the bounds are the whole bitmap; text only, they are inset by
            // the padding, e.g. 212x72 with pad 6 gives (6, 6, 206, 66).
            int pad = saveState == SaveState.STATE_SAVE_TEXT ? padding() : 0;
            content.set(pad, pad, w - pad, h - pad);
        }
        return bitmap;
    }

    /** The four corners of the rotated box, in parent pixels. */
    public List<PointF> getListPoint() {
        // Corners in order: top-left, top-right, bottom-right, bottom-left.
        float[] pts = {getLeft(), getTop(), getRight(), getTop(), getRight(), getBottom(), getLeft(), getBottom()};
        Matrix m = new Matrix();
        // Same angle as onDraw, but about the box centre in parent coordinates, so the points
        // match the caption as drawn in the parent.
        m.setRotate(rotate, (getLeft() + getRight()) / 2f, (getTop() + getBottom()) / 2f);
        m.mapPoints(pts);
        List<PointF> list = new ArrayList<>();
        for (int i = 0; i < pts.length; i += 2) {
            list.add(new PointF(pts[i], pts[i + 1]));
        }
        return list;
    }

    /**
     * Replaces textRectF only when one is given and sets autoWrap, then re-lays out, because
     * wrapping changes the width.
     */
    public void setFrameParams(int type, RectF textRectF, ArrayList<FrameInfo> frameList,
                               ArrayList<TimeArray> timeArrays, boolean stretch, boolean single,
                               PointF centerF, RectF ninePitch, Rect showRect, float styleDisf,
                               boolean autoWrap, int flags) {
        if (textRectF != null) {
            this.textRectF = new RectF(textRectF);
        }
        this.autoWrap = autoWrap;
        relayout();
    }

    /**
     * Stores the colours and positions; only flowerColors[0] is drawn, and only while flower is
     * set. A redraw is enough because colours don't change the box.
     */
    public void setFlowerParams(int[] colors, float[] positions, Bitmap bitmap, int centerColor,
                                int outermostColor, boolean blurMask, boolean background, int bgColor,
                                int bgStrokeColor, int bgNum, float[] bgDistance) {
        this.flowerColors = colors;
        this.flowerPositions = positions;
        invalidate();
    }

    public void setFlower(boolean flower) {
        this.flower = flower;
        invalidate();
    }

    public void setFlowerColor(int color) {
        // Two equal entries, so flowerColors[0] is the given colour.
        this.flowerColors = new int[]{color, color};
        invalidate();
    }

    /**
     * Doesn't invalidate; the state takes effect on the next onDraw or saveToBitmap.
     */
    public void setSaveState(SaveState state) {
        this.saveState = state;
    }

    /**
     * Null means centred; re-lays out because the alignment is part of the StaticLayout.
     */
    public void setTextAlginTypeInvalidate(Layout.Alignment alignment) {
        this.alignment = alignment != null ? alignment : Layout.Alignment.ALIGN_CENTER;
        relayout();
    }

    public void setInputText(CharSequence text) {
        this.text = text != null ? text : "";
        relayout();
    }

    public CharSequence getText() {
        return text;
    }

    public void setInputTextColor(int color) {
        this.textColor = color;
        invalidate();
    }

    public void setInputTextColorAlpha(int alpha) {
        this.textColorAlpha = alpha;
        invalidate();
    }

    public void setInputTextStrokeAlpha(int alpha) {
        this.strokeAlpha = alpha;
        invalidate();
    }

    /**
     * Stroke width is part of the padding, so the box must be resized.
     */
    public void setInputTextStrokeWidth(float width) {
        this.strokeWidth = width;
        relayout();
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        invalidate();
    }

    /**
     * Values of zero or less are ignored, which keeps disf above zero.
     */
    public void setDisf(float disf) {
        if (disf > 0) {
            this.disf = disf;
            relayout();
        }
    }

    public float getDisf() {
        return disf;
    }

    /** Scales the caption by the factor (relative to its current scale). */
    public void offsetScale(float factor) {
        // Multiplies the current scale, e.g. disf 1.5 with factor 2 gives 3; a factor of zero or
        // less leaves the scale unchanged.
        setDisf(disf * factor);
    }

    public void setCenterUpdate(Point center) {
        this.center = new Point(center);
        relayout();
    }

    /** Moves the centre by dx, dy parent pixels. */
    public void offsetCenter(int dx, int dy) {
        // Moves the stored copy in place; relayout then moves the view's box.
        center.offset(dx, dy);
        relayout();
    }

    public void setRotateInvalidate(float degrees) {
        // Redraws only; the box stays as it was, while getListPoint picks up the new angle.
        this.rotate = degrees;
        invalidate();
    }

    public void setBGColor(int color) {
        this.bgColor = color;
        invalidate();
    }

    public void setBold(boolean bold) {
        // Fake bold widens the glyphs, so the box is resized.
        this.bold = bold;
        relayout();
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
        relayout();
    }

    public void setShadow(boolean shadow) {
        // Turning the shadow on or off changes the padding.
        this.shadow = shadow;
        relayout();
    }

    public void setShadowColor(int color) {
        this.shadowColor = color;
        invalidate();
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowWidth(float width) {
        this.shadowWidth = width;
        relayout();
    }

    public void setTTFLocal(String path) {
        // A different font changes the text's measure, so the box is resized.
        this.ttfLocal = path;
        relayout();
    }

    public String getTTFlocal() {
        return ttfLocal;
    }

    /** Drops the caption's resources; the view is not used afterwards. */
    public void release() {
        // With flowerColors null, later draws use textColor.
        flowerColors = null;
        flowerPositions = null;
    }
}
