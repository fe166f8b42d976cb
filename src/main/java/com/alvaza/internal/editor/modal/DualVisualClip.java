/*
 * Models a clip spanning two visual items, left and right, each optionally backed by a group, and
 * keeps their trimmed ranges equal. When the output size changes, onOutputSizeChanged stores the
 * new width and sort weight, runs adjustLayout to trim the left item back from its timeline end
 * and the right item forward from its clip start, asks the subclass's checkValid, and then writes
 * both items' native handles into array slot 2. Duration reports the left item's duration only
 * while valid, otherwise the cached length. Direct range changes are refused, copying throws, and
 * parcelling writes each item behind a presence byte.
 */
package com.alvaza.internal.editor.modal;

import android.os.Parcel;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.EditorLog;

public abstract class DualVisualClip extends M implements ParamHolder {
    public MGroup leftGroup;
    public MGroup rightGroup;
    public VisualM leftItem;
    public VisualM rightItem;
    /**
     * Length requested through setLength, never below 15; used as the duration while not valid and
     * as the trim limit in adjustLayout.
     */
    public int cachedLength = 0;
    /**
     * Result of the last checkValid run in onOutputSizeChanged, or the value read from a Parcel;
     * separate from flag bit 1, which hasValidFlag reads.
     */
    public boolean valid;
    public VisualM.Interpolator interpolator = VisualM.Interpolator.DECELERATE;

    public DualVisualClip() {
    }

    public DualVisualClip(MGroup left, MGroup right) {
        leftGroup = left;
        rightGroup = right;
        // New clips start without flag bit 1, so adjustLayout limits each side to half of
        // cachedLength.
        setValidFlag(false);
    }

    @Override
    public M copy() {
        throw new RuntimeException("Unsupport!");
    }

    private boolean updateLayout(final EnhanceVideoEditor editor) {
        adjustLayout(editor);
        return checkValid(editor);
    }

    public abstract boolean checkValid(EnhanceVideoEditor editor);

    public void adjustLayout(EnhanceVideoEditor editor) {
        // Without flag bit 1, each side gets at most half of cachedLength; e.g. 1000 gives 500.
        int maxLength = cachedLength;
        if (!hasValidFlag()) {
            maxLength = cachedLength / 2;
        }
        // Each side keeps at least 5 units of its item and leaves 5 units of its source free.
        final int offset = 5;
        if (leftItem != null) {
            final VisualM left = resolveLeft(true, editor);
            // The clip found under the left source's id is looked up, and its duration is held
            // back from the left trim.
            final DualVisualClip reverse = (DualVisualClip) editor.findMedia(left.getSourceId());
            int preservedLength = 0;
            if (null != reverse)
                preservedLength = reverse.getDuration();
            int end = leftItem.getTimelineEnd();
            // Example: source length 3000, preserved 400, maxLength 500 gives min(2595, 500) =
            // 500, then max(5, 500) = 500, so start = end - 500.
            int start = end - Math.max(offset, Math.min(left.getLength(true) - offset - preservedLength, maxLength));
            leftItem.setClipRange(start, end);
        }
        if (rightItem != null) {
            final VisualM right = resolveRight(true, editor);
            // The clip found under the right source's pair id supplies the duration held back from
            // the right trim.
            final DualVisualClip forward = (DualVisualClip) editor.findMedia(right.getPairId());
            int preservedLength = 0;
            if (null != forward) {
                preservedLength = forward.getDuration();
                // When that duration plus the offset and maxLength would exceed the source length,
                // half the source length is reserved instead.
                if (preservedLength + offset + maxLength > right.getLength(true)) {
                    preservedLength = right.getLength(true) / 2;
                }
            }
            int start = rightItem.getClipStart();
            // Example: source 800, preserved 400, maxLength 500 gives max(5, 395) = 395, then
            // min(395, 500) = 395, so end = start + 395.
            int end = start + Math.min(Math.max(offset, right.getLength(true) - offset - preservedLength), maxLength);
            rightItem.setClipRange(start, end);
        }
        // Both sides must end up with the same duration
        if (leftItem != null && rightItem != null && leftItem.getDuration() != rightItem.getDuration()) {
            // The longer side is cut back to the shorter duration, left from its timeline end and
            // right from its clip start; video items multiply min by their speed factor, e.g. min
            // 400 at speed 2 spans 800 of clip range.
            int min = Math.min(leftItem.getDuration(), rightItem.getDuration());
            if (leftItem.getDuration() != min) {
                int end = leftItem.getTimelineEnd();
                int start;
                if (leftItem instanceof VideoObject) {
                    start = end - (int) (((VideoObject) leftItem).getSpeedFactor() * min);
                } else {
                    start = end - min;
                }
                leftItem.setClipRange(start, end);
            }
            if (rightItem.getDuration() != min) {
                int start = rightItem.getClipStart();
                int end;
                if (rightItem instanceof VideoObject) {
                    end = start + (int) (((VideoObject) rightItem).getSpeedFactor() * min);
                } else {
                    end = start + min;
                }
                rightItem.setClipRange(start, end);
            }
        }
    }

    @Override
    public int getType() {
        return 0;
    }

    public void setItems(VisualM left, VisualM right) {
        // Copies are kept rather than the given instances, video items through the VideoObject
        // copy constructor and others through copy(), but with the originals' object ids so
        // resolveLeft and resolveRight can find the originals through the editor.
        leftItem = left instanceof VideoObject ? new VideoObject((VideoObject) left) : (VisualM) left.copy();
        leftItem.setObjectId(left.getObjectId());
        rightItem = right instanceof VideoObject ? new VideoObject((VideoObject) right) : (VisualM) right.copy();
        rightItem.setObjectId(right.getObjectId());
    }

