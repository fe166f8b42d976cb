/*
 * Bitmap, geometry and text-measuring helpers with no shared state: a nine-slice routine that
 * enlarges a border image by tiling its edges and centre, drawable rasterising, rotation of a
 * point about a centre, intersection of two lines, and line splitting and font-size fitting for
 * text measured with a Paint. Each static method works only on its arguments. The size-fitting
 * methods leave their result in the paint passed in. rotatePoint relies on toDegrees and
 * toRadians, and the other methods stand alone.
 */
package com.alvaza.utils.internal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alvaza.drawing.DrawHelper;

import java.util.ArrayList;
import java.util.List;

public class MathDrawUtils {
    public static double toDegrees(double radians) {
        return radians * 180 / Math.PI;
    }

    public static double toRadians(double degrees) {
        return degrees * Math.PI / 180;
    }

    /**
     * 平铺边框
     *
     * @param dw           平铺宽
     * @param dh           平铺高
     * @param mode         绘制模式
     * @param bmp          绘制的bitmap（原图）
     * @param textRect     要绘制区域
     * @param stretchedW   拉升宽
     * @param stretchedH   拉升高
     * @return 拉伸后的bitmap
     */
    public static Bitmap tileBorderBitmap(int dw, int dh, DrawHelper.DrawState mode, Bitmap bmp, Rect textRect, int stretchedW, int stretchedH) {
        Bitmap des = Bitmap.createBitmap(dw, dh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(des);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        // The source is scaled into a dw by dh canvas only in these three modes. In any other mode
        // nothing is drawn, so all nine slices below stay transparent but keep their sizes.
        if (mode == DrawHelper.DrawState.STATE_SAVE || mode == DrawHelper.DrawState.STATE_PREVIEW
                || mode == DrawHelper.DrawState.STATE_SAVE_BG) {
            canvas.drawBitmap(bmp, null, new Rect(0, 0, dw, dh), null);
        }

        // The four textRect fields are used as inset widths from each edge, not as coordinates. a,
        // c, m and k are the corners, b and n the top and bottom edges, d and g the left and right
        // edges, and e the centre. Each inset must be positive, with left + right < dw and top +
        // bottom < dh, or Bitmap.createBitmap rejects a zero or negative slice size.
        Bitmap a = Bitmap.createBitmap(des, 0, 0, textRect.left, textRect.top);
        Bitmap b = Bitmap.createBitmap(des, textRect.left, 0, dw
                - textRect.left - textRect.right, textRect.top);
        Bitmap c = Bitmap.createBitmap(des, dw - textRect.right, 0,
                textRect.right, textRect.top);

        Bitmap d = Bitmap.createBitmap(des, 0, textRect.top, textRect.left, dh
                - textRect.top - textRect.bottom);
        Bitmap e = Bitmap.createBitmap(des, textRect.left, textRect.top, dw
                - textRect.left - textRect.right, dh - textRect.top
                - textRect.bottom);
        Bitmap g = Bitmap.createBitmap(des, dw - textRect.right, textRect.top,
                textRect.right, dh - textRect.top - textRect.bottom);

        Bitmap m = Bitmap.createBitmap(des, 0, dh - textRect.bottom,
                textRect.left, textRect.bottom);
        Bitmap n = Bitmap.createBitmap(des, textRect.left, dh
                - textRect.bottom, dw - textRect.left - textRect.right,
                textRect.bottom);
        Bitmap k = Bitmap.createBitmap(des, dw - textRect.right, dh
                - textRect.bottom, textRect.right, textRect.bottom);
        // Only the slices are needed from here on, so the scaled copy is recycled early. Each
        // slice is recycled once it has been tiled or drawn.
        des.recycle();
        // This is the number of tiles needed to cover the widened edge, plus one. Example: dw 100,
        // left and right 20 and stretchedW 50 give b a width of 60 and topBmp a width of 110, so
        // count is 110 / 60 + 1 = 2. That draws 120 px, and the canvas clips the last 10.
        int count = (b.getWidth() + stretchedW) / b.getWidth() + 1;
        Bitmap topBmp = Bitmap.createBitmap(b.getWidth() + stretchedW,
                b.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas topCanvas = new Canvas(topBmp);
        for (int j = 0; j < count; j++) {
            topCanvas.drawBitmap(b, j * b.getWidth(), 0, null);
        }
        b.recycle();

        // Side edges keep their width, so this count is 1 and only the height is tiled, by the
        // same rule as the top edge.
        int countAllLeft = d.getWidth() / d.getWidth();
        int countAll = (d.getHeight() + stretchedH) / d.getHeight() + 1;
        Bitmap leftBmp = Bitmap.createBitmap(d.getWidth(), d.getHeight() + stretchedH,
                Bitmap.Config.ARGB_8888);
        Canvas leftCanvas = new Canvas(leftBmp);
        for (int j = 0; j < countAllLeft; j++) {
            for (int i = 0; i < countAll; i++) {
                leftCanvas.drawBitmap(d, j * d.getWidth(), i * d.getHeight(),
                        null);
            }
        }
        d.recycle();
        int countRigthAllLeft = g.getWidth() / g.getWidth() + 1;
        int countRightAll = (g.getHeight() + stretchedH) / g.getHeight() + 1;
        Bitmap rightBmp = Bitmap.createBitmap(g.getWidth(), g.getHeight() + stretchedH,
                Bitmap.Config.ARGB_8888);
        Canvas rightCanvas = new Canvas(rightBmp);
        for (int i = 0; i < countRigthAllLeft; i++) {
            for (int j = 0; j < countRightAll; j++) {
                rightCanvas.drawBitmap(g, i * g.getWidth(), j * g.getHeight(),
                        null);
            }
        }
        g.recycle();
        // The centre is tiled in both directions, as a grid of centerWidthCount by
        // centerHeightCount copies of e drawn from the top-left.
        int centerWidthCount = (e.getWidth() + stretchedW) / e.getWidth() + 1;
        int centerHeightCount = (e.getHeight() + stretchedH) / e.getHeight() + 1;

        Bitmap centerBmp = Bitmap.createBitmap(e.getWidth() + stretchedW,
                e.getHeight() + stretchedH, Bitmap.Config.ARGB_8888);
        Canvas centerCanvas = new Canvas(centerBmp);

        for (int i = 0; i < centerWidthCount; i++) {
            for (int j = 0; j < centerHeightCount; j++) {
                centerCanvas.drawBitmap(e, i * e.getWidth(), j * e.getHeight(),
                        null);
            }

        }
        e.recycle();
        int buttomCount = (n.getWidth() + stretchedW) / n.getWidth() + 1;
        int buttomCountHeight = n.getHeight() / n.getHeight();
        Bitmap buttomBmp = Bitmap.createBitmap(n.getWidth() + stretchedW, n.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas buttomCanvas = new Canvas(buttomBmp);
        for (int j = 0; j < buttomCount; j++) {
            buttomCanvas.drawBitmap(n, j * n.getWidth(), 0, null);
        }
        n.recycle();
        // The output size works out to dw + stretchedW by dh + stretchedH, since a, the widened
        // top and c together span left + (dw - left - right + stretchedW) + right.
        Bitmap output = Bitmap.createBitmap(a.getWidth() + topBmp.getWidth()
                + c.getWidth(), a.getHeight() + leftBmp.getHeight() + m.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvasShow = new Canvas(output);
        canvasShow.drawBitmap(centerBmp, a.getWidth(), a.getHeight(), null);
        canvasShow.drawBitmap(topBmp, a.getWidth(), 0, null);
        canvasShow.drawBitmap(leftBmp, 0, a.getHeight(), null);
        canvasShow.drawBitmap(rightBmp, a.getWidth() + topBmp.getWidth(), a.getHeight(), null);
        canvasShow.drawBitmap(buttomBmp, a.getWidth(), a.getHeight() + leftBmp.getHeight(), null);
        canvasShow.drawBitmap(a, 0, 0, null);
        canvasShow.drawBitmap(c, a.getWidth() + topBmp.getWidth(), 0, null);
        canvasShow.drawBitmap(m, 0, a.getHeight() + leftBmp.getHeight(), null);
        canvasShow.drawBitmap(k, a.getWidth() + topBmp.getWidth(), a.getHeight() + leftBmp.getHeight(), null);
        // The caller owns the returned bitmap. Every intermediate slice and strip is recycled here
        // once it has been drawn into the output.
        a.recycle();
        topBmp.recycle();
        c.recycle();
        leftBmp.recycle();
        centerBmp.recycle();
        rightBmp.recycle();
        m.recycle();
        buttomBmp.recycle();
        k.recycle();
        return output;
    }

    /**
     * Opaque drawables get RGB_565 and anything else gets ARGB_8888, so transparency survives. The
     * drawable's bounds are changed to 0, 0, width, hight as a side effect and are not restored.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int hight) {
        Bitmap bitmap = Bitmap.createBitmap(width, hight, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, hight);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 根据一个图形的顶点，获取其旋转后新的位置
     *
     * @param c     图形的中心点
     * @param p     要旋转的点
     * @param angle 图形旋转的角度
     * @return 新的点
     */
    public static Point rotatePoint(Point c, Point p, float angle) {
        // p is rebased to be relative to the centre. A new Point is made, so the caller's point is
        // not modified.
        p = new Point(p.x - c.x, p.y - c.y);
        Point ret = new Point();
        double X = 0.0, Y = 0.0, fTmpDst = Math.sqrt((double) (p.x * p.x + p.y
                * p.y));
        // A point on the centre has no angle, so the centre instance itself is returned, not a
        // copy.
        if (p.x == 0 && p.y == 0)
            return c;
        // Each branch finds the polar angle in [0, 2π), measured from +x towards +y, as the asin
        // of one leg over the radius plus the quadrant's base angle. Example: p = (-10, 0) falls
        // in the second branch, giving asin(10 / 10) + π/2 = π.
        if (p.x >= 0 && p.y >= 0)
            Y = Math.asin((double) p.y / fTmpDst);
        else if (p.x <= 0 && p.y >= 0)
            Y = Math.asin((double) Math.abs(p.x) / fTmpDst) + 0.5 * Math.PI;
        else if (p.x <= 0 && p.y <= 0)
            Y = Math.asin((double) Math.abs(p.y) / fTmpDst) + Math.PI;
        else if (p.x >= 0 && p.y <= 0)
            Y = Math.asin((double) p.x / fTmpDst) + 1.5 * Math.PI;
        // The rotation is added in degrees, then the point is rebuilt from the radius and the new
        // angle and rounded to whole pixels. Example: c = (0, 0), p = (10, 0) and angle 90 give
        // radius 10 and angle 0 + 90, so the result is (0, 10). With y pointing down on screen,
        // that is a clockwise turn.
        Y = toDegrees(Y);
        X = Y + angle;
        Y = toRadians(X);
        ret.x = (int) Math.round(fTmpDst * Math.cos(Y));
        ret.y = (int) Math.round(fTmpDst * Math.sin(Y));
        ret.x += c.x;
        ret.y += c.y;
        return ret;
    }

    /**
     * 计算两条直线的交点位置
     *
     * @param point0 第一条线的其中一个点
     * @param point1 第一条线的另一个点
     * @param point2 第二条线的其中一个点
     * @param point3 第二条线的另一个点
     * @return 交点坐标位置
     */
    public static Point lineIntersection(Point point0, Point point1, Point point2, Point point3) {
        Point pReturn = new Point(0, 0);

        // numerator / denominator is the parameter t along the second line where it meets the
        // first, with t = 0 at point2 and t = 1 at point3. Example: first line (0,0)-(10,10) and
        // second line (0,10)-(10,0) give numerator 100 and denominator 200, so t = 0.5 and the
        // result is (5, 5).
        double numerator = (point0.x - point2.x) * (point1.y - point0.y) - (point0.y - point2.y)
                * (point1.x - point0.x);
        // Parallel or coincident lines give a denominator of 0. The double division then yields
        // infinity or NaN, which the int casts turn into Integer.MAX_VALUE, Integer.MIN_VALUE or
        // 0.
        double denominator = (point3.x - point2.x) * (point1.y - point0.y) - (point3.y - point2.y)
                * (point1.x - point0.x);


        // The int cast truncates toward zero rather than rounding.
        pReturn.x = (int) ((point3.x - point2.x) * numerator / denominator + point2.x);


        pReturn.y = (int) ((point3.y - point2.y) * numerator / denominator + point2.y);


        return pReturn;
    }

    public static int countLines(String str) {
        int lineCount = 1;
        if (!TextUtils.isEmpty(str)) {
            // String.split drops trailing empty strings, so text ending in a newline counts no
            // extra line, and text made only of newlines gives an empty array. Math.max keeps the
            // result at least 1, which is also the answer for null or empty input.
            String[] lines = str.split("\n");
            if (lines != null) {
                lineCount = lines.length;
            }
        }
        return Math.max(1, lineCount);
    }

    /**
     * 非空文本的每一行是否都不超过一个字符
     */
    public static boolean isSingleCharPerLine(String str) {
        if (!TextUtils.isEmpty(str)) {
            String[] lines = str.split("\n");
            // Empty lines pass the test, so text made only of newlines returns true, while null or
            // empty text returns false.
            for (String d : lines) {
                if (!TextUtils.isEmpty(d) && d.length() > 1) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 根据宽度拆分文本
     *
     * @param text    string
     * @param paint   画笔
     * @param ceilInt 宽度的大小
     * @return list
     */
    public static List<String> splitTextByWidth(String text, Paint paint, int ceilInt) {
        // The SparseArray is keyed by a running line number that only grows, so valueAt order is
        // the order in which lines were produced.
        SparseArray<String> sparseArray = new SparseArray<>();
        List<String> texts = new ArrayList<>();
        int line = 1;
        if (!TextUtils.isEmpty(text)) {
            String[] splits = text.split("\n");
            for (String s1 : splits) {
                int len = s1.length();
                int startPosition = 0;
                int endIndex = 0;
                // j is the exclusive end of the segment being measured, which starts at endIndex.
                // Once the segment is wider than ceilInt, the line is cut before the last
                // character and j is stepped back so that character starts the next line. Example,
                // assuming bounds of 10 px per character and ceilInt 25: "abcd" measures 10, 20,
                // then 30 at j = 3, so "ab" is stored, measuring restarts at index 2, and it ends
                // with "cd".
                for (int j = 1; j <= len; j++) {
                    Rect rect = new Rect();
                    paint.getTextBounds(s1, endIndex, j, rect);
                    // Past the first character, the j - 1 > endIndex test means a one-character
                    // segment is never cut, even when wider than ceilInt. At j = 1 the cut stores
                    // an empty string, j drops to 0, and the break ends this paragraph.
                    if (rect.width() > ceilInt && (j == 1 || j - 1 > endIndex)) {
                        endIndex = j - 1;
                        String s = s1.substring(startPosition, endIndex);
                        sparseArray.put(line, s);
                        j--;
                        startPosition = endIndex;
                        line++;
                        if (j <= 0) {
                            break;
                        }
                    }
                    if (j == len) {
                        String s = s1.substring(startPosition);
                        sparseArray.put(line, s);
                    }
                }
                // Moving to a new key per paragraph keeps paragraphs on separate lines. An empty
                // paragraph stores nothing, so blank lines are not returned.
                line++;
            }
            for (int i = 0; i < sparseArray.size(); i++) {
                texts.add(sparseArray.valueAt(i));
            }
            sparseArray.clear();
        }
        return texts;
    }

    /**
     * 字体大小适配
     *
     * @param w        宽
     * @param h        高
     * @param text     要适配的文本
     * @param p        画笔
     * @param v        对其方式
     */
    public static void fitTextSize(int w, int h, CharSequence text, TextPaint p, Layout.Alignment v) {
        int max = 350;
        int min = 3;
        int currentTest;
        // Sizes are tried from 350 downward in steps of 2 until the StaticLayout, wrapped to width
        // w, is no taller than h.
        for (currentTest = max; currentTest > min; currentTest -= 2) {
            p.setTextSize(currentTest);
            StaticLayout staticLayout = new StaticLayout(text, p, w, v, 1, 0,
                    false);
            if (staticLayout.getHeight() <= h) {
                break;
            }
        }
        // The size finally set is 2 below the first one that fits, so if 200 fits first, 198 is
        // set. If no size down to 4 fits, the loop exits at 2 and the paint gets 0.
        currentTest -= 2;
        p.setTextSize(currentTest);
    }

    /**
     * 设置文本大小,使符合要求的高度 避免不同文本长度文本大小不同
     *
     * @param p
     * @param height
     * @param textBounds 记录范围
     */
    public static void fitTextHeight(TextPaint p, int height, Rect textBounds) {
        int textSize = 0;
        // Sizes rise by 1 from 0 until the fixed sample's bounds are taller than height. The size
        // before that is then set, and its bounds are left in textBounds. The loop ends only
        // through that check.
        do {
            p.setTextSize(textSize);
            p.getTextBounds("旁j", 0, 2, textBounds);
            if (textBounds.height() > height) {
                p.setTextSize(textSize - 1);
                p.getTextBounds("旁j", 0, 2, textBounds);
                break;
            }
            textSize += 1;
        } while (true);
    }
}
