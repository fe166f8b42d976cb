/*
 * Wraps EnhanceVideoEditor to run export jobs: reversing, fast joining, re-encoding a video,
 * compressing with an optional watermark, exporting a clip and re-exporting an audio source. Most
 * public methods load or build media objects and add them as data sources to a new editor. They
 * then pick a VideoFormat and start an export whose ExportListener2 releases the editor on finish
 * and passes results to the caller's ExportListener or CompressVideoListener. On the
 * ExportListener paths, failures arrive as -101 with the editor's own code as the second argument.
 * Among these methods only compressVideoImp assigns the static currentEditor, which cancelCompress
 * cancels, so only the latest compression can be cancelled that way.
 */
package com.alvaza.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alvaza.BaseVirtual;
import com.alvaza.CoreHelper;
import com.alvaza.Music;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.internal.editor.modal.VideoFormat;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.VideoConfig;
import com.alvaza.utils.internal.MediaUtils;
import com.alvaza.utils.internal.StoragePaths;
import com.alvaza.utils.internal.AudioObjectFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 导出，倒放,压缩
 */
public final class ExportUtils {

    /**
     * 无音频流
     */
    public static final int REVERSE_AUDIO_NONE = 0;

    /**
     * 音频流正放
     */
    public static final int REVERSE_AUDIO_NORMAL = 1;

    /**
     * 音频流倒放
     */
    public static final int REVERSE_AUDIO_REVERSE = 2;
    /**
     * Overwritten by every compressVideoImp call, so it refers to the latest compression. Exports
     * started by the other methods use local editors and are never stored here.
     */
    public static EnhanceVideoEditor currentEditor;

    /**
     * 压缩回调
     */
    public interface CompressVideoListener {
        /**
         * 源视频打开失败
         */
        int OPEN_VIDEO_FAILED = -1;

        /**
         * Receives the output path that was passed to the compression call.
         */
        void onCompressComplete(String outputpath);

        /**
         * code is an editor result, OPEN_VIDEO_FAILED, or -263 when compressVideoWebp cannot load
         * its input.
         */
        void onCompressError(int code);

        /**
         * compressVideo forwards a retry's start only when the first attempt never started, so the
         * caller normally hears it once.
         */
        void onCompressStart();

        /**
         * @param progress 当前进度
         * @param maxLevel 进度上限
         */
        void onProgress(int progress, int maxLevel);
    }


    public static EnhanceVideoEditor getEditor() {
        return currentEditor;
    }

    /**
     * Returns the editor it was given, so the value can be stored and used in one expression.
     * Passing null makes cancelCompress do nothing until the next compression.
     */
    public static EnhanceVideoEditor setEditor(EnhanceVideoEditor editor) {
        currentEditor = editor;
        return editor;
    }

    /**
     * Makes an asset available as a plain file under StoragePaths and returns that file's path.
     * The copy is redone when the file is missing or when its length differs from the asset length
     * reported by CoreUtils, so a stale or partly written copy is replaced on the next call.
     */
    public static String getAssetFile(Context ctx, String file) {
        Resources resources = ctx.getResources();
        String resPath = StoragePaths.assetFilePath("", file);
        String assetPath = null;
        File resFile = new File(resPath);
        if (resFile.exists()) {
            if (CoreUtils.getAssetResourceLen(resources.getAssets(), file) != resFile.length()) {
                CoreUtils.assetRes2File(resources.getAssets(), file, resFile.getAbsolutePath());
            }
        } else {
            CoreUtils.assetRes2File(resources.getAssets(), file, resFile.getAbsolutePath());
        }
        // Returns null if the copy failed or the file still does not exist (CoreUtils handles
        // its own IOExceptions).
        if (resFile.exists()) {
            assetPath = resPath;
        }
        return assetPath;
    }


    /**
     * Reverses one media item with exportFastReverse, which takes no VideoFormat, only audioMode
     * (one of the REVERSE_AUDIO_* values). Each call makes its own editor, and that editor is
     * never reachable through cancelCompress.
     */
    public static void exportMedia(Context ctx, M media, String outputfile, int audioMode, final ExportListener exportListener) {
        final EnhanceVideoEditor editor = new EnhanceVideoEditor();
        editor.addDataSource(media);
        // The callback keeps its own cancelled flag. Once onExporting returns false, cancelExport
        // is called a single time and later progress ticks are dropped, so the caller is not asked
        // again while the editor winds down.
        editor.exportFastReverse(outputfile, audioMode, new EnhanceVideoEditor.ExportListener2() {
            boolean cancelled = false;

            @Override
            public void onStart(EnhanceVideoEditor source) {
                if (exportListener != null)
                    exportListener.onExportStart();
            }

            @Override
            public void onFinish(EnhanceVideoEditor source, int result) {
                // Release happens before the listener runs, so the editor is already freed when
                // the caller learns the result.
                editor.release();

                if (null != exportListener) {
                    // A success result goes through as the first argument with 0 as the second. A
                    // result r that isSuccessResult rejects arrives as onExportEnd(-101, r, null).
                    if (MediaUtils.isSuccessResult(result)) {
                        exportListener.onExportEnd(result, 0, null);
                    } else
                        exportListener.onExportEnd(-101, result, null);
                }
            }

            @Override
            public void onProgress(EnhanceVideoEditor source, int progress,
                                   int max) {

                if (cancelled) {
                    return;
                }
                if (exportListener != null) {
                    if (!exportListener.onExporting(progress, max)) {
                        cancelled = true;
                        editor.cancelExport();
                    }
                }
            }
        });
    }

