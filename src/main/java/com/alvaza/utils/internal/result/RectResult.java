/*
 * Holds a RectF together with four points lt, rt, lb, rb; the one-argument constructor leaves all
 * four null, so their getters can return null.
 */
package com.alvaza.utils.internal.result;

import android.graphics.PointF;
import android.graphics.RectF;

public class RectResult {

    public RectF rectF;
    public PointF lt, rt, lb, rb;

    public RectResult(RectF rectF) {
        this.rectF = rectF;
    }

    public RectResult(RectF rectF, PointF lt, PointF rt, PointF lb, PointF rb) {
        this.rectF = rectF;
        this.lt = lt;
        this.rt = rt;
        this.lb = lb;
        this.rb = rb;
    }

    public PointF getRb() {
        return rb;
    }

    public RectF getRectF() {
        return rectF;
    }

    public PointF getLb() {
        return lb;
    }

    public PointF getRt() {
        return rt;
    }

    public PointF getLt() {
        return lt;
    }

    @Override
    public String toString() {
        return "RectResult{" +
                "mRectF=" + rectF +
                ", lt=" + lt +
                ", rt=" + rt +
                ", lb=" + lb +
                ", rb=" + rb +
                '}';
    }

}
