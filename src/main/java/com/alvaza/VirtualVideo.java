/*
 * Collects scenes, music, subtitles, captions, effects, dewatermarks, watermarks, particles,
 * background media and AE fragments, then turns them into layer lists and audio lists for a
 * renderer, for preview in a VirtualVideoView, for frame snapshots, or for export to a file. The
 * preview path (applyView) and the editor path (buildEditor) build in the same order: resolve the
 * output size, build scene visuals unless an all-scene AE fragment replaces them, put background
 * visuals first, fold fragments and custom draws into one CustomDrawM, then buildTimeline
 * dispatches everything. build, prepareEditor and export first ask outputSizeProbe to load the MV
 * fragment and may go on only inside its callback. Edits made after a build go straight into the
 * bound view at fixed insert indices, and release tears down the shared lists and editors.
 */
package com.alvaza;

import app.util.text.TextHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alvaza.annotation.Option;
import com.alvaza.base.auth.AlvaZaAuth;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.exception.SnapshotOnMainThreadException;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.Path;
import com.alvaza.graphics.Region;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.RendererControl;
import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.BlendVisualM;
import com.alvaza.internal.editor.modal.CustomDrawM;
import com.alvaza.internal.editor.modal.DualVisualClip;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VideoFormat;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.listener.ExportListener;
import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.CustomDrawObject;
import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.EffectType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.Particle;
import com.alvaza.models.PermutationMode;
import com.alvaza.models.Scene;
import com.alvaza.models.Trailer;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.Watermark;
import com.alvaza.models.WatermarkBuilder;
import com.alvaza.models.WatermarkEx;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionObject;
import com.alvaza.models.internal.AEFragmentInfoImpl;
import com.alvaza.models.internal.AEFragmentTimeline;
import com.alvaza.models.internal.EffectResource;
import com.alvaza.models.internal.MosaicEffect;
import com.alvaza.models.internal.MusicFilterParams;
import com.alvaza.models.internal.CustomTimeline;
import com.alvaza.utils.MiscUtils;
import com.alvaza.utils.internal.AeTimelineBuilder;
import com.alvaza.utils.internal.CanvasDrawUtils;
import com.alvaza.utils.internal.AudioObjectFactory;
import com.alvaza.utils.internal.CaptionSegmentBuilder;
import com.alvaza.utils.internal.CaptionSeoUtils;
import com.alvaza.utils.internal.EditorDispatcher;
import com.alvaza.utils.internal.EditorUtils2;
import com.alvaza.utils.internal.ExportShortcut;
import com.alvaza.utils.internal.MediaObjectBuilder;
import com.alvaza.utils.internal.MediaUtils;
import com.alvaza.utils.internal.PipController;
import com.alvaza.utils.internal.SceneApplyHandler;
import com.alvaza.utils.internal.SceneBuilder;
import com.alvaza.utils.internal.preview.VideoPreview;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * VirtualVideo assembles scenes, music, subtitles, effects, watermarks and trailers into one video for preview and export.
 */
public final class VirtualVideo extends BaseVirtual<VideoPreview> {

    public static final float CAPTION_STATIC_SHOW_MIN_DURATION = 2.0F;
    public static int RESULT_SUCCESS_AND_ALL_KEY_FRAMES = 2;
    /**
     * Export length in milliseconds, 0 by default. setExportDuration converts seconds and
     * truncates, so 2.5 s becomes 2500; the value is passed to SceneBuilder and to ExportShortcut.
     */
    public int exportDuration = 0;
    /**
     * Created at the end of applyView, so it is non-null only after a preview build; updateScene,
     * addScene and removeScene refuse to work without it, and release sets it back to null.
     */
    public SceneApplyHandler sceneManager;
    /**
     * Dispatcher bound to the view's ext view, created in applyView; updateRenderer uses it to
     * push later filter changes into the running preview. It stays null until the first preview
     * build.
     */
    public EditorDispatcher previewRenderer;
    /**
     * Replaced with a new SceneBuilder on every buildVisualList call, so it holds the builder of
     * the latest build only.
     */
    public SceneBuilder helper;
    /**
     * Layer list of the last preview build; applyView replaces it and release empties it.
     */
    public List<VisualM> visualList;
    /**
     * Media added through addBackgroundMedia; only image and video types become visuals, other
     * types are skipped when building.
     */
    public List<MediaObject> backgroundMedia = new ArrayList<>();
    /**
     * The visuals built from backgroundMedia; they go first in the layer list.
     */
    public List<VisualM> backgroundVisuals = new ArrayList<>();
    /**
     * The media of the current MV theme, its music mix factor, and whether its music was removed.
     */
    public List<M> mvMediaList = new ArrayList<>();
    /**
     * Mix factor for the MV audio, kept at 0 or above by setMVFactor and handed to the dispatcher
     * on each timeline build.
     */
    public int mvFactor;
    public boolean mvMusicRemoved;

    /**
     * Set from the showAtOnc argument of buildVisualList; when true, release leaves the scenes'
     * bound image objects in place.
     */
    public boolean previewMode = false;

    /**
     * True only when the last filter list had more than one entry; export passes it to
     * ExportShortcut when deciding on a direct copy.
     */
    public boolean multiFilters = true;
    /**
     * Holds fragments added by the caller, fragments loaded for the MV, and the per-scene copies
     * that buildAeFragments appends. Cleared by release through releaseAeFragments.
     */
    public List<AEFragmentTimeline> aeFragments = new ArrayList<>();

    /**
     * Built by buildCustomDraw only when fragments or custom draws exist; its duration also pushes
     * back where the end media is placed in buildEditor.
     */
    public CustomDrawM customDraw;
    /**
     * Created by setEndMedia; buildEditor builds its media after the timeline, and release clears
     * it and sets it to null.
     */
    public PipController endMediaController;
    /**
     * Monitor that prepareEditor waits on until the AE fragment callback sets its flag and calls
     * notifyAll.
     */
    public final Object buildLock = new Object();
    /**
     * addMusic splits each Music between these two lists through VirtualAudio.addToLists;
     * buildCustomDraw also appends the audio of fragments and custom draws to originalAudios on
     * each build.
     */
    public List<AudioObject> originalAudios, musicAudios;
    public List<Music> musicList;
    public List<Watermark> watermarks;
    public Watermark watermark;
    public WatermarkEx watermarkEx;
    public Trailer trailer;
    public List<DewatermarkObject> dewatermarks;
    /**
     * Index of the resources added through addEffect by type or by key, kept so clearEffect can
     * find them in the front and back resource lists.
     */
    public Map<EffectType, List<EffectResource>> effectsByType;
    public Map<Integer, List<EffectResource>> effectsByKey;
    public List<AnimationEffects> animationEffects;
    public List<Particle> particles;
    /**
     * Set to true at the end of applyView; export throws while it is true, and release sets it
     * back to false.
     */
    public boolean usedForPlayback;
    /**
     * -1 means not set; exportInternal overwrites it with the aspect ratio from the export config
     * before building.
     */
    public float aspectRatio = -1;
    /**
     * addSubtitle routes each subtitle here by isAppliedByMask: plain ones become SEO layers in
     * buildTimeline, masked ones become blend visuals through getBlendVisuals.
     */
    public List<CaptionLiteObject> subtitles, maskedSubtitles;
    /**
     * Taken from the export config in exportInternal and turned off by buildEditor when
     * MediaUtils.fixOutputSize reports that the size had to change.
     */
    public boolean hwEncoder = true;
    public List<CaptionObject> captions;
    /**
     * Transitions between the main visuals for preview, rebuilt in applyView and released in
     * release.
     */
    public List<T> clipOverlays = new ArrayList<>();
    /**
     * Loads the MV's AE fragment, prepares all fragments for a given size and resets their
     * timelines; most build paths go through it.
     */
    public AeTimelineBuilder outputSizeProbe;
    /**
     * When set, export renders its view to a PNG and exports with that image as the watermark, in
     * place of the plain watermark field.
     */
    public WatermarkBuilder watermarkBuilder;
    /**
     * Shared with the VideoPreview made in the constructor and with the subtitle SEO build, so
     * both work on the same registry.
     */
    public CaptionSegmentBuilder customDrawRegistry;
    /**
     * Cleared at the start of each buildVisualList and released item by item in release.
     */
    public List<M> mediaClips = new ArrayList<>();
    public List<BlendEffectObject> blendEffects;

    @Deprecated
    public List<CustomDrawObject> customDraws = new ArrayList<>();

    /**
     * VirtualVideo constructor
     */
    public VirtualVideo() {
        // extVirtual must exist before the two PipController instances, which take it, and
        // customDrawRegistry before the VideoPreview that receives it.
        enableTitlingOuter = true;
        musicAudios = new ArrayList<>();
        originalAudios = new ArrayList<>();
        musicList = new ArrayList<>();
        watermarks = new ArrayList<>();
        effectsByType = new HashMap<>();
        effectsByKey = new HashMap<>();
        animationEffects = new ArrayList<>();

        subtitles = new ArrayList<>();
        maskedSubtitles = new ArrayList<>();
        captions = new ArrayList<>();
        dewatermarks = new ArrayList<>();
        particles = new ArrayList<>();

        blendEffects = new ArrayList<>();
        this.currentMVId = 0;
        mvMusicRemoved = false;
        outputSizeProbe = new AeTimelineBuilder();
        this.customDrawRegistry = new CaptionSegmentBuilder();
        this.extVirtual = new VideoPreview(this, this.customDrawRegistry);
        pipController = new PipController(extVirtual);
        this.overlayPip = new PipController(extVirtual);
    }

    /**
     * Appends to aeFragments a copy of the first fragment of each scene, shifted by the summed
     * length of the scenes before it and with trim start 0. Only the fragment's own start is kept;
     * its trim end comes from the source fragment.
     */
    private void buildAeFragments() {
        int start = 0;
        Scene scene;
        for (int i = 0, size = extVirtual.getScenes().size(); i < size; i++) {
            scene = extVirtual.getScenes().get(i);
            List<AEFragmentTimeline> fragments = scene.getAllAEFragmentList();
            if (fragments != null) {
                // min(1, size) limits each scene to at most its first fragment; an empty list adds
                // nothing.
                int min = Math.min(1, fragments.size());
                for (int j = 0; j < min; j++) {
                    AEFragmentTimeline aeFragmentTimeline = fragments.get(j);
                    AEFragmentTimeline fragment = new AEFragmentTimeline(aeFragmentTimeline.getAeInfo(), aeFragmentTimeline.getStartTime() + start, 0,
                            aeFragmentTimeline.getTrimEnd(), false);
                    aeFragments.add(fragment);
                }
            }
            // The running start is truncated to an int after each scene, so scene durations of 2.5
            // and 3.5 give starts 0 and then 2, not 2.5.
            start = (int) (start + scene.getDuration());
        }
    }

    /**
     * Re-applies the current filter configs to an existing CustomDrawM; the third argument is true
     * only for the first config, and enableOrder runs after all configs are set. Does nothing
     * before a custom draw has been built.
     */
    private void applyVisualFilters() {
        if (customDraw != null) {
            for (int i = 0; i < filterConfigs.size(); i++) {
                VisualFilterConfig filterConfig = filterConfigs.get(i);
                customDraw.setParams(filterConfig.getId(), filterConfig.build(), i == 0);
            }
            customDraw.enableOrder();
        }
    }

    /**
     * Pushes MV filter state, MV media and filter configs into the preview dispatcher; a no-op
     * before applyView has created it.
     */
    private void updateRenderer() {
        if (previewRenderer != null) {
            previewRenderer.applyFilters(mvFilterEnabled, mvMediaList, filterConfigs);
        }
    }

