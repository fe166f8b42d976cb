/*
 * Builds a still-image composition from scenes, background media, time-sticker fragments,
 * captions, effects, filters, watermarks and picture-in-picture layers, and renders it either into
 * a preview view or into one captured frame saved as an image file. A build collects scene visuals
 * (buildVisuals) and puts background media in front of them. It then appends fragment groups and a
 * custom drawer, and buildScene hands everything to an EditorDispatcher, whose end time decides
 * where an end media is placed. The edit methods mostly fill the public lists and maps, which take
 * effect on the next build; the update and delete methods also patch a bound preview view
 * directly. build(view) sets playbackInUse, and export throws while it is set, so preview and
 * export each need their own instance. release clears the lists, releases held objects and both
 * editors, and returns the build flags to their defaults.
 */
package com.alvaza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import com.alvaza.annotation.Option;
import com.alvaza.base.auth.AlvaZaAuth;
import com.alvaza.base.lib.utils.BitmapUtils;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.exception.SnapshotOnMainThreadException;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.RendererControl;
import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.BlendVisualM;
import com.alvaza.internal.editor.modal.CustomDrawM;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.listener.ExportListener;
import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.EffectType;
import com.alvaza.models.ImageConfig;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.PEImageObject;
import com.alvaza.models.PEScene;
import com.alvaza.models.PermutationMode;
import com.alvaza.models.Scene;
import com.alvaza.models.Trailer;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.Watermark;
import com.alvaza.models.WatermarkBuilder;
import com.alvaza.models.WatermarkEx;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionObject;
import com.alvaza.models.internal.AEFragmentTimeline;
import com.alvaza.models.internal.EffectResource;
import com.alvaza.models.internal.CustomTimeline;
import com.alvaza.utils.internal.CanvasDrawUtils;
import com.alvaza.models.internal.MosaicEffect;
import com.alvaza.utils.Log;
import com.alvaza.utils.MiscUtils;
import com.alvaza.utils.UriUtils;
import com.alvaza.utils.internal.AeTimelineBuilder;
import com.alvaza.utils.internal.AudioObjectFactory;
import com.alvaza.utils.internal.CaptionSeoUtils;
import com.alvaza.utils.internal.CaptionSegmentBuilder;
import com.alvaza.utils.internal.CoreConfigStore;
import com.alvaza.utils.internal.EditorDispatcher;
import com.alvaza.utils.internal.EditorUtils2;
import com.alvaza.utils.internal.MediaObjectBinder;
import com.alvaza.utils.internal.MediaObjectBuilder;
import com.alvaza.utils.internal.MediaUtils;
import com.alvaza.utils.internal.PipController;
import com.alvaza.utils.internal.SceneApplyHandler;
import com.alvaza.utils.internal.SceneBuilder;
import com.alvaza.utils.internal.preview.ImagePreview;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 合成静态图片的虚拟编辑器，导出尺寸由{@link ImageConfig}指定。
 */
public final class VirtualImage extends BaseVirtual<ImagePreview> {
    /**
     * Result code passed to ExportListener.onExportEnd when the frame capture or the save fails;
     * it is a mutable static, so any caller can change it for every instance.
     */
    public static int RESULT_ERROR = -1;//Export error.

    /**
     * Negative means unset. exportFile sets it to width over height, and release puts it back to
     * -1; buildEditor fills the output size from it only when it is above zero.
     */
    public float aspectRatio = -1;
    /**
     * Passed to each new SceneBuilder; buildEditor clears it when MediaUtils.fixOutputSize reports
     * that it adjusted the output size.
     */
    public boolean autoSize = true;

    /**
     * Both audio lists go to dispatchAudio at the end of buildScene; release releases every entry
     * before clearing them.
     */
    public List<AudioObject> audioObjects = new ArrayList<>();
    /**
     * Besides the caller's entries, addCustomDraw appends the audios of every prepared fragment
     * here on each build.
     */
    public List<AudioObject> audioMixObjects = new ArrayList<>();

    public List<Music> musicList = new ArrayList<>();
    public List<T> transitionList = new ArrayList<>();

    /**
     * Set at the end of buildView and cleared by release; while it is true, export throws instead
     * of rendering.
     */
    public boolean playbackInUse;
    /**
     * Created by addCustomDraw only when at least one fragment exists; its duration can push out
     * the end-media start in buildEditor, and applyFilters skips all work while it is null.
     */
    public CustomDrawM customDrawer;//自定义绘制层
    public List<Watermark> watermarkList = new ArrayList<>();

    public SceneBuilder helper;
    public EditorDispatcher layerHelper;

    public Trailer trailer;
    /**
     * Groups effects added by EffectType so that clearEffect(EffectType) can find them again in
     * backResources and frontResources.
     */
    public Map<EffectType, List<EffectResource>> effectsByType = new HashMap<>();//特效集合
    /**
     * Groups effects added through EffectInfo by their key, for clearEffect(EffectInfo).
     */
    public Map<Integer, List<EffectResource>> effectsByKey = new HashMap<>();
    /**
     * Filled from backResources during buildScene; clearEffects removes these from the view and
     * releases them.
     */
    public List<AnimationEffects> rangeAnimations = new ArrayList<>();
    /**
     * Rebuilt in each buildScene from watermark-type dewatermarks, and appended to by
     * updateDewatermark.
     */
    public List<AnimationEffects> watermarkAnimations = new ArrayList<>();
    /**
     * Holds at most the one media passed to setEndMedia; buildEditor places it after the built
     * timeline.
     */
    public PipController endMediaHelper;

    public List<CaptionLiteObject> subtitles = new ArrayList<>();
    public List<CaptionLiteObject> maskSubtitles = new ArrayList<>();// 通过Mask模板应用的字幕集合
    public List<CaptionObject> captions = new ArrayList<>();
    /**
     * Holds objects of the watermark, mosaic and blur types: watermarks become AnimationEffects,
     * mosaic and blur become blend visuals through MosaicEffect.
     */
    public List<DewatermarkObject> dewatermarks = new ArrayList<>();
    public List<BlendEffectObject> mvEffects = new ArrayList<>();

    /**
     * The same builder is passed to the ImagePreview in the constructor and to the caption SEO
     * build, so both work from one caption state.
     */
    public CaptionSegmentBuilder dataSource;

    /**
     * Cleared at the start of each buildVisuals, and each entry is released by release.
     */
    public List<M> mediaItems = new ArrayList<>();
    public SceneApplyHandler viewBinder;
    /**
     * Passed unchanged to every new SceneBuilder.
     */
    public int flags = 0;

    /**
     * Filled by buildFragments with time-shifted copies of scene fragments; useAllScene,
     * prepareEditor and addCustomDraw read it.
     */
    public List<AEFragmentTimeline> fragmentList = new ArrayList<>();
    /**
     * Prepares fragment timelines for drawing; its trim-range setting chooses which end time
     * addCustomDraw uses.
     */
    public AeTimelineBuilder sceneHelper = new AeTimelineBuilder();
    /**
     * Filled by addBackgroundMedia and kept across builds; release clears it.
     */
    public List<MediaObject> backgroundMedia = new ArrayList<>();
    /**
     * Rebuilt from backgroundMedia on every addMediaObjects call.
     */
    public List<VisualM> backgroundVisuals = new ArrayList<>();
    // Build state handed to the dispatcher: the first build (titling on), the theme id, whether the
    // theme's music is removed, its mix factor, its media and whether the theme's filter applies.
    public boolean firstBuild = true;
    public int buildMode;
    public boolean mvMusicRemoved;
    public int layerOptions;
    public List<M> filterOptions = new ArrayList<>();
    public boolean colorFilterApplied;
    /**
     * Null until build(view) or applyToView runs; the PiP update and delete methods, the subtitle
     * delete overload and the WatermarkEx replacement all check it.
     */
    public VirtualImageView boundView;
    /**
     * Set from buildVisuals' isOnline argument; when true, release leaves the scene media's bound
     * image objects in place.
     */
    public boolean keepScenes = false;
    /**
     * The preview's visual list, shared with the SceneApplyHandler created at the end of
     * buildView.
     */
    public List<VisualM> visualList;
    /**
     * Export uses this only when watermarkBuilder is null; the builder takes precedence.
     */
    public Watermark watermark;
    public WatermarkBuilder watermarkBuilder;
    /**
     * Kept for reference; setWatermark(WatermarkEx) also attaches it to overlayPip, which
     * buildScene renders.
     */
    public WatermarkEx watermarkEx;



