/*
 * Base media object whose state lives in a native-side store keyed by m_lNativeHandle. Nearly
 * every getter and setter reads or writes a numbered option through the native_* wrappers; an
 * option holds a single long, a long array or a byte array. Several values are packed into shared
 * options: width and height in option 2, rotation, alpha and offsetX in option 9, volume and
 * offsetY in option 10, and four 16-bit rect edges in options 14 and 15. Setters that change clip,
 * timeline, offset or blending push codes onto eventQueue, which setEventFlag marshals into option
 * 131072. Parcelling writes the Java fields first, then 22 scalar options, the time/path array,
 * the flag array and finally userData.
 */
package com.alvaza.internal.editor.modal;

import engine.NativeStore;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.EditorUtils;
import com.alvaza.internal.eventqueue.EventQueue;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Locale;

public abstract class M implements Parcelable {

    /**
     * Key into the store. It is 0 once native_finalize has run, and release skips the store call
     * in that case.
     */
    public long m_lNativeHandle;
    public final int reserved = 0;
    /**
     * Integer.MIN_VALUE means "no weight set"; isUnset, resetSortWeight and addSortWeight all
     * depend on this sentinel.
     */
    public int sortWeight = Integer.MIN_VALUE;
    public String mimeType = "*/*";
    public Object userData;
    public EventQueue eventQueue = new EventQueue();
    public static Matrix tempMatrix = new Matrix();
    public static int defaultFlags = 4096;

    static {
        // An exception here makes class initialization fail, so no M subclass can be used until
        // the editor is initialized.
        if (!EnhanceVideoEditor.isInitialized())
            throw new IllegalStateException("AlvaZa not initialized!");
        native_init();
    }

    /**
     * getType() is virtual and runs before subclass field initializers, so overrides must return a
     * value that does not depend on subclass fields.
     */
    public M() {
        if (!EnhanceVideoEditor.isInitialized())
            throw new IllegalStateException("AlvaZa not initialized!");
        // Creates a fresh store entry and records the media type in option 0.
        native_setup_t(getType());
        setObjectId(hashCode());
        // Defaults are full alpha (100), full volume (100), rotation 0 and no flip.
        setBlendParams(100, 100, 0, false);
    }

    /**
     * Copies the source's store entry, passing handle 0 when source is null. It then overwrites
     * the object id with this instance's hashCode so the copy is distinct, and rewrites option 0
     * with this class's type.
     */
    public M(M media) {
        if (!EnhanceVideoEditor.isInitialized())
            throw new IllegalStateException("AlvaZa not initialized!");
        native_setup(media);
        setObjectId(hashCode());
        native_setData(0, getType());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mimeType);
        dest.writeInt(sortWeight);
        // The loop is inclusive, so options 0 through 21 are written: 22 longs.
        for (int i = 0; i <= 21; i++) {
            dest.writeLong(native_getLong(i));
        }
        int size = native_getArrayDataSize(3);
        dest.writeInt(size);
        if (size > 0) {
            for (int i = 0; i < size; ++i) {
                // getTimeAt divides the stored value by 1000, and readFromParcel passes it to
                // addPath, which multiplies by 1000 again, so the stored time round-trips. For
                // example, stored 5000 is written as 5 and restored as 5000.
                dest.writeLong(getTimeAt(i));
                dest.writeString(getPathAt(i));
            }
        }

        int atomSize = native_getArrayDataSize(4);
        dest.writeInt(atomSize);

