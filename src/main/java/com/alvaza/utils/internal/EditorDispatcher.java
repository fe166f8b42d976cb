/*
 * Routes timeline content to one of two sinks: the pending list of a playback holder or the data
 * sources of a video editor. Clips, audio, blends, captions, labels, doodles, particles and
 * effects all go this way. Each constructor sets only one sink, and every dispatch step checks per
 * item which one is present. dispatchVisuals records the largest visual end time in maxEndTime.
 * dispatchMediaList later uses that value to stretch audio whose range is still 0 to 0, so visuals
 * must be dispatched before dispatch for that stretching to happen.
 */
package com.alvaza.utils.internal;

import com.alvaza.CoreHelper;
import com.alvaza.doodle.Doodle;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.RendererControl;
import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.BlendVisualM;
import com.alvaza.internal.editor.modal.CustomDrawM;
import com.alvaza.internal.editor.modal.LabelObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.Particle;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.caption.CaptionSeo;
import com.alvaza.models.theme.ThemeInfo;
import com.alvaza.models.theme.ThemeManager;
import com.alvaza.utils.internal.preview.PlaybackHolder;

import java.util.ArrayList;
import java.util.List;

public class EditorDispatcher implements RendererControl {
    public EnhanceVideoEditor editor;
    public PlaybackHolder playbackHolder;
    /**
     * Largest timeline end among the visuals last passed to dispatchVisuals; while it is 0, audio
     * ranges are left as they are.
     */
    public int maxEndTime;

    public EditorDispatcher(EnhanceVideoEditor editor) {
        this.editor = editor;
    }

    public EditorDispatcher(PlaybackHolder playbackHolder) {
        this.playbackHolder = playbackHolder;
    }

    /**
     * With mvId 0, a fresh ThemeInfo is filled by ThemeManager from mvFilterList; any other id is
     * looked up. The theme's media are appended to holderList, and then every item in holderList
     * is sent to the sink, including items that were already in it. Begin blends, end blends and
     * independent filters are sent after that, even when no theme is found.
     */
    private void dispatchMediaList(int mvId, List<M> holderList, boolean defaultMute, int maxDuration, boolean filterMV,
                                   List<BlendEffectObject> mvFilterList, List<BlendVisualM> beginBlendList,
                                   List<BlendVisualM> endBlendList, List<AnimationEffects> indepenceFilterList,
                                   List<VisualFilterConfig> filterList) {

        ThemeInfo targetMV;
        if (mvId == 0) {
            targetMV = new ThemeInfo();
            ThemeManager.getInstance().applyTheme(targetMV, mvFilterList);
        } else {
            targetMV = CoreHelper.getCurrentMV(mvId);
        }
        if (null != targetMV) {
            ArrayList<M> medias = targetMV.toMediaObjects(true, defaultMute, maxDuration);
            if (medias != null) {
                holderList.addAll(medias);
                for (M media : holderList) {
                    // 音频设Duration为最大有效长度
                    if (media instanceof AudioObject) {
                        // A start and end both at 0 mean the audio has no range yet, so it gets
                        // the full visual length. For example, maxEndTime 12000 gives a range of 0
                        // to 12000.
                        if (maxEndTime > 0 && media.getTimelineStart() == media.getTimelineEnd() &&
                                media.getTimelineEnd() == 0) {
                            media.setTimelineRange(0, maxEndTime);
                        }
                    }
                    // Here the editor is checked before the playback holder, unlike the other
                    // methods; this only matters if both fields are set.
                    if (null != editor)
                        editor.addDataSource(media);
                    else if (null != playbackHolder)
                        playbackHolder.addPendingMedia(media);
                }
                // Filters are applied after the media are handed to the sink and change those same
                // objects.
                applyFilters(filterMV, holderList, filterList);
            }
        }
        for (BlendVisualM blendVisualM : beginBlendList) {
            if (null != editor)
                editor.addDataSource(blendVisualM);
            else if (null != playbackHolder)
                playbackHolder.addPendingMedia(blendVisualM);
        }
        for (BlendVisualM blendVisualM : endBlendList) {
            if (null != editor)
                editor.addDataSource(blendVisualM);
            else if (null != playbackHolder)
                playbackHolder.addPendingMedia(blendVisualM);
        }

        for (AnimationEffects filter : indepenceFilterList) {
            if (null != editor)
                editor.addDataSource(filter);
            else if (null != playbackHolder)
                playbackHolder.addPendingMedia(filter);
        }

    }