    /**
     * The caption builder must exist before the ImagePreview because it is passed into it; both
     * PiP controllers share that preview, and overlayPip carries the WatermarkEx layer.
     */
    public VirtualImage() {
        firstBuild = true;
        buildMode = 0;
        mvMusicRemoved = false;
        dataSource = new CaptionSegmentBuilder();
        extVirtual = new ImagePreview(this, dataSource);
        pipController = new PipController(extVirtual);
        overlayPip = new PipController(extVirtual);
    }

    /**
     * 构建时间贴纸列表
     */
    private void buildFragments() {
        // Running offset: each fragment is shifted by the total duration of the scenes before it,
        // so with scene durations 3 and 2, a fragment starting at 0.5 in the second scene is
        // recorded at 3.5.
        int start = 0;
        int count = extVirtual.getScenes().size();
        for (int i = 0; i < count; i++) {
            Scene scene = extVirtual.getScenes().get(i);
            List<AEFragmentTimeline> list = scene.getAllAEFragmentList();
            if (list != null) {
                //暂支持一个时间贴纸
                int size = Math.min(1, list.size());
                // size is 0 or 1, so at most the first fragment of each scene is taken.
                for (int k = 0; k < size; k++) {
                    AEFragmentTimeline l = list.get(k);
                    // A new timeline object carries the shifted start, so the scene's own fragment
                    // is not moved by this line.
                    AEFragmentTimeline aeInfo1 = new AEFragmentTimeline(l.getAeInfo(), l.getStartTime() + start, 0, l.getTrimEnd(), false);
                    fragmentList.add(aeInfo1);
                }
            }
            start += scene.getDuration();
        }
    }

    /**
     * Only the first config is flagged as the color filter (i == 0); the rest are added as
     * ordinary filters. enableOrder runs once after all setParams calls, even when the list is
     * empty, which clears to no filters.
     */
    private void applyFilters() {
        // With no custom drawer (no fragments were built), a filter change does not reach this
        // layer at all.
        if (this.customDrawer != null) {
            boolean applyColorFilter;
            int size = filterConfigs.size();
            for (int i = 0; i < size; i++) {
                VisualFilterConfig config = filterConfigs.get(i);
                applyColorFilter = i == 0;
                this.customDrawer.setParams(config.getId(), config.build(), applyColorFilter);
            }
            this.customDrawer.enableOrder();
        }
    }

    /**
     * 将当前滤镜应用到预览图层
     */
    private void applyCaptionLayers() {
        // layerHelper only exists after a preview build, so before that a filter change skips the
        // dispatcher layers.
        if (this.layerHelper != null) {
            this.layerHelper.applyFilters(colorFilterApplied, filterOptions, filterConfigs);
        }
    }

    /**
     * Order matters here: user and range animations and the PiP visuals are set before layers,
     * subtitle SEOs are rebuilt from scratch, and watermark effects are recreated (which rebinds
     * each dewatermark's internal object) before dispatch receives them. Returns the dispatcher's
     * resulting duration in milliseconds.
     */
    private int buildScene(Context context, EditorDispatcher layerHelper, List<VisualM> mediaVisuals, List<T> transitions) {
        // frontEffects and rangeAnimations are appended to, not replaced, so repeated builds
        // without release accumulate entries.
        List<AnimationEffects> animations = filterAnimations(frontResources);
        if (animations.size() > 0) {
            frontEffects.addAll(animations);
        }

        // PiP visuals are built against the current outputSize, so the output size must already be
        // final when buildScene runs.
        List<VisualM> extraVisuals = this.pipController.build(context, outputSize, false);

        animations = filterAnimations(backResources);
        if (animations.size() > 0) {
            this.rangeAnimations.addAll(animations);
        }
        // Scene visuals, front effects, PiP visuals, range animations and the custom drawer go to
        // the dispatcher in one call, before doodles and all caption layers.
        layerHelper.dispatchVisuals(mediaVisuals, frontEffects, extraVisuals, this.rangeAnimations, customDrawer);
        // Doodles are sized to the output, in pixels.
        layerHelper.dispatchDoodles(doodles, outputSize.width, outputSize.height);
        // seoObjects, blendVisuals and watermarkAnimations are cleared first because each build
        // regenerates them from the source lists.
        seoObjects.clear();
        List<SEO> subtitleSEOs = collectSubtitleSEOs();
        seoObjects.addAll(subtitleSEOs);
        // The trailer goes to this dispatcher on every build; exportFile also applies it again to
        // the export editor.
        applyTrailer(layerHelper);
        blendVisuals.clear();
        blendVisuals.addAll(collectBlendVisuals());//蒙版类
        watermarkAnimations.clear();
        watermarkAnimations.addAll(createWatermarkEffects());
        // overlayPip holds the WatermarkEx attached by setWatermark, built here at output size.
        List<VisualM> watermarksVisuals = this.overlayPip.build(context, outputSize, false);
        // Mask visuals are collected fresh here, while seoObjects, blendVisuals and
        // watermarkAnimations are passed as the lists rebuilt just above.
        layerHelper.dispatch(firstBuild, buildMode,
                mvMusicRemoved, layerOptions, filterOptions, colorFilterApplied, mvEffects,
                filterConfigs, watermarkAnimations, blendVisuals,
                collectMaskVisuals(), seoObjects, transitions, watermarksVisuals, captionSeos);
        // Audio is dispatched after all visual layers, including the fragment audios that
        // addCustomDraw added to audioMixObjects.
        layerHelper.dispatchAudio(audioMixObjects, audioObjects);
        refreshLayers();
        // The returned end time is in milliseconds; buildEditor turns it into seconds to place the
        // end media.
        return layerHelper.getMaxEndTime();
    }

    /**
     * target may be a VirtualImageView (its internal view is bound) or an EnhanceVideoEditor
     * (bound as itself); for any other object the renderer stays null.
     */
    private List<VisualM> buildVisuals(Object target, boolean isOnline, boolean force) {
        Context context = EnhanceVideoEditor.getContext();
        keepScenes = isOnline;

        // Clears the shared visuals list before the rebuild; the local visuals declared below
        // shadows it, and callers add the result back into the field.
        visuals.clear();
        mediaItems.clear();
        RendererControl rendererControl = null;
        if (target instanceof VirtualImageView) {
            rendererControl = ((VirtualImageView) target).getInternalView();
        } else if (target instanceof EnhanceVideoEditor) {
            rendererControl = (RendererControl) target;
        }

        // A fresh SceneBuilder is made on every call from the current output size, ratio, flags
        // and back resources, and kept in helper.
        helper = new SceneBuilder(context, outputSize, aspectRatio, autoSize, flags, audioMixObjects, sceneHelper, backResources, extVirtual);
        List<VisualM> visuals = null;
        // The finally block binds the renderer even when buildAll throws, but only for a call
        // whose isOnline is false.
        try {
            visuals = helper.buildAll(keepScenes, force);
        } finally {
            if (!isOnline) {
                extVirtual.bindRenderer(rendererControl);
            }
        }
        return visuals;
    }

    private List<AnimationEffects> filterAnimations(List<EffectResource> src) {
        return EditorUtils2.collectAnimations(src);
    }

