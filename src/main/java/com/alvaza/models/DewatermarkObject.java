/*
 * Describes one mosaic, blur or watermark region on a video timeline and keeps it in step with the
 * player it is attached to. Callers bind a BaseVirtual and BaseVirtualView with setVirtualVideo,
 * which also fills parentSize, and then call apply. For mosaic and blur, apply builds a white
 * placeholder PNG and wraps it in a CaptionLiteObject sized from the display rectangle. Later
 * changes to time range or strength go through updateImp, which reaches the player only once
 * isApplyEd is set and both bindings exist. The object is parceled with a version header, and
 * parcels without that header still load.
 */
package com.alvaza.models;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.alvaza.BaseVirtual;
import com.alvaza.BaseVirtualView;
import com.alvaza.annotation.Keep;
import com.alvaza.base.lib.utils.BitmapUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.caption.CaptionAnimation;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.internal.MosaicEffect;
import com.alvaza.utils.MiscUtils;
import com.alvaza.utils.internal.StoragePaths;

/**
 * 马赛克、水印相关对象
 */
@Keep
public class DewatermarkObject implements Parcelable {
    public static final String TAG = "DewatermarkObject";
    /**
     * 马赛克类型
     */
    public enum Type {
        /**
         * The enum ordinal is what writeToParcel stores and the Parcel constructor reads back
         * through values(), so adding or reordering constants changes how existing parcels decode.
         */
        blur,
        /**
         * mosaic
         */
        mosaic,
        /**
         * watermark
         */
        watermark
    }

    /**
     * 类型
     */
    public Type mType = Type.mosaic;
    /**
     * 去水印值 0~1.0F
     */
    public float mValue = 0.5f;
    /**
     * timeline
     */
    public float mStartTimeline, mEndTimeline;
    @Deprecated
    public transient CaptionAnimation mImageAnim;
    /**
     * 临时父view的大小
     */
    public Point parentSize = new Point(1, 1);
    /**
     * 0~1.0f
     */
    public RectF mDisplayRectF = new RectF();

    /**
     * Sub-object that carries the placeholder image for mosaic and blur; apply creates it, and
     * setTimelineRange keeps its time range in step.
     */
    public CaptionLiteObject mLiteObject;


    /**
     * Preview object bound from the player side; recycle releases it when it is an
     * AnimationEffects or MosaicEffect.
     */
    public transient Object mBindInternalObject;

    /**
     * Player bindings set by setVirtualVideo; apply throws, and updateImp and remove do not reach
     * the player, unless both are set.
     */
    public transient BaseVirtual mVirtual;
    public transient BaseVirtualView mVirtualView;
    /**
     * 标记是否应用到时间轴
     */
    public boolean isApplyEd = false;

    /**
     * Rebinds only the BaseVirtual, keeping the current view, then pushes the object if it is
     * already applied.
     */
    public void updateCaption(BaseVirtual virtualVideo) {
        mVirtual = virtualVideo;
        updateImp();
    }

    public Object getBindInternalObject() {
        return mBindInternalObject;
    }

    /**
     * 绑定数据
     *
     * @param mBindInternalObject 预览数据
     */
    public void bindInternalObject(Object mBindInternalObject) {
        this.mBindInternalObject = mBindInternalObject;
    }

    public DewatermarkObject() {
    }

    public CaptionLiteObject getLiteObject() {
        return mLiteObject;
    }

    /**
     * If the first string is the version tag, the version and mValue follow; otherwise the read
     * position is rewound so a parcel without the header is read from its start and mValue keeps
     * its default 0.5. Every later read must stay in the same order as the writes in
     * writeToParcel.
     */
    public DewatermarkObject(Parcel in) {
        int pos = in.dataPosition();
        String tag = in.readString();
        if (VER_TAG.equals(tag)) {
            int version = in.readInt();
            if (version >= 1) {
                mValue = in.readFloat();
            }
        } else {
            in.setDataPosition(pos);
        }
        mStartTimeline = in.readFloat();
        mEndTimeline = in.readFloat();
        mImageAnim = in.readParcelable(CaptionAnimation.class.getClassLoader());
        parentSize = in.readParcelable(Point.class.getClassLoader());
        mDisplayRectF = in.readParcelable(RectF.class.getClassLoader());
        mLiteObject = in.readParcelable(CaptionLiteObject.class.getClassLoader());
        isApplyEd = in.readByte() != 0;
        // The stored int is an ordinal; for example 2 decodes as watermark.
        mType = Type.values()[in.readInt()];
    }

