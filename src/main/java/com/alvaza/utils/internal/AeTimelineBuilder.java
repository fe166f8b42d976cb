/*
 * Builds the playback structures for AE fragment timelines, where a fragment is a lottie
 * composition with editable and non-editable layers. loadAeFragment stores the current theme and
 * scenes and loads the fragment file. prepareAll then runs prepareTimeline for each timeline,
 * which rebuilds the shared mediaObjects and refIds and builds an MGroup of image, video and audio
 * objects for each media that needs rendering. Next it installs a ResourceFetcher that answers the
 * composition's asset requests by refId from those groups or from decoded bitmaps. Last,
 * bindLayers records layer thumbs. Fields shared across these steps (currentMV, scenes,
 * mediaObjects, refIds, singleScene, useTrimRange, imageSizeLimit) make the call order matter.
 */
package com.alvaza.utils.internal;

import anim.engine.asset.AnimComposition;
import anim.engine.asset.AssetBridge;
import anim.engine.asset.AssetRequest;
import anim.engine.asset.ResourceFetcher;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import com.alvaza.BaseVirtual;
import com.alvaza.CoreHelper;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.graphics.BitmapEx;
import com.alvaza.graphics.BitmapExFactory;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.Media;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.internal.AEFragmentInfoImpl;
import com.alvaza.models.internal.AEFragmentTimeline;
import com.alvaza.models.internal.LayerInfoImpl;
import com.alvaza.models.theme.ThemeInfo;
import com.alvaza.recorder.modal.CameraMedia;
import com.alvaza.utils.AEFragmentUtils;
import com.alvaza.utils.MiscUtils;

import lottie.image.ImageAssetInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * AE时间线构建器：统筹AE片段时间线的整个构建流程
 */
public class AeTimelineBuilder {
    public String logTag = "ApplyLottieHandler";

    /**
     * When true, the fetcher returns null for every asset. In scene mode the first scene's media
     * also take their timeline ranges from the editable layers. resetTimeLines sets it back to
     * false.
     */
    public boolean singleScene = false;
    /**
     * Set by loadAeFragment. Its tags feed findThemePath and its fps feeds getFps; when it is
     * null, getFps falls back to 30.
     */
    public ThemeInfo currentMV;
    public List<Scene> scenes;
    /**
     * Distinct, non-empty refIds of the editable layers, in renderer order, rebuilt by each
     * prepareTimeline. findMediaByRefId pairs index i here with index i of mediaObjects.
     */
    public List<String> refIds = new ArrayList<>();
    /**
     * Media of every scene flattened in scene order, rebuilt by each prepareTimeline call.
     */
    public List<MediaObject> mediaObjects;

    /**
     * In buildGroup, switches the group range from layer times offset into the timeline to a range
     * from 0 up to the media's trim end, capped by the timeline duration.
     */
    public boolean useTrimRange = false;

    /**
     * Read by the fetcher each time it decodes a bitmap, so a later change by prepareAll applies
     * to later fetches.
     */
    private int getImageSizeLimit() {
        return imageSizeLimit;
    }

    /**
     * Starts at the CoreHelper limit; prepareAll replaces it with its size argument when useScene
     * is true.
     */
    public int imageSizeLimit = CoreHelper.getAEImageSizeLimit();

