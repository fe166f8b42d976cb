/*
 * Glide bitmap transformation that crops the center of the source to the requested aspect ratio
 * and paints it into a bitmap with four separately sized rounded corners. Radii are given in
 * output pixels and scaled to the crop's resolution. The target bitmap comes from Glide's pool
 * when one fits, and the result is wrapped so it can return to that pool.
 */
package app.common.ui.view;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import java.security.MessageDigest;

public class RoundedCornerTransformation implements Transformation<Bitmap> {

    /**
     * An {@link BitmapPool} that will be used to obtain the output {@link Bitmap}s.
     */
    public BitmapPool bitmapPool;

    /**
     * The top left corner radius of the rounded corner, in pixels.
     */
    public float topLeftRadius;

    /**
     * The remaining corner radii, also in output pixels.
     */
    public float bottomLeftRadius;

    public float topRightRadius;

    public float bottomRightRadius;

    public RoundedCornerTransformation(Context context, float topLeftRadius, float bottomLeftRadius, float topRightRadius, float bottomRightRadius) {
        // The pool is taken once, from the Glide singleton, at construction.
        bitmapPool = Glide.get(context).getBitmapPool();
        this.topLeftRadius = topLeftRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomRightRadius = bottomRightRadius;
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();

        // Crop the source to the output aspect ratio
        int finalWidth;
        int finalHeight;
        // Picks the largest crop of the source that has the output's aspect ratio. Example: a
        // 400x200 output on a 1000x400 source gives height 500, which is too tall, so height
        // becomes 400 and width 800.
        if (outWidth > outHeight){
            float ratio = (float)outHeight/(float)outWidth;
            finalWidth = source.getWidth();
            finalHeight = (int)(source.getWidth() * ratio);
            if (finalHeight > source.getHeight()){
                finalHeight = source.getHeight();
                finalWidth = (int)(source.getHeight() * ((float)outWidth/(float)outHeight));
            }
        }else if (outWidth < outHeight){
            // Portrait output mirrors the case above, with width and height swapped.
            float ratio = (float)outWidth/(float)outHeight;
            finalHeight = source.getHeight();
            finalWidth = (int)(source.getHeight() * ratio);
            if (finalWidth > source.getWidth()){
                finalWidth = source.getWidth();
                finalHeight = (int)(source.getWidth() * ((float)outHeight/(float)outWidth));
            }
        }else{
            // Square output uses the shorter source side on both sides.
            finalHeight = Math.min(source.getWidth(), source.getHeight());
            finalWidth = finalHeight;
        }

        // Scales the radii from output pixels to crop pixels. Example: crop height 500 and output
        // height 200 give 2.5, so a 10 px radius becomes 25. The fields keep their output values.
        float radio = (float)finalHeight/(float)outHeight;
        float topLeft = topLeftRadius * radio;
        float bottomLeft = bottomLeftRadius * radio;
        float topRight = topRightRadius * radio;
        float bottomRight = bottomRightRadius * radio;

        // The bitmap has the crop's size, not outWidth by outHeight; only its aspect ratio matches
        // the output.
        Bitmap outBitmap = bitmapPool.get(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        // If no matching Bitmap is in the pool, create a new one.
        if (outBitmap == null)
            outBitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(outBitmap);
        Paint paint = new Paint();

        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Offsets that center the crop. Example: a 1000x800 source cropped to 1000x500 gives dy
        // 150, so the shader shifts up 150 pixels and draws the middle band.
        int dx = (source.getWidth() - finalWidth) / 2;
        int dy = (source.getHeight() - finalHeight) / 2;
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        // Anti-aliasing smooths the curved corner edges.
        paint.setAntiAlias(true);

        RectF drawRect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());

        // Path radii hold an x,y pair for each corner, clockwise from top-left: top-left,
        // top-right, bottom-right, bottom-left. Equal pairs give circular corners.
        float[] radii = new float[8];
        radii[1] = radii[0] = topLeft;
        radii[3] = radii[2] = topRight;
        radii[5] = radii[4] = bottomRight;
        radii[7] = radii[6] = bottomLeft;

        Path path = new Path();
        path.addRoundRect(drawRect, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);

        // Wrapping with the pool lets Glide put the bitmap back into the pool when the resource is
        // released.
        return BitmapResource.obtain(outBitmap, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
