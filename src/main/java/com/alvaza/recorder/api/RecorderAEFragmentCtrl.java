/*
 * Controls one AE fragment resource and its visible time window. Parameters carries that window in
 * seconds. The no-argument form leaves startTime at 0 and endTime at positive infinity. The
 * one-argument form sets endTime to NaN rather than infinity. setTimeLine returns the same
 * instance, so calls can be chained.
 */
package com.alvaza.recorder.api;

import com.alvaza.models.AEFragmentInfo;

public interface RecorderAEFragmentCtrl extends RecorderResourceCtrlBase {

    AEFragmentInfo getAEFragmentInfo();

    Parameters getParameters();

    /**
     * set visible time range.0 = split duration
     *
     * @param startTime (sec)
     * @param endTime   (sec)
     */
    void setTimeLine(float startTime, float endTime);

    class Parameters extends AEFragmentInfo.FlexibleTimeParam {
        public float startTime;
        public float endTime = Float.POSITIVE_INFINITY;

        public Parameters() {

        }

        public Parameters(float startTime) {
            setTimeLine(startTime, Float.NaN);
        }

        public Parameters(float startTime, float endTime) {
            setTimeLine(startTime, endTime);
        }

        public float getEndTime() {
            return endTime;
        }

        public float getStartTime() {
            return startTime;
        }


        /**
         * @param startTime (sec)
         * @param endTime   (sec)
         * @return current instance
         */
        public Parameters setTimeLine(float startTime, float endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
            return this;
        }
    }
}
