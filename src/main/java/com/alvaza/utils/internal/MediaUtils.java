/*
 * Static helpers for a media editing engine: they size export frames from scene aspect ratios and
 * encoder limits, map normalized points and rects onto pixel rects, and build each media object's
 * chroma key, filter, blur keyframe and effect records into effect parameter lists on image
 * objects. Setup runs through init, which stores the shared static prefs, initializes StoragePaths
 * and unzips and loads resources. The timestamp helpers read and write those prefs and do nothing,
 * or report false, until init has run. Alpha, mask and blend helpers copy a media object's
 * settings onto the engine's visual objects and mark them changed.
 */
package com.alvaza.utils.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Range;
import android.view.View;

import com.alvaza.BaseVirtual;
import com.alvaza.CoreHelper;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AudioFormat;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VideoFormat;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.internal.editor.utils.EditorUtils;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.BlurKeyframe;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.utils.Log;
import com.alvaza.utils.MiscUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/*
 * AlvaZa
 * 
 * 工具类
 * 
 */

public class MediaUtils {

    // 用于记录时间戳
    public static SharedPreferences prefs;
    /**
     * Resolves the root path from StoragePaths on every call rather than caching it, so it
     * reflects whatever root StoragePaths holds after init; the field is public and non-final, so
     * callers can replace it.
     */
    public static EditorUtils.PathProvider pathProvider = new EditorUtils.PathProvider() {
        @Override
        public String getPath() {
            return StoragePaths.getRootPath();
        }
    };

    public static void registerPrefixes() {
        StoragePaths.registerPrefix("watermark_");
        StoragePaths.registerPrefix("sub_");
    }

    /**
     * 小数保留位数
     */
    public static float roundFloat(float mFloat, int cout) {
        // NaN skips the rounding and is returned as is. Float.toString gives the shortest decimal
        // form, so the BigDecimal starts from the printed value rather than the binary one.
        // ROUND_FLOOR rounds toward negative infinity: 1.789f with cout 2 gives 1.78, and -1.781f
        // gives -1.79.
        float mFloatValue = mFloat;
        if (!Float.isNaN(mFloat)) {
            try {
                BigDecimal b = new BigDecimal(Float.toString(mFloat));
                mFloatValue = b.setScale(cout, BigDecimal.ROUND_FLOOR).floatValue();
            } catch (Exception e) {
                e.printStackTrace();
                // Reached when BigDecimal cannot parse the string, as with infinities, whose
                // Float.toString form is not a number; the result is then the fixed 0.01f.
                mFloatValue = 0.01f;
            }
        }
        return mFloatValue;
    }

    /**
     * 获取编码配置并写入视频描述信息
     * 
     * @param outputPath 输出路径
     */
    public static float applyEncoderConfig(String outputPath, VideoConfig exportConfig, boolean hasAudio) {
        // A one-element array that queryMediaInfoWithKeys fills with the video description, which
        // is then stored on exportConfig.
        String[] resultString = new String[1];
        VideoFormat v = null;
        AudioFormat a = null;
        if (exportConfig != null) {
            v = exportConfig.getVideoConfiguration();
            if (hasAudio) {
                // When audio is wanted, a missing audio configuration is replaced by a default
                // AudioFormat, so the query always has an object to fill.
                a = (a = exportConfig.getAudioConfiguration()) == null ? new AudioFormat() : a;
            }
        }
        int result = EnhanceVideoEditor.queryMediaInfoWithKeys(outputPath, v, a, resultString, hasAudio);
        if (exportConfig != null) {
            exportConfig.setVideoDescription(resultString[0]);
        }
        // a can only be non-null when exportConfig was non-null and hasAudio was true, so
        // exportConfig cannot be null here.
        if (hasAudio && a != null) {
            exportConfig.setAudioEncodingParameters(a.getChannels(), a.getSampleRate(),
                    a.getBitrate());
        }
        // Positive results from queryMediaInfoWithKeys are divided by 1000 before returning; zero and
        // negative codes are returned unchanged as error values.
        return result > 0 ? result / 1000f : result;
    }

