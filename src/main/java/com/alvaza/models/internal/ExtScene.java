/*
 * Holds a scene's background, which is either a color or a MediaObject, plus background filter
 * settings, and builds the ImageObject that renders it. Only the color, media and filter fields
 * are parcelled and copied; the transition, group, bound object and scene rect stay in memory.
 * createBGColorImageObject stores its result in mBindImageObject, so getBindImageObject returns
 * the object from the last call.
 */
package com.alvaza.models.internal;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alvaza.annotation.Keep;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.MediaObject;
import com.alvaza.models.PermutationMode;
import com.alvaza.models.Scene;
import com.alvaza.utils.internal.AudioObjectFactory;
import com.alvaza.utils.internal.MediaObjectBinder;
import com.alvaza.utils.internal.ShowRectCalculator;
import com.alvaza.utils.internal.VisualFlipUtils;

import java.util.List;

@Keep
public class ExtScene implements Parcelable {
    public static final String TAG = "ExtScene";
    public static final Creator<ExtScene> CREATOR = new Creator<ExtScene>() {
        @Override
        public ExtScene createFromParcel(Parcel source) {
            return new ExtScene(source);
        }

        @Override
        public ExtScene[] newArray(int size) {
            return new ExtScene[size];
        }
    };
    public int nBgColor = Color.BLACK;
    public MediaObject mBgMediaObject = null;

    // 背景滤镜参数
    public int mBgFilterId = 0;
    public float mBgFilterValue = 0.f;

    public transient T mTransition;

    public transient ImageObject mBindImageObject = null;
    public transient MGroup mMGroup = null;

    public Rect mSceneRect;

    /**
     * When true, getVisualM returns the group's first child instead of the group.
     */
    public transient boolean isGroupByGroup = false;

    public ExtScene() {

    }

    /**
     * Reads in writeToParcel's order: color, media, filter id, filter value. Every other field
     * keeps its default.
     */
    public ExtScene(Parcel in) {
        nBgColor = in.readInt();
        mBgMediaObject = in.readParcelable(MediaObject.class.getClassLoader());
        mBgFilterId = in.readInt();
        mBgFilterValue = in.readFloat();
    }

    /**
     * The media is copied with MediaObject.copy rather than shared by reference. Fields that stay
     * in memory only are not carried over.
     */
    public ExtScene copy() {
        ExtScene scene = new ExtScene();
        scene.nBgColor = this.nBgColor;
        scene.mBgFilterId = this.mBgFilterId;
        scene.mBgFilterValue = this.mBgFilterValue;

        if (mBgMediaObject != null) {
            scene.mBgMediaObject = mBgMediaObject.copy();
        }
        return scene;
    }

