/*
 * Describes one compositing mask: its shape parameters (center, size, angle, corner radius,
 * feather, inversion, edge line and four corner points), its media source and an optional list of
 * KeyFrame snapshots of the same parameters. build() turns the static parameters into
 * VisualM.EffectParams, while KeyFrame.build pairs one frame with an end frame. Both classes
 * persist through Parcel by writing a marker string and a version number ahead of the fields, so
 * their readers also accept data written without the marker. copy() reuses that serialization to
 * clone a mask.
 */
package com.alvaza.models;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.BaseVirtual;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.modal.VisualM;

import java.util.ArrayList;
import java.util.List;

/**
 * 合成蒙版 细节配置
 *
 */
public class MaskObject implements Parcelable {

    /**
     * Parcel entry point; it delegates to the private constructor, which handles both marked and
     * unmarked data.
     */
    public static final Creator<MaskObject> CREATOR = new Creator<MaskObject>() {
        @Override
        public MaskObject createFromParcel(Parcel source) {
            return new MaskObject(source);
        }

        @Override
        public MaskObject[] newArray(int size) {
            return new MaskObject[size];
        }
    };
    public float angle;
    public boolean invert;
    public float cornerRadius;
    /**
     * Starts at 1×1 in every constructor; build() sends it as a point and also sends its larger
     * side as distance.
     */
    public BaseVirtual.SizeF size;
    public float disf;
    /**
     * Created by every constructor. setCenter writes into this object in place and getCenter hands
     * out the same object, so edits made through the returned point change the mask.
     */
    public PointF center;
    public float feather;
    public int maskId;
    /**
     * Set through setMediaPath, which also updates maskImage; the deprecated copy constructor and
     * the parcel reader assign it directly.
     */
    public String mediaPath;
    public String localPath;

    /**
     * 是否灰度图片
     */
    public boolean grayMedia = false;

    public float edgeSize;
    public int edgeColor;
    /**
     * Either null or exactly four corners, in the order topLeft, topRight, bottomRight, bottomLeft
     * as build() sends them; setPoints and setPointFList ignore arrays of any other length.
     */
    public PointF[] points;
    /**
     * Not used by build(); it is written and read with the KeyFrame creator and may be null.
     */
    public List<KeyFrame> frameList;
    public String name;

    /**
     * Set by setMediaPath from the media type of the path, or read back from a parcel.
     */
    public boolean maskImage = false;

    /**
     * Defaults shared by every constructor: center (0,0), size 1×1 and disf 0; the other numeric
     * fields keep Java's zero defaults.
     */
    public MaskObject() {
        center = new PointF(0, 0);
        size = new BaseVirtual.SizeF(1f, 1f);
        disf = 0f;
    }

    public MaskObject(int id) {
        center = new PointF(0, 0);
        size = new BaseVirtual.SizeF(1f, 1f);
        disf = 0f;
        setMaskId(id);
    }

    /**
     * If setMediaPath rejects the path, mediaPath stays null and maskImage stays false.
     */
    public MaskObject(String maskPath) {
        center = new PointF(0, 0);
        size = new BaseVirtual.SizeF(1f, 1f);
        disf = 0f;
        setMediaPath(maskPath);
    }

    /**
     * A null mask yields the plain defaults. Center is written into this object's own point, and
     * size and corner points go through copying getters and setters, so no mutable point or size
     * object is shared with mask.
     */
    @Deprecated
    public MaskObject(MaskObject mask) {
        center = new PointF(0, 0);
        size = new BaseVirtual.SizeF(1f, 1f);
        disf = 0f;
        if (mask != null) {
            setName(mask.getName());
            setMaskId(mask.getMaskId());
            setInvert(mask.isInvert());
            this.angle = mask.getAngle();
            setCenter(mask.getCenter().x, mask.getCenter().y);
            this.cornerRadius = mask.getCornerRadius();
            setDisf(mask.getDisf());
            setSize(mask.getSize());
            this.feather = mask.getFeather();
            this.mediaPath = mask.getMediaPath();
            setEdgeSize(mask.getEdgeSize());
            setEdgeColor(mask.getEdgeColor());
            setPointFList(mask.getPointFList());
        }
    }