    /**
     * Fills size and returns the aspect ratio in three cases: with scenes it defers to
     * getMediaObjectOutSize; with fragments only it sizes from the first fragment; otherwise it
     * keeps a size already set or falls back to 540x540 with ratio 1.
     */
    private float resolveAspectRatio(float aspectRatio, Size size, boolean alignWidth) {
        if (extVirtual.getScenes().size() > 0) {
            return getMediaObjectOutSize(extVirtual.getScenes(), aspectRatio, size, alignWidth, false);
        }
        //Only build fragments.
        if (aeFragments.size() > 0) {
            // A non-positive min() falls back to 540 as the short side. For a 720x1280 fragment
            // and no ratio given, the ratio is 0.5625 and the size becomes 540 by (int)(540 /
            // 0.5625) = 960.
            int maxSide = size.min() > 0 ? size.min() : 540;
            if (aspectRatio <= 0) {
                // Adding 0.0f makes the division float; with integer division 720 / 1280 would
                // give 0.
                aspectRatio = aeFragments.get(0).getAEFragmentInfo().getWidth() / (aeFragments.get(0).getAEFragmentInfo().getHeight() + 0.0f);
                if (aspectRatio >= 1.0f) {
                    size.set((int) (maxSide * aspectRatio), maxSide);
                } else {
                    size.set(maxSide, (int) (maxSide / aspectRatio));
                }
                return aspectRatio;
            }
            // With a caller ratio the same short-side rule applies: ratio 2.0 and short side 540
            // gives 1080 by 540.
            if (aspectRatio >= 1.0f) {
                size.set((int) (maxSide * aspectRatio), maxSide);
            } else {
                size.set(maxSide, (int) (maxSide / aspectRatio));
            }
            return aspectRatio;
        }
        // No scenes and no fragments: keep any size already set and report its width over height.
        if (size.max() > 0) {
            return size.getWidth() / (size.getHeight() + 0.0f);
        }

        size.set(540, 540);
        return 1.0f;
    }

    /**
     * Hand all layers and audios to the renderer.
     *
     * @return the duration reported by the renderer.
     */
    private int buildTimeline(Context context, EditorDispatcher thumbCreator, List<VisualM> visualList, List<T> clipOverlays) {
        // Effects built from frontResources are appended to frontEffects, which are not cleared
        // here, so the list grows across builds until clearEffects or release empties it.
        List<AnimationEffects> animationEffects = toAnimationEffects(frontResources);
        if (animationEffects.size() > 0) {
            frontEffects.addAll(animationEffects);
        }
        // Built between the front and back effects so both effect lists are ready when
        // dispatchVisuals is called.
        List<VisualM> effectVisuals = pipController.build(context, outputSize, false);
        animationEffects = toAnimationEffects(backResources);
        if (animationEffects.size() > 0)
            backEffects.addAll(animationEffects);

        thumbCreator.dispatchVisuals(visualList, frontEffects, effectVisuals, backEffects, customDraw, particles);

        thumbCreator.dispatchDoodles(this.doodles, outputSize.width, outputSize.height);

        // Cleared before refilling so a second build does not dispatch the same subtitle SEOs
        // twice.
        seoObjects.clear();
        seoObjects.addAll(getSubtitleSeos());
        applyTrailer(thumbCreator);

        // Rebuilding the blends also rebinds each mosaic or blur dewatermark to its new
        // MosaicEffect.
        blendVisuals.clear();
        blendVisuals.addAll(getDewatermarkBlends());
        // The field is replaced by fresh effects for the watermark-type dewatermarks;
        // createWatermarkEffects rebinds each object to its new effect.
        this.animationEffects.clear();
        this.animationEffects.addAll(createWatermarkEffects());

        // overlayPip holds the WatermarkEx attached by setWatermark(WatermarkEx); its visuals go
        // to the dispatcher as masks.
        List<VisualM> masks = overlayPip.build(context, outputSize, false);
        thumbCreator.dispatch(enableTitlingOuter, this.currentMVId, mvMusicRemoved, mvFactor, mvMediaList, mvFilterEnabled, blendEffects, filterConfigs, this.animationEffects, blendVisuals, getBlendVisuals(), seoObjects, clipOverlays, masks, captionSeos);
        //Audios
        thumbCreator.dispatchAudio(this.originalAudios, this.musicAudios);
        // onConfigChanged must follow dispatchAudio so the renderer sees the full configuration.
        onConfigChanged();

        // Renderer end time in milliseconds; buildEditor uses it to place end media that has no
        // timeline range.
        return thumbCreator.getMaxEndTime();
    }

    /**
     * Shared path of every addMusic overload that takes a path: builds a Music from the given
     * ranges, mix factor, speed and filter, then routes it into the audio lists. createMusic and
     * the range setters may throw InvalidArgumentException before anything is stored.
     */
    private Music addMusicInternal(String path, float clipBegin, float clipEnd, float timelineStart, float timelineEnd, int mixFactor, float speed, MusicFilterType filterType, float musicFilterStrength, boolean append) throws InvalidArgumentException {
        Music music = createMusic(path);
        music.setTimeRange(clipBegin, clipEnd);
        music.setTimelineRange(timelineStart, timelineEnd);
        music.setMixFactor(mixFactor);
        music.setSpeed(speed);
        music.setMusicFilter(filterType, musicFilterStrength);
        addMusic(music, append);
        return music;

    }

    /**
     * Add an AE fragment (AE template).
     *
     * @param aeFragmentInfo The AE template.
     * @return VirtualVideo
     */
    public VirtualVideo addAEFragment(AEFragmentInfo aeFragmentInfo) {
        // Places the fragment at timeline start 0 with the trim range already set on the info
        // object.
        return addAEFragmentInternal(aeFragmentInfo, 0, false);
    }

    /**
     * Add an AE fragment (AE template).
     *
     * @param aeFragmentInfo The AE template.
     * @param timelineStart  AE template at the start time of the timeline
     * @return VirtualVideo
     */
    public VirtualVideo addAEFragment(AEFragmentInfo aeFragmentInfo, float timelineStart) {
        return addAEFragmentInternal(aeFragmentInfo, timelineStart, false);
    }

    /**
     * The duration is written into the caller's info object as its trim end, so the same info
     * reused later keeps that trim.
     */
    public VirtualVideo addAEFragment(AEFragmentInfo aeFragmentInfo, float timelineStart, float duration) {
        aeFragmentInfo.setTrimEnd(duration);
        return addAEFragmentInternal(aeFragmentInfo, timelineStart, false);
    }

    /**
     * Static bridge so the AE load callbacks can reach the private overload; those callbacks pass
     * fromZishuo true and duration 0.
     */
    public static VirtualVideo addAEFragmentInternal(VirtualVideo video, AEFragmentInfo aeFragmentInfo, float timelineStart, float duration, boolean fromZishuo) {
        return video.addAEFragmentInternal(aeFragmentInfo, timelineStart, duration, fromZishuo);
    }

    /**
     * Writes the duration as trim end on the info, then adds it.
     */
    private VirtualVideo addAEFragmentInternal(AEFragmentInfo aeFragmentInfo, float timelineStart, float duration, boolean fromZishuo) {
        aeFragmentInfo.setTrimEnd(duration);
        return addAEFragmentInternal(aeFragmentInfo, timelineStart, fromZishuo);
    }

    /**
     * Wraps the info in a timeline with its trim range. A caller-added fragment that uses all
     * scenes resets currentMVId to 0; fragments added with fromZishuo true leave it as it is.
     */
    private VirtualVideo addAEFragmentInternal(AEFragmentInfo aeFragmentInfo, float timelineStart, boolean fromZishuo) {
        aeFragments.add(new AEFragmentTimeline((AEFragmentInfoImpl) aeFragmentInfo, timelineStart, aeFragmentInfo.getTrimStart(), aeFragmentInfo.getTrimEnd(), fromZishuo));
        if (aeFragmentInfo.isUseAllScene() && !fromZishuo) {
            this.currentMVId = 0;
        }
        return this;
    }


    /**
     * Needs a bound view; without one it returns unchanged. The insert option is kept only if it
     * is 0 or 1, so 5 becomes 0. When nextGroup gives a group visual the media is attached to it,
     * otherwise at insert position 2.
     */
    private synchronized VirtualVideo setPipMediaObject(MediaObject mObj, @Option int insert, boolean showAtOnce) {
        if (mObj != null && virtualView != null) {
            VisualM visualM = pipController.nextGroup(mObj);
            insert = (insert == 0 || insert == 1) ? insert : 0;
            if (visualM != null) {
                pipController.attach(mObj, visualM, false, insert, showAtOnce);
            } else {
                pipController.attach(mObj, getInsertAt(2), false, insert, showAtOnce);
            }

        }
        return this;
    }

    /**
     * Static access to the monitor for code that waits on the same lock.
     */
    public static Object getBuildLock(VirtualVideo video) {
        return video.buildLock;
    }

    /**
     * Add a picture-in-picture media object.
     *
     * @param mObj MediaObject
     * @return VirtualVideo
     */
    public synchronized VirtualVideo addPIPMediaObject(MediaObject mObj) {
        // Only records the media with the controller; it is built into layers on the next build.
        pipController.addMediaObject(mObj);
        return this;
    }

    /**
     * Delete a picture-in-picture media object.
     *
     * @param mObj MediaObject
     * @return VirtualVideo
     */
    public synchronized VirtualVideo deletePIPMediaObject(MediaObject mObj) {
        // Removal happens only after a view is bound; before that the call returns without
        // changing anything.
        if (mObj != null) {
            if (virtualView != null) {
                pipController.removeMediaObject(mObj);
                // Resets the media's internal object after it leaves the controller, so a later
                // add starts from a clean state.
                mObj.getInternalObj().reset();
            }
        }
        return this;
    }

    /**
     * Update a picture-in-picture media object and show it at once.
     *
     * @param mObj MediaObject
     * @return VirtualVideo
     */
    public synchronized VirtualVideo updatePIPMediaObject(MediaObject mObj) {
        // Shows the change at once.
        return updatePIPMediaObject(mObj, true);
    }

    /**
     * Update a picture-in-picture media object.
     *
     * @param mObj      MediaObject
     * @param showAtOnc Whether to show it at once.
     * @return VirtualVideo
     */
    public synchronized VirtualVideo updatePIPMediaObject(MediaObject mObj, boolean showAtOnc) {
        // Always uses insert option 0.
        return setPipMediaObject(mObj, 0, showAtOnc);
    }

    /**
     * Build the scene visuals.
     *
     * @return VisualM list.
     */
    private List<VisualM> buildVisualList(Object surface, boolean showAtOnc, boolean initMediaList) {
        final Context context = EnhanceVideoEditor.getContext();
        this.previewMode = showAtOnc;
        mainVisuals.clear();
        mediaClips.clear();
        RendererControl extControl = null;
        if (surface instanceof VirtualVideoView)
            extControl = ((VirtualVideoView) surface).getInternalView();
        else if (surface instanceof EnhanceVideoEditor)
            extControl = (RendererControl) surface;
        helper = new SceneBuilder(context, outputSize, aspectRatio, hwEncoder, exportDuration, originalAudios, outputSizeProbe, backResources, extVirtual);
        try {
            return helper.buildAll(previewMode, initMediaList);
        } finally {
            // The finally block binds the renderer even if buildAll throws. applyView passes
            // false, false and always binds; a snapshot build passes showAtOnc true and binds only
            // when initMediaList is set.
            if (!showAtOnc || initMediaList)
                extVirtual.bindRenderer(extControl);
        }
    }

    private List<AnimationEffects> toAnimationEffects(List<EffectResource> mEffects) {
        return EditorUtils2.collectAnimations(mEffects);
    }