    /**
     * Shares the player bindings and bound preview object, deep-copies the lite object and the
     * rectangle values, but leaves isApplyEd false and mImageAnim null. A null source yields a
     * default object.
     */
    public DewatermarkObject(DewatermarkObject src) {
        if (src != null) {
            mVirtual = src.mVirtual;
            mVirtualView = src.mVirtualView;
            mStartTimeline = src.mStartTimeline;
            mEndTimeline = src.mEndTimeline;
            mType = Type.values()[src.mType.ordinal()];
            CaptionLiteObject clo = src.mLiteObject;
            if (clo != null) {
                mLiteObject = clo.copy();
            }
            // clone
            RectF srcRect = src.mDisplayRectF;
            if (srcRect != null) {
                // set copies the values into this object's own RectF instead of sharing the source
                // rectangle.
                mDisplayRectF.set(srcRect);
            }
            this.mBindInternalObject = src.mBindInternalObject;
            this.parentSize.set(src.parentSize.x, src.parentSize.y);
            this.mValue = src.mValue;
        }

    }

    /**
     * VER is written right after VER_TAG; the reader only reads mValue when the stored version is
     * at least 1, so new fields must be appended behind a higher version check.
     */
    public static final String VER_TAG = "191030DewatermarkObject";
    public static final int VER = 1;
    public static final Creator<DewatermarkObject> CREATOR = new Creator<DewatermarkObject>() {
        @Override
        public DewatermarkObject createFromParcel(Parcel in) {
            return new DewatermarkObject(in);
        }

        @Override
        public DewatermarkObject[] newArray(int size) {
            return new DewatermarkObject[size];
        }
    };

    /**
     * 设置类型
     *
     * @param mType 马赛克、水印类型 {@link Type}
     * @throws InvalidArgumentException 类型为null
     */
    public void setMOType(Type mType) throws InvalidArgumentException {
        if (mType == null) {
            throw new InvalidArgumentException("type is null");
        }
        this.mType = mType;
    }

    /**
     * 获取类型
     */
    public Type getType() {
        return this.mType;
    }

    /**
     * 设置马赛克或水印显示范围
     *
     * @param type      马赛克类型 {@link Type}
     * @param showRectF 要显示的范围
     * @throws InvalidArgumentException 返回值异常(showRectF为null或为空)
     */
    public void setMORectF(Type type, RectF showRectF) throws InvalidArgumentException {
        // Rejects a null type, a null rectangle or an empty one (left not below right, or top not
        // below bottom) before changing any field.
        if (type == null || showRectF == null || showRectF.isEmpty()) {
            throw new InvalidArgumentException("showRectF is  " + null + " , type is " + type);
        }
        mType = type;
        this.setShowRectF(showRectF);
    }


    /**
     * 设置显示范围
     *
     * @param rectF 显示范围
     */
    public void setShowRectF(RectF rectF) {
        // Stores a fresh copy, so later changes to the caller's RectF do not move the region.
        mDisplayRectF = new RectF(rectF);

    }


    /**
     * Pushes this object to the player only after apply has set isApplyEd and while both bindings
     * exist; otherwise changes stay local until the next apply.
     */
    private void updateImp() {
        if (isApplyEd && mVirtual != null && mVirtualView != null) {
            mVirtual.updateDewatermark(mVirtualView, this);
        }
    }

    public void setTimelineRange(float startTime, float endTime) {
        setTimelineRange(startTime, endTime, true);
    }

    /**
     * 设置水印显示开始结束时间
     *
     * @param startTime  ，单位：s
     * @param endTime    ，单位： s
     * @param autoUpdate 自动刷新效果
     */
    public void setTimelineRange(float startTime, float endTime, boolean autoUpdate) {
        // Does nothing if both times are unchanged. Otherwise the new times are always stored. For
        // mosaic or blur the lite object and the player are updated only when autoUpdate is true
        // and a lite object exists; for watermark only autoUpdate is needed. For example, blur
        // with autoUpdate false stores the times and returns.
        if (mStartTimeline != startTime || mEndTimeline != endTime) {
            mStartTimeline = startTime;
            mEndTimeline = endTime;
            if (mType == Type.mosaic || mType == Type.blur) {
                if (null == mLiteObject || !autoUpdate) {
                    return;
                }
                mLiteObject.setTimelineRange(startTime, endTime);
            } else if (mType != Type.watermark || !autoUpdate) {
                return;
            }
            updateImp();
        }
    }

