/*
 * A parcelable model of one caption overlay, sourced from a file path, an asset path or raw bytes
 * and placed on a project timeline. It holds a display rectangle or four corner points, fade,
 * rotation, flip, filters, blend parameters, a nine-patch region, and animations that come either
 * from a keyed map or from an object list. writeToParcel emits a tag and version, then fields
 * added in later versions, newest first, then the base fields. The Parcel constructor reads in
 * that same order and skips groups the stored version predates. Parcels without the tag are read
 * with the older layout in readSupportParcel.
 */
package com.alvaza.models.caption;

import app.util.text.TextHelper;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.alvaza.annotation.AnimationType;
import com.alvaza.annotation.Keep;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.BlendParameters;
import com.alvaza.models.FlipType;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.VisualFilterInterface;
import com.alvaza.models.customfilter.IAnimation;
import com.alvaza.models.internal.IFrame;
import com.alvaza.models.internal.SimpleAnimation;
import com.alvaza.models.internal.geometry.Animatable;
import com.alvaza.utils.MiscUtils;
import com.alvaza.utils.internal.CoreConfigStore;
import com.alvaza.utils.internal.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Keep
public class CaptionLiteObject implements Parcelable, VisualFilterInterface, Animatable<CaptionLiteObject> {

    /**
     * Unparceling goes through the Parcel constructor, which works out the format from the leading
     * tag string.
     */
    public static final Creator<CaptionLiteObject> CREATOR = new Creator<CaptionLiteObject>() {
        @Override
        public CaptionLiteObject createFromParcel(Parcel in) {
            return new CaptionLiteObject(in);
        }

        @Override
        public CaptionLiteObject[] newArray(int size) {
            return new CaptionLiteObject[size];
        }
    };
    /**
     * Parcel tag identifying the current format
     */
    public static final String VER_TAG = "180724SubObj";
    /**
     * Parcel format version
     */
    public static final int VER = 9;
    /**
     * When mBytes is set, writeToParcel writes a placeholder array of this many bytes rather than
     * mBytes, and the reader discards it, so caption bytes never survive a parcel round trip.
     */
    public static final int BYTE_LENGTH = 1;
    public static final String TAG = "CaptionLiteObject";
    /**
     * Set together with mOriginalRectF in setNinePatch; every constructor creates both rectangles,
     * so they are never null and are changed in place.
     */
    public final RectF mNinePatchRectF;
    /**
     * Holds (0, 0, w, h), the size the nine-patch rectangle refers to; getNinePatchSize truncates
     * it to ints.
     */
    public final RectF mOriginalRectF;
    public CaptionAnimation mCaptionAnimation;
    public String mPath;
    public int width;
    public int height;
    /**
     * The defaults give a range of length 1; setAnimation caps animation durations at mEndTimeline
     * - mStartTimeline.
     */
    public float mStartTimeline = 0, mEndTimeline = 1f;
    public RectF showRectF;
    public float mFadeIn = 0, mFadeOut = 0;
    /**
     * Neither this field nor mBindInternalObject is parceled or copied by the copy constructor, so
     * both are null on any copy or unparceled object.
     */
    public transient Object mTagObject = null;
    public transient Object mBindInternalObject = null;
    public boolean mAppliedByMask;
    public int angle = 0;
    /**
     * Filled by addMediaFilePath; a parcel of version 3 or later replaces this list with the one
     * it contains.
     */
    public List<IFrame> mFrameList = new ArrayList<>();
    public FlipType mFlipType = FlipType.FLIP_TYPE_NONE;
    /**
     * The copy constructor duplicates this array, while the byte[] constructor stores the caller's
     * array as is.
     */
    public transient byte[] mBytes;
    public BlendParameters mBlendParameters;
    /**
     * Keyed by animation type; setAnimation only stores types 1 and 2.
     */
    public HashMap<Integer, SimpleAnimation> mSimpleAnimationHashMap = new HashMap<>();
    /**
     * setAnimationList with a non-empty list sets this to true, and setCaptionAnimation with a
     * non-null value sets it to false.
     */
    public boolean bAnimTypeByAnimationList = false;
    public List<VisualFilterConfig> mFilterList;
    /**
     * setShowPointFs clears this so the corner points are used; setShowRectF does not set it back
     * to true.
     */
    public boolean mShowByRectF = true;
    public PointF mLt, mRt, mLb, mRb;
    public List<AnimationObject> mAnimationObjectList = new ArrayList<>();

