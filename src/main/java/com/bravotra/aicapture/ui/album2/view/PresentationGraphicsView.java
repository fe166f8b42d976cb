/*
 * Draws one public Path as a 6-pixel blue anti-aliased outline; callers change the path or paints
 * through the public fields, and changes show the next time the view draws.
 */
package com.bravotra.aicapture.ui.album2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class PresentationGraphicsView extends View {
    public Path path;
    public Paint strokePaint;
    public Paint fillPaint;

    public PresentationGraphicsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        path = new Path();
        fillPaint = new Paint();
        {
            fillPaint.setColor(Color.BLUE);
            fillPaint.setAntiAlias(true);
            fillPaint.setDither(true);
        }
        strokePaint = new Paint();
        {
            strokePaint.setColor(Color.BLUE);
            strokePaint.setAntiAlias(true);
            strokePaint.setDither(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            // Width is in raw pixels, so the line looks thinner on denser screens.
            strokePaint.setStrokeWidth(6.0f);
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Saving and restoring brackets the draw so canvas state stays unchanged for later
        // drawing.
        canvas.save();
        canvas.drawPath(path, strokePaint);
        canvas.restore();
    }
}