    public void bind(VisualM left, VisualM right) {
        left.attachTo(this);
        right.refreshOwner(this);
    }

    @Override
    public void setDuration(int ms) {
        super.setDuration(ms);
    }

    @Override
    public int getDuration() {
        // The left item's duration is used only while valid, otherwise cachedLength; getClipLength
        // follows the same rule.
        return leftItem != null && valid ? leftItem.getDuration() : cachedLength;
    }

    public void setLength(int ms) {
        // Lengths below 15 are raised to 15 in cachedLength only; setDuration receives the raw
        // value.
        cachedLength = Math.max(ms, 15);
        setDuration(ms);
    }

    @Override
    public int getClipLength() {
        return leftItem != null && valid ? leftItem.getDuration() : cachedLength;
    }

    public VisualM getLeftVisual() {
        return getLeftVisual(false);
    }

    public VisualM getLeftVisual(final boolean preferFind) {
        return resolveLeft(preferFind, null);
    }

    public VisualM getRightVisual() {
        return getRightVisual(false);
    }

    public VisualM getRightVisual(final boolean preferFind) {
        return resolveRight(preferFind, null);
    }

    public boolean hasValidFlag() {
        return hasFlags(1L);
    }

    public void setValidFlag(boolean valid) {
        if (valid) {
            setFlags(1L);
        } else {
            clearFlags(1L);
        }
    }

    /**
     * With prefer set, returns the left group if there is one, otherwise the editor's object with
     * leftItem's id when an editor is given and finds it; in every other case it returns leftItem
     * itself.
     */
    private VisualM resolveLeft(boolean prefer, EnhanceVideoEditor owner) {
        if (prefer) {
            if (leftGroup != null) {
                return leftGroup;
            }
            if (leftItem != null && owner != null) {
                VisualM tmp = (VisualM) owner.findMedia(leftItem.getObjectId());
                if (tmp != null) {
                    return tmp;
                }
            }
        }
        return leftItem;
    }

    /**
     * Same lookup order as resolveLeft, applied to the right side.
     */
    private VisualM resolveRight(boolean prefer, EnhanceVideoEditor owner) {
        if (prefer) {
            if (rightGroup != null) {
                return rightGroup;
            }
            if (rightItem != null && owner != null) {
                VisualM tmp = (VisualM) owner.findMedia(rightItem.getObjectId());
                if (tmp != null) {
                    return tmp;
                }
            }
        }
        return rightItem;
    }

    public MGroup getRightGroup() {
        return rightGroup;
    }

    @Override
    public boolean setTimelineRange(int start, int end) {
        EditorLog.warn("AlvaZa(T)", "Not support call setTimelineRange");
        return false;
    }

    @Override
    public boolean setClipRange(int clipStart, int clipEnd) {
        EditorLog.warn("AlvaZa(T)", "Not support call setTimeRange");
        return false;
    }

    @Override
    public void release() {
        super.release();
        if (leftItem != null) {
            leftItem.release();
            leftItem = null;
        }
        if (rightItem != null) {
            rightItem.release();
            rightItem = null;
        }
    }

    @Override
    public void onOutputSizeChanged(int groupOverlay, int stackingOrder, final EnhanceVideoEditor owner) {
        synchronized (this) {
            synchronized (this) {
                // A change of width or sort weight from a nonzero previous value clears valid
                // before the relayout; the first assignment from zero does not.
                if (groupOverlay != getWidth() && getWidth() != 0 || stackingOrder != getSortWeight() && getSortWeight() != 0) {
                    valid = false;
                }
                setWidth(groupOverlay);
                setSortWeight(stackingOrder);
                valid = updateLayout(owner);
                // In slot 2, index 0 gets the left handle and index 1 the right handle, with 0
                // written for a missing item.
                native_setArrayData(2, 0, leftItem == null ? 0L : leftItem.m_lNativeHandle);
                native_setArrayData(2, 1, rightItem != null ? rightItem.m_lNativeHandle : 0L);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        super.writeToParcel(dst, flags);
        // Write order is the valid byte, cachedLength, then a presence byte and the item for each
        // side; readFromParcel reads in the same order.
        dst.writeByte((byte) (valid ? 1 : 0));
        dst.writeInt(cachedLength);
        if (leftItem != null) {
            dst.writeByte((byte) 1);
            dst.writeParcelable(leftItem, flags);
        } else {
            dst.writeByte((byte) 0);
        }
        if (rightItem != null) {
            dst.writeByte((byte) 1);
            dst.writeParcelable(rightItem, flags);
        } else {
            dst.writeByte((byte) 0);
        }
    }

    @Override
    public void readFromParcel(Parcel src) {
        super.readFromParcel(src);
        valid = src.readByte() == 1;
        cachedLength = src.readInt();
        if (src.readByte() == 1) {
            // A side marked absent leaves the current field as it was rather than setting it to
            // null.
            leftItem = src.readParcelable(VisualM.class.getClassLoader());
        }
        if (src.readByte() == 1) {
            rightItem = src.readParcelable(VisualM.class.getClassLoader());
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        if (leftItem != null) {
            leftItem.finalize();
            leftItem = null;
        }
        if (rightItem != null) {
            rightItem.finalize();
            rightItem = null;
        }
    }
}