    /**
     * Re-encodes one VideoObject through exportWithFlags with the given audioMode. A VideoConfig
     * supplies its own VideoFormat; without one, a fresh format with software mode off is used.
     */
    public static void exportVideo(Context ctx, VideoObject videoObject, String outputfile, VideoConfig videoConfig, int audioMode, final ExportListener exportListener) {

        final EnhanceVideoEditor editor = new EnhanceVideoEditor();
        editor.addDataSource(videoObject);

        VideoFormat videoFormat;
        if (videoConfig != null) {
            videoFormat = videoConfig.getVideoConfiguration();
        } else {
            videoFormat = new VideoFormat();
            videoFormat.setSoftwareMode(false);
        }
        // Applied after both branches, so even a format taken from the config has its encode flag
        // switched off.
        videoFormat.setEncodeFlag(false);
        // The trailing argument is the config's aspect ratio, or 0 when no config is given.
        editor.exportWithFlags(outputfile, videoFormat, null, audioMode, new EnhanceVideoEditor.ExportListener2() {
            boolean cancelled = false;

            @Override
            public void onStart(EnhanceVideoEditor source) {
                if (exportListener != null)
                    exportListener.onExportStart();
            }

            @Override
            public void onFinish(EnhanceVideoEditor source, int result) {
                editor.release();

                if (null != exportListener) {
                    if (MediaUtils.isSuccessResult(result)) {
                        exportListener.onExportEnd(result, 0, null);
                    } else {
                        exportListener.onExportEnd(-101, result, null);
                    }
                }
                // The caller's VideoObject is released here, after the listener has been told the
                // result, so it must not be reused once this export ends. exportMedia does not
                // release its media.
                videoObject.release();
            }

            @Override
            public void onProgress(EnhanceVideoEditor source, int progress, int max) {
                if (cancelled)
                    return;

                if (exportListener != null) {
                    if (!exportListener.onExporting(progress, max)) {
                        cancelled = true;
                        editor.cancelExport();
                    }
                }
            }
        }, videoConfig != null ? videoConfig.getAspectRatio() : 0);
    }

    /**
     * 压缩小片
     */
    public static void compressVideoWithConfig(Context ctx, String inputfile, String outputfile, CompressConfig compressConfig, CompressVideoListener compressListener) {
        // Runs a single compression attempt with no fallback; compressVideo uses it for its retry.
        compressVideoImp(ctx, inputfile, outputfile, compressConfig, compressListener);
    }

    /**
     * 压缩，硬编初始化失败时改用软编重试
     */
    public static void compressVideo(final Context ctx, final String inputfile, final String outputfile,
                                     final CompressConfig compressConfig, final CompressVideoListener compressListener) {
        // Wraps the caller's listener to add one retry. The outer callback records the last
        // progress value so the retry can continue the progress from there.
        compressVideoImp(ctx, inputfile, outputfile, compressConfig, new CompressVideoListener() {
            // -1 means the first attempt has not started. onCompressStart sets it to 0, and
            // onProgress keeps the latest value.
            int lastProgress = -1;

            @Override
            public void onCompressComplete(String outputpath) {
                if (compressListener != null) {
                    compressListener.onCompressComplete(outputpath);
                }
            }

            @Override
            public void onCompressError(int code) {
                // Error -8 from the first attempt is swallowed and never reaches the caller.
                if (code != -8) {
                    LogUtil.i("ExportUtils", "onCompressError: " + code + " >" + compressConfig);
                    // Retries only for code -264, and only when hardware encoding was on and
                    // CoreHelper does not force the software decoder. The flag is cleared on the
                    // caller's own CompressConfig, so that object stays on software encoding after
                    // this call. A -264 from the retry is reported, not retried again.
                    if (code == -264 && compressConfig.enableHWCode && !CoreHelper.isForceSWDecoder()) {
                        compressConfig.enableHWCode = false;
                        compressVideoWithConfig(ctx, inputfile, outputfile, compressConfig, new CompressVideoListener() {

                            @Override
                            public void onCompressComplete(String outputpath) {
                                if (compressListener != null) {
                                    compressListener.onCompressComplete(outputpath);
                                }
                            }

                            @Override
                            public void onCompressError(int r) {
                                LogUtil.e("ExportUtils", "onCompressError:" + r);
                                // In the retry, -8 is likewise not reported; every other code goes
                                // to the caller.
                                if (r != -8) {
                                    compressListener.onCompressError(r);
                                }
                            }

                            @Override
                            public void onCompressStart() {
                                // lastProgress still at -1 means the first attempt never reported
                                // a start, so this is the caller's first start notification.
                                if (compressListener != null && lastProgress < 0) {
                                    compressListener.onCompressStart();
                                }
                            }

                            @Override
                            public void onProgress(int progress, int maxLevel) {
                                if (compressListener != null) {
                                    // Maps the retry's progress onto the part of the range the
                                    // first attempt had not reached. With lastProgress 40 and
                                    // maxLevel 100, a retry progress of 50 gives 50*60/100 = 30,
                                    // reported as 70, and retry progress 100 is reported as 100.
                                    int pos = progress * (maxLevel - lastProgress) / maxLevel;
                                    compressListener.onProgress(pos + lastProgress, maxLevel);
                                }
                            }
                        });
                    } else {
                        // Every code other than -8 and a retryable -264 is passed straight to the
                        // caller.
                        compressListener.onCompressError(code);
                    }
                }
            }

            @Override
            public void onCompressStart() {
                lastProgress = 0;
                if (compressListener != null) {
                    compressListener.onCompressStart();
                }
            }

            @Override
            public void onProgress(int progress, int maxLevel) {
                lastProgress = progress;
                if (compressListener != null) {
                    compressListener.onProgress(progress, maxLevel);
                }
            }
        });

    }

