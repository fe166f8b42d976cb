/*
 * Static helpers for warping and merging bitmaps and for registering custom animations, effects,
 * masks and transitions. When the class is first loaded it loads the native library
 * "AlvaZaHelper", unless CoreHelper reports the external loading mode. imageTransform turns the
 * crop Rect and the four corner Points into floats and passes them to apiImageTransform, which
 * hands them to PlainRenderer.warp. warp fills rectOffset with the output bounds and returns the
 * pixel bytes, and imageTransform builds the Bitmap from those. The register methods only forward
 * to CustomFilterHelper.
 */
package com.alvaza;

import engine.PlainRenderer;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.alvaza.models.customfilter.IAnimation;
import com.alvaza.models.customfilter.IEffect;
import com.alvaza.models.customfilter.ITransition;

import java.nio.ByteBuffer;

public class AlvaZaHelper {

    static {
        // The load mode is read only here, once per class load, so changing it after this class is
        // loaded has no effect on library loading.
        if (!CoreHelper.isLoadLibrayExternal()) {
            try {
                // Catching Error means a library that cannot be loaded does not stop this class
                // from initializing.
                System.loadLibrary("AlvaZaHelper");
            } catch (Error e) {
                // library load failures are ignored
            }
        }
    }

    /** The native warp can't be had: the plain stand-in warps with Android's graphics. */
    public static byte[] apiImageTransform(Bitmap bitmap, float left, float top, float right, float bottom,
                                           float dstLeftTop_x, float dstLeftTop_y, float dstRightTop_x, float dstRightTop_y,
                                           float dstLeftBottom_x, float dstLeftBottom_y, float dstRightBottom_x, float dstRightBottom_y,
                                           float[] rectOffset) {
        // The crop goes in as {left, top, right, bottom}. The corners go in the order left-top,
        // right-top, left-bottom, right-bottom, each as x then y. rectOffset is passed through for
        // warp to fill.
        return PlainRenderer.warp(bitmap, new float[]{left, top, right, bottom},
                new float[]{dstLeftTop_x, dstLeftTop_y, dstRightTop_x, dstRightTop_y,
                        dstLeftBottom_x, dstLeftBottom_y, dstRightBottom_x, dstRightBottom_y}, rectOffset);
    }


    public static Bitmap imageTransform(Bitmap src, Rect cropRect, Point leftTop, Point rightTop, Point leftBottom, Point rightBottom, Rect outRect) {
        // Four slots that apiImageTransform fills with the output bounds as inclusive left, top,
        // right and bottom.
        float[] rectOffset = new float[4];
        byte[] outBitmapBytes = apiImageTransform(src, cropRect.left * 1.0f, cropRect.top * 1.0f,
                cropRect.right * 1.0f, cropRect.bottom * 1.0f, leftTop.x * 1.0f, leftTop.y * 1.0f,
                rightTop.x * 1.0f, rightTop.y * 1.0f, leftBottom.x * 1.0f, leftBottom.y * 1.0f, rightBottom.x * 1.0f, rightBottom.y * 1.0f, rectOffset);
        // The bounds are inclusive, hence the +1. For example, rectOffset {10, 20, 109, 69} gives
        // a width of 100 and a height of 50. The casts drop any fraction.
        int width = (int) (rectOffset[2] - rectOffset[0] + 1);
        int height = (int) (rectOffset[3] - rectOffset[1] + 1);
        if (outRect != null) {
            outRect.left = (int) rectOffset[0];
            outRect.top = (int) rectOffset[1];
            // Rect uses exclusive right and bottom edges, so +1 converts the inclusive bounds: 109
            // becomes 110.
            outRect.right = (int) rectOffset[2] + 1;
            outRect.bottom = (int) rectOffset[3] + 1;
        }
        Bitmap outBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The bytes are read as ARGB_8888, four bytes per pixel, so the array must hold at least
        // width × height × 4 bytes.
        outBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(outBitmapBytes));
        return outBitmap;
    }

    /**
     * 将两个bitmap合并
     *
     * @param bitmap0    下层bitmap
     * @param bitmap1    上层bitmap
     * @param bitmap1Pos 上层bitmap所在位置
     * @return 合并后的bitmap
     */
    public static Bitmap mergeBitmap(Bitmap bitmap0, Bitmap bitmap1, Rect bitmap1Pos) {
        // Returns null without drawing if either bitmap is null or recycled.
        if (bitmap0 == null || bitmap0.isRecycled()
                || bitmap1 == null || bitmap1.isRecycled())
            return null;
        // The result takes the size of bitmap0, so any part of bitmap1Pos outside it is clipped.
        Bitmap mergeBitmap = Bitmap.createBitmap(bitmap0.getWidth(), bitmap0.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mergeBitmap);
        Rect bitmap0Pos = new Rect(0, 0, bitmap0.getWidth(), bitmap0.getHeight());
        // A null source rect draws the whole bitmap. bitmap0 is drawn first so that bitmap1,
        // scaled into bitmap1Pos, lands on top of it.
        canvas.drawBitmap(bitmap0, (Rect) null, bitmap0Pos, null);
        canvas.drawBitmap(bitmap1, (Rect) null, bitmap1Pos, null);
        return mergeBitmap;
    }

    /**
     * 注册自定义动画
     */
    public static IAnimation registerAnim(String name) {
        // The single-argument form always registers with isTransition set to false.
        return CustomFilterHelper.registerAnimation(name, false);
    }

    /**
     * 注册自定义动画
     */
    public static IAnimation registerAnim(String id, boolean isTransition) {
        return CustomFilterHelper.registerAnimation(id, isTransition);
    }

    /**
     * 注册自定义特效
     */
    public static IEffect registerEffect(String name) {
        return CustomFilterHelper.registerEffect(name);
    }

    /**
     * 注册自定义遮罩
     */
    public static int registerMask(String path) {
        return CustomFilterHelper.registerFilterDir(path);
    }

    /**
     * 注册自定义转场
     */
    public static ITransition registerTransition(String path) {
        return CustomFilterHelper.registerTransition(path);
    }

}
