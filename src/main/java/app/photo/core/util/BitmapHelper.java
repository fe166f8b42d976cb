/*
 * Maps background color keys to display names and those names to two-stop color pairs, then paints
 * a vertical gradient of the pair behind a photo. The two lookups chain together:
 * toChineseColorName turns a key into a name, and colorsForName turns that name into the colors
 * applyGradientOverlay uses. Large images can be downsampled while decoding. saveCompressedJpeg
 * writes JPEG bytes with a print density patched into the JFIF header.
 */
package app.photo.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapHelper {
    /**
     * Solid colors repeat one value because LinearGradient needs at least two colors; equal stops
     * give a flat fill.
     */
    public final static int[] solidBlue = {0xff3c90e8, 0xff3c90e8};
    public final static int[] solidRed = {0xfff00001, 0xfff00001};
    public final static int[] solidWhite = {0xffffffff, 0xffffffff};
    public final static int[] blueGradual = {0xff3c90e8, 0xffffffff};
    public final static int[] redGradualColors = {0xfff00001, 0xffffffff};
    public final static int[] grayGradualColors = {0xff9D9D9D, 0xffffffff};
    public final static int[] navyBlueColors = {0xff273c4e, 0xff47617c};
    public final static int[] darkGreenColors = {0xff1c495c, 0xff4c8199};
    public final static int[] fogHazeBlueColors = {0xff4084ba, 0xffb2c6d9};
    public final static int[] champagneColors = {0xffb4947f, 0xfff3d7c2};
    public final static int[] redVermilionColors = {0xff800920, 0xffac2b40};

    /**
     * 获取颜色汉字描述
     */
    public static String toChineseColorName(String color) {
        // Any key that is not listed maps to the white name; a null key throws
        // NullPointerException from the string switch.
        switch (color) {
            case "red": {
                return "红";
            }
            case "blue": {
                return "蓝";
            }
            case "blue_gradual": {
                return "蓝色渐变";
            }
            case "red_gradual": {
                return "红色渐变";
            }
            case "gray_gradual": {
                return "灰色渐变";
            }
            case "navy_blue": {
                return "藏青";
            }
            case "dark_green": {
                return "墨绿";
            }
            case "fog_haze_blue": {
                return "雾霾蓝";
            }
            case "champagne": {
                return "香槟色";
            }
            case "red_vermilion": {
                return "朱红";
            }
            default: {
                return "白";
            }
        }
    }

    public static int[] colorsForName(String colorName) {
        // Two spellings lead to the blue gradient, and any unmatched name gives solidWhite. The
        // shared static arrays are returned directly, so callers must not modify them.
        switch (colorName) {
            case "蓝": {
                return solidBlue;
            }
            case "红": {
                return solidRed;
            }
            case "蓝色渐变":
            case "渐变蓝":
                return blueGradual;
            case "红色渐变":
                return redGradualColors;
            case "灰色渐变":
                return grayGradualColors;
            case "藏青":
                return navyBlueColors;
            case "墨绿":
                return darkGreenColors;
            case "雾霾蓝":
                return fogHazeBlueColors;
            case "香槟色":
                return champagneColors;
            case "朱红":
                return redVermilionColors;
            default: {
                return solidWhite;
            }
        }
    }

    /**
     * 对需要处理的图片进行大小的压缩
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        options.inSampleSize = 1;

        // Only the longer side is checked against its limit, using integer division. A 4000x3000
        // image with reqWidth 1000 gets inSampleSize 4, and 2500 wide gives 2. Square images take
        // the height branch. BitmapFactory rounds the sample size down to a power of two.
        if (width > height) {
            if (width > reqWidth) {
                options.inSampleSize = width / reqWidth;
            }
        } else {
            if (height > reqHeight) {
                options.inSampleSize = height / reqHeight;
            }
        }

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }


    public static Bitmap applyGradientOverlay(Bitmap canvasBmp, String colorName) {
        // A zero-sized target bitmap cannot be created, so null or empty input returns null.
        if(canvasBmp == null || canvasBmp.getHeight() == 0 || canvasBmp.getWidth() == 0){
            return null;
        }
        int width = canvasBmp.getWidth();
        int height = canvasBmp.getHeight();
        Bitmap frontBmp = Bitmap.createBitmap(width, height, canvasBmp.getConfig());
        Canvas canvas = new Canvas(frontBmp);
        Paint paint = new Paint();
        int[] color = colorsForName(colorName);
        // The gradient runs from top to bottom, from the first color to the second, and clamps
        // past the ends; the photo is then drawn over it at the origin, so its transparent pixels
        // show the gradient.
        paint.setShader(new LinearGradient(0, 0, 0, height,
                color,
                null,
                Shader.TileMode.CLAMP));

        canvas.drawRect(0, 0, width, height, paint);
        canvas.save();
        canvas.drawBitmap(canvasBmp, 0, 0, paint);
        return frontBmp;
    }

    public static String saveCompressedJpeg(Bitmap bitmap, String dir, String fileName, String imageType) {
        FileOutputStream fos = null;
        try {
            String path;
            File file = new File(dir, fileName);
            fos = new FileOutputStream(file);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The bytes are buffered in memory so the header can be edited before anything reaches
            // the file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bytes = baos.toByteArray();
            // One image type gets 350 dpi; every other type gets 300.
            if (TextUtils.equals(imageType, "社保卡")) {
                setJfifDensity(bytes, 350);
            } else {
                setJfifDensity(bytes, 300);
            }
            fos.write(bytes);
            path = file.getAbsolutePath();
            return path;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when opening or writing the file failed.
        return null;
    }

    /**
     * 在JPEG的JFIF头中写入密度单位(dpi)及水平、垂直密度
     */
    public static void setJfifDensity(byte[] data, int dpi) {
        // Assumes the data starts with the start-of-image marker followed by a JFIF APP0 segment.
        // Byte 13 is the density unit, where 1 means dots per inch. Bytes 14-15 and 16-17 hold the
        // horizontal and vertical density, high byte first. For 300 dpi both pairs become 0x01,
        // 0x2C.
        data[13] = 1;
        data[14] = data[16] = (byte) (dpi >> 8);
        data[15] = data[17] = (byte) (dpi & 0xff);
    }
}
