/*
 * Holds one image, animated image, video or in-memory bitmap clip together with the edits applied
 * to it: trim, constant or curve speed, rotation, crop and display geometry, alpha, blending,
 * visual filters, animations, mask and audio settings such as volume, fades and equalizer. The
 * path and bitmap constructors read type, size, rotation and duration once, and most setters
 * afterwards only store values. The filter, alpha, volume, fade, audio-effect and mask setters
 * also push the new value at once into whatever ImageObject, ImageObject list or AudioObject list
 * the engine attached through the *Internal methods; the single bound object and the bound list
 * are never both set. Persisted settings travel through writeToParcel and readFromParcel, which
 * share one versioned layout, and copy() reuses that round trip to make deep copies.
 */
package com.alvaza.models;

import app.util.text.TextHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.alvaza.CoreHelper;
import com.alvaza.Music;
import com.alvaza.annotation.AnimationType;
import com.alvaza.annotation.Keep;
import com.alvaza.base.lib.utils.BitmapUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InitializeException;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.FrameSource;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.internal.editor.utils.EditorUtils;
import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.models.customfilter.IAnimation;
import com.alvaza.models.internal.ExtMediaObject;
import com.alvaza.models.internal.Refreshable;
import com.alvaza.models.internal.SimpleAnimation;
import com.alvaza.models.internal.geometry.Animatable;
import com.alvaza.utils.MiscUtils;
import com.alvaza.utils.UriUtils;
import com.alvaza.utils.internal.AudioObjectFactory;
import com.alvaza.utils.internal.CoreConfigStore;
import com.alvaza.utils.internal.MediaRefresher;
import com.alvaza.utils.internal.MediaUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 媒体文件对象，支持图片、动图和视频文件.<br/>
 * 支持设置裁剪区域、旋转角度、镜像翻转等基本操作,
 * 支持变速、静音、滤镜、动画等.
 */
@Keep
public class MediaObject implements Parcelable, FrameSource, VisualFilterInterface, Animatable<MediaObject>, Refreshable {
    /**
     * Length in seconds given to a static image or bitmap; getDurationNoneSpeed falls back to it
     * because those constructors leave the trim range empty.
     */
    public static final float IMAGE_DURATION = 3.0f;
    public final static float DEFAULT_ALPHA = 1.0f;
    /**
     * Starting value of mMixFactor; setMixFactor later forwards any new value unchanged to the
     * bound video and audio objects.
     */
    public final static int DEFAULT_MIX_FACTOR = 100;
    public final static String TAG = "MediaObject";
    /**
     * Parcel format version written right after VER_TAG; readFromParcel gates each optional block
     * on it, so persisting a new field means raising this number and adding the field at the head
     * of both the writer and the reader's versioned block.
     */
    public final static int VER = 22;
    /**
     * Marker string that opens every parcel written by this class; data that does not begin with
     * it is read as the headerless layout that starts at mMediaPath.
     */
    public final static String VER_TAG = "181224mediaobj";
    /**
     * Platform entry point for unparcelling; it goes through the private Parcel constructor so the
     * companion object exists before readFromParcel runs.
     */
    public static final Creator<MediaObject> CREATOR = new Creator<MediaObject>() {
        @Override
        public MediaObject createFromParcel(Parcel in) {
            return new MediaObject(in);
        }

        @Override
        public MediaObject[] newArray(int size) {
            return new MediaObject[size];
        }
    };
    /**
     * 强制使用软解码
     */
    public boolean mForceSWDecoder;
    /**
     * 关联的图片/视频文件路径
     */
    public String mMediaPath;
    /**
     * Volume value stored as given and forwarded to bound VideoObject and AudioObject instances by
     * setMixFactor.
     */
    public int mMixFactor = DEFAULT_MIX_FACTOR;// 音乐混音因子
    public boolean mIndependentMixFactor;// 允许独立设置混音因子
    /**
     * Curve volume points; setMixFactorPoints keeps its own copy and encodes it into each bound
     * video and audio object.
     */
    public List<Music.MixFactorPoint> mMixFactorPoints;
    /**
     * Constant speed; getDuration divides the trimmed length by it whenever no speed curve is set.
     */
    public float mSpeed = 1.0f;// 视频播放倍速，默认等速
    public boolean mSpeedHoldPitch = false;// 变速播放是否保持音调
    public List<SpeedCurvePoint> mSpeedCurvePoints;// curve speed上所有点信息
    /**
     * Cached in seconds and recomputed by updateSpeedCurveData when the points, trim range or
     * video timeline change; getDuration returns it instead of the constant-speed result while
     * points exist.
     */
    public float mDurationCurveSpeed;// curve speed时长
    /**
     * Stored and parcelled by ordinal; readFromParcel can leave it null when null was written.
     */
    public AspectRatioFitMode aspectRatioFitMode = AspectRatioFitMode.KEEP_ASPECTRATIO;// 展示时保持画面填充还是裁剪显示
    /**
     * setAngle keeps this a multiple of 90; getAngleInternal adds mOriginalAngle to it without
     * normalizing.
     */
    public int mAngle = 0;// 图片/视频的旋转角度
    /**
     * Rotation reported by the source when it was probed; getWidth and getHeight swap mWidth and
     * mHeight when it is not a multiple of 180.
     */
    public int mOriginalAngle = 0;// 原始旋转角度
    /**
     * Display-only rotation read by checkIsLandRotate and getShowAsp; setShowAngle folds it into
     * [0,360) only while no animation groups exist.
     */
    public int mShowAngle = 0;// 单独处理显示角度旋转
    public FlipType mFlipType = FlipType.FLIP_TYPE_NONE;// 翻转类型

    /**
     * Read first by getDisAspectRatio, which treats an empty rect or the unit square as unset and
     * then falls back to the crop.
     */
    public RectF mShowRectF = new RectF();// 显示区域


    /**
     * The transient modifier has no effect on Parcel: writeToParcel and readFromParcel still write
     * and read this field explicitly to keep the base layout.
     */
    @Deprecated
    public transient RectF mClipRectF = new RectF();// 旧版裁剪区域

    /**
     * Crop rectangle; setClipRect stores a copy, while getClipRect hands out this instance itself.
     */
    public Rect mClipRect = new Rect();// 裁剪区域
    /**
     * Stored in the source's own orientation; getWidth and getHeight give the size after the
     * original rotation.
     */
    public int mWidth;// 图片或视频的宽
    public int mHeight;// 图片或视频的高
    public MediaType mMediaType;// 媒体类型，图片，视频
    public String mMime = "image/jpeg";
    public boolean mAudioMute = false;// 静音设置
    public int mId = 0;
    /**
     * Trim bounds in seconds; for static images both stay 0, so the duration falls back to
     * mIntrinsicDuration.
     */
    public float mTrimStart;// 裁剪起点时间
    public float mTrimEnd;// 裁剪终点时间
    /**
     * Seconds; the path constructor divides the source's millisecond duration by 1000.
     */
    public float mIntrinsicDuration = 0.0f;// 本征时长
    public Object mTag = null;// 标签

    /**
     * Taken from the probe for videos and left false by both constructors for images and bitmaps.
     */
    public boolean hasAudio;// 视频是否有音轨


    /**
     * Kept in [0,1] by setAlpha, which also pushes it to the bound target.
     */
    public float mAlpha = DEFAULT_ALPHA;// 透明度


    /**
     * Forced to true by the bitmap constructor, by the path constructor for motion, WebP and PNG
     * images, and by setBlurConfig or setChromaKey with a non-null config.
     */
    public boolean mBlendEnabled = true;
    /**
     * Deprecated factors changed only by the BlendFactorType overloads of setBlendParameters;
     * writeToParcel stores fixed placeholders in their slots and readFromParcel discards them, so
     * these three keep their defaults after a copy.
     */
    public BlendFactorType mSrcFactor = BlendFactorType.BLEND_GL_SRC_ALPHA;
    public BlendFactorType mDstFactor = BlendFactorType.BLEND_GL_ONE_MINUS_SRC_ALPHA;
    public BlendEquationMode mMode = BlendEquationMode.EQUATION_GL_FUNC_ADD;
    public BlendParameters mBlendParameters;
    public VisualFilterConfig.BlurConfig mBlurConfig; // 背景模糊
    public VisualFilterConfig.ChromaKey mChromaKey; // 抠色

    @Deprecated
    public List<AnimationObject> mAnimationObjects;

    /**
     * Replaced wholesale by every changeFilter variant; getFilterList creates it lazily, so
     * readers never see null through that getter.
     */
    public List<VisualFilterConfig> filterList; // 视频滤镜列表
    public MaskObject mMaskObject; // 遮罩属性
    public boolean clearImageDefaultAnimation; // 是否清除图片默认的动画
    /**
     * Single engine object this clip is bound to; bindImageObjectInternal sets it and
     * addBindedImageObjectInternal clears it, so it and mBindedImageList are never both non-null.
     */
    public transient ImageObject mBindedImageObject;// 关联底层的VirtualVideo使用
    /**
     * Encoded bitmap from the bitmap constructor; it is not parcelled, so the copy constructor
     * duplicates the array by hand.
     */
    public transient byte[] mBytes; // bind bmp


    public MusicFilterType mMusicFilterType = null; // 声音转换type
    public MusicFilterType.MusicReverbOption[] mEchoParam = null; // 回声参数
    public MusicFilterType.MusicReverbOption[] mReverbParam = null; // 混响参数
    /**
     * Range [0,1]; setMusicFilterType stores a clamped value only for MUSIC_FILTER_CUSTOM and
     * resets it to 0.5 for any other type.
     */
    public float mPitch = 0.5f; // 声调，自定义声音转换时使用
    public boolean isMotionImage; // 是否为动图
    public float mApulsatorDB = 0.0f;
    public int[] mSampleEQ; // 自定义均衡器频段
    public float[] mGainEQ; // 自定义均衡器调节因子
    public String mFFmpegFilter;