    /**
     * A null list is skipped. When there is no playback holder, the editor must be set.
     */
    private void dispatchLabels(List<LabelObject> labelObjectList) {
        if (null == labelObjectList) {
            return;
        }
        for (LabelObject labelObject : labelObjectList) {

            if (null != playbackHolder)
                playbackHolder.addPendingMedia(labelObject);
            else
                editor.addDataSource(labelObject);

        }
    }


    private void dispatchSeoList(List<SEO> seoList) {
        if (null == seoList) {
            return;
        }
        for (M object : seoList) {
            // Only entries with a positive length are sent; a span such as 500 to 500, or one that
            // ends before it starts, is dropped.
            if (object.getTimelineStart() < object.getTimelineEnd())
                if (null != playbackHolder)
                    playbackHolder.addPendingMedia(object);
                else
                    editor.addDataSource(object);
        }
    }


    /**
     * Each doodle's object is queued first, and only then is its preview size set and its config
     * refreshed. The list must not be null.
     */
    public void dispatchDoodles(List<Doodle> doodles, float width, float height) {

        for (Doodle doodle : doodles) {
            if (null != playbackHolder)
                playbackHolder.addPendingMedia(doodle.getDoodleObject());
            else
                editor.addDataSource(doodle.getDoodleObject());

            doodle.setPreviewSize(width, height);
            doodle.refreshConfig(true);
        }
    }

    /**
     * Both lists are sent in order, the first list before the second; neither may be null.
     */
    public void dispatchAudio(List<AudioObject> audioObjects,
                              List<AudioObject> audioObjects2) {
        for (AudioObject audioObject : audioObjects) {

            if (null != playbackHolder)
                playbackHolder.addPendingMedia(audioObject);
            else
                editor.addDataSource(audioObject);

        }

        for (AudioObject audioObject : audioObjects2) {

            if (null != playbackHolder)
                playbackHolder.addPendingMedia(audioObject);
            else
                editor.addDataSource(audioObject);
        }
    }

    // 视频逻辑,资源加入集合
    public void dispatchVisuals(List<VisualM> visuals,
                                List<AnimationEffects> inEffects, List<VisualM> stickerVisuals,
                                List<AnimationEffects> outEffects, CustomDrawM customDrawM) {
        // This local shadows the field, so the value stored below is the maximum over this call's
        // visuals only, not over earlier calls.
        int maxEndTime = 0;
        for (M visualM : visuals) {
            if (null != playbackHolder)
                playbackHolder.addPendingMedia(visualM);

            else
                editor.addDataSource(visualM);

            maxEndTime = Math.max(visualM.getTimelineEnd(), maxEndTime);
        }

        // 保存最大Time值；
        this.maxEndTime = maxEndTime;

        // Sink order: visuals, then entry effects, then stickers, then exit effects, then the
        // optional custom draw.
        for (AnimationEffects inEffect : inEffects) {
            if (null != playbackHolder)
                playbackHolder.addPendingMedia(inEffect);

            else
                editor.addDataSource(inEffect);
        }

        for (VisualM stickerVisual : stickerVisuals) {
            if (null != playbackHolder)
                playbackHolder.addPendingMedia(stickerVisual);

            else
                editor.addDataSource(stickerVisual);
        }

        for (AnimationEffects outEffect : outEffects) {
            if (null != playbackHolder)
                playbackHolder.addPendingMedia(outEffect);

            else
                editor.addDataSource(outEffect);
        }

        if (null != customDrawM) {
            if (null != playbackHolder)
                playbackHolder.addPendingMedia(customDrawM);
            else
                editor.addDataSource(customDrawM);
        }
    }

    // 视频逻辑,资源加入集合
    public void dispatchVisuals(List<VisualM> visuals,
                                List<AnimationEffects> inEffects, List<VisualM> stickerVisuals,
                                List<AnimationEffects> outEffects, CustomDrawM customDrawM, List<Particle> particleList) {

        // Same as the overload above, except particles are sent after the visuals and before the
        // entry effects.
        int maxEndTime = 0;
        for (M visualM : visuals) {
            if (null != playbackHolder)
                playbackHolder.addPendingMedia(visualM);

            else
                editor.addDataSource(visualM);

            maxEndTime = Math.max(visualM.getTimelineEnd(), maxEndTime);
        }

        // 保存最大Time值；
        this.maxEndTime = maxEndTime;

        for (Particle particle : particleList) {
            if (null != playbackHolder)
                playbackHolder.addPendingMedia(particle.getEffect((hasPlayback())));

            else
                editor.addDataSource(particle.getEffect((hasPlayback())));
        }
        for (AnimationEffects inEffect : inEffects) {
            if (null != playbackHolder)
                playbackHolder.addPendingMedia(inEffect);

            else
                editor.addDataSource(inEffect);
        }

        for (VisualM stickerVisual : stickerVisuals) {
            if (null != playbackHolder)
                playbackHolder.addPendingMedia(stickerVisual);

            else
                editor.addDataSource(stickerVisual);
        }

        for (AnimationEffects outEffect : outEffects) {
            if (null != playbackHolder)
                playbackHolder.addPendingMedia(outEffect);

            else
                editor.addDataSource(outEffect);
        }

        if (null != customDrawM) {
            if (null != playbackHolder)
                playbackHolder.addPendingMedia(customDrawM);
            else
                editor.addDataSource(customDrawM);
        }
    }


