/*
 * Wraps a MediaObject as an image item and forwards almost every property call to it, so the
 * wrapper holds no media state of its own. The constructors build that MediaObject from a path, a
 * Bitmap, an existing MediaObject or another instance. The path and Bitmap builds also clear the
 * default image animation and set a timeline range of 0 to 3. Copies and draft moves produce a new
 * wrapper around a new MediaObject. The tag stays with the wrapper and is parceled only when it is
 * itself Parcelable.
 */
package com.alvaza.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.utils.internal.CoreConfigStore;

import java.util.List;

public class PEImageObject implements Parcelable {

    /**
     * Value held by the wrapper only; copy, moveToDraft and the copy constructor do not carry it
     * to the new instance.
     */
    public Object tag = null;
    /**
     * Holds all media state; every accessor other than the tag ones dereferences it, so it must be
     * non-null before they are called.
     */
    public MediaObject mediaObject;

    /**
     * Leaves mediaObject null; moveToDraft uses this constructor and assigns the field right
     * after.
     */
    public PEImageObject() {

    }

    /**
     * Builds the MediaObject from the path, then clears its default image animation and sets its
     * timeline range from 0 to 3; the Bitmap constructor applies the same two settings.
     */
    public PEImageObject(Context context, String imagePath) throws InvalidArgumentException {
        mediaObject = new MediaObject(context, imagePath);
        mediaObject.setClearImageDefaultAnimation(true);
        mediaObject.setTimelineRange(0, 3);
    }

    public PEImageObject(String imagePath) throws InvalidArgumentException {
        // Takes the application context from CoreConfigStore and otherwise behaves like the
        // Context constructor.
        this(CoreConfigStore.getAppContext(), imagePath);
    }

    public PEImageObject(Bitmap bitmap) throws InvalidArgumentException {
        mediaObject = new MediaObject(bitmap);
        mediaObject.setClearImageDefaultAnimation(true);
        mediaObject.setTimelineRange(0f, 3f);
    }

