/*
 * WebView that draws with rounded corners by rendering each frame offscreen. The page is drawn
 * into a bitmap of the measured size, the four corner areas outside a quarter circle are erased,
 * and the bitmap is copied onto the real canvas over the visible area. onMeasure supplies the size
 * that draw relies on.
 */
package com.bravotra.aicapture.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

public class RoundWebview extends WebView {
    /**
     * Corner radius in pixels; setRadius does not request a redraw, so a change appears on the
     * next draw.
     */
    public float radius = 30;
    public int width;
    public int height;
    public Paint maskPaint;
    public Paint bitmapPaint;
    public int scrollX;
    public int scrollY;

    public RoundWebview(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initPaints();
    }

    public final void initPaints() {
        // 创建遮盖Paint
        maskPaint = new Paint();
        maskPaint.setColor(Color.WHITE);
        maskPaint.setAntiAlias(true);
        // DST_OUT keeps destination pixels only where the source is transparent, so this opaque
        // paint clears whatever its path covers.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // 创建绘制Bitmap的Paint
        bitmapPaint = new Paint();
        // A null xfermode means plain source-over drawing when the masked bitmap is copied to the
        // screen.
        bitmapPaint.setXfermode(null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached because draw sizes its bitmap from these values.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    public void draw(Canvas canvas) {

        scrollX = getScrollX();
        scrollY = getScrollY();

        // The bitmap covers only the visible viewport; its canvas is shifted by the scroll because
        // the WebView draws its content offset by the scroll, so a 300x200 view needs 300x200.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas webCanvas = new Canvas(bitmap);
        webCanvas.translate(-scrollX, -scrollY);
        super.draw(webCanvas);

        // 绘制四个角的mask
        Path path = new Path();
        // 左上角
        path.moveTo(scrollX, radius);
        path.lineTo(scrollX, scrollY);
        path.lineTo(radius, scrollY);
        path.arcTo(new RectF(scrollX, scrollY, scrollX + radius * 2, scrollY + radius * 2), -90, -90);
        path.close();
        webCanvas.drawPath(path, maskPaint);
        // 右上角
        path = new Path();
        // Each corner path runs from one edge to the corner, along the other edge, and then along
        // a quarter arc in a square of side 2r. With radius 30 on an unscrolled 300x200 view, this
        // arc lies in the square 240..300 by 0..60, and the sliver between the arc and the corner
        // is erased.
        path.moveTo(scrollX + width, scrollY + radius);
        path.lineTo(scrollX + width,scrollY);
        path.lineTo(scrollX + width - radius, scrollY);
        path.arcTo(new RectF(scrollX + width - radius * 2, scrollY, scrollX + width, scrollY + radius * 2), -90, 90);
        path.close();
        webCanvas.drawPath(path, maskPaint);
        // 左下角
        path = new Path();
        path.moveTo(scrollX, scrollY + height - radius);
        path.lineTo(scrollX, scrollY + height);
        path.lineTo(scrollX + radius, scrollY + height);
        path.arcTo(new RectF(scrollX, scrollY + height - radius * 2, scrollX + radius * 2, scrollY + height), 90, 90);
        path.close();
        webCanvas.drawPath(path, maskPaint);
        // 右下角
        path = new Path();
        path.moveTo(scrollX + width - radius, scrollY + height);
        path.lineTo(scrollX + width, scrollY + height);
        path.lineTo(scrollX + width, scrollY + height - radius);
        path.arcTo(new RectF(scrollX + width - radius * 2, scrollY + height - radius * 2, scrollX + width, scrollY + height), 0, 90);
        path.close();
        webCanvas.drawPath(path, maskPaint);

        // 绘制结果
        canvas.drawBitmap(bitmap, scrollX, scrollY, bitmapPaint);
        // A new bitmap is created every frame, so it is freed right away. It was drawn at the
        // scroll offset because this canvas uses content coordinates, which places it over the
        // visible area.
        bitmap.recycle();

    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