    /**
     * Writes an output size into sizeBuffer whose short edge comes from sizeBuffer.min(), or 540
     * when that is not positive, and whose long edge is capped at 16:9 of that edge. Returns the
     * given ratio when it is positive; otherwise it returns the ratio of the first scene that has
     * media, or, when there is none, the original non-positive value, while the sizing itself uses
     * 1:1.
     */
    public static float computeOutputSize(List<Scene> scenes, float ratio, BaseVirtual.Size sizeBuffer,
            boolean audio) {
        int min = sizeBuffer.min() > 0 ? sizeBuffer.min() : 540;
        float result = ratio;// 原始比例
        // Written as a negation so that NaN takes this branch together with zero and negative
        // ratios.
        if (!(ratio > 0)) {
            boolean found = false;
            for (Scene scene : scenes) {
                if (scene.getAllMedia().size() == 0) {
                    continue;
                }
                MediaObject mediaObject = scene.getAllMedia().get(0);
                // With a show angle set, width/height is used and inverted when checkIsLandRotate
                // reports a rotation; otherwise an angle of 90 or 270 swaps the sides. Only the
                // first media of the first non-empty scene is looked at.
                if (mediaObject.getShowAngle() != 0) {
                    ratio = (float) mediaObject.getWidth() / mediaObject.getHeight();
                    if (mediaObject.checkIsLandRotate()) {
                        ratio = 1f / ratio;
                    }
                } else if (mediaObject.getAngle() == 90 || mediaObject.getAngle() == 270) {
                    ratio = (float) mediaObject.getHeight() / mediaObject.getWidth();
                } else {
                    ratio = (float) mediaObject.getWidth() / mediaObject.getHeight();
                }
                found = true;
                break;
            }
            if (found) {
                result = ratio;
            } else {
                ratio = 1;// 没有可用的媒体时，采用1:1
            }
        }
        int edge = alignTo(min, audio ? 8 : 2);
        float maxRadio = 1.7777778f;
        // 长边最多取16:9的长度
        int edgeBig = (int) Math.floor(edge * maxRadio);
        boolean isVertical = ratio < 1;
        if (isVertical) {// 固定短边比例跟随，计算长边宽度
            ratio = 1 / ratio;
        }
        // Worked examples with edge 540: a 4:3 ratio gives round(1.3333 * 540) = 720, so the pair
        // is 720, 540. A 21:9 ratio (about 2.333) takes the else branch: round(960 / 2.333) = 411,
        // giving 960, 411 before alignment. A 9:16 portrait is inverted to about 1.7778, takes the
        // else branch and gives 540, 960.
        if (ratio < maxRadio) {
            // 短边固定，计算长边
            int betterSize = Math.round(ratio * edge);
            betterSize = Math.min(betterSize, edgeBig);
            if (isVertical) {
                sizeBuffer.set(edge, betterSize);
            } else {
                sizeBuffer.set(betterSize, edge);
            }
        } else {
            // 长边固定，计算短边
            int betterSize = Math.round(edgeBig / ratio);
            if (isVertical) {
                sizeBuffer.set(betterSize, edgeBig);
            } else {
                sizeBuffer.set(edgeBig, betterSize);
            }
        }
        // Alignment runs last, so the returned size can differ slightly from the exact ratio, for
        // example 411 becoming an even height.
        if (!audio) {
            sizeBuffer.width = alignTo(sizeBuffer.width, 2);
        } else {
            sizeBuffer.width = alignTo(sizeBuffer.width, 8);
        }
        sizeBuffer.height = alignTo(sizeBuffer.height, 2);
        return result;
    }

    public static int toTransparency(float f) {
        // Turns an opacity in 0..1 into a transparency percentage: 1 gives 0, 0.25 gives 75, and
        // 0.333 gives 66 because the cast truncates. Values above 1 are clamped to 0.
        return Math.max(0, (int) (100 - f * 100));
    }

    public static int alignTo(int size, int alignSize) {
        return MiscUtils.alignValue(size, alignSize);
    }

    public static Bitmap drawToBitmap(View v) {
        // Uses the view's current size, so the view must already be laid out; Bitmap.createBitmap
        // throws IllegalArgumentException for a zero width or height.
        int width = v.getWidth();
        int height = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        v.layout(0, 0, width, height);
        v.draw(canvas);
        return bmp;
    }