    /**
     * The pack name is the layer name up to its first '.'; a name with no '.' is used whole.
     */
    private String findThemePath(String refId, List<LayerInfoImpl> bgLayers) {
        // Every layer with a matching refId is tried, and the first non-empty tag containing that
        // layer's pack name is returned. For example, a layer named "bg01.png" gives pack "bg01",
        // so a tag "theme/bg01" matches. A name such as ".png" gives an empty pack name, which
        // every non-empty tag contains. The result is null when currentMV or its tags are null or
        // nothing matches.
        for (LayerInfoImpl layer : bgLayers) {
            if (layer.getRefId().equals(refId)) {
                if (null != currentMV && null != currentMV.getTags()) {
                    int dot = layer.getName().indexOf(".");
                    String packName = dot >= 0 ? layer.getName().substring(0, dot)
                            : layer.getName();
                    for (String tagName : currentMV.getTags()) {
                        if (!TextUtils.isEmpty(tagName) && tagName.contains(packName)) {
                            return tagName;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Counts as no effects when the filter list is null or empty, or holds exactly one filter with
     * id 0. For example, [id 0] returns true, while [id 0, id 5] or [id 3] returns false.
     */
    private boolean hasNoEffects(MediaObject mediaObject) {
        if (mediaObject.getFilterList() != null && mediaObject.getFilterList().size() > 0
                && !(mediaObject.getFilterList().size() == 1
                && mediaObject.getFilterList().get(0).getId() == 0)) {
            return false;
        }
        return true;
    }

    public int getFps() {
        return null != currentMV ? currentMV.getFps() : 30;
    }

    /**
     * Finds the position of refId in refIds, searching only the first min(refIds, mediaObjects)
     * entries, and returns the media at that same position. For example, with refIds [a, b, c] and
     * two media objects, c is never searched and the result is null.
     */
    private MediaObject findMediaByRefId(String refId, List<LayerInfoImpl> noEditLayers) {
        int size = mediaObjects.size();
        int minSize = Math.min(refIds.size(), size);
        int index = -1;
        for (int i = 0; i < minSize; i++) {
            String id = refIds.get(i);
            if (refId.equals(id)) {
                index = i;
                break;
            }
        }
        MediaObject mediaObject = null;
        if (index != -1 && size > index) {
            mediaObject = mediaObjects.get(index);
        }
		return mediaObject;
    }

    /**
     * The fetcher reads the timeline's thumbs, bgThumbs and groups on each request rather than
     * copying them. That is why it can be installed before bindLayers fills the thumbs. It is set
     * on the composition's assets and, when present, on their asset target too, so both resolve
     * through the same lookup.
     */
    private void applyResourceLoader(final AEFragmentTimeline aTimeline) {
        AnimComposition info = aTimeline.getAeInfo().getLottieComposition().assets;
        ResourceFetcher resourceLoader = new ResourceFetcher() {
            // File names whose bitmap came back with null content. Later fetches for them return
            // null without decoding again, until reset clears the list.
            public ArrayList<String> failedIds = new ArrayList<>();


            private ImageAssetInfo toAsset(AssetRequest item) {
                return new ImageAssetInfo(item.width, item.height, item.refId, item.fileName, item.folder);
            }

            // The renderer layer for the request's refId, attached to every result so the renderer
            // can place it.
            private AEFragmentInfo.LayerInfo getLayerInfo(AssetRequest res) {
                AEFragmentInfo.LayerInfo layerInfo = aTimeline.renderer
                        .findLayer(res.refId);
                return layerInfo;
            }

            @Override
            public ResourceFetcher.Result<?> fetchBackground(AssetRequest item) {
                // A background thumb path is decoded directly, with no size limit and no failure
                // tracking. Without one, the request falls back to the fragment's images folder.
                String thumbPath = findPathByRefId(aTimeline.getBgThumbs(), item.refId);
                if (!TextUtils.isEmpty(thumbPath)) {
                    BitmapEx bitmap = BitmapExFactory
                            .decodeFile(thumbPath, null);
                    AssetBridge.Target.BitmapResult resResult = AssetBridge.Target.BitmapResult
                            .create(bitmap, getLayerInfo(item));
                    return resResult;
                }
                return loadFromFile(item);
            }

            @Override
            public ResourceFetcher.Result<?> fetch(AssetRequest item) {
                // In single-scene mode, and for files that already failed, no asset is supplied at
                // all.
                if (singleScene || failedIds.contains(item.fileName)) {
                    LogUtil.w(logTag, "fetchResource: " + singleScene + " " + item.fileName);
                    return null;
                }
                ResourceFetcher.Result resResult = null;
                // Media thumbs are tried before path thumbs. For either kind, a group built by
                // buildGroup (tagged with the refId as user data) wins over a decoded bitmap.
                MediaObject mediaObject = findMediaObjectByRefId(aTimeline.getThumbs(), item.refId);
                if (mediaObject != null) {
                    for (MGroup group : aTimeline.getGroups()) {
                        Object id = group.getUserData();
                        if (id != null && id.equals(item.refId)) {
                            resResult = AssetBridge.Target.GroupResult
                                    .create(group, getLayerInfo(item));
                            break;
                        }
                    }
                    if (resResult == null) {
                        BitmapEx bitmapEx = MediaLoader.loadBitmap(mediaObject,
                                toAsset(item), getImageSizeLimit());
                        resResult = AssetBridge.Target.BitmapResult
                                .create(bitmapEx, getLayerInfo(item));
                    }
                } else {
                    String filePath = findPathByRefId(aTimeline.getThumbs(), item.refId);
                    if (TextUtils.isEmpty(filePath)) {
                        resResult = loadFromFile(item);
                    } else {
                        // Unlike the media-thumb branch, this loop has no break, so the last group
                        // tagged with the refId is the one used.
                        for (MGroup group : aTimeline.getGroups()) {
                            Object id = group.getUserData();
                            if (id != null && id.equals(item.refId)) {
                                resResult = AssetBridge.Target.GroupResult
                                        .create(group, aTimeline.renderer
                                                .findLayer(item.refId));
                            }
                        }
                        if (resResult == null) {
                            BitmapEx bitmapEx = MediaLoader.decodeBitmapFile(filePath,
                                    toAsset(item), getImageSizeLimit());
                            resResult = AssetBridge.Target.BitmapResult
                                    .create(bitmapEx, getLayerInfo(item));
                        }
                    }
                }
                // Only bitmap results with null content are recorded as failed. Group results pass
                // through, and a null from loadFromFile is returned without being recorded.
                if (resResult instanceof AssetBridge.Target.BitmapResult) {
                    if (resResult.getContent() == null) {
                        failedIds.add(item.fileName);
                        return null;
                    }
                }
                return resResult;
            }

            // Works only when the images folder is an absolute path starting with "/". The
            // request's folder is joined to the file name by plain concatenation, so folder
            // "images/" and name "img_0.png" give <imagesFolder>/images/img_0.png. Returns null
            // when the file is missing or decoding throws.
            private AssetBridge.Target.BitmapResult loadFromFile(AssetRequest item) {
                String path = aTimeline.getAeInfo().getImagesFolder();
                if (!TextUtils.isEmpty(path) && path.startsWith("/")) {
                    try {
                        File file = new File(path, item.folder
                                + item.fileName);
                        if (FileUtils.isExist(file.getAbsolutePath())) {
                            BitmapEx bitmap = MediaLoader.decodeBitmapFile(file
                                    .getAbsolutePath(), toAsset(item), getImageSizeLimit());
                            AssetBridge.Target.BitmapResult resResult = AssetBridge.Target.BitmapResult
                                    .create(bitmap, getLayerInfo(item));
                            return resResult;
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                return null;
            }

            // Returns the media of the first thumb whose lottie key equals key. Returns null when
            // no thumb matches, or when the matching thumb holds a path rather than media.
            private MediaObject findMediaObjectByRefId(List<LottieThumb> mediaItems, String key) {
                int size = mediaItems.size();
                MediaObject mediaObject = null;
                for (int i = 0; i < size; i++) {
                    LottieThumb item = mediaItems.get(i);
                    if (item.getLottieKey().equals(key)) {
                        mediaObject = item.getMediaObject();
                        break;
                    }
                }
				return mediaObject;
            }

            private String findPathByRefId(List<LottieThumb> mediaItems, String key) {
                int size = mediaItems.size();
                String path = null;
                for (int i = 0; i < size; i++) {
                    LottieThumb item = mediaItems.get(i);
                    if (item.getLottieKey().equals(key)) {
                        path = item.getMediaPath();
                        break;
                    }
                }
				return path;
            }

            // Clears the failed list, so the next fetch of a previously failed file decodes it
            // again.
            @Override
            public void reset() {
                failedIds.clear();
            }
        };
        info.resourceFetcher = (resourceLoader);
        AssetBridge.Target mvInfo2;
        if ((mvInfo2 = info.assetTarget) != null) {
            mvInfo2.fetcher = (resourceLoader);
        }
    }

    /**
     * Called with null when the fragment fails to load.
     */
    public interface AeFragmentLoadCallback {
        void onLoaded(AEFragmentInfoImpl fragmentInfo);
    }

    /**
     * Returns true when no load was started: no theme name, no callback, no file at the theme name
     * used as a path, or an InvalidArgumentException. Returns false when loading began and the
     * callback will receive the fragment or null. currentMV and scenes are stored even on the
     * early returns, and prepareTimeline reads both.
     */
    public boolean loadAeFragment(Context context, int size,
                                  List<Scene> scenes,
                                  AeFragmentLoadCallback callback) {
        currentMV = CoreHelper.getCurrentMV(size);
        this.scenes = scenes;
        String ae = null != currentMV ? currentMV.getName() : null;
        if (TextUtils.isEmpty(ae) || null == callback
                || !FileUtils.isExist(ae)) {
            return true;
        }
        try {
            AEFragmentUtils.load(ae, new AEFragmentUtils.AEFragmentListener() {
                @Override
                public void onLoadComplete(AEFragmentInfo fragmentInfo) {
                    // The listener's fragment is cast to the implementation type the callback
                    // expects.
                    callback.onLoaded((AEFragmentInfoImpl) fragmentInfo);
                }

                @Override
                public void onLoadFailed(int error, String msg) {
                    callback.onLoaded(null);
                }
            });
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * prepareTimeline passes the renderer's non-editable layers as bgLayers and its editable
     * layers as noneEditLayers. Layers from the second list become thumbs over their own start and
     * end, from their media or their path. Layers from the first list span the whole renderer
     * duration. applyThumbs runs only after both lists are recorded.
     */
    private void bindLayers(boolean useScene, AEFragmentTimeline aTimeline,
            List<LayerInfoImpl> bgLayers, List<LayerInfoImpl> noneEditLayers) {
        final float duration = aTimeline.renderer.getDuration();
        for (int i = 0, size = noneEditLayers.size(); i < size; i++) {
            LayerInfoImpl item = noneEditLayers.get(i);
            float st = item.getStartTime();
            float et = item.getEndTime();
            if (item.getMediaObject() != null) {
                aTimeline.getThumbs().add(
                        new LottieThumb(st, et, item.getRefId(), item
                                .getMediaObject(), item));
            } else if (!TextUtils.isEmpty(item.getPath())) {
                aTimeline.getThumbs().add(
                        new LottieThumb(st, et, item.getRefId(), item
                                .getPath(), item));
            } else {
                // Without scene mode, a layer with neither media nor path gets no thumb. In scene
                // mode, its media is looked up by the refId's position in refIds.
                if (!useScene) {
                    continue;
                }
                // scene
                aTimeline.getThumbs().add(
                        new LottieThumb(st, et, item.getRefId(),
                                findMediaByRefId(item.getRefId(), noneEditLayers),
                                item));
            }
        }
        // Collections.sort is stable, so thumbs with equal start times keep layer order.
        // Float.compare orders them ascending by start.
        Collections.sort(aTimeline.getThumbs(),
                new Comparator<LottieThumb>() {

                    int compareByStart(LottieThumb lhs, LottieThumb rhs) {
                        int value = Float.compare(lhs.getStart(),
                                rhs.getStart());
                        return value;
                    }

                    @Override
                    public int compare(LottieThumb lhs, LottieThumb rhs) {
                        return compareByStart(lhs, rhs);
                    }
                });
        if (null != bgLayers) {
            int bgSize = bgLayers.size();
            if (bgSize > 0) {
                for (int i = 0; i < bgSize; i++) {
                    LayerInfoImpl item = bgLayers.get(i);
                    if (item.getMediaObject() != null) {
                        // Layers with media go to bgThumbs, which fetchBackground reads.
                        aTimeline.getBgThumbs().add(new LottieThumb(0, duration,
                                item.getRefId(), item.getMediaObject(), item));
                    } else if (!TextUtils.isEmpty(item.getPath())) {
                        // Path layers here go into thumbs, not bgThumbs. They are added after the
                        // sort, so they sit at the end even though they start at 0.
                        aTimeline.getThumbs().add(
                                new LottieThumb(0, duration, item.getRefId(),
                                        item.getPath(), item));
                    } else {
                        // A layer with neither media nor path is kept only if a theme tag matches
                        // its pack name.
                        String path = findThemePath(item.getRefId(), bgLayers);
                        if (TextUtils.isEmpty(path)) {
                            continue;
                        }
                        aTimeline.getBgThumbs().add(new LottieThumb(0, duration,
                                item.getRefId(), path, item));
                    }
                }
            }
        }
        aTimeline.applyThumbs();
    }

    /**
     * Order matters: the renderer must be created and prepared before its layers are read. Media
     * and refIds are rebuilt before groups are built, and the fetcher and thumbs come last. The
     * mode is taken from the renderer's isUseAllScene, not from the useScene argument.
     */
    public void prepareTimeline(Context context, AEFragmentTimeline aTimeline,
                                boolean useScene, BaseVirtual.Size size) {
        aTimeline.createRenderer(context, useScene);
        aTimeline.renderer.prepare();
        List<LayerInfoImpl> dynamicEditableLayerInfos = aTimeline.renderer.getLayers();
        List<LayerInfoImpl> noneEditLayerInfos = aTimeline.renderer.getNoneEditLayers();
        // Rebuilt on every call; null scenes and scenes with a null media list contribute nothing.
        mediaObjects = new ArrayList<>();
        if (scenes != null) {
            int scenesSize = scenes.size();
            for (int i = 0; i < scenesSize; i++) {
                Scene scene = scenes.get(i);
                if (scene != null && scene.getAllMedia() != null) {
                    int mediaSize = scene.getAllMedia().size();
                    for (int j = 0; j < mediaSize; j++) {
                        mediaObjects.add(scene.getAllMedia().get(j));
                    }
                }
            }
        }
        // A duplicate refId keeps the position of its first occurrence. Duplicate and empty refIds
        // are dropped, so once either appears, index i of refIds no longer matches editable layer
        // i.
        refIds.clear();
        for (int i = 0; i < dynamicEditableLayerInfos.size(); i++) {
            LayerInfoImpl info = dynamicEditableLayerInfos.get(i);
            if (null != info) {
                String refId = info.getRefId();
                if (!TextUtils.isEmpty(refId)) {
                    if (refIds.contains(refId)) {
                        continue;
                    }
                    refIds.add(refId);
                }
            }
        }
        // Clears the timeline's earlier content before any group or audio is added below.
        aTimeline.clearAll();
        boolean useSceneToBuild = aTimeline.renderer.isUseAllScene();
        LogUtil.i(logTag, "prepareAEFragTimeLineInfo: " + useSceneToBuild
                + " editableLayerInfos:" + dynamicEditableLayerInfos.size()
                + " noneEditLayerInfos:" + noneEditLayerInfos.size()
                + " mMediaObjects:" + mediaObjects.size());

        // Without scene mode, each layer supplies its own media. If that media is missing or needs
        // no rendering, a media built from the layer's path is used when that file exists.
        if (!useSceneToBuild) {
            boolean hasOverlapping = false;
            for (LayerInfoImpl item : dynamicEditableLayerInfos) {
                MediaObject mediaObject = item.getMediaObject();
                LogUtil.i(logTag, "prepareAEFragTimeLineInfo: item: " + item.getName() + " >" + item.getRefId() + " " + mediaObject + " " + item.getPath());
                // The first rendered layer with overlapping timelines marks the whole timeline as
                // overlapping and ends the scan.
                if (mediaObject == null || !needsRendering(mediaObject)) {
                    if ((FileUtils.isExist(item.getPath()))) {
                        try {
                            mediaObject = new MediaObject(item.getPath());
                        } catch (InvalidArgumentException e) {
                            Log.w(logTag, "prepareAEFragTimeLineInfo: a: " + item.getPath());
                            mediaObject = null;
                        }
                    } else {
                        mediaObject = null;
                    }
                }
                if (mediaObject != null && needsRendering(mediaObject)) {
                    if (item.hasOverlappingTimeLines()) {
                        hasOverlapping = true;
                        break;
                    }
                }
            }
            if (hasOverlapping) {
                aTimeline.setHasOverlap(true);
            }
            // Second pass, which builds groups. Here the path is used only when the layer has no
            // media, and the path's existence is not checked. A media that cannot be created from
            // the path skips the layer.
            for (LayerInfoImpl layer : dynamicEditableLayerInfos) {
                if (layer == null) {
                    continue;
                }
                MediaObject mediaObject = layer.getMediaObject();
                if (mediaObject == null && !TextUtils.isEmpty(layer.getPath())) {
                    try {
                        mediaObject = new MediaObject(layer.getPath());
                    } catch (InvalidArgumentException e) {
                        LogUtil.w(logTag, "prepareAEFragTimeLineInfo: b: " + layer.getPath());
                        continue;
                    }
                }
                if (mediaObject != null && needsRendering(mediaObject)) {
                    buildGroup(aTimeline, layer, mediaObject, size);
                }
            }
        } else {
            // Scene mode pairs media with editable layers by index instead of by each layer's own
            // media.
            int currentIndex = mediaObjects.size();
            if (singleScene) {
                // Expects at least one scene and at least as many editable layers as the first
                // scene has media; otherwise get throws.
                for (int i = 0; i < scenes.get(0).getAllMedia().size(); i++) {
                    LayerInfoImpl item = dynamicEditableLayerInfos.get(i);
                    MediaObject mediaObject = scenes.get(0).getAllMedia().get(i);
                    mediaObject.setTimelineRange(item.getStartTime(), item.getEndTime());
                }
            }
            int nextIndex = dynamicEditableLayerInfos.size();
            float endRatio = 1.0F;
            float data;
            // Reads minStartFraction of the first editable layer left without media, the one at
            // index equal to the media count, or 1 when every layer has media. For example, 3
            // media, 5 layers and a value of 0.6 for layer 3 give endRatio 0.6.
            data = currentIndex < nextIndex ? dynamicEditableLayerInfos.get(currentIndex).minStartFraction() : 1;
            // only the first timeline of a multi-scene template is cut to the trim ratio
            if (!(data <= 0) && !(data >= 1) && !singleScene && aTimeline.firstTimeline) {
                endRatio = data;
            }

            // Surplus media or surplus layers beyond the shorter list are ignored for both the
            // overlap check and group building.
            int minSize = Math.min(mediaObjects.size(), dynamicEditableLayerInfos.size());
            boolean hasOverlapping = false;
            for (int i = 0; i < minSize; i++) {
                MediaObject mediaObject = mediaObjects.get(i);
                if (needsRendering(mediaObject) && dynamicEditableLayerInfos.get(i).hasOverlappingTimeLines()) {
                    hasOverlapping = true;
                    break;
                }
            }
            if (hasOverlapping) {
                aTimeline.setHasOverlap(true);
            }

            for (int i = 0; i < minSize; i++) {
                MediaObject mediaObject = mediaObjects.get(i);
                if (!needsRendering(mediaObject)) {
                    continue;
                }
                buildGroup(aTimeline, dynamicEditableLayerInfos.get(i), mediaObject,size);
            }

            // Always set in scene mode; endRatio stays 1 unless the trim case above applied.
            aTimeline.setTrimProgress(0.0F, endRatio);
        }
        // Must follow group building, since fetch prefers the groups tagged with each refId.
        applyResourceLoader(aTimeline);
        bindLayers(useSceneToBuild, aTimeline, noneEditLayerInfos,
                dynamicEditableLayerInfos);
    }

    /**
     * True for video, for any filter other than a lone id 0, for a locked media, for any rotation,
     * and for a motion image. A plain still image with none of these gets no group, so the fetcher
     * supplies it as a bitmap.
     */
    private boolean needsRendering(MediaObject mediaObject) {
        return mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE
                || !hasNoEffects(mediaObject)
                || mediaObject.getInternalObj().isLocked()
                || mediaObject.getShowAngle() != 0
                || mediaObject.getAngle() != 0
                || (mediaObject.isMotionImage() && mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE);
    }

    /**
     * In scene mode the size argument becomes the decode limit for every fetch. The same value is
     * written to each renderer's version after that timeline is prepared.
     */
    public void prepareAll(Context context, List<AEFragmentTimeline> timelines, int size, boolean useScene, BaseVirtual.Size imageSize) {
        imageSizeLimit = useScene ? size : CoreHelper.getAEImageSizeLimit();
        for (AEFragmentTimeline aTimeline : timelines) {
            prepareTimeline(context, aTimeline, useScene,imageSize);
            aTimeline.renderer.version = size;
        }
    }

    /**
     * Camera media attach themselves to the timeline. Any other media gets a new MGroup tagged
     * with the layer's refId, which is how the fetcher finds it. The media's previously bound
     * image objects are cleared first, even when the method returns early.
     */
    private void buildGroup(AEFragmentTimeline aTimeline, LayerInfoImpl layer, MediaObject mediaObject, BaseVirtual.Size size) {
        mediaObject.cleanBindedImageObjectInternal();
        if (!(mediaObject instanceof CameraMedia)) {
            // A layer starting after the timeline's end contributes nothing.
            if (layer.getStartTime() > aTimeline.getEndTime()) {
                return;
            }
            aTimeline.renderer.setRenderType(0);
            MGroup groupM = new MGroup();
            List<AEFragmentInfo.TimeLine> timeLines = layer.getTimeLine();
            float start = layer.getStartTime();
            groupM.setUserData(layer.getRefId());
            if (timeLines.size() > 1) {
                groupM.setMultiLine(true);
                groupM.setNeedsLayout(true);
            } else {
                groupM.setNeedsLayout(false);
                groupM.setSingleLine(true);
            }

            // Without trim range, times are shifted into the timeline. For example, layer 2.0–8.0,
            // timeline start offset 1.0, end 6.0 and start time 10.0 give startOffset 1.0, so the
            // range runs from s2ms(11.0) to s2ms(10.0 + min(8.0, 6.0) − 1.0), that is s2ms(15.0).
            // With trim range, the start is s2ms(0).
            float startOffset = 0;
            if (!useTrimRange) {
                startOffset = layer.getStartTime() - aTimeline.getStartOffset();
            }
            int startTime = useTrimRange ? MiscUtils.s2ms(startOffset) : MiscUtils.s2ms(aTimeline.getStartTime() + startOffset);
            float endTime = 0;
            if (!useTrimRange) {
                endTime = Math.min(layer.getEndTime(), aTimeline.getEndTime()) - aTimeline.getStartOffset();
            }
            int endTimeMillis = useTrimRange ? MiscUtils.s2ms(Math
                    .min(mediaObject.getTrimEnd(), aTimeline.getDuration())) : MiscUtils
                    .s2ms(aTimeline.getStartTime() + endTime);
            groupM.setTimelineRange(startTime, endTimeMillis);
            // An empty or inverted range returns before the group is stored on the media, so the
            // media keeps no group from this call.
            int duration = groupM.getTimelineEnd() - groupM.getTimelineStart();
            if (duration <= 0) {
                return;
            }
            // Each of the layer's timelines configures an image object obtained from the media's
            // internal object, positioned relative to the layer start.
            for (AEFragmentInfo.TimeLine timeLine : timeLines) {
                ImageObject imageObject = mediaObject.getInternalObj().getImageObject();
                if (imageObject instanceof VideoObject) {
                    ((VideoObject) imageObject).setForceSWDecoder(CoreHelper.isForceSWDecoder());
                    imageObject.setCacheable(true);
                }
                // A valid trim window clips from the trim start for at most the group duration,
                // capped at the trim end. For example, trim start 2000, trim end 5000 and duration
                // 4000 give 2000..5000. Otherwise the clip runs from 0 for the group duration,
                // capped by the intrinsic duration.
                if (mediaObject.getTrimStart() < mediaObject.getTrimEnd()) {
                    int trimStart = MiscUtils.s2ms(mediaObject.getTrimStart());
                    imageObject.setClipRange(trimStart,
                            Math.min(trimStart + duration,MiscUtils.s2ms(mediaObject.getTrimEnd())));
                }else {
                    imageObject.setClipRange(0, Math.min(duration, MiscUtils.s2ms(mediaObject.getIntrinsicDuration())));
                }

                // For example, showAngle 90 with internal angle 0 gives 270. The sum can reach 360
                // or more, and applyFixedClip reduces it modulo 360.
                int angle = mediaObject.getAngleInternal();
                imageObject.setRotationAngle(360 - mediaObject.getShowAngle()
                        + angle);

                VisualFlipUtils.applyFlip(imageObject, mediaObject);

                imageObject.setRenderMode(0);
                // The fixed clip reads the rotation set just above, so the rotation must be
                // applied first.
                Rect clip = mediaObject.getClipRect();
                if (clip != null && !clip.isEmpty()) {
                    applyClipRect(mediaObject, layer.getAspectRatio(),
                            imageObject);
                } else {
                    applyFixedClip(mediaObject, imageObject, layer.getAspectRatio());
                }
                // Child times are relative to the layer start, and the end is capped at the group
                // duration. For example, layer start 2.0, timeline 3.0–6.0 and duration 3000 give
                // s2ms(1.0) to min(3000, s2ms(4.0)).
                imageObject.setTimelineRange(MiscUtils.s2ms(timeLine
                                .getStartTime() - start),
                        Math.min(duration, MiscUtils.s2ms(timeLine.getEndTime() -
                                start)));
                MediaUtils.applyImageEffects(mediaObject, layer.getAspectRatio(),
                        Collections.singletonList(imageObject));
                imageObject.setCacheable(true);
                if (imageObject instanceof VideoObject) {
                    VideoObject videoObject = (VideoObject) imageObject;
                    videoObject.setAudioEnabled(true);
                    // Audio is skipped when the timeline has no audio or the media is muted. The
                    // video's times are relative to the group, so the audio adds the group start
                    // to place itself on the timeline; its clip matches the video's clip.
                    if (!aTimeline.isNoAudio() && !mediaObject.isAudioMute()) {
                        M audioMedia = EnhanceVideoEditor
                                .createMediaObject(null,
                                        videoObject.getSourcePath(), true);
                        if (audioMedia instanceof AudioObject) {
                            AudioObject audioObject = (AudioObject) audioMedia;
                            audioObject.setFadeEnabled(true);
                            audioObject.setClipRange(videoObject.getClipStart(),
                                    videoObject.getClipEnd());
                            audioObject.setTimelineRange(groupM
                                            .getTimelineStart()
                                            + videoObject.getTimelineStart(),
                                    groupM.getTimelineStart()
                                            + videoObject.getTimelineEnd());
                            audioObject.setChannelMode(2);
                            audioObject.setFactor(mediaObject.getMixFactor());
                            audioObject.setMixFactorPoints(AudioObjectFactory
                                    .encodeMixFactorPoints(mediaObject.getMixFactorPoints()));
                            mediaObject.addBindedAudioObjectInternal(audioObject);
                            aTimeline.addAudio(audioObject);
                        }
                    }
                }
                // A child with an inverted timeline or clip range is logged and left out of the
                // group.
                if(imageObject.getTimelineStart()<=imageObject.getTimelineEnd()&&imageObject.getClipStart()<=imageObject.getClipEnd()) {
                    groupM.addChild(imageObject);
                } else {
                    Log.e(logTag, "buildAsMGroup: imageObject: " + imageObject);
                }
                // A locked media uses only its first timeline.
                if (mediaObject.getInternalObj().isLocked()) {
                    break;
                }
            }
            // A group with no children or no positive range is not added to the timeline, yet it
            // is still stored on the media below.
            if(groupM.getTimelineStart() < groupM.getTimelineEnd() && groupM.getChildCount() > 0) {
                aTimeline.addGroup(groupM);
            }else {
                Log.e(logTag,"buildAsMGroup: groupM: "+groupM);
            }
            mediaObject.getInternalObj().setMGroup(groupM);
            mediaObject.getInternalObj().clearDirty();
        } else {
            aTimeline.renderer.setRenderType(0);
            CameraMedia cameraMedia = (CameraMedia) mediaObject;
            cameraMedia.attach(aTimeline, layer);
        }
    }

    /**
     * For 90 and 270 degrees, width and height are swapped so the aspect-fitted rect matches the
     * rotated image. The same rect is used for both clip rects.
     */
    private void applyFixedClip(MediaObject mediaObject, ImageObject imageObject, float ratio) {
        Rect inputRect = new Rect();
        int showAngle = imageObject.getRotationAngle() % 360;
        int newW;
        int newH;
        if (showAngle == 90 || showAngle == 270) {
            newW = mediaObject.getHeight();
            newH = mediaObject.getWidth();
        } else {
            newW = mediaObject.getWidth();
            newH = mediaObject.getHeight();
        }

        MiscUtils.fixClipRect(ratio, newW, newH, inputRect);

        imageObject.setClipRects(inputRect, inputRect);
    }

    /**
     * Fits the ratio into mrect's size, inverting the ratio for 90 and 270 degrees, then centers
     * the result on mrect. For example, mrect centerX 200 and an output 300 wide at left 0
     * (centerX 150) give left 50 and right 350.
     */
    private Rect computeRotatedClip(int angle, float ratio, Rect mrect) {
        Rect outputRect = new Rect();
        if (angle == 90 || angle == 270) {
            MiscUtils.fixClipRect(1.0f / ratio, mrect.width(), mrect.height(), outputRect);
        } else {
            MiscUtils.fixClipRect(ratio, mrect.width(), mrect.height(), outputRect);
        }
        Rect rect = new Rect();
        rect.left = (int) Math.floor(mrect.centerX()
                - (outputRect.centerX() - outputRect.left));
        rect.top = (int) Math.floor(mrect.centerY()
                - (outputRect.centerY() - outputRect.top));
        rect.right = rect.left + outputRect.width();
        rect.bottom = rect.top + outputRect.height();
        return rect;
    }

    /**
     * When the clip's aspect is within 0.01 of ratio (of 1/ratio for a landscape rotation), the
     * clip rect is used as is; otherwise it is refitted around its center. For example, a
     * 1920×1080 clip gives 1.7778 against 16/9 and counts as the same.
     */
    private void applyClipRect(MediaObject mediaObject, float ratio, ImageObject imageObject) {
        RectF clipRect = mediaObject.getClipRectF();
        boolean same = false;
        float mRatio = clipRect.width() / clipRect.height();
        int rotateAngle = mediaObject.getShowAngle();
        Rect mrect = null;
        if (mediaObject.checkIsLandRotate()) {
            same = Math.abs(mRatio - (1.0f / ratio)) < 0.01f;
        } else {
            same = Math.abs(mRatio - ratio) < 0.01f;
        }
        if (same) {
            mrect = mediaObject.getClipRect();
        } else {
            mrect = computeRotatedClip(rotateAngle, ratio, mediaObject.getClipRect());
        }
        applyRotatedRect(mrect, imageObject, rotateAngle, mediaObject.getWidth(), mediaObject.getHeight());
    }

    /**
     * Remaps the rect for 90, 180 and 270 degrees using the media's width and height; other angles
     * copy it. For example, at 90 degrees with w 1000, (100, 200, 400, 600) becomes (200, 600,
     * 600, 900).
     */
    private void applyRotatedRect(Rect mrect, ImageObject imageObject,
            int rotateAngle, int w, int h) {
        Rect imageClip = new Rect(mrect);
        if (rotateAngle == 90) {
            imageClip.left = mrect.top;
            imageClip.top = (w - mrect.right);
            imageClip.right = imageClip.left + mrect.height();
            imageClip.bottom = imageClip.top + mrect.width();
        } else if (rotateAngle == 180) {
            imageClip.left = (w - mrect.right);
            imageClip.top = (h - mrect.bottom);
            imageClip.right = imageClip.left + mrect.width();
            imageClip.bottom = imageClip.top + mrect.height();
        } else if (rotateAngle == 270) {
            imageClip.left = (h - mrect.bottom);
            imageClip.top = mrect.left;
            imageClip.right = imageClip.left + mrect.height();
            imageClip.bottom = imageClip.top + mrect.width();
        } else {
            imageClip = new Rect(mrect);
        }
        imageObject.setClipRects(imageClip, new Rect(imageClip));
    }

    /**
     * Only a start time of exactly 0 marks a timeline as first, so several timelines can be
     * marked, or none.
     */
    public void markFirstTimeline(List<AEFragmentTimeline> timelines) {
        for (AEFragmentTimeline timeline : timelines) {
            if (timeline != null) {
                timeline.setFirst(timeline.getStartTime() == 0);
            }
        }
    }

    /**
     * Releases every non-null timeline and leaves single-scene mode, so the next preparation
     * fetches assets normally.
     */
    public void resetTimeLines(List<AEFragmentTimeline> mTimelines) {
        for (AEFragmentTimeline timeline : mTimelines) {
            if (timeline != null) {
                timeline.release();
            }
        }
        singleScene = false;
    }

    public void pauseAll(List<AEFragmentTimeline> mTimelines) {
        for (AEFragmentTimeline timeline : mTimelines) {
            if (timeline != null) {
                timeline.pausePlayback();
            }
        }
    }

    public boolean isUseTrimRange() {
        return useTrimRange;
    }

    public void setUseTrimRange(boolean useTrimRange) {
        this.useTrimRange = useTrimRange;
    }

    private boolean zishuo;

    public void setZishuo(boolean zishuo) {
        this.zishuo = zishuo;
    }
}