        for (int i = 0; i < atomSize; ++i) {
            dest.writeLong(getFlagAt(i));
        }
        // Serializable is tested first, so an object implementing both interfaces is written with
        // tag 1.
        if (userData instanceof Serializable) {
            dest.writeByte((byte) 1);
            dest.writeSerializable((Serializable) userData);
        } else if (userData instanceof Parcelable) {
            dest.writeByte((byte) 2);
            dest.writeParcelable((Parcelable) userData, flags);
        } else {
            // Tag 0 covers null and any unsupported type; the reader then leaves its existing
            // userData untouched.
            dest.writeByte((byte) 0);
        }
    }

    public void readFromParcel(Parcel source) {
        mimeType = source.readString();
        sortWeight = source.readInt();
        for (int i = 0; i <= 21; i++) {
            // This also overwrites option 0 (type) and option 1 (object id) with the parcelled
            // values.
            native_setData(i, source.readLong());
        }
        int size = source.readInt();
        if (size > 0) {
            for (int i = 0; i < size; ++i) {
                long time = source.readLong();
                String path = source.readString();
                // Each pair goes through addPath, so the path is resolved again against the
                // texture root before being stored.
                addPath(i, time, path);
            }
        }

        size = source.readInt();
        if (size > 0) {
            for (int i = 0; i < size; ++i) {
                setFlagAt(-1, source.readLong());
            }
        }
        byte type = source.readByte();
        Object userData;
        if (type == 1) {
            userData = source.readSerializable();
        } else if (type == 2) {
            userData = source.readParcelable(getClass().getClassLoader());
        } else {
            // With tag 0, the method returns early and the current userData is kept.
            return;
        }
        this.userData = userData;
    }

    /**
     * file path
     *
     */
    public void setPath(String path) {
        // Slot 0 is replaced when the path array already has entries; otherwise the path is
        // appended as the first entry.
        addPath(0, 0, path);
    }

    /**
     * Adds a path at index; an index outside the current range appends it.
     *
     * @return true if success
     */
    public boolean addPath(int index, long timeUS, String path) {
        // If index lies in [0, size), that slot is replaced; otherwise the entry is appended and
        // index becomes the new last slot. The time is stored as timeUS*1000 in array option 3,
        // and the path bytes go to option 100+index. For example, with size 2, addPath(9, t, p)
        // appends, index becomes 2, and the path lands in option 102.
        int size = native_getArrayDataSize(3);
        boolean append = true;
        if (index >= 0 && index < size) {
            append = false;
        }
        native_setArrayData(3, index, timeUS * 1000);
        if (append) {
            index = native_getArrayDataSize(3) - 1;
        }
        // Returns false once index reaches 65436, after the time entry has already been written.
        if (index >= 65436) {
            return false;
        }
        String textureRoot = EnhanceVideoEditor.getTextureRoot();
        path = EditorUtils.resolvePath(textureRoot, path);
        // An empty or null resolved path stores null bytes. The call succeeds when the store
        // returns a non-negative result.
        return native_setData(100 + index, TextUtils.isEmpty(path) ? null : path.getBytes()) >= 0;
    }

    public String getPath() {
        return getPathAt(0);
    }

    public String getPathAt(int index) {
        // Returns null when option index+100 holds no bytes. Decoding uses the platform default
        // charset, the same one getBytes used when storing.
        byte[] bytes = native_getByteArray(index + 100);
        if (bytes != null) {
            return new String(bytes);
        }
        return null;
    }

    public long getTimeAt(int index) {
        long ret = native_getArrayData(3, index);
        // Any negative stored value is reported as 0.
        if (ret >= 0)
            return ret / 1000;
        return 0;
    }

    /**
     * @param begin  begin time in ms;
     * @param length end time in ms
     */
    public boolean setClipRange(int begin, int length) {
        // The second argument is the clip end, not a length. begin must be below it, except that
        // (0, 0) is allowed. (0, 0) stores end 0, which getClipEnd reads as the whole duration.
        // (5, 5) is rejected.
        if ((begin >= length) && !(begin == length && begin == 0)) {
            return false;
        }

        // Both values are capped at the duration; negative values pass through unchanged.
        begin = Math.min(begin, getDuration());
        length = Math.min(length, getDuration());
        // Reads raw option 6 rather than getClipEnd, so a stored 0 end is compared as 0, not as
        // the duration.
        int clipEnd = native_getInteger(6);
        if (getClipStart() == begin && clipEnd == length) {
            return true;
        }

        native_setData(5, begin);
        native_setData(6, length);
        // Event 3 is queued only when the range actually changed.
        eventQueue.add(3L);
        return true;
    }

    public int getClipStart() {
        return native_getInteger(5);
    }

    /**
     * No ordering check is made here: begin may exceed end.
     */
    public boolean setTimelineRange(int begin, int end) {
        if (getTimelineStart() == begin && getTimelineEnd() == end) {
            return true;
        }
        native_setData(7, begin);
        native_setData(8, end);
        eventQueue.add(3L);

        return true;
    }

    public int getTimelineStart() {
        return native_getInteger(7);
    }

    public int getTimelineEnd() {
        return native_getInteger(8);
    }

    public void setSortWeight(int value) {
        sortWeight = value;
    }

    public boolean isUnset() {
        return sortWeight == Integer.MIN_VALUE;
    }

    public void resetSortWeight() {
        sortWeight = Integer.MIN_VALUE;
    }

    public int getSortWeight() {
        return sortWeight;
    }

    public abstract M copy();

    /**
     * Runs release when the object is collected. Repeated release calls are harmless because the
     * handle is zeroed after the first.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            release();
        } finally {
            super.finalize();
        }
    }

    public boolean reset(int version) {
        // Only a positive store result counts as success.
        int ret = native_reset(version);
        return ret > 0;
    }

    public void onUpdate() {
    }

    public void setObjectId(int id)
    {
        native_setData(1, id);
    }

    public int getObjectId()
    {
        return native_getInteger(1);
    }

    public int getClipLength() {
        return getLength(false);
    }

    public int getDuration() {
        return native_getInteger(3);
    }

    public void setDuration(int duration) {
        native_setData(3, duration);
    }

    public int getLength(boolean timeline) {
        // The timeline argument is ignored. For example, with clip start 200, a stored end 0 and
        // duration 1000, the result is 800. A negative difference gives 0.
        return Math.max(getClipEnd() - getClipStart(), 0);
    }

    public M setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }
    public String getMimeType() {
        return mimeType;
    }
    public int getClipEnd() {
        int end = native_getInteger(6);
        // A stored end of 0 means "play to the end", so the full duration is returned.
        if (end == 0) {
            return getDuration();
        }
        return end;
    }
    public void release(){
        if(m_lNativeHandle != 0)
        native_finalize();
    }

    // Width is kept in the upper 32 bits of option 2, height in the lower 32 bits.
    public void setHeight(int height) {
        if (height >= 0) {
            // Keeps the width in the upper 32 bits and ORs in the new height. For example,
            // 1920x1080 is stored as (1920 << 32) | 1080. Negative heights are ignored.
            native_setData(2, native_getLong(2) >> 32 << 32 | height);
        }
    }

    public void setWidth(int width) {
        if (width >= 0) {
            native_getLong(2);
            // Rebuilds the whole word from the new width and the current height.
            native_setData(2, (long) width << 32 | getHeight());
        }
    }

    public int getWidth() {
        return (int) (native_getLong(2) >> 32);
    }

    public int getHeight() {
        // The int cast keeps only the low 32 bits, which hold the height.
        return (int) (native_getLong(2) & ~0L);
    }

    public void setFlags(long flags) {
        // A negative flag word is treated as no flags before OR-ing in the new bits. Flags live in
        // slot 0 of array option 4.
        long value = Math.max(0, getFlagAt(0));
        setFlagAt(0, value | flags);
    }

    public void setFlagAt(int index, long flags)
    {
        native_setArrayData(4, index, flags);
    }

    public boolean hasFlags(long flags) {
        long value = Math.max(0, getFlagAt(0));
        // True only when every requested bit is set; hasFlags(0) is always true.
        return (value & flags) == flags;
    }

    public long getFlagAt(int index)
    {
        return native_getArrayData(4, index);
    }
    public void clearFlags(long flags) {
        long value = Math.max(0, getFlagAt(0));
        setFlagAt(0, value & ~flags);
    }
    /**
     * alpha, volume and rotation are applied only within the range 0-100
     */
    public void setBlendParams(int alpha,
                                int vol,
                                int rotation, boolean flip) {
        // Option 9 keeps its low 16 bits (offsetX) and bits 32 and up. Alpha goes to bit 16 and
        // rotation to bit 24. An out-of-range alpha or rotation keeps its previous value. For
        // example, alpha 100 with rotation 0 contributes 100 << 16.
        long original = native_getLong(9);
        long value = original & 0xFFFFFFFF0000FFFFL;
        if (rotation >= 0 && rotation <= 100) {
            value |= (rotation << 24);
        } else {
            value |= ((int) (original >> 24)) << 24;
        }
        if (alpha >= 0 && alpha <= 100)
            value |= (alpha << 16);
        else {
            value |= ((int) ((original >> 16) & 0xFF)) << 16;
        }
        native_setData(9, value);
        // Volume lives in bits 16 and up of option 10. When volume is out of range, option 10 is
        // not touched at all.
        if (vol >= 0 && vol <= 100)
        {
            value = native_getLong(10);
            value &= 0xFFFFFFFF0000FFFFL;
            value |= (vol << 16);
            native_setData(10, value);
        }
        // Flip is not stored as a bit; it only queues event 1.
        if (flip)
        {
            eventQueue.add(1L);
        }
    }
    public M setOffset(int offsetX, int offsetY) {
        // offsetX is written to the low 16 bits of option 9 and offsetY to the low 16 bits of
        // option 10. Each is ignored independently when outside [0, 65535). Event 1 is queued in
        // every case.
        if (offsetX >= 0 && offsetX < 65535 ) {
            long value = native_getLong(9);
            value &= 0xFFFFFFFFFFFF0000L;
            value |= offsetX;
            native_setData(9, value);
        }

        if (offsetY >= 0 && offsetY < 65535 ) {
            long value = native_getLong(10);
            value &= 0xFFFFFFFFFFFF0000L;
            value |= offsetY;
            native_setData(10, value);
        }
        eventQueue.add(1L);
        return this;
    }
    /**
     * Packs left, top, right and bottom into 16-bit fields from low to high, and a negative edge
     * has 0xFFFF added. For example, left -10 becomes 65525, and decodeRect turns it back into
     * -10. Edges round-trip only within -32767..32767. A null rect encodes to 0.
     */
    public long encodeRect(Rect rect) {
        if (rect == null) {
            return 0;
        }
        long mask = 0xFFFF;
        long left = rect.left < 0 ? rect.left + mask : rect.left;
        long top = rect.top < 0 ? rect.top + mask : rect.top;
        long right = rect.right < 0 ? rect.right + mask : rect.right;
        long bottom = rect.bottom < 0 ? rect.bottom + mask : rect.bottom;
        long ret = 0;
        ret = left;
        ret |= (top << 16);
        ret |= (right << 32);
        ret |= (bottom << 48);
        return ret;
    }

    public Rect decodeRect(long ret) {
        Rect rect = new Rect();
        // A field above 0x7FFF is read as negative by subtracting 0xFFFF, mirroring encodeRect.
        rect.left = (int) (ret & 0xFFFF);
        if (rect.left > 0x7FFF) {
            rect.left -= 0xFFFF;
        }

        rect.top = (int) ((ret >> 16) & 0xFFFF);
        if (rect.top > 0x7FFF) {
            rect.top -= 0xFFFF;
        }

        rect.right = (int) ((ret >> 32) & 0xFFFF);
        if (rect.right > 0x7FFF) {
            rect.right -= 0xFFFF;
        }

        rect.bottom = (int) ((ret >> 48) & 0xFFFF);
        if (rect.bottom > 0x7FFF) {
            rect.bottom -= 0xFFFF;
        }
        return rect;
    }
    public long encodeRectF(RectF bound) {
        // Each edge is rounded to the nearest int before packing. bound must be non-null.
        return encodeRect(new Rect(
                Math.round(bound.left),
                Math.round(bound.top),
                Math.round(bound.right),
                Math.round(bound.bottom)));
    }

    public void setBounds(Rect clip, Rect bound) {

        // 0 means "no clip/bound". Here an empty Rect also stores 0, whereas the RectF overload
        // only maps null to 0.
        native_setData(14, clip != null && !clip.isEmpty() ? encodeRect(clip) : 0);
        native_setData(15, bound != null && !bound.isEmpty() ? encodeRect(bound) : 0);
    }
    public void setBounds(RectF clip, RectF bound) {
        native_setData(14, clip != null ? encodeRectF(clip) : 0);
        native_setData(15, bound != null ? encodeRectF(bound) : 0);
    }
    /**
     *  obj.setUserData( "just test" )
     * @param obj only Serializable or Parcelable values are kept by writeToParcel;
     */
    public void setUserData(Object obj){
        userData = obj;
    }
    public Object getUserData(){
        return userData;
    }
    public void resetEventQueue(){
        eventQueue.clear();
    }
    public M setEventFlag(boolean reset) {
        // The reset argument is passed through to marshal, and the result is stored in option
        // 131072. Returns this for chaining.
        native_setData(131072, eventQueue.marshal(reset));
        return this;
    }

    // The native media object can't be had: its state lives in the plain store engine.NativeStore
    // (stubs/), under the same option numbers, keyed by m_lNativeHandle.
    private void native_setup(M source) {
        m_lNativeHandle = NativeStore.copy(source != null ? source.m_lNativeHandle : 0L);
    }

    private void native_setup_t(int type) {
        m_lNativeHandle = NativeStore.create();
        NativeStore.setLong(m_lNativeHandle, 0, type);
    }

    private void native_finalize() {
        NativeStore.release(m_lNativeHandle);
        m_lNativeHandle = 0;
    }

    private int native_reset(int version) {
        return NativeStore.reset(m_lNativeHandle, version);
    }

    public abstract int getType();

    public static void fitWithin(float targetAspectRatio, int sourceWidth, int sourceHeight, Rect rect) {
    // Produces the smallest rect of the target ratio that contains the source, centred on it. For
    // example, a 1920x1080 source with target 1.0 takes the wider branch: outWidth is 1920 and
    // outHeight is 1920, giving (0, -420, 1920, 1500).
    float sourceAspectRatio = sourceWidth / (float) sourceHeight;
    int outWidth;
    if (sourceAspectRatio > targetAspectRatio) {
        outWidth = sourceWidth;
    } else {
        outWidth = Math.round(sourceHeight * targetAspectRatio);
    }

    int outHeight;
    if (sourceAspectRatio < targetAspectRatio) {
        outHeight = sourceHeight;
    } else {
        outHeight = Math.round(sourceWidth / targetAspectRatio);
    }

    rect.left = (sourceWidth - outWidth) / 2;
    rect.top = (sourceHeight - outHeight) / 2;
    rect.right = rect.left + outWidth;
    rect.bottom = rect.top + outHeight;
}
    public static void fitWithinRatio(int targetWidth, int targetHeight, float sourceAspectRatio, Rect rect) {
        fitWithinRatio(targetWidth, targetHeight, sourceAspectRatio, rect, false);
    }
    /**
     * Fits a rect of the source ratio inside the target box, centred, and passes the computed side
     * through EditorUtils.alignTo with 2. For example, a 1920x1080 target with source ratio 1.0
     * has width round(1080*1) = 1080 before alignment and height 1080, giving left 420 and right
     * 1500. Equal ratios keep the target size.
     */
    public static void fitWithinRatio(int targetWidth, int targetHeight, float sourceAspectRatio, Rect rect, boolean oddK) {
        float targetAspectRatio = targetWidth / (float) targetHeight;
        int outWidth;
        if (sourceAspectRatio > targetAspectRatio) {
            outWidth = targetWidth;
        } else {
            outWidth = EditorUtils.alignTo(Math.round(targetHeight * sourceAspectRatio), 2);
        }

        int outHeight;
        if (sourceAspectRatio < targetAspectRatio) {
            outHeight = targetHeight;
        } else {
            outHeight = EditorUtils.alignTo(Math.round(targetWidth / sourceAspectRatio), 2);
        }

        // oddK grows each side by 2, which shifts left and top back by 1.
        if (oddK) {
            outWidth += 2;
            outHeight += 2;
        }

        rect.left = (targetWidth - outWidth) / 2;
        rect.top = (targetHeight - outHeight) / 2;
        rect.right = rect.left + outWidth;
        rect.bottom = rect.top + outHeight;
    }

    public static float roundOneDecimal(float res) {
        if (!Float.isNaN(res)) {
            // Goes through Float.toString, so the printed decimal is floored toward negative
            // infinity: 2.56 gives 2.5 and -2.51 gives -2.6. NaN is returned as-is, while an
            // infinite value makes the BigDecimal constructor throw NumberFormatException.
            BigDecimal bd = new BigDecimal(Float.toString(res));
            return bd.setScale(1, BigDecimal.ROUND_FLOOR).floatValue();
        }
        return res;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy(), so Object.clone's field copy is never used.
        return copy();
    }

    /** The store needs no set-up. */
    public static void native_init() {
    }

    public final long native_getLong(int option) {
        return NativeStore.getLong(m_lNativeHandle, option);
    }

    public final int native_getInteger(int option) {
        // Truncates the stored long to its low 32 bits.
        return (int) NativeStore.getLong(m_lNativeHandle, option);
    }

    public final int native_getArrayDataSize(int option) {
        return NativeStore.getArraySize(m_lNativeHandle, option);
    }

    public final long native_getArrayData(int option, int index) {
        return NativeStore.getArray(m_lNativeHandle, option, index);
    }

    public final void native_setData(int option, long value) {
        NativeStore.setLong(m_lNativeHandle, option, value);
    }

    public final void native_setData(int option, int value) {
        // Widens the int to long; it writes the same store as the long overload.
        NativeStore.setLong(m_lNativeHandle, option, value);
    }

    public final int native_setData(int option, byte[] data) {
        return NativeStore.setBytes(m_lNativeHandle, option, data);
    }

    public final void native_setArrayData(int option, int index, long data) {
        NativeStore.setArray(m_lNativeHandle, option, index, data);
    }

    public final int native_removeArrayData(int option) {
        return NativeStore.removeArray(m_lNativeHandle, option);
    }

    public final byte[] native_getByteArray(int option) {
        return NativeStore.getBytes(m_lNativeHandle, option);
    }
    /**
     * @return Prettier format
     */
    @Override
    public String toString()
    {
        // duration(%d,#%d) prints the clip length first, then the full duration.
        return String.format(Locale.getDefault(),
                "Media path:%s," +
                        "sort weight:%d," +
                        "clip time(%d,%d)," +
                        "timeline(%d,%d)," +
                        "duration(%d,#%d),%s",
                getPath(),
                getSortWeight(),
                getClipStart(), getClipEnd(),
                getTimelineStart(), getTimelineEnd(),
                getClipLength(),getDuration(),
                super.toString());
    }

    /** A key unique to this media object, used to name its broadcast actions. */
    public String getUniqueKey() {
        // Combines the simple class name with the object id, so two objects share a key whenever
        // both match.
        return getClass().getSimpleName() + "_" + getObjectId();
    }

    /** Marks the media changed so the editor reads it again on the next frame. */
    public void invalidate() {
        eventQueue.add(1L);
    }

    /** Moves the media in the sort order by delta (an unset weight counts as 0). */
    public void addSortWeight(int delta) {
        // An unset weight counts as 0. For example, unset + 5 gives 5, and a weight of 3 with
        // delta -1 gives 2.
        setSortWeight((isUnset() ? 0 : getSortWeight()) + delta);
    }
}