    // 音频淡入 淡出
    public float mAudioFadeIn;
    public float mAudioFadeOut;
    public ArrayList<EffectInfo> mEffectInfos;
    /**
     * Noise-suppression level kept within 0..4 by setMusicNsLevel and parcelled as one byte.
     */
    public byte mMusicNsLevel;


    /**
     * Chooses between mShowRectF (true) and the four corner points (false); setShowRectF and
     * setShowPointFs each switch it.
     */
    public boolean mShowByRectF = true;
    public PointF mLt;// 展示边距位置 左上
    public PointF mRt;// 展示边距位置 右上
    public PointF mLb;// 展示边距位置 左下
    public PointF mRb;// 展示边距位置 右下

    /**
     * Stays null until a group method or readFromParcel creates it; setShowAngle checks it to
     * decide whether to normalize the angle.
     */
    public List<AnimationGroup> mAnimGroupList;

    /**
     * Set by the path constructor for very short motion images and by enableRepeat, which only
     * accepts videos.
     */
    public boolean mEnableRepeat;
    public boolean mBackgroundVisiable;
    /**
     * The default equals one of the two filter ids that setBackgroundFilterType accepts.
     */
    public int mBackgroundFilterType = 65548;
    public float mBackgroundFilterParam = 0.1f;
    /**
     * Keyed by animation type; setAnimation only ever stores keys 1 and 2.
     */
    public HashMap<Integer, SimpleAnimation> mSimpleAnimationHashMap = new HashMap<>();// SimpleAnimate
    /**
     * Engine audio objects that setMixFactor and setMixFactorPoints update;
     * cleanBindedImageObjectInternal drops them.
     */
    public transient List<AudioObject> mBindAEAudioList;// 关联底层的AudioObject
    public transient List<ImageObject> mBindedImageList;// 关联底层的VirtualVideo使用
    /**
     * Rounded copy of the ratio passed to the bind methods, handed to MediaUtils.applyImageEffects
     * with every filter change.
     */
    public transient float mOutputAspectRatio = 0;// 赋值的是关联时外部的outputratio。
    /**
     * Timeline placement set together by setTimelineRange; getLineDuration returns their rounded
     * difference.
     */
    public float mTimelineFrom;
    public float mTimelineTo;

    /**
     * Companion object created in every constructor before anything else runs, because later steps
     * such as setEffectInfos, setSpeed and setAlpha call into it.
     */
    public final transient ExtMediaObject mInternalObj;

    /**
     * Empty clip with only defaults; type, size and duration stay unset until assigned, for
     * instance through applyMediaObjectParams.
     */
    public MediaObject() {
        mInternalObj = new ExtMediaObject(this);
    }

    /**
     * 构造函数
     *
     * @param context   已初始化.
     * @param mediaPath 文件路径
     * @throws InvalidArgumentException 不支持的类型或文件
     */
    public MediaObject(Context context, String mediaPath) throws InvalidArgumentException {
        // Probes the file through EnhanceVideoEditor.createMedia. When the core is initialized any
        // failure becomes InvalidArgumentException; otherwise CoreConfigStore.initializeAfterCrash
        // runs first and only an InitializeException is converted, so any other exception from
        // that second createMedia call propagates unchanged.
        M media = null;
        if (CoreHelper.isInitialized()) {
            try {
                media = EnhanceVideoEditor.createMedia(context, mediaPath);
            } catch (Exception e) {
                throw new InvalidArgumentException(TextHelper.concatPair(mediaPath, " is not image or video"));
            }
        } else {
            try {
                CoreConfigStore.initializeAfterCrash(context);
                media = EnhanceVideoEditor.createMedia(context, mediaPath);
            } catch (InitializeException e1) {
                e1.printStackTrace();
                throw new InvalidArgumentException(TextHelper.concatPair("AlvaZa.isInitialized() is false , ", mediaPath));
            }
        }
        // All reads from the probe sit inside try/finally so the probe object is released both on
        // success and on every throw below.
        try {
            if (media == null) {
                throw new InvalidArgumentException(mediaPath + " is not image or video");
            }
            mId = media.getObjectId(); // 唯一标识
            // Durations arrive in milliseconds: 2500 becomes 2.5 seconds, and the trim initially
            // spans the whole clip.
            mIntrinsicDuration = media.getDuration() / 1000.0f;
            mTrimStart = 0;// 裁剪起始时间
            mTrimEnd = mIntrinsicDuration;// 结束时间
            // Lower-casing lets the MIME comparisons below match whatever case the engine reports.
            mMime = media.getMimeType().toLowerCase();
            if (media instanceof VideoObject) {
                mMediaType = MediaType.MEDIA_VIDEO_TYPE;
                hasAudio = ((VideoObject) media).isFlagBit15(); // 是否有音轨
            } else if (media instanceof ImageObject) {
                mMediaType = MediaType.MEDIA_IMAGE_TYPE;
                // GIF always counts as motion; WebP only when the probe reports a positive
                // duration, so a still WebP with duration 0 stays static.
                isMotionImage = ("image/gif".toLowerCase().equals(mMime)) || ("image/webp".toLowerCase().equals(mMime) && mIntrinsicDuration > 0);
                // Formats that can carry transparency get blending; the .webp extension check also
                // catches files whose reported MIME type is not image/webp.
                if (isMotionImage || ("image/webp".toLowerCase().equals(mMime)) || ("image/png".toLowerCase().equals(mMime)) || mediaPath.toLowerCase().endsWith(".webp")) {
                    setBlendEnabled(true);
                }
                if (isMotionImage || mediaPath.toLowerCase().endsWith(".webp")) {
                    // 动图移除默认动画
                    setClearImageDefaultAnimation(true);
                }
                // Static image: 3 second default length with an empty trim range, so
                // getDurationNoneSpeed falls back to mIntrinsicDuration.
                if (!isMotionImage) {
                    mIntrinsicDuration = IMAGE_DURATION;
                    mTrimEnd = 0;
                } else {
                    // Motion image shorter than 0.1 s: a 50 ms GIF gives 0.05, so it loops, each
                    // pass counts as 1 second and the trim range is emptied.
                    if (mIntrinsicDuration < 0.1f) {
                        mEnableRepeat = true; // 循环播放逻辑
                        mIntrinsicDuration = 1;// 单张播放的时长
                        mTrimEnd = 0;
                    }
                }
            } else {
                throw new InvalidArgumentException(mediaPath + " is not image or video");
            }

            mOriginalAngle = ((ImageObject) media).getRotationAngle();// 默认角度
            mWidth = ((ImageObject) media).getBaseWidth();// 图片或视频真实的宽
            mHeight = ((ImageObject) media).getBaseHeight();// 图片或视频真实的高
            // A zero or negative size rejects the file even after a successful probe.
            if (mWidth <= 0 || mHeight <= 0) {
                throw new InvalidArgumentException("invalid video or image");
            }
        } finally {
            if (media != null) {
                media.release();
            }
        }
        // Path and companion object are assigned only after every check above has passed.
        mMediaPath = mediaPath;
        mInternalObj = new ExtMediaObject(this);
    }

    /**
     * 以位图构造.
     *
     * @param bitmap 加载的图像 ,不为空
     * @throws InvalidArgumentException 传递无效参数的异常
     */
    public MediaObject(Bitmap bitmap) throws InvalidArgumentException {
        // Bitmap input keeps encoded bytes instead of a path, skips probing and applies the same
        // static-image defaults as the path constructor: 3 s length, empty trim, blending on.
        mBytes = BitmapUtils.bitmap2Bytes(bitmap);
        mTrimStart = 0;// 裁剪起始时间
        mMime = "image/bmp";
        mMediaType = MediaType.MEDIA_IMAGE_TYPE;
        setBlendEnabled(true);
        isMotionImage = false;
        mIntrinsicDuration = IMAGE_DURATION;
        mTrimEnd = 0;
        mOriginalAngle = 0;
        mWidth = bitmap.getWidth();// 图片或视频真实的宽
        mHeight = bitmap.getHeight();// 图片或视频真实的高
        if (mWidth <= 0 || mHeight <= 0) {
            throw new InvalidArgumentException("invalid bmp ");
        }
        mInternalObj = new ExtMediaObject(this);
    }

    /**
     * 构造函数
     *
     * @param mediaPath 文件路径
     * @throws InvalidArgumentException 不支持的类型或文件
     */
    public MediaObject(String mediaPath) throws InvalidArgumentException {
        // Uses the stored application context, with the same probing and exceptions as the
        // two-argument constructor.
        this(CoreConfigStore.getAppContext(), mediaPath);
    }

    private MediaObject(Parcel in) {
        // The companion must exist before readFromParcel, which can reach setEffectInfos and call
        // into it.
        mInternalObj = new ExtMediaObject(this);
        readFromParcel(in);
    }

    /**
     * 深拷贝
     */
    public MediaObject(MediaObject other) {
        // Same ordering reason as the Parcel constructor: readFromParcel may call setEffectInfos,
        // which uses the companion.
        mInternalObj = new ExtMediaObject(this);
        // Deep copy by a full parcel round trip, so every persisted field is rebuilt as a new
        // object. Transient state such as bound engine objects and the output ratio is not carried
        // over, and mTag survives only when it is Parcelable.
        Parcel parcel = Parcel.obtain();
        other.writeToParcel(parcel, 0);
        // Rewinds to the start; without it readFromParcel would begin after the written data.
        parcel.setDataPosition(0);
        readFromParcel(parcel);
        parcel.recycle();
        // bitmap
        if (other.mBytes != null) {
            // mBytes is not in the parcel, so the bitmap bytes are duplicated here; a null array
            // stays null.
            mBytes = new byte[other.mBytes.length];
            System.arraycopy(other.mBytes, 0, mBytes, 0, mBytes.length);
        }
    }


