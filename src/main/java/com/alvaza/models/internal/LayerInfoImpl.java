/*
 * Describes one layer of an AE fragment: name, refId, duration, path, media object, layer type,
 * aspect ratio, callback and a list of timelines. Each TimeLineImpl keeps start and end as
 * fractions clamped to 0..1 plus a scale, and reports times as fraction times scale. The layer's
 * own start and end are the smallest start fraction and largest end fraction across its timelines,
 * multiplied by the layer duration. Layers order by the scaled start of their earliest timeline.
 * Timelines can also be sorted by start or checked for overlap.
 */
package com.alvaza.models.internal;

import android.graphics.RectF;

import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.MediaObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LayerInfoImpl implements AEFragmentInfo.LayerInfo, Comparable {
    public AEFragmentInfo.LayerType layerType = AEFragmentInfo.LayerType.UNKNOWN;
    public AEFragmentInfo.LayerCallBack callBack;

    public static class TimeLineImpl implements AEFragmentInfo.TimeLine {
        public float scale;
        public float start;
        public float end;

        public TimeLineImpl(float start, float end, float scale) {
            // Clamping keeps the fractions within 0..1, e.g. start -0.2 becomes 0 and end 1.5
            // becomes 1; scale is not clamped, so scaled times may exceed 1.
            this.start = Math.min(1f, Math.max(0f, start));
            this.end = Math.min(1f, Math.max(0f, end));
            this.scale = scale;

        }

        public float getStart() {
            return start;
        }

        /**
         * Absolute tolerance of 1e-4, applied by equals to scaled times.
         */
        public boolean approxEqual(float a, float b) {
            return Math.abs(a - b) < 1e-4;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o instanceof AEFragmentInfo.TimeLine) {
                AEFragmentInfo.TimeLine that = (AEFragmentInfo.TimeLine) o;
                // Only scaled times are compared, so start 0.5 with scale 2 equals start 1 with
                // scale 1 if the ends match too.
                return approxEqual(getStartTime(), that.getStartTime()) && approxEqual(getEndTime(), that.getEndTime());
            }
            // Here super is Object, whose equals is identity, already ruled out above, so any
            // non-TimeLine gives false.
            return super.equals(o);
        }

        @Override
        public float getStartTime() {
            return start * scale;
        }

        @Override
        public float getEndTime() {
            return end * scale;
        }

        public float getEnd() {
            return end;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Timeline{").append("");
            sb.append("start:").append(start);
            sb.append("end:").append(end);
            sb.append('}');
            return sb.toString();
        }
    }

    public String name;
    public String refId;
    public float duration;
    public String path;
    public MediaObject mediaObject;
    public float aspectRatio = 1.0f;//宽高比

    /**
     * Starts at 1, so an empty list yields 1. Every timeline is cast to TimeLineImpl, so other
     * TimeLine implementations throw ClassCastException. Raw fractions are used, not scaled times:
     * starts 0.3 and 0.1 give 0.1.
     */
    public float minStartFraction() {
        float startTime = 1;
        List<AEFragmentInfo.TimeLine> timeLines = getTimeLine();
        for (AEFragmentInfo.TimeLine timeLine : timeLines) {
            TimeLineImpl t1 = (TimeLineImpl) timeLine;
            if (t1.getStart() < startTime) {
                startTime = t1.getStart();
            }
        }
        return startTime;
    }

    /**
     * Starts at 0, so an empty list yields 0; like minStartFraction it casts to TimeLineImpl and
     * compares raw end fractions.
     */
    public float maxEndFraction() {
        float endTime = 0;
        final List<AEFragmentInfo.TimeLine> timeLines = getTimeLine();
        for (AEFragmentInfo.TimeLine timeLine : timeLines) {
            TimeLineImpl t1 = (TimeLineImpl) timeLine;
            if (t1.getEnd() > endTime) {
                endTime = t1.getEnd();
            }
        }
        return endTime;
    }


    public List<AEFragmentInfo.TimeLine> timeLines;

    /**
     * Every ordered pair is checked with scaled times and strict inequalities. [0,0.5] and
     * [0.4,0.8] overlap because 0 < 0.8 and 0.5 > 0.4, while [0,0.5] and [0.5,1] only touch and do
     * not. Pairs that are equal within tolerance are skipped, which also skips each line against
     * itself, so two identical timelines never count as overlapping.
     */
    public boolean hasOverlappingTimeLines() {
        boolean hasOverlapping = false;
        List<AEFragmentInfo.TimeLine> lines = timeLines;
        for (AEFragmentInfo.TimeLine timeline : lines) {
            for (AEFragmentInfo.TimeLine timeLine2 : lines) {
                if (!timeLine2.equals(timeline)) {
                    if (timeline.getStartTime() < timeLine2.getEndTime() && timeline.getEndTime() > timeLine2.getStartTime()) {
                        hasOverlapping = true;
                        break;
                    }
                }
            }
            if (hasOverlapping) {
                break;
            }
        }
        return hasOverlapping;
    }


    public LayerInfoImpl(String name, String refId, float duration) {
        this.name = name;
        this.refId = refId;
        this.duration = duration;
        // A fresh layer has no timelines, UNKNOWN type and aspect ratio 1.
        timeLines = new ArrayList<AEFragmentInfo.TimeLine>();
    }


    /**
     * The list is new but holds the same timeline objects, so the two layers share timelines. The
     * media object is duplicated through its copy(), and the callback is not carried over.
     */
    public LayerInfoImpl(LayerInfoImpl other) {
        super();
        this.name = other.name;
        this.refId = other.refId;
        this.duration = other.duration;
        this.layerType = other.layerType;
        this.path = other.path;
        if (other.mediaObject != null) {
            this.mediaObject = other.mediaObject.copy();
        }
        this.timeLines = new ArrayList<>();
        if (other.timeLines != null) {
            this.timeLines.addAll(other.timeLines);
        }
        this.aspectRatio = other.aspectRatio;
    }


    public LayerInfoImpl duplicate() {
        return new LayerInfoImpl(this);
    }

    @Override
    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(RectF containRectF) {
        if (null != containRectF) {
            // Width over height, e.g. a 1920x1080 rect gives about 1.778; a zero height gives
            // Infinity or NaN by float division.
            this.aspectRatio = containRectF.width() / containRectF.height();
        } else {
            this.aspectRatio = 1.0f;
        }
    }


    public void addTimeLine(AEFragmentInfo.TimeLine timeLine) {
        timeLines.add(timeLine);
    }


    @Override
    public List<AEFragmentInfo.TimeLine> getTimeLine() {
        return timeLines;
    }

    @Override
    public String getRefId() {
        return refId;
    }

    @Override
    public float getStartTime() {
        // Timelines starting at fractions 0.2 and 0.4 with duration 10 give a start of 2. With no
        // timelines the start is duration times 1 while the end is 0.
        return minStartFraction() * duration;
    }

    @Override
    public float getEndTime() {
        return maxEndFraction() * duration;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public AEFragmentInfo.LayerType getLayerType() {
        return layerType;
    }

    @Override
    public void setCallBack(AEFragmentInfo.LayerCallBack layerCallBack) {
        this.callBack = layerCallBack;
    }

    public AEFragmentInfo.LayerCallBack getCallBack() {
        return callBack;
    }

    @Override
    public AEFragmentInfo.LayerInfo setLayerType(AEFragmentInfo.LayerType layerType) {
        this.layerType = layerType;
        return this;
    }


    @Override
    public MediaObject getMediaObject() {
        return mediaObject;
    }


    @Override
    public void setMediaObject(MediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String getPath() {
        return path;
    }

    /**
     * Exact float comparison of the earliest timelines' scaled starts. If either layer has no
     * timeline the result is 0, so such a layer ties with every other.
     */
    public int compareByStart(LayerInfoImpl i) {
        AEFragmentInfo.TimeLine first = firstTimeLine();
        AEFragmentInfo.TimeLine second = i.firstTimeLine();
        if (first != null && second != null) {
            if (first.getStartTime() < second.getStartTime()) {
                return -1;
            } else if (first.getStartTime() == second.getStartTime()) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 0;
        }
    }

    @Override
    public int compareTo(Object o) {
        return compareByStart((LayerInfoImpl) o);
    }


    /**
     * Sorts by scaled start; Collections.sort is stable, so timelines with equal starts keep their
     * list order.
     */
    public static final Comparator<AEFragmentInfo.TimeLine> START_TIME_ORDER = new Comparator<AEFragmentInfo.TimeLine>() {
        public int compare(AEFragmentInfo.TimeLine e1, AEFragmentInfo.TimeLine e2) {
            return Float.compare(e1.getStartTime(), e2.getStartTime());
        }
    };


    /**
     * Returns the timeline with the smallest scaled start, breaking ties by the smaller scaled end
     * and then by earlier list position; returns null for a null or empty list.
     */
    public AEFragmentInfo.TimeLine firstTimeLine() {
        AEFragmentInfo.TimeLine minLine = null;
        if (timeLines == null || timeLines.size() <= 0) {
            return null;
        }
        minLine = timeLines.get(0);
        final int count = timeLines.size();
        for (int i = 1; i < count; i++) {
            final AEFragmentInfo.TimeLine itemLine = timeLines.get(i);
            if (itemLine.getStartTime() < minLine.getStartTime()) {
                minLine = itemLine;
            } else if (itemLine.getStartTime() == minLine.getStartTime()) {
                if (itemLine.getEndTime() < minLine.getEndTime()) {
                    minLine = itemLine;
                }
            }
        }
        return minLine;
    }

    /**
     * Sorts a copy, so the stored timeline order is left unchanged.
     */
    public List<AEFragmentInfo.TimeLine> sortedTimeLines() {
        List<AEFragmentInfo.TimeLine> list = new ArrayList<>(timeLines);
        Collections.sort(list, START_TIME_ORDER);
        return list;
    }

    @Override
    public AEFragmentInfo.LayerInfo copy() {
        return this.duplicate();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LayerInfoImpl{").append("");
        sb.append("hash='");
        sb.append(hashCode());
        sb.append('\'');
        sb.append(", name='");
        sb.append(name).append('\'');
        sb.append(", refId='");
        sb.append(refId).append('\'');
        sb.append(", mDuration=");
        sb.append(duration);
        sb.append(", path='");
        sb.append(path).append('\'');
        sb.append(", mLayerType=");
        sb.append(layerType);
        sb.append(", mMediaObject=");
        sb.append(mediaObject);
        sb.append(", mAspectRatio=");
        sb.append(aspectRatio);
        // The time range comes from getStartTime and getEndTime, so the same TimeLineImpl casts
        // apply when printing.
        sb.append(" ,line=").append(getStartTime()).append(" <>").append(getEndTime());
        sb.append('}');
        return sb.toString();
    }
}
