/*
 * Describes a layer blend mode as an integer type code plus a flag, with one subclass per mode
 * whose constructor fixes both, and converts it to and from bytes through ParcelWrapper. marshall
 * writes the code and flag, then lets the subclass append its own fields through writeToParcel.
 * unmarshall peeks the code, rewinds, picks the matching subclass and, for Screen and Mask, hands
 * the buffer to readFromParcel. A subclass that adds fields must override both hooks so the
 * written and read layouts stay in step.
 */
package com.alvaza.models;

import com.alvaza.annotation.Keep;
import com.alvaza.internal.editor.utils.ParcelWrapper;
import com.alvaza.models.BlendEffectObject.EffectMaskClipType;

/**
 * 混合图层参数
 */
@Keep
public class BlendParameters {
    /**
     * Code set by the subclass: 2 or 3 for Screen, 4 for Mask, 9 through 17 for the other modes;
     * unmarshall switches on it, so each value needs a case there.
     */
    public final int mBlendType;

    public BlendParameters(int blendType, boolean useMain) {
        mBlendType = blendType;
        mUseMain = useMain;
    }

    public final boolean mUseMain;

    /**
     * 滤色混合
     */
    public static class Screen extends BlendParameters {
        public Screen() {
            this(false);
        }

        public Screen(boolean addBlend) {
            // addBlend selects code 3, otherwise 2; unmarshall passes type == 3 back in, so a
            // marshalled Screen(true) comes back as Screen(true).
            super(addBlend ? 3 : 2, true);
        }
    }

    /**
     * 变暗混合
     */
    public static class Darken extends BlendParameters {
        public Darken() {
            super(9, true);
        }
    }

    /**
     * 覆盖混合
     */
    public static class Overlay extends BlendParameters {
        public Overlay() {
            super(10, true);
        }
    }

    /**
     * 正片叠底混合
     */
    public static class Multiply extends BlendParameters {
        public Multiply() {
            super(11, true);
        }
    }

    /**
     * 变亮混合
     */
    public static class Lighten extends BlendParameters {
        public Lighten() {
            super(12, true);
        }
    }

    /**
     * 强光混合
     */
    public static class HardLight extends BlendParameters {
        public HardLight() {
            super(13, true);
        }
    }

    /**
     * 柔光混合
     */
    public static class SoftLight extends BlendParameters {
        public SoftLight() {
            super(14, true);
        }
    }

    /**
     * 线性加深混合
     */
    public static class LinearBurn extends BlendParameters {
        public LinearBurn() {
            super(15, true);
        }
    }

    /**
     * 颜色加深混合
     */
    public static class ColorBurn extends BlendParameters {
        public ColorBurn() {
            super(16, true);
        }
    }

    /**
     * 颜色减淡混合
     */
    public static class ColorDodge extends BlendParameters {
        public ColorDodge() {
            super(17, true);
        }
    }

    /**
     * 遮罩
     */
    public static class Mask extends BlendParameters {
        public EffectMaskClipType clipType;


        /**
         * {@link EffectMaskClipType#MASK_CLIP_LR}
         */
        public Mask() {
            this(EffectMaskClipType.MASK_CLIP_LR);
        }

        /**
         * @param type 设置clip 类型
         */
        public Mask(EffectMaskClipType type) {
            // Mask is the only mode here that passes false for the flag.
            super(4, false);
            this.clipType = type;
        }

        /**
         * 获取前景clip 类型
         */
        public EffectMaskClipType getMaskClipType() {
            return clipType;
        }

        /**
         * 设置前景clip 类型
         */
        public BlendParameters.Mask setMaskClipType(EffectMaskClipType type) {
            this.clipType = type;
            return this;
        }


        @Override
        public BlendParameters readFromParcel(ParcelWrapper in) {
            // Step over the common header (int type, boolean useMain as an int) written by marshall.
            in.readInt();
            in.readInt();
            int type = in.readInt();
            // Clip code 2 decodes to MASK_CLIP_TB; any other value falls back to MASK_CLIP_LR.
            this.clipType = (type == 2) ? EffectMaskClipType.MASK_CLIP_TB : EffectMaskClipType.MASK_CLIP_LR;
            return this;
        }

        @Override
        public void writeToParcel(ParcelWrapper dest) {
            super.writeToParcel(dest);
            // Appended after the header marshall has already written, giving the layout type,
            // flag, clip code that the reads above expect.
            dest.writeInt(clipType == EffectMaskClipType.MASK_CLIP_TB ? 2 : 1);
        }
    }

    /**
     * check the parameters
     *
     * @param obj
     * @return true if obj is not null and has the same blend type and main flag; else false
     */
    public boolean equals(BlendParameters obj) {
        // Only the two header fields are compared, so Masks with different clip types count as
        // equal here.
        return obj != null && mBlendType == obj.mBlendType
                && mUseMain == obj.mUseMain;
    }

    /**
     * Returns null for a code with no case, for example 5, since out stays null; the wrapper is
     * recycled even if reading throws.
     */
    public static BlendParameters unmarshall(byte[] data, int offset, int length) {
        ParcelWrapper in = null;
        BlendParameters out = null;
        try {
            in = ParcelWrapper.obtain();
            in.setData(data, offset, length);
            int type = in.readInt();
            // Rewinds so readFromParcel starts at the record's beginning, which is why Mask skips
            // the header before its clip code.
            in.resetPosition();

            switch (type) {
                case 2:
                case 3:
                    out = new Screen(type == 3).readFromParcel(in);
                    break;
                case 4:
                    out = new Mask();
                    ((Mask) out).readFromParcel(in);
                    break;
                // For these modes the constructor alone rebuilds the object; nothing past the code
                // is read.
                case 9:
                    out = new Darken();
                    break;
                case 10:
                    out = new Overlay();
                    break;
                case 11:
                    out = new Multiply();
                    break;
                case 12:
                    out = new Lighten();
                    break;
                case 13:
                    out = new HardLight();
                    break;
                case 14:
                    out = new SoftLight();
                    break;
                case 15:
                    out = new LinearBurn();
                    break;
                case 16:
                    out = new ColorBurn();
                    break;
                case 17:
                    out = new ColorDodge();
                    break;
            }
        } finally {
            if (in != null) {
                in.recycle();
            }
        }
        return out;
    }


    /**
     * Example: new Darken() writes 9 and true, and its empty hook appends nothing.
     */
    public byte[] marshall() {
        ParcelWrapper out = null;
        try {
            out = ParcelWrapper.obtain();
            out.writeInt(mBlendType);
            out.writeBoolean(mUseMain);
            writeToParcel(out);
            return out.marshall();
        } finally {
            if (out != null) {
                out.recycle();
            }
        }
    }

    /**
     * Empty hook called by marshall after the header, so an override must not write the header
     * again.
     */
    public void writeToParcel(ParcelWrapper out) {
    }

    /**
     * Empty hook called by unmarshall at the record start, so an override must read past the
     * header first.
     */
    public BlendParameters readFromParcel(ParcelWrapper in) {
        return this;
    }
}
