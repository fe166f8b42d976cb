/*
 * Preview state for a VirtualVideo, adding mix-factor control and custom drawing to PreviewBase.
 * setMixFactor pushes one value into every media object of every scene and into every video
 * object; setMixFactorByTag reaches only video objects whose user data equals the tag. render and
 * drawGroup hand an MGroup to the playback view, so both do nothing until bind has supplied one.
 */
package com.alvaza.utils.internal.preview;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.internal.editor.EnhancePlaybackView;
import com.alvaza.internal.editor.modal.CustomDrawM;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.utils.internal.CaptionSegmentBuilder;

import java.util.List;

/**
 * 视频预览关联支持语句块
 *
 */
public class VideoPreview extends PreviewBase {

    public VirtualVideoView videoView;
    public CustomDrawM customDraw;

    public VideoPreview(VirtualVideo video, CaptionSegmentBuilder builder) {
        super(builder, video);
    }

    public void setMixFactor(int mix) {
        for (int i = 0; i < scenes.size(); i++) {
            Scene scene = scenes.get(i);
            // Null scenes and scenes without media are skipped.
            if (scene == null) {
                continue;
            }

            List<MediaObject> objects = scene.getAllMedia();
            if (objects.size() == 0) {
                continue;
            }
            for (int j = 0, n = objects.size(); j < n; j++) {
                MediaObject object = objects.get(j);
                // Writes only when the value differs, so objects already at the mix factor are
                // left untouched.
                if (object.getMixFactor() != mix) {
                    object.setMixFactor(mix);
                }
            }
        }

        for (int i = 0; i < videoObjects.size(); i++) {
            VideoObject object = videoObjects.get(i);
            if (object.getFactor() != mix) {
                object.setFactor(mix);
            }
        }
    }

    public synchronized void bind(VirtualVideoView view, EnhancePlaybackView playbackView) {
        this.videoView = view;
        this.playbackView = playbackView;
        if (playbackView != null)
            playbackView.setMediaObjectStatusUpdatedListener(this);
    }

    public void setCustomDraw(CustomDrawM customDraw) {
        this.customDraw = customDraw;
    }

    public void render(MGroup group) {
        // render also needs setCustomDraw to have been called; otherwise nothing happens.
        if (playbackView != null && customDraw != null && group != null) {
            // The group is marked dirty and top-level before it goes to the playback view together
            // with customDraw.
            group.markDirty(true);
            group.setTopLevel(true);
            playbackView.addTransition(group, customDraw, false, true);
        }
    }

    public void setMixFactorByTag(String tag, int opaque) {
        for (int i = 0; i < videoObjects.size(); i++) {
            VideoObject object = videoObjects.get(i);
            // tag must be non-null; an object whose user data is null never matches.
            if (tag.equals(object.getUserData())) {
                object.setFactor(opaque);
            }
        }
    }

    @Override
    public PlaybackHolder getHolder() {
        // Null until bind has supplied a video view.
        return videoView != null ? videoView.getExtVirtualView() : null;
    }

    public void drawGroup(MGroup group) {
        // Does nothing without a playback view or a group; unlike render, it needs no custom draw.
        if (playbackView != null && group != null)
            playbackView.addVisual(group, true);
    }
}
