/*
 * Holds the preview state shared by image and video previews: the scenes, video objects, music
 * filter params, a caption binding manager, the playback view and the host. It is also the
 * editor's extra-draw and media-ready listener: onDraw forwards each frame either as a broadcast
 * ExtraDrawIntent or to a user frame listener, and onMediaReady broadcasts a label status intent.
 * Caption methods delegate straight to the CaptionBindingManager, and subclasses supply the
 * playback holder through getHolder.
 */
package com.alvaza.utils.internal.preview;

import com.alvaza.BaseVirtual;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.RendererControl;
import com.alvaza.internal.editor.EnhancePlaybackView;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.models.ExtraDrawFrame;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionObject;
import com.alvaza.models.caption.CaptionSeo;
import com.alvaza.models.internal.ExtraDrawBridge;
import com.alvaza.models.internal.ExtraDrawIntent;
import com.alvaza.models.internal.LabelStatusUpdatedIntent;
import com.alvaza.models.internal.MusicFilterParams;
import com.alvaza.utils.internal.BroadcastManager;
import com.alvaza.utils.internal.CaptionSegmentBuilder;
import com.alvaza.utils.internal.caption.CaptionBindingManager;
import com.alvaza.utils.internal.caption.VisualCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class PreviewBase implements EnhanceVideoEditor.ExtraDrawListener,
        EnhanceVideoEditor.MediaReadyListener {
    /**
     * These final lists are created in the constructor and never replaced; release empties them in
     * place.
     */
    public final List<Scene> scenes;
    public final MusicFilterParams musicFilterParams;
    public final List<VideoObject> videoObjects;
    public final CaptionBindingManager captionBindingManager;
    public ExtraDrawFrameListener extraDrawListener;
    public EnhancePlaybackView playbackView;
    public BaseVirtual virtualHost;

    public List<VideoObject> getVideoObjects() {
        return videoObjects;
    }

    @Override
    public long onDraw(EnhanceVideoEditor editor, M media, long timeUs, ExtraDrawFrame data, Object userObj) {
        long nextFrameInMs = 0;
        // With media present the broadcast path is taken and extraDrawListener is not called; with
        // neither, 0 is returned.
        if (media != null) {
            // One intent is created lazily and reused for every frame.
            if (extraDrawIntent == null) {
                extraDrawIntent = new ExtraDrawIntent();
            }
            if (data.internalObj == null) {
                // A bridge is attached once per frame data object and kept on it for later frames.
                data.internalObj = new ExtraDrawBridge(editor);
            }
            extraDrawIntent.bindFrame(media, data);
            extraDrawIntent.timestamp = timeUs;
            BroadcastManager.getInstance().sendExtraDraw(extraDrawIntent);
            // The result is read back from the intent after sendExtraDraw returns.
            nextFrameInMs = extraDrawIntent.result;
        } else if (extraDrawListener != null) {
            nextFrameInMs = extraDrawListener.onDrawFrame(data, timeUs, userObj);
        }
        return nextFrameInMs;
    }

    public BaseVirtual getVirtualHost() {
        return virtualHost;
    }

    public PreviewBase(CaptionSegmentBuilder builder, BaseVirtual host) {
        this.virtualHost = host;
        this.scenes = new ArrayList<Scene>();
        this.musicFilterParams = new MusicFilterParams();
        this.videoObjects = new ArrayList<VideoObject>();
        this.captionBindingManager = new CaptionBindingManager(builder);
    }

    public void setSize(BaseVirtual.Size size) {
        captionBindingManager.setSize(size);
    }

    public void bindRenderer(RendererControl control) {
        if (control != null) {
            control.setExtraDrawListener(this);
            // Extra drawing is enabled only if a frame listener is already set; calling
            // setFrameListener later does not change this flag.
            control.setExtraDrawEnabled(extraDrawListener != null);
        }
    }

    public ExtraDrawIntent extraDrawIntent;
    public LabelStatusUpdatedIntent labelStatusIntent;

    @Override
    public void onMediaReady(M media) {
        if (media != null) {
            // Created once and reused for every ready media.
            if (labelStatusIntent == null) {
                labelStatusIntent = new LabelStatusUpdatedIntent();
            }
            labelStatusIntent.setMedia(media);
            BroadcastManager.getInstance().sendLabelStatus(labelStatusIntent);
        }

    }

    public void setFrameListener(ExtraDrawFrameListener extraDrawListener) {
        this.extraDrawListener = extraDrawListener;
    }

    public synchronized void addScene(Scene scene) {
        scenes.add(scene);
    }

    /**
     * 绑定字幕
     *
     * @param lite 字幕
     */
    public void fastCaptionLite(CaptionLiteObject lite) {
        captionBindingManager.unbindObject(lite, false);
    }


    /**
     * 绑定字幕
     *
     * @param caption 字幕
     */

    public void bindCaption(CaptionObject caption) {
        captionBindingManager.unbindCaptionObject(caption);
    }

    public void removeSubtitle(PlaybackHolder holder, CaptionLiteObject lite, List<SEO> mediaObjects) {
        captionBindingManager.releaseLite(holder, lite, mediaObjects);
    }

    public void bindCaption(PlaybackHolder holder, CaptionLiteObject lite, List<SEO> mediaObjects, VisualM parent) {
        captionBindingManager.bindLite(holder, lite, mediaObjects, parent);
    }

    public void removeCaption(PlaybackHolder holder, CaptionObject caption, List<SEO> mediaObjects) {
        captionBindingManager.releaseCaption(holder, caption, mediaObjects);
    }

    public void bindCaption(PlaybackHolder holder, CaptionObject caption, List<SEO> mediaObjects, VisualM parent) {
        captionBindingManager.bindCaption(holder, caption, mediaObjects, parent);
    }

    public void removeCaption(VisualCallback callback, CaptionExtObject captionExtObject, List<CaptionSeo> list) {
        captionBindingManager.releaseExt(callback, captionExtObject, list);
    }

    public void applyCaption(VisualCallback callback, CaptionExtObject captionExtObject, List<CaptionSeo> list, VisualM parent, boolean isOnlyCreate) {
        captionBindingManager.bindExt(callback, captionExtObject, list, parent, isOnlyCreate);
    }

    public void applyFilters(List<VisualFilterConfig> filterObjects) throws InvalidArgumentException {
        // If changeFilterList throws on some scene, the scenes before it keep the new filter list.
        int size = scenes.size();
        for (int i = 0; i < size; i++) {
            scenes.get(i).changeFilterList(filterObjects);
        }
    }


    public abstract PlaybackHolder getHolder();

    public MusicFilterParams getMusicFilterParams() {
        return musicFilterParams;
    }

    public void release() {
        // Release order: video objects are released and cleared, filter params reset, every
        // scene's media internals reset, and only then the scene list cleared.
        for (VideoObject obj : videoObjects) {
            obj.release();
        }
        videoObjects.clear();
        musicFilterParams.reset();
        for (Scene scene : scenes) {
            for (MediaObject obj : scene.getAllMedia()) {
                obj.getInternalObj().reset();
            }
        }
        scenes.clear();

    }

    public void removeScene(Scene scene) {
        scenes.remove(scene);
    }

    public int indexOfScene(Scene scene) {
        if (scene == null) {
            // A null scene returns -1 without searching, the same value indexOf gives for a scene
            // not in the list.
            return -1;
        }
        return scenes.indexOf(scene);
    }

    public List<Scene> getScenes() {
        // The live list is returned, so callers see later adds, removes and the clear in release.
        return scenes;
    }
}
