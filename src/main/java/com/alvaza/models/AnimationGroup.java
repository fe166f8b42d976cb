/*
 * Holds a run of animations placed on a timeline from lineFrom to lineTo, with a trim range and an
 * audio-mute flag, and carries it across Android parcels. copy builds a separate group with a new
 * list over the same animation objects. getLineDuration gives the timeline span rounded to three
 * decimals.
 */
package com.alvaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AnimationGroup implements Parcelable {


    public float lineFrom = 0f;

    public float lineTo = 0f;

    /**
     * Trim and line bounds stay 0 when a shorter constructor leaves them unset.
     */
    public float trimStart = 0;

    public float trimEnd = 0;

    public boolean audioMute = false;

    public List<AnimationObject> animationObjects;

    /**
     * @param lineFrom         时间轴起始点
     * @param lineTo           时间轴结束点
     * @param trimStart        trim起始点
     * @param trimEnd          trim结束点
     * @param animationObjects 动画列表
     */
    public AnimationGroup(float lineFrom, float lineTo, float trimStart, float trimEnd, List<AnimationObject> animationObjects) {
        this.lineFrom = lineFrom;
        this.lineTo = lineTo;
        this.trimStart = trimStart;
        this.trimEnd = trimEnd;
        this.animationObjects = animationObjects;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; the mute flag comes last,
     * and only the value 1 counts as muted.
     */
    public AnimationGroup(Parcel in) {
        lineFrom = in.readFloat();
        lineTo = in.readFloat();
        trimStart = in.readFloat();
        trimEnd = in.readFloat();
        animationObjects = in.createTypedArrayList(AnimationObject.CREATOR);
        audioMute = in.readByte() == 1;
    }

    public static final Creator<AnimationGroup> CREATOR = new Creator<AnimationGroup>() {
        @Override
        public AnimationGroup createFromParcel(Parcel in) {
            return new AnimationGroup(in);
        }

        @Override
        public AnimationGroup[] newArray(int size) {
            return new AnimationGroup[size];
        }
    };

    /**
     * @param animationObjects 动画列表
     */
    public AnimationGroup(float lineFrom, float lineTo, List<AnimationObject> animationObjects) {
        this.lineFrom = lineFrom;
        this.lineTo = lineTo;
        this.animationObjects = animationObjects;

    }

    public AnimationGroup(List<AnimationObject> animationObjects) {
        this.animationObjects = animationObjects;

    }

    /**
     * A null or empty list yields an empty list; otherwise the new list holds the same animation
     * object references, so changing an object affects both groups, while adding or removing one
     * affects only the group whose list is changed.
     */
    public AnimationGroup copy() {
        List<AnimationObject> objects = new ArrayList<>();
        if (isValid()) {
            objects.addAll(animationObjects);
        }
        AnimationGroup animationGroup = new AnimationGroup(getLineFrom(), getLineTo(),
                getTrimStart(), getTrimEnd(), objects);
        animationGroup.setAudioMute(audioMute);
        return animationGroup;
    }


    public boolean isValid() {
        return animationObjects != null && animationObjects.size() > 0;
    }

    public List<AnimationObject> getAnimationObjectList() {
        return animationObjects;
    }

    public float getLineFrom() {
        return lineFrom;
    }

    public float getLineTo() {
        return lineTo;
    }

    public float getTrimStart() {
        return trimStart;
    }

    public float getTrimEnd() {
        return trimEnd;
    }

    /**
     * The float difference is converted exactly to BigDecimal and rounded half-up to three places,
     * so lineFrom 0 and lineTo 1.23456 give 1.235; a reversed range gives a negative value.
     */
    public float getLineDuration() {
        float v = lineTo - lineFrom;
        BigDecimal b = new BigDecimal(v);
        return b.setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public boolean isAudioMute() {
        return audioMute;
    }

    public void setAudioMute(boolean audioMute) {
        this.audioMute = audioMute;
    }

    @Override
    public String toString() {
        return "AnimationGroup{" +
                "lineFrom=" + lineFrom +
                ", lineTo=" + lineTo +
                ", trimStart=" + trimStart +
                ", trimEnd=" + trimEnd +
                ", mAudioMute=" + audioMute +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(lineFrom);
        dest.writeFloat(lineTo);
        dest.writeFloat(trimStart);
        dest.writeFloat(trimEnd);
        // A null list is written as a marker that createTypedArrayList reads back as null, and the
        // mute flag must stay after the list so reading keeps in step.
        dest.writeTypedList(animationObjects);
        dest.writeInt(audioMute ? 1 : 0);
    }
}