    /**
     * Forwards every argument to M.fitWithinRatio; being void, it can only report through srcRect.
     */
    public static void getClipSrcRect(int basewidth, int baseheight, float viewAspc, Rect srcRect) {
        M.fitWithinRatio(basewidth, baseheight, viewAspc, srcRect);
    }

    /**
     * Leaves an empty filter list; each change method calls it first, so each replaces the
     * previous filters rather than adding to them.
     */
    private void initFilterList() {
        if (this.filterList == null) {
            this.filterList = new ArrayList<VisualFilterConfig>();
        } else {
            filterList.clear();
        }
    }

    private void applyFilterChangedForInternalObject() {
        // Collects whichever binding exists, the single object or the list, and hands it to
        // MediaUtils.applyImageEffects together with this clip and mOutputAspectRatio; with no
        // binding the list passed is empty.
        List<ImageObject> tempList = new ArrayList<>();
        if (mBindedImageObject != null) {
            tempList.add(mBindedImageObject);
        }
        if (mBindedImageList != null) {
            tempList.addAll(mBindedImageList);
        }
        MediaUtils.applyImageEffects(this, mOutputAspectRatio, tempList);
    }

    /**
     * Replaces all filters with one built from filterType and params, then pushes the change to
     * the bound objects.
     */
    @Override
    public void changeFilter(int filterType, float... params) throws InvalidArgumentException {
        initFilterList();
        filterList.add(new VisualFilterConfig(filterType, params));
        applyFilterChangedForInternalObject();
    }

    /**
     * A null config leaves the filter list empty, which clears every filter.
     */
    @Override
    public void changeFilter(VisualFilterConfig config) throws InvalidArgumentException {
        initFilterList();
        if (config != null) {
            filterList.add(config);
        }
        applyFilterChangedForInternalObject();
    }

