/*
 * Stand-in for com.to.aboomy.banner.IndicatorView (the banner library, which no registry serves),
 * under the library's member names (its callers set the style, spacing and colour fields
 * directly, so those are public here): a row of dots, the one of the shown page in the selected
 * colour.
 */
package com.to.aboomy.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {
    /** Dot style: 0 round dots, any other value short bars. */
    public int indicatorStyle;
    /** Space between two dots, in pixels. */
    public float indicatorSpacing;
    /** Colour of the dots of the other pages. */
    public int unColor = Color.LTGRAY;
    /** Colour of the dot of the shown page. */
    public int selectedColor = Color.WHITE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int count;
    private int selected;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = dip2px(3f);
        indicatorSpacing = dip2px(6f);
    }

    /** dp to pixels on this display. */
    public int dip2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    void setSelected(int position) {
        this.selected = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = count == 0 ? 0 : (int) (count * 2 * radius + (count - 1) * indicatorSpacing);
        int h = (int) (2 * radius);
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? selectedColor : unColor);
            float cx = getPaddingLeft() + radius + i * (2 * radius + indicatorSpacing);
            if (indicatorStyle == 0) {
                canvas.drawCircle(cx, cy, radius, paint);
            } else {
                canvas.drawRect(cx - radius, cy - radius / 2, cx + radius, cy + radius / 2, paint);
            }
        }
    }
}
