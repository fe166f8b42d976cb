/*
 * Represents a blend visual that combines a main picture with mixed material. The mix type is kept
 * in the low 32 bits of native slot 3, and a sub mode in the high 32 bits, which is written only
 * when the mix type is 4. One constructor takes a top-level group and links the main picture and
 * group handles to array slot 2 at indexes 1 and 2. The path-based constructors check which paths
 * each mix type needs. Both children are parceled behind a presence byte, and release clears the
 * two native links.
 */
package com.alvaza.internal.editor.modal;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.models.BlendParameters;

/**
 * 混入特效类
 */
public class BlendVisualM extends VisualM {

    /**
     * Uses the private constructor, so a child whose presence byte is 0 stays null.
     */
    public static final Parcelable.Creator<BlendVisualM> CREATOR = new Parcelable.Creator<BlendVisualM>() {
        @Override
        public BlendVisualM createFromParcel(Parcel source) {
            BlendVisualM obj = new BlendVisualM();
            obj.readFromParcel(source);
            return obj;
        }

        @Override
        public BlendVisualM[] newArray(int size) {
            return new BlendVisualM[size];
        }
    };
    /**
     * 混入图像
     */
    public ImageObject mainPicture;
    /**
     * 混入素材
     */
    public MGroup mixGroup;


    private BlendVisualM() {
    }

    /**
     * Both children are shared by reference with the source, not copied.
     */
    public BlendVisualM(BlendVisualM src) {
        super(src);
        this.mainPicture = src.mainPicture;
        this.mixGroup = src.mixGroup;
    }

    /**
     * Sends null bytes to the given key, then sets the mix type and a sub mode of 0.
     */
    public BlendVisualM(int key, int type) {
        super();
        native_setData(key, (byte[]) null);
        setMixType(type);
        setSubMode(0);
    }

    /**
     * Only a top-level group is accepted. Its timeline is reset to 0, 0 and every MediaObject2
     * child is marked not suppressed before both handles are linked into slot 2.
     */
    public BlendVisualM(int type, MGroup mixGroup) {
        if (mixGroup == null) {
            throw new NullPointerException("Blend mix group  is null");
        } else if (mixGroup.getGroup() != null) {
            throw new IllegalArgumentException(
                    "Blend mix group can`t be child group.");
        }
        setDuration(0);
        setWidth(0);
        setHeight(0);
        setMixType(type);
        setSubMode(0);
        setSource((String) null);
        mainPicture = new ImageObject();
        mainPicture.setSource("Main_Picture");
        this.mixGroup = mixGroup;
        this.mixGroup.setTimelineRange(0, 0);
        for (int i = 0; i < this.mixGroup.getChildCount(); i++) {
            VisualM media = this.mixGroup.findChild(i);
            if (media instanceof MediaObject2)
                ((MediaObject2) media).setSuppressed(false);
        }
        native_setArrayData(2, 1,
                mainPicture == null ? 0 : mainPicture.m_lNativeHandle);
        native_setArrayData(2, 2,
                this.mixGroup == null ? 0 : this.mixGroup.m_lNativeHandle);
    }

    /**
     * 创建BlendVisualM对象通过一个文件及其它的素材。
     *
     * @param mainPicture 主图
     * @param duration    显示时长
     * @param groupId     groupId
     * @param offset      层
     */
    public BlendVisualM(String mainPicture, int duration, int groupId,
                        int offset) {
        this(mainPicture, duration, groupId, offset, 2, null);
    }

    public BlendVisualM(String mainPicture, int duration, int groupId,
                        int offset, int type) {
        this(mainPicture, duration, groupId, offset, type, null);
    }

    /**
     * Mix types 4 and 5 add a mix path: mixPicture if given, else mainPicture. setSubMode(1) only
     * has an effect for type 4, so type 5 keeps sub mode 0. Other types need at least one of the
     * two paths. The checks run after the duration, size, mix type and source are already set.
     */
    public BlendVisualM(String mainPicture, int duration, int groupId,
                        int offset, int mixType2, String mixPicture) {
        setDuration(duration);
        setWidth(groupId);
        setHeight(offset);
        setMixType(mixType2);
        setSubMode(0);
        setSource(mainPicture);
        if (mainPicture == null) {
            this.mainPicture = new ImageObject();
            this.mainPicture.setSource("Main_Picture");
        }
        if (mixType2 == 4 || mixType2 == 5) {
            if (mixPicture != null) {
                addPath(1, 0L, mixPicture);
            } else if (mainPicture != null) {
                addPath(1, 0L, mainPicture);
                setSubMode(1);
            } else {
                throw new IllegalArgumentException("Mix media path invalid.");
            }
        } else if (mainPicture == null && mixPicture == null) {
            throw new IllegalArgumentException("Mix media path invalid.");
        }
    }