    /**
     * seModeOn only decides whether the theme media go to the sink before or after the SEO list.
     * Caption entries are handled next, each sending its captions and then its labels. Dual clips
     * and stickers come last. captionSeos may be null, but dclipList and stickerVisuals must not
     * be.
     */
    public void dispatch(boolean seModeOn, int mvId, boolean defaultMute, int maxDuration,
                         List<M> mediaHolderList, boolean filterMV,
                         List<BlendEffectObject> mvFilterList,
                         List<VisualFilterConfig> filterList,
                         List<AnimationEffects> indepenceFilterList,
                         List<BlendVisualM> beginBlendList, List<BlendVisualM> endBlendList,
                         List<SEO> seoList, List<T> dclipList,
                         List<VisualM> stickerVisuals, List<CaptionSeo> captionSeos) {

        if (seModeOn) {
            dispatchMediaList(mvId, mediaHolderList, defaultMute, maxDuration, filterMV, mvFilterList, beginBlendList, endBlendList, indepenceFilterList, filterList);
            dispatchSeoList(seoList);
        } else {
            dispatchSeoList(seoList);
            dispatchMediaList(mvId, mediaHolderList, defaultMute, maxDuration, filterMV, mvFilterList, beginBlendList, endBlendList, indepenceFilterList, filterList);
        }

        if (captionSeos != null) {

            for (CaptionSeo seo : captionSeos) {
                dispatchSeoList(seo.getCaptionList());
                dispatchLabels(seo.getLabelObjectList());
            }
        }

        for (T dualVisualClip : dclipList) {
            if (null != playbackHolder)
                playbackHolder.addPendingMedia(dualVisualClip);

            else
                editor.addDataSource(dualVisualClip);
        }

        for (VisualM stickerVisual : stickerVisuals) {
            if (null != playbackHolder)
                playbackHolder.addPendingMedia(stickerVisual);

            else
                editor.addDataSource(stickerVisual);
        }
    }

    public void applyFilters(boolean filterMV, List<M> mMediaHolderList,
                             List<VisualFilterConfig> globalFilterList) {
        if (filterMV && mMediaHolderList != null
                && mMediaHolderList.size() > 0) { // 应用全局;

            for (M mediaM : mMediaHolderList) {
                if (mediaM instanceof VisualM) {
                    VisualM visualM = (VisualM) mediaM;
                    for (int i = 0; i < globalFilterList.size(); i++) {
                        VisualFilterConfig filterConfig = globalFilterList
                                .get(i);
                        // The third argument is true only for the first filter, so three filters
                        // pass true, false, false to each visual, in list order.
                        visualM.setParams(filterConfig.getId(),
                                filterConfig.build(),
                                (i > 0) ? false : true);
                    }

                    // Called once per visual, after all of its filters are set.
                    visualM.enableOrder();

                }
            }
        }
    }

    public boolean hasPlayback() {
        return null != playbackHolder;
    }

    public int getMaxEndTime() {
        return maxEndTime;
    }

    /** Media go to the playback view's pending list when there is one, else to the editor. */
    @Override
    public boolean addDataSource(M media) {
        // The playback path always reports true; the editor path returns whatever the editor
        // answers.
        if (null != playbackHolder) {
            playbackHolder.addPendingMedia(media);
            return true;
        }
        return editor.addDataSource(media);
    }

    @Override
    public void setExtraDrawEnabled(boolean enabled) {
        // Extra drawing exists only on the editor; with a playback holder as the sink, this and
        // the listener setter below do nothing.
        if (null != editor) {
            editor.setExtraDrawEnabled(enabled);
        }
    }

    @Override
    public void setExtraDrawListener(EnhanceVideoEditor.ExtraDrawListener listener) {
        if (null != editor) {
            editor.setExtraDrawListener(listener);
        }
    }
}