    /**
     * Reads data in the layout writeToParcel produces. It first peeks for the marker string; if
     * the marker is absent, it rewinds to the saved position and reads only the trailing legacy
     * block. With the marker, the version number decides which newer blocks follow. They are
     * tested from newest to oldest because the writer emits them in that order.
     */
    private MaskObject(Parcel source) {
        center = new PointF(0, 0);
        size = new BaseVirtual.SizeF(1f, 1f);
        disf = 0f;
        int pos = source.dataPosition();
        if (!("200911maskobj".equals(source.readString()))) {
            // Reading the string has advanced the parcel, so restoring pos is needed for unmarked
            // data, whose first value is mediaPath.
            source.setDataPosition(pos);
        } else {
            // Example: code 5 skips localPath and the two flag bytes, then reads edgeSize,
            // edgeColor, points, frameList, name, size and disf; code 0 reads none of these.
            int code = source.readInt();

            if (code >= 7) {//支持版本
                this.localPath = source.readString();
            }

            if (code >= 6) {//支持版本
                this.grayMedia = source.readByte() != 0;
                this.maskImage = source.readByte() != 0;
            }

            if (code >= 5) {//支持版本
                this.edgeSize = source.readFloat();
                this.edgeColor = source.readInt();
                // The read array is kept only when it holds exactly four entries; otherwise points
                // stays null.
                this.setPoints(source.readParcelableArray(PointF.class.getClassLoader()));
            }

            if (code >= 4) {//支持版本
                this.frameList = source.createTypedArrayList(MaskObject.KeyFrame.CREATOR);
            }
            if (code >= 3) {//支持版本
                this.name = source.readString();
            }
            if (code >= 2) {//支持版本
                this.size = source.readParcelable(BaseVirtual.SizeF.class.getClassLoader());
            }
            if (code >= 1) {//支持版本
                this.disf = source.readFloat();
            }
        }
        // Legacy block, read in every format and always last; its order must match the tail of
        // writeToParcel.
        this.mediaPath = source.readString();
        this.maskId = source.readInt();
        this.center = source.readParcelable(PointF.class.getClassLoader());
        this.angle = source.readFloat();
        this.cornerRadius = source.readFloat();
        this.feather = source.readFloat();
        this.invert = source.readByte() != 0;
    }

    /**
     * Casts each Parcelable to PointF; an array that is null or not of length 4 leaves points
     * unchanged.
     */
    private MaskObject setPoints(Parcelable[] data) {
        if (null != data && data.length == 4) {
            points = new PointF[data.length];
            for (int i = 0; i < data.length; i++) {
                points[i] = (PointF) data[i];
            }
        }
        return this;
    }

    /**
     * Maps the static parameters onto effect parameter names. key is the mask id, size becomes a
     * PointF, and distance is the larger side (size 0.4×0.7 gives 0.7). invert becomes 1f or 0f,
     * and edgeColor goes in as an int parameter. Corner points are added only when at least four
     * exist. frameList, mediaPath and disf are not read here.
     */
    public VisualM.EffectParams build() {
        VisualM.EffectParams effectParams = new VisualM.EffectParams();
        effectParams.key = getMaskId();
        effectParams.put("center", center);
        effectParams.put("size", new PointF(size.getWidth(), size.getHeight()));
        float distance = Math.max(size.getWidth(), size.getHeight());
        effectParams.put("distance", distance);

        effectParams.put("cornerRadius", cornerRadius);
        effectParams.put("degrees", angle);
        effectParams.put("featherStep", feather);
        effectParams.put("invert", invert ? 1f : 0f);

        effectParams.put("edgeSize", edgeSize);
        effectParams.putIntParam("edgeColor", edgeColor);
        if (null != points && points.length >= 4) {
            effectParams.put("topLeft", points[0]);
            effectParams.put("topRight", points[1]);
            effectParams.put("bottomRight", points[2]);
            effectParams.put("bottomLeft", points[3]);
        }

        effectParams.setTimeRange(1, 15);
        return effectParams;
    }

