/*
 * Loads an image file, or a frame decoded from a video, into a bitmap sized for a target. It
 * computes an aspect-preserving target size and derives a sample size from it, then decodes. Next
 * it rotates, flips and crops, using either the media's clip rect or a crop matching the view
 * aspect. Last, it scales down if the result is still larger than the target. Each step recycles
 * the bitmap it replaces, so a bitmap passed into these methods must not be used afterwards. Two
 * entry points wrap the result in BitmapEx.
 */
package com.alvaza.utils.internal;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.alvaza.BaseVirtual;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.graphics.BitmapEx;
import com.alvaza.graphics.BitmapExFactory;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.utils.MiscUtils;
import lottie.image.ImageAssetInfo;

public class MediaLoader {

    /**
     * Unlike the two-argument loadBitmap, this sizes against the asset's dimensions capped at
     * 2340. It also crops to the asset's aspect rather than the media's.
     */
    public static BitmapEx loadBitmap(MediaObject media, ImageAssetInfo asset, int targetSize) {
        int bmpHeight = media.getHeight();
        int bmpWidth = media.getWidth();

        BaseVirtual.Size targetSize2 = new BaseVirtual.Size(bmpWidth, bmpHeight);
        int sampleSize = 1;

        // When both sides fit within targetSize, no sampling happens and targetSize2 stays at the
        // media size.
        boolean needRegisterBitmap = bmpWidth <= targetSize && bmpHeight <= targetSize;
        if (!needRegisterBitmap) {
            computeTargetSize(asset, targetSize2, targetSize);
            sampleSize = MiscUtils.getInSampleSize(bmpWidth, bmpHeight, targetSize2.width, targetSize2.height);
        }

        int inSampleSize = sampleSize;

        float viewAspect = asset.width / (asset.height + 0.0f);
        Bitmap tmp = decodeAndTransform(media, inSampleSize, bmpWidth, targetSize2, viewAspect);
        if (tmp != null && !tmp.isRecycled()) {
            BitmapEx bitmap = null;
            try {
                bitmap = BitmapEx.createBitmap(tmp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The plain bitmap is recycled once copied into the BitmapEx. If that copy throws,
            // null is returned.
            tmp.recycle();
            return bitmap;
        } else {
            Log.w("LottieHandlerUtils", "getBitmapByMedia: tmp is null , " + tmp);
            return null;
        }
    }

    public static void computeTargetSize(ImageAssetInfo asset, BaseVirtual.Size targetSize2, int maxSize) {
        final int bmpWidth = asset.width;
        final int bmpHeight = asset.height;

        // With maxSize 4000 and a 1000x500 asset, the cap gives 2340, so targetSize2 becomes
        // 2340x1170.
        computeSize(Math.min(maxSize, 2340), bmpWidth, bmpHeight, targetSize2);
    }

    public static Bitmap applyTransform(float viewAspect, Bitmap bitmap, final int angle, Rect clipRect, FlipType flipType) {
        try {
            Bitmap tmp = bitmap;
            // Rotation is applied first, then the flip. The new bitmap is made only when one of
            // them is needed.
            if (angle != 0 || (flipType != null && flipType != FlipType.FLIP_TYPE_NONE)) {
                Matrix matrix = new Matrix();
                if (angle != 0) {
                    matrix.postRotate(angle);
                }
                // Each flip mirrors by -1 on the flipped axis, then translates by the bitmap's
                // width or height to bring the image back into positive coordinates.
                if (flipType == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
                    matrix.postScale(-1, -1);
                    matrix.postTranslate(bitmap.getWidth(), bitmap.getHeight());
                } else if (flipType == FlipType.FLIP_TYPE_VERTICAL) {
                    matrix.postScale(1, -1);
                    matrix.postTranslate(0, bitmap.getHeight());
                } else if (flipType == FlipType.FLIP_TYPE_HORIZONTAL) {
                    matrix.postScale(-1, 1);
                    matrix.postTranslate(bitmap.getWidth(), 0);
                }
                tmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // Bitmap.createBitmap can return the source itself, so the source is recycled only
                // when a new bitmap was made.
                if (tmp != bitmap && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bitmap = tmp;
            }

            if (clipRect != null && !clipRect.isEmpty()) {
                final int bWidth = tmp.getWidth();
                final int bHeight = tmp.getHeight();

                // The clip is clamped to the bitmap. For an 800x600 bitmap and clip (100, 50,
                // 1000, 700): startX 100, startY 50, w = min(700, 900) = 700, h = min(650, 550) =
                // 550.
                int startX = Math.max(0, clipRect.left);
                int startY = Math.max(0, clipRect.top);

                int w = Math.min(bWidth - startX, clipRect.width());
                int h = Math.min(clipRect.height(), bHeight - startY);

                bitmap = Bitmap.createBitmap(tmp, startX, startY, w, h);

                if (bitmap != tmp) {
                    tmp.recycle();
                }
            } else {
                final int bWidth = tmp.getWidth();
                final int bHeight = tmp.getHeight();

                final float bmpAspect = (bWidth + 0.0f) / bHeight;

                // The aspects are compared as exact floats. An exact match returns the bitmap
                // uncropped.
                if (viewAspect == bmpAspect) {
                    return tmp;
                }

                Rect rect = new Rect();
                // MiscUtils.fixClipRect fills rect from viewAspect and the bitmap size. That rect
                // is then clamped the same way as an explicit clip.
                MiscUtils.fixClipRect(viewAspect, bWidth, bHeight, rect);
                int startX = Math.max(0, rect.left);
                int startY = Math.max(0, rect.top);
                int w = Math.min(bWidth - startX, rect.width());
                int h = Math.min(rect.height(), bHeight - startY);

                bitmap = Bitmap.createBitmap(tmp, startX, startY, w, h);

                if (bitmap != tmp) {
                    tmp.recycle();
                }
            }
        } catch (OutOfMemoryError e) {
            // out of memory: hand back the latest intact bitmap
        }
        return bitmap;
    }


    /**
     * Uses the larger of the two ratios, so the result covers width x height and may exceed one
     * side. Scaling 1000x500 toward 400x400 gives ratios 0.4 and 0.8, so scale 0.8 yields 800x400.
     * The input is recycled.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {

        int maxWidth = bitmap.getWidth();
        int maxHeight = bitmap.getHeight();
        if (maxWidth != width || maxHeight != height) {
            double scaleW = (width + 0.0) / maxWidth;
            double scaleH = (height + 0.0) / maxHeight;

            scaleW *= 1.;
            scaleH *= 1.;

            float scale = (float) (scaleW > scaleH ? scaleW : scaleH);

            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);

            Bitmap freeBitmap = bitmap;

            bitmap = Bitmap.createBitmap(freeBitmap, 0, 0, maxWidth, maxHeight, matrix, true);

            if (bitmap != freeBitmap) {
                freeBitmap.recycle();
            }
        }
        return bitmap;
    }

    /**
     * A targetSize of 0 or less turns off sampling and target sizing. The crop aspect comes from
     * the media's own width and height.
     */
    public static Bitmap loadBitmap(MediaObject src, int targetSize) {
        int bmpHeight = src.getHeight();

        int bmpWidth = src.getWidth();

        BaseVirtual.Size targetSize2 = new BaseVirtual.Size(bmpWidth, bmpHeight);

        int sampleSize = 1;

        if (targetSize > 0)
            if (bmpWidth > targetSize || bmpHeight > targetSize) {

                computeSize(targetSize, bmpWidth, bmpHeight, targetSize2);

                sampleSize = MiscUtils.getInSampleSize(bmpWidth, bmpHeight, targetSize2.width, targetSize2.height);
            }


        int inSampleSize = sampleSize;

        float viewAspect = (src.getWidth() + 0.0f) / src.getHeight();

        return decodeAndTransform(src, inSampleSize, bmpWidth, targetSize2, viewAspect);
    }

    /**
     * Images are decoded with the sample size; videos go through sysDecodeVideoFile without it.
     * Null is returned if decoding yields nothing.
     */
    public static Bitmap decodeAndTransform(MediaObject src, int inSampleSize, int bmpWidth, BaseVirtual.Size targetSize2, float viewAspect) {
        Bitmap bitmap;
        if (src.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            bitmap = MiscUtils.sysDecodeImageFile(src.getMediaPath(), inSampleSize);
        } else {
            bitmap = MiscUtils.sysDecodeVideoFile(src.getMediaPath());
        }

        if (bitmap == null) {
            LogUtil.i("LottieHandlerUtils", "getBmpByMedia: bmp is null , " + src.getMediaPath());
            return null;
        }

        Bitmap bmp = bitmap;

        Rect clipRect = null;

        RectF temp = src.getClipRectF();


        if (temp != null && !temp.isEmpty()) {
            // The clip rect is in media pixels and is rescaled to the decoded width. With bmpWidth
            // 4000 decoded to 1000, rectScale is 0.25, so (400, 0, 2000, 1000) becomes (100, 0,
            // 500, 250).
            float rectScale = 1f / (bmpWidth / (bmp.getWidth() + 0.0f));
            clipRect = toScaledRect(temp, rectScale);
        }

        bitmap = applyTransform(viewAspect, bmp, src.getAngleInternal(), clipRect, src.getFlipType());
        // applyTransform may already have recycled bmp, hence the isRecycled guard.
        if (bmp != bitmap && !bmp.isRecycled())
            bmp.recycle();

        bmp = bitmap;

        // Scaling happens only when either side exceeds the target; smaller bitmaps are never
        // enlarged.
        if (bmp.getWidth() > targetSize2.width || bmp.getHeight() > targetSize2.height) {
            bitmap = scaleBitmap(bmp, targetSize2.width, targetSize2.height);
        } else {
            bitmap = bmp;
        }

        return bitmap;
    }

    /**
     * Scales about the origin and truncates each edge toward zero. A scale of 0 or less returns
     * the rect truncated but unscaled.
     */
    public static Rect toScaledRect(RectF rectF, float scale) {
        if (scale > 0) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale, 0, 0);

            RectF rF = new RectF();
            matrix.mapRect(rF, rectF);
            return new Rect((int) rF.left, (int) rF.top, (int) rF.right, (int) rF.bottom);
        } else {
            return new Rect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
        }
    }

    /**
     * The decoded bitmap is recycled after wrapping. A null or already recycled BitmapEx gives
     * null.
     */
    public static BitmapEx loadBitmapFile(String path, int targetSize) {
        Bitmap bmp = MiscUtils.sysDecodeImageFile(path, targetSize);
        BitmapEx bitmapEx = null;
        if (bmp != null) {
            bitmapEx = BitmapEx.createBitmap(bmp);
            bmp.recycle();
            if (bitmapEx == null || bitmapEx.isRecycled()) {
                return null;
            }
        }
        return bitmapEx;
    }

    /**
     * A bounds-only decode first reads the file's dimensions without allocating pixels. The real
     * decode then uses the derived sample size, with loadBitmapFile as fallback. Exceptions are
     * logged and yield null.
     */
    public static BitmapEx decodeBitmapFile(String path, ImageAssetInfo asset, int targetSize) {
        BitmapEx bitmapEx = null;
        BitmapExFactory.Options opt = new BitmapExFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapExFactory.decodeFile(path, opt);

        final int bmpHeight = opt.outHeight;
        final int bmpWidth = opt.outWidth;

        BaseVirtual.Size targetSize2 = null;
        int sampleSize = 1;


        // targetSize2 stays null when the image fits; it is read only inside this branch.
        boolean needRegisterBitmap = bmpWidth <= targetSize && bmpHeight <= targetSize;
        if (!needRegisterBitmap) {
            targetSize2 = new BaseVirtual.Size(0, 0);
            computeTargetSize(asset, targetSize2, targetSize);
            sampleSize = MiscUtils.getInSampleSize(bmpWidth, bmpHeight, targetSize2.width, targetSize2.height);
        }

        opt.inSampleSize = sampleSize;
        opt.inJustDecodeBounds = false;
        try {
            bitmapEx = BitmapExFactory.decodeFile(path, opt);
            if (bitmapEx == null) {
                bitmapEx = loadBitmapFile(path, sampleSize);
                if (bitmapEx == null) {
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("LottieHandlerUtils", "getBitmap: " + path);
        }
        return bitmapEx;
    }


    /**
     * The longer side becomes targetSize and the other follows the aspect, truncated. 1920x1080
     * with target 1280 gives 1280x720, and 1080x1920 gives 720x1280. A target of 0 or less keeps
     * the original size.
     */
    public static void computeSize(int targetSize, int bmpWidth, int bmpHeight, BaseVirtual.Size targetSize2) {
        if (targetSize > 0) {
            float scale = (bmpWidth + 0.0f) / bmpHeight;
            if (scale >= 1f) {

                targetSize2.width = targetSize;

                targetSize2.height = (int) (targetSize2.width / scale);
            } else {
                targetSize2.height = targetSize;
                targetSize2.width = (int) (targetSize2.height * scale);
            }
        } else {
            targetSize2.width = bmpWidth;
            targetSize2.height = bmpHeight;
        }
    }
}
