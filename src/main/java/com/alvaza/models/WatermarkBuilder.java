/*
 * Base for watermarks drawn from a View that a subclass supplies through getView, carrying the
 * same timing and placement fields as Watermark.
 */
package com.alvaza.models;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;

public abstract class WatermarkBuilder {
    public String path;
    public float startTime = 0;
    public float endTime = 0;
    public RectF showRect = new RectF();
    public int yAdj ;
    public int xAdj;
    public boolean gravityMode = false;
    /**
     * Defaults to the top-left corner, while Watermark defaults to bottom-right.
     */
    public int gravity = Gravity.TOP | Gravity.LEFT;

    /**
     * 返回view布局
     *
     * @return view
     */
    public abstract View getView();

    public float getEndTime() {
        return endTime;
    }

    public int getGravity() {
        return gravity;
    }

    public String getPath() {
        return path;
    }

    public RectF getShowRect() {
        return showRect;
    }

    public float getStartTime() {
        return startTime;
    }

    public int getXAdj() {
        return xAdj;
    }

    public int getYAdj() {
        return yAdj;
    }

    public boolean isGravityMode() {
        return gravityMode;
    }

    public void setEndTime(float endTime) {
        this.endTime = endTime;
    }

    /**
     * Switches on gravity placement; because setShowRect here leaves gravityMode untouched, the
     * flag stays true after any setGravity call.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        this.gravityMode = true;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Only replaces the rectangle; unlike Watermark.setShowRect, it does not turn gravity
     * placement off.
     */
    public void setShowRect(RectF showRect) {
        this.showRect = showRect;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public void setXAdj(int offset) {
        xAdj = offset;
    }

    public void setYAdj(int offset) {
        yAdj = offset;
    }

}
