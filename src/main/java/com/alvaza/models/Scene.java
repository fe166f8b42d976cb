/*
 * Holds one editor scene: a list of media that play one after another or stacked together, plus an
 * optional transition, a tag, extension data with the background, and a list of AE fragments. The
 * permutation mode drives most behaviour. In combination mode the scene lasts as long as its
 * longest media and uses the stored display ratio, and each media's background is hidden. In
 * linear mode the durations add up and the ratio comes from the media. Filter changes go to the
 * background and then to every media in list order. The Parcel form starts with a version tag and
 * a version number, so streams that lack them can still be read.
 */
package com.alvaza.models;

import com.alvaza.internal.editor.modal.M;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.FrameSource;
import com.alvaza.models.internal.AEFragmentInfoImpl;
import com.alvaza.models.internal.AEFragmentTimeline;
import com.alvaza.models.internal.ExtScene;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 在vecore编辑器中组合媒体文件
 * 一个scene中可以有一个或多个媒体, 多媒体有拼接和叠加方式；{@link PermutationMode}
 * 场景间可设置转场: {@link #setTransition(Transition)}
 */

@Keep
public class Scene implements Parcelable, FrameSource, VisualFilterInterface {
    /**
     * Parcel format version: the reader picks up identifier only from version 3 and mExtScene only
     * from version 2 on.
     */
    public static final int VER = 3;
    /**
     * These markers go into the parcel before mTag and say whether a Parcelable or a Serializable
     * follows, or nothing; on read, any other marker gives a null tag.
     */
    public static final int TAG_PARCEL = -200;
    public static final int TAG_SERIALIZABLE = -201;
    public static final int TAG_OTHER = -202;
    public static final int UNKNOWN_COLOR = Integer.MIN_VALUE;

    /**
     * Written first in the parcel. If the reader does not find this string, it rewinds and reads
     * the older untagged layout, which begins directly with the media list.
     */
    public static final String VER_TAG = "190105SceneObj";
    public List<MediaObject> mMediaList = new ArrayList<MediaObject>();
    public PermutationMode mPermutationMode = PermutationMode.LINEAR_MODE;
    /**
     * Used as the display ratio only in combination mode; setDisAspectRatio keeps it within 0.1 to
     * 2.
     */
    public float mDisAspectRatio = 1.0f;
    public Transition mTransition;
    public String identifier; // 场景id
    public Object mTag;
    public ExtScene mExtScene = new ExtScene();//扩展scene
    /**
     * Null until addAEFragment first creates it. It is not written to the parcel and copy() does
     * not carry it over, so both leave it null.
     */
    public transient List<AEFragmentTimeline> mFragmentInfoList;

    /**
     * 添加AE片段
     */
    public void addAEFragment(AEFragmentInfo aeFragmentInfo, float start, float end) {

        if (mFragmentInfoList == null) {
            mFragmentInfoList = new ArrayList<>();
        }
        // The argument must be an AEFragmentInfoImpl, or the cast throws ClassCastException.
        // Fragments are appended in call order and duplicates are kept.
        mFragmentInfoList.add(new AEFragmentTimeline((AEFragmentInfoImpl) aeFragmentInfo, start, 0, end, false));
    }

    /**
     * 添加一个AE片段
     */
    public void addAEFragment(AEFragmentInfo aeFragmentInfo) {

        // Delegates with start and end both 0.
        addAEFragment(aeFragmentInfo, 0f, 0f);
    }

    /**
     * 获取所有的ae片段
     */
    public List<AEFragmentTimeline> getAllAEFragmentList() {
        // Returns the live list, or null when no fragment has ever been added.
        return mFragmentInfoList;
    }

    /**
     * 添加媒体文件， 图片，音乐或视频
     *
     * @param pathName 文件路径
     * @return 返回{@link MediaObject}, 便于对该文件进行个性化设置
     * @throws InvalidArgumentException invalid scene
     */
    public MediaObject addMedia(String pathName) throws InvalidArgumentException {
        // The append comes after construction, so if building the media throws, the list stays
        // unchanged.
        MediaObject media = new MediaObject(pathName);
        mMediaList.add(media);
        // In combination mode this hides the background of every media, including ones added
        // earlier, the same as switching to that mode through setPermutationMode.
        if (mPermutationMode == PermutationMode.COMBINATION_MODE) {
            for (MediaObject mediaObject : mMediaList) {
                mediaObject.setBackgroundVisiable(false);
            }
        }
        return media;
    }

    /**
     * 添加一个图片或者一个视频 {@link MediaObject}
     *
     * @param media 媒体
     */
    public Scene addMedia(MediaObject media) {
        // Unlike addMedia(String), a null media is rejected with an unchecked
        // IllegalArgumentException, and backgrounds are left alone even in combination mode.
        if (media == null) {
            throw new IllegalArgumentException("Media object invalid.");
        }
        mMediaList.add(media);
        // After the media joins the list, its internal object is reset and its blend parameters
        // are cleared, so state it carried from elsewhere does not follow it in; copy() adds its
        // media through this path too.
        media.getInternalObj().reset();
        media.setBlendParameters(null);
        return this;
    }


    /**
     * 获取所有播放的媒体
     * 没有拼接或叠加的区别
     *
     * @return 返回多媒体的集合
     */
    public List<MediaObject> getAllMedia() {
        // Returns the live list, so changes made by the caller change the scene.
        return mMediaList;
    }

    /**
     * 获取播放时长
     * 拼接和叠加的区别
     *
     * @return 返回播放时长
     */
    public float getDuration() {
        // A null or empty media list gives 0.
        float total = 0;
        if (mMediaList != null && mMediaList.size() != 0) {
            // Combination mode: the media are stacked, so the longest one decides the length. Each
            // media ends at its timeline end, or at its duration when that end is 0. For example,
            // timelineTo 0 with duration 4 and timelineTo 6 with duration 3 give 6.
            if (mPermutationMode == PermutationMode.COMBINATION_MODE) {

                float tmpTime;
                for (MediaObject mediaObject : mMediaList) {

                    tmpTime = mediaObject.getTimelineTo();

                    if (tmpTime == 0) {
                        tmpTime = mediaObject.getDuration();
                    }

                    total = Math.max(total, tmpTime);

                }
            } else {
                // Linear mode: durations are summed and a negative one counts as 0, so 2, -1 and 3
                // give 5.
                for (MediaObject mO : mMediaList) {
                    total += Math.max(0, mO.getDuration());
                }
            }
        }
        return total;
    }

    /**
     * 获取时间线时长
     *
     * @return 返回时间
     */
    public float getTimeLineDuation() {
        float total = 0;
        if (mMediaList != null && mMediaList.size() != 0) {
            if (mPermutationMode == PermutationMode.COMBINATION_MODE) {

                for (MediaObject mediaObject : mMediaList) {

                    // Unlike getDuration, each media counts the larger of its timeline end and its
                    // duration. For example, timelineTo 2 with duration 5 counts 5 here but 2 in
                    // getDuration.
                    total = Math.max(total, Math.max(mediaObject.getTimelineTo(), mediaObject.getDuration()));
                }
            } else {
                for (MediaObject mO : mMediaList) {
                    // Linear mode sums the durations the same way getDuration does.
                    total += Math.max(0, mO.getDuration());
                }
            }
        }
        return total;
    }

    public void setBackground(MediaObject mediaObject) {
        // Stored in the extension data; getBackground reads it back, and the filter methods apply
        // to it as well.
        mExtScene.setBackground(mediaObject);
    }

    /**
     * 设置显示的宽高比
     *
     * @param disAspectRatio 跨0.1f~2f
     */
    public void setDisAspectRatio(float disAspectRatio) {
        // Clamps the value, so 3.5 becomes 2 and 0.05 becomes 0.1. It then assigns combination
        // mode directly, so unlike setPermutationMode it does not hide the backgrounds of existing
        // media.
        mDisAspectRatio = Math.max(0.1f, Math.min(disAspectRatio, 2.0f));
        mPermutationMode = PermutationMode.COMBINATION_MODE;
    }

    /**
     * 获取显示的宽高比例
     *
     * @return 返回宽高比例
     */
    public float getDisAspectRatio() {
        return mDisAspectRatio;
    }

    /**
     * 先获取显示的宽高比
     *
     * @param defaultValue 默认值
     * @return 如果单个媒体，比例是该媒体的比例，多个媒体则是用于组合后的比例
     */
    @Override
    public float getDisAspectRatio(float defaultValue) {
        // In combination mode the stored ratio is returned whatever the media are.
        if (mPermutationMode == PermutationMode.COMBINATION_MODE) {
            return mDisAspectRatio;
        }

        if (mMediaList != null) {
            if (mMediaList.size() == 1) {
                // A single media gives its own ratio, with the default passed on to it.
                return mMediaList.get(0).getDisAspectRatio(defaultValue);
            } else if (mMediaList.size() > 1) {
                // The ratio is computed over the media's engine objects that are bound already.
                List<M> bound = new ArrayList<M>();
                for (MediaObject media : mMediaList) {
                    if (media.getBindedImageObject() != null) {
                        bound.add(media.getBindedImageObject());
                    }
                }
                // Passes 640 and a new OutputSize along with the default. Media that are not yet
                // bound add nothing, so if none is bound the list given is empty.
                return EnhanceVideoEditor.computeAspectRatio(bound, defaultValue, 640, new EnhanceVideoEditor.OutputSize(), false, false);
            }
        }

        // An empty or null media list falls back to the caller's default.
        return defaultValue;
    }

    /**
     * Builds a new scene with copies of each media and of the transition. The tag object itself is
     * shared, not copied, and ExtScene is copied through its own copy().
     */
    public Scene copy() {
        Scene scene = new Scene();
        int size = mMediaList.size();
        for (int i = 0; i < size; i++) {
            MediaObject mediaObject = mMediaList.get(i);
            // Goes through addMedia(MediaObject), so each copy has its internal object reset and
            // its blend parameters cleared.
            scene.addMedia(mediaObject.copy());
        }
        // Called after the media are added, so in combination mode the loop in setPermutationMode
        // finds the copies and hides their backgrounds; called earlier, it would find an empty
        // list.
        scene.setPermutationMode(mPermutationMode);
        // Assigned directly so the copy keeps the ratio without setDisAspectRatio forcing
        // combination mode.
        scene.mDisAspectRatio = mDisAspectRatio;
        if (mTransition != null) {
            scene.setTransition(mTransition.copy());
        }

        scene.setTag(mTag);
        scene.mExtScene = mExtScene.copy();
        scene.identifier = identifier;
        return scene;
    }

    /**
     * 设置播放集合的播放方式
     *
     * @param permutationMode 多媒体称之为连拼或叠加
     */
    public void setPermutationMode(PermutationMode permutationMode) {
        // A null mode is ignored and the current mode is kept.
        if (permutationMode != null) {
            PermutationMode mPermutationMode = PermutationMode
                    .valueOf(permutationMode.name());
            this.mPermutationMode = mPermutationMode;
            // Switching back to linear mode later does not make the backgrounds visible again.
            if (mPermutationMode == PermutationMode.COMBINATION_MODE) {
                for (MediaObject mediaObject : mMediaList) {
                    mediaObject.setBackgroundVisiable(false);
                }
            }

        }

    }

    /**
     * 获取播放模式
     *
     * @return 返回播放模式
     */
    public PermutationMode getPermutationMode() {
        return mPermutationMode;
    }

    /**
     * 获取背景
     *
     * @return 返回MediaObject({@linkplain ExtScene#getBackground()})
     */
    public MediaObject getBackground() {
        // May be null; the filter methods check for that before using it.
        return mExtScene.getBackground();
    }

    /**
     * 设置背景颜色
     *
     * @param color 颜色
     */
    public void setBackground(int color) {
        mExtScene.setBackground(color);
    }

    public int getBackgroundColor() {
        return mExtScene.getBgColor();
    }

    /**
     * 自定义转场
     *
     * @param transition 转场对象
     * @return 返回场景实例
     */
    public Scene setTransition(Transition transition) {
        mTransition = transition;
        return this;
    }

    /**
     * 获取转场
     *
     * @return 返回转场对象
     */
    public Transition getTransition() {
        return mTransition;
    }

    /**
     * If a transition already exists, only its type and mask path change, so its title, duration,
     * tag and filter id are kept; otherwise a new one is created.
     */
    public Transition setTransition(TransitionType type, String maskPicPath) {
        if (mTransition == null) {
            mTransition = new Transition(type, maskPicPath);
        } else {
            mTransition.setType(type);
            mTransition.setGrayAlphaPath(maskPicPath);
        }
        return mTransition;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }


    public ExtScene getExtScene() {
        return mExtScene;
    }

    public boolean isMultiMediaObjects() {
        // True only for two or more media.
        return mMediaList != null && mMediaList.size() > 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the Scene(Parcel) reader exactly: tag string, version,
        // identifier, ExtScene, ratio, tag marker and payload, media list, transition, mode.
        dest.writeString(VER_TAG);
        dest.writeInt(VER);
        dest.writeString(identifier);
        dest.writeParcelable(mExtScene, flags);
        dest.writeFloat(mDisAspectRatio);

        // A tag that is neither Parcelable nor Serializable is written as the TAG_OTHER marker
        // alone and reads back as null.
        if (mTag instanceof Parcelable) {// 可为Parcelable
            dest.writeInt(TAG_PARCEL);
            dest.writeParcelable((Parcelable) mTag, flags);
        } else if (mTag instanceof Serializable) {//可为Serializable
            dest.writeInt(TAG_SERIALIZABLE);
            dest.writeSerializable((Serializable) mTag);
        } else {//null 或其他类型，这里不处理
            dest.writeInt(TAG_OTHER);
        }
        dest.writeTypedList(mMediaList);
        dest.writeParcelable(mTransition, flags);
        // Stored as the ordinal, with -1 for null, so the order of the PermutationMode constants
        // is part of the stored format.
        dest.writeInt(mPermutationMode == null ? -1 : mPermutationMode.ordinal());
    }

    public Scene(Parcel in) {
        final boolean hasVer;
        // Saved so that an old stream, which starts with the media list, can be rewound after the
        // tag check has read a string.
        int myPos = in.dataPosition();
        if (!VER_TAG.equals(in.readString())) {//兼容之前的数据
            hasVer = false;
        } else {
            hasVer = true;
        }

        if (hasVer) {
            // Version 2 skips identifier, and version 1 also skips ExtScene, which then keeps the
            // new instance from its field initializer.
            int ver = in.readInt();
            if (ver >= 3) {
                identifier = in.readString();
            }
            if (ver >= 2) {
                mExtScene = in.readParcelable(ExtScene.class.getClassLoader());
            }
            mDisAspectRatio = in.readFloat();
            int tagType = in.readInt();

            switch (tagType) {

                case TAG_PARCEL:
                    mTag = in.readParcelable(Scene.class.getClassLoader());
                    break;
                case TAG_SERIALIZABLE:
                    mTag = in.readSerializable();
                    break;
                case TAG_OTHER:
                default:
                    mTag = null;
                    break;
            }

        } else {
            // Untagged data has no identifier, ExtScene, ratio or tag, so those keep their
            // defaults.
            in.setDataPosition(myPos);
        }

        mMediaList = in.createTypedArrayList(MediaObject.CREATOR);
        // A null list in the stream becomes an empty list, so later loops over the media never
        // meet null.
        if (mMediaList == null) {
            mMediaList = new ArrayList<MediaObject>();
        }
        mTransition = in.readParcelable(Transition.class.getClassLoader());
        int tmp = in.readInt();
        // -1 restores a null mode; any other value is an ordinal as written by writeToParcel.
        mPermutationMode = tmp == -1 ? null : PermutationMode.values()[tmp];
    }

    public Scene(String pathName) throws InvalidArgumentException {
        // Starts with one media in the default linear mode; an InvalidArgumentException from
        // addMedia passes through to the caller.
        addMedia(pathName);
    }

    public Scene() {
    }

    public static final Creator<Scene> CREATOR = new Creator<Scene>() {

        @Override
        public Scene createFromParcel(Parcel source) {
            return new Scene(source);
        }

        @Override
        public Scene[] newArray(int size) {
            return new Scene[size];
        }
    };


    @Override
    public void changeFilter(VisualFilterConfig config) throws InvalidArgumentException {

        // The background, if present, gets the filter first, then each media in list order; an
        // exception from one of them stops the rest.
        if (null != getBackground()) {
            getBackground().changeFilter(config);
        }

        for (MediaObject mediaObject : mMediaList) {
            mediaObject.changeFilter(config);
        }
    }

    @Override
    public void changeFilter(int filterIndex, float... intensity) throws InvalidArgumentException {

        // Same order as changeFilter(VisualFilterConfig); the index and intensities are passed
        // unchanged.
        if (null != getBackground()) {
            getBackground().changeFilter(filterIndex, intensity);
        }

        for (MediaObject mediaObject : mMediaList) {
            mediaObject.changeFilter(filterIndex, intensity);
        }
    }

    @Override
    public void changeFilterList(List<VisualFilterConfig> configList) throws InvalidArgumentException {

        // Same order again, with the whole config list given to each target.
        if (null != getBackground()) {
            getBackground().changeFilterList(configList);
        }

        for (MediaObject mediaObject : mMediaList) {
            mediaObject.changeFilterList(configList);
        }
    }

    @Override
    public List<VisualFilterConfig> getFilterList() {
        List<VisualFilterConfig> list = null;
        if (null != mMediaList && mMediaList.size() > 0) {
            // Reports only the first media's filters, not those of the background or other media;
            // gives null when there are no media.
            list = mMediaList.get(0).getFilterList();
        }
        return list;
    }

    @Override
    public String toString() {
        return "Scene{" +
                "mMediaList=" + mMediaList +
                ", mTransition=" + mTransition +
                ", mPermutationMode=" + mPermutationMode +
                ", mDisAspectRatio=" + mDisAspectRatio +
                ", mExtScene=" + mExtScene +
                ", mFragmentInfoList=" + mFragmentInfoList +
                '}';
    }

}