    /**
     * Keeps the non-null entries of list in order: [a, null, b] becomes [a, b]; a null list clears
     * every filter.
     */
    @Override
    public void changeFilterList(List<VisualFilterConfig> list) throws InvalidArgumentException {
        initFilterList();
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                VisualFilterConfig config = list.get(i);
                if (config != null) {
                    filterList.add(config);
                }
            }
        }
        applyFilterChangedForInternalObject();
    }

    /**
     * 设置背景模糊
     *
     * @param config {@link VisualFilterConfig.BlurConfig}
     */
    public void setBlurConfig(VisualFilterConfig.BlurConfig config) {
        // A non-null config turns blending on; null leaves mBlendEnabled as it was. The change is
        // pushed to bound objects either way.
        this.mBlurConfig = config;
        if (config != null) {
            setBlendEnabled(true);
        }
        applyFilterChangedForInternalObject();
    }

    public VisualFilterConfig.BlurConfig getBlurConfig() {
        return mBlurConfig;
    }

    /**
     * 抠色
     *
     * @param config {@link VisualFilterConfig.ChromaKey}
     */
    public void setChromaKey(VisualFilterConfig.ChromaKey config) {
        // Same pattern as setBlurConfig: blending forced on for a non-null config, then the change
        // is pushed to bound objects.
        this.mChromaKey = config;
        if (config != null) {
            setBlendEnabled(true);
        }
        applyFilterChangedForInternalObject();
    }

    public VisualFilterConfig.ChromaKey getChromaKey() {
        return mChromaKey;
    }


    public void setExtraDrawListener(ExtraDrawFrameListener listener) {
        // Delegates to the companion object, which owns the listener.
        mInternalObj.setDrawFrameListener(listener);
    }

    /**
     * 获取内部对象
     */
    public ExtMediaObject getInternalObj() {
        return mInternalObj;
    }

    @Override
    public boolean existsAnimation() {
        // True once at least one animation entry is stored; the map is public, so null is checked
        // too.
        return mSimpleAnimationHashMap != null && mSimpleAnimationHashMap.size() > 0;
    }

    /**
     * 是否含有屏幕动画
     *
     * @return true if screen animation are set.
     */
    public boolean hasScreenAnimation() {
        // Checks the type 1 entry, then the type 2 entry; either one flagged as screen is enough.
        if (existsAnimation()) {
            SimpleAnimation in = getAnimation(1);
            if (in != null && in.isScreen()) {
                return true;
            }
            SimpleAnimation out = getAnimation(2);
            return out != null && out.isScreen();
        }
        return false;
    }

    @Override
    public SimpleAnimation getAnimation(@AnimationType int animation) {
        // Null when no animation of that type is stored.
        return mSimpleAnimationHashMap.get(animation);
    }

    @Override
    public MediaObject setAnimation(@AnimationType int animation, int resource, float duration) {
        return setAnimation(animation, resource, false, duration);
    }

    public MediaObject setAnimation(@AnimationType int animation, int resource, boolean applyScreen, float duration) {
        // Only types 1 and 2 are accepted; any other type is logged and ignored.
        if (animation != 1 && animation != 2) {
            Log.w(TAG, "Set invalid animation, unsupport type:" + animation);
            return this;
        }
        // A resource of 0 or less removes the entry. A positive resource needs a positive
        // duration, clamped to the current getDuration(): 5 s on a 3 s image stores 3 s. The clamp
        // happens once, so later trim or speed changes do not revisit it. A non-positive duration
        // only logs and keeps any existing entry.
        if (resource <= 0) {
            mSimpleAnimationHashMap.remove(animation);
        } else {
            if (duration > 0)
                mSimpleAnimationHashMap.put(animation, new SimpleAnimation(resource, Math.min(getDuration(), duration), applyScreen));
            else
                Log.w(TAG, "Set invalid animation ");
        }
        return this;
    }

    @Override
    public MediaObject setAnimation(@AnimationType int animation, IAnimation animationConfig, float duration) {
        // Takes the id and screen flag from the config; a null config throws NullPointerException.
        return setAnimation(animation, animationConfig.getId(), animationConfig.isApplyScreen(), duration);
    }

    @Override
    public MediaObject setAnimationList(List<AnimationObject> list) {
        // clearAnimationGroup guarantees a non-null empty list, so the whole given list becomes
        // exactly one group; unlike addAnimationGroup, no isValid check is made.
        clearAnimationGroup();
        if (list != null && list.size() > 0) {
            mAnimGroupList.add(new AnimationGroup(list));
        }
        return this;
    }


    public MediaObject addAnimationGroup(AnimationGroup group) {
        // Creates the list lazily; null or invalid groups are skipped without notice.
        if (mAnimGroupList == null) {
            mAnimGroupList = new ArrayList<>();
        }
        if (group != null && group.isValid()) {
            mAnimGroupList.add(group);
        }
        return this;
    }

    public MediaObject clearAnimationGroup() {
        if (mAnimGroupList == null) {
            mAnimGroupList = new ArrayList<>();
        } else {
            mAnimGroupList.clear();
        }
        return this;
    }

    public List<AnimationGroup> getAnimGroupList() {
        return mAnimGroupList;
    }

    /**
     * @return the backgroundFilterType
     */
    public int getBackgroundFilterType() {
        return mBackgroundFilterType;
    }

    /**
     * @return the backgroundFilterParam
     */
    public float getBackgroundFilterParam() {
        return mBackgroundFilterParam;
    }

    /**
     * 设置音量
     *
     * @param mixFactor 音量
     * @return MediaObject
     */
    public MediaObject setMixFactor(int mixFactor) {
        // Stored, then pushed to the single bound object and to every bound list entry that is a
        // VideoObject, and to every bound AudioObject; other image objects are skipped.
        this.mMixFactor = mixFactor;
        if (mBindedImageObject instanceof VideoObject) {
            ((VideoObject) mBindedImageObject).setFactor(mMixFactor);
        }
        if (mBindedImageList != null && mBindedImageList.size() > 0) {
            for (ImageObject list : mBindedImageList) {
                if (list instanceof VideoObject) {
                    ((VideoObject) list).setFactor(mixFactor);
                }
            }
        }
        if (mBindAEAudioList != null && mBindAEAudioList.size() > 0) {
            for (AudioObject list : mBindAEAudioList) {
                list.setFactor(mixFactor);
            }
        }
        return this;
    }

    public int getMixFactor() {
        return mMixFactor;
    }

    public List<Music.MixFactorPoint> getMixFactorPoints() {
        return mMixFactorPoints;
    }

    /**
     * 设置曲线音量。{@link Music.MixFactorPoint}
     */
    public MediaObject setMixFactorPoints(List<Music.MixFactorPoint> points) {
        // Keeps a copy so later changes to the caller's list do not leak in; null clears the
        // curve. The points are then encoded and pushed to each bound video and audio object, with
        // a separate encode for every target.
        if (points == null) {
            mMixFactorPoints = null;
        } else {
            mMixFactorPoints = new ArrayList<>(points);
        }
        if (mBindedImageObject instanceof VideoObject) {
            ((VideoObject) mBindedImageObject).setMixFactorPoints(AudioObjectFactory.encodeMixFactorPoints(mMixFactorPoints));
        }
        if (mBindedImageList != null && mBindedImageList.size() > 0) {
            for (ImageObject list : mBindedImageList) {
                if (list instanceof VideoObject) {
                    ((VideoObject) list).setMixFactorPoints(AudioObjectFactory.encodeMixFactorPoints(mMixFactorPoints));
                }
            }
        }
        if (mBindAEAudioList != null && mBindAEAudioList.size() > 0) {
            for (AudioObject list : mBindAEAudioList) {
                list.setMixFactorPoints(AudioObjectFactory.encodeMixFactorPoints(mMixFactorPoints));
            }
        }
        return this;
    }


    /**
     * 设置音频是否独立设置音量
     */
    public MediaObject setIndependentMixFactor(boolean volume) {
        this.mIndependentMixFactor = volume;
        return this;
    }

    public boolean isIndependentMixFactor() {
        return mIndependentMixFactor;
    }

    /**
     * @param backgroundVisiable the backgroundVisiable to set
     */
    public MediaObject setBackgroundVisiable(boolean backgroundVisiable) {
        mBackgroundVisiable = backgroundVisiable;
        return this;
    }

    public boolean isBackgroundVisiable() {
        return mBackgroundVisiable;
    }

    public MediaObject setBackgroundFilterType(int type) {
        return setBackgroundFilterType(type, Float.NaN);
    }

    /**
     * @param backgroundFilterType  仅支持 FILTER_ID_GAUSSIAN_BLUR 或 FILTER_ID_DARK
     * @param backgroundFilterParam 强度[0-1]，NaN 表示不指定
     */
    public MediaObject setBackgroundFilterType(int backgroundFilterType, float backgroundFilterParam) {
        // Only two filter ids are accepted. The strength is clamped to [0,1], so 1.5 becomes 1.0
        // and -0.2 becomes 0.0, while NaN is stored as NaN; an unsupported type logs an error and
        // leaves both fields unchanged.
        if (backgroundFilterType == 65548
                || backgroundFilterType == 65547) {
            mBackgroundFilterType = backgroundFilterType;
            mBackgroundFilterParam = Float.isNaN(backgroundFilterParam) ? Float.NaN : Math.min(1.0f, Math.max(backgroundFilterParam, 0.0f));
        } else {
            Log.e(TAG, "setBackgroundFilterType failed,only support FILTER_ID_GAUSSIAN_BLUR / FILTER_ID_DARK");
        }
        return this;
    }

    @Override
    public List<VisualFilterConfig> getFilterList() {
        // Lazily creates the list, so this never returns null; writeToParcel relies on that.
        if (filterList == null) {
            initFilterList();
        }
        return filterList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAngle() {
        return mAngle;
    }

    /**
     * 设置旋转角度，仅接受90的倍数
     */
    public MediaObject setAngle(int angletimes90) {
        // Accepts only multiples of 90 and folds them into [0,360): -90 becomes 270 and 450
        // becomes 90; other values are ignored.
        if ((angletimes90 % 90) == 0) {
            mAngle = (angletimes90 + 360) % 360;
        }
        return this;
    }

    public int getAngleInternal() {
        // Sum of user and source rotations without normalizing, so 270 plus 90 gives 360.
        return mAngle + mOriginalAngle;
    }

    public int getOriginalAngle() {
        return mOriginalAngle;
    }

    /**
     * 不含原始角度的显示角度
     */
    public int getShowAngle() {
        return mShowAngle;
    }

    /**
     * 设置显示角度，无动画组时归一到[0,360)
     */
    public MediaObject setShowAngle(int deg) {
        // Folded into [0,360) only while no animation groups exist, so -90 becomes 270; with
        // groups the raw value is kept.
        if (mAnimGroupList == null || mAnimGroupList.size() <= 0) {
            deg = (deg + 360) % 360;
        }
        mShowAngle = deg;
        return this;
    }

    /**
     * true if show angle is 90 or 270
     */
    public boolean checkIsLandRotate() {
        // True when the show angle lies within 45 degrees of 90 or 270: 100 gives |100-90| = 10,
        // true; 200 gives 110, then 200-270 = -70, false; 250 gives 160, then -20, true.
        int angle = getShowAngle() % 360;
        if (Math.abs(angle - 90) > 45) {
            angle -= 270;
            if (Math.abs(angle) > 45) {
                return false;
            }
        }
        return true;
    }

    public void setApulsatorDB(float DB) {
        // Each audio setter re-applies the whole audio configuration through applyAudioParam.
        mApulsatorDB = DB;
        applyAudioParam();
    }

    public float getApulsatorDB() {
        return mApulsatorDB;
    }

    /**
     * 降噪等级 0-4
     */
    public boolean setMusicNsLevel(int nsLevel) {
        // Levels outside 0..4 return false and change nothing. The level reaches only the single
        // bound object and only for video media; bound lists are not updated.
        if (nsLevel >= 0 && nsLevel <= 4) {
            mMusicNsLevel = (byte) nsLevel;
            if (getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                if (mBindedImageObject != null)
                    ((VideoObject) mBindedImageObject).setMusicNsLevel(mMusicNsLevel);
            }
            return true;
        }
        return false;
    }

    public int getMusicNsLevel() {
        return mMusicNsLevel;
    }

    /**
     * 设置FFmpeg音频滤镜
     */
    public void setFFmpegFilter(String fliter) {
        this.mFFmpegFilter = fliter;
        applyAudioParam();
    }

    /**
     * 获取FFmpeg音频滤镜
     */
    public String getFFmpegFilter() {
        return this.mFFmpegFilter;
    }

    /**
     * 设置声音转换
     *
     * @param filterType 音频效果类型
     */
    public void setMusicFilterType(MusicFilterType filterType) {
        // Passes pitch 0: for MUSIC_FILTER_CUSTOM that clamps to 0, for any other type it is
        // replaced by 0.5.
        setMusicFilterType(filterType, 0);
    }

    /**
     * 设置声音转换及音调
     */
    public void setMusicFilterType(MusicFilterType filterType, float pitch) {
        setMusicFilterType(filterType, pitch, null, null);
    }

    public void setMusicFilterType(MusicFilterType filterType, float pitch, MusicFilterType.MusicReverbOption[] echo,
                                   MusicFilterType.MusicReverbOption[] reverb) {
        // Ignored for non-video media. The custom type stores pitch clamped to [0,1] along with
        // echo and reverb; any other type resets pitch to 0.5 and leaves the earlier echo and
        // reverb arrays in place.
        if (getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            this.mMusicFilterType = filterType;
            boolean isCustom = mMusicFilterType == MusicFilterType.MUSIC_FILTER_CUSTOM;
            if (isCustom) {
                mPitch = Math.min(1, Math.max(0, pitch));
                mEchoParam = echo;
                mReverbParam = reverb;
            } else {
                mPitch = 0.5F;
            }
            applyAudioParam();
        }
    }

    /**
     * 返回声音filter type {@link #setMusicFilterType}
     */
    public MusicFilterType getMusicFilterType() {
        return this.mMusicFilterType;
    }

    /**
     * 获取音调[0-1]，{@link #setMusicFilterType}
     */
    public float getPitch() {
        return mPitch;
    }


    /**
     * 获取回声参数
     */
    public MusicFilterType.MusicReverbOption[] getEchoParam() {
        return mEchoParam;
    }

    /**
     * 获取混响参数 {@link #setMusicFilterType}
     */
    public MusicFilterType.MusicReverbOption[] getReverbParam() {
        return mReverbParam;
    }

    public int[] getSampleEQ() {
        return mSampleEQ;
    }

    public float[] getGainEQ() {
        return mGainEQ;
    }

    /**
     * 自定义均衡器
     *
     * @param sampleEQ 频段
     * @param gainEQ   增益
     */
    public void setMusicFilter(int[] sampleEQ, float[] gainEQ) {
        // Both arrays are stored as given, not copied; applyAudioParam uses the equalizer only
        // when both are non-null.
        this.mSampleEQ = sampleEQ;
        this.mGainEQ = gainEQ;
        applyAudioParam();
    }

    private void applyAudioParam() {
        // Acts only when the single bound object is a VideoObject. The level is the filter type's
        // ordinal, or 0 when none is set. The custom type builds a reverb config from pitch, echo,
        // reverb and apulsator values, any other type an equalizer config from the apulsator value
        // and FFmpeg filter; each variant adds sampleEQ and gainEQ when both exist.
        if (mBindedImageObject instanceof VideoObject) {
            int params = mMusicFilterType == null ? 0 : mMusicFilterType.ordinal();
            AudioObject.EqualizerConfig config;
            boolean isCustom = mMusicFilterType == MusicFilterType.MUSIC_FILTER_CUSTOM;
            if (mSampleEQ != null && mGainEQ != null) {
                config = isCustom ? AudioObjectFactory.createReverbConfig(mPitch, mEchoParam, mReverbParam, mApulsatorDB, mSampleEQ, mGainEQ, mFFmpegFilter) : AudioObjectFactory.createEqualizerConfig(mApulsatorDB, getFFmpegFilter(), mSampleEQ, mGainEQ);
            } else {
                config = isCustom ? AudioObjectFactory.createReverbConfig(mPitch, mEchoParam, mReverbParam, mApulsatorDB) : AudioObjectFactory.createEqualizerConfig(mApulsatorDB, mFFmpegFilter);
            }
            ((VideoObject) mBindedImageObject).setLevel(params, config);
        }
    }

    /**
     * 显示区域
     *
     * @return show RectF
     */
    public RectF getShowRectF() {
        // Returns a copy, so callers cannot change the stored rect.
        return new RectF(mShowRectF);
    }

    public RectF getCoreShowRectF() {
        return mInternalObj.getCoreShowRect();
    }

    /**
     * Sets show RectF.
     *
     * @param rectF the show rect
     */
    public MediaObject setShowRectF(RectF rectF) {
        // Null or empty input stores an all-zero rect, which getDisAspectRatio treats as unset;
        // either way display switches back to rect mode.
        if (rectF == null || rectF.isEmpty()) {
            mShowRectF.set(0, 0, 0, 0);
        } else {
            mShowRectF.set(rectF);
        }
        mShowByRectF = true;
        return this;
    }

    @Override
    public float getDisAspectRatio(float asp) {
        // Picks the ratio by priority. A show rect that is non-empty and not the unit square wins:
        // 0.5 by 0.25 gives 2.0. Next a non-empty crop: 1920 by 1080 gives about 1.78. Last the
        // source size after original rotation, swapped again when the user angle is 90 or 270:
        // 1920 by 1080 at mAngle 90 gives 0.5625. With none of these the caller's asp is kept, and
        // the result goes through MediaUtils.roundFloat with 2.
        if (!mShowRectF.isEmpty() && (mShowRectF.width() != mShowRectF.height() || mShowRectF.width() != 1.0f)) {
            asp = mShowRectF.width() / mShowRectF.height();
        } else if (!mClipRect.isEmpty()) {
            asp = mClipRect.width() / (mClipRect.height() + 0.0f);
        } else if (getWidth() != 0 && getHeight() != 0) {
            // 旋转90/270度时宽高互换
            if (getAngle() % 180 != 0) {
                asp = (float) getHeight() / getWidth();
            } else {
                asp = (float) getWidth() / getHeight();
            }
        }
        return MediaUtils.roundFloat(asp, 2);
    }

    /**
     * 裁剪区域
     *
     * @return rectF
     */
    public RectF getClipRectF() {
        // Converts the integer crop into a new RectF.
        return new RectF(mClipRect);
    }

    /**
     * Sets clip RectF.
     *
     * @param rectF the clip rect
     */
    public MediaObject setClipRectF(RectF rectF) {
        if (rectF == null) {
            return setClipRect(new Rect((Rect) null));
        } else {
            // The int casts truncate toward zero, so a left edge of 10.7 becomes 10.
            return setClipRect(new Rect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        }
    }

    /**
     * Retrive clip Rect.
     *
     * @return rect
     */
    public Rect getClipRect() {
        // Returns the stored instance itself, so edits by the caller change this clip's crop.
        return mClipRect;
    }

    /**
     * Sets clip rect.
     *
     * @param rect the clip rect
     */
    public MediaObject setClipRect(Rect rect) {
        // Stores a copy of rect, not the caller's instance.
        mClipRect = new Rect(rect);
        return this;
    }

    /**
     * true if shown by rect
     */
    public boolean isShowByRectF() {
        return mShowByRectF;
    }

    /**
     * 设置四角显示位置
     *
     * @return this;
     */
    public MediaObject setShowPointFs(PointF lt, PointF rt, PointF lb, PointF rb) {
        // Stores the caller's PointF instances without copying and switches display to
        // corner-point mode.
        mLt = lt;
        mRt = rt;
        mLb = lb;
        mRb = rb;
        mShowByRectF = false;
        return this;
    }

    /**
     * 将已设置的四角显示位置复制到参数中
     */
    public MediaObject getShowPointFs(PointF lt, PointF rt, PointF lb, PointF rb) {
        // Copies the corners that are set into the caller's objects; a corner never set leaves the
        // matching argument untouched.
        if (mLt != null) {
            lt.set(mLt);
        }
        if (mRt != null) {
            rt.set(mRt);
        }
        if (mLb != null) {
            lb.set(mLb);
        }
        if (mRb != null) {
            rb.set(mRb);
        }
        return this;
    }

    public PointF getLt() {
        return mLt;
    }

    public PointF getRt() {
        return mRt;
    }

    public PointF getLb() {
        return mLb;
    }

    public PointF getRb() {
        return mRb;
    }

    /**
     * Sets flip type {@link FlipType}
     *
     * @param type flip type
     */
    public MediaObject setFlipType(FlipType type) {
        mFlipType = type;
        return this;
    }

    /**
     * Retrive flip type.
     *
     * @return FlipType
     */
    public FlipType getFlipType() {
        return mFlipType;
    }

    private void updateSpeedCurveData() {
        // Converts the trimmed, speed-free length to whole milliseconds, so 4.5 s gives 4500, for
        // EditorUtils.calcCurveDuration, then converts its result back to seconds; without points
        // the cached value is 0.
        if (mSpeedCurvePoints != null && mSpeedCurvePoints.size() > 0) {
            long srcDuration = (long) (getDurationNoneSpeed() * 1000);
            mDurationCurveSpeed = EditorUtils.calcCurveDuration(mSpeedCurvePoints,
                    srcDuration) / 1000f;
        } else {
            mDurationCurveSpeed = 0;
        }
    }

    /**
     * 设置播放速度
     *
     * @param speed 播放速度
     */
    public MediaObject setSpeed(float speed) {
        return setSpeed(speed, false);
    }

    /**
     * 设置播放速度
     *
     * @param speed          播放速度
     * @param speedHoldPitch 变速时是否保持音调
     * @return this
     */
    public MediaObject setSpeed(float speed, boolean speedHoldPitch) {
        // Constant speed and speed curve exclude each other, so any curve is cleared. The
        // companion is also marked ready, which makes setAlpha skip its child-group update.
        mInternalObj.setReady(true);
        mSpeed = speed;
        mSpeedHoldPitch = speedHoldPitch;
        mSpeedCurvePoints = null;
        mDurationCurveSpeed = 0;
        return this;
    }

    /**
     * Retrive the video play speed.
     *
     * @return the speed
     */
    public float getSpeed() {
        return mSpeed;
    }

    public boolean getSpeedHoldPitch() {
        return mSpeedHoldPitch;
    }

    /**
     * 设置曲线变速
     *
     * @param points 时间偏移百分比须在[0-1]内，否则清除曲线变速
     * @return this
     */
    public MediaObject setSpeed(List<SpeedCurvePoint> points) {
        // Only video or motion-image clips take a curve. Every timeFactor must lie in [0,1]; one
        // outlier clears the whole curve and returns early, and getDuration then ignores the old
        // cached length because the points are null.
        if (getMediaType() == MediaType.MEDIA_VIDEO_TYPE || isMotionImage()) {
            if (points != null && points.size() > 0) {
                for (SpeedCurvePoint list : points) {
                    if (list.timeFactor < 0 || list.timeFactor > 1) {
                        mSpeedCurvePoints = null;
                        return this;
                    }
                }
                // A copy keeps the stored curve independent of the caller's list.
                mSpeedCurvePoints = new ArrayList<SpeedCurvePoint>(points);
            } else {
                mSpeedCurvePoints = null;
            }
            updateSpeedCurveData();
        }
        return this;
    }

    /**
     * 获取添加的曲线变速信息
     */
    public List<SpeedCurvePoint> getSpeedCurvePoints() {
        // Always a fresh list, empty when no curve is set.
        if (mSpeedCurvePoints != null) {
            return new ArrayList<SpeedCurvePoint>(mSpeedCurvePoints);
        }
        return new ArrayList<SpeedCurvePoint>();
    }

    public void setAspectRatioFitMode(AspectRatioFitMode mode) {
        this.aspectRatioFitMode = mode;
    }

    /**
     * Retrive Aspect ratio fit mode.
     *
     * @return the mode
     */
    public AspectRatioFitMode getAspectRatioFitMode() {
        return aspectRatioFitMode;
    }

    /**
     * Retrieve the video alpha.
     *
     * @return the video alpha
     */
    public float getAlpha() {
        return mAlpha;
    }

    /**
     * Sets video alpha.
     *
     * @param alpha the video alpha [0-1]
     * @return the alpha
     */
    public MediaObject setAlpha(float alpha) {
        // Clamped to [0,1], so 1.4 becomes 1.0, then applied to at most one target: the
        // companion's child group if it exists and the companion is not ready, else the single
        // bound object, else every bound list entry, each marked for redraw. An existing group on
        // a ready companion gets nothing.
        mAlpha = Math.min(1, Math.max(0, alpha));
        MGroup group = mInternalObj.getChildGroup();
        if (group != null) {
            if (!mInternalObj.isReady()) {
                MediaUtils.applyMediaAlpha(this, group);
                group.setNeedsLayout(true);
            }
        } else if (mBindedImageObject != null) {
            MediaUtils.applyMediaAlpha(this, mBindedImageObject);
            mBindedImageObject.markDirty(true);
        } else {
            if (mBindedImageList != null) {
                for (ImageObject list : mBindedImageList) {
                    MediaUtils.applyMediaAlpha(this, list);
                    list.markDirty(true);
                }
            }
        }
        return this;
    }

    /**
     * Whether the media has its own audio track.
     *
     * @return True if there is object's own voice.
     */
    public boolean isHasAudio() {
        return hasAudio;
    }

    /**
     * Make the sound on/off.
     *
     * @param on true：sound off,false：sound on.
     * @return the object
     */
    public MediaObject setAudioMute(boolean on) {
        // Only stored; nothing bound is updated here.
        mAudioMute = on;
        return this;
    }

    /**
     * Media audio isMute
     *
     * @return mute
     */
    public boolean isAudioMute() {
        return mAudioMute;
    }

    public void setAudioFadeIn(float fadeIn) {
        // Both fade values are sent together, converted with MiscUtils.s2ms, to a bound
        // VideoObject, which is then marked dirty; otherwise the value is only stored.
        mAudioFadeIn = fadeIn;
        if (mBindedImageObject instanceof VideoObject) {
            ((VideoObject) mBindedImageObject).setAudioFade(MiscUtils.s2ms(mAudioFadeIn), MiscUtils.s2ms(mAudioFadeOut));
            mBindedImageObject.markDirty(true);
        }
    }

    public float getAudioFadeIn() {
        return mAudioFadeIn;
    }

    public void setAudioFadeOut(float fadeOut) {
        mAudioFadeOut = fadeOut;
        if (mBindedImageObject instanceof VideoObject) {
            ((VideoObject) mBindedImageObject).setAudioFade(MiscUtils.s2ms(mAudioFadeIn), MiscUtils.s2ms(mAudioFadeOut));
            mBindedImageObject.markDirty(true);
        }
    }

    public float getAudioFadeOut() {
        return mAudioFadeOut;
    }

    /**
     * Sets video trim of the start and end clip.
     *
     * @param startTime the start time
     * @param endTime   the endTime
     * @return this
     */
    public MediaObject setTimeRange(float startTime, float endTime) {
        // Each bound is capped at the intrinsic duration but not ordered or floored: with 10 s
        // intrinsic, (2, 15) becomes 2..10. An empty or reversed range later makes
        // getDurationNoneSpeed fall back to the full length. The curve length is recomputed
        // because it depends on the trimmed span.
        mTrimStart = Math.min(getIntrinsicDuration(), startTime);
        mTrimEnd = Math.min(getIntrinsicDuration(), endTime);
        updateSpeedCurveData();
        return this;
    }

    /**
     * Returns the trim start time.
     *
     * @return the object of the start time
     */
    public float getTrimStart() {
        return mTrimStart;
    }

    /**
     * Returns the trim end time.
     *
     * @return the trim end time.
     */
    public float getTrimEnd() {
        return mTrimEnd;
    }

    /**
     * Retrieve the current playback position for video.
     *
     * @return current position (position seconds)
     */
    public float getCurrentPosition() {
        // NaN unless this is a video bound as a single VideoObject; the engine value is divided by
        // 1000.
        if (getMediaType() == MediaType.MEDIA_VIDEO_TYPE
                && mBindedImageObject instanceof VideoObject
        ) {
            return ((VideoObject) mBindedImageObject).getFlags() / 1000.0f;
        }
        return Float.NaN;
    }

    /**
     * Returns the duration after cropping(play speed conversion).
     */
    public float getDuration() {
        // With a speed curve the cached curve length is returned; otherwise the trimmed length
        // over constant speed: trim 2..8 at speed 2 gives 3 s, and a static image at speed 1 gives
        // 3 s.
        if (mSpeedCurvePoints != null && mSpeedCurvePoints.size() > 0) {
            return mDurationCurveSpeed;
        }
        return getDurationNoneSpeed() / mSpeed;
    }

    /**
     * Returns the duration after cropping(no speed change).
     *
     * @return the trim duration
     */
    public float getDurationNoneSpeed() {
        // A NaN or non-positive span means no usable trim, the normal state of a static image, so
        // the intrinsic duration is used.
        float duration = mTrimEnd - mTrimStart;
        if (Float.isNaN(duration) || duration <= 0) {
            duration = getIntrinsicDuration();
        }
        return duration;
    }

    /**
     * Retrive the original video duration( no trimmed).
     *
     * @return the intrinsic duration
     */
    public float getIntrinsicDuration() {
        return mIntrinsicDuration;
    }

    /**
     * Retrive video mime type.
     *
     * @return the media mime
     */
    public String getMime() {
        return mMime;
    }

    public String getMediaPath() {
        return mMediaPath;
    }

    public byte[] getBytes() {
        return mBytes;
    }

    public ImageObject getBindedImageObject() {
        return mBindedImageObject;
    }

    public float getOutputAspectRatio() {
        return mOutputAspectRatio;
    }

    public ArrayList<EffectInfo> getEffectInfos() {
        // Returns a new list, so the caller cannot alter the stored effects.
        ArrayList<EffectInfo> list = new ArrayList<>();
        if (mEffectInfos != null) {
            list.addAll(mEffectInfos);
        }
        return list;
    }

    public void setEffectInfos(ArrayList<EffectInfo> list) {
        // Empties the stored list, then lets the companion apply list against mEffectInfos and the
        // single bound object.
        if (mEffectInfos == null) {
            mEffectInfos = new ArrayList<>();
        } else {
            mEffectInfos.clear();
        }
        mInternalObj.applyEffects(list, mEffectInfos, mBindedImageObject);
    }

    /**
     * Get timeline object end time.
     *
     * @return the timeline end time
     */
    public float getTimelineTo() {
        return mTimelineTo;
    }

    /**
     * Retrive start time of timeline object.
     *
     * @return the timeline start time
     */
    public float getTimelineFrom() {
        return mTimelineFrom;
    }

    /**
     * Retrieve the timeline length, rounded to 3 decimals.
     *
     * @return the timeline list length time
     */
    public float getLineDuration() {
        // Difference rounded half-up to three decimals: from 2.0 to 5.12345 gives 3.123.
        return new BigDecimal((mTimelineTo - mTimelineFrom)).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Get the width of the original video, in pixels.
     *
     * @return the width
     */
    public int getWidth() {
        // Swaps width and height when the source rotation is not a multiple of 180: 1920 by 1080
        // stored with rotation 90 reports width 1080.
        if (mOriginalAngle % 180 == 0) {
            return mWidth;
        }
        return mHeight;
    }

    public int getWidthInternal() {
        return mWidth;
    }


    /**
     * Get you the height of the original video, in pixels.
     *
     * @return the height
     */
    public int getHeight() {
        if (mOriginalAngle % 180 == 0) {
            return mHeight;
        }
        return mWidth;
    }

    public int getHeightInternal() {
        return mHeight;
    }

    /**
     * Gets the source aspect ratio.
     *
     * @return width / height
     */
    public float getSrcAsp() {
        // Uses the rotated size, so the example above gives 1080 / 1920 = 0.5625.
        return getWidth() * 1f / getHeight();
    }


    /**
     * Gets show aspect ration
     *
     * @return width / height after show rotation
     */
    public float getShowAsp() {
        // Inverts the source ratio when checkIsLandRotate is true: 0.5625 with show angle 90 gives
        // about 1.78.
        float srcAsp = getSrcAsp();
        if (!checkIsLandRotate()) {
            return srcAsp;
        }
        return 1F / srcAsp;
    }

    /**
     * Returns the media file of the object unique identification, which is distinguished by the "mId"
     *
     * @return the id
     */
    public int getId() {
        return mId;
    }

    /**
     * Returns the media type, video gets {@link MediaType#MEDIA_VIDEO_TYPE},
     * "pictures" returns {@link MediaType#MEDIA_IMAGE_TYPE}
     *
     * @return the media type
     */
    public MediaType getMediaType() {
        return mMediaType;
    }

    /**
     * Sets user define tag
     *
     * @param tag the user define object
     */
    public void setTag(Object tag) {
        this.mTag = tag;
    }

    /**
     * Returns media setting tag
     *
     * @return the tag
     */
    public Object getTag() {
        return mTag;
    }

    /**
     * Sets mask object.
     *
     * @param object the mobject
     * @return the this
     * @see MaskObject
     */
    public MediaObject setMaskObject(MaskObject object) {
        this.mMaskObject = object;
        // When the companion reports media type 2 the mask goes to the single bound object,
        // otherwise to the companion's child group.
        MediaUtils.applyMask(this, mInternalObj.getMediaType() == 2 ? (VisualM) getBindedImageObject() : (VisualM) mInternalObj.getChildGroup());
        return this;
    }

    /**
     * Retrive current media maskobject
     *
     * @return {@link MaskObject}
     */
    public MaskObject getMaskObject() {
        return mMaskObject;
    }

    /**
     * 是否循环播放
     */
    public boolean isEnableRepeat() {
        return mEnableRepeat;
    }

    /**
     * 设置是否循环播放，仅对视频生效
     * {@link #getMediaType()},
     */
    public void enableRepeat(boolean enable) {
        // Only videos can change this here; for other types the call does nothing.
        if (getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            this.mEnableRepeat = enable;
        }
    }

    /**
     * @return the clearImageDefaultAnimation
     */
    public boolean isClearImageDefaultAnimation() {
        return clearImageDefaultAnimation;
    }

    /**
     * {@link #isClearImageDefaultAnimation()}
     *
     * @param clearImageDefaultAnimation true 禁用默认的动画设置。
     */
    public void setClearImageDefaultAnimation(boolean clearImageDefaultAnimation) {
        this.clearImageDefaultAnimation = clearImageDefaultAnimation;
    }

    /**
     * 是否是gif/webp动图
     *
     * @return true 动图
     */
    public boolean isMotionImage() {
        return isMotionImage;
    }

    public boolean isForceSWDecoder() {
        // The global flag from CoreHelper overrides this clip's own setting.
        if (CoreHelper.isForceSWDecoder()) {
            return true;
        }
        return mForceSWDecoder;
    }

    public MediaObject setForceSWDecoder(boolean forceSWDecoder) {
        this.mForceSWDecoder = forceSWDecoder;
        return this;
    }

    /**
     * 是否开启混合Blend
     *
     * @return true if enabled.
     */
    public boolean isBlendEnabled() {
        return mBlendEnabled;
    }

    /**
     * Sets the blend enabled.
     */
    public void setBlendEnabled(boolean enable) {
        mBlendEnabled = enable;
    }

    /**
     * 混合模式 {@link #getBlendDstFactor()}
     */
    @Deprecated
    public BlendFactorType getBlendSrcFactor() {
        return mSrcFactor;
    }

    /**
     * 混合模式 {@link #getBlendSrcFactor} and {@link #getBlendMode()}
     */
    @Deprecated
    public BlendFactorType getBlendDstFactor() {
        return mDstFactor;
    }

    /**
     * 混合模式 {@link #getBlendSrcFactor()}
     */
    @Deprecated
    public BlendEquationMode getBlendMode() {
        return mMode;
    }

    /**
     * @param blendSrc  源混合因子[{@link BlendFactorType}]
     * @param blendDest 目标混合因子[{@link BlendFactorType}]
     */
    @Deprecated
    public boolean setBlendParameters(BlendFactorType blendSrc, BlendFactorType blendDest) {
        return setBlendParameters(blendSrc, blendDest, BlendEquationMode.EQUATION_GL_FUNC_ADD);
    }

    public MediaObject setBlendParameters(BlendParameters config) {
        this.mBlendParameters = config;
        return this;
    }

    public BlendParameters getBlendParameters() {
        return mBlendParameters;
    }

    /**
     * @param blendSrc  源混合因子[{@link BlendFactorType}]
     * @param blendDest 目标混合因子[{@link BlendFactorType}]
     * @param mode      混合模式因子[{@link BlendEquationMode}]
     */
    @Deprecated
    public boolean setBlendParameters(BlendFactorType blendSrc, BlendFactorType blendDest, BlendEquationMode mode) {
        // Null arguments keep the current factor, and the method returns true in every case.
        if (blendSrc != null) {
            mSrcFactor = blendSrc;
        }
        if (blendDest != null) {
            mDstFactor = blendDest;
        }
        if (mode != null) {
            mMode = mode;
        }
        return true;
    }

    @Override
    public String toString() {
        // Debug text built from the identity hash, path, geometry fields and rotated size.
        StringBuilder builder = TextHelper.newBuilder("MediaObject{hash='");
        builder.append(hashCode());
        builder.append('\'');
        builder.append(", mMediaPath='");
        TextHelper.appendAll(builder, mMediaPath, '\'', ", mAngle=");
        return builder.append(mAngle)
                .append(", mOriginalAngle=").append(mOriginalAngle)
                .append(", mShowAngle=").append(mShowAngle)
                .append(", mFlipType=").append(mFlipType)
                .append(", mShowRectF=").append(mShowRectF)
                .append(", mClipRect=").append(mClipRect)
                .append(", mWidth=").append(mWidth)
                .append(", mHeight=").append(mHeight)
                .append(", mId=").append(mId)
                .append(", mShowByRectF=").append(mShowByRectF)
                .append(", getWidth()=").append(getWidth())
                .append(", getHeight()=").append(getHeight())
                .append('}')
                .toString();
    }

    /**
     * 复制媒体文件到草稿目录
     *
     * @param dir 文件夹
     * @return 新的对象，目录不存在时返回 null
     */
    public MediaObject moveToDraft(String dir) {
        // Returns null when dir does not exist. When the path is null or already contains dir, a
        // plain copy comes back without touching any file.
        if (FileUtils.isExist(dir)) {
            if (this.mMediaPath != null && !this.mMediaPath.contains(dir)) {
                File src = null;
                File tar = null;
                // A URI path is first resolved to a filesystem path through
                // MediaUtils.queryDataPath; either way the file keeps its name under dir.
                if (UriUtils.isUri(mMediaPath)) {
                    Uri uri = Uri.parse(mMediaPath);
                    String path = MediaUtils.queryDataPath(CoreConfigStore.getAppContext(), uri, null, null);
                    src = new File(path);
                    tar = new File(dir, src.getName());
                } else {
                    src = new File(mMediaPath);
                    tar = new File(dir, src.getName());
                }
                // After the synchronous file copy, the returned copy points at the new file while
                // this object keeps its old path.
                FileUtils.syncCopyFile(src, tar, null);
                MediaObject object = copy();
                object.mMediaPath = tar.getAbsolutePath();
                return object;
            }
            return copy();
        }
        return null;
    }

    /**
     * 复制配置信息
     */
    public MediaObject copy() {
        return new MediaObject(this);
    }

    public MediaObject setTimelineRange(float timelineFrom, float timelineTo) {
        // For images a positive timeline span becomes the new length and trim: 2 to 7 sets 5 s
        // with trim 0..5. For videos the curve length is recomputed; other types only store the
        // bounds.
        mTimelineFrom = timelineFrom;
        mTimelineTo = timelineTo;
        float duration = (mTimelineTo - mTimelineFrom);
        if (mMediaType == MediaType.MEDIA_IMAGE_TYPE) {
            if (duration > 0) {
                setIntrinsicDuration(duration);
            }
        } else if (mMediaType == MediaType.MEDIA_VIDEO_TYPE) {
            // 如果设置过变速, 时间轴刷新以后需要重新刷新变速
            updateSpeedCurveData();
        }
        return this;
    }

    public final void applyMediaObjectParams(MediaType mediaType, float intrinsicDuration, int width, int height, int rotation) {
        // Overwrites the probed values directly, with no validation and no trim adjustment.
        mMediaType = mediaType;
        mWidth = width;
        mHeight = height;
        mOriginalAngle = rotation;
        mIntrinsicDuration = intrinsicDuration;
    }

    public void addBindedAudioObjectInternal(AudioObject audioObject) {
        // Null is ignored; the list is created on first use.
        if (audioObject != null) {
            if (mBindAEAudioList == null) {
                mBindAEAudioList = new ArrayList<>();
            }
            mBindAEAudioList.add(audioObject);
        }
    }

    public void addBindedImageObjectInternal(ImageObject object, float delta) {
        // Adding to the list clears the single bound object, keeping the two bindings exclusive;
        // the newest ratio, rounded, replaces the stored one.
        if (object != null) {
            if (mBindedImageList == null) {
                mBindedImageList = new ArrayList<>();
            }
            mBindedImageList.add(object);
            mOutputAspectRatio = MediaUtils.roundFloat(delta, 2);
            mBindedImageObject = null;
        }
    }

    public void bindImageObjectInternal(ImageObject object, float delta) {
        // A non-null object drops the list binding; then filters are pushed to the new target and
        // the companion refreshes its frame registration.
        mBindedImageObject = object;
        mOutputAspectRatio = MediaUtils.roundFloat(delta, 2);
        if (mBindedImageObject != null) {
            clearBindList();
        }
        applyFilterChangedForInternalObject();
        mInternalObj.updateFrameRegistration();
    }

    /**
     * 清除关联的底层对象
     */
    public void cleanBindedImageObjectInternal() {
        // Drops every binding and resets the output ratio to 0.
        if (mBindAEAudioList != null) {
            mBindAEAudioList.clear();
            mBindAEAudioList = null;
        }
        clearBindList();
        mBindedImageObject = null;
        mOutputAspectRatio = 0;
    }

    private void clearBindList() {
        if (mBindedImageList != null) {
            mBindedImageList.clear();
            mBindedImageList = null;
        }
    }

    public MediaObject setIntrinsicDuration(float duration) {
        // Images only: sets the length and resets trim to 0..duration; calls for other types are
        // ignored.
        if (mMediaType == MediaType.MEDIA_IMAGE_TYPE) {
            mIntrinsicDuration = duration;
            mTrimStart = 0;
            mTrimEnd = duration;
        }
        return this;
    }

    @Override
    public void refresh() {
        // Delegates to MediaRefresher with both binding forms.
        MediaRefresher.refreshMedia(this, mBindedImageObject, mBindedImageList);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Layout: tag and version, then the versioned fields newest first, then the base block
        // from mMediaPath onward. readFromParcel walks the same order, so any field moved here
        // must move there too.
        dest.writeString(VER_TAG);
        dest.writeInt(VER);
        dest.writeParcelable(mBlurConfig, flags);
        dest.writeIntArray(mSampleEQ);
        dest.writeFloatArray(mGainEQ);
        dest.writeFloat(mApulsatorDB);
        dest.writeTypedList(mMixFactorPoints);
        dest.writeString(mMime);
        dest.writeParcelable(mChromaKey, flags);
        dest.writeParcelable(mClipRect, flags);
        dest.writeInt(mSpeedHoldPitch ? 1 : 0);
        dest.writeTypedList(mSpeedCurvePoints);
        dest.writeFloat(mDurationCurveSpeed);
        dest.writeByte(mMusicNsLevel);
        dest.writeMap(mSimpleAnimationHashMap);

        // blend
        dest.writeInt(mBlendEnabled ? 1 : 0);
        // legacy blend factor slots, written with fixed values
        dest.writeInt(1);
        dest.writeInt(1);
        dest.writeInt(0);
        // Null parameters write a null array, which readFromParcel skips.
        dest.writeByteArray((mBlendParameters != null ? mBlendParameters.marshall() : null));

        dest.writeInt(mShowAngle);
        dest.writeFloat(mAudioFadeIn);
        dest.writeFloat(mAudioFadeOut);
        dest.writeByte(isMotionImage ? (byte) 1 : 0);
        dest.writeParcelableArray(mEchoParam, flags);
        dest.writeParcelableArray(mReverbParam, flags);
        dest.writeFloat(mPitch);
        dest.writeByte(mEnableRepeat ? (byte) 1 : 0);
        dest.writeByte(clearImageDefaultAnimation ? (byte) 1 : 0);
        // Enums are stored by ordinal, -1 for null, so reordering the constants of
        // MusicFilterType, AspectRatioFitMode, FlipType or MediaType would change the meaning of
        // stored data.
        dest.writeInt(mMusicFilterType == null ? -1 : mMusicFilterType.ordinal());
        dest.writeTypedList(mEffectInfos);

        dest.writeString(mMediaPath);
        dest.writeFloat(mTrimStart);
        dest.writeFloat(mTrimEnd);
        dest.writeByte(hasAudio ? (byte) 1 : 0);
        dest.writeInt(mMixFactor);
        dest.writeFloat(mSpeed);
        dest.writeInt(aspectRatioFitMode == null ? -1 : aspectRatioFitMode.ordinal());
        dest.writeInt(mAngle);
        dest.writeInt(mOriginalAngle);
        dest.writeInt(mFlipType == null ? -1 : mFlipType.ordinal());
        dest.writeParcelable(mShowRectF, flags);
        // The deprecated crop RectF is still written so the base block keeps its layout.
        dest.writeParcelable(mClipRectF, flags);

        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
        dest.writeInt(mMediaType == null ? -1 : mMediaType.ordinal());
        dest.writeByte(mAudioMute ? (byte) 1 : 0);
        dest.writeInt(mId);
        dest.writeFloat(mIntrinsicDuration);
        dest.writeFloat(mTimelineFrom);
        dest.writeFloat(mTimelineTo);
        dest.writeFloat(mAlpha);
        // getFilterList creates an empty list when none exists, so writing has that side effect.
        dest.writeList(getFilterList());
        dest.writeTypedList(mAnimationObjects);
        // Non-Parcelable tags are written as null and so are lost on copy.
        if (mTag instanceof Parcelable) {
            dest.writeParcelable((Parcelable) mTag, flags);
        } else {
            dest.writeParcelable(null, flags);
        }
        dest.writeParcelable(mMaskObject, flags);
        dest.writeParcelable(mLt, flags);
        dest.writeParcelable(mRt, flags);
        dest.writeParcelable(mLb, flags);
        dest.writeParcelable(mRb, flags);
        dest.writeByte((byte) (mShowByRectF ? 1 : 0));
        dest.writeByte((byte) (mBackgroundVisiable ? 1 : 0));
        dest.writeInt(mBackgroundFilterType);
        dest.writeFloat(mBackgroundFilterParam);

        // Animation groups are written last and read last.
        dest.writeTypedList(mAnimGroupList);
    }

    public void readFromParcel(Parcel src) {
        // The position is saved so headerless data can be rewound after peeking at the tag.
        int dp = src.dataPosition();
        String tag = src.readString();
        int version = 0;
        if (VER_TAG.equals(tag)) {
            // 处理恢复数据
            version = src.readInt();
            // Each gate reads its block only when the stored version is at least that number, in
            // the same order writeToParcel emits them.
            if (version >= 22) {
                mBlurConfig = src.readParcelable(VisualFilterConfig.BlurConfig.class.getClassLoader());
            }
            if (version >= 21) {
                mSampleEQ = src.createIntArray();
                mGainEQ = src.createFloatArray();
            }
            if (version >= 20) {
                mApulsatorDB = src.readFloat();
            }
            if (version >= 19){
                mMixFactorPoints = new ArrayList<>();
                src.readTypedList(mMixFactorPoints, Music.MixFactorPoint.CREATOR);
            }
            if (version >= 18) {
                mMime = src.readString();
            }
            if (version >= 17) {
                mChromaKey = src.readParcelable(VisualFilterConfig.ChromaKey.class.getClassLoader());
            }

            if (version >= 16) {
                // Replaces the default crop; data below version 16 keeps the empty Rect.
                mClipRect = src.readParcelable(Rect.class.getClassLoader());
            }
            if (version >= 15) {
                mSpeedHoldPitch = src.readInt() == 1;
                mSpeedCurvePoints = new ArrayList<>();
                src.readTypedList(mSpeedCurvePoints, SpeedCurvePoint.CREATOR);
                mDurationCurveSpeed = src.readFloat();
            }
            if (version >= 14) {
                mMusicNsLevel = src.readByte();
            }

            if (version >= 13) {
                // Entries are added into the existing map, which is empty for objects built by the
                // Parcel and copy constructors.
                src.readMap(mSimpleAnimationHashMap, getClass().getClassLoader());
            }
            if (version >= 11) {
                // support blend props
                boolean blendEnable = src.readInt() == 1;
                mBlendEnabled = blendEnable;
                // legacy blend factor slots, skipped
                src.readInt();
                src.readInt();
                src.readInt();
            }
            if (version >= 10) {
                // A null array leaves mBlendParameters unset.
                byte[] blendas = src.createByteArray();
                if (blendas != null) {
                    mBlendParameters = BlendParameters.unmarshall(blendas, 0, blendas.length);
                }
            }
            if (version >= 9) {
                mShowAngle = src.readInt();
            }
            if (version >= 8) {
                mAudioFadeIn = src.readFloat();
                mAudioFadeOut = src.readFloat();
            }
            if (version >= 7) {
                isMotionImage = src.readByte() == 1;
            }
            if (version >= 6) {
                // The Parcel returns a plain Parcelable[], so its elements are copied into a
                // MusicReverbOption[].
                Parcelable[] EchoParam = src.readParcelableArray(MusicFilterType.MusicReverbOption.class.getClassLoader());
                if (EchoParam != null) {
                    mEchoParam = Arrays.copyOf(EchoParam, EchoParam.length, MusicFilterType.MusicReverbOption[].class);
                }
                EchoParam = src.readParcelableArray(MusicFilterType.MusicReverbOption.class.getClassLoader());
                if (EchoParam != null) {
                    mReverbParam = Arrays.copyOf(EchoParam, EchoParam.length, MusicFilterType.MusicReverbOption[].class);
                }
            }
            if (version >= 5) {
                mPitch = src.readFloat();
            }
            if (version >= 4) {
                mEnableRepeat = src.readByte() == 1;
            }
            if (version >= 3) {
                clearImageDefaultAnimation = src.readByte() == 1;
            }
            if (version >= 2) {
                int type = src.readInt();
                // -1 restores null; any other value indexes the enum constants.
                mMusicFilterType = type == -1 ? null : MusicFilterType.values()[type];
            }
            // Read for every tagged parcel whatever its version. Non-null effects go through
            // setEffectInfos, which needs the companion; the temporary list is cleared afterwards.
            ArrayList<EffectInfo> effectInfos = src.createTypedArrayList(EffectInfo.CREATOR);
            if (effectInfos != null) {
                setEffectInfos(effectInfos);
                effectInfos.clear();
            }
        } else {
            // Headerless data: no effects, version stays 0, and the rewind makes the next read
            // start at mMediaPath.
            mEffectInfos = null;
            src.setDataPosition(dp);// reset data postion
        }
        mMediaPath = src.readString();
        mTrimStart = src.readFloat();
        mTrimEnd = src.readFloat();
        hasAudio = src.readByte() != 0;
        mMixFactor = src.readInt();

        mSpeed = src.readFloat();
        int index = src.readInt();
        setAspectRatioFitMode(index == -1 ? null : AspectRatioFitMode.values()[index]);
        mAngle = src.readInt();
        mOriginalAngle = src.readInt();
        index = src.readInt();
        mFlipType = index == -1 ? null : FlipType.values()[index];
        mShowRectF = src.readParcelable(RectF.class.getClassLoader());
        mClipRectF = src.readParcelable(RectF.class.getClassLoader());

        mWidth = src.readInt();
        mHeight = src.readInt();
        index = src.readInt();
        mMediaType = index == -1 ? null : MediaType.values()[index];
        mAudioMute = src.readByte() != 0;
        mId = src.readInt();
        mIntrinsicDuration = src.readFloat();
        mTimelineFrom = src.readFloat();
        mTimelineTo = src.readFloat();
        mAlpha = src.readFloat();
        // From version 12 the writer used writeList; older data holds a typed list read with
        // VisualFilterConfig.CREATOR.
        if (version >= 12) {
            filterList = new ArrayList<>();
            src.readList(filterList, VisualFilterConfig.class.getClassLoader());
        } else {
            filterList = src.createTypedArrayList(VisualFilterConfig.CREATOR);
        }
        mAnimationObjects = src.createTypedArrayList(AnimationObject.CREATOR);
        // Read with this class's loader; null when the writer had no Parcelable tag.
        mTag = src.readParcelable(getClass().getClassLoader());
        mMaskObject = src.readParcelable(MaskObject.class.getClassLoader());
        mLt = src.readParcelable(PointF.class.getClassLoader());
        mRt = src.readParcelable(PointF.class.getClassLoader());
        mLb = src.readParcelable(PointF.class.getClassLoader());
        mRb = src.readParcelable(PointF.class.getClassLoader());

        mShowByRectF = src.readByte() != 0;
        mBackgroundVisiable = src.readByte() != 0;

        mBackgroundFilterType = src.readInt();
        mBackgroundFilterParam = src.readFloat();

        // Null when null was written, unlike the non-null list clearAnimationGroup creates.
        mAnimGroupList = src.createTypedArrayList(AnimationGroup.CREATOR);
    }

    /**
     * The enum Blend factor type.
     */
    @Deprecated
    public enum BlendFactorType {
        /**
         * Blend gl zero blend factor type.
         */
        BLEND_GL_ZERO,
        /**
         * Blend gl one blend factor type.
         */
        BLEND_GL_ONE,
        /**
         * Blend gl src alpha blend factor type.
         */
        BLEND_GL_SRC_ALPHA,
        /**
         * Blend gl one minus src alpha blend factor type.
         */
        BLEND_GL_ONE_MINUS_SRC_ALPHA
    }

    /**
     * The enum Blend equation mode.
     */
    @Deprecated
    public enum BlendEquationMode {
        /**
         * Equation gl func add blend equation mode.
         */
        EQUATION_GL_FUNC_ADD
    }
}