    /**
     * 根据bgRect范围，计算出pointF真实坐标
     * 
     * @param pointF 点 0~1范围值
     * @param bgRect 真实范围
     * @return 返回真实点
     */
    public static PointF mapPoint(PointF pointF, Rect bgRect) {
        // Example: point (0.5, 0.25) in a rect with left 100, top 50, width 200 and height 400
        // maps to (200, 150). If either argument is null, the result is null.
        PointF anchorPoint = null;
        if (pointF != null && bgRect != null) {
            float alignValueX = bgRect.left + pointF.x * bgRect.width();
            float alignValueY = bgRect.top + pointF.y * bgRect.height();
            anchorPoint = new PointF(alignValueX, alignValueY);
        }
        return anchorPoint;
    }

    public static Rect buildRect(float ratio, Rect minS) {
        return MiscUtils.buildSize(ratio, minS);
    }

    public static EditorUtils.PathProvider getPathProvider() {
        return pathProvider;
    }

    public static <T> T cast(Object obj) {
        // Unchecked cast: a wrong type only fails with ClassCastException where the caller uses
        // the result as T.
        return (T) obj;
    }

    /**
     * Returns the DATA column of the first matching row, or null when the query yields no cursor
     * or no rows. The finally block closes the cursor even when getColumnIndexOrThrow throws for a
     * missing column.
     */
    public static String queryDataPath(Context context, Uri uri, String selection,
            String[] selectionArgs) {
        Cursor cursor = null;
        final String column = MediaStore.Images.Media.DATA;
        final String[] projection = {
                column
        };
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * 宽高未设置时，根据比例计算大小
     * 
     * @param ratio 比例
     * @param audio 是否按8对齐宽度
     * @param result 输出的大小
     */
    public static void fillEmptySize(float ratio, boolean audio, BaseVirtual.Size result) {
        // Fills the size only when either side is zero, using result.min() as the short edge.
        // Example: min 720 with ratio 1.5 gives 1080 x 720, and ratio 0.5 gives 720 x 1440. Sides
        // are truncated by the int casts.
        if (result.width == 0 || result.height == 0) {
            if (ratio >= 1) {
                int min = result.min();
                result.height = min;
                result.width = (int) (min * ratio);
            } else {
                int min = result.min();
                result.height = (int) (min / ratio);
                result.width = min;
            }
            // Alignment happens only when audio is true, so the inner ternary always picks 8; with
            // audio false the truncated values are kept unaligned.
            if (audio) {
                result.width = alignTo(result.width, audio ? 8 : 2);
                result.height = alignTo(result.height, 2);
            }
        }
    }

    /**
     * 将宽高限制在边线范围内，并按2对齐
     * 
     * @param size 输出的大小
     * @param edge 边线取值范围
     */
    public static void fitInBounds(int w, int h, Rect size, int edge) {
        if (size == null)
            return;
        // The edge limit is clamped to 176..3840 before use, so callers may pass any int.
        edge = Math.max(176, Math.min(3840, edge));
        // A size already within the edge is copied unchanged and is not aligned to 2.
        if (w <= edge && h <= edge) {
            size.set(0, 0, w, h);
        } else {
            // The longer side is scaled to the edge and the other side follows. Example: 4000 x
            // 3000 with edge 1920 gives ratio 0.48 and 1920 x 1440; 1080 x 2400 gives ratio 0.8
            // and 864 x 1920.
            float ratio = (float) edge / (0.0f + Math.max(w, h));
            int sw, sh;
            sh = edge;
            if (w >= h) {
                sh = (int) (h * ratio);
                sw = edge;
            } else {
                sw = (int) (w * ratio);
            }
            size.set(0, 0, MiscUtils.alignValue(sw, 2), MiscUtils.alignValue(sh, 2));
        }
    }

    /**
     * 将视频宽高信息对比适配的剪切大小宽度
     * 
     * @param oldW 视频宽
     * @param oldH 视频高
     * 
     * @param out 输出的宽高
     * 
     * @param fixW 宽度
     * @param fixH 高度
     */
    public static void fitAspect(int oldW, int oldH, Rect out, int fixW, int fixH) {
        if (out == null)
            return;
        final float oldRatio = oldW / (0.0f + oldH);
        final float newRatio = fixW / (0.0f + fixH);

        // oldRatio chooses which fixed side is kept; the other side follows the video aspect.
        if (oldRatio > newRatio) {
            // Example: a 1920 x 1080 video (ratio 1.7778) fitted to 1000 x 1000 keeps height 1000
            // and gets width (int)(1000 * 1.7778) = 1777, so the result covers the fixed box.
            out.set(0, 0, (int) (fixH * oldRatio), fixH);
        } else {
            out.set(0, 0, fixW, (int) (fixW / oldRatio));
        }
    }

    /**
     * Order matters: prefs must be set before the timestamp helpers can work, and
     * StoragePaths.init must run before getResourceDir is used as the unzip target. With
     * ignoreCheckUnZipError set, nothing is unzipped or loaded and ResourceLoader.skipCheck is set
     * instead.
     */
    public static void init(Context context, String misc, File out, boolean ignoreCheckUnZipError)
            throws IllegalAccessException {
        File misc1 = null;
        if (misc != null) {
            misc1 = new File(misc);
        }
        prefs = context.getSharedPreferences("coreData", Context.MODE_PRIVATE);
        StoragePaths.init(context, misc1);
        if (!ignoreCheckUnZipError) {
            if (out != null && out.exists()) {
                try {
                    unzip(out, StoragePaths.getResourceDir());
                    ResourceLoader.load(context, StoragePaths.getResourceDir());
                } catch (IOException e) {
                    ResourceLoader.load(context,
                            (File) null);
                }
            } else {
                ResourceLoader.load(context, (File) null);
            }
        } else {
            ResourceLoader.skipCheck = true;
        }
    }

    /**
     * Converts a rect given in 0..1 fractions into pixel coordinates in place. Example: (0.1, 0.2,
     * 0.5, 1.0) inside a rect with left 10, top 20, width 100 and height 200 becomes (20, 60, 60,
     * 220). Null arguments leave everything untouched.
     */
    public static void mapRect(RectF rect, Rect porcess) {
        if (rect == null || porcess == null)
            return;

        // 按范围转换为真实坐标
        float w = porcess.width();
        float h = porcess.height();
        rect.set(rect.left * w + porcess.left, rect.top * h + porcess.top, rect.right * w
                + porcess.left, rect.bottom * h + porcess.top);
    }

    public static void saveViewAsPng(View view, String mCreatePngPath) {
        final String path = mCreatePngPath;
        // 视图转为bitmap
        view.measure(0, 0);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = drawToBitmap(view);
        try {
            // The PNG is written only while external storage is mounted; otherwise the exception
            // is thrown and caught at once. All failures are only printed, so callers cannot tell
            // whether the file was written.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                FileOutputStream mOutputStream;
                File f = new File(path);
                mOutputStream = new FileOutputStream(f);
                bitmap.compress(Bitmap.CompressFormat.PNG,
                        100, mOutputStream);
                mOutputStream.flush();
                mOutputStream.close();
            } else {
                throw new Exception("水印文件创建失败!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.destroyDrawingCache();
    }

    public static void applyAlpha(VisualM obj, float alpha) {
        // The -1 values come first, and the third argument is the transparency percentage from
        // toTransparency, not the raw alpha.
        obj.setTimeRange(-1, -1, toTransparency(alpha));
    }

    /**
     * Appends to effectParams in a fixed order: the chroma key, the filter list, the blur
     * (keyframe segments or a single static entry), then the effect infos. It may also turn on
     * blending on both mediaObject and io when feathering is added.
     */
    public static void addFilterEffects(MediaObject mediaObject, final float ratio, ImageObject io,
            List<VisualM.EffectParams> effectParams) {
        VisualFilterConfig.ChromaKey key = mediaObject.getChromaKey();
        List<VisualFilterConfig> lookupFilterList1 = mediaObject.getFilterList();
        if (key != null) {
            VisualM.EffectParams params = key.build();
            // 有模拟填充背景时使用羽化
            if (mediaObject.isBackgroundVisiable()
                    && mediaObject.getAspectRatioFitMode() != null
                    && mediaObject.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO && ratio >= 0.7) {
                float mediaRatio = roundFloat(
                        mediaObject
                                .getDisAspectRatio(0f), 2) + 0.05f;
                // 当有模拟填充背景，前景图像比例小于背景比例时处理，添加羽化特效
                if (mediaRatio < ratio && Float.isNaN(key.getFeatherX())
                        && !Float.isNaN(CoreHelper.getGlobalFilterFeatherX())) {
                    params.put("feather",
                            CoreHelper.getGlobalFilterFeatherX());
                    mediaObject.setBlendEnabled(true);
                    io.setBlendEnabled(true);
                }
            }
            effectParams.add(params);
        } else if ((lookupFilterList1 == null || lookupFilterList1.size() == 0)) {
            lookupFilterList1 = new ArrayList<>();
            lookupFilterList1.add(new VisualFilterConfig(0));
        }
        if (lookupFilterList1 != null) {
            for (int i = 0; i < lookupFilterList1.size(); i++) {
                VisualFilterConfig filterConfig = lookupFilterList1.get(i);
                VisualM.EffectParams params = filterConfig.build();
                // 有模拟填充背景时使用羽化
                if (mediaObject.isBackgroundVisiable()
                        && mediaObject.getAspectRatioFitMode() != null
                        && mediaObject.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO && ratio >= 0.7) {
                    float mediaRatio = roundFloat(
                            mediaObject
                                    .getDisAspectRatio(0f), 2) + 0.05f;
                    // 当有模拟填充背景，前景图像比例小于背景比例时处理，添加羽化特效
                    if (mediaRatio < ratio && Float.isNaN(filterConfig.getFeatherX())
                            && !Float.isNaN(CoreHelper.getGlobalFilterFeatherX())) {
                        params.put("feather",
                                CoreHelper.getGlobalFilterFeatherX());
                        mediaObject.setBlendEnabled(true);
                        io.setBlendEnabled(true);
                    }
                }
                effectParams.add(params);
            }
        }
        VisualFilterConfig.BlurConfig blurConfig = mediaObject.getBlurConfig();
        if (blurConfig != null) {
            List<BlurKeyframe> blurKeyframeList = blurConfig.getFrameList();
            if (blurKeyframeList != null && blurKeyframeList.size() > 0) {
                // Keyframe times are converted from seconds to milliseconds so they can be
                // compared with the media duration.
                int duration = MiscUtils.s2ms(mediaObject.getDuration());
                for (int j = 0; j < blurKeyframeList.size(); j++) {
                    BlurKeyframe blurKeyframe = blurKeyframeList.get(j);
                    int endTime = duration;
                    int startTime = MiscUtils.s2ms(blurKeyframe.getAtTime());
                    // Keyframes starting at or after the end of the media produce no segment.
                    if (startTime >= endTime)
                        continue;
                    BlurKeyframe blurKeyframe2;
                    // Each keyframe animates toward the next one; the last animates toward a
                    // keyframe built from the blur config's own type, centre, intensity and inner
                    // radius. Example: a 5 s duration with keyframes at 0 s and 2 s gives segments
                    // 0..2000 ms and 2000..5000 ms.
                    if (j < blurKeyframeList.size() - 1) {
                        blurKeyframe2 = blurKeyframeList.get(j + 1);
                    } else {
                        blurKeyframe2 = new BlurKeyframe(blurConfig.getBlurType());
                        blurKeyframe2.setCenterPointF(blurConfig.getCenterPointF())
                                .setIntensity(blurConfig.getIntensity())
                                .setInnerRadius(blurConfig.getInnerRadius());// 用自身做动画插值
                    }
                    VisualM.EffectParams params = blurKeyframe.build(blurKeyframe2);
                    endTime = blurKeyframeList.size() - 1 == j ? duration : MiscUtils.s2ms(blurKeyframe2
                            .getAtTime());
                    params.setTimeRange(startTime, endTime);
                    // Every segment carries the blur config's id as its index.
                    params.index = blurConfig.getId();
                    effectParams.add(params);
                    if (blurKeyframe2.getAtTime() == duration) {
                        break;
                    }
                }
            } else {
                VisualM.EffectParams params = blurConfig.build();
                // 有模拟填充背景时使用羽化
                if (mediaObject.isBackgroundVisiable()
                        && mediaObject.getAspectRatioFitMode() != null
                        && mediaObject.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO && ratio >= 0.7) {
                    float mediaRatio = roundFloat(
                            mediaObject
                                    .getDisAspectRatio(0f), 2) + 0.05f;
                    // 当有模拟填充背景，前景图像比例小于背景比例时处理，添加羽化特效
                    if (mediaRatio < ratio && Float.isNaN(blurConfig.getFeatherX())
                            && !Float.isNaN(CoreHelper.getGlobalFilterFeatherX())) {
                        params.put("feather",
                                CoreHelper.getGlobalFilterFeatherX());
                        mediaObject.setBlendEnabled(true);
                        io.setBlendEnabled(true);
                    }
                }
                effectParams.add(params);
            }
        }
        ArrayList<EffectInfo> effectInfos = mediaObject.getEffectInfos();
        if (effectInfos != null) {
            int count = effectInfos.size();
            for (int i = 0; i < count; i++) {
                EffectInfo effectInfo = effectInfos.get(i);
                // Entries whose filter id is -1 add nothing to the list.
                if (effectInfo.getFilterId() != -1) {
                    if (effectInfo.getStartTime() < effectInfo.getEndTime()
                            && effectInfo.getEndTime() > 0) {
                        effectParams.add(effectInfo.build());
                    } else {
                        // 时间范围无效时，以0,0作为时间范围
                        VisualM.EffectParams ep = new VisualM.EffectParams();
                        ep.index = effectInfo.getFilterId();
                        ep.setTimeRange(0, 0);
                        effectParams.add(ep);
                    }
                }
            }
        }
    }

    /**
     * For each non-null image object, media type 2 is handed to
     * VisualAnimationHelper.applyEffects, and any other type gets a newly built list that replaces
     * its effects. Null arguments return without changes.
     */
    public static void applyImageEffects(MediaObject mediaObject, float ratio,
            List<ImageObject> imageObjectList) {
        if (imageObjectList == null || mediaObject == null) {
            return;
        }
        ImageObject io = null;
        List<VisualM.EffectParams> resultEffectList;

        for (ImageObject imageObject1 : imageObjectList) {
            io = imageObject1;
            if (io == null)
                continue;
            // Flooring to 2 decimals, for example 1.7777778 to 1.77, fixes the ratio that
            // addFilterEffects compares in its feather check; repeating it each pass leaves the
            // value unchanged.
            ratio = MediaUtils.roundFloat(ratio, 2);
            if (mediaObject.getInternalObj().getMediaType() == 2) {
                VisualAnimationHelper.applyEffects(mediaObject, io,
                        MiscUtils.s2ms(mediaObject.getDuration()));
            } else {
                resultEffectList = new ArrayList<VisualM.EffectParams>();
                addFilterEffects(mediaObject, ratio, io, resultEffectList);
                io.setEffects(resultEffectList);
            }
        }
    }

    public static void applyMediaAlpha(MediaObject mediaObject, ImageObject io) {
        // An alpha below 1 always forces blending; otherwise the media object's own blend flag is
        // used, which addFilterEffects may already have set for feathering.
        if (mediaObject.getAlpha() < 1.0f) {
            io.setBlendEnabled(true);
        } else {
            io.setBlendEnabled(mediaObject.isBlendEnabled());
        }
        MediaUtils.applyAlpha(io, mediaObject.getAlpha());
        // Marked as changed after the alpha is applied, so the update is picked up.
        io.setChanged(true);
    }

    /**
     * Same steps as the ImageObject overload, applied to a group.
     */
    public static void applyMediaAlpha(MediaObject mediaObject, MGroup mediaGroup) {
        if (mediaObject.getAlpha() < 1.0f) {
            mediaGroup.setBlendEnabled(true);
        } else {
            mediaGroup.setBlendEnabled(mediaObject.isBlendEnabled());
        }
        applyAlpha(mediaGroup, mediaObject.getAlpha());
        mediaGroup.setChanged(true);
    }

    /**
     * A null mask does nothing. Type 2 media pass only the internal duration in ms; other media
     * also pass the mask object and the media duration. Both paths mark the mask as animated
     * afterwards.
     */
    public static void applyMask(MediaObject mediaObject, VisualM maskVisualM) {
        if (maskVisualM != null) {
            if (mediaObject.getInternalObj().getMediaType() == 2) {
                VisualAnimationHelper.applyEffects(mediaObject,
                        maskVisualM, mediaObject.getInternalObj().getDurationMs());
            } else {
                VisualAnimationHelper.applyMaskAndAnimations(mediaObject, mediaObject.getMaskObject(),
                        mediaObject.getDuration(), maskVisualM, mediaObject.getInternalObj().getDurationMs());
            }

            maskVisualM.setAnimated(true);
        }
    }

    public static void unzip(File file, File dstDir) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        ZipFile zf = null;
        try {
            // With no target, the archive's path minus its extension is used, for example
            // /a/b/res.zip unpacks into /a/b/res. A path without a dot makes substring throw
            // StringIndexOutOfBoundsException.
            if (dstDir == null) {
                String fullPath = file.getAbsolutePath();
                fullPath = fullPath.substring(0, fullPath.lastIndexOf("."));
                dstDir = new File(fullPath);
            }
            zf = new ZipFile(file);
            Enumeration<?> entries = zf.entries();
            // entries 可能为空
            if (entries == null) {
                return;
            }
            ZipEntry entry = null;
            String dstDirCanonicalPath = dstDir.getCanonicalPath();

            while (entries.hasMoreElements()) {
                entry = (ZipEntry) entries.nextElement();
                String zipName = entry.getName();
                File destFile = new File(dstDir, zipName);

                // 是否是../跳出
                if (zipName.contains("../")) {
                    String msg = "unzip:  SecurityException  zipName: " + zipName;
                    Log.e("AlvaZaUtils", msg);
                    continue;
                }

                String destFileCanonicalPath = destFile.getCanonicalPath();
                // Other entries are written only when their canonical path starts with the target
                // directory's canonical path; anything resolving elsewhere is logged and skipped.
                if (destFileCanonicalPath.startsWith(dstDirCanonicalPath)) {
                    if (entry.isDirectory()) {
                        FileUtils.buildFile(destFile, true);
                    } else {
                        destFile = FileUtils.buildFile(destFile, false);
                        in = zf.getInputStream(entry);

                        // The content is copied only when the stream's available() count differs
                        // from the existing file's length, so a file whose length already matches
                        // is left as it is.
                        if(in.available() != destFile.length()) {
                            out = new BufferedOutputStream(new FileOutputStream(destFile));
                            byte[] buffer = new byte[8196];
                            int length = -1;
                            // read returns -1 at the end of the entry; a zero-length read keeps
                            // the loop going instead of ending it.
                            while ((length = in.read(buffer, 0, buffer.length)) >= 0) {
                                out.write(buffer, 0, length);
                            }
                            out.flush();
                            out.close();
                        }
                        in.close();
                    }
                } else {
                    String msg = "unzip:  SecurityException : " + destFile.getAbsolutePath()
                            + " canonicalPath:" + destFileCanonicalPath + " dstDirCanonicalPath:"
                            + dstDirCanonicalPath;
                    Log.e("AlvaZaUtils", msg);
                }
            }
        } finally {
            // Closes any stream still open when an exception left the loop early.
            if (in != null)
                in.close();
            if (out != null)
                out.close();
        }
    }

    /**
     * Stores the current wall-clock time in ms under tag; commit writes synchronously. Before init
     * sets prefs, this does nothing.
     */
    public static void saveTimestamp(String tag) {
        if (prefs != null) {
            SharedPreferences.Editor et = prefs.edit();
            if (et != null) {
                et.putLong(tag, System.currentTimeMillis());
                et.commit();
            }
        }
    }

    public static boolean isSuccessResult(int result) {
        // True for any value at or above RESULT_SUCCESS, for the listed negative codes and for the
        // export-cancel code; every other value is false.
        return (result >= BaseVirtual.RESULT_SUCCESS
                || result == -2
                || result == -401
                || result == -4
                || result == -9
                || result == -7
                || result == -10
                || result == -11
                || result == BaseVirtual.WHAT_EXPORT_CANCEL);
    }

    /**
     * Checks the size against the AVC encoder's limits and aligns it in place. Returns true when
     * the size falls outside them, either a side below the minimum or too many pixels.
     */
    public static boolean fixOutputSize(BaseVirtual.Size sizeTmp, boolean audio) {
        // Defaults used when no encoder capabilities are available: 176 for each minimum side,
        // 3840 for the edge and 1280 * 720 pixels.
        int PIXELS_MAX = 1280 * 720;// 默认最大像素
        int EDGE_MIN_W = 176;
        int EDGE_MIN_H = 176;
        int EDGE_MAX = 3840;
        MediaCodecInfo.VideoCapabilities cap = VideoConfig.getEncoderVideoCapabilities(
                MediaFormat.MIMETYPE_VIDEO_AVC);
        if (cap != null) {
            Range<Integer> rangeW = null;
            Range<Integer> rangeH = null;
            rangeW = cap.getSupportedWidths();
            rangeH = cap.getSupportedHeights();
            LogUtil.i("AlvaZaUtils", "fixOutputSize," + audio + " Support range: " + rangeW + "*"
                    + rangeH + " src:" + sizeTmp + " ver:2.x.20397VESDK_Deluxe_Lite");
            try {
                EDGE_MIN_W = rangeW.getLower();
                EDGE_MIN_H = rangeH.getLower();
                EDGE_MAX = Math.min(EDGE_MAX,
                        Math.max(rangeW.getUpper(), rangeH.getUpper()));
                // Integer math for a 16:9 frame at the largest edge: 1920 gives 1920 / 16 * 9 =
                // 1080, then 1080 * 1920 = 2073600 pixels.
                PIXELS_MAX = EDGE_MAX / 16 * 9 * EDGE_MAX;// 16,9比例下特殊极限
            } catch (RuntimeException e) {

            }

        }

        boolean result = sizeTmp.width < EDGE_MIN_W || sizeTmp.height < EDGE_MIN_H ||
                sizeTmp.width * sizeTmp.height > PIXELS_MAX;
        // Only a size within range gets width aligned to 8 when audio is set; an out-of-range size
        // gets both sides aligned to 2.
        if (!result) {
            sizeTmp.width = MiscUtils.alignValue(sizeTmp.width, audio ? 8 : 2);
            sizeTmp.height = MiscUtils.alignValue(sizeTmp.height, 2);
            LogUtil.i("AlvaZaUtils", "fixOutputSize, HW" + sizeTmp);
        } else {
            sizeTmp.width = MiscUtils.alignValue(sizeTmp.width, 2);
            sizeTmp.height = MiscUtils.alignValue(sizeTmp.height, 2);
            LogUtil.w("AlvaZaUtils", "fixOutputSize, SW" + sizeTmp);
        }
        return result;
    }

    /**
     * 判断是否有标记过
     */
    public static boolean hasTimestampAtLeast(String tag, long unit) {
        boolean result = false;
        if (prefs != null) {
            // A missing tag reads as 0, so the result is true only for unit <= 0 in that case;
            // before init this is always false.
            long outTime = prefs.getLong(tag, 0);
            result = unit <= outTime;
        }
        return result;
    }

    /**
     * 判断当前系统是否是鸿蒙
     * 
     * @return true为 鸿蒙
     */
    public static boolean isHarmonyOs() {
        // Looks up a platform class by reflection and requires that its class loader is non-null
        // with no parent, then compares the brand that getOsBrand returns with the literal.
        // getOsBrand is invoked with the class object as the receiver. Any exception, including a
        // missing class or method, yields false.
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Method getOsBrand = buildExClass.getMethod("getOsBrand");
            //1，判断使用的classloader
            ClassLoader classLoader = buildExClass.getClassLoader();
            //2,判断classloader的父classloader
            if (classLoader!=null && classLoader.getParent()==null) {
                return "harmony".equals(getOsBrand.invoke(buildExClass));
            }else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * tag 值
     * 
     * @return tag 值
     */
    public static String getBrandTag() {
        return StoragePaths.getBrandTag();
    }

    /**
     * 当前使用的os标记
     */
    public static String getOsTag() {
        return StoragePaths.getOsTag();
    }

    /**
     * 获取渠道号
     * 
     * @return 渠道名称
     */
    public static String getChannelName() {
        return StoragePaths.getChannelName();
    }

    /** The description the native editor library is loaded with: brand, os tag and channel. */
    public static String getEditorLibraryInfo() {
        // Joins the three StoragePaths values with semicolons, for example "a;b;c".
        return getBrandTag() + ";" + getOsTag() + ";" + getChannelName();
    }

    /** The recorder library is loaded with the same description as the editor library. */
    public static String getRecorderLibraryInfo() {
        return getEditorLibraryInfo();
    }

    /** Text outlines are joined with Path.op, which the platform has from API 19. */
    public static boolean isUnionSupported() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
    }
}