    /**
     * Wraps the given MediaObject as-is without copying, so changes through either reference show
     * in both; copy relies on this constructor to wrap a fresh copy.
     */
    public PEImageObject(MediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /**
     * Wraps the result of the other instance's MediaObject.copy() instead of sharing its
     * MediaObject; the other's tag is not copied.
     */
    public PEImageObject(PEImageObject peImageObject) {
        mediaObject = peImageObject.mediaObject.copy();
    }


    /**
     * Asks the MediaObject to move itself to a draft under the given mark, then wraps whatever
     * MediaObject that call returns in a new instance; the tag is not carried over.
     */
    public PEImageObject moveToDraft(String mark) {
        MediaObject mediaObject_ = mediaObject
                .moveToDraft(mark);
        PEImageObject imageObject = new PEImageObject();
        imageObject.mediaObject = mediaObject_;
        return imageObject;
    }


    public RectF getShowRectF() {
        return mediaObject.getShowRectF();
    }

    public void setShowRectF(RectF showRectF) {
        mediaObject.setShowRectF(showRectF);
    }

    /**
     * property->原始旋转角度
     */
    public int getOriginalAngle() {
        return mediaObject.getOriginalAngle();
    }

    /**
     * property->旋转角度
     */
    public int getAngle() {
        return mediaObject.getAngle();
    }

    /**
     * property->旋转角度
     */
    public void setAngle(int angle) {
        mediaObject.setAngle(angle);

    }

    /**
     * property->angle after rotation
     */
    public int getShowAngle() {
        return mediaObject.getShowAngle();
    }

    /**
     * property->angle after rotation
     */
    public void setShowAngle(int showAngle) {
        mediaObject.setShowAngle(showAngle);
    }

    /**
     * property->alpha //不透明度 （0~1）
     */
    public float getAlpha() {
        return mediaObject.getAlpha();
    }

    /**
     * property->alpha //不透明度 （0~1）
     */
    public void setAlpha(float alpha) {
        mediaObject.setAlpha(alpha);
    }

    /**
     * property->蒙版
     */
    public void setMaskObject(MaskObject maskObject) {
        mediaObject.setMaskObject(maskObject);
    }

    /**
     * property->蒙版
     */
    public MaskObject getMaskObject() {
        return mediaObject.getMaskObject();
    }

    /**
     * property->设置自定义裁剪框
     *
     */
    public void setClipRect(Rect clipRect) {
        mediaObject.setClipRect(clipRect);
    }

    public Rect getClipRect() {
        return mediaObject.getClipRect();
    }

    public RectF getClipRectF() {
        return mediaObject.getClipRectF();
    }


    public boolean isBlendEnabled() {
        return mediaObject.isBlendEnabled();
    }

    public void setBlendEnabled(boolean blendEnabled) {
        mediaObject.setBlendEnabled(blendEnabled);
    }

    public BlendParameters getBlendParameters() {
        return mediaObject.getBlendParameters();
    }

    public void setBlendParameters(BlendParameters param) {
        mediaObject.setBlendParameters(param);
    }

    /**
     * property->缩放模式
     */
    public void setAspectRatioFitMode(AspectRatioFitMode aspectRatioFitMode) {
        mediaObject.setAspectRatioFitMode(aspectRatioFitMode);
    }

    /**
     * property->绿幕抠图
     */
    public VisualFilterConfig.ChromaKey getChromaKey() {
        return mediaObject.getChromaKey();
    }

    /**
     * property->绿幕抠图
     */
    public void setChromaKey(VisualFilterConfig.ChromaKey chromaKey) {
        mediaObject.setChromaKey(chromaKey);
    }

    /**
     * property->翻转
     */
    public void setFlipType(FlipType flipType) {
        mediaObject.setFlipType(flipType);
    }

    /**
     * property->翻转
     */
    public FlipType getFlipType() {
        return mediaObject.getFlipType();
    }

    public void setTag(Object mTag) {
        this.tag = mTag;
    }

    public Object getTag() {
        return tag;
    }

    public void changeFilterList(List<VisualFilterConfig> filterList)
            throws InvalidArgumentException {
        mediaObject.changeFilterList(filterList);
    }

    public List<VisualFilterConfig> getFilterList() {
        return mediaObject.getFilterList();
    }

    public boolean checkIsLandRotate() {
        return mediaObject.checkIsLandRotate();
    }

    public void refresh() {
        mediaObject.refresh();
    }


    /**
     * property->blur
     */
    public VisualFilterConfig.BlurConfig getBlurConfig() {
        return mediaObject.getBlurConfig();
    }

    /**
     * property->blur
     */
    public void setBlurConfig(VisualFilterConfig.BlurConfig blurConfig) {
        mediaObject.setBlurConfig(blurConfig);
    }

    public void setExtraDrawListener(ExtraDrawFrameListener listener) {
        mediaObject.setExtraDrawListener(listener);
    }

    public String getMediaPath() {
        return mediaObject.getMediaPath();
    }

    public MediaType getMediaType() {
        return mediaObject.getMediaType();
    }

    public String getMime() {
        return mediaObject.getMime();
    }

    /**
     * 获取图片宽度。<br>
     */
    public int getWidth() {
        return mediaObject.getWidth();
    }

    /**
     * 获取图片高度。<br>
     */
    public int getHeight() {
        return mediaObject.getHeight();
    }

    public int getWidthInternal() {
        return mediaObject.getWidthInternal();
    }

    public int getHeightInternal() {
        return mediaObject.getHeightInternal();
    }

    @Override
    public String toString() {
        // hashCode is not overridden in this class, so the identity hash is printed and lets two
        // wrappers with equal contents be told apart in logs.
        final StringBuilder sb = new StringBuilder(
                "PEImageObject{");
        sb.append(", hash=").append(hashCode());
        sb.append(", mMediaObject=").append(mediaObject);
        sb.append(", mTag=").append(tag);
        sb.append('}');
        return sb.toString();
    }

    public PEImageObject copy() {
        // Wraps a MediaObject.copy() result through the MediaObject constructor; the tag stays
        // behind.
        return new PEImageObject(mediaObject.copy());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor: mediaObject first, then tag. A tag
        // that is not Parcelable is written as null, so it reads back as null.
        dest.writeParcelable(mediaObject, flags);
        dest.writeParcelable(tag instanceof Parcelable ? (Parcelable) tag : null, flags);
    }

    public PEImageObject(Parcel in) {
        // Reads in the order writeToParcel wrote; the MediaObject class loader lets the nested
        // Parcelable be resolved.
        this.mediaObject = in.readParcelable(MediaObject.class.getClassLoader());
        tag = in.readParcelable(PEImageObject.class.getClassLoader());
    }

    public static final Creator<PEImageObject> CREATOR = new Creator<PEImageObject>() {
        @Override
        public PEImageObject createFromParcel(Parcel source) {
            return new PEImageObject(source);
        }

        @Override
        public PEImageObject[] newArray(int size) {
            return new PEImageObject[size];
        }
    };

    /**
     * Returns the live MediaObject, not a copy, so changes made through it apply to this wrapper.
     */
    public MediaObject getInternal() {
        return mediaObject;
    }
}
