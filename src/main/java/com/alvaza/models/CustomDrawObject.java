package com.alvaza.models;

import com.alvaza.BaseVirtual;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.utils.internal.MediaGroupUtils;
import com.alvaza.utils.internal.preview.VideoPreview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义绘制对象
 * <br> 绘制方法{@link #draw(CanvasObject, float)}
 * <p>
 * {@link #getDuration()}
 */
public abstract class CustomDrawObject {
    public final float startTime;
    public final float duration;
    public BaseVirtual.Size size;
    public List<MGroup> mGroupList;
    public List<AudioObject> originalAudios;
    public List<MediaObject> mediaList;
    public String name = "CustomDrawObject";
    public List<MediaObject> mediaObjects;
    public CanvasObject canvasObject;
    public VideoPreview preview;
    /**
     * Maps each object added through addMediaObject to the audio entries its group added, so
     * remove can take out exactly those.
     */
    private final Map<MediaObject, List<AudioObject>> mediaAudios = new HashMap<>();

    public CustomDrawObject(float duration) {
        this(0, duration);
    }

    public CustomDrawObject(float startTime,
                            float duration) {
        this.duration = duration;
        this.startTime = startTime;
        mediaList = new ArrayList<>();
        originalAudios = new ArrayList<>();
        mGroupList = new ArrayList<>();
        mediaObjects = new ArrayList<>();
    }


    /**
     * 设置尺寸并根据媒体列表重建分组
     *
     * @param size
     */
    public void fixMediaList(BaseVirtual.Size size) {
        // Stored before the loop because createGroup reads size for each group.
        this.size = size;
        mGroupList.clear();
        originalAudios.clear();
        for (int i = 0, len = mediaList.size(); i < len; i++) {
            addGroup(mediaList.get(i));
        }
    }

    /**
     * 添加到组
     *
     * @param obj
     */
    private void addGroup(MediaObject obj) {
        MGroup group = createGroup(obj);
        // A null group is skipped, so mGroupList can hold fewer entries than mediaList.
        if (null != group) {
            mGroupList.add(group);
        }

    }

    /**
     * 创建mGroup
     */
    private MGroup createGroup(MediaObject obj) {
        return MediaGroupUtils.createGroup(startTime, duration, obj, size, originalAudios);
    }

    /**
     * 画面重写方法
     *
     * @param canvasObject 画布对象
     * @param time
     */
    public abstract void draw(CanvasObject canvasObject, float time);

    /**
     * 获取当前MGroup列表
     */
    public List<MGroup> getMGroupList() {
        return mGroupList;
    }


    public void bindCanvasObjectInternal(CanvasObject canvasObject, Object AnimationEx) {
        this.canvasObject = canvasObject;
        // Any other non-null type here throws ClassCastException.
        preview = (VideoPreview) AnimationEx;
    }

    /**
     * 获取原视频音频列表
     */
    public List<AudioObject> getOriginalAudios() {
        return originalAudios;
    }

    public float getTimelineFrom() {
        return startTime;
    }

    public float getTimelineTo() {
        return startTime + duration;
    }

    public float getDuration() {
        return duration;
    }

    /**
     * 生成拷贝实例
     */
    public abstract CustomDrawObject copy();

    public void recycle() {
        if (null != mGroupList) {
            mGroupList.clear();
            mGroupList = null;
        }

        if (null != originalAudios) {
            originalAudios.clear();
            originalAudios = null;
        }

        if (null != mediaList) {
            mediaList.clear();
            mediaList = null;
        }

        if (null != mediaObjects) {
            mediaObjects.clear();
            mediaObjects = null;
        }
        preview = null;
    }

    /**
     * 获取绑定的画布对象
     */
    public CanvasObject getCanvasObject() {
        return canvasObject;
    }

    /**
     * 设置媒体列表
     *
     * @param list
     */
    public void setMediaList(List<MediaObject> list) {
        mediaList.clear();
        if (null != list && list.size() > 0) {
            mediaList.addAll(list);
        }
    }

    public void addMediaObject(MediaObject object) {
        if (null != object) {
            // Entries past this index after createGroup belong to this object; if the list held 3
            // and grows to 5, entries 3 and 4 are recorded.
            int from = originalAudios.size();
            MGroup mGroup = createGroup(object);
            // Copied because subList is only a view over originalAudios, which remove later
            // changes.
            mediaAudios.put(object, new ArrayList<>(originalAudios.subList(from, originalAudios.size())));
            // Drawn directly through the preview; the group is not added to mGroupList.
            preview.drawGroup(mGroup);
            mediaObjects.add(object);
        }
    }


    /**
     * 更新添加的{@link MediaObject}
     *
     * @param object
     */
    public void update(MediaObject object) {
        if (null != object) {
            remove(object);
            addMediaObject(object);
        }
    }

    public void remove(MediaObject object) {
        if (null != object) {
            preview.getHolder().removeVisual(object.getInternalObj().getMGroup(), false);
            mediaObjects.remove(object);
            // An object never passed to addMediaObject has no entry, so only its visual is
            // removed.
            List<AudioObject> audios = mediaAudios.remove(object);
            if (null != audios) {
                for (AudioObject audio : audios) {
                    originalAudios.remove(audio);
                }
            }
        }
    }
}