    /**
     * Builds the background layer at z-order 0 for the range startTime to startTime + duration. A
     * media background is bound to the view with MediaObjectBinder, placed by ShowRectCalculator,
     * flipped and kept static. A color background is a plain ImageObject clipped to mViewRect.
     * Video backgrounds with unmuted audio are also appended to audioList.
     */
    public ImageObject createBGColorImageObject(Scene scene, boolean isPrev, boolean isForExport, int startTime, int duration, Rect mViewRect, PermutationMode pm, List<VideoObject> audioList, MusicFilterParams fp) {
        // Cleared first so that a call which returns early does not leave the previous call's
        // object behind.
        mBindImageObject = null;
        // Preview calls that are not for export build no background. For example, isPrev=true with
        // isForExport=false returns null, while isPrev=true with isForExport=true continues.
        if (isPrev && !isForExport)
            return null;
        ImageObject bg;
        // Integer.MIN_VALUE 表示使用媒体作为背景
        if (Integer.MIN_VALUE == nBgColor) {
            // A media background with no media yields null and leaves mBindImageObject null.
            if (mBgMediaObject == null)
                return null;

            // The output size is a fresh Rect copied from mViewRect, so changes made to it do not
            // reach mViewRect.
            Rect rOutSize = new Rect(mViewRect);
            bg = MediaObjectBinder.bindImageObject(isPrev, mBgMediaObject, rOutSize, mViewRect, 2, true);
            bg.setRegionF(ShowRectCalculator.calculate(isPrev, mBgMediaObject, bg,
                    pm == PermutationMode.COMBINATION_MODE,
                    rOutSize, mViewRect).getRectF());
            VisualFlipUtils.applyFlip(bg, mBgMediaObject);
            bg.setAnimation(VisualM.AnimationType2.STATIC);
            bg.setBackgroundVisible(mBgMediaObject.isBackgroundVisiable());
            bg.setSpeed(mBgMediaObject.getSpeed());
            bg.setRotationAngle(mBgMediaObject.getShowAngle());

            if (bg instanceof VideoObject) {
                if (mBgMediaObject.isHasAudio()) {
                    VideoObject videoObject = (VideoObject) bg;
                    videoObject.setFactor(mBgMediaObject.getMixFactor());
                    videoObject.setMixFactorPoints(AudioObjectFactory.encodeMixFactorPoints(mBgMediaObject.getMixFactorPoints()));
                    videoObject.setForceSWDecoder(mBgMediaObject.isForceSWDecoder());
                    videoObject.setAudioMute(mBgMediaObject.isAudioMute());
                    // Muted audio stays set on the VideoObject but is neither filtered nor added
                    // to audioList.
                    if (!mBgMediaObject.isAudioMute()) {
                        mBgMediaObject.setIndependentMixFactor(true);
                        videoObject.setIndependentMode(mBgMediaObject.isIndependentMixFactor() ? 2 : 0);
                        AudioObjectFactory.applyFilter(videoObject, mBgMediaObject, fp);
                        audioList.add(videoObject);
                    }
                }

                bg.setSharedSource(true);
            } else {
                // 背景与场景中某个媒体路径相同时做标记
                int size = scene.getAllMedia().size();
                for (int i = 0; i < size; i++) {
                    MediaObject mediaObject = scene.getAllMedia().get(i);
                    String path = mBgMediaObject.getMediaPath();
                    if (!TextUtils.isEmpty(path) && TextUtils.equals(path, mediaObject.getMediaPath())) {
                        bg.setSharedSource(true);
                    }
                }
            }
            // Aspect ratio as width over height; for example, 1920x1080 gives about 1.78.
            mBgMediaObject.bindImageObjectInternal(bg, mViewRect.width() / (float) mViewRect.height());
        } else {
            bg = new ImageObject(duration).setColor(nBgColor);
            bg.setClipRects(mViewRect, mViewRect);
        }

        bg.setZOrder(0);
        bg.setTimelineRange(startTime, startTime + duration);
        mBindImageObject = bg;
        return bg;
    }

    public MediaObject getBackground() {
        return mBgMediaObject;
    }

    public void setBackground(MediaObject background) {
        this.nBgColor = Integer.MIN_VALUE;
        this.mBgMediaObject = background;
        if (this.mBgMediaObject != null) {
            this.mBgMediaObject.getInternalObj().setPreviewType(2);
        }
    }

    public int getBgColor() {
        return nBgColor;
    }

    /**
     * Switches to a color background and drops any media. Passing Integer.MIN_VALUE makes it
     * equivalent to a null media background.
     */
    public void setBackground(int color) {
        this.nBgColor = color;
        mBgMediaObject = null;
    }

    public T getTransition() {
        return mTransition;
    }

    public void setTransition(T transition) {
        mTransition = transition;
    }

    /**
     * mMGroup must be set through setMGroup before this call. In group-by-group mode the group
     * needs at least one child.
     */
    public VisualM getVisualM() {
        return isGroupByGroup ? mMGroup.getChild(0) : mMGroup;
    }

    public MGroup getMGroup() {
        return mMGroup;
    }

    public void setMGroup(boolean groupByGroup, MGroup group) {
        isGroupByGroup = groupByGroup;
        mMGroup = group;
    }

    public ImageObject getBindImageObject() {
        return mBindImageObject;
    }

    public Rect getSceneRect() {
        return mSceneRect;
    }

    public void setSceneRect(Rect sceneRect) {
        this.mSceneRect = sceneRect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here defines the parcel layout that the Parcel constructor reads back, so
     * change both together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(nBgColor);
        dest.writeParcelable(mBgMediaObject, flags);
        dest.writeInt(mBgFilterId);
        dest.writeFloat(mBgFilterValue);
    }
}