    /**
     * Refuses the main thread with SnapshotOnMainThreadException because preparing may block on
     * the AE fragment load. The editor is prepared once, sized from the smaller bitmap side, so a
     * 1080x1920 bitmap gives 1080; time is given in seconds and passed on in milliseconds.
     */
    @Override
    public synchronized boolean getSnapshot(Context context, float time, Bitmap bitmap, boolean fill, boolean useSeek, int seekStrategy) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            com.alvaza.utils.Log.w("AlvaZa(VirtualVideo)", "Snapshot on main thread.");
            throw new SnapshotOnMainThreadException("Snapshot on main thread.");
        }
        if (previewEditor == null) {
            // Without a context no editor can be prepared; an editor built earlier is reused
            // without needing one.
            if (context == null) {
                com.alvaza.utils.Log.w("AlvaZa(VirtualVideo)", "Context is null while snapshot`s not built.");
                return false;
            }
            try {
                prepareEditor(context, useSeek, seekStrategy, Math.min(bitmap.getWidth(), bitmap.getHeight()));
            } catch (InvalidStateException e) {
                e.printStackTrace();
                return false;
            }
        }
        return previewEditor.captureFrame(MiscUtils.s2ms(time), bitmap, fill);
    }

    /**
     * Prepare the editor used for snapshots.
     *
     * @param context    Context
     * @param accurate   Whether to wait for the AE fragment and use a size of at least 320.
     * @param strategies Seek strategy.
     * @param guessWHL   Preview size, limited to 3840.
     */
    private void prepareEditor(Context context, boolean accurate, int strategies, int guessWHL) throws InvalidStateException {
        // Throws InvalidStateException when the core is not initialized; getSnapshot catches it
        // and returns false.
        if (!CoreHelper.isInitialized()) {
            LogUtil.e("AlvaZa  not be initialized.................");
            throw new InvalidStateException("AlvaZa  not be initialized.");
        }

        // Reuses one editor across snapshots and resets it instead of making a new one.
        if (previewEditor == null)
            previewEditor = new EnhanceVideoEditor();
        else
            previewEditor.reset();
        // In accurate mode the side is raised to at least 320 and always capped at 3840: 200
        // becomes 320, 5000 becomes 3840; otherwise 200 stays 200.
        guessWHL = Math.min(3840, accurate ? Math.max(320, guessWHL) : guessWHL);
        // Height 0 leaves the second side to be filled when buildEditor resolves the size.
        outputSize.set(guessWHL, 0);

        // Block until the AE fragment has been loaded.
        final boolean[] loaded = new boolean[1];
        // Waiting is set up only in accurate mode and only when loadAeFragment returns false; the
        // code treats a false return as the callback still to come.
        boolean hasCallBack = accurate && !outputSizeProbe.loadAeFragment(context, currentMVId, extVirtual.getScenes(), new AeTimelineBuilder.AeFragmentLoadCallback() {
            @Override
            public void onLoaded(AEFragmentInfoImpl info) {
                if (info != null) {
                    info.setUseAllScene(true);
                    addAEFragmentInternal(VirtualVideo.this, info, 0, 0, true);
                }
                synchronized (buildLock) {
                    loaded[0] = true;
                    buildLock.notifyAll();
                }
            }
        });
        // The while loop guards against spurious wakeups. An interrupt ends the wait and the build
        // goes on without the loaded fragment.
        if (hasCallBack) {
            synchronized (buildLock) {
                try {
                    while (!loaded[0]) {
                        buildLock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Builds and prepares the preview editor once the fragment, if any, has been added.
        buildAndPrepare(accurate, strategies);
    }

    /**
     * Turns background media into image or video layers filling the full output rectangle and puts
     * them at the front of mGroupList. backgroundVisuals is cleared first, so it always holds the
     * set from the latest build.
     */
    private void buildBackgroundObjects(Context context, List<VisualM> mGroupList, boolean isForFilter) {
        backgroundVisuals.clear();
        for (MediaObject object : backgroundMedia) {
            ImageObject mObject;
            if (object.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                // Intrinsic duration in seconds becomes truncated milliseconds: 3.2 s gives 3200.
                mObject = new ImageObject(object.getMediaPath(), (int) (object.getIntrinsicDuration() * 1000),
                        object.getWidthInternal(), object.getHeightInternal());
            } else if (object.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                mObject = new VideoObject(object.getMediaPath(), (int) (object.getIntrinsicDuration() * 1000),
                        object.getWidthInternal(), object.getHeightInternal(), object.isHasAudio());
            } else {
                continue;
            }
            // Both the region and its copy span the whole output, so background media are laid out
            // over the full frame.
            Rect regionRect = new Rect(0, 0, outputSize.width, outputSize.height);
            MediaObjectBuilder.applyImageSettings(context, mObject, object, isForFilter, regionRect, new Rect(regionRect), false, false);
            if (object.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                // The loop check uses the ranges set by applyImageSettings, before the trim and
                // timeline ranges below are applied: a 10000 ms timeline over a 4000 ms clip turns
                // looping on.
                int duration = mObject.getTimelineEnd() - mObject.getTimelineStart();
                if (duration > 0) {
                    if (duration > ((VideoObject) mObject).getClipEnd() - ((VideoObject) mObject).getClipStart()) {
                        ((VideoObject) mObject).setLoop(true);
                    }
                }

                // Only a trim end above trim start is applied; equal or reversed values keep the
                // earlier clip range.
                if (object.getTrimEnd() > object.getTrimStart()) {
                    ((VideoObject) mObject).setClipRange(MiscUtils.s2ms(object.getTrimStart()), MiscUtils.s2ms(object.getTrimEnd()));
                }
                // Same rule for the timeline range: it is applied only when the end lies after the
                // start.
                if (object.getTimelineTo() > object.getTimelineFrom()) {
                    ((VideoObject) mObject).setTimelineRange(MiscUtils.s2ms(object.getTimelineFrom()), MiscUtils.s2ms(object.getTimelineTo()));
                }
                ((VideoObject) mObject).setAudioMute(object.isAudioMute());
                ((VideoObject) mObject).setVolume(object.getMixFactor());
                ((VideoObject) mObject).setMixFactorPoints(AudioObjectFactory.encodeMixFactorPoints(object.getMixFactorPoints()));
                ((VideoObject) mObject).setSpeed(object.getSpeed(), object.getSpeedHoldPitch());
                ((VideoObject) mObject).setSpeedCurve(object.getSpeedCurvePoints());
                ((VideoObject) mObject).setForceSWDecoder(object.isForceSWDecoder());
                ((VideoObject) mObject).setMixMode(object.isIndependentMixFactor() ? 2 : 0);
            }
            backgroundVisuals.add(mObject);
        }
        // Inserting at index 0 puts backgrounds before the scene layers, in the order they were
        // added.
        mGroupList.addAll(0, backgroundVisuals);
    }

    /**
     * Full form with trim, timeline, mix factor, speed and append; the filter is normal with
     * strength 0.
     */
    public Music addMusic(String path, float trimStart, float trimEnd, float timelineStart, float timelineEnd, int mixFactor, float speed, boolean append) throws InvalidArgumentException {
        return addMusicInternal(path, trimStart, trimEnd, timelineStart, timelineEnd, mixFactor, speed, MusicFilterType.MUSIC_FILTER_NORMAL, 0, append);
    }

    /**
     * No timeline range, speed 1, normal filter, not appended.
     */
    public Music addMusic(String soundPath, float cropBegin, float cropEnd, int mixFactor) throws InvalidArgumentException {
        return addMusic(soundPath, cropBegin, cropEnd, mixFactor, MusicFilterType.MUSIC_FILTER_NORMAL);
    }

    /**
     * Timeline start and end both 0, speed 1, filter strength 0, not appended.
     */
    public Music addMusic(String mPath, float trimStart, float trimEnd, int mixFactor, MusicFilterType musicFilterId) throws InvalidArgumentException {
        return addMusicInternal(mPath, trimStart, trimEnd, 0, 0, mixFactor, 1, musicFilterId, 0, false);
    }

    /**
     * Like the overload above but with an explicit filter strength.
     */
    public Music addMusic(String mPath, float trimStart, float trimEnd, int mixFactor, MusicFilterType musicFilterType, float musicFilterStrength) throws InvalidArgumentException {
        return addMusicInternal(mPath, trimStart, trimEnd, 0, 0, mixFactor, 1, musicFilterType, musicFilterStrength, false);
    }

    /**
     * Only clip start and timeline start are given; clip end and timeline end are passed as 0.
     */
    public Music addMusic(String path, float clipBegin, float timelineStart, int bgmMixFactor, float speed, boolean append) throws InvalidArgumentException {
        return addMusic(path, clipBegin, timelineStart, bgmMixFactor, speed, MusicFilterType.MUSIC_FILTER_NORMAL, append);
    }

    /**
     * Clip end and timeline end are passed as 0, as in the overload above, with a chosen filter.
     */
    public Music addMusic(String path, float clipBegin, float timelineStart, int bgmMixFactor, float speed, MusicFilterType musicFilterType, boolean append) throws InvalidArgumentException {
        return addMusicInternal(path, clipBegin, 0, timelineStart, 0, bgmMixFactor, speed, musicFilterType, 0, append);
    }

    /**
     * VirtualAudio.addToLists decides which of the three lists take the music; the tag string is
     * used by that method.
     */
    public VirtualVideo addMusic(Music music, boolean append) throws InvalidArgumentException {
        VirtualAudio.addToLists(music, append, originalAudios, musicAudios, musicList, "AlvaZa(VirtualVideo)");
        return this;
    }

    /**
     * Adds without append.
     */
    public VirtualVideo addMusic(Music music) throws InvalidArgumentException {
        return addMusic(music, false);
    }

    /**
     * Add a dewatermark, including mosaic and so on.
     */
    public VirtualVideo addDewatermark(DewatermarkObject dewatermarkObj) {
        // Only records the object; it gets its layer on the next build or through
        // updateDewatermark.
        dewatermarks.add(dewatermarkObj);
        return this;
    }

    @Override
    public void deleteDewatermark(BaseVirtualView view, DewatermarkObject dewatermarkObj) {
        if (dewatermarkObj != null) {
            dewatermarks.remove(dewatermarkObj);
            unbindDewatermark(view, dewatermarkObj);
        }
    }

    @Override
    public void updateDewatermark(BaseVirtualView view, DewatermarkObject dewatermarkObj) {
        if (dewatermarkObj != null && view != null) {
            unbindDewatermark(view, dewatermarkObj);
            if (!dewatermarks.contains(dewatermarkObj)) {
                dewatermarks.add(dewatermarkObj);
            }
            if (dewatermarkObj.getType() == DewatermarkObject.Type.mosaic || dewatermarkObj.getType() == DewatermarkObject.Type.blur) {
                bindDewatermarkBlend(dewatermarkObj, blendVisuals);
                Object obj = dewatermarkObj.getBindInternalObject();
                if (obj instanceof MosaicEffect) {
                    MosaicEffect mosaicEffect = (MosaicEffect) obj;
                    M m = mosaicEffect.getMediaObject();
                    if (m.getTimelineStart() < m.getTimelineEnd()) {
                        view.swapVisuals(mosaicEffect.getBlendVisual(), getInsertAt(6), false, false);
                    }
                }
            } else if (dewatermarkObj.getType() == DewatermarkObject.Type.watermark) {
                AnimationEffects animationEffects = dewatermarkObj.createEffect();
                if (animationEffects != null) {
                    dewatermarkObj.bindInternalObject(animationEffects);
                    this.animationEffects.add(animationEffects);
                    view.swapVisuals(animationEffects, getInsertAt(6), false, false);
                }
                view.refresh();
            }

        }
    }

    /**
     * Clears the binding before releasing so the object never points at a released effect. An
     * AnimationEffects binding leaves animationEffects, a MosaicEffect binding leaves
     * blendVisuals, and each is removed from the view when one is given.
     */
    private void unbindDewatermark(BaseVirtualView view, DewatermarkObject dewatermarkObj) {
        Object obj = dewatermarkObj.getBindInternalObject();
        dewatermarkObj.bindInternalObject(null);
        if (obj instanceof AnimationEffects) {
            AnimationEffects animationEffects = (AnimationEffects) obj;
            this.animationEffects.remove(animationEffects);
            if (view != null) {
                view.removeVisual(animationEffects, false);
            }
            animationEffects.release();
        } else if (obj instanceof MosaicEffect) {
            MosaicEffect mosaicEffect = (MosaicEffect) obj;
            if (view != null) {
                view.removeVisual(mosaicEffect.getBlendVisual(), false);
            }
            blendVisuals.remove(mosaicEffect.getBlendVisual());
            mosaicEffect.release();
        }
    }

    /**
     * Static bridges for callers outside this class.
     */
    public static void applyViewFor(VirtualVideo video, VirtualVideoView videoView) {
        video.applyView(videoView);
    }

    public static void exportInternalFor(VirtualVideo video, String outPath, VideoConfig config, ExportListener listener) {
        video.exportInternal(outPath, config, listener);
    }

    /**
     * Set the trailer.
     */
    public VirtualVideo setTrailer(Trailer trailer) {
        this.trailer = trailer;
        return this;
    }


    /**
     * Does nothing when no trailer is set, so builds without a trailer can call it freely.
     */
    private void applyTrailer(RendererControl callback) {
        // Without a trailer there is nothing to add (the timeline build calls this on every build).
        if (trailer != null) {
            EditorUtils2.addTrailer(callback, trailer);
        }
    }

    /**
     * Starts the renderer export and turns its outcome into listener codes: a success result
     * passes through, a failure becomes -101 with the renderer mode as the second value, and a
     * disabled export becomes -401 with the message from the auth class. The export editor is
     * released before each report.
     */
    private void exportWithEditor(final String outPath, final VideoConfig config, final VideoFormat videoFormat, final ExportListener listener) {
        int ret = exportEditor.exportWithFillMode(outPath, videoFormat, config.getAudioConfiguration(), new EnhanceVideoEditor.ExportListener2() {
            // Keeps cancelExport from being called more than once and makes later progress calls
            // do nothing.
            public boolean finished;

            @Override
            public void onStart(EnhanceVideoEditor ve) {
                if (listener != null) {
                    listener.onExportStart();
                }
            }

            @Override
            public void onFinish(EnhanceVideoEditor ve, int mode) {
                // Released before the listener runs, because export refuses to start while
                // exportEditor is non-null.
                releaseExportEditor();
                if (AlvaZaAuth.exportEnable()) {
                    if (listener == null) {
                        return;
                    }
                    if (MediaUtils.isSuccessResult(mode)) {
                        listener.onExportEnd(mode, 0, null);
                    } else {
                        listener.onExportEnd(-101, mode, null);
                    }
                } else {
                    Log.e("AlvaZa(VirtualVideo)", TextHelper.newBuilderOf("onSavePost: ").append(AlvaZaAuth.exportFailedMsg()).toString());
                    if (listener == null) {
                        return;
                    }
                    listener.onExportEnd(-401, 0, AlvaZaAuth.exportFailedMsg());

                }

            }

            @Override
            public void onProgress(EnhanceVideoEditor ve, int progress, int max) {
                if (finished)
                    return;
                // A listener that returns false from onExporting cancels the export.
                if (listener != null && !listener.onExporting(progress, max)) {
                    finished = true;
                    exportEditor.cancelExport();
                }
                // The auth state is checked on every progress tick, so an export can be stopped
                // part way through.
                if (!AlvaZaAuth.exportEnable()) {
                    finished = true;
                    exportEditor.cancelExport();
                }
            }
        }, -1, false, config.getVideoDescription());

        // A return below RESULT_SUCCESS means the export did not start; the editor is released and
        // the listener told at once.
        if (ret < BaseVirtual.RESULT_SUCCESS) {
            releaseExportEditor();
            if (listener != null) {
                if (MediaUtils.isSuccessResult(ret)) {
                    listener.onExportEnd(ret, 0, null);
                } else {
                    listener.onExportEnd(-101, ret, null);
                }
            }
        }
    }


    /**
     * Sets the output size from the config, builds the export editor with sound, writes the
     * corrected size and encoder choice back into the config, adds the watermark and trailer, then
     * either copies a single source file or encodes.
     */
    private void exportInternal(final String outPath, final VideoConfig config, final ExportListener listener) {
        outputSize.set(config.getVideoWidth(), config.getVideoHeight());
        LogUtil.i("AlvaZa(VirtualVideo)", "Export config: " + config + " out:" + outputSize);
        aspectRatio = config.getAspectRatio();
        // The field keeps the requested hardware encoder flag; the local value also needs
        // CoreUtils.hasP() to be false before it is passed to the build.
        boolean enableHWEncoder = (hwEncoder = config.isEnableHWEncoder()) && !CoreUtils.hasP();
        // enableSound true makes buildEditor run the output-size fix that may turn hardware
        // encoding off.
        buildEditor(exportEditor, config.getAspectRatio(), enableHWEncoder, true, false);
        // Written after the build, so a hardware encoder turned off by buildEditor is also off in
        // the config.
        config.enableHWEncoder(hwEncoder);
        config.setVideoSize(outputSize.getWidth(), outputSize.getHeight());
        LogUtil.i("AlvaZa(VirtualVideo)", "Export  fixed config:" + config);
        // The builder watermark comes first: its view is saved as a PNG at the builder's path,
        // then placed by gravity and offsets or by a show rectangle, with the builder's time
        // range.
        if (watermarkBuilder != null) {
            MediaUtils.saveViewAsPng(watermarkBuilder.getView(), watermarkBuilder.getPath());
            Watermark watermark = new Watermark(watermarkBuilder.getPath());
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
        } else if (watermark != null)
            applyWatermark(watermark, exportEditor);


        if (trailer != null) {
            applyTrailer(exportEditor);
        }
        final VideoFormat videoFormat = config.getVideoConfiguration();
        if (TextUtils.isEmpty(outPath)) {
            throw new IllegalArgumentException("Export filepath is null.");
        }

        // Parent folders are created so the writer can open the output path.
        File file = new File(outPath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // ExportShortcut looks at every list that could change the picture or sound and returns a
        // single media only when nothing else is present.
        MediaObject mediaObject = ExportShortcut.getSingleMedia(config.getAspectRatio(), config.getVideoWidth(), VirtualVideo.this.currentMVId, multiFilters, musicList,
                watermarkBuilder, trailer, extVirtual.getScenes(), exportDuration, subtitles, maskedSubtitles, captions, dewatermarks, blendEffects, backEffects, backResources,
                aeFragments, customDraws, frontResources);
        // Any picture-in-picture media turns the shortcut off, since the output then needs real
        // compositing.
        boolean alpha = pipController.hasMediaObjects();
        if (alpha)
            mediaObject = null;
        LogUtil.i("AlvaZa(VirtualVideo)", "Export :" + outPath + ">> " + mediaObject);
        // A single local source media is copied directly instead of being encoded.
        if (mediaObject != null && !TextUtils.isEmpty(mediaObject.getMediaPath())
                && mediaObject.getMediaPath().startsWith("/")) {
            if (listener != null) {
                listener.onExportStart();
            }
            // The copy callbacks report WHAT_EXPORT_CANCEL on error or when the listener stops,
            // -401 when export is disabled, and RESULT_SUCCESS once cur reaches total. onProgress
            // returns true after reporting a stop and false otherwise.
            FileUtils.AsyncCopyFile(new File(mediaObject.getMediaPath()), new File(outPath), new FileUtils.IExport2() {

                @Override
                public void onError() {
                    releaseExportEditor();
                    if (listener != null) {
                        listener.onExportEnd(BaseVirtual.WHAT_EXPORT_CANCEL, 0, "Export cancel");
                    }
                }

                @Override
                public boolean onProgress(int cur, int total) {
                    if (cur < total) {
                        if (listener != null && !listener.onExporting(cur, total)) {
                            releaseExportEditor();
                            listener.onExportEnd(BaseVirtual.WHAT_EXPORT_CANCEL, 0, "Export cancel");
                            return true;
                        } else if (!AlvaZaAuth.exportEnable()) {
                            releaseExportEditor();
                            if (listener != null) {
                                listener.onExportEnd(-401, 0, AlvaZaAuth.exportFailedMsg());
                            }
                            return true;
                        }
                    } else {
                        releaseExportEditor();
                        if (listener != null) {
                            listener.onExportEnd(BaseVirtual.RESULT_SUCCESS, 0, null);
                        }
                    }
                    return false;
                }
            });
        } else {
            exportWithEditor(outPath, config, videoFormat, listener);
        }
    }

    /**
     * Takes the preview aspect ratio from the first AE fragment if there is one, builds the
     * preview editor without hardware encoding or sound, and picks combination mode when preview
     * optimization was asked for or any scene uses COMBINATION_MODE.
     */
    private void buildAndPrepare(boolean previewOptimization, int seekStrategy) {
        for (AEFragmentTimeline aeFragment : aeFragments) {
            AEFragmentInfo aeFragmentInfo = aeFragment.getAeInfo();
            this.previewAspectRatio = aeFragmentInfo.getWidth() / (aeFragmentInfo.getHeight() + 0.0f);
            break;
        }
        buildEditor(previewEditor, previewAspectRatio, false, false, previewOptimization);
        if (!previewOptimization) {
            previewOptimization = false;
            for (Scene scene : extVirtual.getScenes()) {
                if (scene.getPermutationMode() == PermutationMode.COMBINATION_MODE) {
                    previewOptimization = true;
                    break;
                }
            }
        }
        previewEditor.setCombinationMode(previewOptimization);
        previewEditor.setMaxSize(outputSize.max());
        // The ratio here is computed from the resolved output size, not from previewAspectRatio.
        previewEditor.build(true, outputSize.width / (outputSize.height + 0.0f), previewOptimization, false, false, seekStrategy);

    }

    private List<BlendVisualM> getBlendVisuals() {
        return EditorUtils2.buildBlendVisuals(maskedSubtitles, outputSize);
    }

    /**
     * Pushes the shared music filter params to every scene video object, every original audio and
     * every Music. Each object gets its own object from AudioObjectFactory, and the filter type is
     * passed by ordinal.
     */
    private void updateMusicFilters() {
        MusicFilterParams params = extVirtual.getMusicFilterParams();
        MusicFilterType type = params.getType();
        List<VideoObject> videoObjects = extVirtual.getVideoObjects();
        for (int i = 0; i < videoObjects.size(); i++) {
            videoObjects.get(i).setMusicFilter(type.ordinal(), AudioObjectFactory.createFromParams(params));
        }
        for (int i = 0; i < originalAudios.size(); i++) {
            originalAudios.get(i).setMusicFilter(type.ordinal(), AudioObjectFactory.createFromParams(params));
        }
        for (int i = 0; i < musicList.size(); i++) {
            Music music = musicList.get(i);
            music.setMusicFilter(type, params.getMix(), params.getPresets(), params.getReverbs());
            music.setApulsatorDB(params.getDelay());
            music.setFFmpegFilter(params.getName());
        }
    }

    /**
     * Resolves the output size, builds every layer into the given renderer and places the end
     * media. With sound (export) the size is fixed for the encoder; without sound (snapshot) the
     * size comes from scenes or fragments. The hwEncoder parameter hides the field of the same
     * name.
     */
    private synchronized void buildEditor(final EnhanceVideoEditor renderer, final float aspectRatio, final boolean hwEncoder, final boolean enableSound, final boolean initMediaList) {
        LogUtil.i("AlvaZa(VirtualVideo)", "build: " + enableSound + " " + aspectRatio + "  " + outputSize);
        // Only used on the no-sound path, so it is true only when hardware encoding is asked for
        // on a snapshot build.
        final boolean fixAspectRatio = !enableSound && hwEncoder;
        // A snapshot build, or an export without a ratio, derives the size from content; an export
        // with a ratio fills only the missing sides from that ratio.
        if (!enableSound || aspectRatio <= 0) {
            if (extVirtual.getScenes().size() == 0) {
                resolveAspectRatio(aspectRatio, outputSize, fixAspectRatio);
            } else {
                getMediaObjectOutSize(extVirtual.getScenes(), aspectRatio, outputSize, fixAspectRatio, false);
            }
        } else {
            MediaUtils.fillEmptySize(aspectRatio, hwEncoder, outputSize);
        }

        LogUtil.i("AlvaZa(VirtualVideo)", "build: " + outputSize);
        if (enableSound) {
            // When the size had to be changed for the encoder, hardware encoding is turned off on
            // the field, which exportInternal then writes into the config.
            if (MediaUtils.fixOutputSize(outputSize, hwEncoder)) {
                this.hwEncoder = false;
            }

            LogUtil.i("AlvaZa(VirtualVideo)", "build:" + hwEncoder + " aspectRatio:" + aspectRatio + " mOutputSize:" + outputSize);
        }

        List<VisualM> visualList = new ArrayList<>();
        List<T> clipOverlaysr = new ArrayList<>();
        // An all-scene fragment replaces the scene layers and transitions, so both stay empty.
        if (!hasAllSceneFragment()) {
            visualList = buildVisualList(renderer, !enableSound, initMediaList);
            mainVisuals.addAll(visualList);
            clipOverlaysr = getClipOverlays();
        }
        // A snapshot build passes isForFilter true into the background image settings.
        buildBackgroundObjects(EnhanceVideoEditor.getContext(), visualList, !enableSound);
        buildAeFragments();
        buildCustomDraw(EnhanceVideoEditor.getContext(), visualList, enableSound);
        EditorDispatcher thumbCreator = new EditorDispatcher(renderer);
        final int duration = buildTimeline(EnhanceVideoEditor.getContext(), thumbCreator, visualList, clipOverlaysr);
        // End media with no valid timeline range starts where the content ends: with a 12000 ms
        // timeline and a 15000 ms custom draw it starts at 15 s and lasts its own duration.
        if (endMediaController != null) {
            MediaObject endObj = endMediaController.getFirstMedia();
            if (endObj != null) {
                // Without a valid timeline range the end media follows the timeline.
                if (!(endObj.getTimelineFrom() >= 0 && endObj.getTimelineFrom() < endObj.getTimelineTo())) {
                    float timelineFrom = MiscUtils.ms2s(customDraw != null ? Math.max(duration, customDraw.getDuration()) : duration);
                    endObj.setTimelineRange(timelineFrom, timelineFrom + endObj.getDuration());
                }
                // The end media is built after the timeline and added straight to the renderer, so
                // it is not part of the dispatcher's end time.
                visualList = endMediaController.build(EnhanceVideoEditor.getContext(), outputSize, false);
                for (VisualM visualM : visualList)
                    renderer.addDataSource(visualM);
            }
        }
    }

    /**
     * Resets the timelines of all fragments through the probe; does nothing while either is null.
     */
    public void refreshAEFragments() {
        if (outputSizeProbe != null && aeFragments != null)
            outputSizeProbe.resetTimeLines(aeFragments);
    }

    /**
     * Passes the fragment list to the probe's markFirstTimeline.
     */
    public void syncAEFragments() {
        if (outputSizeProbe != null)
            outputSizeProbe.markFirstTimeline(aeFragments);
    }

    /**
     * Prepares all fragments for the output size, then spans the earliest start to the latest end
     * of custom draws and fragments. Their layers are added to visualList and their audio to
     * originalAudios. When any exist, one CustomDrawM covering that span is made, given the
     * filters and set on extVirtual.
     */
    private void buildCustomDraw(Context context, List<VisualM> visualList, boolean isExport) {
        List<AEFragmentTimeline> fragments = new ArrayList<>();
        outputSizeProbe.prepareAll(context, aeFragments, outputSize.max(), isExport, outputSize);

        // Float.MAX_VALUE makes the first Math.min take the first real start.
        float start = Float.MAX_VALUE;
        float end = Float.MIN_VALUE;
        for (CustomDrawObject obj : customDraws) {
            start = Math.min(obj.getTimelineFrom(), start);
            end = Math.max(obj.getTimelineTo(), end);
            obj.fixMediaList(outputSize);
            visualList.addAll(obj.getMGroupList());
            originalAudios.addAll(obj.getOriginalAudios());
        }
        for (AEFragmentTimeline fragment : aeFragments) {
            start = Math.min(start, fragment.getStartTime());
            // The probe decides whether a fragment ends at its trimmed end or its full end time.
            end = Math.max(end, !outputSizeProbe.isUseTrimRange() ? fragment.getTotalEndTime() : fragment.getEndTime());
            fragments.add(fragment);
            visualList.addAll(fragment.getGroups());
            originalAudios.addAll(fragment.getAudios());
        }
        if (fragments.size() > 0 || customDraws.size() > 0) {
            final List<? extends CustomTimeline> fgmList = fragments;
            // Span in seconds, in milliseconds below: a fragment from 2 s to 8 s and a custom draw
            // from 0 s to 5 s give 0 to 8, so 8000 ms.
            final float duration = end - start;
            int milliseconds = (int) (1000 * duration);
            LogUtil.i("AlvaZa(VirtualVideo)", "buildCustomDraw: " + milliseconds + " " + fgmList);
            // The draw callback maps the render ratio to a clock in seconds, clock = duration *
            // ratio, so 8 s at ratio 0.25 is 2 s. Custom draws with a positive duration draw while
            // from <= clock < to.
            customDraw = new CustomDrawM(milliseconds) {
                public Paint paint = new Paint();

                @Override
                public void draw(Canvas canvas, float ratio) {
                    paint.setAntiAlias(true);
                    paint.setColor(0xFFFFFFFF);
                    float clock = duration * ratio;
                    Rect clipBound = canvas.getClipBounds();
                    for (CustomDrawObject drawObject : customDraws) {
                        if (drawObject.getDuration() > 0) {
                            if (drawObject.getTimelineFrom() <= clock && clock < drawObject.getTimelineTo()) {
                                CanvasDrawUtils.drawCustomDrawObject(canvas, extVirtual, drawObject, clock, clipBound, paint);
                            }
                        }
                    }
                    // The end is exclusive except on the last frame (ratio 1), so the final frame
                    // still draws the fragment ending there. A fragment more than 10 past its end
                    // is reset, with the flag true when it starts at 0; at end 8 a clock of 18.5
                    // resets it.
                    for (CustomTimeline fragment : fgmList) {
                        // Draw the fragments active at this clock; release fragments well past their end.
                        if (clock >= fragment.getStartTime() && clock < fragment.getEndTime() || ratio == 1 && clock == fragment.getEndTime()) {
                            CanvasDrawUtils.drawTimeline(canvas, fragment, clock, clipBound, paint);
                        } else if (clock > fragment.getEndTime() + 10 && fragment instanceof AEFragmentTimeline) {
                            ((AEFragmentTimeline) fragment).resetPlayback(fragment.getStartTime() == 0);
                        }
                    }

                }
            };
            // The draw layer runs from 0 to the span length, whatever the span's first start was.
            this.customDraw.setTimelineRange(0, milliseconds);
            for (int i = 0, acknowledgeSize = filterConfigs.size(); i < acknowledgeSize; i++) {
                VisualFilterConfig filterConfig = filterConfigs.get(i);
                customDraw.setParams(filterConfig.getId(), filterConfig.build(), i == 0);
            }
            customDraw.enableOrder();
            this.extVirtual.setCustomDraw(customDraw);
        }

    }

    /**
     * Builds a new animation effect for each watermark-type dewatermark and rebinds the object to
     * it; other types are left to the blend path.
     */
    private List<AnimationEffects> createWatermarkEffects() {
        List<AnimationEffects> animationEffects = new ArrayList<>();
        for (int i = 0, size = dewatermarks.size(); i < size; i++) {
            DewatermarkObject dewatermarkObject = dewatermarks.get(i);
            if (dewatermarkObject.getType() == DewatermarkObject.Type.watermark) {
                AnimationEffects effects = dewatermarkObject.createEffect();
                dewatermarkObject.bindInternalObject(effects);
                animationEffects.add(effects);
            }
        }
        return animationEffects;
    }

    /**
     * Only mosaic and blur types with a lite object get a blend: an SEO scaled to the output size,
     * times turned from seconds to milliseconds, and a MosaicEffect bound to the object whose
     * blend visual goes into blendList.
     */
    private void bindDewatermarkBlend(DewatermarkObject dewatermarkObj, List<BlendVisualM> blendList) {
        if (dewatermarkObj.getType() == DewatermarkObject.Type.mosaic || dewatermarkObj.getType() == DewatermarkObject.Type.blur) {
            CaptionLiteObject mObject2 = dewatermarkObj.getLiteObject();
            if (mObject2 != null) {
                SEO seo = CaptionSeoUtils.createScaledSeo(mObject2, outputSize);
                MosaicEffect mosaicEffect = new MosaicEffect(seo,
                        MiscUtils.s2ms(dewatermarkObj.getTimelineStart()),
                        MiscUtils.s2ms(dewatermarkObj.getTimelineEnd()),
                        dewatermarkObj.getType(), dewatermarkObj.getValue());
                dewatermarkObj.bindInternalObject(mosaicEffect);
                BlendVisualM blendVisualM = mosaicEffect.createBlendVisual();
                blendList.add(blendVisualM);
            }
        }
    }

    /**
     * Export video.
     *
     * @param outPath Save target location.
     * @param config  Export configuration.
     * @param l       Export progress listener
     */
    public VirtualVideo export(Context context, String outPath, VideoConfig config, ExportListener l) {
        if (!CoreHelper.isInitialized()) {
            LogUtil.e("AlvaZa not be initialized.................");
            if (l != null) {
                l.onExportEnd(-10, 0, "AlvaZa not be initialized");
            }
            return this;
        }
        if (usedForPlayback) {
            throw new IllegalArgumentException("Current object using for playback,Please create new one!");
        }
        if (exportEditor != null) {
            com.alvaza.utils.Log.e("AlvaZa(VirtualVideo)", "Exporting.");
            if (l != null) {
                l.onExportEnd(-2, 0, "Exporting");
            }
            return this;
        }
        exportEditor = new EnhanceVideoEditor();
        exportEditor.reset();
        int code = AlvaZaAuth.enableEditorBase();
        int code2 = 0;
        // The second check runs only when the first fails; either one returning 0 lets the export
        // go on.
        if (code != 0)
            code2 = AlvaZaAuth.enablePEAdv();
        if (code == 0 || code2 == 0) {
            AlvaZaAuth.checkExport();
            //Wait async fragment finished.
            boolean hasCallBack = !outputSizeProbe.loadAeFragment(context, currentMVId, extVirtual.getScenes(), new AeTimelineBuilder.AeFragmentLoadCallback() {
                @Override
                public void onLoaded(AEFragmentInfoImpl info) {
                    if (info != null) {
                        info.setUseAllScene(true);
                        addAEFragmentInternal(VirtualVideo.this, info, 0, 0, true);
                    }
                    exportInternal(outPath, config, l);
                }
            });
            if (!hasCallBack) {
                exportInternal(outPath, config, l);
            }
        } else {
            com.alvaza.utils.Log.e("AlvaZa(VirtualVideo)", "Export auth failed,result:" + code);
            if (l != null) {
                l.onExportEnd(-401, code, "AlvaZa auth faild");
            }
        }
        return this;

    }

    /**
     * Works on a copy of the music list so later changes to musicList do not affect the running
     * computation.
     */
    public void getCadenceTime(float filterStrength, VirtualAudio.CadenceTimeCallback callback) {
        VirtualAudio.computeCadenceTimes(new ArrayList<Music>(musicList), filterStrength, callback);
    }

    /**
     * Uses filter strength 0.5.
     */
    public void getCadenceTime(VirtualAudio.CadenceTimeCallback callback) {
        this.getCadenceTime(0.5f, callback);
    }

    /**
     * Set global filter.
     */
    @Override
    public void changeFilter(int id, float... strength) throws InvalidArgumentException {
        VisualFilterConfig filterConfig = new VisualFilterConfig(id, strength);
        List<VisualFilterConfig> list = new ArrayList<>();
        list.add(filterConfig);
        try {
            setFilterConfigs(list, filterConfig.getId() != 0);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeFilterList(List<VisualFilterConfig> list) throws InvalidArgumentException {
        // Unlike the single-filter forms, this passes true and lets InvalidArgumentException reach
        // the caller.
        setFilterConfigs(list, true);
    }

    @Override
    public void changeFilter(VisualFilterConfig config) throws InvalidArgumentException {
        List<VisualFilterConfig> list = new ArrayList<>();
        list.add(config);
        try {
            setFilterConfigs(list, config.getId() != 0);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the int form above but reports an invalid id by returning false.
     */
    public boolean changeFilter(int groupProgramId) {
        List<VisualFilterConfig> list = new ArrayList<>();
        boolean isFrontCamera = groupProgramId != 0;
        list.add(new VisualFilterConfig(groupProgramId));
        try {
            setFilterConfigs(list, isFrontCamera);
            return true;
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void applyWatermark(Watermark watermark, EnhanceVideoEditor renderer) {
        EditorUtils2.addWatermark(watermark, renderer, outputSize, extVirtual.getScenes());
    }

    @Override
    public void setFilterConfigs(List<VisualFilterConfig> list, boolean isFrontCamera) throws InvalidArgumentException {
        super.setFilterConfigs(list, isFrontCamera);
        this.multiFilters = list != null && list.size() > 1;
        extVirtual.applyFilters(filterConfigs);
        updateRenderer();
        applyVisualFilters();
        onConfigChanged();
    }

    /**
     * Blend effects are dropped again by setMV and by release.
     */
    public void addMVEffect(BlendEffectObject mObject) {
        blendEffects.add(mObject);
    }

    public VirtualVideo setWatermark(Watermark watermark) {
        this.watermark = watermark;
        return this;
    }

    /**
     * Before a view is bound, the old overlay media is not removed. Passing null only removes the
     * old overlay; otherwise the new one goes in at insert position 7 and is shown at once.
     */
    public VirtualVideo setWatermark(WatermarkEx watermark) {
        if (virtualView != null && overlayPip.hasMediaObjects())
            overlayPip.removeMediaObject(overlayPip.getMediaObjects().get(0));
        this.watermarkEx = watermark;
        if (watermarkEx != null) {
            overlayPip.attach(watermark, getInsertAt(7), false, 0, true);
        }
        return this;
    }

    public VirtualVideo setWatermark(WatermarkBuilder builder) {
        this.watermarkBuilder = builder;
        return this;
    }

    /**
     * Add an effect. Apply range 1 goes to the range effects, apply range 0 to the timeline effects.
     *
     * @param effectInfo see {@link EffectInfo}
     */
    public VirtualVideo addEffect(EffectInfo effectInfo) throws InvalidArgumentException {
        if (effectInfo != null && (effectInfo.getFilterId() != -1 || effectInfo.getEffectType() != null)) {
            int key = effectInfo.getKey();
            EffectResource resource = new EffectResource(effectInfo);
            if (effectInfo.getApplyRange() == 1) {
                frontResources.add(resource);
            } else if (effectInfo.getApplyRange() == 0) {
                backResources.add(resource);
            }
            List<EffectResource> temps;
            if (effectsByKey.containsKey(key))
                temps = effectsByKey.get(key);
            else
                temps = new ArrayList<>();
            // temps can be null only when the map already held a null list for the key; then
            // nothing is indexed.
            if (temps != null) {
                temps.add(resource);
                effectsByKey.put(key, temps);
            }

        }
        return this;
    }

    /**
     * Typed effects go to backResources and are indexed by type for clearEffect.
     */
    public VirtualVideo addEffect(EffectType effectType, float startTime, float endTime, Object... args) throws InvalidArgumentException {
        if (effectType != null) {
            EffectResource resource = new EffectResource(null, -1, 0, effectType, startTime, endTime, null, 1, args);
            backResources.add(resource);
            List<EffectResource> temps;
            if (effectsByType.containsKey(effectType))
                temps = effectsByType.get(effectType);
            else
                temps = new ArrayList<>();
            if (temps != null) {
                temps.add(resource);
                effectsByType.put(effectType, temps);
            }
        }
        return this;
    }

    /**
     * Clear the effects added with the key of the given effect.
     *
     * @param effectInfo Effect whose key is looked up.
     * @return VirtualVideo
     */
    public VirtualVideo clearEffect(EffectInfo effectInfo) {
        int key = effectInfo.getKey();
        if (effectsByKey.containsKey(key)) {
            List<EffectResource> list = effectsByKey.get(key);
            if (list != null) {
                for (EffectResource r : list) {
                    if (backResources.contains(r))
                        backResources.remove(r);
                }
                for (EffectResource r : list) {
                    if (frontResources.contains(r))
                        frontResources.remove(r);
                }
                list.clear();
            }
        }
        return this;
    }

    /**
     * Clear the effects added with the given type.
     *
     * @param effectType {@link EffectType}
     * @return VirtualVideo
     */
    public VirtualVideo clearEffect(EffectType effectType) {
        // Same as the key form, for resources indexed by effect type.
        if (effectsByType.containsKey(effectType)) {
            List<EffectResource> list = effectsByType.get(effectType);
            if (list != null) {
                for (EffectResource r : list) {
                    if (backResources.contains(r))
                        backResources.remove(r);
                }
                for (EffectResource r : list) {
                    if (frontResources.contains(r))
                        frontResources.remove(r);
                }
                list.clear();
            }
        }
        return this;
    }

    /**
     * Add subtitles in player.
     */
    public VirtualVideo addSubtitle(CaptionLiteObject mObject) {
        assert (mObject != null);
        if (TextUtils.isEmpty(mObject.getPath())) {
            com.alvaza.utils.Log.w("AlvaZa(VirtualVideo)", "Add subtitle failed,path not exists.");
        } else {
            List<CaptionLiteObject> temp = mObject.isAppliedByMask() ? maskedSubtitles : subtitles;
            temp.add(mObject);
        }
        return this;
    }

    /**
     * Duplicates are found with contains, so an equal particle is not added twice and false is
     * returned.
     */
    public final boolean addParticle(Particle particle) {
        if (!particles.contains(particle)) {
            particles.add(particle);
            return true;
        }
        return false;
    }

    /**
     * Needs a bound view. A new particle's effect is added to the view; one already in the list
     * only refreshes its config. The view is redrawn either way.
     */
    public final void updateParticle(Particle particle) {
        if (particle != null && virtualView != null) {
            if (addParticle(particle)) {
                virtualView.getExtVirtualView().addEffect(particle.getEffect(), false);
            } else {
                particle.refreshConfig();
            }
            virtualView.refresh();
        }
    }


    /**
     * Only works after build; before that the particle stays in the list and is not recycled.
     */
    public final void deleteParticle(Particle particle) {
        if (particle != null && this.virtualView != null) {
            this.virtualView.getExtVirtualView().removeEffect(particle.getEffect(), false);
            particle.recycle();
            particles.remove(particle);
            virtualView.refresh();
        }
    }

    /**
     * Reset all.
     */
    @Override
    public void reset() {
        if (previewEditor != null)
            previewEditor.stop();
        release();
    }

    @Override
    public synchronized void release() {
        super.release();
        this.watermark = null;
        this.watermarkEx = null;
        this.watermarkBuilder = null;
        this.trailer = null;
        this.aspectRatio = -1;
        this.previewAspectRatio = 0;
        this.usedForPlayback = false;
        this.mvMusicRemoved = false;
        this.currentMVId = 0;
        this.blendEffects.clear();
        if (visualList != null)
            visualList.clear();
        for (AudioObject audioObject : originalAudios)
            audioObject.release();
        originalAudios.clear();
        for (AudioObject audioObject : musicAudios)
            audioObject.release();
        musicAudios.clear();
        for (AnimationEffects effects : backEffects)
            effects.release();
        backEffects.clear();
        backResources.clear();
        for (AnimationEffects effects : frontEffects)
            effects.release();
        frontEffects.clear();
        frontResources.clear();
        for (AnimationEffects effects : animationEffects)
            effects.release();
        this.animationEffects.clear();
        for (Music music : musicList)
            music.setAudioObject(null);
        musicList.clear();
        clearEffectLists();
        for (M media : mediaClips)
            media.release();
        mediaClips.clear();
        // In preview mode the scenes' bound image objects are kept.
        if (!previewMode) {
            for (int i = 0, size = extVirtual.getScenes().size(); i < size; i++) {
                List<MediaObject> mediaObjects = extVirtual.getScenes().get(i).getAllMedia();
                if (mediaObjects != null) {
                    for (int j = 0, len = mediaObjects.size(); j < len; j++) {
                        mediaObjects.get(j).cleanBindedImageObjectInternal();
                    }
                }
            }
        }
        for (CaptionObject caption : captions) {
            caption.bindInternalObject(null);
        }
        captions.clear();
        for (Particle particle : particles) {
            particle.recycle();
        }
        particles.clear();

        for (CaptionLiteObject subtitle : subtitles) {
            subtitle.bindInternalObject(null);
        }
        subtitles.clear();
        for (DewatermarkObject dewatermarkObject : dewatermarks) {
            dewatermarkObject.recycle();
        }
        dewatermarks.clear();
        for (SEO scriptInfo : seoObjects)
            scriptInfo.release();
        seoObjects.clear();
        for (VisualM m : blendVisuals)
            m.release();
        blendVisuals.clear();
        for (CaptionLiteObject mayScripts : maskedSubtitles) {
            mayScripts.bindInternalObject(null);
        }
        maskedSubtitles.clear();
        if (exportEditor != null) {
            exportEditor.release();
            exportEditor = null;
        }

        if (previewEditor != null) {
            previewEditor.release();
            previewEditor = null;
        }

        this.backgroundMedia.clear();

        this.layersEnabled = true;
        // Resets the fragments' timelines through the probe before the list is cleared.
        releaseAeFragments();
        if (customDraw != null) {
            customDraw.release();
            this.customDraw = null;
        }
        if (endMediaController != null) {
            endMediaController.clear();
            endMediaController = null;
        }
        pipController.clear();
        this.extVirtual.release();
        if (customDraws != null)
            customDraws.clear();
        if (watermarks != null)
            watermarks.clear();
        this.sceneManager = null;
        if (clipOverlays != null && !clipOverlays.isEmpty()) {
            for (DualVisualClip clipOverlay : clipOverlays)
                clipOverlay.release();
            clipOverlays.clear();
        }
        // Only asks the runtime to collect; it may do nothing.
        System.gc();
    }

    /**
     * Built from mainVisuals, so it must run after buildVisualList has refilled that list.
     */
    private List<T> getClipOverlays() {
        return EditorUtils2.buildTransitions(extVirtual.getScenes(), mainVisuals);
    }

    private void releaseAeFragments() {
        outputSizeProbe.resetTimeLines(aeFragments);
        aeFragments.clear();
    }

    /**
     * Loaded MV fragments are marked setUseAllScene(true), so once one is added this returns true
     * and builds skip the scene layers.
     */
    private boolean hasAllSceneFragment() {
        for (AEFragmentTimeline aeFragmentTimeline : aeFragments) {
            if (aeFragmentTimeline.aeInfo.isUseAllScene())
                return true;
        }
        return false;
    }

    /**
     * Only empties the lists; callers that hold built effects release them first, as release and
     * clearEffects do.
     */
    private VirtualVideo clearEffectLists() {
        effectsByType.clear();
        effectsByKey.clear();
        backEffects.clear();
        backResources.clear();
        frontResources.clear();
        frontEffects.clear();
        return this;
    }

    /**
     * Rebinds every mosaic or blur dewatermark and collects their new blend visuals in one list.
     */
    private List<BlendVisualM> getDewatermarkBlends() {
        ArrayList<BlendVisualM> BlendVisuals = new ArrayList<>();
        for (int i = 0, size = dewatermarks.size(); i < size; i++) {
            bindDewatermarkBlend(dewatermarks.get(i), BlendVisuals);
        }
        return BlendVisuals;
    }

    /**
     * Get current total duration of the VirtualVideo.
     */
    public float getDuration() {
        return EditorUtils2.totalDuration(extVirtual.getScenes());
    }

    /**
     * Build for preview in the given view.
     *
     * @param videoView VirtualVideoView
     */
    public synchronized void build(final VirtualVideoView videoView) throws InvalidStateException {
        if (videoView == null) {
            return;
        }
        if (!CoreHelper.isInitialized()) {
            LogUtil.e("AlvaZa  not be initialized.................");
            videoView.dispatchError(-10, 0, "AlvaZa  not be initialized");
            return;
        }

        LogUtil.d("AlvaZa(VirtualVideo)", "build: " + videoView);
        this.virtualView = videoView;
        videoView.bind(extVirtual);
        boolean hasCallBack = !outputSizeProbe.loadAeFragment(videoView.getContext(), currentMVId, extVirtual.getScenes(), new AeTimelineBuilder.AeFragmentLoadCallback() {
            @Override
            public void onLoaded(AEFragmentInfoImpl info) {
                VirtualVideo.this.virtualView.setPreviewFrameRate(getOutputSizeProbe(VirtualVideo.this).getFps());
                if (info != null) {
                    videoView.setPreviewAspectRatio(info.getAspectRatio());
                    info.setUseAllScene(true);
                    addAEFragmentInternal(VirtualVideo.this, info, 0, 0, true);
                }
                applyView(videoView);
            }
        });

        if (!hasCallBack)
            applyView(videoView);
    }

    /**
     * Static accessor used by the build callback for the frame rate.
     */
    public static AeTimelineBuilder getOutputSizeProbe(VirtualVideo virtualVideo) {
        return virtualVideo.outputSizeProbe;
    }


    /**
     * Raw list access for callers outside this class.
     */
    public static List getCustomDraws(VirtualVideo virtualVideo) {
        return virtualVideo.customDraws;
    }

    /**
     * Resets the view, sizes from its maximum preview side, builds scene layers and transitions
     * unless an all-scene fragment replaces them, then backgrounds, fragments and custom draw,
     * dispatches through a new EditorDispatcher, binds the view, adds the trailer and seeks to 0.
     * Marks the object as used for playback.
     */
    private void applyView(VirtualVideoView videoView) {
        videoView.reset();
        // Height 0 leaves getMediaObjectOutSize to fill the second side from the scenes and the
        // view's aspect ratio.
        outputSize.set(videoView.getPreviewMaxWH(), 0);
        previewAspectRatio = getMediaObjectOutSize(extVirtual.getScenes(), videoView.getPreviewAspectRatio(), outputSize);
        visualList = new ArrayList<>();
        clipOverlays.clear();
        if (!hasAllSceneFragment()) {
            visualList = buildVisualList(videoView, false, false);
            mainVisuals.addAll(visualList);
            List<T> overlays = getClipOverlays();
            if (!overlays.isEmpty())
                clipOverlays.addAll(overlays);
        }
        extVirtual.setSize(outputSize);

        buildBackgroundObjects(videoView.getContext(), visualList, false);
        buildAeFragments();
        buildCustomDraw(videoView.getContext(), visualList, false);
        // A new dispatcher per build; updateRenderer uses the latest one.
        previewRenderer = new EditorDispatcher(videoView.getExtVirtualView());
        buildTimeline(videoView.getContext(), previewRenderer, visualList, clipOverlays);
        bindView(videoView);

        if (trailer != null)
            applyTrailer(videoView.getInternalView());
        videoView.onBuilt();
        videoView.seekTo(0);
        videoView.setBuildVirtualVideo(this);
        // The scene manager gets the same visualList, so later scene edits work on the layers of
        // this build.
        sceneManager = new SceneApplyHandler(extVirtual, videoView, visualList, videoView.getExtVirtualView());
        usedForPlayback = true;
    }

    /**
     * Builds SEOs for plain subtitles and captions at the output size, using the shared registry.
     */
    private List<SEO> getSubtitleSeos() {
        return EditorUtils2.buildCaptionSeos(subtitles, outputSize, customDrawRegistry, captions);
    }

    /**
     * Throws when an argument is null or there are no scenes. With an MV set and a load still
     * pending, the answer comes from the callback using the fragment's aspect ratio, or 0 when
     * none came back; otherwise the size is computed at once with ratio 0.
     */
    public void asyncGetPreviewSize(final VirtualVideoView videoView, final PreviewSizeCallBack callBack) throws InvalidArgumentException {
        if (videoView == null || callBack == null || extVirtual.getScenes().size() == 0) {
            throw new InvalidArgumentException("asyncGetPreviewSize, param is null");
        }
        if (this.currentMVId != 0) {
            boolean hasCallBack = !outputSizeProbe.loadAeFragment(videoView.getContext(), currentMVId, extVirtual.getScenes(), new AeTimelineBuilder.AeFragmentLoadCallback() {
                @Override
                public void onLoaded(AEFragmentInfoImpl info) {
                    float ratio = 0;
                    if (info != null)
                        ratio = info.getAspectRatio();
                    Size size = new Size(0, 0);
                    size.set(videoView.getPreviewMaxWH(), 0);
                    getMediaObjectOutSize(extVirtual.getScenes(), ratio, size, false, false);
                    callBack.onPreivewSize(size);
                }
            });
            if (hasCallBack)
                return;
        }
        Size size = new Size(0, 0);
        size.set(videoView.getPreviewMaxWH(), 0);
        getMediaObjectOutSize(extVirtual.getScenes(), 0, size, false, false);
        callBack.onPreivewSize(size);
    }


    /**
     * Refresh a scene.
     */
    public boolean updateScene(Scene scene) {
        return updateScene(scene, true);
    }

    /**
     * Works only after build; otherwise it logs and returns false.
     */
    public boolean updateScene(Scene scene, boolean showAtOnce) {
        if (virtualView != null && sceneManager != null)
            return sceneManager.updateScene(scene, showAtOnce);
        com.alvaza.utils.Log.e("AlvaZa(VirtualVideo)", TextHelper.newBuilderOf("updateScene while not built: ").append(virtualView).append(",").append(sceneManager).toString());
        return false;
    }

    /**
     * Insert a scene at the given index after build.
     */
    public boolean addScene(Scene scene, int index) {
        return addScene(scene, index, true);
    }

    /**
     * Inserts through the scene manager after build; otherwise logs and returns false.
     */
    public boolean addScene(Scene scene, int index, boolean showAtOnce) {
        if (virtualView != null && sceneManager != null)
            return sceneManager.insertScene(scene, index, showAtOnce);

        com.alvaza.utils.Log.e("AlvaZa(VirtualVideo)", TextHelper.newBuilderOf("addScene while not built: ").append(virtualView).append(" >").append(sceneManager).toString());
        return false;
    }

    /**
     * Removes the scene and shows the change at once; before build it logs and returns false.
     */
    public boolean removeScene(Scene scene) {
        if (virtualView != null && sceneManager != null)
            return sceneManager.removeScene(scene, true);

        com.alvaza.utils.Log.e("AlvaZa(VirtualVideo)", TextHelper.newBuilderOf("removeScene while not built: ").append(virtualView).append(",").append(sceneManager).toString());
        return false;
    }

    /**
     * Trace the contour of a bitmap.
     *
     * @param src       original bitmap resource.
     * @param tolerance Detect tolerance.
     * @return points relative to the bitmap size, or null.
     */
    public ArrayList<PointF> bitmapToPath(Bitmap src, int tolerance) {
        if (src == null || src.isRecycled())
            return null;
        EnhanceVideoEditor temp = new EnhanceVideoEditor();
        final Path path = new Path();
        boolean builded = temp.drawPath(src, path, tolerance);
        path.close();
        if (builded) {
            int width = src.getWidth();
            int height = src.getHeight();
            ArrayList<PointF> contour = new ArrayList<>();
            RectF rectF = new RectF();
            path.computeBounds(rectF, false);
            Region region = new Region();
            region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
            // Grid step is 1% of the smaller side: a 400x300 bitmap is sampled every 3 pixels.
            float gap = Math.min(width, height) * 0.01f;
            for (float i = rectF.top; i <= rectF.bottom; i += gap) {
                float minX = -1;
                // Only the left half of the bounds is scanned, from the left edge to the center.
                for (float j = rectF.left; j <= rectF.centerX(); j += gap) {
                    if (region.contains((int) j, (int) i)) {
                        float xPer = j / width;
                        if (minX == -1)
                            minX = xPer;
                        // Points are kept only within 0.05 of the row's first inside x: with the
                        // first hit at 0.20, hits up to below 0.25 are kept.
                        if ((xPer - minX) < 0.05f)
                            contour.add(new PointF(xPer, i / height));
                    }
                }
            }
            // The temporary editor is released only on the success path.
            temp.release();
            return contour;
        }
        return null;
    }

    public static Scene createScene() {
        return new Scene();
    }

    public static float getMediaInfo(String path, VideoConfig config) {
        return getMediaInfo(path, config, false);
    }

    /**
     * Applies the encoder settings of the media at path to config and returns the value MediaUtils
     * gives.
     */
    public static float getMediaInfo(String path, VideoConfig config, boolean full) {
        return MediaUtils.applyEncoderConfig(path, config, full);
    }

    /**
     * Uses the static editor check for whether every frame is a key frame.
     */
    public static boolean isVideoAllKeyFrame(String path) {
        return EnhanceVideoEditor.isAllKeyFrame(path);
    }

    /**
     * Recorded only; backgrounds are built on the next build.
     */
    public synchronized VirtualVideo addBackgroundMedia(MediaObject mediaObject) {
        backgroundMedia.add(mediaObject);
        return this;
    }

    public VirtualVideo addCaption(CaptionObject caption) {
        captions.add(caption);
        return this;
    }

    /**
     * The object's canvas bindings are cleared before it is added; null is ignored.
     */
    public void addCustomDraw(CustomDrawObject drawObject) {
        if (drawObject != null) {
            drawObject.bindCanvasObjectInternal(null, null);
            customDraws.add(drawObject);
        }
    }

    /**
     * Adds to the scene list before build; after build use addScene with an index.
     */
    public synchronized VirtualVideo addScene(Scene scene) {
        extVirtual.addScene(scene);
        return this;
    }

    public VirtualVideo clearEffects(VirtualVideoView view) {
        return clearEffects(view, false);
    }

    /**
     * With a view, built front and back effects are removed from it and released; without a view
     * the lists are only cleared. Either way the resources and the type and key indexes are
     * emptied.
     */
    public VirtualVideo clearEffects(VirtualVideoView view, boolean refresh) {
        if (view != null && backEffects.size() > 0) {
            for (AnimationEffects effects : backEffects) {
                view.removeVisual(effects, false);
                effects.release();
            }
        }
        if (view != null && frontEffects.size() > 0) {
            for (AnimationEffects effects : frontEffects) {
                view.removeVisual(effects, false);
                effects.release();
            }
        }
        clearEffectLists();
        if (view != null && refresh) {
            view.refresh();
        }
        return this;
    }

    /**
     * Empties the three audio lists without releasing the audio objects, unlike release.
     */
    public VirtualVideo clearMusic() {
        originalAudios.clear();
        musicAudios.clear();
        musicList.clear();
        return this;
    }

    @Override
    public VirtualVideo copy() {
        VirtualVideo video = (VirtualVideo) super.copy();
        int size = extVirtual.getScenes().size();
        for (int i = 0; i < size; i++) {
            video.extVirtual.getScenes().add(extVirtual.getScenes().get(i).copy());
        }
        for (int i = 0; i < captions.size(); i++) {
            video.captions.add(captions.get(i).copy());
        }
        for (int i = 0; i < particles.size(); i++) {
            video.particles.add(particles.get(i).copy());
        }
        for (int i = 0; i < doodles.size(); i++) {
            video.doodles.add(doodles.get(i).copy());
        }
        for (int i = 0; i < subtitles.size(); i++) {
            video.subtitles.add(subtitles.get(i).copy());
        }
        for (int i = 0; i < maskedSubtitles.size(); i++) {
            video.maskedSubtitles.add(maskedSubtitles.get(i).copy());
        }
        for (int i = 0; i < dewatermarks.size(); i++) {
            video.dewatermarks.add(dewatermarks.get(i).copy());
        }
        for (int i = 0; i < backResources.size(); i++) {
            video.backResources.add(backResources.get(i).copy());
        }
        for (int i = 0; i < frontResources.size(); i++) {
            video.frontResources.add(frontResources.get(i).copy());
        }
        for (int i = 0; i < backgroundMedia.size(); i++) {
            video.backgroundMedia.add(backgroundMedia.get(i).copy());
        }
        video.setMV(currentMVId);
        for (int i = 0; i < customDraws.size(); i++) {
            CustomDrawObject drawObject = customDraws.get(i).copy();
            if (drawObject != null) {
                video.customDraws.add(drawObject);
            }
        }
        return video;
    }

    @Override
    public void deleteCaption(BaseVirtualView view, CaptionObject caption) {
        if (caption != null && view != null) {
            if (captions.contains(caption)) {
                captions.remove(caption);
            }
            extVirtual.removeCaption(view.getExtVirtualView(), caption, seoObjects);
        }
    }

    public void deleteSubtitleObject(BaseVirtualView view, CaptionLiteObject subtitle) {
        // view may be null here; deleteSubtitleObject(subtitle) passes virtualView, which is null
        // before build, and then only the list is updated.
        if (subtitle != null) {
            subtitles.remove(subtitle);
            if (view != null) {
                extVirtual.removeSubtitle(view.getExtVirtualView(), subtitle, seoObjects);
            }
        }
    }

    public void deleteSubtitleObject(CaptionLiteObject subtitle) {
        deleteSubtitleObject(virtualView, subtitle);
    }

    @Override
    public List<VisualFilterConfig> getFilterList() {
        return filterConfigs;
    }

    /**
     * Stored and handed to the dispatcher on the next timeline build.
     */
    public void removeMVMusic(boolean remove) {
        this.mvMusicRemoved = remove;
    }

    /**
     * Stores the delay in the shared params and pushes it to every audio source.
     */
    public VirtualVideo setApulsatorDB(float db) {
        extVirtual.getMusicFilterParams().setDelay(db);
        updateMusicFilters();
        return this;
    }

    /**
     * Replaces earlier end media: an existing controller is cleared first. A null media leaves the
     * current end media unchanged.
     */
    public VirtualVideo setEndMedia(MediaObject mediaObject) {
        if (mediaObject != null) {
            PipController controller = this.endMediaController;
            if (controller == null) {
                this.endMediaController = new PipController(extVirtual);
            } else {
                controller.clear();
            }
            this.endMediaController.addMediaObject(mediaObject);
        }
        return this;
    }

    /**
     * Seconds to truncated milliseconds: 1.2345 s becomes 1234.
     */
    public void setExportDuration(float duration) {
        exportDuration = (int) (duration * 1000.0F);
    }

    public void setExtraDrawListener(ExtraDrawFrameListener listener) {
        extVirtual.setFrameListener(listener);
    }

    public VirtualVideo setFFmpegFitler(String filter) {
        extVirtual.getMusicFilterParams().setName(filter);
        updateMusicFilters();
        return this;
    }

    /**
     * Passed to the probe, which uses it when loading and preparing fragments.
     */
    public void setIsZishuo(boolean zishuo) {
        outputSizeProbe.setZishuo(zishuo);
    }

    /**
     * Changing the MV drops the MV blend effects added so far.
     */
    public void setMV(int id) {
        currentMVId = id;
        blendEffects.clear();
    }

    /**
     * Negative factors become 0, and the value is applied to every audio object among the MV media
     * at once.
     */
    public void setMVFactor(int factor) {
        mvFactor = Math.max(factor, 0);
        List<M> mediaList = this.mvMediaList;
        if (mediaList != null) {
            for (M m : mediaList) {
                if (m instanceof AudioObject) {
                    ((AudioObject) m).setFactor(mvFactor);
                }
            }
        }
    }

    /**
     * Uses strength 0.5.
     */
    public VirtualVideo setMusicFilter(MusicFilterType type) {
        setMusicFilter(type, 0.5F);
        return this;
    }

    public VirtualVideo setMusicFilter(MusicFilterType type, float strength) {
        return setMusicFilter(type, strength, null, null);
    }

    public VirtualVideo setMusicFilter(MusicFilterType type, float strength, MusicFilterType.MusicReverbOption[] options,
                                       MusicFilterType.MusicReverbOption[] options2) {
        return setMusicFilter(type, strength, options, options2, null, null);
    }

    /**
     * A null type means normal. Strength and options are stored only for the custom type, with
     * strength clamped to 0 through 1, so 1.4 becomes 1.0; other types change only the type before
     * every source is updated.
     */
    public VirtualVideo setMusicFilter(MusicFilterType type, float strength, MusicFilterType.MusicReverbOption[] options,
                                       MusicFilterType.MusicReverbOption[] options2, int[] intValues, float[] floatValues) {
        if (type == null) {
            type = MusicFilterType.MUSIC_FILTER_NORMAL;
        }
        MusicFilterParams params = extVirtual.getMusicFilterParams();
        params.setType(type);
        if (type == MusicFilterType.MUSIC_FILTER_CUSTOM) {
            params.set(Math.min(1.0F, Math.max(0.0F, strength)), options, options2, intValues, floatValues);
        }
        updateMusicFilters();
        return this;
    }

    /**
     * Strength 0, then no options and no delay.
     */
    public VirtualVideo setMusicFilter(String path, MusicFilterType type) {
        setMusicFilter(path, type, 0.0F);
        return this;
    }

    public VirtualVideo setMusicFilter(String path, MusicFilterType type, float strength) {
        return setMusicFilter(path, type, strength, null, null);
    }

    public VirtualVideo setMusicFilter(String path, MusicFilterType type, float strength,
                                       MusicFilterType.MusicReverbOption[] options, MusicFilterType.MusicReverbOption[] options2) {
        setMusicFilter(path, type, strength, options, options2, 0.0F);
        return this;
    }

    public VirtualVideo setMusicFilter(String path, MusicFilterType type, float strength,
                                       MusicFilterType.MusicReverbOption[] options, MusicFilterType.MusicReverbOption[] options2, float apulsatorDB) {
        return setMusicFilter(path, type, strength, options, options2, apulsatorDB, null);
    }

    /**
     * Applies the filter to the scene video objects and original audios for the given path through
     * EditorUtils2, without changing the shared params.
     */
    public VirtualVideo setMusicFilter(String path, MusicFilterType type, float strength,
                                       MusicFilterType.MusicReverbOption[] options, MusicFilterType.MusicReverbOption[] options2, float apulsatorDB,
                                       String ffmpegFilter) {
        EditorUtils2.applyMusicFilter(extVirtual.getVideoObjects(), this.originalAudios, path, type, strength, options, options2, apulsatorDB, ffmpegFilter);
        return this;
    }

    /**
     * Only audio in musicAudios gets the factor; original audio is set through
     * setOriginalMixFactor.
     */
    public void setMusicMixFactor(int factor) {
        for (int i = 0; i < musicAudios.size(); i++) {
            musicAudios.get(i).setFactor(factor);
        }
    }

    /**
     * Sets the factor on the scenes, every original audio and every audio object among the MV
     * media.
     */
    public void setOriginalMixFactor(int factor) {
        extVirtual.setMixFactor(factor);
        for (int i = 0; i < originalAudios.size(); i++) {
            originalAudios.get(i).setFactor(factor);
        }
        List<M> mediaList = this.mvMediaList;
        if (mediaList != null) {
            int size = mediaList.size();
            for (int i = 0; i < size; i++) {
                M m = this.mvMediaList.get(i);
                if (m instanceof AudioObject) {
                    ((AudioObject) m).setFactor(factor);
                }
            }
        }
    }

    /**
     * Matches by exact source path; an empty path changes nothing.
     */
    public void setOriginalMixFactor(String path, int factor) {
        if (!TextUtils.isEmpty(path)) {
            extVirtual.setMixFactorByTag(path, factor);
            for (int i = 0; i < this.originalAudios.size(); i++) {
                AudioObject audioObject = this.originalAudios.get(i);
                if (path.equals(audioObject.getSourcePath())) {
                    audioObject.setFactor(factor);
                }
            }
        }
    }

    @Override
    public void updateCaption(BaseVirtualView view, CaptionObject caption) {
        if (caption != null && view != null) {
            if (!captions.contains(caption)) {
                captions.add(caption);
            }
            extVirtual.removeCaption(view.getExtVirtualView(), caption, seoObjects);
            extVirtual.bindCaption(view.getExtVirtualView(), caption, seoObjects, getInsertAt(4));
        }
    }

    /**
     * Removes and releases the media's old animation layers, clears its extra animations, rebuilds
     * layers from its effect list and puts them in at insert position 3. The view must not be
     * null.
     */
    public void updateEffects(VirtualVideoView view, MediaObject mediaObject) {
        List<AnimationEffects> list = mediaObject.getInternalObj().getAnimations();
        if (list != null) {
            for (AnimationEffects effects : list) {
                view.removeVisual(effects, false);
                effects.release();
            }
            mediaObject.getInternalObj().setAnimations((List) null);
        }
        mediaObject.getInternalObj().clearExtraAnimations();
        List<AnimationEffects> created = toAnimationEffects(mediaObject.getInternalObj().getEffectList());
        if (created.size() > 0) {
            mediaObject.getInternalObj().setAnimations(created);
        }
        for (AnimationEffects effects : created) {
            view.swapVisuals(effects, getInsertAt(3), false, false);
        }
        view.refresh();
    }

    /**
     * Starts with a null audio and true, then adds every original audio followed by every music
     * audio.
     */
    public synchronized void updateMusic(VirtualVideoView view) {
        view.addAudio((AudioObject) null, true);
        for (int i = 0; i < originalAudios.size(); i++) {
            view.addAudio(originalAudios.get(i), false);
        }
        for (int i = 0; i < musicAudios.size(); i++) {
            view.addAudio(musicAudios.get(i), false);
        }
    }

    @Override
    public void updateSubtitleObject(BaseVirtualView view, CaptionLiteObject subtitle) {
        if (subtitle != null && view != null) {
            if (!subtitles.contains(subtitle)) {
                subtitles.add(subtitle);
            }
            extVirtual.removeSubtitle(view.getExtVirtualView(), subtitle, seoObjects);
            extVirtual.bindCaption(view.getExtVirtualView(), subtitle, seoObjects, getInsertAt(4));
        }
    }

    /**
     * Callback when getting the preview size.
     */
    public interface PreviewSizeCallBack {
        /**
         * Gets the size computed by asyncGetPreviewSize, on the callback's thread when the AE load
         * answers later.
         */
        void onPreivewSize(Size size);
    }

    /** Redraws the preview at the current position (after a seek, a stop or the last frame). */
    public void updatePreview() {
        // Does nothing before a view is bound.
        if (virtualView != null) {
            virtualView.refresh();
        }
    }

    // Whether the effect layers are built with the scene (set again on every reset).
    public boolean layersEnabled = true;

    /** Lets the preview editor pick up a changed configuration (filters, audio, layers). */
    private void onConfigChanged() {
        // A no-op unless a snapshot editor has been prepared.
        if (previewEditor != null) {
            previewEditor.refresh();
        }
    }

    /** The view plays this video: its preview binds to the view's playback view. */
    private void bindView(VirtualVideoView videoView) {
        // Keeps the view as virtualView, which the post-build edit methods require, and binds
        // extVirtual to its internal view.
        this.virtualView = videoView;
        extVirtual.bind(videoView, videoView.getInternalView());
    }
}