    /**
     * Output size comes straight from the config; for 1080x1920 the aspect ratio becomes 0.5625.
     */
    private void exportFile(Context context, String path, Size videoSize, int bgColor, ExportListener l) {
        outputSize.set(videoSize.getWidth(), videoSize.getHeight());
        aspectRatio = outputSize.width / (float) outputSize.height;
        autoSize = true;

        final boolean fixed = true;
        // Because fixed is always true, pad is true exactly when CoreUtils.hasP() returns false.
        boolean pad = fixed && !CoreUtils.hasP();

        final boolean fullscreen = false;
        final boolean toBuild = true;
        final boolean isOnline = false;
        // toBuild true sends buildEditor down its fill-empty-size branch using the aspect ratio
        // set above.
        buildEditor(exportEditor, aspectRatio, fullscreen, pad, toBuild, isOnline);

        // The builder's view is first saved as a PNG at its path so that the Watermark built from
        // that path can load it; a plain watermark is used only when no builder is set.
        if (watermarkBuilder != null) {
            MediaUtils.saveViewAsPng(watermarkBuilder.getView(), watermarkBuilder.getPath());
            Watermark watermark = new Watermark(watermarkBuilder.getPath());
            // Gravity mode positions the watermark by gravity plus x/y adjustments; otherwise the
            // explicit show rectangle is used.
            if (watermarkBuilder.isGravityMode()) {
                watermark.setGravity(watermarkBuilder.getGravity());
                watermark.setXAdj(watermarkBuilder.getXAdj());
                watermark.setYAdj(watermarkBuilder.getYAdj());
            } else {
                watermark.setShowRect(watermarkBuilder.getShowRect());
            }
            watermark.setStartTime(watermarkBuilder.getStartTime());
            watermark.setEndTime(watermarkBuilder.getEndTime());
            applyWatermark(watermark, exportEditor);
        } else if (watermark != null) {
            applyWatermark(watermark, exportEditor);
        }


        if (trailer != null) {
            applyTrailer(exportEditor);
        }
        // The path is checked only after the editor and watermark are built, so an empty path
        // throws after that work is done.
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("Export filepath is null.");
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // Parent folders are created for plain file paths so that the later save can write there.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        renderToFile(context, path, videoSize, bgColor, l);
    }

    /**
     * Turns each background MediaObject into an image or video object covering the whole output
     * and puts the results in front of src; other media types are skipped.
     */
    private void addMediaObjects(Context context, List<VisualM> src, boolean export) {
        backgroundVisuals.clear();

        for (MediaObject file : backgroundMedia) {
            ImageObject object;
            if (file.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                // Intrinsic duration is in seconds and becomes milliseconds, so 2.5 s gives 2500.
                object = new ImageObject(file.getMediaPath(), (int) (file.getIntrinsicDuration() * 1000), file.getWidthInternal(), file.getHeightInternal());
            } else if (file.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                object = new VideoObject(file.getMediaPath(), (int) (file.getIntrinsicDuration() * 1000), file.getWidthInternal(), file.getHeightInternal(), file.isHasAudio());
            } else {
                continue;
            }
            Rect srcRegion = new Rect(0, 0, outputSize.width, outputSize.height);

            MediaObjectBuilder.applyImageSettings(context, object, file, export, srcRegion, new Rect(srcRegion), false, false);
            if (file.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                VideoObject videoM = (VideoObject) object;
                int trimDuration = videoM.getTimelineEnd() - videoM.getTimelineStart();
                // Loops when the timeline span is longer than the clip span (timeline 0..6000
                // against clip 0..4000 loops); this check reads the ranges left by
                // applyImageSettings, before the explicit trim and timeline ranges below are set.
                if (trimDuration > 0) {
                    if (trimDuration > videoM.getClipEnd() - videoM.getClipStart()) {
                        videoM.setLoop(true);
                    }
                }
                // Trim and timeline ranges are applied only when their end is after their start,
                // converted from seconds to milliseconds.
                if (file.getTrimEnd() > file.getTrimStart()) {
                    videoM.setClipRange(MiscUtils.s2ms(file.getTrimStart()), MiscUtils.s2ms(file.getTrimEnd()));
                }
                if (file.getTimelineTo() > file.getTimelineFrom()) {
                    videoM.setTimelineRange(MiscUtils.s2ms(file.getTimelineFrom()), MiscUtils.s2ms(file.getTimelineTo()));
                }
                videoM.setAudioMute(file.isAudioMute());
                videoM.setFactor(file.getMixFactor());
                videoM.setMixFactorPoints(AudioObjectFactory.encodeMixFactorPoints(file.getMixFactorPoints()));
                videoM.setSpeed(file.getSpeed(), file.getSpeedHoldPitch());
                videoM.setSpeedCurve(file.getSpeedCurvePoints());
                videoM.setForceSWDecoder(file.isForceSWDecoder());
                // Mix mode 2 is used when the media's mix factor is independent, 0 otherwise.
                videoM.setMixMode(file.isIndependentMixFactor() ? 2 : 0);
            }
            backgroundVisuals.add(object);
        }

        // Background visuals are inserted at index 0, ahead of all scene visuals, keeping their
        // own order.
        src.addAll(0, backgroundVisuals);
    }

    /**
     * getSnapshot calls this with keepRatio as isOnline and bgColor as flags; the preview editor
     * is reused through reset when it already exists.
     */
    private void initEditor(Context context, boolean isOnline, int flags, int minLen) throws InvalidStateException {
        if (!CoreHelper.isInitialized()) {
            LogUtil.e("AlvaZa  not be initialized.................");
            throw new InvalidStateException("AlvaZa  not be initialized.");
        }
        if (previewEditor == null) {
            previewEditor = new EnhanceVideoEditor();
        } else {
            previewEditor.reset();
        }
        // Clamps the longest output side: when online it is at least 320, and it is never more
        // than 3840. For example, minLen 200 gives 320 online and 200 offline, and 5000 gives
        // 3840.
        int maxLength = Math.min(3840,
                isOnline ? Math.max(320, minLen) : minLen);
        // Height 0 leaves the other dimension for the sizing step in buildEditor to fill.
        outputSize.set(maxLength, 0);
        prepareEditor(isOnline, flags);
    }

    /**
     * Unbinds first so the object no longer refers to the effect that is released below; a
     * watermark effect and a mosaic or blur effect are removed from different lists.
     */
    private void removeDewatermarkEffect(BaseVirtualView previewView, DewatermarkObject object) {
        Object extraOjb = object.getBindInternalObject();
        object.bindInternalObject(null);
        if (extraOjb instanceof AnimationEffects) {
            AnimationEffects oldEffects = (AnimationEffects) extraOjb;
            watermarkAnimations.remove(oldEffects);
            if (previewView != null) {
                previewView.removeVisual(oldEffects,
                        false);
            }
            oldEffects.release();
        } else if (extraOjb instanceof MosaicEffect) {
            MosaicEffect oldEffect = (MosaicEffect) extraOjb;

            if (previewView != null) {
                previewView.removeVisual(oldEffect.getBlendVisual(),
                        false);
            }
            // The blend visual is also dropped from blendVisuals so that a later dispatch does not
            // reuse it after release.
            blendVisuals.remove(oldEffect.getBlendVisual());
            oldEffect.release();
        }
    }

    /**
     * Preview build: size, scene visuals and transitions, holder image, background media,
     * fragments, custom drawer, then layers through a dispatcher tied to the view, followed by
     * binding and a seek to the start.
     */
    private void buildView(VirtualImageView previewView) {
        previewView.reset();

        // Width is set to the view's maximum preview side and height to 0; getMediaObjectOutSize
        // then fits the output to the scenes and the view's ratio.
        final int maxLen = previewView.getPreviewMaxWH();
        outputSize.set(maxLen, 0);
        //为预览视图设置一个合适的输出分辨率
        previewAspectRatio = BaseVirtual.getMediaObjectOutSize(extVirtual.getScenes(),
                previewView.getPreviewAspectRatio(), outputSize);
        LogUtil.i("AlvaZa(VirturalImage)",
                "addAllDataSource:" + previewView.getPreviewAspectRatio()
                        + " " + outputSize);

        //从数据源构建视觉对象列表
        visualList = new ArrayList<>();
        transitionList.clear();
        // When any fragment uses all scenes, no scene visuals or transitions are built; this runs
        // before buildFragments, so it sees only fragments already in the list.
        boolean useAllScene = useAllScene();
        if (!useAllScene) {
            visualList = buildVisuals(previewView, false, false);
            visuals.addAll(visualList);
            List<T> transitions = collectTransitions();
            if (!transitions.isEmpty()) {
                this.transitionList.addAll(transitions);
            }
        }
        //设置输出尺寸
        extVirtual.setSize(outputSize);
        // The holder image goes to the view's pending media before the background media and scene
        // layers are dispatched.
        addBackgroundImage(previewView, outputSize);
        addMediaObjects(previewView.getContext(), visualList, false);
        buildFragments();
        //构建自定义绘制纹理对象
        addCustomDraw(previewView.getContext(), visualList, false);
        //构建图层
        this.layerHelper = new EditorDispatcher(previewView.getExtVirtualView());
        buildScene(previewView.getContext(), this.layerHelper, visualList, this.transitionList);
        applyToView(previewView);
        //为预览视图设置片尾
        if (this.trailer != null) {
            applyTrailer(previewView.getInternalView());
        }
        // After the build finishes the view is seeked to 0 and given this object as its source.
        previewView.onBuildCompleted();
        previewView.seekTo(0);
        previewView.setBuildVirtualVideo(this);

        // The handler keeps the same visualList passed to the dispatcher, so later scene changes
        // work on the built list.
        viewBinder = new SceneApplyHandler(extVirtual, previewView, visualList, previewView.getExtVirtualView());
        // From here on, export on this instance throws until release.
        playbackInUse = true;
    }