    /**
     * 压缩视频中一段为webp
     *
     * @param clipStart        裁剪起始点,单位s
     * @param clipDuration     裁剪时长 单位s
     */
    public static void compressVideoWebp(Context ctx, String inputfile, String outputfile,
                                         VideoConfig videoConfig, float clipStart, float clipDuration,
                                         final CompressVideoListener compressListener) {
        // Exports the part of inputfile between clipStart and clipStart + clipDuration seconds
        // with editor.export. The output is sized from videoConfig, and the export is cancelled if
        // progress stalls.
        final EnhanceVideoEditor editor = new EnhanceVideoEditor();
        M media = EnhanceVideoEditor.loadMedia(inputfile);
        // A source that loadMedia cannot open is reported as -263 and no export starts.
        // compressListener and videoConfig must be non-null, since both are used without checks.
        if (media == null) {
            compressListener.onCompressError(-263);
            return;
        }

        // Seconds become milliseconds, truncated: clipStart 1.5 and clipDuration 2 give the range
        // 1500 to 3500.
        media.setClipRange((int) (clipStart * 1000.0F),
                (int) ((clipStart + clipDuration) * 1000.0F));
        editor.addDataSource(media);

        float aspectRatio = 0;
        // The ratio is set only when both dimensions are non-zero; for example, 720x1280 gives
        // 0.5625. Otherwise 0 goes to computeDefaultAspectRatio and to export.
        if (videoConfig.getVideoHeight() != 0 && videoConfig.getVideoWidth() != 0) {
            aspectRatio = (float) videoConfig.getVideoWidth() / videoConfig.getVideoHeight();
        }
        ArrayList<M> mediaList = new ArrayList<M>();
        mediaList.add(media);
        // computeDefaultAspectRatio fills size from the media list and ratio. Its width and height
        // replace any dimension videoConfig leaves at 0 below.
        EnhanceVideoEditor.OutputSize size = new EnhanceVideoEditor.OutputSize(0, 0);
        EnhanceVideoEditor
                .computeDefaultAspectRatio(mediaList, aspectRatio, size);
        VideoFormat videoFormat = new VideoFormat();
        videoFormat.setSize(videoConfig.getVideoWidth(), videoConfig.getVideoHeight());
        // -1 leaves the format's own bitrate.
        if (videoConfig.getVideoEncodingBitRate() != -1) {
            videoFormat.setBitrate(videoConfig.getVideoEncodingBitRate());
        }
        videoFormat.setEncodeFlag(false);
        videoFormat.setSoftwareMode(false);
        // Each dimension videoConfig leaves at 0 takes the computed size's value. This call
        // replaces the size set a few lines above.
        videoFormat.setSize(videoConfig.getVideoWidth() == 0 ? size.width
                : videoConfig.getVideoWidth(), videoConfig
                .getVideoHeight() == 0 ? size.height : videoConfig.getVideoHeight());
        editor.export(outputfile, videoFormat, null, new EnhanceVideoEditor.ExportListener2() {
            // If progress has not risen for more than this many milliseconds, the export is
            // cancelled.
            private final int timeoutMs = 8000;
            private int lastProgress;
            private long lastProgressTime;

            @Override
            public void onStart(EnhanceVideoEditor source) {
                lastProgress = 0;
                lastProgressTime = System.currentTimeMillis();
                compressListener.onCompressStart();
            }

            @Override
            public void onFinish(EnhanceVideoEditor source, int result) {

                editor.release();
                // Any non-negative result counts as success. A negative one deletes the partial
                // output and reports the raw code, -8 included.
                if (result >= 0) {
                    compressListener.onCompressComplete(outputfile);
                } else {
                    FileUtils.deleteAll(outputfile);
                    compressListener.onCompressError(result);
                }
            }

            @Override
            public void onProgress(EnhanceVideoEditor source, int progress,
                                   int max) {

                // A tick equal to the last increase, arriving more than 8000 ms after it, cancels
                // the export and is not forwarded. For example, progress 30 at t=0 and again at
                // t=9000 cancels. Lower values are forwarded without resetting the timer.
                if (progress == lastProgress && System.currentTimeMillis()
                        - lastProgressTime > timeoutMs) {
                    editor.cancelExport();
                } else {
                    if (progress > lastProgress) {
                        lastProgress = progress;
                        lastProgressTime = System.currentTimeMillis();
                    }
                    compressListener.onProgress(progress, max);
                }
            }
        }, aspectRatio);
    }