    // the mix type lives in the low 32 bits of value 3
    private void setMixType(int type) {
        // The high 32 bits, which hold the sub mode, are kept. For example, 0x100000004 set to
        // type 2 becomes 0x100000002.
        long temp = native_getLong(3);
        temp = (temp & ~0XFFFFFFFFL) | (long) type;
        native_setData(3, temp);
    }

    @Override
    public int getType() {
        return 6;
    }

    /**
     * @param parameters BlendParameters
     * @return BlendVisualM
     */
    @Override
    @Deprecated
    public VisualM setBlendParameters(BlendParameters parameters) {
        // The parameters are ignored, and this object is returned as it is.
        return this;
    }

    /**
     * 设置持续时间
     *
     * @param duration int
     */
    @Override
    public void setDuration(int duration) {
        super.setDuration(duration);
    }

    @Override
    public Media copy() {
        return new BlendVisualM(this);
    }


    /**
     * <p>
     * The current implementation will use {@link #copy()} internally.
     * </p>
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }


    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        // A 0 presence byte skips the read and leaves the field unchanged. The order must match
        // writeToParcel.
        if (1 == source.readByte())
            mainPicture = (ImageObject) source.readParcelable(ImageObject.class
                    .getClassLoader());
        if (1 == source.readByte())
            mixGroup = (MGroup) source.readParcelable(MGroup.class
                    .getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        Media first = mainPicture;
        if (first != null) {
            dest.writeByte((byte) 1);
            dest.writeParcelable(mainPicture, flags);
        } else
            dest.writeByte((byte) 0);
        MGroup second = mixGroup;
        if (second != null) {
            dest.writeByte((byte) 1);
            dest.writeParcelable(mixGroup, flags);
        } else
            dest.writeByte((byte) 0);
    }

    /**
     * @param isProject true/false.
     * @brief 设置混入标志.
     */
    public void setMixFlag(boolean isProject) {
        // The mix flag is flag bit 16L.
        if (isProject)
            setFlags(16L);
        else
            clearFlags(16L);
    }


    /**
     * 设置主图视频特效。
     *
     * @param key   特效key
     * @param param EffectParams
     * @return boolean
     */

    public boolean setMainEffect(int key, EffectParams param) {
        // Returns false with no change when there is no main picture. Otherwise the picture is
        // disabled before the effect is stored on it.
        boolean result = false;
        if (mainPicture != null) {
            mainPicture.setEnabled(false);
            mainPicture.setEffectAt(key, param);
            result = true;
        }
        return result;
    }

    /**
     * @throws IllegalArgumentException 混入类型为65536时
     * @brief 设置素材的剪切
     */
    @Override
    public boolean setClipRange(int offset, int length) {
        // Mix type 65536 rejects any clip range before the base class sees it.
        if (getMixType() == 65536) {
            throw new IllegalArgumentException("Not supported!");
        }
        return super.setClipRange(offset, length);
    }

    /**
     * Set the timeline start/end.
     *
     * @param start The specified start time.
     * @param end   The specified end time.
     */
    @Override
    public boolean setTimelineRange(int start, int end) {
        // Throws only when both ends are positive and end is less than start. For example, (500,
        // 200) throws, while (0, 200) or (500, 0) go to the base class.
        if (end > 0 && start > 0 && (end - start < 0))
            throw new IllegalArgumentException("Timeline range invalid!");
        return super.setTimelineRange(start, end);
    }

    /**
     * @return int
     */
    public int getMixType() {
        // The cast keeps the low 32 bits, which drops the sub mode.
        return (int) native_getLong(3);
    }

    /**
     * @param color
     * @brief 设置颜色Key(仅混入类型为8时生效)
     */
    public void setColorKey(int color) {
        // Does nothing for any mix type other than 8. For type 8, the color is stored both as the
        // value and under "colorKey" at effect index 0.
        if (getMixType() == 8) {
            EffectParams param = new EffectParams(color);
            param.put("colorKey", color);
            setEffectAt(0, param);
        }
    }

    @Override
    public void release() {
        // The Java references and the two native links in slot 2 are both cleared before the base
        // release.
        mainPicture = null;
        mixGroup = null;
        native_setArrayData(2, 1, 0L);
        native_setArrayData(2, 2, 0L);
        super.release();
    }

    public void setSubMode(int submode) {
        // Only mix type 4 stores a sub mode. The low 32 bits keep the mix type while the high 32
        // bits are replaced.
        if (getMixType() == 4) {
            long temp = native_getLong(3);
            temp = (temp & 0X00000000FFFFFFFFL) | ((long) submode << 32);
            native_setData(3, temp);
        }

    }

    /**
     * Each of these setters only stores its values in private fields of this class.
     */
    private int colorValue;

    public void setColor(int colorValue) {
        this.colorValue = colorValue;
    }

    private int filterId;
    private EffectParams filterParams;

    public void setFilter(int filterId, EffectParams filterParams) {
        this.filterId = filterId; this.filterParams = filterParams;
    }

    private boolean keepRatio;

    public void setKeepRatio(boolean keepRatio) {
        this.keepRatio = keepRatio;
    }
}