    /**
     * Adds the configured holder image only when a holder path is set and the view enables it;
     * failure to load it is printed and the holder is skipped.
     */
    private void addBackgroundImage(VirtualImageView view, Size size) {
        String copyDefaultHolder = CoreConfigStore.getPlayerBgHolderPath();
        if (!TextUtils.isEmpty(copyDefaultHolder) && (view.isEnableViewBGHolder())) {
            try {
                MediaObject object = new MediaObject(view.getContext(), copyDefaultHolder);
                object.setClearImageDefaultAnimation(true);
                Rect srcRegion = new Rect(0, 0, size.width, size.height);
                VisualM visual = MediaObjectBinder.bindImageObject(false, object, srcRegion, new Rect(srcRegion), 0, false);
                RectF rect1 = new RectF();
                // Computes rect1 from the image's width-to-height ratio against the output size,
                // and uses it as the visual's region.
                MiscUtils.fixShowRectByExpanding(visual.getWidth() * 1.0f / visual.getHeight(),
                        size.width, size.height, rect1);
                visual.setRegionF(rect1);
                visual.setHolder(true);
                view.getExtVirtualView().addPendingMedia(visual);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Output size is chosen one of three ways: from the aspect ratio when building with a positive
     * ratio, from this class's own sizing when there are no scenes, or from the scenes otherwise;
     * visuals, media, fragments, custom drawer and layers follow.
     */
    private synchronized void buildEditor(EnhanceVideoEditor editor, float aspectRatio,
                                          boolean fullscreen, final boolean fixed, boolean toBuild,
                                          boolean isOnline) {
        LogUtil.i("AlvaZa(VirturalImage)", "build: " + toBuild + " " + aspectRatio + "  " + outputSize);
        if (toBuild && aspectRatio > 0) {
            MediaUtils.fillEmptySize(aspectRatio, fixed,
                    outputSize);
        } else if (extVirtual.getScenes().size() == 0) {
            getMediaObjectOutSize(aspectRatio, outputSize);
        } else {
            // fixed only counts here when toBuild is false.
            BaseVirtual.getMediaObjectOutSize(extVirtual.getScenes(),
                    aspectRatio, outputSize, toBuild ? false : fixed,
                    fullscreen);
        }
        // When building, the output size may be adjusted again; a true result from fixOutputSize
        // turns autoSize off.
        if (toBuild) {
            if (MediaUtils.fixOutputSize(outputSize, fixed)) {
                autoSize = false;
            }

            LogUtil.i("AlvaZa(VirturalImage)", "build:" + fixed + " aspectRatio:"
                    + aspectRatio + " mOutputSize:" + outputSize);
        }

        List<VisualM> visuals = new ArrayList<>();
        List<T> transitions = new ArrayList<>();
        boolean useAllScene = useAllScene();
        if (!useAllScene) {
            // !toBuild is passed as buildVisuals' isOnline, so an export build (toBuild true)
            // binds the renderer, while the preview path in prepareEditor does not.
            visuals = buildVisuals(editor, !toBuild, isOnline);
            this.visuals.addAll(visuals);
            transitions = collectTransitions();//构建整个区间的转场特效
        }
        // Background media gets export set to !toBuild, while the custom drawer below gets forPlay
        // set to toBuild.
        addMediaObjects(EnhanceVideoEditor.getContext(), visuals, !toBuild);
        buildFragments();
        addCustomDraw(EnhanceVideoEditor.getContext(), visuals, toBuild);
        int duration = buildScene(EnhanceVideoEditor.getContext(), new EditorDispatcher(editor), visuals, transitions);
        // The end media is placed after the timeline unless it already has a valid range starting
        // at or after 0. For example, with a duration of 4500 ms it starts at 4.5 s, and a media
        // length of 2 gives a range of 4.5 to 6.5.
        if (endMediaHelper != null) {
            MediaObject endMedia = endMediaHelper.getFirstMedia();
            if (endMedia != null) {
                if (!(endMedia.getTimelineFrom() >= 0 && endMedia.getTimelineFrom() < endMedia.getTimelineTo())) {
                    float end = 0;
                    // The custom drawer's duration can be longer than the dispatcher's end time;
                    // the larger of the two is used.
                    if (customDrawer != null) {
                        duration = Math.max(duration, customDrawer.getDuration());
                    }
                    end = MiscUtils.ms2s(duration);
                    endMedia.setTimelineRange(end, end + endMedia.getDuration());
                }
                List<VisualM> visualMS = endMediaHelper.build(EnhanceVideoEditor.getContext(), outputSize, false);
                for (VisualM item : visualMS) {
                    // End-media visuals are added straight to the editor, not through the
                    // dispatcher.
                    editor.addDataSource(item);
                }
            }
        }
    }

    private void applyTrailer(RendererControl renderer) {
        // Without a trailer there is nothing to add (the timeline build calls this on every build).
        if (trailer != null) {
            EditorUtils2.addTrailer(renderer, trailer);
        }
    }

    /**
     * 构建马赛克、模糊贴纸的Mask图层
     */
    private void addMosaicEffect(DewatermarkObject newObject, List<BlendVisualM> blendVisuals) {
        // 只构建马赛克和模糊的贴纸
        if (newObject.getType() == DewatermarkObject.Type.mosaic
                || newObject.getType() == DewatermarkObject.Type.blur) {
            CaptionLiteObject lite = newObject.getLiteObject();
            if (lite != null) {
                // The caption object is scaled to the output size, and the start and end times are
                // converted from seconds to milliseconds.
                SEO seo = CaptionSeoUtils.createScaledSeo(lite, outputSize);
                MosaicEffect oldEffect = new MosaicEffect(seo,
                        MiscUtils.s2ms(newObject.getTimelineStart()),
                        MiscUtils.s2ms(newObject.getTimelineEnd()),
                        newObject.getType(), newObject.getValue());
                newObject.bindInternalObject(oldEffect);
                // The caller chooses the target list: a new list during a build, or the live
                // blendVisuals when updating.
                blendVisuals.add(oldEffect.createBlendVisual());
            }
        }
    }

    /**
     * Does nothing before a view is bound. method is forced to 0 unless it is 0 or 1, and the
     * object attaches to an existing group visual when one is found, or at insertion point 2
     * otherwise.
     */
    private synchronized void applyPipObject(PEImageObject object,
                                             @Option int method, boolean isByProgrammer) {
        if (object != null) {
            if (boundView == null) {
                return;
            }
            VisualM visual = pipController.nextGroup(object.getInternal());
            if (method != 0 && method != 1) {
                method = 0;
            }
            if (visual != null) {
                pipController.attach(object.getInternal(), visual, false, method, isByProgrammer);
            } else {
                pipController.attach(object.getInternal(), getInsertAt(2), false, method, isByProgrammer);
            }
        }
    }

    private void prepareEditor(boolean isOnline, int flag) {
        // Only the first fragment's width/height ratio is used, overriding previewAspectRatio; with
        // no fragments the current value stays.
        for (AEFragmentTimeline l : fragmentList) {
            previewAspectRatio = l.getAeInfo().getWidth() / (l.getAeInfo().getHeight() + 0.0f);
            break;
        }
        buildEditor(previewEditor, previewAspectRatio, false, false,
                false, isOnline);
        // Combination mode is on for online builds, and offline when any scene uses
        // COMBINATION_MODE.
        boolean combineAll = isOnline;
        if (!isOnline) {
            for (Scene scene : extVirtual.getScenes()) {
                if (scene.getPermutationMode() == PermutationMode.COMBINATION_MODE) {
                    combineAll = true;
                    break;
                }
            }
        }
        previewEditor.setCombinationMode(combineAll);
        // The editor's maximum size is the longer output side, after buildEditor has fixed the
        // output size.
        previewEditor.setMaxSize(outputSize.max());
        previewEditor.build(true,
                outputSize.width / (float) outputSize.height,
                combineAll, false, false, flag);
    }

    /**
     * Calling addMosaicEffect here binds each mosaic or blur object to a fresh MosaicEffect on
     * every build; watermark-type objects add nothing here.
     */
    private List<BlendVisualM> collectBlendVisuals() {
        List<BlendVisualM> blendVisuals = new ArrayList<>(); //蒙版类数据源收集
        // 贴纸Mask图层
        int size = dewatermarks.size();
        for (int i = 0; i < size; i++) {
            DewatermarkObject object = dewatermarks.get(i);
            addMosaicEffect(object, blendVisuals);
        }
        return blendVisuals;
    }

    // 字幕、花字数据源收集
    private List<SEO> collectSubtitleSEOs() {
        return EditorUtils2.buildCaptionSeos(subtitles, outputSize, dataSource, captions);
    }

    /**
     * Only clears the lists and indexes; releasing built animations is left to clearEffects and
     * release, and watermarkAnimations is not touched.
     */
    private void resetEffects() {
        //特效集合
        effectsByType.clear();
        effectsByKey.clear();
        rangeAnimations.clear();
        backResources.clear();
        frontResources.clear();
        frontEffects.clear();
    }

    /**
     * Transitions are derived from the current visuals, so this must run after buildVisuals has
     * filled them.
     */
    private List<T> collectTransitions() {
        return EditorUtils2.buildTransitions(extVirtual.getScenes(), visuals);
    }

    private List<BlendVisualM> collectMaskVisuals() {
        return EditorUtils2.buildBlendVisuals(maskSubtitles, outputSize);
    }

    /**
     * True as soon as one fragment's info asks for all scenes; an empty list gives false.
     */
    private boolean useAllScene() {
        for (AEFragmentTimeline fragment : fragmentList) {
            if (fragment.aeInfo.isUseAllScene()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the export editor in combination mode, then on a pool thread captures the frame at
     * 0.5 s into a bitmap of the requested size and saves it, reporting progress out of 1000.
     */
    private void renderToFile(Context context, String path, final Size videoSize,
                              int bgColor, final ExportListener l) {
        l.onExportStart();
        exportEditor.setCombinationMode(true);
        exportEditor.setMaxSize(outputSize.max());
        exportEditor.build(true,
                outputSize.width / (float) outputSize.height, true,
                false, false, bgColor);
        //捕获单帧画面并保存
        final Context finalContext = context;
        final String finalPath = path;
        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            boolean success = false;

            @Override
            public void onBackground() {
                Bitmap bitmap = null;
                final int snapshotTime = 500;
                try {
                    // The bitmap uses the configured size, which can differ from outputSize after
                    // buildEditor adjusts it.
                    bitmap = Bitmap.createBitmap(videoSize.getWidth(), videoSize.getHeight(), Bitmap.Config.ARGB_8888);
                    success = exportEditor.captureFrame(MiscUtils.s2ms(0.5f), bitmap, false);
                    // 500 is published after the capture attempt even when it failed; 800 follows
                    // only after a successful save.
                    publishProgress(snapshotTime);
                    if (success) {
                        // A URI string with a context is written through the URI overload;
                        // otherwise the path is a file, saved as PNG when its name ends in png in
                        // any letter case, and at quality 100 in both cases.
                        if (UriUtils.isUri(finalPath) && finalContext != null) {
                            BitmapUtils.saveBitmapToFile(finalContext, bitmap, 100, Uri.parse(finalPath));
                        } else {
                            final boolean isPng = finalPath.toLowerCase().endsWith("png");
                            BitmapUtils.saveBitmapToFile(bitmap, isPng, 100, finalPath);
                        }
                        final int progress = 800;
                        publishProgress(progress);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    success = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    success = false;
                } finally {
                    // The bitmap is recycled in every case once the save has finished or failed.
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // The export editor is released before the listener is told the result, so a later
                // export on this instance can create a new one.
                releaseExportEditor();
                l.onExportEnd(success ? RESULT_SUCCESS : RESULT_ERROR, 0,
                        null);
            }

            @Override
            public void onprogressUpdate(int progressValue) {
                super.onprogressUpdate(progressValue);
                final int maxProgressValue = 1000;
                l.onExporting(progressValue, maxProgressValue);
            }
        });
    }

    /**
     * Prepares every fragment and takes the union of their spans. For example, fragments 0..3 and
     * 1..5 give start 0 and end 5, so the drawer lasts 5000 ms; fragment groups are added to src
     * and fragment audios to audioMixObjects.
     */
    private void addCustomDraw(Context context, List<VisualM> src, final boolean forPlay) {
        List<CustomTimeline> frameSourceList = new ArrayList<>();
        final List<CustomTimeline> frameSources = frameSourceList;
        float start = Float.MAX_VALUE;
        float end = Float.MIN_VALUE;
        sceneHelper.prepareAll(context, fragmentList, outputSize.max(), forPlay, outputSize);
        for (AEFragmentTimeline l : fragmentList) {
            start = Math.min(start, l.getStartTime());
            // With the trim range off, the total end time is used; with it on, the trimmed end
            // time.
            end = Math.max(end, !sceneHelper.isUseTrimRange() ? l.getTotalEndTime() : l.getEndTime());
            frameSources.add(l);
            src.addAll(l.getGroups());
            audioMixObjects.addAll(l.getAudios());
        }
        boolean needBuild = frameSources.size() > 0;
        // With no fragments the method returns early and leaves customDrawer as it was.
        if (!needBuild) {
            return;
        }
        final float duration = end - start;
        int drawDuration = (int) (duration * 1000);
        customDrawer = new CustomDrawM(drawDuration) {
            private Paint paint = new Paint();

            @Override
            public void draw(Canvas canvas, float percent) {
                paint.setAntiAlias(true);
                paint.setColor(Color.WHITE);
                float timestamp = duration * percent;
                Rect bound = canvas.getClipBounds();
                for (CustomTimeline source : frameSources) {
                    if (timestamp >= source.getStartTime()
                            && timestamp < source.getEndTime()
                            || (percent == 1.0f && (timestamp == source.getEndTime()))) {
                        //正常播放
                        CanvasDrawUtils.drawTimeline(canvas, source, timestamp, bound, paint);
                    } else if (timestamp > source.getEndTime() + 10 && source instanceof AEFragmentTimeline) {
                        AEFragmentTimeline timeEffectAPI = (AEFragmentTimeline) source;
                        boolean useLastFrame = source.getStartTime() == 0;
                        timeEffectAPI.resetPlayback(useLastFrame);
                    }
                }
            }
        };
        customDrawer.setTimelineRange(0, drawDuration);

        //应用基础滤镜
        int count = filterConfigs.size();
        // The same filter rule as applyFilters: only the first config gets the true flag.
        for (int i = 0; i < count; i++) {
            VisualFilterConfig config = filterConfigs.get(i);
            boolean isForPlayback = i == 0;
            customDrawer.setParams(config.getId(), config.build(), isForPlayback);
        }
        customDrawer.enableOrder();

        // The preview takes this drawer, so frames are drawn from it.
        extVirtual.setCustomDraw(customDrawer);
    }


    /**
     * Each watermark-type object gets a newly created effect bound to it; the bound objects from
     * an earlier build are replaced, not released, here.
     */
    private List<AnimationEffects> createWatermarkEffects() {
        List<AnimationEffects> effects = new ArrayList<>();

        int size = dewatermarks.size();

        for (int i = 0; i < size; i++) {
            DewatermarkObject object = dewatermarks.get(i);
            if (object.getType() == DewatermarkObject.Type.watermark) {
                AnimationEffects animationEffects = object.createEffect();
                object.bindInternalObject(animationEffects);
                effects.add(animationEffects);
            }
        }

        return effects;
    }

    public void syncFragments() {
        if (sceneHelper != null && fragmentList != null) {
            sceneHelper.markFirstTimeline(fragmentList);
        }
    }

    @Override
    public void applyWatermark(Watermark watermark, EnhanceVideoEditor editor) {
        // The watermark is placed using the current output size and scene list, so it should be
        // applied after the editor is built.
        EditorUtils2.addWatermark(watermark, editor, outputSize,
                extVirtual.getScenes());
    }

    @Override
    public void setFilterConfigs(List<VisualFilterConfig> configList, boolean colorFilter) throws InvalidArgumentException {
        // After the base class stores the configs, they are pushed to the preview, to the
        // dispatcher layers and to the custom drawer, and the preview editor is refreshed last.
        super.setFilterConfigs(configList, colorFilter);
        extVirtual.applyFilters(filterConfigs);
        applyCaptionLayers();
        applyFilters();
        refreshLayers();
    }

    //region ==============================编辑区==============================


    /**
     * 添加背景媒体（图片或视频）
     *
     * @param media {@link MediaObject#MediaObject(Context, String)}
     */
    public synchronized void addBackgroundMedia(MediaObject media) {
        backgroundMedia.add(media);
    }

    public void addCaption(CaptionObject captionObject) {
        captions.add(captionObject);
    }

    public void addCaptionLiteObject(CaptionLiteObject object) {
        // The assert only runs when assertions are enabled; an empty path is logged and the object
        // is dropped. Otherwise the mask flag picks the list.
        assert object != null;
        if (TextUtils.isEmpty(object.getPath())) {
            Log.w("AlvaZa(VirturalImage)", "Add subtitle failed,path not exists.");
        } else {
            if (object.isAppliedByMask()) {
                maskSubtitles.add(object);
            } else {
                subtitles.add(object);
            }
        }
    }

    /**
     * @param object 包含水印、马赛克和模糊
     */
    public void addDewatermark(DewatermarkObject object) {
        dewatermarks.add(object);
    }

    public void addEffect(EffectInfo effectInfo) throws InvalidArgumentException {
        // An EffectInfo with no filter id (-1) and no effect type is ignored.
        if (effectInfo != null && (effectInfo.getFilterId() != -1
                || effectInfo.getEffectType() != null)) {
            int groupId = effectInfo.getKey();
            EffectResource tmpRes = new EffectResource(effectInfo);
            // Range 1 goes to the front resources and 0 to the back; any other value is in
            // neither, but is still indexed by key below.
            if (effectInfo.getApplyRange() == 1) {
                frontResources.add(tmpRes);
            } else if (effectInfo.getApplyRange() == 0) {
                backResources.add(tmpRes);
            }

            List<EffectResource> effects;
            // Effects that share a key share one list, so clearEffect removes them all together.
            if (effectsByKey.containsKey(groupId)) {
                effects = effectsByKey.get(groupId);
            } else {
                effects = new ArrayList<>();
            }

            if (effects != null) {
                effects.add(tmpRes);
                effectsByKey.put(groupId, effects);
            }

        }

    }

    public void addEffect(EffectType type, float startTime, float endTime,
                          Object... params) throws InvalidArgumentException {
        if (type != null) {
            // Effects added by type always go to backResources, with no filter id.
            EffectResource tmpRes = new EffectResource(null,
                    -1, 0, type, startTime, endTime, null, 1, params);
            backResources.add(tmpRes);

            List<EffectResource> effects;
            if (effectsByType.containsKey(type)) {
                effects = effectsByType.get(type);
            } else {
                effects = new ArrayList<>();
            }

            if (effects != null) {
                effects.add(tmpRes);
                effectsByType.put(type, effects);
            }
        }
    }

    /**
     * 添加MV特效
     *
     * @param blendEffect {@link BlendEffectObject}
     */
    public void addMVEffect(BlendEffectObject blendEffect) {
        mvEffects.add(blendEffect);
    }

    public synchronized void addPIPMediaObject(PEImageObject pip) {
        pipController.addMediaObject(pip.getInternal());
    }

    /**
     * A null view is ignored; when the core is not initialized, the view gets error -10 through
     * dispatchError, and no exception is thrown.
     */
    public synchronized void build(VirtualImageView view) throws InvalidStateException {
        if (view == null) {
            return;
        }
        if (CoreHelper.isInitialized()) {
            this.boundView = view;
            view.bind(extVirtual);
            buildView(view);
        } else {
            LogUtil.e("PECore  not be initialized.................");
            view.dispatchError(-10, 0, "PECore" + "  not be initialized");
        }
    }

    /**
     * 使用原始基础滤镜
     *
     * @throws InvalidArgumentException
     */
    @Override
    public void changeFilter(int filterType,
                             float... param) throws InvalidArgumentException {
        VisualFilterConfig config = new VisualFilterConfig(filterType, param);
        List<VisualFilterConfig> configList = new ArrayList<>();
        configList.add(config);
        try {
            // The color-filter flag is true for every filter id except 0; a rejected config is
            // only printed.
            setFilterConfigs(configList,
                    config.getId() != 0);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 参考{@link #changeFilter(int, float...)}
     *
     * @param config
     * @throws InvalidArgumentException
     */
    @Override
    public void changeFilter(VisualFilterConfig config) throws InvalidArgumentException {
        List<VisualFilterConfig> configList = new ArrayList<>();
        configList.add(config);
        try {
            setFilterConfigs(configList,
                    config.getId() != 0);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 应用成功返回true
     */
    public boolean changeFilter(int filterType) {
        List<VisualFilterConfig> configList = new ArrayList<>();
        // Same as the other overloads, but a rejected config returns false.
        boolean isApplyColorFilter = filterType != 0;
        configList.add(new VisualFilterConfig(filterType));
        try {
            setFilterConfigs(configList, isApplyColorFilter);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 更换滤镜集合
     *
     * @param configList {@link VisualFilterConfig}
     * @throws InvalidArgumentException
     */
    @Override
    public void changeFilterList(
            List<VisualFilterConfig> configList) throws InvalidArgumentException {
        // The whole list is applied with the color-filter flag set.
        setFilterConfigs(configList, true);
    }

    /**
     * Removes each resource under the key from both the back and front lists, then empties the
     * key's list; animations already built from them stay until clearEffects or release.
     */
    public void clearEffect(EffectInfo info) {
        int groupId = info.getKey();
        if (effectsByKey.containsKey(groupId)) {
            List<EffectResource> effectCache = effectsByKey.get(groupId);
            if (effectCache != null) {
                for (EffectResource re : effectCache) {
                    backResources.remove(re);
                }
                for (EffectResource re : effectCache) {
                    frontResources.remove(re);
                }
                effectCache.clear();
            }
        }
    }

    /**
     * Same as the key version, but finds the resources through their effect type.
     */
    public void clearEffect(EffectType effectType) {
        if (effectsByType.containsKey(effectType)) {
            List<EffectResource> effectResources = effectsByType.get(effectType);
            if (effectResources != null) {
                for (EffectResource res : effectResources) {
                    backResources.remove(res);
                }

                for (EffectResource res : effectResources) {
                    frontResources.remove(res);
                }

                effectResources.clear();
            }
        }
    }

    /**
     * 清空Effect集合，默认不刷新显示{@link #clearEffects(VirtualImageView, boolean)}
     *
     * @param previewView 预览View
     */
    public void clearEffects(VirtualImageView previewView) {
        clearEffects(previewView, false);
    }

    /**
     * 清空Effect集合
     *
     * @param previewView 预览View
     * @param refresh     立即刷新显示
     */
    public void clearEffects(VirtualImageView previewView, boolean refresh) {
        // Built animations are removed from the view and released only when a view is given; with
        // a null view resetEffects clears the lists without releasing them.
        if (previewView != null && rangeAnimations.size() > 0) {
            for (AnimationEffects effects : rangeAnimations) {
                previewView.removeVisual(effects, false);
                effects.release();
            }
        }
        if (previewView != null && frontEffects.size() > 0) {
            for (AnimationEffects effects : this.frontEffects) {
                previewView.removeVisual(effects, false);
                effects.release();
            }
        }
        resetEffects();
        if (previewView != null && refresh) {
            previewView.refresh();
        }
    }

    public void clearSceneHelper() {
        if (sceneHelper != null) {
            sceneHelper.resetTimeLines(fragmentList);
        }
    }

    /**
     * 删除字幕
     *
     * @param previewView 预览View
     * @param delCaption  {@link CaptionObject}
     */
    @Override
    public void deleteCaption(BaseVirtualView previewView, CaptionObject delCaption) {
        // Needs both a caption and a view; the caption is removed from the list and its SEO from
        // the preview.
        if (delCaption != null && previewView != null) {
            if (captions.contains(delCaption)) {
                captions.remove(delCaption);
            }
            extVirtual.removeCaption(previewView.getExtVirtualView(), delCaption, seoObjects);
        }
    }

    /**
     * 删除水印、马赛克或模糊
     *
     * @param previewView    预览View
     * @param delDewatermark {@link DewatermarkObject}
     */
    @Override
    public void deleteDewatermark(BaseVirtualView previewView,
                                  DewatermarkObject delDewatermark) {
        // previewView may be null; removeDewatermarkEffect then only unbinds and releases the
        // effect.
        if (delDewatermark != null) {
            dewatermarks.remove(delDewatermark);
            removeDewatermarkEffect(previewView, delDewatermark);
        }
    }

    public synchronized void deletePIPMediaObject(
            PEImageObject pipMediaObject) {
        // Only acts while a view is bound; the PiP's internal object is reset after removal.
        if (pipMediaObject != null && boundView != null) {
            pipController.removeMediaObject(pipMediaObject.getInternal());
            pipMediaObject.getInternal().getInternalObj().reset();
        }
    }

    /**
     * 删除字幕
     *
     * @param previewView 预览View
     * @param delSub      {@link CaptionLiteObject}
     */
    public void deleteSubtitleObject(BaseVirtualView previewView, CaptionLiteObject delSub) {
        if (delSub != null) {
            // previewView may be null here; deleteSubtitleObject(delSub) passes boundView,
            // which is null before build, and then only the list is updated.
            subtitles.remove(delSub);
            if (previewView != null) {
                extVirtual.removeSubtitle(previewView.getExtVirtualView(), delSub, seoObjects);
            }
        }
    }

    public void deleteSubtitleObject(CaptionLiteObject delSub) {
        deleteSubtitleObject(boundView, delSub);
    }

    /**
     * Checks run in order: core initialized (-10), not used for playback (throws), no export
     * running (-2), then authorization (-401 with the auth result). exportEditor stays set while
     * an export runs and is released in onEnd.
     */
    public void export(Context context, String outputFile, ImageConfig config,
                       ExportListener exportListener) {
        if (!PECore.isInitialized()) {
            LogUtil.e("PECore not be initialized.................");
            if (exportListener != null) {
                exportListener.onExportEnd(-10, 0, "AlvaZa not be initialized");
            }
            return;
        }
        if (playbackInUse) {
            throw new IllegalArgumentException("Current object using for playback,Please create new one!");
        }
        if (exportEditor == null) {
            exportEditor = new EnhanceVideoEditor();
            exportEditor.buildDefault();
            final int result = AlvaZaAuth.enablePEBase();
            if (result == 0) {
                AlvaZaAuth.checkExport();
                Size size = new Size(config.getWidth(), config.getHeight());
                exportFile(context, outputFile, size, config.getBackgroundColor(), exportListener);
            } else {
                Log.e("AlvaZa(VirturalImage)", "Export auth failed,result:" + result);
                if (exportListener != null) {
                    exportListener.onExportEnd(-401, result, "AlvaZa" + " auth faild");
                }
            }
        } else {
            Log.e("AlvaZa(VirturalImage)", "Exporting.");
            if (exportListener != null) {
                exportListener.onExportEnd(-2, 0, "Exporting");
            }
        }
    }

    /**
     * @return 场景总时长
     */
    public float getDuration() {
        // Total duration is the sum over the scenes as computed by EditorUtils2.
        return EditorUtils2.totalDuration(extVirtual.getScenes());
    }

    /**
     * 返回当前已应用的滤镜
     *
     * @return {@link VisualFilterConfig}
     */
    @Override
    public List<VisualFilterConfig> getFilterList() {
        // Returns the live list, not a copy.
        return filterConfigs;
    }

    /**
     * Sizes from the scenes when there are any, else from the first fragment or the given ratio,
     * else from the given size, else 540x540 with ratio 1. For example, a 1920x1080 fragment with
     * no ratio and a shorter side of 540 gives 960x540 and returns about 1.78, while 1080x1920
     * gives 540x960.
     */
    public float getMediaObjectOutSize(float aspectRatio, Size minOutSize) {
        if (extVirtual.getScenes().size() > 0) {
            return BaseVirtual.getMediaObjectOutSize(extVirtual.getScenes(),
                    aspectRatio, minOutSize, false,
                    false);
        } else if (fragmentList.size() > 0) {
            // A shorter side that is not positive falls back to 540.
            int min = minOutSize.min() > 0 ? minOutSize.min() : 540;
            float ra;
            if (aspectRatio <= 0) {
                AEFragmentInfo info = fragmentList.get(0).getAEFragmentInfo();
                ra = info.getWidth() / (0.0f + info.getHeight());
                if (ra >= 1) {
                    minOutSize.set((int) (min * ra), min);
                } else {
                    minOutSize.set(min, (int) (min / ra));
                }
                return ra;
            } else {
                ra = aspectRatio;
                if (ra >= 1) {
                    minOutSize.set((int) (min * ra), min);
                } else {
                    minOutSize.set(min, (int) (min / ra));
                }
            }
            return ra;
        }
        // With no scenes or fragments, an already set size keeps its own width-to-height ratio.
        if (minOutSize.max() > 0) {
            return minOutSize.getWidth() / (float) minOutSize.getHeight();
        }
        minOutSize.set(540, 540);
        return 1.0f;
    }

    @Override
    public synchronized boolean getSnapshot(Context context, float atTime,
                                            Bitmap snapshot, boolean forceQuit,
                                            boolean keepRatio, int bgColor) {
        // Snapshots must not run on the main thread; this throws before any work.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            final String message = "Snapshot on main thread.";
            Log.w("AlvaZa(VirturalImage)", message);
            throw new SnapshotOnMainThreadException(message);
        }
        // The preview editor is built on first use, with the snapshot's shorter side as the size;
        // without a context it cannot be built and false is returned.
        if (previewEditor == null) {
            if (context == null) {
                Log.w("AlvaZa(VirturalImage)",
                        "Context is null while snapshot`s not built.");
                return false;
            } else {
                try {
                    int minLen = Math.min(snapshot.getWidth(), snapshot.getHeight());
                    initEditor(context, keepRatio, bgColor, minLen);
                } catch (InvalidStateException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        // atTime is in seconds and is converted to milliseconds for the capture.
        return previewEditor.captureFrame(MiscUtils.s2ms(atTime), snapshot, forceQuit);
    }

    /**
     * 释放所有资源，并移除本地对象
     */
    @Override
    public synchronized void release() {
        // The base release runs first, then every owned list is released and cleared, and the
        // flags return to their constructor values so the instance can be built again.
        super.release();
        aspectRatio = -1;
        previewAspectRatio = 0;
        playbackInUse = false;
        mvMusicRemoved = false;
        buildMode = 0;
        mvEffects.clear();

        if (visualList != null) {
            visualList.clear();
        }


        for (AudioObject audioObject : audioMixObjects) {
            audioObject.release();
        }
        audioMixObjects.clear();

        for (AudioObject audioObject : audioObjects) {
            audioObject.release();
        }
        audioObjects.clear();


        for (AnimationEffects effects : this.rangeAnimations) {
            effects.release();
        }
        rangeAnimations.clear();
        backResources.clear();

        for (AnimationEffects effects : frontEffects) {
            effects.release();
        }

        frontEffects.clear();
        frontResources.clear();
        for (AnimationEffects effects : watermarkAnimations) {
            effects.release();
        }
        watermarkAnimations.clear();

        for (Music music : musicList) {
            music.setAudioObject(null);
        }
        musicList.clear();

        resetEffects();

        for (M media : mediaItems) {
            media.release();
        }
        mediaItems.clear();

        // When keepScenes is set, the scenes' media keep their bound image objects.
        if (!keepScenes) {
            int sceneSize = extVirtual.getScenes().size();
            for (int i = 0; i < sceneSize; i++) {
                Scene scene = extVirtual.getScenes().get(i);
                List<MediaObject> extraMedia = scene.getAllMedia();
                if (extraMedia != null) {
                    int size = extraMedia.size();
                    for (int j = 0; j < size; j++) {
                        extraMedia.get(j).cleanBindedImageObjectInternal();
                    }
                }
            }
        }
        for (CaptionObject caption : captions) {
            caption.bindInternalObject(null);
        }
        captions.clear();
        for (CaptionLiteObject object : subtitles) {
            object.bindInternalObject(null);
        }
        subtitles.clear();
        for (DewatermarkObject deObject : dewatermarks) {
            deObject.recycle();
        }
        dewatermarks.clear();

        for (SEO seo : seoObjects) {
            seo.release();
        }
        seoObjects.clear();
        for (VisualM blend : blendVisuals) {
            blend.release();
        }
        blendVisuals.clear();

        for (CaptionLiteObject object : maskSubtitles) {
            object.bindInternalObject(null);
        }
        maskSubtitles.clear();

        // Both editors are released and nulled, so the next export or snapshot creates a new one.
        if (exportEditor != null) {
            exportEditor.release();
            exportEditor = null;
        }
        if (previewEditor != null) {
            previewEditor.release();
            previewEditor = null;
        }


        backgroundMedia.clear();


        firstBuild = true;
        if (customDrawer != null) {
            customDrawer.release();
            customDrawer = null;
        }

        if (endMediaHelper != null) {
            endMediaHelper.clear();
            endMediaHelper = null;
        }

        pipController.clear();
        extVirtual.release();
        if (watermarkList != null) {
            watermarkList.clear();
        }

        viewBinder = null;

        if (transitionList != null && !transitionList.isEmpty()) {
            for (T transition : transitionList) {
                transition.release();
            }
            transitionList.clear();
        }

       // Only asks the JVM for a collection; it does not wait for one.
       System.gc();
    }

    public void removeMVMusic(boolean remove) {
        mvMusicRemoved = remove;
    }

    @Override
    public void reset() {
        // Playback is stopped before release so the preview editor is released while stopped.
        if (previewEditor != null) {
            previewEditor.stop();
        }
        release();
    }

    /**
     * Only one end media is kept: an existing helper is cleared before the new media is added, and
     * null is ignored.
     */
    public void setEndMedia(MediaObject endMedia) {
        if (endMedia != null) {
            if (this.endMediaHelper == null) {
                this.endMediaHelper = new PipController(extVirtual);
            } else {
                this.endMediaHelper.clear();
            }
            this.endMediaHelper.addMediaObject(endMedia);
        }
    }

    public void setExtraDrawListener(ExtraDrawFrameListener listener) {
        extVirtual.setFrameListener(listener);
    }

    public void setIsZishuo(boolean enabled) {
        // Enabling turns the trim range off, so addCustomDraw ends each fragment at its total end
        // time.
        this.sceneHelper.setUseTrimRange(!enabled);
    }

    /**
     * 设置场景
     *
     * @param peScene
     */
    public synchronized VirtualImage setPEScene(PEScene peScene) {
        // Converts the public scene, adds its image object as the scene's media and returns this
        // for chaining.
        Scene scene = peScene.getInternal().toScene();
        scene.addMedia(peScene.getPEImageObject().getInternal());
        extVirtual.addScene(scene);
        return this;
    }


    /**
     * 添加片尾
     */
    public void setTrailer(Trailer trailer) {
        this.trailer = trailer;
    }

    public void setWatermark(Watermark wm) {
        this.watermark = wm;
    }

    public void setWatermark(WatermarkBuilder wm) {
        this.watermarkBuilder = wm;
    }

    /**
     * With a bound view, the first overlay media is removed before the new one attaches at
     * insertion point 7; null only removes it.
     */
    public void setWatermark(WatermarkEx wm) {

        if (boundView != null && this.overlayPip.hasMediaObjects()) {
            this.overlayPip.removeMediaObject(this.overlayPip.getMediaObjects().get(0));
        }
        this.watermarkEx = wm;
        if (wm != null) {
            this.overlayPip.attach(wm, getInsertAt(7), false, 0,
                    true);
        }
    }

    @Override
    public void updateCaption(BaseVirtualView previewView, CaptionObject caption) {
        // The caption's SEO is removed and then bound again at insertion point 4, so updating does
        // not leave a duplicate layer.
        if (caption != null && previewView != null) {
            if (!captions.contains(caption)) {
                captions.add(caption);
            }
            extVirtual.removeCaption(previewView.getExtVirtualView(), caption, seoObjects);
            extVirtual.bindCaption(previewView.getExtVirtualView(), caption, seoObjects,
                    getInsertAt(4));
        }

    }

    /**
     * 更新改动后的水印、马赛克或模糊数据
     *
     * @param previewView 预览View
     * @param dewatermark {@link DewatermarkObject}
     */
    @Override
    public void updateDewatermark(BaseVirtualView previewView, DewatermarkObject dewatermark) {
        // The old effect is removed and released first, then a fresh one is made and swapped in at
        // insertion point 6. A mosaic or blur is swapped in only when its time span is positive,
        // and only the watermark branch refreshes the view.
        if (dewatermark != null && previewView != null) {
            removeDewatermarkEffect(previewView, dewatermark);

            if (!dewatermarks.contains(dewatermark)) {
                dewatermarks.add(dewatermark);
            }

            if (dewatermark.getType() == DewatermarkObject.Type.mosaic
                    || dewatermark.getType() == DewatermarkObject.Type.blur) {
                addMosaicEffect(dewatermark, blendVisuals);

                Object extraObj = dewatermark.getBindInternalObject();

                if (extraObj instanceof MosaicEffect) {
                    MosaicEffect mosaicEffect = (MosaicEffect) extraObj;
                    M media = mosaicEffect.getMediaObject();
                    if (media.getTimelineStart() < media.getTimelineEnd()) {
                        previewView.swapVisuals(mosaicEffect.getBlendVisual(), getInsertAt(6),
                                false, false);
                    }
                }
            } else if (dewatermark.getType() == DewatermarkObject.Type.watermark) {
                AnimationEffects effects = dewatermark.createEffect();
                if (effects != null) {
                    dewatermark.bindInternalObject(effects);
                    watermarkAnimations.add(effects);
                    previewView.swapVisuals(effects, getInsertAt(6), false,
                            false);
                }
                previewView.refresh();
            }
        }
    }

    public synchronized void updatePIPMediaObject(PEImageObject pipMediaObject) {
        updatePIPMediaObject(pipMediaObject, true);
    }

    /**
     * drag is passed on as the isByProgrammer flag, always with method 0.
     */
    public synchronized void updatePIPMediaObject(PEImageObject pipMediaObject, boolean drag) {
        applyPipObject(pipMediaObject, 0, drag);
    }

    @Override
    public void updateSubtitleObject(BaseVirtualView previewView,
                                     CaptionLiteObject subtitleObject) {
        // As with updateCaption, the old SEO is removed before binding again at insertion point 4.
        if (subtitleObject != null && previewView != null) {
            if (!subtitles.contains(subtitleObject)) {
                subtitles.add(subtitleObject);
            }
            extVirtual.removeSubtitle(previewView.getExtVirtualView(),
                    subtitleObject, seoObjects);
            extVirtual.bindCaption(previewView.getExtVirtualView(),
                    subtitleObject, seoObjects, getInsertAt(4));
        }
    }
    //endregion

    /** Redraws the preview at the current position. */
    public void updatePreview() {
        if (virtualView != null) {
            virtualView.refresh();
        }
    }

    /** The view plays this image: its preview binds to the view's playback view. */
    private void applyToView(VirtualImageView view) {
        this.virtualView = view;
        // boundView is set too, so the PiP and subtitle methods work once the preview is built.
        this.boundView = view;
        extVirtual.bind(view, view.getInternalView());
    }

    /** Lets the preview editor pick up a changed configuration. */
    private void refreshLayers() {
        if (previewEditor != null) {
            previewEditor.refresh();
        }
    }
}
