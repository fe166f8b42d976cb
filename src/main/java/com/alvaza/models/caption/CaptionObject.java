/*
 * Holds one caption's text style, frame images, placement and timeline, and turns them into the
 * rendered CaptionLiteObject entries kept in list. While mView is non-null, setters store a field
 * and also forward it to that on-screen CaptionEditView. editCaptionMode creates the view.
 * quitEditCaptionMode reads its geometry and text back and can call apply. apply renders through a
 * throwaway CaptionEditView in draw2PNG, converts the result into bitmap bytes plus a relative
 * rectangle, refills list, and then updateCaption hands the object to BaseVirtual. mParentSize and
 * centerPointF together convert between relative (0..1) and pixel positions, so setVirtualVideo or
 * setParentSize must run before editing or applying. The Parcelable form starts with a version
 * header, followed by blocks ordered newest first.
 */
package com.alvaza.models.caption;

import app.util.text.TextHelper;
import com.alvaza.utils.internal.CoreConfigStore;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.alvaza.BaseVirtual;
import com.alvaza.BaseVirtualView;
import com.alvaza.annotation.Keep;
import com.alvaza.base.lib.utils.BitmapUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.widget.CaptionEditView;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.modal.MediaObject2;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.utils.MiscUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 文字字幕信息
 * <p/>
 * frameList 多于一项时, list 为两项: 0项为图片, 1项为文字
 */
@Keep
public class CaptionObject implements Parcelable {

    /**
     * Bounds for the product of the current scale and the width ratio in setShowRectF; if the
     * product falls outside, the new rectangle is not applied to the list entries and only a
     * warning is logged. With scale 1.0 and a new width half the old one, the product is 0.5 and
     * is accepted; 0.3 would be rejected.
     */
    public static final float MIN_SCALE = 0.35f;
    public static final float MAX_SCALE = 10.8f;
    /**
     * Longest-side cap passed to BitmapUtils.scaleBitmap in createSubObject, before a rendered
     * caption bitmap is encoded to bytes.
     */
    public static final int maxWH = 1440;
    //====================version ================

    //  例:  191224CaptionObj
    public static final String VER_TAG = "191224CaptionObj";
    /**
     * Written right after VER_TAG. The Parcel constructor reads a versioned block only when the
     * stored version is at least that block's number. Blocks run newest first in both
     * writeToParcel and the reader, so a new version's fields belong at the front of both, under a
     * matching ver >= check.
     */
    public static final int VER = 7;
    public static final String TAG = "CaptionObject";
    /**
     * Non-null exactly while the caption is being edited on screen; isEditing tests this, and the
     * setters push changes to the view only in that case.
     */
    public transient CaptionEditView mView = null;
    /**
     * Flower-text texture. setFlower stores its own copy, writeToParcel writes it as bytes, and
     * release recycles it.
     */
    public transient Bitmap mBitmap;
    public CaptionType mCaptionType = CaptionType.sub; //text sub模式
    /**
     * @deprecated 之前用 ，暂无作用
     */
    @Deprecated
    public transient Point mBasePoint = new Point(1, 1);
    /**
     * recycle casts this to HashMap<String, ArrayList<MediaObject2>> and releases every element;
     * applyPosition(true) routes through the external binder only when it is set.
     */
    public transient Object mBindInternalObject;
    /**
     * Caption centre as fractions of the parent width and height. It is multiplied by mParentSize
     * to get the pixel centre in apply, editCaptionMode and setFrameArray.
     */
    public float[] centerPointF = new float[]{0.5f, 0.5f};
    @Deprecated
    public transient PointF mCenterPoint = new PointF(0.5f, 0.5f);
    /**
     * Parent width and height in pixels, filled by setVirtualVideo or setParentSize. saveDisplay
     * and draw2PNG divide by these values, so zeros give infinite or NaN relative rectangles.
     */
    public int[] mParentSize = new int[2];
    /**
     * Cleared by apply and set by removeCaption; isEdit reports it.
     */
    public boolean mIsEdit = false; //字幕是否被编辑过
    public transient BaseVirtual mVirtualVideo; // 制作视频的对象(带回调的对象)

    /**
     * Latest caption bounds relative to the parent. saveDisplay (from the edit view), draw2PNG and
     * updateDisplayRectF write it. When isMoved is set, applyParams takes the centre from it.
     */
    public RectF mDisplayRectF = new RectF();
    @Deprecated
    public transient Rect mTextRect = new Rect();
    @Deprecated
    public transient int mTextHeight;

    /**
     * While editing, getScale overwrites this from the view's disf; apply passes it to draw2PNG.
     */
    public float mScale = 1.0f;        //编辑api中的缩放值
    /**
     * applyParams turns this into pixel mShowRect using the word layout size, and uses its centre
     * when the caption has not been moved.
     */
    public RectF mShowRectF = new RectF(0.3f, 0.3f, 0.6f, 0.7f);       //显示区域的相对值，用户显示在视频中的比例，根据它绘制出图片，并附着在视频中。
    public float mRotateCaption;          //字幕的旋转角度
    /**
     * The initial value is scaled against a 640-pixel square: 0.3, 0.3, 0.6, 0.7 gives 192, 192,
     * 384, 448. It depends on mShowRectF being declared and initialised above this field.
     */
    public Rect mShowRect = new Rect((int) (mShowRectF.left * 640), (int) (mShowRectF.top * 640),
            (int) (mShowRectF.right * 640), (int) (mShowRectF.bottom * 640));

    // for compose api 制作api视频属性值
    public float mStyleDisf=1.0f;
    /**
     * setFrameArray sets this to the first frame's path; it is passed as the background image to
     * every CaptionEditView built here.
     */
    public String mBgPath;
    /**
     * Rendered parts. A single-frame caption has one entry. The multi-frame path in apply gives
     * two: index 0 is the image and index 1 is the text. setImageAnim targets index 0, and
     * setTextAnim targets the last entry only when there are at least two.
     */
    public ArrayList<CaptionLiteObject> list = new ArrayList<>();

    // for edit api 编辑api视频属性值
    public String mText; // 所要显示的字幕文字
    /**
     * This flag and the colour, position, bitmap, blur and background fields below are written
     * together by setFlower. They are forwarded as one group to setFlowerParams on every edit or
     * render view, and only when the flag is true.
     */
    public boolean mFlower = false;
    public boolean mBlurMask = false;
    public boolean mBackground = false;
    public int mBgColor;
    public int[] mFlowerTextColor;
    public float[] mPosition;
    public float[] mBgDistance;
    public int mBgStrokeColor;
    public int mBgNum;
    public int mCenterColor;
    public int mOutermostColor;
    /**
     * setTextAlignment clamps this to 0..2; getAlignment maps it to a Layout.Alignment.
     */
    public int mTextAlign = TEXT_ALIGNMENT_CENTER; //文字对齐: 0左对齐、1居中、2右对齐
    public boolean mIsShadow = false;
    public boolean mBold = false;
    public boolean mItalic = false;
    public int mTextColor = Color.WHITE;
    public int mTextColorAlpha = 255;
    public int mTextStrokeAlpha = 255;
    public float mTextStrokeWidth = 2.0f;
    public int mStrokeColor = Color.TRANSPARENT;
    public int mShadowColor = Color.TRANSPARENT;
    /**
     * setShadowWidth caps this at 20.
     */
    public float mShadowWidth = 2.0f;  // 阴影大小、模糊程度 0-20
    public boolean bAutoWrap = true;
    public int mBGColor = Color.TRANSPARENT;
    public float mFontSize = 14;
    public String mFontPath; // ttf文件的绝对路径
    /**
     * Text area relative to the frame image, replaced by a copy in setFrameArray and passed to
     * every CaptionEditView.
     */
    public RectF mTextRectF = new RectF(0.01f, 0.01f, 0.99f, 0.99f);
    @Deprecated
    public transient SparseArray<FrameInfo> frameArray = new SparseArray<FrameInfo>();
    /**
     * setFrameArray fills this in ascending SparseArray key order. When it holds more than one
     * frame, apply renders the text separately and uses frame 0's path as the static image, with
     * the later frames added by time.
     */
    public ArrayList<FrameInfo> frameList = new ArrayList<>();
    /**
     * Replaced in place by setFrameArray; copy and the copy constructor copy the list but share
     * its elements.
     */
    public ArrayList<TimeArray> timeArrays = new ArrayList<>();
    public boolean lashen = false;
    public boolean onlyone = false;
    /**
     * Stretch area. setFrameArray requires it to be non-null and non-empty when lashen is true.
     */
    public RectF mNinePitchF = new RectF(0.1f, 0.1f, 0.99f, 0.99f);
    @Deprecated
    public transient Rect mNinePitch = new Rect(1, 1, 2, 2);
    public int type;
    @Deprecated
    public transient int pid = 0;
    /**
     * setTextAnim stores a copy here, but the list entry receives the caller's instance.
     */
    public CaptionAnimation mTextAnim; // 字幕文字动画
    public CaptionAnimation mImageAnim; // 字幕图片动画
    public List<AnimationObject> mAnimationObjectList; // 动画列表

    // 时间线属性
    public float mStartTimeline; //相对值:0-1
    /**
     * Together with mStartTimeline, a fraction of the video length. setTextAnim and
     * setTimelineRange copy the pair onto each list entry.
     */
    public float mEndTimeline; //相对值:0-1

    /**
     * Styled text. updateText prefers it over mText; setText(String) clears it, so only plain text
     * is rendered afterwards.
     */
    public transient CharSequence mCharSequence;
    // 编辑视图点集的备份
    public List<PointF> mBackupListPointF = null;


    /**
     * When true, applyParams centres the caption on mDisplayRectF rather than mShowRectF. apply
     * always sets it, and moves made through the edit view set it too.
     */
    public boolean isMoved; // 位置信息是否被修改过
    /**
     * updateCaption does nothing until apply has set this.
     */
    public boolean isApplyEd; // 字幕是否被应用apply过

