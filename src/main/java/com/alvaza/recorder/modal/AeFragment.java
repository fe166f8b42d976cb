/*
 * Wraps an AE fragment timeline so the recorder overlay can control it. setParameters takes the
 * start and end times from a Parameters object and passes them to the base timeline's setTiming,
 * then marks the fragment visible. The overridden setTiming keeps its own copy of the end time,
 * which getEndTime and hasUnboundedEnd read. EffectOverlayFrame sets mInitialized and mTimeOffset
 * while it draws.
 */
package com.alvaza.recorder.modal;

import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.internal.AEFragmentInfoImpl;
import com.alvaza.models.internal.AEFragmentTimeline;
import com.alvaza.recorder.api.RecorderAEFragmentCtrl;

public class AeFragment extends AEFragmentTimeline implements RecorderAEFragmentCtrl {
    public Parameters mParameters;
    public float mEndTime;
    public boolean mVisibility;
    public boolean mInitialized;
    /**
     * Subtracted from the overlay's playback position before that position is compared with the
     * fragment's start and end. It is set on first draw outside timeline mode and reset to 0 on
     * seek.
     */
    public double mTimeOffset;
    public final String logTag;

    public AeFragment(AEFragmentInfoImpl fragmentInfo) {
        // The base timeline starts with zero timing. The real timing arrives later through
        // setParameters.
        super(fragmentInfo, 0, 0, 0, false);
        logTag = "RecorderCore(AE)";
    }

    @Override
    public void setTiming(float startTime, float endTime, AEFragmentInfo.FlexibleTimeParam flexibleTimeParam) {
        super.setTiming(startTime, endTime, flexibleTimeParam);
        this.mEndTime = endTime;
    }

    public void setParameters(Parameters parameters) {
        mParameters = parameters;
        setTiming(mParameters.getStartTime(), mParameters.getEndTime(), mParameters);
        mVisibility = true;

    }

    @Override
    public AEFragmentInfo getAEFragmentInfo() {
        return aeInfo;
    }

    @Override
    public float getEndTime() {
        return mEndTime;
    }

    @Override
    public Parameters getParameters() {
        return mParameters;
    }

    @Override
    public boolean isVisibility() {
        return mVisibility;
    }

    /**
     * An end time of 0 or positive infinity counts as open-ended, so the overlay keeps drawing the
     * fragment past its end time.
     */
    public boolean hasUnboundedEnd() {
        return mEndTime == 0
                || Float.POSITIVE_INFINITY == mEndTime;
    }

    @Override
    public void setTimeLine(float s, float e) {
        setTiming(s, e, mParameters);
    }

    @Override
    public void setVisibility(boolean visibility) {
        mVisibility = visibility;
    }
}