    /**
     * Clones by writing this object to a pooled Parcel and reading it back through the private
     * constructor, so the copy receives every serialized field, frameList and localPath included.
     * The position must be reset to 0 before reading, because writing leaves it at the end; the
     * parcel is recycled only after the copy is built.
     */
    public MaskObject copy() {
        Parcel obj = Parcel.obtain();
        this.writeToParcel(obj, 0);
        obj.setDataPosition(0);
        MaskObject newMask = new MaskObject(obj);
        obj.recycle();
        return newMask;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public float getAngle() {
        return angle;
    }

    /**
     * Returns the live point, not a copy, unlike getSize and getPointFList.
     */
    public PointF getCenter() {
        return center;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public float getDisf() {
        return disf;
    }

    /**
     * 获取边缘颜色
     *
     * @return 边缘颜色
     */
    public int getEdgeColor() {
        return edgeColor;
    }

    /**
     * 获取边缘宽度
     *
     * @return 默认 0.0
     */
    public float getEdgeSize() {
        return edgeSize;
    }

    public float getFeather() {
        return feather;
    }

    public List<KeyFrame> getFrameList() {
        return frameList;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getMaskId() {
        return this.maskId;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public String getName() {
        return name;
    }


    /**
     * Returns new PointF copies. The list is empty when no corners are set and is never null.
     */
    public List<PointF> getPointFList() {
        List<PointF> pointFS = new ArrayList<>();
        if (null != points) {
            for (PointF point : points) {
                pointFS.add(new PointF(point.x, point.y));
            }
        }
        return pointFS;
    }

    /**
     * Returns a copy, so changing it does not affect the mask; apply changes through setSize.
     */
    public BaseVirtual.SizeF getSize() {
        return new BaseVirtual.SizeF(size);
    }

    public boolean isGrayMedia() {
        return grayMedia;
    }

    public boolean isInvert() {
        return invert;
    }

    public boolean isMaskImage() {
        return maskImage;
    }


    /**
     * Wraps the angle by adding 360 before taking the remainder: -90 gives 270 and 450 gives 90.
     * Java's % keeps the sign, so inputs below -360 stay negative; for example, -400 gives -40.
     */
    public MaskObject setAngle(float angle) {
        this.angle = (angle + 360) % 360;
        return this;
    }

    /**
     * 设置中心点位置
     *
     * @param x 范围[-1.0,1.0]
     * @param y 范围[-1.0,1.0]
     * @return
     */
    public MaskObject setCenter(float x, float y) {
        // Writes into the existing center point instead of replacing it, so anyone holding
        // getCenter() sees the change; no range check is applied.
        center.set(x, y);
        return this;
    }

    public MaskObject setCenter(PointF point) {
        center.set(point);
        return this;
    }

    /**
     * 设置圆角弧度
     *
     * @param radius
     * @return
     */
    public MaskObject setCornerRadius(float radius) {
        cornerRadius = radius;
        // Values at or above 1 are capped at 0.99 (1.5 becomes 0.99); lower values, negatives
        // included, pass through unchanged.
        if (cornerRadius >= 1.0f) {
            cornerRadius = 0.99f;
        }
        return this;
    }

    public void setDisf(float disf) {
        this.disf = disf;
    }

    /**
     * 设置边缘颜色
     *
     * @param edgeColor
     * @return
     */
    public MaskObject setEdgeColor(int edgeColor) {
        this.edgeColor = edgeColor;
        return this;
    }

    /**
     * 设置边缘线宽度
     *
     * @param edgeSize
     * @return
     */
    public MaskObject setEdgeSize(float edgeSize) {
        this.edgeSize = edgeSize;
        return this;
    }

    /**
     * 羽化 值域[0.0,1.0]
     *
     * @param feather
     * @return
     */
    public MaskObject setFeather(float feather) {
        // Clamps into [0,1]: 1.3 becomes 1.0 and -0.2 becomes 0.0.
        this.feather = Math.min(1.0f, Math.max(0.0f, feather));
        return this;
    }

    public MaskObject setFrameList(List<KeyFrame> frameList) {
        this.frameList = frameList;
        return this;
    }

    public void setGrayMedia(boolean grayMedia) {
        this.grayMedia = grayMedia;
    }

    /**
     * 设置是否反转
     *
     * @param invert
     * @return
     */
    public MaskObject setInvert(boolean invert) {
        this.invert = invert;
        return this;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public MaskObject setMaskId(int maskId) {
        this.maskId = maskId;
        return this;
    }

    /**
     * Builds a MediaObject to learn the media type and sets maskImage from it before storing the
     * path. If the MediaObject constructor throws InvalidArgumentException, the stack trace is
     * printed and both mediaPath and maskImage keep their old values.
     */
    public void setMediaPath(String mediaPath) {
        try {
            MediaObject mediaObject = new MediaObject(mediaPath);
            maskImage = mediaObject.getMediaType() == com.alvaza.models.MediaType.MEDIA_IMAGE_TYPE;
            this.mediaPath = mediaPath;
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * Accepts exactly four points and stores copies of them; any other count, or null, keeps the
     * current corners.
     */
    public MaskObject setPointFList(List<PointF> pointFS) {
        if (null != pointFS && pointFS.size() == 4) {
            points = new PointF[pointFS.size()];
            PointF pointF;
            for (int i = 0; i < pointFS.size(); i++) {
                pointF = pointFS.get(i);
                points[i] = new PointF(pointF.x, pointF.y);
            }
        }
        return this;
    }

    /**
     * 设置
     *
     * @param width  [0.0,1.0]
     * @param height [0.0,1.0]
     * @return
     */
    public MaskObject setSize(float width, float height) {
        // Mutates the existing size object; the other overload replaces it with a copy.
        size.set(width, height);
        return this;
    }

    public MaskObject setSize(BaseVirtual.SizeF size) {
        this.size = new BaseVirtual.SizeF(size);
        return this;
    }

    /**
     * Writes the marker string and version 7, then the version blocks from newest to oldest, then
     * the legacy block. Because code is fixed at 7, every block is written; the checks mirror the
     * reader, which must consume them in the same order.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString("200911maskobj");
        int code = 7;
        out.writeInt(code);//版本
        if (code >= 7) {//支持版本
            out.writeString(this.localPath);
        }
        if (code >= 6) {//支持版本
            out.writeByte((byte) (this.grayMedia ? 1 : 0));
            out.writeByte((byte) (this.maskImage ? 1 : 0));
        }
        if (code >= 5) {//支持版本
            out.writeFloat(this.edgeSize);
            out.writeInt(this.edgeColor);
            out.writeParcelableArray(this.points, flags);
        }
        if (code >= 4) {
            // A null frameList is written as a null list, and createTypedArrayList reads it back
            // as null.
            out.writeTypedList(frameList);
        }
        if (code >= 3) {//支持版本
            out.writeString(this.name);
        }
        if (code >= 2) {//支持版本
            out.writeParcelable(this.size, 0);
        }
        if (code >= 1) {//支持版本
            out.writeFloat(this.disf);
        }

        out.writeString(this.mediaPath);
        out.writeInt(this.maskId);
        out.writeParcelable(center, flags);
        out.writeFloat(this.angle);
        out.writeFloat(this.cornerRadius);
        out.writeFloat(this.feather);
        out.writeByte((byte) (this.invert ? 1 : 0));
    }

    /**
     * Snapshot of the mask parameters at atTime. Its setters replace NaN with defaults, and
     * build() pairs its values with those of another frame.
     */
    public static class KeyFrame implements Parcelable {
        public static final Creator<KeyFrame> CREATOR = new Creator<KeyFrame>() {
            @Override
            public KeyFrame createFromParcel(Parcel source) {
                return new KeyFrame(source);
            }

            @Override
            public KeyFrame[] newArray(int size) {
                return new KeyFrame[size];
            }
        };
        /**
         * These initializers supply the defaults for the no-argument and time constructors; the
         * parcel constructor overwrites them.
         */
        public PointF center = new PointF(0, 0);
        public BaseVirtual.SizeF size = new BaseVirtual.SizeF(1f, 1f);
        public float disf = 0f;
        public float angle;
        public boolean invert;
        public float cornerRadius;
        public float feather;
        public String name;
        public float atTime;
        public float edgeSize;
        public int edgeColor;
        /**
         * Either null or exactly four corners, in the same order as the mask's points.
         */
        public PointF[] pointFArray;

        public KeyFrame() {

        }

        public KeyFrame(float time) {
            this.setAtTime(time);
        }

        /**
         * Reads the marker and, when the version is 2 or more, the edge fields and corners.
         * Without the marker it rewinds, so unmarked data is read from its first value, atTime.
         * The order of the remaining reads must match writeToParcel.
         */
        public KeyFrame(Parcel source) {
            int pos = source.dataPosition();
            String tag = "210121keyFrame";
            //兼容之前的数据所以加上识别机制
            if (tag.equals(source.readString())) {
                // Marked data with a version below 2 carries no edge block, so reading goes
                // straight on to atTime.
                if (source.readInt() >= 2) {
                    edgeSize = source.readFloat();
                    edgeColor = source.readInt();
                    this.setPoints(source.readParcelableArray(PointF.class.getClassLoader()));
                }
            } else {
                source.setDataPosition(pos);
            }
            atTime = source.readFloat();
            center = source.readParcelable(PointF.class.getClassLoader());
            size = source.readParcelable(BaseVirtual.SizeF.class.getClassLoader());
            angle = source.readFloat();
            cornerRadius = source.readFloat();
            feather = source.readFloat();
            invert = source.readByte() != 0;
            disf = source.readFloat();
            name = source.readString();
        }

        private KeyFrame setPoints(Parcelable[] data) {
            if (null != data && data.length == 4) {
                pointFArray = new PointF[data.length];
                for (int i = 0; i < data.length; i++) {
                    pointFArray[i] = (PointF) data[i];
                }
            }
            return this;
        }

        /**
         * Stores each parameter as a pair of this frame's value and endFrame's value, using the
         * same names and conversions as MaskObject.build; distance, for example, pairs the larger
         * side of each size. endFrame must not be null. Corners are added only when both frames
         * have at least four.
         */
        public VisualM.EffectParams build(KeyFrame endFrame) {
            VisualM.EffectParams effectParams = new VisualM.EffectParams();
            effectParams.put("center", center, endFrame.center);
            effectParams.put("size", new PointF(size.getWidth(), size.getHeight()), new PointF(endFrame.size.getWidth(), endFrame.size.getHeight()));
            float distance = Math.max(size.getWidth(), size.getHeight()),
                    endDistance = Math.max(endFrame.size.getWidth(), endFrame.size.getHeight());
            effectParams.put("distance", distance, endDistance);

            effectParams.put("cornerRadius", cornerRadius, endFrame.cornerRadius);
            effectParams.put("degrees", angle, endFrame.angle);
            effectParams.put("featherStep", feather, endFrame.feather);
            effectParams.put("invert", invert ? 1f : 0f, endFrame.invert ? 1f : 0f);

            effectParams.put("edgeSize", edgeSize, endFrame.edgeSize);
            effectParams.putIntParam("edgeColor", edgeColor, endFrame.edgeColor);
            if (null != pointFArray && pointFArray.length >= 4 && endFrame.pointFArray != null && endFrame.pointFArray.length >= 4) {
                effectParams.put("topLeft", pointFArray[0], endFrame.pointFArray[0]);
                effectParams.put("topRight", pointFArray[1], endFrame.pointFArray[1]);
                effectParams.put("bottomRight", pointFArray[2], endFrame.pointFArray[2]);
                effectParams.put("bottomLeft", pointFArray[3], endFrame.pointFArray[3]);
            }

            effectParams.setTimeRange(1, 15);
            return effectParams;
        }


        /**
         * Builds the copy through setKeyFrame, so the values pass through the setters: the angle
         * is normalized again, NaNs are replaced, and corners are copied only when exactly four
         * exist.
         */
        public KeyFrame copy() {
            KeyFrame keyFrame = new KeyFrame();
            keyFrame.setKeyFrame(this);
            return keyFrame;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public float getAngle() {
            return angle;
        }

        public float getAtTime() {
            return atTime;
        }

        public PointF getCenter() {
            return center;
        }

        public float getCornerRadius() {
            return cornerRadius;
        }

        public float getDisf() {
            return disf;
        }

        /**
         * 获取边缘颜色
         *
         * @return 边缘颜色
         */
        public int getEdgeColor() {
            return edgeColor;
        }

        /**
         * 获取边缘宽度
         *
         * @return 默认 0.0
         */
        public float getEdgeSize() {
            return edgeSize;
        }

        public float getFeather() {
            return feather;
        }

        public String getName() {
            return name;
        }

        public List<PointF> getPointFList() {
            List<PointF> pointFS = new ArrayList<>();
            if (null != pointFArray) {
                for (PointF pointF : pointFArray) {
                    pointFS.add(new PointF(pointF.x, pointF.y));
                }
            }
            return pointFS;
        }

        public BaseVirtual.SizeF getSize() {
            return new BaseVirtual.SizeF(size);
        }

        public boolean isInvert() {
            return invert;
        }

        public KeyFrame setAngle(float angle) {
            // Same wrap as MaskObject.setAngle: -90 becomes 270.
            this.angle = (angle + 360) % 360;
            return this;
        }

        public KeyFrame setAtTime(float atTime) {
            this.atTime = atTime;
            return this;
        }

        /**
         * 设置中心点位置
         *
         * @param x 范围[-1.0,1.0]
         * @param y 范围[-1.0,1.0]
         * @return
         */
        public KeyFrame setCenter(float x, float y) {
            // Unlike MaskObject.setCenter, a NaN in either coordinate resets the point to (0,0).
            center.set(x, y);
            if (Float.isNaN(center.x) || Float.isNaN(center.y)) {
                center.set(0, 0);
            }
            return this;
        }

        public KeyFrame setCenter(PointF point) {
            center.set(point);
            if (Float.isNaN(center.x) || Float.isNaN(center.y)) {
                center.set(0, 0);
            }
            return this;
        }

        /**
         * 设置圆角弧度
         *
         * @param radius
         * @return
         */
        public KeyFrame setCornerRadius(float radius) {
            // NaN becomes 0, then values of 1 or more are capped at 0.99.
            cornerRadius = radius;
            if (Float.isNaN(cornerRadius)) {
                cornerRadius = 0f;
            }
            if (cornerRadius >= 1.0f) {
                cornerRadius = 0.99f;
            }
            return this;
        }

        public KeyFrame setDisf(float disf) {
            this.disf = disf;
            return this;
        }

        /**
         * 设置边缘颜色
         *
         * @param edgeColor
         * @return
         */
        public KeyFrame setEdgeColor(int edgeColor) {
            this.edgeColor = edgeColor;
            return this;
        }

        /**
         * 设置边缘线宽度
         *
         * @param edgeSize
         * @return
         */
        public KeyFrame setEdgeSize(float edgeSize) {
            this.edgeSize = edgeSize;
            return this;
        }

        /**
         * 羽化 值域[0.0,1.0]
         *
         * @param feather
         * @return
         */
        public KeyFrame setFeather(float feather) {
            // Only NaN is replaced, by 0. Unlike MaskObject.setFeather there is no clamping to
            // [0,1], so 1.3 stays 1.3.
            this.feather = feather;
            if (Float.isNaN(this.feather)) {
                this.feather = 0f;
            }
            return this;
        }

        /**
         * 设置是否反转
         *
         * @param invert
         * @return
         */
        public KeyFrame setInvert(boolean invert) {
            this.invert = invert;
            return this;
        }

        /**
         * 设置关键帧
         *
         * @param keyFrame
         */
        public void setKeyFrame(KeyFrame keyFrame) {
            // A null keyFrame is ignored. Fields are copied through setters and copying getters,
            // so this frame shares no point or size object with keyFrame.
            if (null != keyFrame) {
                this.setName(keyFrame.getName());
                this.setAtTime(keyFrame.getAtTime());
                this.setAngle(keyFrame.getAngle());
                this.setCenter(keyFrame.getCenter());
                this.setCornerRadius(keyFrame.getCornerRadius());
                this.setFeather(keyFrame.getFeather());
                this.setInvert(keyFrame.isInvert());
                this.setSize(keyFrame.getSize());

                this.setEdgeColor(keyFrame.getEdgeColor());
                this.setEdgeSize(keyFrame.getEdgeSize());
                this.setPointFList(keyFrame.getPointFList());
            }
        }

        public void setName(String name) {
            this.name = name;
        }


        /**
         * Accepts exactly four points and stores copies of them; any other count, or null, keeps
         * the current corners.
         */
        public KeyFrame setPointFList(List<PointF> pointFS) {
            if (null != pointFS && pointFS.size() == 4) {
                pointFArray = new PointF[pointFS.size()];
                PointF pointF;
                for (int i = 0; i < pointFS.size(); i++) {
                    pointF = pointFS.get(i);
                    pointFArray[i] = new PointF(pointF.x, pointF.y);
                }
            }
            return this;
        }

        /**
         * 设置
         *
         * @param width
         * @param height
         * @return
         */
        public KeyFrame setSize(float width, float height) {
            // A NaN in either side resets both sides to 1×1.
            size.set(width, height);
            if (Float.isNaN(size.getWidth()) || Float.isNaN(size.getHeight())) {
                size.set(1f, 1f);
            }
            return this;
        }

        public KeyFrame setSize(BaseVirtual.SizeF size) {
            this.size = new BaseVirtual.SizeF(size);
            if (Float.isNaN(this.size.getWidth()) || Float.isNaN(this.size.getHeight())) {
                this.size.set(1f, 1f);
            }
            return this;
        }


        /**
         * Writes the marker, version 2 and the edge block, then the base fields in the order the
         * parcel constructor reads them: atTime, center, size, angle, cornerRadius, feather,
         * invert, disf and name.
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString("210121keyFrame");//兼容之前的数据所以加上识别机制
            int code = 2;
            out.writeInt(code);
            if (code >= 2) {//支持版本
                out.writeFloat(this.edgeSize);
                out.writeInt(this.edgeColor);
                out.writeParcelableArray(this.pointFArray, flags);
            }
            out.writeFloat(this.atTime);
            out.writeParcelable(center, flags);
            out.writeParcelable(size, flags);
            out.writeFloat(angle);
            out.writeFloat(cornerRadius);
            out.writeFloat(feather);
            out.writeByte((byte) (invert ? 1 : 0));
            out.writeFloat(disf);
            out.writeString(name);
        }
    }
}