    public transient Object mTag;
    // 字幕中心点在preview的位置
    public Point mImageCenterPoint = new Point();
    /**
     * Preview size used by initExpadding; while either value is zero, it is read from the player
     * on the next expanding render.
     */
    public transient int mOutVideoWidth, mOutVideoHeight;

    public CaptionObject() {

    }

    /**
     * Reads a parcel produced by writeToParcel. If the leading string is not VER_TAG, the position
     * is rewound and only the unversioned tail is read, so the versioned fields keep their
     * defaults.
     */
    public CaptionObject(Parcel in) {

        // Saved so the speculative readString can be undone for parcels that have no header.
        int pos = in.dataPosition();
        String tag = in.readString();
        int ver = 0;
        if (VER_TAG.equals(tag)) {
            ver = in.readInt();
            if (ver >= 7) {
                // Parcel.readFloatArray and readIntArray require the stored length to equal the
                // target array's length (2 here), or they throw.
                in.readFloatArray(centerPointF);

                in.readIntArray(mParentSize);
            }
            if (ver >= 6) {
                frameList = in.createTypedArrayList(FrameInfo.CREATOR);
            }
            if (ver >= 5) {
                mFlower = in.readByte() != 0;
                mFlowerTextColor = in.createIntArray();
                mPosition = in.createFloatArray();
                mCenterColor = in.readInt();
                mOutermostColor = in.readInt();
                // Decodes the bytes written by BitmapUtils.bitmap2Bytes in writeToParcel.
                mBitmap = BitmapUtils.bytes2Bitmap(in.createByteArray());
                mBlurMask = in.readByte() != 0;
            }
            if (ver >= 4) {
                mAnimationObjectList = in.createTypedArrayList(AnimationObject.CREATOR);
            }
            if (ver >= 3) {
                bAutoWrap = in.readByte() != 0;
            }
            if (ver >= 2) {
                mBackupListPointF = in.createTypedArrayList(PointF.CREATOR);
            }
            if (ver >= 1) {
                mShadowColor = in.readInt();
                mShadowWidth = in.readFloat();// 阴影大小、模糊程度
                mBGColor = in.readInt();
            }
        } else {
            // Undoes the tag read so the fixed section starts at its first float.
            in.setDataPosition(pos);
        }

        mStartTimeline = in.readFloat();
        mEndTimeline = in.readFloat();
        mTextAnim = in.readParcelable(CaptionAnimation.class.getClassLoader());
        mImageAnim = in.readParcelable(CaptionAnimation.class.getClassLoader());
        int tmp = in.readInt();
        // -1 stands for a null type, matching writeToParcel; any other value indexes values(), so
        // reordering CaptionType changes what stored parcels mean.
        this.mCaptionType = tmp == -1 ? null : CaptionType.values()[tmp];
        this.mBasePoint = in.readParcelable(Point.class.getClassLoader());
        this.mDisplayRectF = in.readParcelable(RectF.class.getClassLoader());
        this.mScale = in.readFloat();
        this.mShowRectF = in.readParcelable(RectF.class.getClassLoader());
        this.mShowRect = in.readParcelable(Rect.class.getClassLoader());
        this.list = in.createTypedArrayList(CaptionLiteObject.CREATOR);
        this.mText = in.readString();
        this.mTextAlign = in.readInt();
        this.mIsShadow = in.readByte() != 0;
        this.mBold = in.readByte() != 0;
        this.mItalic = in.readByte() != 0;
        this.mTextColor = in.readInt();
        this.mTextColorAlpha = in.readInt();
        this.mTextStrokeAlpha = in.readInt();
        this.mTextStrokeWidth = in.readFloat();
        this.mStrokeColor = in.readInt();
        this.mFontSize = in.readFloat();
        this.mFontPath = in.readString();
        this.mTextRectF = in.readParcelable(RectF.class.getClassLoader());
        // From here to the end, the read order must match the write order in writeToParcel field
        // for field, or every following value is misread.
        this.frameArray = in.readSparseArray(FrameInfo.class.getClassLoader());
        this.timeArrays = new ArrayList<TimeArray>();
        // readList appends into the fresh list created just above.
        in.readList(this.timeArrays, TimeArray.class.getClassLoader());
        this.type = in.readInt();
        this.lashen = in.readByte() != 0;
        this.onlyone = in.readByte() != 0;
        this.mCenterPoint = in.readParcelable(PointF.class.getClassLoader());
        this.mTextRect = in.readParcelable(Rect.class.getClassLoader());
        this.mTextHeight = in.readInt();
        this.mNinePitch = in.readParcelable(Rect.class.getClassLoader());
        this.mNinePitchF = in.readParcelable(RectF.class.getClassLoader());
        this.mBgPath = in.readString();
        this.pid = in.readInt();
        this.mScaleCaption = in.readFloat();
        this.mRotateCaption = in.readFloat();
        this.mImageCenterPoint = in.readParcelable(Point.class.getClassLoader());
        this.isApplyEd = in.readByte() != 0;
        this.isMoved = in.readByte() != 0;
        mStyleDisf = in.readFloat();
    }

    /**
     * Copies another caption's state; a null argument leaves every field at its default. list
     * entries are copied through copy(), and the backup points are rebuilt as new PointF objects.
     * frameList, timeArrays and the animation list get new containers but share their elements.
     * The view, player and virtual video references are shared.
     */
    public CaptionObject(CaptionObject object) {
        if (object == null)
            return;
        if (null != object.mAnimationObjectList && object.mAnimationObjectList.size() > 0) {
            mAnimationObjectList = new ArrayList<>();
            mAnimationObjectList.addAll(object.mAnimationObjectList);
        }
        this.bAutoWrap = object.bAutoWrap;
        this.mVirtualVideo = object.mVirtualVideo;
        this.mPlayer = object.mPlayer;
        this.isMoved = object.isMoved;
        // list is still empty at this point, so these two setters only store copies of the
        // animations; the list entries copied below already carry their own.
        this.setTextAnim(object.mTextAnim);
        this.setImageAnim(object.mImageAnim);
        this.mStartTimeline = object.mStartTimeline;
        this.mEndTimeline = object.mEndTimeline;

        // The source's mCaptionType must be non-null. The ordinal is looked up again in values(),
        // which yields the same constant.
        int tmp = object.mCaptionType.ordinal();
        this.mCaptionType = tmp == -1 ? null : CaptionType.values()[tmp];

        this.mScale = object.mScale;

        // set() copies into this object's own rectangles, so later edits to either caption do not
        // affect the other.
        if (object.mShowRectF != null)
            this.mShowRectF.set(object.mShowRectF);

        if (object.mShowRect != null)
            this.mShowRect.set(object.mShowRect);

        this.mText = object.mText;
        this.mTextAlign = object.mTextAlign;
        this.mIsShadow = object.mIsShadow;
        this.mBold = object.mBold;
        this.mItalic = object.mItalic;
        this.mTextColor = object.mTextColor;
        this.mTextColorAlpha = object.mTextColorAlpha;
        this.mTextStrokeAlpha = object.mTextStrokeAlpha;
        this.mTextStrokeWidth = object.mTextStrokeWidth;
        this.mStrokeColor = object.mStrokeColor;
        this.mFontSize = object.mFontSize;
        this.mFontPath = object.mFontPath;
        this.mTextRectF = new RectF(object.mTextRectF);
        this.frameArray = new SparseArray<>();
        if (null != object.frameArray) {
            // Keys are renumbered by position: source keys 0, 40, 80 become 0, 1, 2.
            for (int i = 0, len = object.frameArray.size(); i < len; i++) {
                this.frameArray.append(i, object.frameArray.valueAt(i));
            }
        }
        this.timeArrays = new ArrayList<>();
        if (object.timeArrays != null)
            this.timeArrays.addAll(object.timeArrays);
        this.type = object.type;
        this.lashen = object.lashen;
        this.onlyone = object.onlyone;

        // Both arrays have length 2 from their initialisers, so the copy fills this object's
        // arrays exactly.
        System.arraycopy(object.mParentSize, 0, this.mParentSize, 0,
                object.mParentSize.length);

        System.arraycopy(object.centerPointF, 0, this.centerPointF, 0, object.centerPointF.length);

        if (object.mTextRect != null)
            this.mTextRect = new Rect(object.mTextRect);

        this.mTextHeight = object.mTextHeight;

        if (object.mNinePitch != null)
            this.mNinePitch.set(object.mNinePitch);

        if (object.mNinePitchF != null)
            this.mNinePitchF.set(object.mNinePitchF);

        this.mBgPath = object.mBgPath;
        this.pid = object.pid;
        this.mScaleCaption = object.mScaleCaption;
        this.mRotateCaption = object.mRotateCaption;
        if (null != object.mImageCenterPoint)
            this.mImageCenterPoint = new Point(object.mImageCenterPoint);

        if (object.mDisplayRectF != null)
            this.mDisplayRectF.set(object.mDisplayRectF);
        this.mStyleDisf = object.mStyleDisf;

        this.mCharSequence = object.mCharSequence;
        this.mShadowColor = object.mShadowColor;
        this.mShadowWidth = object.mShadowWidth;
        this.mBGColor = object.mBGColor;
        if (null != object.mBackupListPointF) {
            int k = object.mBackupListPointF.size();
            this.mBackupListPointF = new ArrayList<>();
            PointF pointF;
            for (int i = 0; i < k; i++) {
                pointF = object.mBackupListPointF.get(i);
                this.mBackupListPointF.add(new PointF(pointF.x, pointF.y));
            }
        }

        // Goes through setFlower so this object gets its own bitmap copy rather than sharing the
        // source's.
        if (object.mFlower) {
            setFlower(object.mFlowerTextColor, object.mPosition, object.mBitmap,
                    object.mCenterColor, object.mOutermostColor, object.mBlurMask,
                    object.mBackground, object.mBgColor, object.mBgStrokeColor, object.mBgNum,
                    object.mBgDistance);
        }
        this.isApplyEd = object.isApplyEd;

        // Replaces the default empty list with per-entry copies from the source, in the same
        // order.
        if (list != null && object != null && object.list != null) {
            list.clear();
            for (int i = 0; i < object.list.size(); i++) {
                this.list.add(object.list.get(i).copy());
            }
        }

        // Entries are shared, not copied: both captions refer to the same FrameInfo objects.
        if (frameList != null && object.frameList != null) {
            frameList.clear();
            for (int i = 0; i < object.frameList.size(); i++) {
                this.frameList.add(object.frameList.get(i));
            }
        }
        // Repeats the values already copied above.
        setParentSize(object.mParentSize[0], object.mParentSize[1]);
    }