    /**
     * The varargs array is turned into a list, and no music is added.
     */
    public static void fastExport(Context c, String outputfile, final ExportListener exportListener, MediaObject... medias) {
        fastExport(c, Arrays.asList(medias), null, outputfile, exportListener);
    }

    public static void fastExport(Context c, List<MediaObject> medias, String outputfile, final ExportListener exportListener) {
        fastExport(c, medias, null, outputfile, exportListener);
    }

    /**
     * Joins the video items of medias, plus any music, with exportFastJoin. A null or empty list
     * ends at once with onExportEnd(-9, 0, ...) and no export. An empty output path throws
     * NullPointerException instead of calling the listener.
     */
    public static void fastExport(Context c, List<MediaObject> medias, List<Music> musics, String outputfile, final ExportListener exportListener) {
        if (medias == null || medias.size() == 0) {
            if (exportListener != null) {
                exportListener.onExportEnd(-9, 0, "Export no media");
            }
            return;
        }
        if (TextUtils.isEmpty(outputfile)) {
            throw new NullPointerException(
                    "The file name invalid while call fastExport..");
        }

        // Holds every object added to the editor so onFinish can release them once the export is
        // over.
        final ArrayList<M> gcList = new ArrayList<M>();
        final EnhanceVideoEditor editor = new EnhanceVideoEditor();
        VideoObject media = null;
        for (MediaObject object : medias) {
            // Only MEDIA_VIDEO_TYPE entries are joined, and other types are skipped without
            // notice. The intrinsic duration in seconds becomes milliseconds: 2.5 gives 2500.
            if (object.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                media = new VideoObject(object.getMediaPath(),
                        ((int) (object.getIntrinsicDuration() * 1000)),
                        object.getWidth(), object.getHeight(), object.isHasAudio());
                editor.addDataSource(media);
                gcList.add(media);
            }
        }

        if (musics != null) {
            for (Music m : musics) {
                // A Music that the factory returns null for, or rejects with
                // InvalidArgumentException, is skipped, and the export goes on without it.
                try {
                    AudioObject audioObject = AudioObjectFactory.createAudioObject(m);
                    if (audioObject == null)
                        continue;
                    audioObject.setTimelineRange(0, 0);
                    editor.addDataSource(audioObject);
                    gcList.add(audioObject);
                } catch (InvalidArgumentException e) {
                }
            }
        }

        editor.exportFastJoin(outputfile, new EnhanceVideoEditor.ExportListener2() {
            boolean cancelled;

            @Override
            public void onStart(EnhanceVideoEditor source) {
                if (exportListener != null)
                    exportListener.onExportStart();
            }

            @Override
            public void onFinish(EnhanceVideoEditor source, int result) {
                editor.release();

                if (null != exportListener) {
                    if (MediaUtils.isSuccessResult(result)) {
                        exportListener.onExportEnd(result, 0, null);
                    } else {
                        exportListener.onExportEnd(-101, result, null);
                    }
                }
                // The sources are released after the listener has run.
                for (M m : gcList) {
                    m.release();
                }
            }

            @Override
            public void onProgress(EnhanceVideoEditor source, int progress, int max) {
                if (cancelled)
                    return;

                if (exportListener != null) {
                    if (!exportListener.onExporting(progress, max)) {
                        cancelled = true;
                        editor.cancelExport();
                    }
                }
            }
        });
    }

