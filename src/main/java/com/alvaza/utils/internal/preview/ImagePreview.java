/*
 * Ties a VirtualImage's preview state, kept in PreviewBase, to the view that shows it. bind
 * records the VirtualImageView and the playback view and registers this preview for media status
 * updates. getHolder reaches the playback holder through that view, so it returns null until bind
 * has supplied one.
 */
package com.alvaza.utils.internal.preview;

import com.alvaza.VirtualImage;
import com.alvaza.VirtualImageView;
import com.alvaza.internal.editor.EnhancePlaybackView;
import com.alvaza.internal.editor.modal.CustomDrawM;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.utils.internal.CaptionSegmentBuilder;

import java.util.List;

/**
 * 图片预览支持
 *
 */
public class ImagePreview extends PreviewBase {
    public VirtualImageView imageView;
    public CustomDrawM customDraw;

    public ImagePreview(VirtualImage image, CaptionSegmentBuilder builder) {
        super(builder, image);
    }

    @Override
    public List<VideoObject> getVideoObjects() {
        return videoObjects;
    }

    /**
     * Synchronized on this preview, the same lock addScene uses.
     */
    public synchronized void bind(VirtualImageView view, EnhancePlaybackView playbackView) {
        imageView = view;
        this.playbackView = playbackView;
        // A null playback view is stored as is; no listener is registered then.
        if (playbackView != null)
            playbackView.setMediaObjectStatusUpdatedListener(this);
    }

    public void setCustomDraw(CustomDrawM customDraw) {
        this.customDraw = customDraw;
    }

    @Override
    public PlaybackHolder getHolder() {
        return imageView != null ? imageView.getExtVirtualView() : null;
    }

    @Override
    public com.alvaza.models.internal.MusicFilterParams getMusicFilterParams() {
        return musicFilterParams;
    }
}