    /**
     * 文字居中
     */
    public static final int TEXT_ALIGNMENT_CENTER = 1;

    /**
     * 文字是左对齐
     */
    public static final int TEXT_ALIGNMENT_LEFT = 0;

    /**
     * 文字是右对齐
     */
    public static final int TEXT_ALIGNMENT_RIGHT = 2;

    /**
     * Rebuilds instances through the Parcel constructor, which handles both versioned and
     * unversioned data.
     */
    public static final Creator<CaptionObject> CREATOR = new Parcelable.Creator<CaptionObject>() {
        @Override
        public CaptionObject createFromParcel(Parcel in) {
            return new CaptionObject(in);
        }

        @Override
        public CaptionObject[] newArray(int size) {
            return new CaptionObject[size];
        }
    };

    /**
     * 应用此字幕(不显示)
     * <p/>
     * 设置完相关字幕信息后，必须调用此方法应用至字幕，否则无效。
     * <p/>
     * 然后:
     * {@link BaseVirtual#updateCaption(BaseVirtualView, CaptionObject)} 更新,
     * 或 {@link BaseVirtualView#refresh()} }
     */
    public void apply() throws InvalidArgumentException {
        // Same as apply(true): after rendering, the caption is also pushed to the bound virtual
        // video.
        apply(true);
    }

    /**
     * 应用此字幕(不显示)
     * <p/>
     * 设置完相关字幕信息后，必须调用此方法应用至字幕，否则无效。
     * <p/>
     * 然后:
     * {@link BaseVirtual#updateCaption(BaseVirtualView, CaptionObject)} 更新,
     * * 或 {@link BaseVirtualView#refresh()} }
     *
     * @param isUpdate true:立即更新至视频；false:不更新视频
     */
    public void apply(boolean isUpdate) throws InvalidArgumentException {
        // s1 becomes list index 0 (the whole caption, or the image in multi-frame mode); s2
        // becomes index 1 and exists only in multi-frame mode.
        CaptionLiteObject s1 = null;
        CaptionLiteObject s2 = null;

        mIsEdit = false;
        // Forces the caption to count as moved, so later applyParams calls take the centre from
        // mDisplayRectF, which draw2PNG overwrites below.
        isMoved = true;
        int width = mParentSize[0];
        int height = mParentSize[1];

        // While editing, this also pulls the view's current scale into mScale.
        float disf = getScale();

        // Pixel centre, for example parent 1080x1920 with centre 0.5, 0.25 gives (540, 480).
        Point point = new Point((int) (centerPointF[0] * width),
                (int) (centerPointF[1] * height));


        if (frameList.size() > 1) {
            //编辑时候，文字 离开背景。
            // 更改为文字+贴图模式，先保存文字
            s2 = draw2PNG(point, disf, CaptionEditView.SaveState.STATE_SAVE_TEXT, width, height);
            // Image part built from frame 0's file, copying the text part's rectangle, angle and
            // timeline so that both parts line up and show at the same time.
            s1 = new CaptionLiteObject(CoreConfigStore.getAppContext(), frameList.get(0).path);
            s1.setShowRectF(new RectF(s2.getShowRectF()));
            s1.setAngle(s2.getAngle());
            s1.setTimelineRange(s2.getTimelineStart(), s2.getTimelineEnd());
            s1.setCaptionAnimation(mImageAnim);
            // Frames from index 1 on are added with their millisecond time converted to seconds by
            // MiscUtils.ms2s.
            for (int i = 1, len = frameList.size(); i < len; i++) {
                FrameInfo frameInfo = frameList.get(i);
                s1.addMediaFilePath(MiscUtils.ms2s(frameInfo.time), frameInfo.path);
            }
        } else {
            // Single-frame or text-only caption: text and background are rendered into one image.
            s1 = draw2PNG(point, disf, CaptionEditView.SaveState.STATE_SAVE, width, height);
        }

        // Clears list first, so earlier rendered parts are dropped.
        addSub(s1, s2);

        // Runs after list has been filled, because applyAnimList only reaches entries that already
        // exist.
        if (null != mAnimationObjectList && mAnimationObjectList.size() > 0) {
            applyAnimList(mAnimationObjectList);
        }
        isApplyEd = true;
        // Pushes the caption only when asked to and when a virtual video is bound; updateCaption
        // also needs mPlayer.
        if (isUpdate && null != mVirtualVideo)
            updateCaption(mVirtualVideo);
    }

    public void applyPosition() {
        // Uses the normal update path rather than the external binder.
        applyPosition(false);
    }