    public CaptionLiteObject() {
        mNinePatchRectF = new RectF();
        mOriginalRectF = new RectF();
    }

    /**
     * create a blank caption.
     *
     * @param width  frame width
     * @param height frame height
     */
    public CaptionLiteObject(int width, int height) {
        mNinePatchRectF = new RectF();
        mOriginalRectF = new RectF();
        this.width = width;
        this.height = height;
    }

    public CaptionLiteObject(Parcel in) {
        mNinePatchRectF = new RectF();
        mOriginalRectF = new RectF();
        // Saved so that, when the leading string is not VER_TAG, the read can rewind and parse the
        // legacy layout, whose first string is the path.
        final int position = in.dataPosition();
        final String tag = in.readString();
        if (VER_TAG.equals(tag)) {
            int ver = in.readInt();

            // The checks run newest version first because writeToParcel puts later-added fields
            // ahead of older ones. For example, a version 7 parcel starts directly with the two
            // rectangles, so the version 8 and 9 groups are skipped.
            if (ver >= 9) {
                byte[] bytes2 = in.createByteArray();
                if (bytes2 != null) {
                    mBlendParameters = BlendParameters.unmarshall(bytes2, 0, bytes2.length);
                }
            }
            if (ver >= 8) {
                // The stored length sizes the buffer, which must match the written array for
                // readByteArray to succeed; the bytes are then dropped, so mBytes stays null.
                int nMaxLen = in.readInt();
                if (nMaxLen > 0) {
                    byte[] bytes = new byte[nMaxLen];
                    in.readByteArray(bytes);
                }
            }
            if (ver >= 7) {
                // writeToParcel writes mOriginalRectF before mNinePatchRectF, so minRect carries
                // the original size and maxRect the nine-patch region.
                RectF minRect = in.readParcelable(RectF.class.getClassLoader());
                RectF maxRect = in.readParcelable(RectF.class.getClassLoader());
                setNinePatch(maxRect, minRect.width(), minRect.height());
            }
            if (ver >= 6) {
                int ordinal = in.readInt();
                // -1 encodes a null flip type; other values are enum ordinals, so reordering
                // FlipType constants changes how stored parcels decode.
                mFlipType = ordinal == -1 ? null : FlipType.values()[ordinal];
            }
            if (ver >= 5) {
                // readMap adds entries into the map created at field initialization.
                in.readMap(mSimpleAnimationHashMap, getClass().getClassLoader());
            }

            if (ver >= 4) {
                this.bAnimTypeByAnimationList = in.readByte() != 0;
            }
            if (ver >= 3) {
                mFrameList = in.createTypedArrayList(IFrame.CREATOR);
            }
            if (ver >= 2) {
                this.angle = in.readInt();
            }
            this.mPath = in.readString();
            this.width = in.readInt();
            this.height = in.readInt();
            this.mStartTimeline = in.readFloat();
            this.mEndTimeline = in.readFloat();
            this.showRectF = in.readParcelable(RectF.class.getClassLoader());
            this.mFadeIn = in.readFloat();
            this.mFadeOut = in.readFloat();
            this.mCaptionAnimation = in.readParcelable(CaptionAnimation.class.getClassLoader());
            // A list written as null by writeTypedList comes back as null here.
            this.mFilterList = in.createTypedArrayList(VisualFilterConfig.CREATOR);
            this.mAppliedByMask = in.readByte() != 0;
            this.mShowByRectF = in.readByte() != 0;
            this.mLt = in.readParcelable(PointF.class.getClassLoader());
            this.mRt = in.readParcelable(PointF.class.getClassLoader());
            this.mLb = in.readParcelable(PointF.class.getClassLoader());
            this.mRb = in.readParcelable(PointF.class.getClassLoader());
            this.mAnimationObjectList = in.createTypedArrayList(AnimationObject.CREATOR);
        } else {
            // Undoes the tag read so that readSupportParcel starts from the first field.
            in.setDataPosition(position);
            readSupportParcel(in);
        }
    }