    /**
     * 设置父容器大小
     *
     * @param widthF
     * @param heightF
     */
    public void setParentSize(int widthF, int heightF) {
        // parentSize is the pixel size that the fractional mDisplayRectF is scaled by in apply.
        parentSize.set(widthF, heightF);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The header (tag, version, mValue) comes first, and the field order after it must match
        // the Parcel constructor exactly.
        parcel.writeString(VER_TAG);
        parcel.writeInt(VER);
        parcel.writeFloat(mValue);
        parcel.writeFloat(mStartTimeline);
        parcel.writeFloat(mEndTimeline);
        parcel.writeParcelable(mImageAnim, flags);
        parcel.writeParcelable(parentSize, flags);
        parcel.writeParcelable(mDisplayRectF, flags);
        parcel.writeParcelable(mLiteObject, flags);
        parcel.writeByte((byte) (isApplyEd ? 1 : 0));
        parcel.writeInt(mType.ordinal());
    }

    /**
     * Pixel size of the last placeholder bitmap; apply compares against it to decide whether to
     * rebuild.
     */
    public int lastBmpWidth, lastBmpHeight;

    public void apply() throws InvalidArgumentException {
        apply(true);
    }

    /**
     * Throws unless setVirtualVideo bound both player objects. The watermark type skips the bitmap
     * step and only marks the object applied.
     */
    public void apply(boolean update) throws InvalidArgumentException {
        if (mVirtualView == null || mVirtual == null) {
            throw new InvalidArgumentException("apply   invalid  player. .");
        }
        if (mType == Type.mosaic || mType == Type.blur) {
            // Converts the fractional rectangle to pixels with parentSize; a width of 0.25 in a
            // 1080-wide parent gives 270. A side that truncates to 0 makes Bitmap.createBitmap
            // throw.
            int width = (int) (mDisplayRectF.width() * parentSize.x);
            int height = (int) (mDisplayRectF.height() * parentSize.y);
            // Rebuilds when there is no lite object or either side changed by 5 pixels or more;
            // with last 270x150, a new 273x150 only moves the rectangle while 275x150 builds a new
            // image.
            if (mLiteObject == null || Math.abs(lastBmpWidth - width) >= 5 || Math.abs(lastBmpHeight - height) >= 5) {
                Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmp); //画布
                canvas.drawColor(Color.WHITE);
                canvas.save();
                // hashCode and nanoTime keep placeholder file names distinct between objects and
                // between rebuilds.
                String file = StoragePaths.tempFilePath("watermark_" + getId() + "_" + System.nanoTime(), "png");
                try {
                    // A failed save is only logged and the lite object is still created from the
                    // path; recycle in finally frees the bitmap memory either way.
                    BitmapUtils.saveBitmapToFile(bmp, true, 100, file);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    bmp.recycle();
                }
                mLiteObject = createSubObject(file, mDisplayRectF);
                lastBmpWidth = width;
                lastBmpHeight = height;
            } else {
                mLiteObject.setShowRectF(new RectF(mDisplayRectF));
            }
        }
        isApplyEd = true;
        if (update) {
            updateImp();
        }
    }

    /**
     * Identity hash used only to name placeholder files.
     */
    private int getId() {
        return this.hashCode();
    }

    /**
     * Crop size comes from the view's preview size rather than parentSize, so the two can differ;
     * 0.25 of a 720-wide preview gives 180. The rectangle set on the object is mDisplayRectF, not
     * showRect. If changeFilter throws, setAppliedByMask is skipped and the object is still
     * returned.
     */
    private CaptionLiteObject createSubObject(String resPath, RectF showRect) {
        BaseVirtualView player = mVirtualView;
        int playerWidth = player.getPreviewWidth();
        int playerHeight = player.getPreviewHeight();
        int cropW = (int) (showRect.width() * playerWidth);
        int cropH = (int) (showRect.height() * playerHeight);
        CaptionLiteObject newObject = new CaptionLiteObject(resPath, cropW, cropH);
        newObject.setTimelineRange(getTimelineStart(), getTimelineEnd());

        newObject.setShowRectF(new RectF(mDisplayRectF));
        VisualFilterConfig visualFilterConfig = new VisualFilterConfig(65554);
        try {
            newObject.changeFilter(visualFilterConfig);
            newObject.setAppliedByMask(true);
        } catch (InvalidArgumentException e) {
        }
        return newObject;
    }

    /**
     * Only the watermark type produces an effect, built from the display rectangle and the time
     * range converted from seconds to milliseconds; other types return null.
     */
    public AnimationEffects createEffect() {
        if (mType == Type.watermark) {
            VisualM.EffectParams params = new VisualM.EffectParams(mDisplayRectF);
            params.setTimeRange(MiscUtils.s2ms(getTimelineStart()), MiscUtils.s2ms(getTimelineEnd()));
            int filterType = 65558;
            return new AnimationEffects(filterType, params, 0, 0);
        }
        return null;
    }

    /**
     * Releases the bound preview object if it is one of the two known effect types, and always
     * clears the binding.
     */
    public void recycle() {
        Object bindInternalObject = getBindInternalObject();
        if (bindInternalObject instanceof AnimationEffects) {
            ((AnimationEffects) bindInternalObject).release();
        } else if (bindInternalObject instanceof MosaicEffect) {
            ((MosaicEffect) bindInternalObject).release();
        }
        bindInternalObject(null);
    }

    /**
     * Unlike the copy constructor, this carries isApplyEd and mImageAnim and gives parentSize and
     * the rectangle new instances, but leaves the player bindings and bound preview object unset.
     */
    public DewatermarkObject copy() {
        DewatermarkObject dewatermarkObject = new DewatermarkObject();
        dewatermarkObject.mStartTimeline = mStartTimeline;
        dewatermarkObject.mEndTimeline = mEndTimeline;
        dewatermarkObject.mImageAnim = mImageAnim;
        dewatermarkObject.parentSize = new Point(parentSize);
        dewatermarkObject.mDisplayRectF = new RectF(mDisplayRectF);
        if (mLiteObject != null) {
            dewatermarkObject.mLiteObject = mLiteObject.copy();
        }
        dewatermarkObject.isApplyEd = isApplyEd;
        dewatermarkObject.mType = mType;
        dewatermarkObject.mValue = mValue;
        return dewatermarkObject;
    }

    /**
     * 设置去水印强度
     *
     * @param value
     */
    public void setValue(float value) {
        // 去水印值 0~1.0F
        if (value != this.mValue) {
            // The comparison uses the raw argument and clamping happens afterwards; 1.5 is stored
            // as 1.0 and -0.2 as 0.
            this.mValue = Math.max(0, Math.min(1.0f, value));
            updateImp();
        }
    }

    /**
     * 获取去水印强度
     *
     * @return 返回去水印值
     */
    public float getValue() {
        return mValue;
    }

    /**
     * Replaces the lite object with whatever moveToDraft returns for the new directory.
     */
    public void moveToDraft(String newDir) {
        if (null != mLiteObject) {
            mLiteObject = mLiteObject.moveToDraft(newDir);
        }
    }

    /**
     * 获取时间轴开始时间
     */
    public float getTimelineStart() {
        return mStartTimeline;
    }

    /**
     * 获取时间轴结束时间
     */
    public float getTimelineEnd() {
        return mEndTimeline;
    }

    @Override
    public String toString() {
        return "DewatermarkObject{" +
                "hashCode =" + hashCode() +
                "，mType=" + mType +
                ", mValue=" + mValue +
                ", mStartTimeline=" + mStartTimeline +
                ", mEndTimeline=" + mEndTimeline +
                ", parentSize=" + parentSize +
                ", mDisplayRectF=" + mDisplayRectF +
                ", isApplyEd=" + isApplyEd + '}';
    }

    /**
     * With addToTimeline, apply errors such as unbound players are only logged; otherwise the
     * current state is pushed if already applied. In both cases the view is refreshed when bound.
     */
    public void quitEditCaptionMode(boolean addToTimeline) {
        if (addToTimeline) {
            try {
                apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            updateImp();
        }
        if (null != mVirtualView) {
            mVirtualView.refresh();
        }

    }

    /**
     * Removal goes through the BaseVirtual; without both bindings it only logs.
     */
    public void remove() {
        if (mVirtual != null && mVirtualView != null) {
            mVirtual.deleteDewatermark(mVirtualView, this);
        } else {
            Log.e(TAG, "remove: mVirtualVideo is null | mPlayer is null");
        }
    }

    /**
     * Both fields are assigned before the check, so after the exception they still hold what was
     * passed, including null. parentSize takes the view's word layout width and height, which
     * apply then uses for the bitmap size.
     */
    public void setVirtualVideo(BaseVirtual mVirtual, BaseVirtualView mVirtualView) throws InvalidArgumentException {
        this.mVirtual = mVirtual;
        this.mVirtualView = mVirtualView;
        if (this.mVirtual != null && mVirtualView != null) {
            setParentSize(mVirtualView.getWordLayout().getWidth(), mVirtualView.getWordLayout().getHeight());
        } else {
            throw new InvalidArgumentException("setVirtualVideo mVirtualVideo is null | mPlayer is null ");
        }
    }
}