    /**
     * 应用最新位置
     * {@link #apply()}
     */
    public void applyPosition(boolean isExtTransverter) {

        // A caption that has already been rendered only needs its position pushed. One with no
        // rendered parts is fully applied instead, and any argument error is printed and dropped.
        if (null != list && list.size() > 0) {
            if (isExtTransverter && mBindInternalObject != null) {
                // Hands this object to the external virtual's binder. This path is taken only when
                // a bound object exists.
                mVirtualVideo.getExtVirtual().bindCaption(this);
            } else
                updateCaption(mVirtualVideo);
        } else {
            try {
                apply();
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @hide 外部转换器使用
     */
    public void bindInternalObject(Object mBindInternalObject) {
        this.mBindInternalObject = mBindInternalObject;
    }

    /**
     * 拷贝一个新的对象
     */
    public CaptionObject copy() {
        // Only the fields assigned below are carried over. Others, such as mTextColor, mFontPath,
        // mRotateCaption, mShowRectF and the two caption animations, keep their defaults, as do
        // the view, player and virtual video references.
        CaptionObject object = new CaptionObject();

        System.arraycopy(centerPointF, 0, object.centerPointF, 0, centerPointF.length);

        System.arraycopy(this.mParentSize, 0, object.mParentSize, 0,
                this.mParentSize.length);

        // Shares the FrameInfo entries with this object.
        object.frameList.addAll(frameList);
        object.isApplyEd = isApplyEd;

        if (null != this.mAnimationObjectList && this.mAnimationObjectList.size() > 0) {
            object.mAnimationObjectList = new ArrayList<>();
            object.mAnimationObjectList.addAll(this.mAnimationObjectList);
        }
        object.bAutoWrap = bAutoWrap;
        object.mBGColor = mBGColor;
        object.mShadowColor = mShadowColor;
        object.mShadowWidth = mShadowWidth;
        object.mStrokeColor = mStrokeColor;
        object.mStartTimeline = mStartTimeline;
        object.mEndTimeline = mEndTimeline;
        object.mScale = mScale;
        object.mOutVideoWidth = mOutVideoWidth;
        object.mOutVideoHeight = mOutVideoHeight;
        object.mDisplayRectF = new RectF(mDisplayRectF);
        object.mShowRect = new Rect(mShowRect);

        if (null != frameArray) {
            // Keys are renumbered 0..n-1 by position, as in the copy constructor.
            for (int i = 0, len = frameArray.size(); i < len; i++) {
                object.frameArray.append(i, frameArray.valueAt(i));
            }
        }
        object.timeArrays.addAll(timeArrays);
        object.mCharSequence = mCharSequence;
        object.mText = mText;
        object.mBgPath = mBgPath;
        object.mCaptionType = mCaptionType;

        if (null != list) {
            for (int i = 0, si = list.size(); i < si; i++) {
                // Each rendered part is copied through its own copy().
                object.list.add(list.get(i).copy());
            }
        }

        if (null != mBackupListPointF) {
            int k = mBackupListPointF.size();
            object.mBackupListPointF = new ArrayList<>();
            PointF pointF;
            for (int i = 0; i < k; i++) {
                pointF = mBackupListPointF.get(i);
                object.mBackupListPointF.add(new PointF(pointF.x, pointF.y));
            }
        }


        if (mFlower) {
            // Goes through setFlower so the copy owns its own bitmap copy.
            object.setFlower(mFlowerTextColor, mPosition, mBitmap,
                    mCenterColor, mOutermostColor, mBlurMask,
                    mBackground, mBgColor, mBgStrokeColor, mBgNum, mBgDistance);
        }

        return object;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 编辑字幕
     */
    public void editCaptionMode() throws InvalidArgumentException {
        // setVirtualVideo must have run first; both references are needed to create the view and
        // to hand it to the word layout.
        if (mPlayer == null || mVirtualVideo == null) {
            throw new InvalidArgumentException("editCaptionMode   invalid  player. .");
        }

        // An edit already in progress is closed without applying, and its view is released before
        // a new one is built.
        if (isEditing()) {
            quitEditCaptionMode(false);
        }

        // Recomputes mShowRect and centerPointF from the current word layout size before the view
        // reads them.
        applyParams();
        // After the quit above, mView is null at this point unless no edit was in progress and the
        // view already existed.
        if (mView == null) {
            // Pixel centre, for example 1080x1920 with centre 0.5, 0.5 gives (540, 960).
            mImageCenterPoint.set((int) (mParentSize[0] * centerPointF[0]),
                    (int) (mParentSize[1] * centerPointF[1]));
            float disf = getScale();

            mView = new CaptionEditView(mPlayer.getContext(), 0, getText(),
                    getTextColor(), getFontFilePath(), mStyleDisf,
                    new Point(mParentSize[0], mParentSize[1]),
                    new Point(mImageCenterPoint), (int) getFontSize(), mStrokeColor,
                    mBgPath, type, mTextRectF, lashen, onlyone, frameList,
                    timeArrays, mCaptionType, new PointF(centerPointF[0], centerPointF[1]),
                    mNinePitchF, getAlignment(), new Rect(mShowRect),
                    mTextColorAlpha, mTextStrokeAlpha, mTextStrokeWidth,
                    mBold, mItalic, mIsShadow, mShadowColor, mShadowWidth,
                    mBGColor, bAutoWrap, 0);

            // Frame parameters are passed again after construction, along with text, alignment,
            // colour, scale, centre and rotation, with the same values draw2PNG uses. This keeps
            // the on-screen view matching the rendered result.
            mView.setFrameParams(type, mTextRectF, frameList, timeArrays,
                    lashen, onlyone, new PointF(centerPointF[0], centerPointF[1]),
                    mNinePitchF, mShowRect, mStyleDisf, bAutoWrap, 0);

            updateText(mView);
            mView.setTextAlginTypeInvalidate(getAlignment());
            mView.setInputTextColor(getTextColor());
            mView.setDisf(disf);
            mView.setCenterUpdate(new Point(mImageCenterPoint));
            mView.setRotateInvalidate(getRotateCaption());
            if (mFlower) {
                mView.setFlowerParams(mFlowerTextColor, mPosition, mBitmap,
                        mCenterColor, mOutermostColor, mBlurMask, mBackground,
                        mBgColor, mBgStrokeColor, mBgNum, mBgDistance);
            }

            // The view joins the player's word layout, and setTag(this) lets code that holds the
            // view find this caption.
            mPlayer.getWordLayout().addView(mView);
            mView.setTag(this);
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Recycles the flower bitmap before the object is collected; super.finalize still runs
            // if release throws.
            release();
        } finally {
            super.finalize();
        }
    }

    /**
     * 获取动画列表
     */

    public List<AnimationObject> getAnimationObjectList() {
        return mAnimationObjectList;
    }

    /**
     * 获取字幕背景色
     */

    public int getBackground() {
        return mBGColor;
    }

    /**
     * @hide
     */
    public Object getBindInternalObject() {
        return mBindInternalObject;
    }

    /**
     * 获取是否粗体加粗
     */

    public boolean getBold() {
        return mBold;
    }

    /**
     * 获取字幕在视频中的位置: 原点(左上角)所在的相对位置；以及显示对象在视频中的比例大小。<p>
     * 注意:<p>
     * 1.不是编辑状态时，rect始终显示相对于视频画面(比如:0.28, 0.57, 0.81, 0.71)
     * <p>
     * 2.在编辑状态下，它随编辑视图的位置变化(相对于字幕展示窗口)
     *
     * @return RectF 左上角的x,y为原点, 对象最大的宽和高。范围0~1
     * @see #setShowRectF(RectF)
     * @see #updateDisplayRectF(RectF) 与之类似方法
     */

    public RectF getCaptionDisplayRectF() {

        // While editing, this first refreshes mDisplayRectF from the view's current bounds. The
        // caller gets a copy, so changing it does not move the caption.
        saveDisplay();
        return new RectF(mDisplayRectF);
    }

    /**
     * 返回字幕类型
     */

    public CaptionType getCaptionType() {
        return mCaptionType;
    }

    /**
     * @hide 相对值中心点X,Y;范围:0~1
     */
    public PointF getCenter() {
        return new PointF(centerPointF[0], centerPointF[1]);
    }

    /**
     * 获取ttf文件的绝对路径
     */

    public String getFontFilePath() {
        return mFontPath;
    }

    /**
     * @hide
     * 以时间为键的帧集合
     */

    public SparseArray<FrameInfo> getFrameList() {
        // Builds a new array keyed by each frame's time. Frames that share a time collapse to the
        // one appearing last in frameList.
        if (frameList != null) {
            SparseArray<FrameInfo> array = new SparseArray<>();
            for (FrameInfo info : frameList) {
                array.put(info.time, info);
            }
            return array;
        }
        return null;
    }

    /**
     * 获取文字是否斜体
     */

    public boolean getItalic() {
        return mItalic;
    }

    /**
     * @hide
     */

    public ArrayList<CaptionLiteObject> getList() {
        return list;
    }

    /**
     * 获取最新点集
     */

    public List<PointF> getListPoint() {
        // The live view's points while editing; otherwise the backup saved by the last render or
        // the last quit.
        if (mView != null) {
            return mView.getListPoint();
        }
        return mBackupListPointF;
    }

    /**
     * 获取父容器的宽和高
     *
     * @hide
     */

    public Point getParentSize() {
        return new Point(mParentSize[0], mParentSize[1]);
    }

    /**
     * 获取字幕的旋转角度
     */

    public float getRotateCaption() {
        return mRotateCaption;
    }

    /**
     * 获取编辑状态下当前的缩放倍数
     * <p>
     * 非编辑状态下, 返回上一次缩放的比例
     *
     * @see #getShowRectF()
     */

    public float getScale() {
        // Reading the scale while editing also stores the view's value, so later renders use the
        // on-screen scale.
        if (mView != null) {
            mScale = mView.getDisf();
        }
        return mScale;
    }

    /**
     * 获取文字是否有阴影
     */

    public boolean getShadow() {
        return mIsShadow;
    }

    /**
     * 获取阴影颜色
     */

    public int getShadowColor() {
        return mShadowColor;
    }

    /**
     * 获取阴影宽度
     */

    public float getShadowWidth() {
        return mShadowWidth;
    }

    /**
     * 获取此字幕在视频中对应的显示区域。
     * <p>
     * 已应用时返回第一项的显示区域，否则返回当前显示区域。
     */
    public RectF getShowRectF() {
        // Once rendered, the first part's rectangle is the reference. Before that, the display
        // rectangle is used, refreshed from the view while editing.
        if (list != null && list.size() > 0)
            return list.get(0).getShowRectF();

        return getCaptionDisplayRectF();
    }

    /**
     * 获取字幕文字描边颜色
     */

    public int getStrokeColor() {
        return mStrokeColor;
    }

    /**
     * 获得相关信息
     */

    public Object getTag() {
        return mTag;
    }

    /**
     * 获取字幕文字
     */

    public String getText() {
        return mText;
    }

    /**
     * 文字的对齐方式
     *
     * @see #setTextAlignment(int) 可以使用此进行设置
     */
    public int getTextAlignment() {
        return mTextAlign;
    }

    /**
     * 获取字幕文字颜色
     */

    public int getTextColor() {
        return mTextColor;
    }

    /**
     * 获取字幕文字不透明度
     */

    public int getTextColorAlpha() {
        return mTextColorAlpha;
    }

    /**
     * 获取文字显示区域
     */

    public RectF getTextRectF() {
        return mTextRectF;
    }


    /**
     * 获取字幕文字描边色的透明度
     */

    public int getTextStrokeAlpha() {
        return mTextStrokeAlpha;
    }

    /**
     * 获取字幕文字描边宽度
     */

    public float getTextStrokeWidth() {
        return mTextStrokeWidth;
    }

    /**
     * @hide
     */

    public ArrayList<TimeArray> getTimeList() {
        // Returns a new list over the same elements, so adding or removing items does not change
        // this caption.
        return timeArrays != null ? new ArrayList<>(timeArrays) : null;
    }

    /**
     * 获取时间轴:字幕区间末点，相对于视频长度
     *
     * @return 如果start=0 end=1，说明作用整个视频。
     */
    public float getTimelineEnd() {
        return mEndTimeline;
    }

    /**
     * 获取时间轴:字幕区间起点，相对于视频长度
     *
     * @return 如果start=0 end=1，说明作用整个视频。
     */
    public float getTimelineStart() {
        return mStartTimeline;
    }

    /**
     * 此字幕状态是否被编辑过(对比apply时的状态)
     */

    public boolean isEdit() {
        return mIsEdit;
    }

    /**
     * @return 1.字幕正处于编辑中 <p>
     * 2.{@link #editCaptionMode()} 被调用过(即字幕存在编辑界面)
     * <p>
     * 3.{@link #quitEditCaptionMode(boolean)}  退出编辑状态
     */
    public boolean isEditing() {
        return mView != null;
    }

    /**
     * @hide 是否拉伸模式
     */

    public boolean isLashen() {
        return lashen;
    }


    /**
     * 移动到草稿目录
     *
     * @param newDir 草稿目录
     */
    public void moveToDraft(String newDir) {
        CaptionLiteObject obj;
        CaptionLiteObject pbj;
        String old;
        // Each part is replaced by whatever its moveToDraft returns. The old file is deleted only
        // when it had a path and the new part's path differs, so a move to the same path keeps the
        // file.
        for (int i = 0, size = list.size(); i < size; i++) {
            obj = list.get(i);
            old = obj.getPath();
            pbj = obj.moveToDraft(newDir);
            list.set(i, pbj);
            if (!TextUtils.isEmpty(old) && pbj != null
                    && !old.equals(pbj.getPath())) {
                FileUtils.deleteAll(old);
            }
        }
    }


    /**
     * 字幕相对中心点偏移
     *
     * @param l 字幕与视频x轴的偏移比值 , 负数时相对左偏移; 正数时相对右偏移
     * @param t 字幕与视频y轴的偏移比值 , 负数时相对上偏移; 正数时相对下偏移
     */

    public void offSetCenter(float l, float t) {
        // A zero offset on both axes does nothing. The relative centre always moves, but only an
        // active edit view gets the pixel offset and the isMoved flag. For example, l = 0.1 on a
        // 1080-pixel-wide parent moves the view 108 pixels right.
        if (0 != l || 0 != t) {
            centerPointF[0] += l;
            centerPointF[1] += t;
            if (mView != null) {
                isMoved = true;
                mView.offsetCenter((int) (l * mParentSize[0]),
                        (int) (t * mParentSize[1]));
            }
        }
    }

    /**
     * 编辑状态下的缩放
     *
     * @param disf 缩放比例
     * @see #setShowRectF(RectF)
     */
    public void offSetScale(float disf) {

        // A zero factor, or a call made while not editing, is ignored.
        if (disf != 0 && mView != null) {
            mView.offsetScale(disf);
        }
    }

    /**
     * 刷新编辑视图
     */
    public void onResume() {
        if (mView != null) {
            mView.invalidate();
        }
    }

    /**
     * @param isApply true:将编辑的内容更新至视频 ; false:退出编辑状态
     */
    public void quitEditCaptionMode(boolean isApply) {
        // Same as quitEditCaptionMode(isApply, true), so the non-apply path still pushes the
        // current state to the video.
        quitEditCaptionMode(isApply, true);
    }

    /**
     * 退出编辑文字
     *
     * @param isApply  true:将编辑的内容更新至视频 ; false:退出编辑状态
     * @param isUpdate true:立即更新至视频 ; false:不更新视频
     */
    public void quitEditCaptionMode(boolean isApply, boolean isUpdate) {
        // Reads the view's final bounds, scale, shadow colour, text and font back into the fields.
        // This happens only when the player and its word layout exist, and it must happen before
        // the view is released.
        if (mView != null) {
            if (mPlayer != null) {
                if (mPlayer.getWordLayout() != null) {
                    saveDisplay();
                    // The centre is reset to the middle of the bounds just saved, so the next
                    // apply draws the caption where the user left it.
                    centerPointF[0] = mDisplayRectF.centerX();
                    centerPointF[1] = mDisplayRectF.centerY();

                    mImageCenterPoint.set((int) (mParentSize[0] * centerPointF[0]),
                            (int) (mParentSize[1] * centerPointF[1]));

                    mScale = mView.getDisf();
                    mShadowColor = mView.getShadowColor();
                    // Both text fields take the view's text, so later renders use its styled form.
                    mText = (mCharSequence = mView.getText()).toString();
                    mFontPath = mView.getTTFlocal();
                    mPlayer.getWordLayout().removeView(mView);
                } else {
                    Log.e(TAG, "quitEditCaptionMode: >>wordlayout is null");
                }
            }
            // Kept so getListPoint still has data after mView is cleared.
            mBackupListPointF = mView.getListPoint();
            mView.release();
            mView = null;
        }

        // Applying re-renders list and refreshes the player. Any exception is printed and
        // swallowed, so the caller cannot tell that the apply failed.
        if (isApply) {
            try {
                apply();
                if (mPlayer != null) {
                    mPlayer.refresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without applying, the already rendered parts are pushed unchanged, only when
            // isUpdate is true.
            if (null != mVirtualVideo) {
                if (isUpdate)
                    updateCaption(mVirtualVideo);
            }
            if (mPlayer != null) {
                mPlayer.refresh();
            }
        }
    }

    /**
     * 释放所占资源
     */
    public void recycle() {
        // The bound object must be a HashMap<String, ArrayList<MediaObject2>>; any other type
        // throws ClassCastException here. Each media object is released, the map is emptied and
        // the binding is cleared.
        Object value = getBindInternalObject();
        if (value != null) {
            HashMap<String, ArrayList<MediaObject2>> hashMap = (HashMap<String, ArrayList<MediaObject2>>) value;
            for (Map.Entry<String, ArrayList<MediaObject2>> entry : hashMap.entrySet()) {
                if (entry != null) {
                    for (MediaObject2 value1 : entry.getValue()) {
                        if (value1 != null) {
                            value1.release();
                        }
                    }
                }
            }
            hashMap.clear();
            bindInternalObject(null);

        }
        // Rendered parts are dropped, so getShowRectF, applyPosition and setShowRectF treat the
        // caption as not yet rendered.
        list.clear();
    }

    /**
     * 移除此字幕
     */
    public void removeCaption() {
        // Marks the caption as changed even when no virtual video or player is bound and nothing
        // is deleted.
        mIsEdit = true;
        if (mVirtualVideo != null && mPlayer != null) {
            mVirtualVideo.deleteCaption(mPlayer, this);
        } else {
            Log.e(TAG, "removeCaption: 没有绑定虚拟视频或播放器");
        }
    }

    /**
     * 旋转此字幕
     *
     * @param angle 角度
     */

    public void rotateCaption(float angle) {
        mRotateCaption = angle;
        if (mView != null) {
            mView.setRotateInvalidate(mRotateCaption);
        }
    }

    /**
     * 设置动画列表
     *
     * @see #apply()
     */

    public void setAnimList(List<AnimationObject> list) {
        // A null argument becomes an empty list, which is then set on every rendered part straight
        // away.
        mAnimationObjectList = list == null ? new ArrayList<AnimationObject>() : list;
        applyAnimList(mAnimationObjectList);
    }

    /**
     * 是否启用自动换行
     *
     * @param bAutoWrap true:开启;false:关闭
     */

    public void setAutoWrap(boolean bAutoWrap) {
        this.bAutoWrap = bAutoWrap;
    }

    /**
     * 设置背景色
     *
     * @param color 背景色
     */

    public void setBackground(int color) {
        mBGColor = color;
        if (mView != null) {
            mView.setBGColor(color);
        }
    }

    /**
     * 设置文字是否加粗.
     *
     * @param bold
     */

    public void setBold(boolean bold) {
        mBold = bold;
        if (mView != null) {
            mView.setBold(bold);
        }
    }

    /**
     * @hide
     */
    public void setCaptionType(CaptionType captionType) {
        this.mCaptionType = captionType;
    }

    /**
     * 设置中心点
     *
     * @param center center.x : x/width ;center.y : y/height ;
     */

    public void setCenter(PointF center) {
        // Pixel size comes from the word layout, which is 0 without a player. The relative centre
        // is always stored, but the view is only moved and isMoved only set when the pixel centre
        // actually changes. For example, 0.5 of 1080 gives 540.
        if (center != null) {
            int cx = (int) (center.x * getWordLayoutWidth());
            int cy = (int) (center.y * getWordLayoutHeight());
            centerPointF[0] = center.x;
            centerPointF[1] = center.y;
            if (!mImageCenterPoint.equals(cx, cy)) {
                mImageCenterPoint.set(cx, cy);
                if (mView != null) {
                    isMoved = true;
                    mView.setCenterUpdate(new Point(mImageCenterPoint));
                }
            }
        }
    }

    /**
     * 设置花字
     */

    public void setFlower(boolean flower) {
        mFlower = flower;
        if (mView != null) {
            mView.setFlower(flower);
        }
    }

    /**
     * 设置花字
     */

    public void setFlower(int[] flowerTextColor, float[] position, Bitmap bitmap,
                          int centercolor, int outermost,
                          boolean blurMask, boolean background,
                          int backColor, int backStrokeColor, int size, float[] backGroundDistance) {
        // Keeps an immutable copy of the bitmap. The edit view still receives the caller's bitmap
        // and arrays, and the arrays are stored by reference.
        mFlower = true;
        this.mBitmap = bitmap != null ? bitmap.copy(bitmap.getConfig(), false) : null;
        mFlowerTextColor = flowerTextColor;
        mPosition = position;
        mCenterColor = centercolor;
        mOutermostColor = outermost;

        mBlurMask = blurMask;

        mBackground = background;
        mBgColor = backColor;
        mBgStrokeColor = backStrokeColor;
        mBgNum = size;
        mBgDistance = backGroundDistance;

        if (mView != null) {
            mView.setFlowerParams(flowerTextColor, position, bitmap, centercolor, outermost,
                    blurMask, background, backColor, backStrokeColor, size, backGroundDistance);
        }
    }

    /**
     * 设置花字颜色
     *
     * @param erzicolor
     */

    public void setFlowerColor(int erzicolor) {
        // Has effect only while flower mode is on. A single colour is stored as a two-stop
        // gradient from position 0 to 1.
        if (mFlower) {
            mFlowerTextColor = new int[]{erzicolor,
                    erzicolor};
            mPosition = new float[]{0.0f, 1.0f};
            if (mView != null) {
                mView.setFlowerColor(erzicolor);
            }
        }
    }

    /**
     * 设置文字字体
     *
     * @param fontFilePath ttf文件的绝对路径
     */

    public void setFontByFilePath(String fontFilePath) {
        mFontPath = fontFilePath;
        if (mView != null) {
            mView.setTTFLocal(fontFilePath);
        }
    }

    /**
     * @param type         类型
     * @param sub          显示区域
     * @param textSub      文字显示区域
     * @param frame        帧
     * @param array        转速
     * @param lashen       是否拉伸
     * @param ninePitchF   九宫格
     * @param onlyMiniSize 缩小
     * @throws InvalidArgumentException 如果参数为null或空
     * @deprecated
     */
    @Deprecated
    public void setFrameArray(int type, RectF sub, RectF textSub, SparseArray<FrameInfo> frame,
                              ArrayList<TimeArray> array, boolean lashen, RectF ninePitchF,
                              boolean onlyMiniSize) throws InvalidArgumentException {
        // Forwards with the current style scale, so that value is kept.
        setFrameArray(type, sub, textSub, frame, array, lashen, ninePitchF, onlyMiniSize, mStyleDisf);
    }

    /**
     * 设置转格/帧数
     *
     * @param sub          显示区域
     * @param type         类型
     * @param array        转速
     * @param textSub      文字显示区域
     * @param frame        帧数
     * @param lashen       是否拉伸
     * @param ninePitchF   拉伸部分
     * @param onlyMiniSize 缩小
     * @param styleDisf    样式缩放比例
     * @throws InvalidArgumentException
     */
    public void setFrameArray(int type, RectF sub, RectF textSub, SparseArray<FrameInfo> frame,
                              ArrayList<TimeArray> array, boolean lashen, RectF ninePitchF,
                              boolean onlyMiniSize, float styleDisf) throws InvalidArgumentException {
        // A null or empty show rectangle, text rectangle or frame set is rejected before anything
        // changes.
        if (sub == null || textSub == null || frame == null) {
            throw new InvalidArgumentException("setFrameArray 参数不能为null");
        }
        if (sub.isEmpty() || textSub.isEmpty() || frame.size() == 0) {
            throw new InvalidArgumentException("setFrameArray 参数异常");
        }
        if (lashen && (ninePitchF == null || ninePitchF.isEmpty())) {
            throw new InvalidArgumentException("setFrameArray 拉伸区域异常");
        }
        pid = 0;
        // The style scale also becomes the current scale, which resets any earlier zoom.
        this.mScale = styleDisf;
        this.updateStyleDisf(styleDisf);
        mShowRectF = new RectF(sub);
        this.type = type;
        mTextRectF = new RectF(textSub);
        mNinePitchF = new RectF(ninePitchF);
        frameList = new ArrayList<>();

        // SparseArray.valueAt walks keys in ascending order, so frameList is sorted by key.
        for (int i = 0, len = frame.size(); i < len; i++) {
            frameList.add(frame.valueAt(i));
        }
        if (frameList.size() > 0) {
            // Frame 0's image doubles as the background path passed to the views.
            mBgPath = frameList.get(0).path;
        }

        // The existing list is cleared in place, so any outside reference to it sees the new
        // contents.
        if (timeArrays == null) {
            timeArrays = new ArrayList<>();
        } else {
            timeArrays.clear();
        }
        if (array != null) {
            for (int i = 0, len = array.size(); i < len; i++) {
                timeArrays.add(array.get(i));
            }
        }

        this.lashen = lashen;
        this.onlyone = onlyMiniSize;

        // saveDisplay refreshes the display rectangle from an active view before applyParams picks
        // the centre from it.
        saveDisplay();
        applyParams();
        if (mView != null) {
            mView.setFrameParams(this.type, mTextRectF, frameList, timeArrays, this.lashen, this.onlyone,
                    new PointF(centerPointF[0], centerPointF[1]),
                    mNinePitchF, mShowRect, mStyleDisf, bAutoWrap, 0);

            // A new Point replaces the old one; the view receives a copy.
            mImageCenterPoint = new Point(
                    (int) (mParentSize[0] * centerPointF[0]),
                    (int) (mParentSize[1] * centerPointF[1]));
            mView.setCenterUpdate(new Point(mImageCenterPoint));
        }
    }

    /**
     * 设置转格
     *
     * @param sub          显示区域
     * @param type         类型
     * @param path         图片路径
     * @param textSub      文字显示区域
     * @param lashen       是否拉伸
     * @param ninePitchF   九宫格
     * @param onlyMiniSize 缩小
     * @param styleDisf    样式缩放比例
     * @throws InvalidArgumentException
     */

    public void setFrameArray(int type, RectF sub, RectF textSub, String path, boolean lashen,
                              RectF ninePitchF, boolean onlyMiniSize, float styleDisf) throws InvalidArgumentException {
        // Wraps a single image as frame 0 at time 0, so apply takes the single-image path.
        SparseArray<FrameInfo> frame = new SparseArray<>();
        frame.put(0, new FrameInfo(0, path));
        setFrameArray(type, sub, textSub, frame, null, lashen, ninePitchF, onlyMiniSize, styleDisf);
    }

    /**
     * 设置图片字幕动画
     *
     * @param anim
     */

    public void setImageAnim(CaptionAnimation anim) {
        // Stores a copy, but the image part at index 0 gets the caller's instance.
        mImageAnim = anim != null ? new CaptionAnimation(anim) : null;
        if (list.size() >= 1) {
            CaptionLiteObject imageCaptionLiteObject = list.get(0);
            imageCaptionLiteObject.setCaptionAnimation(anim);
        }
    }

    /**
     * 设置斜体
     *
     * @param italic
     */

    public void setItalic(boolean italic) {
        mItalic = italic;
        if (mView != null) {
            mView.setItalic(italic);
        }
    }

    /**
     * Read by initExpadding; leaving either value at zero makes it fall back to the player's
     * preview size.
     */
    public void setNewPreviewSize(int outVideoW, int outVideoH) {
        this.mOutVideoWidth = outVideoW;
        this.mOutVideoHeight = outVideoH;
    }

    /**
     * @param width  父容器的宽
     * @param height 父容器的高
     */
    public void setParentSize(int width, int height) {
        // Not checked: zero sizes make the relative-rectangle divisions in saveDisplay and
        // draw2PNG produce infinite or NaN values.
        mParentSize[0] = width;
        mParentSize[1] = height;
    }

    /**
     * 设置当前缩放
     * {@link #setShowRectF(RectF)}
     */

    public void setScale(float disf) {
        mScale = disf;
        if (mView != null) {
            mView.setDisf(disf);
        }
    }

    /**
     * 设置文字是否有阴影
     *
     * @param shadow
     */

    public void setShadow(boolean shadow) {
        mIsShadow = shadow;
        if (mView != null) {
            mView.setShadow(shadow);
        }
    }

    /**
     * 设置阴影颜色
     *
     * @param shadowColor
     */

    public void setShadowColor(int shadowColor) {
        mShadowColor = shadowColor;
        if (mView != null) {
            mView.setShadowColor(shadowColor);
        }
    }

    /**
     * 设置阴影宽度
     * 最大为20。
     *
     * @param shadowWidth
     */

    public void setShadowWidth(float shadowWidth) {
        // For example, 25 is stored as 20; there is no lower bound.
        mShadowWidth = Math.min(shadowWidth, 20);
        if (mView != null) {
            mView.setShadowWidth(mShadowWidth);
        }
    }

    /**
     * 设置显示区域，相对于视频窗口0.0～1.0之间。
     * <p/>
     * 已应用时按新区域调整缩放比例，比例超出范围时不生效；未应用时调用 {@link #apply()}
     *
     * @param showRectF
     */
    public void setShowRectF(RectF showRectF) {
        // The display rectangle and centre are updated before the range check, so they change even
        // if the scale is rejected.
        updateDisplayRectF(showRectF);
        if (null != list && list.size() > 0) {
            RectF showRectF2 = getShowRectF();
            // The ratio compares the new width with the first part's current width. For example,
            // 0.2 / 0.4 = 0.5, and with scale 1.2 the new scale is 0.6, which is within range.
            float disf = showRectF.width() / showRectF2.width();

            float a_disf = getScale() * disf;
            //缩放比例范围控制
            if (a_disf >= MIN_SCALE && a_disf <= MAX_SCALE) {
                setScale(a_disf);
                for (CaptionLiteObject xList : list) {
                    xList.setShowRectF(showRectF);
                    // Every part gets the same rectangle and the negated, rounded rotation (30.6
                    // degrees gives -31), as in createSubObject.
                    xList.setAngle(-Math.round(mRotateCaption));
                }
            } else
                LogUtil.w(TAG, "setShowRectF: Zoom ratio is out of range :  " + a_disf);
        } else {
            try {
                apply();
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置文字描边颜色
     *
     * @param color
     */

    public void setStrokeColor(int color) {
        mStrokeColor = color;
        if (mView != null) {
            mView.setStrokeColor(color);
        }
    }

    /**
     * 设置相关信息
     *
     * @param obj
     */
    public void setTag(Object obj) {
        mTag = obj;
    }

    /**
     * 设定字幕文字
     *
     * @param text
     */
    public void setText(CharSequence text) {
        mCharSequence = text;
        // null is stored as "" in mText but kept as null in mCharSequence, so updateText falls
        // back to mText.
        mText = text != null ? text.toString() : "";
        if (mView != null) {
            mView.setInputText(text);
        }
    }

    /**
     * @see #setText(CharSequence)
     */
    public void setText(String text) {
        mCharSequence = null;
        // Dropping the styled text makes updateText render this plain string.
        mText = TextUtils.isEmpty(text) ? "" : text;
        if (mView != null) {
            mView.setInputText(mText);
        }
    }

    /**
     * 设置字幕文字对齐方式（编辑状态生效）
     *
     * @param textAlignmentType
     *         {@link CaptionObject#TEXT_ALIGNMENT_LEFT} ,
     *         {@link CaptionObject#TEXT_ALIGNMENT_CENTER},
     *         {@link CaptionObject#TEXT_ALIGNMENT_RIGHT}<br>
     */
    public void setTextAlignment(int textAlignmentType) {
        // Values outside 0..2 are clamped: 5 becomes right, -1 becomes left.
        mTextAlign = Math.max(TEXT_ALIGNMENT_LEFT, Math.min(TEXT_ALIGNMENT_RIGHT, textAlignmentType));
        if (mView != null) {
            mView.setTextAlginTypeInvalidate(getAlignment());
        }
    }

    /**
     * 设置动画
     *
     * @param anim
     * @see #apply()
     */

    public void setTextAnim(CaptionAnimation anim) {
        mTextAnim = anim != null ? new CaptionAnimation(anim) : null;
        // Only the text part in a two-part caption gets the animation; a single-part caption keeps
        // only the stored copy here.
        int size = list.size();
        if (size >= 2) {
            CaptionLiteObject textCaptionLiteObject = list.get(size - 1);
            textCaptionLiteObject.setCaptionAnimation(anim);
        }
    }

    /**
     * 设置文字颜色
     *
     * @param color
     */

    public void setTextColor(int color) {
        mTextColor = color;
        if (mView != null) {
            mView.setInputTextColor(color);
        }
    }


    /**
     * 设置字幕文字不透明度
     *
     * @param alpha 值范围0 ~255
     */

    public void setTextColorAlpha(int alpha) {
        mTextColorAlpha = alpha;
        if (mView != null) {
            mView.setInputTextColorAlpha(alpha);
        }
    }

    /**
     * 设置字幕文字描边色透明度
     *
     * @param alpha 值范围0 ~255
     */

    public void setTextStrokeAlpha(int alpha) {
        mTextStrokeAlpha = alpha;
        if (mView != null) {
            mView.setInputTextStrokeAlpha(alpha);
        }
    }

    /**
     * 设置字幕文字描边宽度
     *
     * @param width {@link #getTextStrokeWidth()} 默认为2.0f
     */

    public void setTextStrokeWidth(float width) {
        mTextStrokeWidth = width;
        if (mView != null) {
            mView.setInputTextStrokeWidth(width);
        }
    }

    /**
     * 设置时间轴区域
     *
     * @param start 相对于视频的位置:0-1
     * @param end   相对于视频的位置:0-1
     */
    public void setTimelineRange(float start, float end) {
        setTimelineRange(start, end, true);
    }

    /**
     * 设置时间轴区域
     *
     * @param start    相对于视频的位置:0-1
     * @param end      相对于视频的位置:0-1
     * @param isUpdate 是否更新到视频中
     */
    public void setTimelineRange(float start, float end, boolean isUpdate) {
        // Unchanged values do nothing. The range is copied to every part, and isUpdate then pushes
        // the caption to the bound virtual video.
        if (mStartTimeline != start || mEndTimeline != end) {
            mStartTimeline = start;
            mEndTimeline = end;
            if (null != list) {
                for (int i = 0, size = list.size(); i < size; i++) {
                    list.get(i).setTimelineRange(mStartTimeline, mEndTimeline);
                }
                if (isUpdate) {
                    updateCaption(mVirtualVideo);
                }
            }
        }
    }

    /**
     * 设置视频虚拟类
     *
     * @param player
     * @param videoEditer
     */
    public void setVirtualVideo(BaseVirtual videoEditer, BaseVirtualView player) throws InvalidArgumentException {
        // Both fields are assigned before the null check, so a failed call still overwrites them.
        // The parent size then comes from the word layout's current width and height.
        mVirtualVideo = videoEditer;
        mPlayer = player;
        if (videoEditer == null || player == null) {
            throw new InvalidArgumentException("setVirtualVideo 参数不能为null");
        }
        setParentSize(mPlayer.getWordLayout().getWidth(),
                mPlayer.getWordLayout().getHeight());
    }

    @Override
    public String toString() {
        // Reports only identity and timeline, not the text.
        final StringBuilder sb = TextHelper.newBuilder("CaptionObject{, hash=");

        sb.append(this.hashCode());
        sb.append(", mStartTimeline=").append(mStartTimeline);
        sb.append(", mEndTimeline=").append(mEndTimeline);
        sb.append('}');
        return sb.toString();
    }

    /**
     * 更新字幕
     *
     * @param virtual
     */
    public void updateCaption(BaseVirtual virtual) {
        // The virtual is always stored, but it receives the caption only after apply and when a
        // player is set.
        mVirtualVideo = virtual;
        if (isApplyEd && null != mVirtualVideo && null != mPlayer) {
            mVirtualVideo.updateCaption(mPlayer, this);
        }
    }

    /**
     * 更新显示相对坐标范围，并以其中心点为字幕中心
     *
     * @param mDisplay 保存最新的数据
     * @see #getCaptionDisplayRectF()
     */

    public void updateDisplayRectF(RectF mDisplay) {
        // Null or empty rectangles are ignored. Otherwise the centre follows the new rectangle's
        // middle, which moves an active view.
        if (mDisplay != null && !mDisplay.isEmpty()) {
            mDisplayRectF.set(mDisplay);
            setCenter(new PointF(
                    mDisplay.centerX(),
                    mDisplay.centerY()));
        }
    }

    /**
     * 更新点集合
     */

    public void updatePointFList(List<PointF> backupListPointF) {
        // Stored by reference; later changes to the caller's list show here.
        this.mBackupListPointF = backupListPointF;
    }

    /**
     * 更新样式缩放比例
     *
     * @param disf
     * @hide
     */
    public void updateStyleDisf(float disf) {
        mStyleDisf = disf;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        // The header and the versioned blocks (newest first) come before the fixed section. The
        // Parcel constructor relies on this exact order.
        out.writeString(VER_TAG);
        out.writeInt(VER);

        //version===============7==================
        out.writeFloatArray(centerPointF);
        out.writeIntArray(mParentSize);
        //version===============6==================
        out.writeTypedList(frameList);
        //version===============5=================
        out.writeByte((byte) (mFlower ? 1 : 0));
        out.writeIntArray(mFlowerTextColor);
        out.writeFloatArray(mPosition);

        out.writeInt(mCenterColor);
        out.writeInt(mOutermostColor);

        // The flower bitmap travels as encoded bytes and is decoded by BitmapUtils.bytes2Bitmap
        // when read.
        out.writeByteArray(BitmapUtils.bitmap2Bytes(mBitmap));

        out.writeByte((byte) (mBlurMask ? 1 : 0));

        //version===============4==================
        out.writeTypedList(mAnimationObjectList);

        //version===============3==================
        out.writeByte((byte) (bAutoWrap ? 1 : 0));
        //============================================
        //version===============2=================
        out.writeTypedList(mBackupListPointF);
        //============================================
        //version===============1=================
        out.writeInt(mShadowColor);
        out.writeFloat(mShadowWidth);// 阴影大小、模糊程度
        out.writeInt(mBGColor);
        //============================================
        out.writeFloat(mStartTimeline);
        out.writeFloat(mEndTimeline);
        out.writeParcelable(mTextAnim, flags);
        out.writeParcelable(mImageAnim, flags);
        // -1 marks a null type; otherwise the ordinal is written.
        out.writeInt(this.mCaptionType == null ? -1 : this.mCaptionType.ordinal());
        out.writeParcelable(this.mBasePoint, flags);
        out.writeParcelable(this.mDisplayRectF, flags);
        out.writeFloat(this.mScale);
        out.writeParcelable(this.mShowRectF, flags);
        out.writeParcelable(this.mShowRect, flags);
        out.writeTypedList(this.list);
        out.writeString(this.mText);
        out.writeInt(this.mTextAlign);
        out.writeByte(this.mIsShadow ? (byte) 1 : (byte) 0);
        out.writeByte(this.mBold ? (byte) 1 : (byte) 0);
        out.writeByte(this.mItalic ? (byte) 1 : (byte) 0);
        out.writeInt(this.mTextColor);
        out.writeInt(this.mTextColorAlpha);
        out.writeInt(this.mTextStrokeAlpha);
        out.writeFloat(this.mTextStrokeWidth);
        out.writeInt(this.mStrokeColor);
        out.writeFloat(this.mFontSize);
        out.writeString(this.mFontPath);
        out.writeParcelable(this.mTextRectF, flags);
        out.writeSparseArray(this.frameArray);
        out.writeList(this.timeArrays);
        out.writeInt(this.type);
        out.writeByte(this.lashen ? (byte) 1 : (byte) 0);
        out.writeByte(this.onlyone ? (byte) 1 : (byte) 0);
        out.writeParcelable(this.mCenterPoint, flags);
        out.writeParcelable(this.mTextRect, flags);
        out.writeInt(this.mTextHeight);
        out.writeParcelable(this.mNinePitch, flags);
        out.writeParcelable(this.mNinePitchF, flags);
        out.writeString(this.mBgPath);
        out.writeInt(this.pid);
        out.writeFloat(this.mScaleCaption);
        out.writeFloat(this.mRotateCaption);
        out.writeParcelable(this.mImageCenterPoint, flags);
        out.writeByte(this.isApplyEd ? (byte) 1 : (byte) 0);
        out.writeByte(isMoved ? (byte) 1 : (byte) 0);
        out.writeFloat(this.mStyleDisf);
    }

    private void release() {
        // This is reached from finalize. setFlower keeps a private copy of the bitmap, so only
        // this object's own bitmap is recycled.
        if (mBitmap != null) {
            // Called from finalize.
            mBitmap.recycle();
        }
    }

    private Layout.Alignment getAlignment() {

        // Center is the default. Left maps to ALIGN_NORMAL and right to ALIGN_OPPOSITE, which for
        // left-to-right text is left and right.
        Layout.Alignment textAligType = Layout.Alignment.ALIGN_CENTER;
        if (mTextAlign == TEXT_ALIGNMENT_LEFT) {
            textAligType = Layout.Alignment.ALIGN_NORMAL;
        } else if (mTextAlign == TEXT_ALIGNMENT_CENTER) {
            textAligType = Layout.Alignment.ALIGN_CENTER;
        } else if (mTextAlign == TEXT_ALIGNMENT_RIGHT) {
            textAligType = Layout.Alignment.ALIGN_OPPOSITE;
        }
        return textAligType;
    }

    private void saveDisplay() {
        // Adding 0.0f makes the divisions below floating point, so a left edge of 270 on a
        // 1080-pixel parent gives 0.25 rather than 0.
        float w = mParentSize[0] + 0.0f;
        float h = mParentSize[1] + 0.0f;
        // Without an edit view the stored rectangle is left unchanged.
        if (null != mView) {
            mDisplayRectF.set(mView.getLeft() / w, mView.getTop() / h, mView.getRight() / w, mView.getBottom() / h);
        }

    }

    //-----------------only compose-------------------------------------------------------

    /**
     * @deprecated
     */
    @Deprecated
    public float mScaleCaption;

    private void applyParams() {
        // Without a player, neither mShowRect nor the centre is recomputed. With one, mShowRectF
        // 0.3 to 0.6 across a 1080-pixel layout gives a left of 324 and a right of 648.
        if (mPlayer != null) {
            int width = getWordLayoutWidth();
            int height = getWordLayoutHeight();
            mShowRect = new Rect((int) (mShowRectF.left * width),
                    (int) (mShowRectF.top * height),
                    (int) (mShowRectF.right * width),
                    (int) (mShowRectF.bottom * height));

            // After a move, the user's last position wins over the preset show area.
            if (isMoved && mDisplayRectF != null && !mDisplayRectF.isEmpty()) {
                centerPointF[0] = mDisplayRectF.centerX();
                centerPointF[1] = mDisplayRectF.centerY();
            } else {
                centerPointF[0] = mShowRectF.centerX();
                centerPointF[1] = mShowRectF.centerY();
            }
        }
    }

    private void addSub(CaptionLiteObject s1, CaptionLiteObject s2) {

        // Null parts are skipped, so s1 ends up at index 0 and s2, when present, at index 1 or at
        // 0 if s1 is null.
        list.clear();

        if (s1 != null)
            list.add(s1);

        if (s2 != null)
            list.add(s2);
    }

    private float getFontSize() {

        return mFontSize;
    }

    /**
     * Returns 0 when no player or layout is available; setCenter then computes a pixel centre of
     * 0.
     */
    private int getWordLayoutHeight() {
        if (mPlayer != null && mPlayer.getWordLayout() != null) {
            return mPlayer.getWordLayout().getHeight();
        }
        return 0;
    }

    private int getWordLayoutWidth() {
        if (mPlayer != null && mPlayer.getWordLayout() != null) {
            return mPlayer.getWordLayout().getWidth();
        }

        return 0;
    }

    public transient BaseVirtualView mPlayer;

    /**
     * A null list leaves the parts unchanged; otherwise every part gets the same list instance.
     */
    private void applyAnimList(List<AnimationObject> animList) {

        if (null == animList) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            list.get(i).setAnimationList(animList);
        }
    }

    /**
     * Builds a throwaway CaptionEditView with the same settings as the edit view and draws it to a
     * bitmap, then releases it. Side effects: mDisplayRectF becomes the view's bounds relative to
     * width and height, and mBackupListPointF takes the view's points.
     */
    private CaptionLiteObject draw2PNG(Point mSubCenterPoint, float disf,
                                       CaptionEditView.SaveState STATE_SAVE,
                                       float width, float height) {

        CaptionEditView lite = new CaptionEditView(CoreConfigStore.getAppContext(), 0, getText(),
                getTextColor(), getFontFilePath(), mStyleDisf,
                new Point(mParentSize[0], mParentSize[1]),
                new Point(mSubCenterPoint), (int) getFontSize(), mStrokeColor,
                mBgPath, type, mTextRectF, lashen, onlyone, frameList,
                timeArrays, mCaptionType, new PointF(centerPointF[0], centerPointF[1]),
                mNinePitchF, getAlignment(), new Rect(mShowRect), mTextColorAlpha,
                mTextStrokeAlpha, mTextStrokeWidth, mBold, mItalic, mIsShadow,
                mShadowColor, mShadowWidth, mBGColor, bAutoWrap, 0);

        lite.setSaveState(STATE_SAVE);

        lite.setFrameParams(type, mTextRectF, frameList, timeArrays,
                lashen, onlyone, new PointF(centerPointF[0], centerPointF[1]),
                mNinePitchF, mShowRect, mStyleDisf, bAutoWrap, 0);
        updateText(lite);
        lite.setTextAlginTypeInvalidate(getAlignment());
        lite.setInputTextColor(getTextColor());
        lite.setDisf(disf);
        lite.setCenterUpdate(mSubCenterPoint);
        lite.setRotateInvalidate(getRotateCaption());

        if (mFlower) {
            lite.setFlowerParams(mFlowerTextColor,
                    mPosition, mBitmap, mCenterColor, mOutermostColor,
                    mBlurMask, mBackground, mBgColor, mBgStrokeColor, mBgNum, mBgDistance);
        }

        // The view's pixel bounds on the parent; they become the display rectangle and, in
        // expanding fit mode, the area that is mapped.
        Rect slashes = new Rect(lite.getLeft(), lite.getTop(), lite.getRight(), lite.getBottom());
        Rect textRect = new Rect();
        mDisplayRectF.set(slashes.left / width,
                slashes.top / height,
                slashes.right / width, slashes.bottom / height);

        // A text-only save takes the text animation in createSubObject; other saves take the image
        // animation.
        boolean noPadding = STATE_SAVE == CaptionEditView.SaveState.STATE_SAVE_TEXT;

        // saveToBitmap fills textRect with the drawn area's bounds, measured from the view's own
        // top-left corner.
        Bitmap bitmap = lite.saveToBitmap(textRect);
        mBackupListPointF = lite.getListPoint();

        lite.release();

        // Offsets the drawn area into parent pixels. For example, view left 200 plus text left 10
        // is 210, which is 0.194 of a 1080-pixel width.
        int left = slashes.left + textRect.left;
        int top = slashes.top + textRect.top;
        return createSubObject(bitmap, slashes, noPadding, width, height,
                new RectF(left / width, top / height,
                        (left + textRect.width()) / width, (top + textRect.height()) / height));
    }

    private void updateText(CaptionEditView lite) {
        if (lite != null) {
            // Styled text is preferred; without it the plain mText is shown.
            lite.setInputText(mCharSequence == null ? getText() : mCharSequence);
        }
    }

    private CaptionLiteObject createSubObject(Bitmap item, Rect captionRect, boolean textStatus, float videoWidth, float videoHeight, final RectF drawScreenRectF) {
        // Downscales the image to at most maxWH on its longer side. The part is built from the
        // encoded bytes and the scaled size, then both bitmaps are recycled, so the part no longer
        // depends on them.
        final Bitmap bitmap = BitmapUtils.scaleBitmap(item, maxWH);
        final byte[] bytes = BitmapUtils.bitmap2Bytes(bitmap);
        final CaptionLiteObject obj = new CaptionLiteObject(bytes, bitmap.getWidth(), bitmap.getHeight());

        obj.setTimelineRange(getTimelineStart(), getTimelineEnd());

        if (bitmap != item) {
            bitmap.recycle();
        }

        item.recycle();

        RectF usexdisf = new RectF();

        // Only the expanding fit mode maps the view's bounds onto the enlarged frame; every other
        // mode uses the drawn area as computed.
        if (mPlayer != null && mPlayer.getAspectRatioFitMode() == AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING) {
            initExpadding(usexdisf, captionRect, videoWidth, videoHeight, drawScreenRectF);
        } else {
            usexdisf.set(drawScreenRectF);
        }

        obj.setCaptionAnimation(textStatus ? mTextAnim : mImageAnim);

        obj.setShowRectF(usexdisf);

        // Rotation is negated and rounded to whole degrees, so 30.6 becomes -31.
        obj.setAngle(-Math.round(mRotateCaption));

        return obj;
    }

    private void initExpadding(RectF dis_expadding,
                               Rect parentRect, float pw, float ph, RectF overFrameRectF) {
        // A zero output size falls back to the player's preview size and is kept for later calls.
        if (mOutVideoWidth == 0 || mOutVideoHeight == 0) {
            mOutVideoWidth = mPlayer.getPreviewWidth();
            mOutVideoHeight = mPlayer.getPreviewHeight();
        }
        float fb = mOutVideoWidth / (mOutVideoHeight + 0.0f);
        float fv = pw / (ph + 0.0f);

        // Matching aspect ratios need no mapping. Otherwise the parent is scaled to the output
        // ratio, either to full width (taller) or to full height (wider), and the rectangle is
        // shifted by half the excess.
        if (fb != fv) {
            float nW;
            float nH;
            float ratio1 = pw / (mOutVideoWidth + 0.0f);
            float ratio2 = ph / (mOutVideoHeight + 0.0f);
            // For example, with a 1080x1080 parent and 1080x1920 output, ratio1 is 1 and ratio2 is
            // 0.5625, so nW is 1080 and nH is 1920, and paddingY is 420. The view rectangle is
            // moved down by 420 and divided by 1080 across and 1920 down.
            if (ratio1 >= ratio2) {
                nH = pw / fb;
                nW = pw;
            } else {
                // For example, with a 1080x1920 parent and 1920x1080 output, nH is 1920 and nW is
                // about 3413, so paddingX is about 1166.
                nW = ph * fb;
                nH = ph;
            }

            int paddingX = (int) ((nW - pw) / 2.0f);
            int paddingY = (int) ((nH - ph) / 2.0f);

            if (paddingX > 0 || paddingY > 0) {
                Rect adjustParentRect = new Rect(parentRect.left + paddingX, parentRect.top + paddingY,
                        parentRect.right + paddingX, parentRect.bottom + paddingY);

                dis_expadding.set(adjustParentRect.left / nW,
                        adjustParentRect.top / nH,
                        adjustParentRect.right / nW,
                        adjustParentRect.bottom / nH);
                return;
            }
        }

        // Reached when the ratios match exactly or no positive padding results; the drawn area is
        // used unchanged.
        dis_expadding.set(overFrameRectF);
    }

    /**
     * Written to parcels by ordinal, so the order of these constants is part of the stored format.
     */
    public enum CaptionType {
        sub, // 只有文字字幕
        special  // 贴图字幕
    }

}