    public CaptionLiteObject(CaptionLiteObject object) {
        mNinePatchRectF = new RectF();
        mOriginalRectF = new RectF();
        // Only the byte array, the corner points and the filter list are copied into new
        // containers. The blend parameters, animation map, frame list, show rectangle and caption
        // animation are shared references, so setAnimation on a copy also changes the original's
        // map.
        if (object.mBytes != null) {
            int length = object.mBytes.length;
            this.mBytes = new byte[length];
            System.arraycopy(object.mBytes, 0, this.mBytes, 0, length);
        }
        mBlendParameters = object.mBlendParameters;
        mFlipType = object.mFlipType;
        mSimpleAnimationHashMap = object.mSimpleAnimationHashMap;
        bAnimTypeByAnimationList = object.bAnimTypeByAnimationList;
        mFrameList = object.mFrameList;
        mPath = object.getPath();
        width = object.getWidth();
        height = object.getHeight();
        mStartTimeline = object.getTimelineStart();
        mEndTimeline = object.getTimelineEnd();
        showRectF = object.getShowRectF();
        mFadeIn = object.getFadeInTime();
        mFadeOut = object.getFadeOutTime();
        mCaptionAnimation = object.getCaptionAnimation();
        // getAnimationList already returns a new list, so the copy gets its own list of the same
        // elements.
        mAnimationObjectList = object.getAnimationList();
        mShowByRectF = object.isShowByRectF();
        if (object.mLt != null) {
            this.mLt = new PointF(object.mLt.x, object.mLt.y);
        }
        if (object.mRt != null) {
            this.mRt = new PointF(object.mRt.x, object.mRt.y);
        }
        if (object.mLb != null) {
            this.mLb = new PointF(object.mLb.x, object.mLb.y);
        }
        if (object.mRb != null) {
            this.mRb = new PointF(object.mRb.x, object.mRb.y);
        }
        angle = object.getAngle();
        mAppliedByMask = object.isAppliedByMask();
        // changeFilterList creates this object's filter list and copies the source elements into
        // it, so later filter changes on either object do not affect the other.
        try {
            changeFilterList(object.getFilterList());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        // setNinePatch copies values with RectF.set, so the two objects do not share rectangles.
        setNinePatch(object.mNinePatchRectF, object.mOriginalRectF.width(), object.mOriginalRectF.height());
    }

    /**
     * create subtitle object by path.
     *
     * @param context context
     * @param path    image/gif/video path
     */
    public CaptionLiteObject(Context context, String path) {
        mNinePatchRectF = new RectF();
        mOriginalRectF = new RectF();
        // The media object is created only to read the frame size and is released right after; a
        // null result or a non-visual type is rejected.
        final M media = EnhanceVideoEditor.createMedia(context, path);
        if (media == null || !(media instanceof VisualM)) {
            throw new IllegalArgumentException("Invalid subtitle. path:" + path);
        }
        this.mPath = path;
        VisualM visualM = (VisualM) media;
        width = visualM.getWidth();
        height = visualM.getHeight();
        media.release();
    }

    /**
     * create subtitle by bytes.
     *
     * @param bytes  caption data
     * @param width  frame width
     * @param height frame height
     */
    public CaptionLiteObject(byte[] bytes, int width, int height) {
        mNinePatchRectF = new RectF();
        this.mBytes = bytes;
        mOriginalRectF = new RectF();
        this.width = width;
        this.height = height;
    }

    /**
     * create subtitle object by path.
     *
     * @param path   asset or file path
     * @param width  frame width
     * @param height frame height
     */
    public CaptionLiteObject(String path, int width, int height) {
        mNinePatchRectF = new RectF();
        mOriginalRectF = new RectF();
        // Accepts a non-empty path that starts with "asset" or names an existing file; anything
        // else throws before any field is set.
        if (TextUtils.isEmpty(path) || !(path.startsWith("asset") || TextHelper.fileExists(path))) {
            throw new IllegalArgumentException("Invalid subtitle path.");
        }
        this.mPath = path;
        this.width = width;
        this.height = height;
    }

    /**
     * create a subtitle object with path and default span Filter.
     *
     * @param width  frame width
     * @param height frame height
     * @param filter filter type {@link com.alvaza.models.VisualFilterType}
     */
    public CaptionLiteObject(String path, int width, int height, boolean isMaskRect,
                             int filter) throws InvalidArgumentException {
        this(path, width, height);
        this.mAppliedByMask = isMaskRect;

        // Replaces any filter list with one config holding the given type and a single value of
        // 0.2.
        changeFilter(filter, 0.2f);
    }

    /**
     * @param time time in seconds
     * @param path media file path
     */
    public void addMediaFilePath(float time, String path) {
        // The time in seconds is converted with MiscUtils.s2ms before being stored in the frame,
        // and frames are appended in call order.
        mFrameList.add(new IFrame(MiscUtils.s2ms(time), path));
    }

    /**
     * Binds an internal object.
     *
     * @param bindInternalObject the object to bind
     */
    public void bindInternalObject(Object bindInternalObject) {
        mBindInternalObject = bindInternalObject;
    }

    /**
     * set filterType {@link com.alvaza.models.VisualFilterType} and {@link VisualFilterConfig#getValues()}
     */
    @Override
    public void changeFilter(int filterType, float... values) throws InvalidArgumentException {
        // All three filter setters create the list lazily or clear it first, so each call replaces
        // the filters rather than appending. A null config leaves the list empty.
        if (mFilterList == null) {
            mFilterList = new ArrayList<>();
        } else {
            mFilterList.clear();
        }
        mFilterList.add(new VisualFilterConfig(filterType, values));
    }

    @Override
    public void changeFilter(VisualFilterConfig filter) throws InvalidArgumentException {
        if (mFilterList == null) {
            mFilterList = new ArrayList<>();
        } else {
            mFilterList.clear();
        }
        if (filter != null)
            mFilterList.add(filter);
    }

    @Override
    public void changeFilterList(List<VisualFilterConfig> filterList)
            throws InvalidArgumentException {
        if (mFilterList == null) {
            mFilterList = new ArrayList<>();
        } else {
            mFilterList.clear();
        }
        // A null or empty argument leaves the list empty. Passing this object's own list also
        // empties it, because clear runs before addAll.
        if (filterList != null && filterList.size() > 0) {
            mFilterList.addAll(filterList);
        }
    }

    public CaptionLiteObject copy() {
        return new CaptionLiteObject(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean existsAnimation() {
        // Only the keyed map counts here; the animation object list and mCaptionAnimation are not
        // checked.
        return mSimpleAnimationHashMap != null && mSimpleAnimationHashMap.size() > 0;
    }

    public int getAngle() {
        return angle;
    }

    @Override
    public SimpleAnimation getAnimation(@AnimationType int type) {
        return mSimpleAnimationHashMap.get(type);
    }

    public List<AnimationObject> getAnimationList() {
        // Callers get a copy, so editing the returned list does not change this object; use
        // setAnimationList instead.
        return new ArrayList<>(mAnimationObjectList);
    }


    /**
     * @return the bound internal object
     */
    public Object getBindInternalObject() {
        return mBindInternalObject;
    }

    public BlendParameters getBlendParameters() {
        return mBlendParameters;
    }

    public byte[] getBytes() {
        return mBytes;
    }

    public CaptionAnimation getCaptionAnimation() {
        return mCaptionAnimation;
    }

    public float getFadeInTime() {
        return mFadeIn;
    }

    public float getFadeOutTime() {
        return mFadeOut;
    }

    @Override
    public List<VisualFilterConfig> getFilterList() {
        // Returns the live list, unlike getAnimationList.
        return mFilterList;
    }

    public FlipType getFlipType() {
        return mFlipType;
    }

    public List<IFrame> getFrameList() {
        return mFrameList;
    }

    public int getHeight() {
        return height;
    }

    public PointF getLb() {
        return mLb;
    }

    public PointF getLt() {
        return mLt;
    }

    public RectF getNinePatchRectF() {
        return new RectF(mNinePatchRectF);
    }

    public int[] getNinePatchSize() {
        // Fractions are dropped by the int cast; a width of 120.7 gives 120.
        return new int[]{(int) mOriginalRectF.width(), (int) mOriginalRectF.height()};
    }

    public String getPath() {
        return mPath;
    }

    public PointF getRb() {
        return mRb;
    }

    public PointF getRt() {
        return mRt;
    }

    public RectF getShowRectF() {
        return showRectF;
    }

    public Object getTag() {
        return mTagObject;
    }

    public float getTimelineEnd() {
        return mEndTimeline;
    }

    public float getTimelineStart() {
        return mStartTimeline;
    }

    public int getWidth() {
        return width;
    }

    public boolean isAnimTypeByAnimationList() {
        return bAnimTypeByAnimationList;
    }

    public boolean isAppliedByMask() {
        return mAppliedByMask;
    }

    public boolean isShowByRectF() {
        return mShowByRectF;
    }

    /**
     * Returns null when the folder does not exist. An empty path, or one whose string already
     * contains the folder, yields a plain copy and no file copy.
     */
    public CaptionLiteObject moveToDraft(String folder) {
        if (!FileUtils.isExist(folder)) {
            return null;
        }
        String path = getPath();
        if (TextUtils.isEmpty(path) || path.contains(folder)) {
            return new CaptionLiteObject(this);
        }
        File from = null;
        // URI paths are resolved to a file path through MediaUtils; if that gives null, the URI
        // string itself is used as a file path.
        if (MiscUtils.isUri(path)) {
            Uri pathUri = Uri.parse(path);
            String real = MediaUtils.queryDataPath(CoreConfigStore.getAppContext(), pathUri, null, null);
            if (real == null) {
                from = new File(path);
            } else {
                from = new File(real);
            }
        } else {
            from = new File(path);
        }

        // The file keeps its name inside the folder, so two sources with the same file name map to
        // the same target.
        File to = new File(folder, from.getName());
        FileUtils.syncCopyFile(from, to, null);
        // This object is left unchanged; only the returned copy points at the copied file.
        CaptionLiteObject obj = new CaptionLiteObject(this);
        obj.mPath = to.getAbsolutePath();
        return obj;
    }

    /**
     * set angle
     *
     * @param angle angle
     */
    public CaptionLiteObject setAngle(int angle) {
        this.angle = angle;
        return this;
    }

    /**
     * set animation
     * {@link IAnimation}
     *
     * @param animation      animation id
     * @param animationTimes animation duration, capped at the timeline length
     */
    public CaptionLiteObject setAnimation(@AnimationType int type, int animation, float animationTimes) {
        return setAnimation(type, animation, animationTimes, 0);
    }

    /**
     * set animation
     * {@link IAnimation}
     *
     * @param animation      animation id
     * @param animationTimes animation duration, capped at the timeline length
     */
    public CaptionLiteObject setAnimation(@AnimationType int type, int animation, float animationTimes, float offsetMs) {
        // Only types 1 and 2 are accepted; any other type is logged and the call does nothing.
        if (type != 1 && type != 2) {
            Log.w(TAG, "Set invalid animation, unsupport type:" + type);
            return this;
        }
        // A non-positive animation id removes the entry for this type.
        if (animation <= 0) {
            mSimpleAnimationHashMap.remove(type);
        } else {
            if (animationTimes >= 0) {
                // The duration is capped by the current timeline length. With a range of 2 to 5
                // (length 3), a request of 4 stores 3 and a request of 1.5 stores 1.5. Later
                // setTimelineRange calls do not re-cap stored entries, so set the range first.
                mSimpleAnimationHashMap.put(type, new SimpleAnimation(animation,
                        Math.min(getTimelineEnd() - getTimelineStart(), animationTimes), false, offsetMs));
            } else {
                // A negative duration is only logged, and any existing entry for the type stays in
                // place.
                Log.w(TAG, "Set invalid animation ");
            }
        }
        return this;
    }

    /**
     * set animation
     * {@link IAnimation}
     *
     * @param animation      animation
     * @param animationTimes animation duration, capped at the timeline length
     */
    public CaptionLiteObject setAnimation(int type, IAnimation animation, float animationTimes) {
        // Delegates with the animation's id and a zero offset.
        return setAnimation(type, animation.getId(), animationTimes, 0);
    }

    /**
     * Replaces the animation list; a non-empty list switches the animation mode to the list.
     *
     * @param animationObjectList the animations to apply
     */
    public CaptionLiteObject setAnimationList(List<AnimationObject> animationObjectList) {
        if (mAnimationObjectList == null) {
            mAnimationObjectList = new ArrayList<>();
        } else {
            mAnimationObjectList.clear();
        }
        // A null or empty argument clears the list but leaves bAnimTypeByAnimationList unchanged.
        if (animationObjectList != null && animationObjectList.size() > 0) {
            bAnimTypeByAnimationList = true;
            mAnimationObjectList.addAll(animationObjectList);
        }
        return this;
    }

    public CaptionLiteObject setAppliedByMask(boolean appliedByMask) {
        this.mAppliedByMask = appliedByMask;
        return this;
    }

    public CaptionLiteObject setBlendParameters(BlendParameters blendParameters) {
        mBlendParameters = blendParameters;
        return this;
    }

    /**
     * @param animation caption animation model
     */
    public CaptionLiteObject setCaptionAnimation(CaptionAnimation animation) {
        this.mCaptionAnimation = animation;
        // Clearing the animation with null leaves bAnimTypeByAnimationList unchanged.
        if (this.mCaptionAnimation != null) {
            this.bAnimTypeByAnimationList = false;
        }
        return this;
    }

    /**
     * @param fadeIn  fade-in time
     * @param fadeOut fade-out time
     */
    public CaptionLiteObject setFadeInOut(float fadeIn, float fadeOut) {
        this.mFadeIn = fadeIn;
        this.mFadeOut = fadeOut;
        return this;
    }

    /**
     * mirror subtitle
     *
     * @param flipType {@link FlipType}
     */
    public CaptionLiteObject setFlipType(FlipType flipType) {
        this.mFlipType = flipType;
        return this;
    }

    public void setNinePatch(RectF ninePatch, float w, float h) {
        // The reset happens first, so a null argument clears the nine-patch region but keeps the
        // previous mOriginalRectF size.
        mNinePatchRectF.set(0, 0, 0, 0);
        if (ninePatch == null)
            return;
        mNinePatchRectF.set(ninePatch);
        mOriginalRectF.set(0, 0, w, h);
    }

    public CaptionLiteObject setShowPointFs(PointF lt, PointF rt, PointF lb, PointF rb) {
        this.mLt = lt;
        this.mRt = rt;
        this.mLb = lb;
        this.mRb = rb;
        // Switches display to the four corner points; calling setShowRectF afterwards does not
        // switch back.
        mShowByRectF = false;
        return this;
    }

    /**
     * set subtitle size in timeline
     *
     * @param rectF set the range of subtitle to show
     */
    public CaptionLiteObject setShowRectF(RectF rectF) {
        // Stores a copy, so later changes to the caller's rectangle have no effect here.
        this.showRectF = new RectF(rectF);
        return this;
    }

    @Deprecated
    public CaptionLiteObject setShowRectangle(RectF rectF) {
        return setShowRectF(rectF);
    }

    public void setTag(Object o) {
        this.mTagObject = o;
    }

    /**
     * set caption display time range in project
     *
     * @param start The start time in timeline.
     * @param end   The end time in timeline.
     */
    public CaptionLiteObject setTimelineRange(float start, float end) {
        this.mStartTimeline = start;
        this.mEndTimeline = end;
        return this;
    }

    @Override
    public String toString() {
        // Bytes, filters, blend parameters, animations and the nine-patch rectangle are left out
        // of this text.
        return "CaptionLiteObject{" +
                "mCaptionAnimation=" + mCaptionAnimation +
                ", mPath='" + mPath + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", mStartTimeline=" + mStartTimeline +
                ", mEndTimeline=" + mEndTimeline +
                ", showRectF=" + showRectF +
                ", mFadeIn=" + mFadeIn +
                ", mFadeOut=" + mFadeOut +
                ", mBindInternalObject=" + mBindInternalObject +
                ", mAppliedByMask=" + mAppliedByMask +
                ", angle=" + angle +
                ", mFrameList=" + mFrameList +
                ", mFlipType=" + mFlipType +
                ", mOriginalRectF=" + mOriginalRectF +
                ", mShowByRectF=" + mShowByRectF +
                ", mLt=" + mLt +
                ", mRt=" + mRt +
                ", mLb=" + mLb +
                ", mRb=" + mRb +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay in step with the Parcel constructor. A new field goes right
        // after the version, with VER incremented and a matching ver check added first in the
        // reader.
        dest.writeString(VER_TAG);
        dest.writeInt(VER);

        byte[] bytesBlend = mBlendParameters != null ? mBlendParameters.marshall() : null;
        dest.writeByteArray(bytesBlend);

        // Only a presence marker is written: a length of 1 and a one-byte placeholder, or a length
        // of 0 with no array.
        int nMaxLen = mBytes != null ? BYTE_LENGTH : 0;
        dest.writeInt(nMaxLen);
        if (nMaxLen > 0) {
            dest.writeByteArray(new byte[BYTE_LENGTH]);
        }
        dest.writeParcelable(mOriginalRectF, flags);
        dest.writeParcelable(mNinePatchRectF, flags);
        // Encodes null as -1, which the reader maps back to null.
        dest.writeInt(mFlipType == null ? -1 : mFlipType.ordinal());
        // Every value in the map must be something Parcel.writeValue can handle, or writing fails.
        dest.writeMap(mSimpleAnimationHashMap);
        dest.writeByte((byte) (bAnimTypeByAnimationList ? 1 : 0));
        dest.writeTypedList(this.mFrameList);
        dest.writeInt(this.angle);
        dest.writeString(this.mPath);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeFloat(this.mStartTimeline);
        dest.writeFloat(this.mEndTimeline);
        dest.writeParcelable(this.showRectF, flags);
        dest.writeFloat(this.mFadeIn);
        dest.writeFloat(this.mFadeOut);
        dest.writeParcelable(this.mCaptionAnimation, flags);
        dest.writeTypedList(this.mFilterList);
        dest.writeByte((byte) (this.mAppliedByMask ? 1 : 0));
        dest.writeByte((byte) (this.mShowByRectF ? 1 : 0));
        dest.writeParcelable(this.mLt, flags);
        dest.writeParcelable(this.mRt, flags);
        dest.writeParcelable(this.mLb, flags);
        dest.writeParcelable(this.mRb, flags);
        dest.writeTypedList(this.mAnimationObjectList);
    }

    @Deprecated
    private void readSupportParcel(Parcel in) {
        this.mPath = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.mStartTimeline = in.readFloat();
        this.mEndTimeline = in.readFloat();
        this.showRectF = in.readParcelable(RectF.class.getClassLoader());
        this.mFadeIn = in.readFloat();
        this.mFadeOut = in.readFloat();
        // two legacy ints, read and ignored
        in.readInt();
        in.readInt();
        this.mCaptionAnimation = in.readParcelable(CaptionAnimation.class.getClassLoader());
    }


}
