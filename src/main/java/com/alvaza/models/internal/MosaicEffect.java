/*
 * Wraps a source SEO media object in an MGroup with an absolute timeline range, an effect type and
 * an intensity. From these it builds a BlendVisualM that applies a blur or mosaic filter over that
 * range. The constructor moves the media object's own timeline so it starts at zero, while the
 * blend keeps the absolute range. createBlendVisual needs mediaGroup, so it must follow the full
 * constructor, not the empty one. release frees the group, media and blend.
 */
package com.alvaza.models.internal;

import com.alvaza.internal.editor.modal.BlendVisualM;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.VisualFilterConfig;

/**
 * 保存处理模糊、马赛克效果
 */
public class MosaicEffect {
    public transient SEO mediaObject;
    public transient MGroup mediaGroup;
    public int lineFrom;
    public int lineTo;
    public DewatermarkObject.Type type;
    public float intensity = 0.5f;

    public BlendVisualM blendVisual;

    public MosaicEffect() {
    }

    public MosaicEffect(SEO m, int from, int to, DewatermarkObject.Type at, float value) {
        mediaObject = m;
        // The media gets a zero-based range of the clip length, e.g. from 1000 to 4000 gives
        // 0..3000.
        mediaObject.setTimelineRange(0, to - from);
        mediaGroup = new MGroup(mediaObject);
        lineFrom = from;
        lineTo = to;
        intensity = value;
        type = at;
    }


    public SEO getMediaObject() {
        return mediaObject;
    }


    /**
     * The group is released before the media object it wraps, then the blend.
     */
    public void release() {
        if (null != mediaGroup) {
            mediaGroup.release();
            mediaGroup = null;
        }
        if (null != mediaObject) {
            mediaObject.release();
        }
        if (null != blendVisual) {
            blendVisual.release();
            blendVisual = null;
        }
    }


    public BlendVisualM createBlendVisual() {
        // 模糊与马赛克使用不同的滤镜 id
        VisualFilterConfig filterConfig = new VisualFilterConfig(type == DewatermarkObject.Type.blur ? 65548 : 65554);
        // Intensity becomes the filter's default value.
        filterConfig.setDefaultValue(intensity);
        blendVisual = new BlendVisualM(4, mediaGroup);
        // The blend covers the absolute lineFrom..lineTo range, unlike the zero-based range set on
        // the media.
        blendVisual.setTimelineRange(lineFrom, lineTo);
        blendVisual.setFilter(filterConfig.getId(), filterConfig.build());
        return blendVisual;
    }

    public BlendVisualM getBlendVisual() {
        return blendVisual;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ExtMosaic{");
        sb.append("hash=").append(hashCode());
        sb.append(", mMGroup=").append(mediaGroup);
        sb.append(", lineFrom=").append(lineFrom);
        sb.append(", lineTo=").append(lineTo);
        sb.append(", value=").append(intensity);
        sb.append('}');
        return sb.toString();
    }
}