    /**
     * 快速倒放
     */
    public static void fastReverseExport(Context context, MediaObject object, String outputPath, int mode, final ExportListener exportListener) {
        // Loads the file at the object's path, applies its trim range and hands off to
        // exportMedia. A path loadMedia cannot open ends with onExportEnd(-4, 0, message naming
        // the path).
        VideoObject videoObject = (VideoObject) EnhanceVideoEditor.loadMedia(object.getMediaPath());
        if (videoObject != null) {
            applyTrim(videoObject, object);
            exportMedia(context, videoObject, outputPath, mode, exportListener);
        } else {
            if (exportListener != null) {
                exportListener.onExportEnd(-4, 0, "Media invalid,path:" + object.getMediaPath());
            }
        }
    }

    /**
     * 快速倒放，不适用MediaObject对象
     */
    public static void fastReverseExport(Context context, String inputPath, String outputPath, int mode, final ExportListener exportListener) {
        M media = EnhanceVideoEditor.loadMedia(inputPath);
        if (media != null) {
            // On API level 29 (Android Q) and above, a VideoObject gets setRequiresCopy(true)
            // before reversing; other media types and older levels pass unchanged. No trim is
            // applied in this overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (media instanceof VideoObject) {
                    ((VideoObject) media).setRequiresCopy(true);
                }
            }
            exportMedia(context, media, outputPath, mode, exportListener);
        } else {
            if (exportListener != null) {
                exportListener.onExportEnd(-4, 0, null);
            }
        }
    }

    /**
     * Trim values in seconds become a clip range in milliseconds, truncated: 1.25 and 3.999 give
     * 1250 and 3999.
     */
    public static void applyTrim(VideoObject videoObject, MediaObject object) {
        videoObject.setClipRange((int) (object.getTrimStart() * 1000),
                (int) (object.getTrimEnd() * 1000));
    }

    /**
     * Exports an audio source with exportWithFormatRatio, using only videoConfig's audio
     * configuration, or null without a config. Anything createMediaObject returns that is not an
     * AudioObject, null included, is reported as OPEN_VIDEO_FAILED.
     */
    public static void getBackgroundMusicWithVideo(Context ctx, String inputfile, float clipStart, float clipDuration, String outputfile, VideoConfig videoConfig, final CompressVideoListener compressListener) {
        final EnhanceVideoEditor editor = new EnhanceVideoEditor();
        M media = EnhanceVideoEditor.createMediaObject(ctx, inputfile, true);
        if (media instanceof AudioObject) {
            editor.addDataSource(media);
            int clip = MiscUtils.s2ms(clipDuration);
            // The clip is applied only when clipStart is non-negative, clipDuration is positive
            // and clip is no longer than the media. The end is capped at the media duration: with
            // duration 10000, cs 8000 and clip 5000, the range is 8000 to 10000.
            if (clipStart >= 0 && clipDuration > 0 && clip <= media.getDuration()) {
                int cs = MiscUtils.s2ms(clipStart);
                media.setClipRange(cs, Math.min(cs + clip, media.getDuration()));
            }

            editor.exportWithFormatRatio(outputfile, null, videoConfig != null ? videoConfig.getAudioConfiguration() : null, false, new EnhanceVideoEditor.ExportListener2() {
                @Override
                public void onStart(EnhanceVideoEditor source) {
                    compressListener.onCompressStart();
                }

                @Override
                public void onFinish(EnhanceVideoEditor source, int result) {
                    if (editor != null) {

                        editor.release();
                    }
                    // On failure the output file is deleted. A -8 result is not reported, so the
                    // listener then gets neither a completion nor an error.
                    if (result >= 0) {
                        compressListener.onCompressComplete(outputfile);
                    } else {
                        new File(outputfile).delete();
                        if (result != -8) {
                            compressListener.onCompressError(result);
                        }
                    }
                }

                @Override
                public void onProgress(EnhanceVideoEditor source, int progress,
                                       int max) {
                    compressListener.onProgress(progress, max);
                }
            });
        } else {
            compressListener.onCompressError(CompressVideoListener.OPEN_VIDEO_FAILED);
        }
    }

    /**
     * Passing 0 for both clip values fails the clipDuration > 0 test, so the whole source is
     * exported.
     */
    public static void getBackgroundMusicWithVideo(Context ctx, String inputfile, String outputfile, VideoConfig videoConfig, final CompressVideoListener compressListener) {
        getBackgroundMusicWithVideo(ctx, inputfile, 0, 0, outputfile, videoConfig, compressListener);
    }

    /**
     * Reaches only the editor held in currentEditor, which is the latest compressVideoImp run.
     */
    public static void cancelCompress() {
        if (currentEditor != null) {
            currentEditor.cancelExport();
        }
    }

    /**
     * Reverses src into target with exportWithFlags, using audio mode 2 (REVERSE_AUDIO_REVERSE),
     * no video format and aspect ratio 0. The source is wrapped as a 1x1 VideoObject with audio
     * on, using the duration from queryMediaInfo. If that duration is 0 or less nothing is added,
     * yet the export is still started.
     */
    public static void reverseAudio(String src, String target, final ExportListener exportListener) {
        final EnhanceVideoEditor editor = new EnhanceVideoEditor();
        int duration = EnhanceVideoEditor.queryMediaInfo(src, null, null);
        if (duration > 0) {
            VideoObject videoObject = new VideoObject(src, duration, 1, 1, true);
            editor.addDataSource(videoObject);
        }
        editor.exportWithFlags(target, null, null, 2, new EnhanceVideoEditor
                .ExportListener2() {
            boolean cancelled = false;

            @Override
            public void onStart(EnhanceVideoEditor source) {
                if (exportListener != null)
                    exportListener.onExportStart();
            }

            @Override
            public void onFinish(EnhanceVideoEditor source, int result) {
                editor.release();

                if (null != exportListener) {
                    if (MediaUtils.isSuccessResult(result)) {
                        exportListener.onExportEnd(result, 0, null);
                    } else
                        exportListener.onExportEnd(-101, result, null);
                }
            }

            @Override
            public void onProgress(EnhanceVideoEditor source, int progress, int max) {
                if (cancelled) {
                    return;
                }
                if (exportListener != null) {
                    if (!exportListener.onExporting(progress, max)) {
                        cancelled = true;
                        editor.cancelExport();
                    }
                }
            }
        }, 0.0F);
    }


    /**
     * 倒放
     */
    public static void reverseExport(Context context, MediaObject object, String outputPath, VideoConfig videoConfig, final ExportListener exportListener) {
        // Defaults audioMode to 2, the REVERSE_AUDIO_REVERSE value.
        reverseExport(context, object, outputPath, videoConfig, 2, exportListener);
    }

    public static void reverseExport(Context context, MediaObject object, String outputPath, VideoConfig videoConfig, int audioMode, final ExportListener exportListener) {
        // Only a VideoObject proceeds, and the MediaObject's trim range is applied before
        // exportVideo re-encodes it. Any other or unreadable media ends with onExportEnd(-4, 0,
        // message).
        M media = EnhanceVideoEditor.loadMedia(object.getMediaPath());
        if (media instanceof VideoObject) {
            VideoObject videoObject = (VideoObject) media;
            applyTrim(videoObject, object);
            exportVideo(context, videoObject, outputPath, videoConfig, audioMode, exportListener);
        } else {
            if (exportListener != null) {
                exportListener.onExportEnd(-4, 0, "Media invalid,path:" + object.getMediaPath());
            }
        }
    }

    public static void reverseExport(Context context, String inputPath, String outputPath, VideoConfig videoConfig, final ExportListener exportListener) {
        // Defaults audioMode to 2, the REVERSE_AUDIO_REVERSE value.
        reverseExport(context, inputPath, outputPath, videoConfig, 2, exportListener);
    }

    /**
     * Same as the MediaObject form, but with no trim range applied.
     */
    public static void reverseExport(Context context, String inputPath, String outputPath, VideoConfig videoConfig, int audioMode, final ExportListener exportListener) {
        M media = EnhanceVideoEditor.loadMedia(inputPath);
        if (media instanceof VideoObject) {
            VideoObject videoObject = (VideoObject) media;
            exportVideo(context, videoObject, outputPath, videoConfig, audioMode, exportListener);
        } else {
            if (exportListener != null) {
                exportListener.onExportEnd(-4, 0, "Media invalid,path:" + inputPath);
            }
        }
    }

    /**
     * 压缩
     */
    public static void compressVideoImp(Context ctx, String inputfile, String outputpath, final CompressConfig compressConfig, final CompressVideoListener compressListener) {
        // The shared handle is replaced before loading, so cancelCompress targets this run from
        // here on. It stays set even when the source fails to open and the method returns below.
        currentEditor = new EnhanceVideoEditor();
        M media = EnhanceVideoEditor.loadMedia(inputfile);
        if (media != null) {
            // Images get fit mode 1 with auto fit off before being added.
            if (media instanceof ImageObject) {
                ImageObject imageObject = (ImageObject) media;
                imageObject.setFitMode(1);
                imageObject.setAutoFit(false);
            }
            currentEditor.addDataSource(media);
        } else {
            // compressListener and compressConfig are used here and below without null checks, so
            // both must be non-null.
            compressListener.onCompressError(CompressVideoListener.OPEN_VIDEO_FAILED);
            return;
        }

        // The ratio comes from the configured size only when both dimensions are non-zero;
        // 1080x1920 gives 0.5625.
        float aspectRatio = 0;
        if (compressConfig.videoHeight != 0 && compressConfig.videoWidth != 0) {
            aspectRatio = (float) compressConfig.videoWidth / compressConfig.videoHeight;
        }
        ArrayList<M> mediaList = new ArrayList<M>();
        mediaList.add(media);
        EnhanceVideoEditor.OutputSize size = new EnhanceVideoEditor.OutputSize(0, 0);
        EnhanceVideoEditor.computeDefaultAspectRatio(mediaList, aspectRatio, size);
        if (compressConfig.enableWatermark) {
            String waterMarkPath = compressConfig.watermarkPath;
            // Without a configured path, the watermark.png asset is copied out through
            // getAssetFile. If that yields null, no watermark is added.
            if (waterMarkPath == null) {
                waterMarkPath = getAssetFile(ctx, "watermark.png");
            }
            if (waterMarkPath != null) {
                ImageObject imageObject = (ImageObject) EnhanceVideoEditor.loadMedia(waterMarkPath);
                if (imageObject != null) {
                    final int width = imageObject.getWidth();
                    final int height = imageObject.getHeight();
                    int cWidth = size.width;
                    int cHeight = size.height;
                    Rect rect = new Rect();
                    float scale = 0;
                    // The scale is the smaller of the two ratios, so the watermark keeps its
                    // proportions. For a 720x1280 output both ratios are about 0.5797, and a
                    // 200x80 image becomes 115x46.
                    float scaleW = cWidth / 1242f;
                    float scaleH = cHeight / 2208f;
                    scale = scaleW < scaleH ? scaleW : scaleH;
                    int outWidth = (int) (width * scale);
                    int outHeight = (int) (height * scale);
                    int l = 0;
                    int t = 0;
                    int r = outWidth;
                    int b = outHeight;
                    RectF rectF;
                    // With a custom RectF, right and bottom scale the watermark size, while left
                    // and top place it as fractions of the remaining free space. Left 1 and top 1
                    // put it flush with the right and bottom edges; left 0.5 centres it
                    // horizontally.
                    if ((rectF = compressConfig.compressWatermarkRectF) != null) {
                        r = (int) (outWidth * rectF.right);
                        b = (int) (outHeight * rectF.bottom);
                        l = (int) ((cWidth - r) * rectF.left);
                        t = (int) ((cHeight - b) * rectF.top);
                    } else {
                        // Without a RectF, the position constant picks a corner; LEFT_TOP and any
                        // unlisted value keep it at (0, 0). With cHeight 1280 and outHeight 46,
                        // LEFT_BOTTOM gives t = 1234.
                        if (compressConfig.watermarkPosition == CompressConfig.WATERMARK_LEFT_BOTTOM) {
                            t = cHeight - outHeight;
                        } else if (compressConfig.watermarkPosition == CompressConfig.WATERMARK_LEFT_TOP) {
                            // no nothings
                        } else if (compressConfig.watermarkPosition == CompressConfig.WATERMARK_RIGHT_TOP) {
                            l = cWidth - outWidth;
                        } else if (compressConfig.watermarkPosition == CompressConfig.WATERMARK_RIGHT_BOTTOM) {
                            l = cWidth - outWidth;
                            t = cHeight - outHeight;
                        }
                    }

                    // r and b are the watermark's width and height here, not its edges, so the
                    // rectangle runs from (l, t) to (l + r, t + b).
                    rect.set(l, t, l + r, t + b);
                    SEO mediaObject2 = new SEO(waterMarkPath, r, b);

                    mediaObject2.setClip(rect);
                    mediaObject2.setAnimation(VisualM.AnimationType2.STATIC);
                    mediaObject2.setTimelineRange(-media.getClipLength(), 0);
                    mediaObject2.setFitMode(0);
                    currentEditor.addDataSource(mediaObject2);
                    // The loaded image was only needed for its size and is released once the
                    // overlay has been built from the path.
                    imageObject.release();
                }
            }
        }
        VideoFormat videoFormat = new VideoFormat();
        if (compressConfig.bitRate != -1.0) {
            // Mbps become bits per second, so 4 becomes 4000000; -1 leaves the format's default.
            videoFormat.setBitrate((int) (compressConfig.bitRate * 1000000));
        }
        videoFormat.setFrameRate(compressConfig.frameRate);
        videoFormat.setEncodeFlag(compressConfig.enableHWCode);
        // Software mode is changed only when hardware encoding is requested. It is then on unless
        // CoreHelper forces the software decoder.
        if (compressConfig.enableHWCode) {
            videoFormat.setSoftwareMode(!CoreHelper.isForceSWDecoder());
        }

        // A configured dimension of 0 takes the size computed by computeDefaultAspectRatio.
        int outW = compressConfig.videoWidth == 0 ? size.width : compressConfig.videoWidth;
        int outH = compressConfig.videoHeight == 0 ? size.height : compressConfig.videoHeight;
        BaseVirtual.Size outSize = new BaseVirtual.Size(outW, outH);
        // Hardware encoding is turned off whenever fixOutputSize returns true for the final
        // size. This runs after the config's flag was applied, so it overrides enableHWCode.
        if (MediaUtils.fixOutputSize(outSize, false))
            videoFormat.setEncodeFlag(false);
        videoFormat.setSize(outSize.width, outSize.height);
        LogUtil.i("ExportUtils", "compressVideoImp: " + videoFormat);
        currentEditor.export(outputpath, videoFormat, null,
                new EnhanceVideoEditor.ExportListener2() {
                    int lastProgress = -1;

                    @Override
                    public void onStart(EnhanceVideoEditor editor) {
                        compressListener.onCompressStart();
                    }

                    @Override
                    public void onFinish(EnhanceVideoEditor editor, int result) {
                        // Releases this compression's editor and clears the shared handle only if
                        // it still points to it, so a later cancelCompress does nothing until the
                        // next compression starts.
                        if (editor != null) {
                            editor.release();
                            if (getEditor() == editor) {
                                setEditor(null);
                            }
                        }
                        // Any non-negative result counts as success. On failure the partial file
                        // is deleted and every code except -8 is reported.
                        if (result >= 0) {
                            compressListener.onCompressComplete(outputpath);
                        } else {
                            Log.e("ExportUtils", "onExportPost: " + result);
                            new File(outputpath).delete();
                            if (result != -8) {
                                compressListener.onCompressError(result);
                            }
                        }
                    }

                    @Override
                    public void onProgress(EnhanceVideoEditor editor,
                                           int progress, int max) {
                        // Only strictly rising progress is forwarded; repeated or lower values are
                        // dropped.
                        if (lastProgress < progress) {
                            lastProgress = progress;
                            compressListener.onProgress(progress, max);
                        }

                    }
                }, aspectRatio);
    }

    /**
     * Mutable settings read by compressVideoImp. compressVideo may set enableHWCode to false on
     * this same instance during its retry, so reusing one object across calls carries that change
     * along.
     */
    public static class CompressConfig {
        /**
         * 水印出现在左下方
         */
        public static final int WATERMARK_LEFT_BOTTOM = 0;
        /**
         * 水印出现在左上方
         */
        public static final int WATERMARK_LEFT_TOP = 1;
        /**
         * 水印出现在右下方
         */
        public static final int WATERMARK_RIGHT_BOTTOM = 2;
        /**
         * 水印出现在右上方
         */
        public static final int WATERMARK_RIGHT_TOP = 3;
        /**
         * 输出码率，单位Mbps
         */
        public double bitRate = 4;
        /**
         * 输出帧率
         */
        public int frameRate = 25;
        /**
         * 是否启用watermark，默认不添加
         */
        public boolean enableWatermark = false;
        /**
         * 是否启用硬编，默认开启
         */
        public boolean enableHWCode = true;
        /**
         * 水印出现的位置，默认位于左下方
         */
        public int watermarkPosition = WATERMARK_LEFT_BOTTOM;
        /**
         * 压缩输出的视频的宽度，0表示保持不变
         */
        public int videoWidth = 0;
        /**
         * 压缩输出的视频的高度，0表示保持不变
         */
        public int videoHeight = 0;
        /**
         * 压缩自定义水印 提供指定后会忽略watermarkPosition
         */
        public RectF compressWatermarkRectF = null;
        /**
         * Read only when enableWatermark is true, and null falls back to the watermark.png asset.
         * Neither constructor sets it, so it must be assigned directly.
         */
        public String watermarkPath;

        /**
         * Delegates to the seven-argument constructor, then overrides the frame rate.
         */
        public CompressConfig(double bitRate, int frameRate, boolean enableWatermark, boolean enableHWCode, int watermarkPosition, int videoWidth, int videoHeight, RectF compressWatermarkRectF) {
            this(bitRate, enableWatermark, enableHWCode, watermarkPosition, videoWidth, videoHeight, compressWatermarkRectF);
            this.frameRate = frameRate;
        }

        /**
         * Leaves frameRate at its default of 25 and watermarkPath null.
         */
        public CompressConfig(double bitRate, boolean enableWatermark, boolean enableHWCode, int watermarkPosition, int videoWidth, int videoHeight, RectF compressWatermarkRectF) {
            this.bitRate = bitRate;
            this.enableWatermark = enableWatermark;
            this.enableHWCode = enableHWCode;
            this.watermarkPosition = watermarkPosition;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.compressWatermarkRectF = compressWatermarkRectF;
        }

        /**
         * Written to the log when compressVideo sees an error from the first attempt.
         */
        @Override
        public String toString() {
            return "CompressConfig{" +
                    "bitRate=" + bitRate +
                    ", frameRate=" + frameRate +
                    ", enableWatermark=" + enableWatermark +
                    ", enableHWCode=" + enableHWCode +
                    ", watermarkPosition=" + watermarkPosition +
                    ", videoWidth=" + videoWidth +
                    ", videoHeight=" + videoHeight +
                    ", compressWatermarkRectF=" + compressWatermarkRectF +
                    ", watermarkPath='" + watermarkPath + '\'' +
                    '}';
        }
    }
}
